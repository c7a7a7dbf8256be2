/*
 * Renders the actor post-it window. A layout tag iterates over `actors`, and for each actor a
 * cached fragment includes the shared post-it view. When `request.productOwner` is true, the
 * post-its are selectable and a double-click opens a quick look; otherwise the double-click
 * callback alone opens it. After the layout come a blank view, the space and ctrl+a shortcuts, and
 * a stream listener that refreshes the window on actor add, update and remove events.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage
import org.codehaus.groovy.grails.web.taglib.GroovyPageAttributes
import org.codehaus.groovy.grails.web.taglib.GroovyPageTagBody

class gsp_icescrum_actor_window_postitsView_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/actor/window/_postitsView.gsp" }
public Object run() {
def params = binding.params
def request = binding.request
def flash = binding.flash
def response = binding.response
def out = binding.out
def codecOut = binding.codecOut
registerSitemeshPreprocessMode(request)
printHtmlPart(0)
body1 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(1)
body2 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(2)
invokeTag('include','g',22,['view':("/actor/_postit.gsp"),'model':([id:id,actor:actor,user:user]),'params':([product:params.product])] as GroovyPageAttributes,null)
printHtmlPart(1)
})
// The key joins the actor id and `lastUpdated`, so any change to an actor produces a new key and
// its post-it is rendered again instead of served stale.
invokeTag('cache','is',22,['cache':("actorCache"),'key':("postit-${actor.id}-${actor.lastUpdated}")] as GroovyPageAttributes,body2)
printHtmlPart(0)
})
// Groovy truth shows the window only when `actors` is non-empty, and `var` binds each element as
// `actor` for the body.
invokeTag('backlogElementLayout','is',24,['id':("window-${id}"),'emptyRendering':("true"),'style':("display:${actors ? 'block' : 'none'}"),'selectable':(['rendered':(request.productOwner),'filter':('div.postit-actor'),'selected':("jQuery.icescrum.dblclickSelectable(ui,300,function(obj){" + is.quickLook(params:"'actor.id='+jQuery.icescrum.postit.id(obj.selected)") + ";})")]),'value':(actors),'var':("actor"),'dblclickable':(['rendered':(!request.productOwner ? true : false),'selector':('.postit'),'callback':(is.quickLook(params:"\"actor.id=\"+obj.attr(\"elemId\")"))])] as GroovyPageAttributes,body1)
printHtmlPart(3)
invokeTag('include','g',27,['view':("/actor/window/_blank.gsp"),'model':([actors:actors, id:id])] as GroovyPageAttributes,null)
printHtmlPart(4)
// If the dialog is open, space closes it and returns false; otherwise it opens a quick look on the
// selected post-its.
invokeTag('shortcut','is',31,['key':("space"),'callback':("if(jQuery('#dialog').dialog('isOpen') == true){jQuery('#dialog').dialog('close'); return false;}jQuery.icescrum.dblclickSelectable(null,null,function(obj){${is.quickLook(params:"'actor.id='+jQuery.icescrum.postit.id(obj.selected)")}},true);"),'scope':(id)] as GroovyPageAttributes,null)
printHtmlPart(0)
// Marks every selectable element in this window's layout as selected.
invokeTag('shortcut','is',32,['key':("ctrl+a"),'callback':("jQuery('#backlog-layout-window-${id} .ui-selectee').addClass('ui-selected');")] as GroovyPageAttributes,null)
printHtmlPart(0)
invokeTag('onStream','is',35,['on':("#backlog-layout-window-${id}"),'events':([[object:'actor',events:['add','update','remove']]]),'template':("window")] as GroovyPageAttributes,null)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1322819445000L
public static final String DEFAULT_CODEC = null
}
