/*
 * Renders the toolbar for a story's detail window as HTML, printing fixed markup between calls to
 * tags in the `is` and `entry` namespaces. The variables `story`, `sprint`, `previous`, `next`,
 * `id` and `user` come from the page model. The buttons are edit, accept, delete, comment, and
 * previous/next. Each is gated by the request's `productOwner` flag, by whether the current user
 * created the story, or by the story's state. Tag bodies are closures wrapped in
 * `GroovyPageTagBody`, so the tag decides whether and when the body's markup is printed.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage
import org.codehaus.groovy.grails.web.taglib.GroovyPageTagBody
import org.icescrum.core.domain.Story

class gsp_icescrum_backlogElement_window_toolbar_gsp extends GroovyPage {
    public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/backlogElement/window/_toolbar.gsp" }
    public Object run() {
        def params = binding.params
        def request = binding.request
        def flash = binding.flash
        def response = binding.response
        def out = binding.out
        def codecOut = binding.codecOut
        registerSitemeshPreprocessMode(request)
        printHtmlPart(0)
        printHtmlPart(0)
        // The `body1` field is reused for each button's body. Each closure is handed to its
        // `invokeTag` call before `body1` is reassigned, so the order of assignment and call must
        // be kept.
        body1 = new GroovyPageTagBody(this, binding.webRequest, {
            printHtmlPart(1)
            codecOut.print(message(code:'is.ui.backlogelement.toolbar.update'))
            printHtmlPart(2)
        })
        // Editing is offered to the product owner or to the story's creator. This is found by
        // comparing the creator's id with `user?.id`, which is null when there is no user. The
        // result loads into the element whose id is built from `id`, such as `window-content-42`
        // when `id` is 42.
        invokeTag('iconButton','is',13,['action':("editStory"),'controller':("backlogElement"),'rendered':(request.productOwner || story.creator.id == user?.id),'id':(story.id),'params':([product:params.product]),'title':(message(code:'is.ui.backlogelement.toolbar.update')),'alt':(message(code:'is.ui.backlogelement.toolbar.update')),'update':("window-content-${id}")],body1)
        printHtmlPart(0)
        invokeTag('separatorSmall','is',16,['rendered':(request.productOwner || story.creator.id == user?.id)],null)
        printHtmlPart(3)
        body1 = new GroovyPageTagBody(this, binding.webRequest, {
            printHtmlPart(4)
            invokeTag('link','is',40,['controller':("story"),'action':("accept"),'id':(params.id),'params':([type:'story']),'history':("false"),'remote':("true"),'onSuccess':("jQuery.icescrum.story.accept(data,'story'); jQuery.icescrum.renderNotice('${message(code: 'is.story.acceptedAsStory').encodeAsJavaScript()}')"),'value':(message(code: 'is.ui.backlogelement.toolbar.acceptAsStory'))],null)
            printHtmlPart(5)
            // Without a current sprint one markup part is printed here, and with a sprint a
            // different one. The urgent-task link below uses the same test.
            if(true && (!sprint)) {
                printHtmlPart(6)
            }
            else {
                printHtmlPart(7)
            }
            printHtmlPart(8)
            invokeTag('link','is',54,['controller':("story"),'action':("accept"),'id':(params.id),'params':([type:'feature']),'history':("false"),'remote':("true"),'onSuccess':("jQuery.icescrum.openWindow('feature'); jQuery.icescrum.renderNotice('${message(code: 'is.story.acceptedAsFeature').encodeAsJavaScript()}')"),'value':(message(code: 'is.ui.backlogelement.toolbar.acceptAsFeature'))],null)
            printHtmlPart(9)
            // Accepting as an urgent task is offered only when `sprint` is truthy under Groovy
            // truth. On success the sprint plan window opens.
            if(true && (sprint)) {
                printHtmlPart(10)
                invokeTag('link','is',71,['controller':("story"),'action':("accept"),'id':(params.id),'params':([type:'task']),'history':("false"),'remote':("true"),'onSuccess':("jQuery.icescrum.openWindow('sprintPlan'); jQuery.icescrum.renderNotice('${message(code: 'is.story.acceptedAsUrgentTask').encodeAsJavaScript()}')"),'value':(message(code: 'is.ui.backlogelement.toolbar.acceptAsUrgentTask'))],null)
                printHtmlPart(11)
            }
            printHtmlPart(12)
        })
        // The accept panel and its separator repeat the same condition: product owner and a story
        // still in the suggested state. They therefore show or hide together.
        invokeTag('panelButton','is',72,['id':("accept-display"),'arrow':("true"),'text':(message(code: 'is.ui.backlogelement.toolbar.accept')),'rendered':(request.productOwner && story.state == Story.STATE_SUGGESTED)],body1)
        printHtmlPart(0)
        invokeTag('separatorSmall','is',75,['rendered':(request.productOwner && story.state == Story.STATE_SUGGESTED)],null)
        printHtmlPart(0)
        body1 = new GroovyPageTagBody(this, binding.webRequest, {
            printHtmlPart(1)
            codecOut.print(message(code:'is.ui.backlogelement.toolbar.delete'))
            printHtmlPart(2)
        })
        // After deletion the client opens `backlog` if the story's state is above
        // `STATE_SUGGESTED`, and `sandbox` otherwise. For example, a story in the suggested state
        // itself returns to `sandbox`. The state is read when the page renders, not when the
        // delete finishes.
        invokeTag('iconButton','is',85,['action':("delete"),'controller':("story"),'id':(params.id),'rendered':(request.productOwner),'title':(message(code:'is.ui.backlogelement.toolbar.delete')),'alt':(message(code:'is.ui.backlogelement.toolbar.delete')),'onSuccess':("jQuery.icescrum.openWindow('${story.state > Story.STATE_SUGGESTED?'backlog':'sandbox'}');           jQuery.icescrum.renderNotice('${message(code: 'is.story.deleted').encodeAsJavaScript()}');"),'icon':("delete")],body1)
        printHtmlPart(0)
        invokeTag('separator','is',89,['rendered':(request.productOwner)],null)
        printHtmlPart(0)
        body1 = new GroovyPageTagBody(this, binding.webRequest, {
            printHtmlPart(1)
            codecOut.print(message(code:'is.ui.backlogelement.toolbar.comment'))
            printHtmlPart(2)
        })
        // The comment button is rendered only when `isAuthenticated()` holds, and it is passed
        // `disabled` as `true`. Its click switches to the `#comments` tab.
        invokeTag('iconButton','is',100,['onclick':("jQuery.icescrum.openCommentTab('#comments');"),'title':(message(code:'is.ui.backlogelement.toolbar.comment')),'alt':(message(code:'is.ui.backlogelement.toolbar.comment')),'renderedOnAccess':("isAuthenticated()"),'disabled':("true")],body1)
        printHtmlPart(0)
        // An extension point named from the window id and action, for example `story-show-toolbar`
        // when `id` is `story` and `actionName` is `show`, lets other code add toolbar entries
        // here.
        invokeTag('point','entry',101,['id':("${id}-${actionName}-toolbar")],null)
        printHtmlPart(13)
        // Navigation links are hash URLs joining `id` with the neighbour's id, for example
        // `#story/7`. Each link appears only when that neighbour is truthy.
        if(true && (previous)) {
            printHtmlPart(8)
            body2 = new GroovyPageTagBody(this, binding.webRequest, {
                printHtmlPart(14)
                codecOut.print(message(code:'is.ui.backlogelement.toolbar.previous'))
                printHtmlPart(8)
            })
            invokeTag('iconButton','is',110,['href':("#${id}/${previous.id}"),'title':(message(code:'is.ui.backlogelement.toolbar.previous')),'alt':(message(code:'is.ui.backlogelement.toolbar.previous'))],body2)
            printHtmlPart(1)
        }
        printHtmlPart(15)
        // The separator between the arrows needs both neighbours to be non-null, so it never
        // appears beside a single arrow.
        invokeTag('separatorSmall','is',111,['rendered':(previous != null && next != null)],null)
        printHtmlPart(15)
        if(true && (next)) {
            printHtmlPart(8)
            body2 = new GroovyPageTagBody(this, binding.webRequest, {
                printHtmlPart(14)
                codecOut.print(message(code:'is.ui.backlogelement.toolbar.next'))
                printHtmlPart(8)
            })
            invokeTag('iconButton','is',122,['href':("#${id}/${next.id}"),'title':(message(code:'is.ui.backlogelement.toolbar.next')),'alt':(message(code:'is.ui.backlogelement.toolbar.next'))],body2)
            printHtmlPart(1)
        }
        printHtmlPart(16)
    }
    /**
     * An empty, shared map assigned as the page's JSP tag registry in `init`.
     */
    public static final Map JSP_TAGS = new HashMap()
    protected void init() {
        this.jspTags = JSP_TAGS
    }
    public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
    public static final long LAST_MODIFIED = 1322819445000L
    public static final String DEFAULT_CODEC = null
}
