/*
 * Renders the comment partial through RenderView.render with a model built by comment(), then
 * checks the returned HTML string for the poster, the body, the dates and the action links. Each
 * test passes only the flags it varies. Those flags are merged over the same defaults each time.
 * The last test also covers the template mode, which writes raw values, and an update so soon
 * after creation that its line is expected to be hidden.
 */
import org.junit.Test

class CommentPageTest {

    /**
     * Builds a new map literal, nested maps included, on each call, so a test can change
     * model.comment without affecting other tests. The map plus lets the caller's keys replace the
     * defaults: for example, user: [id: 7] replaces user [id: 2], which matches the poster.
     */
    static Map comment(Map values) {
        [comment: [id: 5, poster: [id: 2, username: 'jdoe', firstName: 'John', lastName: 'Doe'], body: 'Some *bold* text',
                dateCreated: new Date(1700000000000L), lastUpdated: new Date(1700000600000L)],
                backlogelement: [id: 9, backlog: [preferences: [timezone: 'UTC']]], user: [id: 2], template: false] + values
    }

    @Test
    void showsTheCommentWithItsPosterBodyAndLastUpdate() {
        def html = RenderView.render('components/_comment', comment(moderation: true, access: false))
        assert html.contains('<img src="/user/avatar/2" alt="jdoe" class="ico"/>')
        assert html.contains('<a href="/user/profile/jdoe">John Doe</a>')
        assert html.contains('2023-11-14 22:13')
        assert html.contains('<p>Some <strong>bold</strong> text</p>')
        // lastUpdated is 600000 ms, ten minutes, after dateCreated, which is why 22:23 is expected
        // against the 22:13 creation time.
        assert html.contains('Last update:\n  2023-11-14 22:23')
        assert html.contains("url: '/backlogElement/editCommentEditor/5', data: 'commentable=9'")
        // The signed-in user is the poster but access is false, so the edit link is expected and
        // the delete link is not.
        assert !html.contains('delete-comment')
    }

    @Test
    void gatesTheLinksOnAccessAndModeration() {
        def stranger = comment(moderation: true, access: false, user: [id: 7])
        assert !RenderView.render('components/_comment', stranger).contains('comment-actions')
        def unmoderated = comment(moderation: false, access: true)
        assert !RenderView.render('components/_comment', unmoderated).contains('comment-actions')
        def html = RenderView.render('components/_comment', comment(moderation: true, access: true, user: [id: 7]))
        // With moderation and access both true, a user who is not the poster is expected to get
        // both the edit and the delete link.
        assert html.contains('edit-comment') && html.contains("url: '/backlogElement/deleteComment/5', data: 'backlogelement=9'")
    }

    @Test
    void writesTheTemplateWithRawValuesAndHidesAnEarlyUpdate() {
        def model = comment(template: true, commentId: 3)
        // The body is set to raw markup so the template case can show it escaped instead of
        // rendered.
        model.comment.body = '<b>'
        def html = RenderView.render('components/_comment', model)
        assert html.contains('<li class="comment" id="comment5-3">') && !html.contains('<img')
        assert html.contains('<span class="comment-dateCreated">Tue Nov 14 22:13:20 UTC 2023</span>')
        assert html.contains('&lt;b&gt;') && html.contains('Last update: Tue Nov 14 22:23:20 UTC 2023')
        model = comment(template: false)
        // The update is only 4999 ms after creation, and the page is expected to leave out the
        // Last update line for it.
        model.comment.lastUpdated = new Date(1700000004999L)
        assert !RenderView.render('components/_comment', model).contains('Last update')
    }
}
