/*
 * Renders the form for creating or editing a release, with name, goal, start date and end date
 * fields followed by a button bar whose buttons depend on whether the release already has an id.
 * Markup is built from nested GroovyPageTagBody closures, each handed to the enclosing tag call,
 * so the form wraps a fieldset and a button bar. Keyboard shortcuts click buttons by their ids, so
 * those ids and the shortcut callbacks must stay in step. For an existing release it also emits
 * hidden identity fields and listens for changes to the release made elsewhere.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage
import org.codehaus.groovy.grails.web.taglib.GroovyPageAttributes
import org.codehaus.groovy.grails.web.taglib.GroovyPageTagBody
import org.icescrum.core.domain.Release

class gsp_icescrum_timeline_window_manage_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/timeline/window/_manage.gsp" }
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
invokeTag('setProvider','g',6,['library':("jquery")] as GroovyPageAttributes,null)
printHtmlPart(0)
// This closure becomes the form's content; it runs only when g:form at the end of the closure
// chain renders its body.
body1 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(1)
body2 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(2)
// body3 is rebound for each field, and each closure is passed to the field wrapper tag right after
// it, before the next rebinding.
body3 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(3)
invokeTag('input','is',12,['id':("releasename"),'name':("release.name"),'value':(release?.name),'focus':("true")] as GroovyPageAttributes,null)
printHtmlPart(4)
})
invokeTag('fieldInput','is',12,['for':("releasename"),'label':("is.release.name")] as GroovyPageAttributes,body3)
printHtmlPart(2)
body3 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(3)
invokeTag('area','is',16,['large':("true"),'id':("releasegoal"),'name':("release.goal"),'value':(release?.goal)] as GroovyPageAttributes,null)
printHtmlPart(4)
})
invokeTag('fieldArea','is',16,['label':("is.release.goal"),'for':("releasegoal")] as GroovyPageAttributes,body3)
printHtmlPart(2)
body3 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(3)
// Whenever a previous release exists, both ternary branches give the day after its end date
// (Groovy Date plus adds days); otherwise the product start is used. For example, if the previous
// release ends on the 10th, a new release may start no earlier than the 11th and defaults to it,
// while an edited release keeps its own start date. The picker is disabled once the release is in
// STATE_DONE.
invokeTag('datePicker','is',33,['id':("startDate"),'name':("startDate"),'mode':("read-input"),'changeMonth':("true"),'changeYear':("true"),'minDate':((previousRelease && !release) ? previousRelease.endDate + 1 : (previousRelease && release) ? previousRelease.endDate + 1 : product.startDate),'defaultDate':(release ? release.startDate : previousRelease ? previousRelease.endDate + 1 : product.startDate),'disabled':(release ? (release.state == Release.STATE_DONE) : false)] as GroovyPageAttributes,null)
printHtmlPart(4)
})
invokeTag('fieldDatePicker','is',33,['for':("startDate"),'label':("is.release.startDate")] as GroovyPageAttributes,body3)
printHtmlPart(2)
body3 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(3)
// This mirrors the start picker one day later: previous end plus 2, or product start plus 1. The
// earliest end therefore always falls one day after the earliest start, e.g. the 12th when the
// previous release ended on the 10th.
invokeTag('datePicker','is',45,['id':("endDate"),'name':("endDate"),'minDate':((previousRelease && !release) ? previousRelease.endDate + 2 : (previousRelease && release) ? previousRelease.endDate + 2 : product.startDate + 1),'defaultDate':(release ? release.endDate : previousRelease ? previousRelease.endDate + 2 : product.startDate + 1),'disabled':(release ? (release.state == Release.STATE_DONE) : false),'mode':("read-input"),'changeMonth':("true"),'changeYear':("true")] as GroovyPageAttributes,null)
printHtmlPart(4)
})
invokeTag('fieldDatePicker','is',46,['for':("endDate"),'label':("is.release.endDate"),'noborder':("true")] as GroovyPageAttributes,body3)
printHtmlPart(1)
})
invokeTag('fieldset','is',46,['title':("is.ui.timeline.release.properties.title")] as GroovyPageAttributes,body2)
printHtmlPart(1)
// Only an existing release sends its version and id, so the update action can tell which stored
// release the form targets.
if(true && (release)) {
printHtmlPart(4)
invokeTag('hiddenField','g',49,['name':("release.version"),'value':(release.version)] as GroovyPageAttributes,null)
printHtmlPart(4)
invokeTag('hiddenField','g',51,['name':("release.id"),'value':(release.id)] as GroovyPageAttributes,null)
printHtmlPart(5)
}
printHtmlPart(1)
body2 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(4)
// a release without id is new: offer add buttons, otherwise update buttons
if(true && (!release?.id)) {
printHtmlPart(3)
body4 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(6)
codecOut.print(message(code:'is.button.add'))
printHtmlPart(7)
codecOut.print(message(code:'is.button.andContinue'))
printHtmlPart(3)
})
// Add and continue keeps the window open: it resets the form and moves both date pickers on from
// the saved release returned in data.
invokeTag('button','is',63,['id':("submitAndContinueForm"),'type':("submitToRemote"),'url':([controller:'release',action:'save',params:[product:params.product]]),'onSuccess':("jQuery.icescrum.form.reset('#${id}-form'); jQuery.icescrum.updateStartDateDatePicker(data); jQuery.icescrum.updateEndDateDatePicker(data,90); jQuery.icescrum.renderNotice('${g.message(code:'is.release.saved')}')")] as GroovyPageAttributes,body4)
printHtmlPart(3)
body4 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(6)
codecOut.print(message(code:'is.button.add'))
printHtmlPart(3)
})
// A plain add leaves the form by navigating to the view named by id.
invokeTag('button','is',73,['id':("submitForm"),'type':("submitToRemote"),'url':([controller:'release',action:'save',params:[product:params.product]]),'onSuccess':("jQuery.icescrum.navigateTo('${id}'); jQuery.icescrum.renderNotice('${g.message(code:'is.release.saved')}')")] as GroovyPageAttributes,body4)
printHtmlPart(4)
} else {
printHtmlPart(3)
// Update and continue is offered only when next is set. It sends continue=true, then opens the
// edit view for data.next if the response has one, or else returns to the controller's main view.
if(true && (next)) {
printHtmlPart(6)
body5 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(8)
codecOut.print(message(code:'is.button.update'))
printHtmlPart(7)
codecOut.print(message(code:'is.button.andContinue'))
printHtmlPart(6)
})
invokeTag('button','is',81,['id':("submitAndContinueForm"),'type':("submitToRemote"),'url':([controller:'release',action:'update',params:['continue':true,product:params.product]]),'onSuccess':("data.next != null ? jQuery.icescrum.navigateTo('${controllerName+'/edit/'}'+data.next) : jQuery.icescrum.navigateTo('${controllerName}'); jQuery.icescrum.renderNotice('${message(code:'is.release.updated')}')")] as GroovyPageAttributes,body5)
printHtmlPart(3)
}
printHtmlPart(3)
body4 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(6)
codecOut.print(message(code:'is.button.update'))
printHtmlPart(3)
})
invokeTag('button','is',90,['id':("submitForm"),'type':("submitToRemote"),'url':([controller:'release',action:'update',params:[product:params.product]]),'onSuccess':("jQuery.icescrum.navigateTo('${controllerName}'); jQuery.icescrum.renderNotice('${g.message(code:'is.release.updated')}')")] as GroovyPageAttributes,body4)
printHtmlPart(4)
}
printHtmlPart(4)
// Cancel is a plain link back to the controller's view, so it discards the form without submitting
// anything.
invokeTag('button','is',91,['id':("cancelForm"),'type':("link"),'button':("button-s button-s-black"),'href':("#${controllerName}"),'value':(message(code:'is.button.cancel'))] as GroovyPageAttributes,null)
printHtmlPart(5)
})
invokeTag('buttonBar','is',92,[:],body2)
printHtmlPart(0)
})
invokeTag('form','g',92,['action':("save"),'method':("post"),'name':("${id}-form"),'class':("box-form box-form-250 box-form-200-legend"),'tabindex':("1")] as GroovyPageAttributes,body1)
printHtmlPart(0)
// Shift+Return clicks #submitAndContinueForm. When editing without next that button is not
// rendered, so the jQuery selector matches nothing and the shortcut does nothing.
invokeTag('shortcut','is',97,['key':("shift+return"),'callback':("\$('#submitAndContinueForm').click();"),'scope':(id),'listenOn':("'#${id}-form, #${id}-form input'")] as GroovyPageAttributes,null)
printHtmlPart(0)
// Return triggers the plain submit button, which exists in both the add and the update branch.
invokeTag('shortcut','is',98,['key':("return"),'callback':("\$('#submitForm').click();"),'scope':(id),'listenOn':("'#${id}-form, #${id}-form input'")] as GroovyPageAttributes,null)
printHtmlPart(0)
invokeTag('shortcut','is',99,['key':("esc"),'callback':("\$.icescrum.form.cancel();"),'scope':(id),'listenOn':("'#${id}-form, #${id}-form input'")] as GroovyPageAttributes,null)
printHtmlPart(9)
// The listeners are bound only when a release is shown. Update, close and activate events raise
// the updated alert, while remove raises the deleted alert; both point the user back to
// controllerName.
if(true && (release)) {
printHtmlPart(5)
invokeTag('onStream','is',107,['on':("#${id}-form"),'events':([[object:'release',events:['update','close','activate']]]),'callback':("jQuery.icescrum.alertDeleteOrUpdateObject('${message(code:'is.release.updated')}','${controllerName}',false);")] as GroovyPageAttributes,null)
printHtmlPart(5)
invokeTag('onStream','is',112,['on':("#${id}-form"),'events':([[object:'release',events:['remove']]]),'callback':("jQuery.icescrum.alertDeleteOrUpdateObject('${message(code:'is.release.deleted')}','${controllerName}',false);")] as GroovyPageAttributes,null)
printHtmlPart(0)
}
}
/**
 * An empty shared tag map, which init assigns to the page instance.
 */
public static final Map JSP_TAGS = new HashMap()
protected void init() {
this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1322819445000L
public static final String DEFAULT_CODEC = null
}
