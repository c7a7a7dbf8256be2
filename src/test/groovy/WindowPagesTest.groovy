/*
 * Renders the actor postit view and the sandbox table view from lists of actor maps or Story
 * objects, then checks escaping, editable cells, action menus and the blank view. The postit test
 * renders one model three times and changes it in between to show when a cached postit is reused.
 * Each view is also rendered with an empty list to check the blank message.
 */
import org.icescrum.core.domain.Story
import org.junit.Test

class WindowPagesTest {

    static Map actor(int id, String name) {
        // uid is id plus 10 and lastUpdated is id seconds after the epoch; for example actor(1)
        // links as 11 with a lastUpdated of 1000 ms.
        [id: id, uid: 10 + id, name: name, description: "about ${name}", lastUpdated: new Date(id * 1000L)]
    }

    @Test
    void showsEachActorAsAPostitOrTheBlankView() {
        def html = RenderView.render('actor/window/_postitsView', [id: 'actor', productOwner: true, params: [product: 3],
                actors: [actor(1, 'Buyer <b>'), actor(2, 'Seller')]])
        // Actor names are expected to be HTML escaped inside the postit.
        assert html.contains('id="postit-actor-1"') && html.contains('Buyer &lt;b&gt;') && html.contains('<a href="/actor/index/1?product=3">11</a>')
        assert html.contains('id="postit-actor-2"') && html.contains('about Seller')
        assert html.contains("jQuery('#backlog-layout-window-actor').selectable({filter: 'div.postit-actor'")
        // With actors present, the blank view is written but hidden.
        assert html.contains('id="blank-actor" style="display:none"')
        def empty = RenderView.render('actor/window/_postitsView', [id: 'actor', actors: [], params: [product: 3]])
        // With no actors and no product owner, no postit or selectable call is expected, but the
        // double-click delegate is still bound.
        assert !empty.contains('postit-actor-') && !empty.contains('.selectable(') && empty.contains(".delegate('.postit', 'dblclick'")
        assert empty.contains('id="blank-actor" style="display:block"') && empty.contains('No actor yet.')
    }

    @Test
    void servesACachedPostitUntilTheActorChanges() {
        def model = [id: 'actor', params: [product: 3], actors: [actor(9, 'Buyer')]]
        // The first render fills the cache for this actor.
        RenderView.render('actor/window/_postitsView', model)
        model.actors[0].name = 'Renamed'
        // Renaming alone leaves lastUpdated at 9000 ms, so the cached postit with the old name is
        // expected.
        assert RenderView.render('actor/window/_postitsView', model).contains('Buyer')
        // Moving lastUpdated to 99000 ms is expected to make the postit render again with the new
        // name.
        model.actors[0].lastUpdated = new Date(99000)
        assert RenderView.render('actor/window/_postitsView', model).contains('Renamed')
    }

    @Test
    void showsTheSandboxStoriesAsEditableRowsOrTheBlankView() {
        def stories = [new Story(id: 1, uid: 21, name: 'Log in', type: 2, notes: '*must* work', totalComments: 2, feature: [id: 5, name: 'Login', color: 'blue'], creator: [id: 4]),
                       new Story(id: 2, uid: 22, name: 'Log out', acceptanceTests: [1], creator: [id: 4])]
        // typeSelect and featureSelect are written as escaped JSON data-values on the editable
        // cells, and type 2 is shown with its label Defect.
        def model = [id: 'sandbox', params: [product: 3], typeSelect: [0: 'User story', 2: 'Defect'], featureSelect: [5: 'Login'], stories: stories]
        def html = RenderView.render('sandbox/window/_tableView', model + [productOwner: true])
        assert html.contains('<tr elemid="1">') && html.contains('<tr elemid="2">') && html.contains('<a href="/backlogElement/index/1?product=3">21')
        assert html.contains('data-name="type" data-values="{&quot;0&quot;:&quot;User story&quot;,&quot;2&quot;:&quot;Defect&quot;}">Defect</td>')
        assert html.contains('data-values="{&quot;5&quot;:&quot;Login&quot;}"><span class="postit-icon postit-icon-blue" title="Login"></span>Login</td>')
        // The notes are rendered as markup. Two comments use the plural, while one acceptance test
        // uses the singular.
        assert html.contains('<p><strong>must</strong> work</p>') && html.contains('2 comments') && html.contains('1 acceptance test<')
        assert html.contains('Choose a feature') && html.contains('id="blank-sandbox" style="display:none"')
        assert html.contains("url: '/story/accept/2', data: 'type=story'") && html.contains("url: '/story/delete/2', data: ''")
        // The second story is expected to get accept and delete actions, and the first one the
        // edit link. With no sprint, no accept-as-task option appears.
        assert html.contains("url: '/backlogElement/editStory/1', data: 'product=3'") && !html.contains('type=task')
        // User 9 is neither product owner nor creator 4, so the cells are plain text and the menu
        // holds only the open link.
        def readOnly = RenderView.render('sandbox/window/_tableView', model + [user: [id: 9]])
        assert !readOnly.contains('data-type=') && readOnly.contains('<td>Log in</td>')
        assert readOnly.contains('<a href="#story/2">Open the story</a></li>\n  \n  \n  \n</ul>') && !readOnly.contains('editStory')
        def empty = RenderView.render('sandbox/window/_tableView', [id: 'sandbox', stories: [], params: [product: 3]])
        // With no stories, no rows are written, the table is hidden and the blank view is shown.
        assert !empty.contains('<tr elemid') && empty.contains('style="display:none;"') && empty.contains('id="blank-sandbox" style="display:block"')
    }
}
