/*
 * Checks that RenderView.render reads a model from a Groovy file as well as from a map. It also
 * checks the errors for an unknown page and for an unreadable model file. shouldFail catches the
 * expected exception so that its message can be compared.
 */
import org.junit.Test

class RenderViewTest {

    @Test
    void rendersTheAutoCompleteChooserWithTheModel() {
        def model = File.createTempFile('model', '.groovy')
        // The file holds a Groovy map literal. Its elementLabel key is a message code that is
        // expected to come out as the text Add.
        model.text = "[target: 'members-list', source: 'members-source', resultId: 'members', " +
                "elementLabel: 'is.ui.autocompletechoose.add', id: 'team', controller: 'user']"
        def html = RenderView.render('components/_autoCompleteChoose', model)
        assert html.contains('<h3>Selected Add</h3>')
        assert html.contains('<ul class="choose-list" id="members-list">')
        assert html.contains('<input type="text" id="team-autocmp"')
        assert html.contains("source: '/user/index', minLength: 1")
        assert html.contains("jQuery.icescrum.autoCompleteChoose.init('members-source', 'members-list', 'members');")
    }

    @Test
    void refusesAnUnknownPageAndAnUnreadableModel() {
        def model = File.createTempFile('model', '.groovy')
        model.text = '[:]'
        // An unknown page path is expected to fail with the path quoted in brackets.
        def unknown = shouldFail(IllegalArgumentException) { RenderView.render('components/_nothing', model) }
        assert unknown.message == 'No page [components/_nothing]'
        // The relative path missing.groovy is expected not to exist, so reading it fails before
        // any page is looked up.
        def unreadable = shouldFail(IllegalArgumentException) { RenderView.render('components/_comment', new File('missing.groovy')) }
        assert unreadable.message.startsWith('Cannot read the model file')
    }

    /**
     * Runs code, checks the type of what it throws and returns it. The AssertionError sits after
     * the try, so the catch cannot take it for the expected failure.
     */
    private static Throwable shouldFail(Class type, Closure code) {
        try {
            code()
        } catch (Throwable e) {
            assert type.isInstance(e)
            return e
        }
        throw new AssertionError('nothing was thrown')
    }
}
