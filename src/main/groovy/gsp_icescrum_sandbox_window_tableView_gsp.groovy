/*
 * Renders a sandbox window as a story table and its supporting widgets. Tag bodies are closures
 * wrapped in GroovyPageTagBody and built before the invokeTag that receives them, so each tag
 * decides when to run its body. The table body holds one header row and a row body, and the row
 * body reads `story` from the `var` given to tableRows. After the table, the page includes a blank
 * view, a drop-import control and two stream subscriptions on #story-table. `stories`, `id`,
 * `sprint`, `user`, `typeSelect` and `featureSelect` come from the model binding, and static
 * markup is printed by index through printHtmlPart.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage
import org.codehaus.groovy.grails.web.taglib.GroovyPageAttributes
import org.codehaus.groovy.grails.web.taglib.GroovyPageTagBody

class gsp_icescrum_sandbox_window_tableView_gsp extends GroovyPage {
    /**
     * Stays empty here; init copies this map into jspTags.
     */
    public static final Map JSP_TAGS = new HashMap()

    public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'

    public static final long LAST_MODIFIED = 1328812190000L

    public static final String DEFAULT_CODEC = null



    /**
     * Path of the source view this class renders.
     */
    public String getGroovyPageFileName() { '/WEB-INF/grails-app/views/sandbox/window/_tableView.gsp' }
    public Object run() {
        // Request-scoped objects are copied from the binding into locals. Dynamic values below go
        // through codecOut, and static parts go through printHtmlPart.
        def params = binding.params
        def request = binding.request
        def flash = binding.flash
        def response = binding.response
        def out = binding.out
        def codecOut = binding.codecOut

        // Runs before any output, so the page is registered for Sitemesh preprocessing before its
        // first part is printed.
        registerSitemeshPreprocessMode(request)
        printHtmlPart(0)

        printHtmlPart(1)
        // tag bodies are kept as script variables and handed to invokeTag
        body1 = new GroovyPageTagBody(this, binding.webRequest, {
            printHtmlPart(2)
            body2 = new GroovyPageTagBody(this, binding.webRequest, {
                printHtmlPart(3)
                // body3 first holds the checkbox header cell. It is reassigned to the row body
                // only after the tableHeader call that uses it has been made.
                body3 = new GroovyPageTagBody(this, binding.webRequest, {
                    printHtmlPart(4)
                    invokeTag('checkBox','g',12,['name':("checkbox-header"),'checked':("false")] as GroovyPageAttributes,null)
                    printHtmlPart(5)
                })
                invokeTag('tableHeader','is',12,['width':("5%"),'class':("table-cell-checkbox"),'name':("")] as GroovyPageAttributes,body3)
                printHtmlPart(5)
                // Header labels are resolved message codes. The widths are 5+5+10+10+10+30+30,
                // which sums to 100% together with the checkbox column.
                invokeTag('tableHeader','is',15,['width':("5%"),'name':(message(code: 'is.backlogelement.id'))] as GroovyPageAttributes,null)
                printHtmlPart(5)
                invokeTag('tableHeader','is',16,['width':("10%"),'name':(message(code: 'is.story.name'))] as GroovyPageAttributes,null)
                printHtmlPart(5)
                invokeTag('tableHeader','is',20,['width':("10%"),'name':(message(code: 'is.story.type'))] as GroovyPageAttributes,null)
                printHtmlPart(5)
                invokeTag('tableHeader','is',22,['width':("10%"),'name':(message(code: 'is.feature'))] as GroovyPageAttributes,null)
                printHtmlPart(5)
                invokeTag('tableHeader','is',25,['width':("30%"),'name':(message(code: 'is.backlogelement.description'))] as GroovyPageAttributes,null)
                printHtmlPart(5)
                invokeTag('tableHeader','is',28,['width':("30%"),'name':(message(code: 'is.backlogelement.notes'))] as GroovyPageAttributes,null)
                printHtmlPart(3)
                body3 = new GroovyPageTagBody(this, binding.webRequest, {
                    printHtmlPart(4)
                    body4 = new GroovyPageTagBody(this, binding.webRequest, {
                        printHtmlPart(6)
                        // Each row checkbox is named after the story id, for example "check-42".
                        invokeTag('checkBox','g',31,['name':("check-${story.id}")] as GroovyPageAttributes,null)
                        printHtmlPart(6)
                        // The per-story action menu renders /story/menu and receives the page's
                        // id, sprint and user along with the current story.
                        invokeTag('menu','is',35,['class':("dropmenu-action"),'yoffset':("4"),'id':(story.id),'contentView':("/story/menu"),'params':([id: id, story: story, sprint: sprint, user:user])] as GroovyPageAttributes,null)
                        printHtmlPart(6)
                        // g:set stores the count in `comment`, which the following condition reads
                        // as a script variable.
                        invokeTag('set','g',36,['var':("comment"),'value':(story.totalComments)] as GroovyPageAttributes,null)
                        printHtmlPart(6)
                        // Groovy truth skips a null or 0 count. For 3 comments the message args
                        // are [3, 's'], and for 1 they are [1, ''].
                        if (true && (comment)) {
                            printHtmlPart(7)
                            codecOut.print(message(code: 'is.postit.comment.count', args: [comment, comment > 1 ? 's' : '']))
                            printHtmlPart(8)
                        }
                        printHtmlPart(6)
                        invokeTag('set','g',40,['var':("attachment"),'value':(story.totalAttachments)] as GroovyPageAttributes,null)
                        printHtmlPart(6)
                        if (true && (attachment)) {
                            printHtmlPart(9)
                            codecOut.print(message(code: 'is.postit.attachment', args: [attachment, attachment > 1 ? 's' : '']))
                            printHtmlPart(8)
                        }
                        printHtmlPart(6)
                        invokeTag('set','g',46,['var':("acceptanceTestCount"),'value':(story.acceptanceTests.size())] as GroovyPageAttributes,null)
                        printHtmlPart(6)
                        // Unlike the comment and attachment checks, this one compares the size
                        // explicitly with 0.
                        if (true && (acceptanceTestCount > 0)) {
                            printHtmlPart(10)
                            codecOut.print(message(code: 'is.postit.acceptanceTest.count', args: [acceptanceTestCount, acceptanceTestCount > 1 ? 's' : '']))
                            printHtmlPart(8)
                        }
                        printHtmlPart(4)
                    })
                    invokeTag('tableColumn','is',51,['class':("table-cell-checkbox")] as GroovyPageAttributes,body4)
                    printHtmlPart(4)
                    // body4 is rebound for every column, and each tableColumn call receives
                    // whichever closure is bound at that moment.
                    body4 = new GroovyPageTagBody(this, binding.webRequest, {
                        printHtmlPart(6)
                        body5 = new GroovyPageTagBody(this, binding.webRequest, {
                            printHtmlPart(11)
                            codecOut.print(story.uid)
                            printHtmlPart(6)
                        })
                        invokeTag('scrumLink','is',53,['id':(story.id),'controller':("backlogElement")] as GroovyPageAttributes,body5)
                        printHtmlPart(4)
                    })
                    invokeTag('tableColumn','is',54,['class':("table-cell-postit-icon")] as GroovyPageAttributes,body4)
                    printHtmlPart(4)
                    body4 = new GroovyPageTagBody(this, binding.webRequest, {
                        // The name is HTML-encoded without a null-safe call, so a null name would
                        // fail here, unlike description.
                        codecOut.print(story.name.encodeAsHTML())
                    })
                    // Editing is disabled whenever request.productOwner is false or null.
                    invokeTag('tableColumn','is',56,['editable':([type: 'text', highlight: true, disabled: !request.productOwner, name: 'name'])] as GroovyPageAttributes,body4)
                    printHtmlPart(4)
                    body4 = new GroovyPageTagBody(this, binding.webRequest, {
                        invokeTag('bundle','is',60,['bundle':("storyTypes"),'value':(story.type)] as GroovyPageAttributes,null)
                    })
                    // The type cell is edited through a select fed by typeSelect, while it
                    // displays the storyTypes bundle label.
                    invokeTag('tableColumn','is',60,['editable':([type: 'selectui', id: 'type', disabled: !request.productOwner, name: 'type',values: typeSelect])] as GroovyPageAttributes,body4)
                    printHtmlPart(4)
                    body4 = new GroovyPageTagBody(this, binding.webRequest, {
                        invokeTag('postitIcon','is',64,['name':(story.feature?.name?.encodeAsHTML()),'color':(story.feature?.color)] as GroovyPageAttributes,null)
                        // Falls back to the chooseFeature message code when the story has no
                        // feature or the feature has no name.
                        invokeTag('message','g',67,['code':(story.feature?.name?.encodeAsHTML() ?: message(code: 'is.ui.sandbox.manage.chooseFeature'))] as GroovyPageAttributes,null)
                    })
                    // The feature select posts as 'feature.id' and offers the values in
                    // featureSelect.
                    invokeTag('tableColumn','is',67,['editable':([type: 'selectui', id: 'feature', disabled: !request.productOwner, detach: true, name: 'feature.id',values: featureSelect])] as GroovyPageAttributes,body4)
                    printHtmlPart(4)
                    body4 = new GroovyPageTagBody(this, binding.webRequest, {
                        codecOut.print(story.description?.encodeAsHTML())
                    })
                    invokeTag('tableColumn','is',70,['editable':([type: 'textarea', disabled: !request.productOwner, name: 'description'])] as GroovyPageAttributes,body4)
                    printHtmlPart(4)
                    body4 = new GroovyPageTagBody(this, binding.webRequest, {
                        body5 = new GroovyPageTagBody(this, binding.webRequest, {
                            // Notes are printed unencoded into a body that wikitext renders as
                            // Textile.
                            codecOut.print(story.notes)
                        })
                        invokeTag('renderHtml','wikitext',73,['markup':("Textile")] as GroovyPageAttributes,body5)
                    })
                    invokeTag('tableColumn','is',73,['editable':([type: 'richarea', disabled: !request.productOwner, name: 'notes'])] as GroovyPageAttributes,body4)
                    printHtmlPart(5)
                })
                // Iterates `stories`, binding each one to `story` for the row body.
                invokeTag('tableRows','is',73,['in':(stories),'var':("story"),'elemid':("id")] as GroovyPageAttributes,body3)
                printHtmlPart(2)
            })
            // With no stories the style becomes "display:none;", otherwise just ";". Edited cells
            // submit to story/update on cell exit, carrying the product param.
            invokeTag('table','is',73,['style':("${stories ? '' : 'display:none'};"),'id':("story-table"),'sortableCols':("true"),'editable':([controller: 'story', action: 'update', params: [product: params.product], onExitCell: 'submit'])] as GroovyPageAttributes,body2)
            printHtmlPart(1)
        })
        invokeTag('tableView','is',73,[:],body1)
        printHtmlPart(0)
        // The blank view receives the same stories and id, so it can decide what to show when the
        // table is hidden.
        invokeTag('include','g',75,['view':("/sandbox/window/_blank.gsp"),'model':([stories: stories, id:id])] as GroovyPageAttributes,null)
        printHtmlPart(0)
        // On success the returned dialog markup in data.dialog is appended to the document body.
        invokeTag('dropImport','is',76,['id':(id),'description':("is.ui.sandbox.drop.import"),'action':("dropImport"),'success':("jQuery(document.body).append(data.dialog);")] as GroovyPageAttributes,null)
        printHtmlPart(1)
        // Story stream events are applied to the table using the 'sandbox' template.
        invokeTag('onStream','is',77,['on':("#story-table"),'events':([[object:'story', events:['add', 'update', 'remove', 'accept', 'associated', 'dissociated']]]),'template':("sandbox")] as GroovyPageAttributes,null)
        printHtmlPart(0)
        // Sprint close and activate events are attached to the same table without a template.
        invokeTag('onStream','is',79,['on':("#story-table"),'events':([[object:'sprint', events:['close', 'activate']]])] as GroovyPageAttributes,null)
    }

    /**
     * Points the page's JSP tag registry at the shared static map.
     */
    protected void init() {
        this.jspTags = JSP_TAGS
    }

}
