/*
 * Renders the backlog window toolbar as HTML, interleaving fixed markup chunks from printHtmlPart
 * with tag calls in the is and entry namespaces. The clone and delete buttons, and the separators
 * after them, show only when the request flags the user as in the product or as product owner. A
 * view menu swaps the window content between postit and table views. A print panel, an entry point
 * and a search panel follow. The one body1 variable is reassigned before each tag that takes a
 * body, so each closure must be built just before its invokeTag.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage
import org.codehaus.groovy.grails.web.taglib.GroovyPageAttributes
import org.codehaus.groovy.grails.web.taglib.GroovyPageTagBody

class gsp_icescrum_backlog_window_toolbar_gsp extends GroovyPage {
public static final Map JSP_TAGS = new HashMap()
public static final String CONTENT_TYPE='text/html;charset=UTF-8'
public static final long LAST_MODIFIED=1322819445000L
public static final String DEFAULT_CODEC=null
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/backlog/window/_toolbar.gsp" }
public Object run() {
def params = binding.params
def request = binding.request
def flash = binding.flash
def response = binding.response
def out = binding.out
def codecOut = binding.codecOut
registerSitemeshPreprocessMode(request)
printHtmlPart(0)
// The body prints the localized button label; 'rendered' tied to request.inProduct suppresses the
// whole button otherwise.
body1 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(1)
codecOut.print(message(code: 'is.ui.backlog.toolbar.clone'))
printHtmlPart(0)
})
// The onclick script sends the selected stories to 'story/copy' and shows a notice whose text is
// resolved on the server and placed inside single quotes in the JavaScript.
invokeTag('iconButton','is',12,['rendered':(request.inProduct),'shortcut':([key: 'ctrl+shift+c', scope: id]),'onclick':("jQuery.icescrum.selectableAction('story/copy',true,'id',function(data){jQuery.icescrum.renderNotice('${message(code: 'is.story.selection.cloned')}');})"),'disabled':("true"),'alt':(message(code: 'is.ui.backlog.toolbar.alt.clone')),'title':(message(code: 'is.ui.backlog.toolbar.alt.clone'))] as GroovyPageAttributes,body1)
printHtmlPart(2)
invokeTag('separatorSmall','is',15,['rendered':(request.inProduct)] as GroovyPageAttributes,null)
printHtmlPart(3)
body1 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(1)
codecOut.print(message(code: 'is.ui.backlog.toolbar.delete'))
printHtmlPart(0)
})
// After a delete, the response data goes out in a remove_story event so other listeners can drop
// those stories; only a product owner sees this button, bound to the del key within this window.
invokeTag('iconButton','is',28,['icon':("delete"),'rendered':(request.productOwner),'onclick':("jQuery.icescrum.selectableAction('story/delete',null,null,function(data){jQuery.event.trigger('remove_story',[data]); jQuery.icescrum.renderNotice('${message(code: 'is.story.deleted')}'); });"),'shortcut':([key: 'del', scope: id]),'disabled':("true"),'title':(message(code: 'is.ui.backlog.toolbar.alt.delete')),'alt':(message(code: 'is.ui.backlog.toolbar.alt.delete')),'history':("false")] as GroovyPageAttributes,body1)
printHtmlPart(2)
invokeTag('separator','is',30,['rendered':(request.productOwner)] as GroovyPageAttributes,null)
printHtmlPart(3)
body1 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(4)
// The params value is a JavaScript expression: product and window id are filled in on the server,
// while the term from #autoCmpTxt is appended in the browser, so switching views keeps the current
// search.
invokeTag('link','is',45,['controller':("scrumOS"),'action':("changeView"),'params':("'product=${params.product?.encodeAsURL()}&view=postitsView&window=${id}&actionWindow=list&term='+jQuery('#autoCmpTxt').val()"),'history':("false"),'update':("window-content-${id}"),'remote':("true"),'onSuccess':("jQuery.icescrum.displayView('${message(code: 'is.view.postitsView')}','postitsView')"),'value':(message(code: 'is.view.postitsView'))] as GroovyPageAttributes,null)
printHtmlPart(5)
invokeTag('link','is',59,['controller':("scrumOS"),'action':("changeView"),'params':("'product=${params.product?.encodeAsURL()}&view=tableView&window=${id}&actionWindow=list&term='+jQuery('#autoCmpTxt').val()"),'update':("window-content-${id}"),'history':("false"),'onSuccess':("jQuery.icescrum.displayView('${message(code: 'is.view.tableView')}','tableView')"),'remote':("true"),'value':(message(code: 'is.view.tableView'))] as GroovyPageAttributes,null)
printHtmlPart(6)
})
// The menu label follows currentView, so tableView looks up the code is.view.tableView.
invokeTag('panelButton','is',59,['alt':("View"),'id':("menu-display"),'arrow':("true"),'icon':("view"),'text':(message(code: 'is.view.' + currentView))] as GroovyPageAttributes,body1)
printHtmlPart(2)
invokeTag('separator','is',60,[:],null)
printHtmlPart(3)
// Each format is a pair of report code and localized label.
invokeTag('reportPanel','is',68,['action':("print"),'text':(message(code: 'is.ui.toolbar.print')),'formats':([["PDF", message(code:'is.report.format.pdf')],["RTF", message(code:'is.report.format.rtf')],["DOCX", message(code:'is.report.format.docx')],["ODT", message(code:'is.report.format.odt')]])] as GroovyPageAttributes,null)
printHtmlPart(7)
// The point id joins window id and action name, so id backlog with action list gives backlog-list.
invokeTag('point','entry',69,['id':("${id}-${actionName}")] as GroovyPageAttributes,null)
printHtmlPart(2)
body1 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(1)
// Search results update the same window-content element as the view links.
invokeTag('autoCompleteSearch','is',70,['elementId':("autoCmpTxt"),'controller':("backlog"),'action':("list"),'update':("window-content-${id}")] as GroovyPageAttributes,null)
printHtmlPart(0)
})
invokeTag('panelSearch','is',70,['id':("search-ui")] as GroovyPageAttributes,body1)
printHtmlPart(0)
}
@Override
protected void init() {
	this.jspTags = JSP_TAGS
}
}
