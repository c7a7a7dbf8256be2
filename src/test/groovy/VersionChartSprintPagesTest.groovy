/*
 * Covers the about version partial, the sprint burnup tasks chart and the sprint template. The
 * version test combines the model's link and library list with application and plugin data, and
 * adds a build number to Metadata.current for one render only. The chart test passes both series
 * and the labels, with and without a button bar. The template is rendered under three role sets to
 * check which parts are gated.
 */
import grails.util.Metadata
import org.junit.Test

class VersionChartSprintPagesTest {

    @Test
    void showsTheVersionLinkLibrariesAndLoadedPlugins() {
        def html = RenderView.render('scrumOS/about/_version', [version: [link: 'http://example.org/scrum',
                library: [[name: 'jQuery', version: '1.7.1'], [name: 'jqPlot', version: '1.0']]]])
        assert html.contains('<a href="http://example.org/scrum" target="_blank">http://example.org/scrum</a>')
        assert html.contains('<td>Version</td><td>1.5-SNAPSHOT</td>') && html.contains('<td>Grails version</td><td>1.3.7</td>')
        // Each library in the model's list becomes a name and version row.
        assert html.contains('<td>jQuery\n</td>\n<td>1.7.1\n</td>') && html.contains('<td>jqPlot\n</td>\n<td>1.0\n</td>')
        // Loaded plugins are listed too, and the codecs row is expected before the groovyPages
        // row.
        assert html.indexOf('<td>codecs\n</td>\n<td>1.3.7') < html.indexOf('<td>groovyPages\n') && html.contains('<td>validation\n')
        assert !html.contains('Build number')
    }

    @Test
    void showsTheBuildRowsThatTheBuildGives() {
        // Metadata.current is shared by every render. The finally block removes the key, so later
        // tests again see no build rows.
        Metadata.current['environment.BUILD_NUMBER'] = '42'
        try {
            def html = RenderView.render('scrumOS/about/_version', [version: [link: 'http://example.org', library: []]])
            // Only the build number is set, so the build ID and build tag rows are expected to
            // stay out.
            assert html.contains('<tr><td>Build number</td>\n<td>42</td></tr>') && !html.contains('Build ID') && !html.contains('Build tag')
        } finally {
            Metadata.current.remove('environment.BUILD_NUMBER')
        }
    }

    @Test
    void drawsTheTasksBurnupWithTheButtonBarOnlyWhenAsked() {
        // tasks and tasksDone become the two plotted series in that order. labels is already JSON
        // text and is expected to appear as the ticks unchanged.
        def model = [tasks: [3, 5], tasksDone: [0, 4], labels: '["Mon", "Tue"]', id: 'sprintPlan', params: [id: 7, product: 3], controllerName: 'sprintPlan']
        def html = RenderView.render('sprintPlan/charts/_sprintBurnupTasksChart', model + [withButtonBar: true])
        assert html.contains("jQuery.jqplot('sprintBurnupTasksChart', [[3, 5], [0, 4]], {") && html.contains('ticks: ["Mon", "Tue"]')
        assert html.contains("series: [{label: 'Tasks'}, {label: 'Tasks done'}]")
        // The button bar's link reloads the sprintPlan window with the sprint id and product, then
        // sets the location hash to that sprint.
        assert html.contains("url: '/sprintPlan/index', data: 'id=7&amp;product=3', success: function(data) { jQuery('#window-content-sprintPlan').html(data);location.hash = 'sprintPlan/7';")
        assert !RenderView.render('sprintPlan/charts/_sprintBurnupTasksChart', model).contains('field-buttons')
    }

    @Test
    void writesTheSprintTemplateWithItsStateMenusAndRoleGatedParts() {
        def html = RenderView.render('sprint/_js', [id: 'releasePlan', params: [product: 3], productOwner: true, inProduct: true])
        // Markers such as ?**=this.id**? are expected to pass through the server render unchanged.
        assert html.contains('<div class="event-header" data-done="3" data-wait="1" data-state="?**=this.state**?" elemid="?**=this.id**?">')
        assert html.contains('<a href="#sprintPlan/?**=this.id**?" class="event-title">') && html.contains('?** } else if (this.state == 2) { **?')
        assert html.contains("onclick=\"jQuery.ajax({url: '/releasePlan/activate', data: 'id=?**=this.id**?'")
        assert html.contains('update: function(event, ui) { if(jQuery("#backlog-layout-plan-releasePlan-?**=this.id**? .postit-rect").index(ui.item) == -1')
        // The rank sent is the item's position plus one, so a story dropped first gets sprint.rank
        // 1.
        assert html.contains("data: 'id='+ui.item.attr('elemid')+'&sprint.rank='+(jQuery('#backlog-layout-plan-releasePlan-?**=this.id**? .postit-rect').index(ui.item)+1)+'&product=3'")
        assert html.contains('jQuery.event.trigger("plan_story",data.story)') && html.contains('error: function(XMLHttpRequest, textStatus, errorThrown) { jQuery(ui).sortable("cancel"); }')
        assert html.contains("jQuery('.event-content:not(.ui-droppable)').droppable({hoverClass: 'ui-drop-hover', accept: '.postit-row-story'")
        // A scrum master who is neither product owner nor in the product gets no sortable list and
        // a title without a link, but keeps the drop target.
        def guest = RenderView.render('sprint/_js', [id: 'releasePlan', params: [product: 3], scrumMaster: true])
        assert !guest.contains('.sortable(') && guest.contains('.droppable(') && guest.contains('<a class="event-title">')
        // With no role flags at all, not even the drop target is written.
        assert !RenderView.render('sprint/_js', [id: 'releasePlan', params: [product: 3]]).contains('.droppable(')
    }
}
