/*
 * Renders the application's main page layout by writing fixed HTML parts in order and invoking
 * tags between them. The head section is one closure passed to the Sitemesh captureHead tag: it
 * sets the title, favicon and meta data, loads script modules and adds the decorated page's own
 * head. The body section is a second closure passed to captureBody: it builds the header, menu and
 * widget bar, places the decorated page's body inside the desktop tag, then adds shortcuts, AJAX
 * error handlers, footer, templates and stream listeners. The body1 and body2 variables are
 * reused, so each must be assigned just before the invokeTag that consumes it.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage
import org.codehaus.groovy.grails.web.taglib.GroovyPageAttributes
import org.codehaus.groovy.grails.web.taglib.GroovyPageTagBody

public class gsp_icescrum_layoutsmain_gsp extends GroovyPage {
public static final Map JSP_TAGS = new HashMap()
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1327536208000L
public static final String DEFAULT_CODEC = null
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/layouts/main.gsp" }
public Object run() {
def params = binding.params
def request = binding.request
def flash = binding.flash
def response = binding.response
def out = binding.out
def codecOut = binding.codecOut
registerSitemeshPreprocessMode(request)
printHtmlPart(0)
// The tag runs this closure to produce the captured head content rather than printing it at once.
body1 = new GroovyPageTagBody(this,binding.webRequest,{
printHtmlPart(1)
body2 = new GroovyPageTagBody(this,binding.webRequest,{
printHtmlPart(2)
invokeTag('layoutTitle','g',8,[:],null)
})
invokeTag('captureTitle','sitemesh',8,[:],body2)
printHtmlPart(1)
// The favicon URI is the current theme image prefix followed by favicon.ico.
invokeTag('external','r',11,['uri':("/${is.currentThemeImage()}favicon.ico")] as GroovyPageAttributes,null)
printHtmlPart(3)
invokeTag('captureMeta','sitemesh',12,['gsp_sm_xmlClosingForEmptyTag':("/"),'http-equiv':("X-UA-Compatible"),'content':("IE=8")] as GroovyPageAttributes,null)
printHtmlPart(4)
invokeTag('loadJsVar','is',13,[:],null)
printHtmlPart(1)
invokeTag('require','r',15,['modules':("jquery,jquery-ui,jquery-ui-plugins,jquery-plugins,jqplot,icescrum")] as GroovyPageAttributes,null)
printHtmlPart(1)
// These timeline script tags are written only when ifLoggedIn renders its body.
body2 = new GroovyPageTagBody(this,binding.webRequest,{
printHtmlPart(5)
codecOut.print(resource(dir: 'js/timeline/timeline_ajax', file: 'simile-ajax-api.js?bundle=true'))
printHtmlPart(6)
codecOut.print(resource(dir: 'js/timeline/timeline_js', file: 'timeline-api.js?bundle=true'))
printHtmlPart(6)
codecOut.print(resource(dir: 'js/timeline', file: 'icescrum-painter.js'))
printHtmlPart(7)
})
invokeTag('ifLoggedIn','sec',26,[:],body2)
printHtmlPart(1)
invokeTag('layoutResources','r',28,[:],null)
printHtmlPart(1)
invokeTag('layoutHead','g',28,[:],null)
printHtmlPart(8)
})
invokeTag('captureHead','sitemesh',29,[:],body1)
printHtmlPart(9)
body1 = new GroovyPageTagBody(this,binding.webRequest,{
printHtmlPart(10)
// The header class depends on whether product is truthy, so a null product gives "is_header-full".
codecOut.print((product)?"is_header-normal":"is_header-full")
printHtmlPart(11)
invokeTag('mainMenu','is',31,[:],null)
printHtmlPart(12)
invokeTag('widgetBar','is',31,[:],null)
printHtmlPart(13)
body2 = new GroovyPageTagBody(this,binding.webRequest,{
printHtmlPart(14)
invokeTag('layoutBody','g',33,[:],null)
printHtmlPart(1)
})
invokeTag('desktop','is',33,[:],body2)
printHtmlPart(15)
invokeTag('shortcut','is',38,['key':("ctrl+shift+n"),'callback':(is.remoteDialogFunction(action: 'openWizard', controller: 'project', title: 'is.dialog.wizard', resizable: 'false', width: '760', height: '460', draggable: 'false'))] as GroovyPageAttributes,null)
printHtmlPart(8)
// On a 401 response the browser goes to the login auth link with a ref parameter. For product key
// ABC and a response url of x, ref becomes p/ABC/x. Without a product, ref holds only the url, or
// nothing.
invokeTag('spinner','is',52,['on401':("var data = jQuery.parseJSON(xhr.responseText); document.location='${createLink(controller: 'login', action: 'auth')}?ref=${(product)?'p/' + product.pkey + '/':''}'+(data.url?data.url:'');"),'on400':(is.notice(data:'\$.parseJSON(xhr.responseText)', type: 'error')),'on403':(is.notice(text:message(code:'is.error.denied'), type: 'error')),'on500':("jQuery.icescrum.dialogError(xhr)")] as GroovyPageAttributes,null)
printHtmlPart(8)
invokeTag('layoutResources','r',53,[:],null)
printHtmlPart(8)
body2 = createClosureForHtmlPart(16)
invokeTag('jquery','jq',66,[:],body2)
printHtmlPart(8)
invokeTag('point','entry',67,['id':("icescrum-footer")] as GroovyPageAttributes,null)
printHtmlPart(8)
// The scrumOS templates action is included with the current product parameter.
invokeTag('include','g',69,['controller':("scrumOS"),'action':("templates"),'params':([product:params.product])] as GroovyPageAttributes,null)
printHtmlPart(8)
// Listeners on #application receive product lifecycle events, and the next call adds user role
// events.
invokeTag('onStream','is',70,['on':("#application"),'events':([[object:'product',events:['add','remove','update','redirect','archive','unarchive']]])] as GroovyPageAttributes,null)
printHtmlPart(8)
invokeTag('onStream','is',72,['on':("#application"),'events':([[object:'user',events:['addRoleProduct','removeRoleProduct','updateRoleProduct']]])] as GroovyPageAttributes,null)
printHtmlPart(8)
})
invokeTag('captureBody','sitemesh',72,['class':("icescrum")] as GroovyPageAttributes,body1)
printHtmlPart(17)
}
/**
 * Every instance shares the same static tag map.
 */
protected void init() {
this.jspTags = JSP_TAGS
}
}
