/*
 * Renders the user profile dialog as HTML for a Grails view, writing fixed markup fragments by
 * index between values of the page's user and nested tag calls. Tag bodies are closures passed to
 * the tag that wraps them: a fieldset holds an accordion, which holds a general section of fields
 * and an entry point. The avatar part switches on the gravatar config flag between a gravatar
 * preview and an upload-plus-selector pair. A shortcut tag comes last, so pressing Return in the
 * form clicks a dialog button.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage
import org.codehaus.groovy.grails.web.taglib.GroovyPageAttributes
import org.codehaus.groovy.grails.web.taglib.GroovyPageTagBody

class gsp_icescrum_user_dialogs_profile_gsp extends GroovyPage {
public String getGroovyPageFileName() { '/WEB-INF/grails-app/views/user/dialogs/_profile.gsp' }
public Object run() {
def params = binding.params
def request = binding.request
def flash = binding.flash
def response = binding.response
def out = binding.out
def codecOut = binding.codecOut
registerSitemeshPreprocessMode(request)
printHtmlPart(0)
codecOut.print(user.id)
printHtmlPart(1)
// Safe navigation keeps a missing product parameter from throwing, and the value is HTML-encoded
// before printing.
codecOut.print(params.product?.encodeAsHTML())
printHtmlPart(2)
codecOut.print(user.version)
printHtmlPart(3)
// Each GroovyPageTagBody only wraps a closure, so nothing in it is written until the tag it is
// passed to runs it; body1 is built here but invoked by the fieldset tag at the end.
body1 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(4)
body2 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(5)
body3 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(6)
body4 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(7)
invokeTag('input','is',22,['id':("userfirstName"),'name':("user.firstName"),'value':(user.firstName)] as GroovyPageAttributes,null)
printHtmlPart(6)
})
// body4 is reassigned for every field, which holds because each closure is handed to its
// fieldInput call before the next assignment.
invokeTag('fieldInput','is',22,['for':("userfirstName"),'label':("is.user.firstname")] as GroovyPageAttributes,body4)
printHtmlPart(6)
body4 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(7)
invokeTag('input','is',25,['id':("userlastName"),'name':("user.lastName"),'value':(user.lastName)] as GroovyPageAttributes,null)
printHtmlPart(6)
})
invokeTag('fieldInput','is',26,['for':("userlastName"),'label':("is.user.lastname")] as GroovyPageAttributes,body4)
printHtmlPart(6)
body4 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(7)
// The username input is disabled and named outside the user prefix, so browsers leave it out of
// the submitted form and it cannot bind to user.username.
invokeTag('input','is',28,['id':("userusername"),'disabled':("disabled"),'name':("username"),'value':(user.username)] as GroovyPageAttributes,null)
printHtmlPart(6)
})
invokeTag('fieldInput','is',29,['for':("userusername"),'label':("is.user.username")] as GroovyPageAttributes,body4)
printHtmlPart(6)
body4 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(7)
// The password inputs get no value attribute, so the stored password is never written into the
// page.
invokeTag('password','is',31,['id':("userpassword"),'name':("user.password")] as GroovyPageAttributes,null)
printHtmlPart(6)
})
invokeTag('fieldInput','is',32,['for':("userpassword"),'label':("is.user.password"),'class':("user-password")] as GroovyPageAttributes,body4)
printHtmlPart(6)
body4 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(7)
// confirmPassword is also named outside the user prefix and does not bind to a user property.
invokeTag('password','is',35,['id':("confirmPassword"),'name':("confirmPassword")] as GroovyPageAttributes,null)
printHtmlPart(6)
})
invokeTag('fieldInput','is',35,['for':("confirmPassword"),'label':("is.dialog.profile.confirmPassword"),'class':("user-password-confirm")] as GroovyPageAttributes,body4)
printHtmlPart(6)
body4 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(7)
invokeTag('input','is',38,['id':("useremail"),'name':("user.email"),'value':(user.email)] as GroovyPageAttributes,null)
printHtmlPart(6)
})
invokeTag('fieldInput','is',38,['for':("useremail"),'label':("is.user.email")] as GroovyPageAttributes,body4)
printHtmlPart(8)
// The leading true is constant, so only the Groovy truth of the icescrum.gravatar config value
// picks the branch.
if(true && (grailsApplication.config.icescrum.gravatar)) {
printHtmlPart(7)
body5 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(9)
invokeTag('avatar','is',41,['user':(user)] as GroovyPageAttributes,null)
printHtmlPart(10)
})
invokeTag('fieldInput','is',42,['for':("avatar"),'label':("is.dialog.profile.gravatar"),'class':("profile-avatar")] as GroovyPageAttributes,body5)
printHtmlPart(6)
}
else {
printHtmlPart(7)
body5 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(11)
invokeTag('avatar','is',45,['elementId':("preview-avatar"),'user':(user),'nocache':("true")] as GroovyPageAttributes,null)
printHtmlPart(11)
// Uploads accept jpg, png or gif and report progress from uploadStatus. On completion, the script
// clears avatar-selected and points the preview image at previewAvatar with the uploaded fileID.
invokeTag('multiFilesUpload','is',57,['name':("avatar"),'accept':(['jpg','png','gif']),'urlUpload':(createLink(action:'upload', controller:'scrumOS')),'multi':("1"),'onUploadComplete':("jQuery('#avatar-selected').val('');jQuery('#preview-avatar').attr('src','${createLink(action:'previewAvatar',controller:'user')}?fileID='+fileID);"),'progress':([url:createLink(action:'uploadStatus',controller:'scrumOS'),label:message(code:'is.upload.wait')])] as GroovyPageAttributes,null)
printHtmlPart(7)
})
invokeTag('fieldFile','is',57,['class':("file-avatar"),'for':("avatar"),'label':(""),'noborder':("true")] as GroovyPageAttributes,body5)
printHtmlPart(7)
body5 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(11)
invokeTag('avatarSelector','is',60,[:],null)
printHtmlPart(7)
})
invokeTag('fieldInput','is',60,['class':("file-avatar")] as GroovyPageAttributes,body5)
printHtmlPart(6)
}
printHtmlPart(8)
body4 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(7)
// user.preferences must be non-null here and at the language selector, or rendering fails.
invokeTag('input','is',63,['value':(user.preferences.activity),'name':("user.preferences.activity"),'id':("activity")] as GroovyPageAttributes,null)
printHtmlPart(6)
})
invokeTag('fieldInput','is',63,['for':("activity"),'label':("is.user.preferences.activity"),'optional':("true")] as GroovyPageAttributes,body4)
printHtmlPart(6)
body4 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(7)
invokeTag('localeSelecter','is',69,['width':("170"),'styleSelect':("dropdown"),'name':("user.preferences.language"),'id':("user.preferences.language"),'value':(user.preferences.language)] as GroovyPageAttributes,null)
printHtmlPart(6)
})
invokeTag('fieldSelect','is',69,['for':("user.preferences.language"),'label':("is.user.preferences.language"),'noborder':("true")] as GroovyPageAttributes,body4)
printHtmlPart(5)
})
invokeTag('accordionSection','is',70,['title':("is.dialog.profile.general.title")] as GroovyPageAttributes,body3)
printHtmlPart(5)
// The entry point's id comes from actionName, for example user-update for the update action, and
// it receives the user as its model.
invokeTag('point','entry',72,['id':("user-${actionName}"),'model':([user:user])] as GroovyPageAttributes,null)
printHtmlPart(4)
})
invokeTag('accordion','is',72,['id':("profile"),'autoHeight':("false")] as GroovyPageAttributes,body2)
printHtmlPart(12)
})
invokeTag('fieldset','is',74,['nolegend':("true"),'title':("is.dialog.profile")] as GroovyPageAttributes,body1)
printHtmlPart(13)
// eq(1) is zero-based, so Return clicks the second button in the dialog button pane, and only for
// inputs inside form-profile.
invokeTag('shortcut','is',75,['key':("return"),'callback':("jQuery('.ui-dialog-buttonpane button:eq(1)').click();"),'scope':("form-profile"),'listenOn':("'#form-profile input'")] as GroovyPageAttributes,null)
}
/**
 * The map is shared by every instance through init and stays empty.
 */
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1323439685000L
public static final String DEFAULT_CODEC = null
}
