/*
 * Renders the release form and the profile dialog with map models, then checks field values, date
 * limits and submit urls. releaseForm lays each test's values over a product that starts
 * 2026-01-05 and a previous release that ends 2026-03-10. Those two dates fix the expected default
 * dates. profile() takes no arguments, so the gravatar case changes the application config for one
 * render instead.
 */
import org.icescrum.core.domain.Release
import org.junit.Test

class FormPagesTest {

    /**
     * Parses the yyyy-MM-dd text into a Date at midnight in the JVM default time zone.
     */
    static Date day(String date) { Date.parse('yyyy-MM-dd', date) }

    static String releaseForm(Map values) {
        RenderView.render('timeline/window/_manage', [id: 'timeline', controllerName: 'timeline', params: [product: 3],
                product: [startDate: day('2026-01-05')], previousRelease: new Release(endDate: day('2026-03-10'))] + values)
    }

    static String profile() {
        RenderView.render('user/dialogs/_profile', [actionName: 'update', params: [product: 3], user: [id: 2, version: 7,
                firstName: 'Jane', lastName: 'Roe', username: 'jroe', email: 'jane@example.org', password: 'secret',
                preferences: [activity: 'Developer', language: 'fr']]])
    }

    @Test
    void showsANewReleaseFormStartingAfterThePreviousRelease() {
        def html = releaseForm([:])
        assert html.contains('name="release.name" value=""') && html.contains('<textarea id="releasegoal" name="release.goal" class="area-large"></textarea>')
        // The previous release ends 2026-03-10, so the new release is expected to start the next
        // day, 2026-03-11, and that date is also the picker's lower limit.
        assert html.contains('id="startDate" name="startDate" value="2026-03-11" readonly="readonly"/>') && html.contains("minDate: '2026-03-11'")
        // The end date defaults to one day after the start, 2026-03-12, and cannot be picked
        // earlier.
        assert html.contains('id="endDate" name="endDate" value="2026-03-12" readonly="readonly"/>') && html.contains("minDate: '2026-03-12'")
        assert html.contains("url: '/release/save?product=3', data: jQuery(this).closest('form').serialize()")
        // A new release gets the submit-and-continue button, no hidden id and no stream binding.
        assert html.contains('id="submitAndContinueForm"') && !html.contains('release.id') && !html.contains('.stream')
        // Without a previous release, the start date is expected to fall back to the product's
        // start date.
        assert releaseForm(previousRelease: null).contains('id="startDate" name="startDate" value="2026-01-05"')
    }

    @Test
    void showsAnExistingReleaseWithItsDatesLockedWhenDone() {
        def release = new Release(id: 4, version: 2, name: 'R2 <beta>', goal: 'Ship', state: Release.STATE_DONE,
                startDate: day('2026-03-11'), endDate: day('2026-05-01'))
        def html = releaseForm(release: release)
        assert html.contains('value="R2 &lt;beta&gt;"') && html.contains('>Ship</textarea>')
        // In the done state the end date field is expected to be disabled as well as read-only.
        assert html.contains('value="2026-05-01" readonly="readonly" disabled="disabled"')
        assert html.contains('name="release.id" value="4"') && html.contains("url: '/release/update?product=3'")
        assert !html.contains('submitAndContinueForm"') && html.contains("bind('remove_release.stream'")
        release.state = Release.STATE_INPROGRESS
        html = releaseForm(release: release, next: 5)
        // In progress, nothing is disabled, and next: 5 is expected to add continue=true to the
        // update url.
        assert !html.contains('disabled') && html.contains("url: '/release/update?continue=true&amp;product=3'")
    }

    @Test
    void showsTheProfileWithUploadOrGravatar() {
        def html = profile()
        assert html.contains('name="user.firstName" value="Jane"') && html.contains('name="user.email" value="jane@example.org"')
        // The stored password must never appear in the page, and the password field renders empty.
        assert html.contains('<input type="password" id="userpassword" name="user.password"/>') && !html.contains('secret')
        assert html.contains('<option value="fr" selected="selected" >fran&ccedil;ais</option>')
        assert html.contains('<img src="/user/avatar/2?nocache=') && html.contains("url: '/scrumOS/upload'") && html.contains('avatar-selected')
        def config = RenderView.context.getBean('grailsApplication').config
        // The config object is shared with later renders. The finally block resets the flag even
        // when rendering throws, so other tests still see the upload path.
        config.icescrum.gravatar = true
        try {
            html = profile()
        } finally {
            config.icescrum.gravatar = false
        }
        // With gravatar on, the avatar comes from the gravatar service and the file upload input
        // is gone.
        assert html.contains('src="https://secure.gravatar.com/avatar/') && !html.contains('type="file"')
    }
}
