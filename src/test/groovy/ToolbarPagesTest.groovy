/*
 * Renders the story and backlog toolbars, varying role, sign-in, story state and sprint, then
 * checks which buttons, links and key bindings appear. storyToolbar starts from suggested story 7,
 * created by user 3 and shown under product 1, and lets each test replace any key. The backlog
 * test swaps only the inProduct and productOwner flags.
 */
import org.icescrum.core.domain.Story
import org.junit.Test

class ToolbarPagesTest {

    static String storyToolbar(Map values) {
        RenderView.render('backlogElement/window/_toolbar', [story: new Story(id: 7, state: Story.STATE_SUGGESTED, creator: [id: 3]),
                id: 'story', actionName: 'show', params: [id: 7, product: 1]] + values)
    }

    @Test
    void showsTheStoryToolbarOfAProductOwner() {
        def html = storyToolbar(productOwner: true, sprint: null, previous: [id: 6], next: [id: 8])
        assert html.contains("url: '/backlogElement/editStory/7', data: 'product=1'")
        assert html.contains('id="accept-display"') && html.contains("data: 'type=story'") && !html.contains("data: 'type=task'")
        assert html.contains("url: '/story/delete/7'") && html.contains("openWindow('sandbox')")
        assert html.contains('<a href="#story/6"') && html.contains('<a href="#story/8"')
        // In the product owner case, three separators are expected between the button groups.
        assert html.count('<span class="separator-s"></span>') == 3
    }

    @Test
    void gatesTheStoryButtonsOnRoleStateSprintAndSignIn() {
        // The user is not the product owner, user 4 is not creator 3, and no one is signed in, so
        // every gated button and every separator is expected to be gone.
        def html = storyToolbar(productOwner: false, user: [id: 4], previous: [id: 6])
        assert !html.contains('editStory') && !html.contains('accept-display') && !html.contains('/story/delete/')
        assert !html.contains('separator') && !html.contains('Comment')
        // The signed-in creator may edit a suggested story without being product owner.
        assert storyToolbar(productOwner: false, user: [id: 3], remoteUser: 'jdoe').contains('editStory')
        // Any signed-in user is expected to get the comment button.
        assert storyToolbar(remoteUser: 'jdoe').contains("openCommentTab('#comments')")
        // Inside a sprint, accepting is expected to turn the story into a task instead of a story.
        assert storyToolbar(productOwner: true, sprint: [id: 1]).contains("data: 'type=task'")
        def accepted = storyToolbar(productOwner: true, story: new Story(id: 7, state: Story.STATE_ESTIMATED, creator: [id: 3]))
        // An estimated story is past acceptance, so there is no accept button, and the return link
        // points to the backlog instead of the sandbox.
        assert !accepted.contains('accept-display') && accepted.contains("openWindow('backlog')")
    }

    @Test
    void showsTheBacklogToolbarByRole() {
        def model = [id: 'backlog', controllerName: 'backlog', actionName: 'list', currentView: 'tableView', params: [product: 1]]
        def html = RenderView.render('backlog/window/_toolbar', model + [inProduct: true])
        assert html.contains("selectableAction('story/copy'") && html.contains("bind('keydown.backlog', 'ctrl+shift+c'")
        assert !html.contains("selectableAction('story/delete'")
        assert html.contains('onclick="jQuery(\'#menu-display .panel-content\').toggle(); return false;">Table')
        assert html.contains('view=postitsView&amp;window=backlog') && html.contains("jQuery('#window-content-backlog').html(data)")
        assert html.contains('<a href="/backlog/print?product=1&format=PDF">PDF</a>')
        // The search sends the text of the autoCmpTxt box as term to the backlog list action.
        assert html.contains("url: '/backlog/list', data: 'product=1&term='+jQuery('#autoCmpTxt').val()")
        html = RenderView.render('backlog/window/_toolbar', model + [productOwner: true])
        assert !html.contains('story/copy') && html.contains("bind('keydown.backlog', 'del'")
    }
}
