/*
 * Renders one comment of a backlog element as HTML by printing fixed markup fragments in order,
 * with dynamic values and tag output written between them. The `template` flag picks one of two
 * modes: normally it calls tags for the avatar, the formatted dates and Textile rendering of the
 * body, while template mode prints the raw date values and the HTML-encoded body instead. Edit and
 * delete links appear only when moderation is on, and the delete link also needs `access`.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage
import org.codehaus.groovy.grails.web.taglib.GroovyPageTagBody

class gsp_icescrumCore_components_comment_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/plugins/icescrum-core-1.5-SNAPSHOT/grails-app/views/components/_comment.gsp" }
public Object run() {
def params = binding.params
def request = binding.request
def flash = binding.flash
def response = binding.response
def out = binding.out
def codecOut = binding.codecOut
registerSitemeshPreprocessMode(request)
printHtmlPart(0)
codecOut.print(comment.id)
codecOut.print(commentId?('-'+commentId):'')
printHtmlPart(1)
codecOut.print(comment.id)
printHtmlPart(2)
if(!(template)) {
printHtmlPart(3)
invokeTag('avatar','is',9,['user':(comment.poster),'class':("ico")],null)
printHtmlPart(4)
}
printHtmlPart(5)
// The link text is the poster's first and last name, each HTML-encoded; safe navigation keeps a
// missing poster from throwing here.
body1 = new GroovyPageTagBody(this, binding.webRequest, {
printHtmlPart(6)
codecOut.print(comment.poster?.firstName?.encodeAsHTML())
printHtmlPart(7)
codecOut.print(comment.poster?.lastName?.encodeAsHTML())
printHtmlPart(8)
})
invokeTag('scrumLink','is',14,['controller':("user"),'id':(comment.poster?.username),'action':("profile")],body1)
printHtmlPart(9)
if(!(template)) {
printHtmlPart(10)
// Dates use the timezone stored in the backlog's preferences.
invokeTag('formatDate','g',20,['date':(comment.dateCreated),'formatName':("is.date.format.short.time"),'class':("comment-dateCreated"),'timeZone':(backlogelement.backlog.preferences.timezone)],null)
printHtmlPart(11)
}
else {
printHtmlPart(12)
codecOut.print(comment.dateCreated)
printHtmlPart(13)
}
printHtmlPart(11)
// The viewer qualifies by having access or by being the comment's poster, compared by user id.
if(moderation && (access || user?.id == comment.poster?.id)) {
printHtmlPart(14)
body2 = new GroovyPageTagBody(this, binding.webRequest, {
printHtmlPart(3)
codecOut.print(message(code:"is.ui.backlogelement.comment.edit"))
printHtmlPart(15)
})
// On success the script hides the shared editor container and this comment's content, then shows
// the wrapper that the remote call fills through the `update` id.
invokeTag('link','is',42,['history':("false"),'class':("edit-comment"),'remote':("true"),'controller':("backlogElement"),'action':("editCommentEditor"),'id':(comment.id),'update':("commentEditorWrapper${comment.id}"),'params':([commentable:backlogelement.id]),'onSuccess':("jQuery('#commentEditorContainer').hide();jQuery('#comment${comment.id} .commentContent').hide();jQuery('#commentEditorWrapper${(comment?.id) ?: ''}').show();"),'rendered':((access || user?.id == comment.poster?.id) ? "true" : "false")],body2)
printHtmlPart(15)
if(access) {
printHtmlPart(3)
body3 = new GroovyPageTagBody(this, binding.webRequest, {
printHtmlPart(16)
codecOut.print(message(code:"is.ui.backlogelement.comment.delete"))
printHtmlPart(3)
})
invokeTag('link','is',50,['history':("false"),'class':("delete-comment"),'remote':("true"),'controller':("backlogElement"),'action':("deleteComment"),'id':(comment.id),'onSuccess':("jQuery.event.trigger('remove_comment',data)"),'params':([backlogelement:backlogelement.id])],body3)
printHtmlPart(15)
}
printHtmlPart(17)
}
printHtmlPart(11)
// the last update is shown only when it is at least 5 seconds after creation
if(!template && comment.lastUpdated && (comment.lastUpdated.time >= (comment.dateCreated.time + 5000))) {
// A comment created at 10:00:00.000 and updated at 10:00:04.999 shows no update line, while one
// updated at 10:00:05.000 does.
printHtmlPart(18)
codecOut.print(message(code:"is.ui.backlogelement.comment.last.update"))
printHtmlPart(3)
invokeTag('formatDate','g',59,['date':(comment.lastUpdated),'formatName':("is.date.format.short.time"),'class':("comment-lastUpdated"),'timeZone':(backlogelement.backlog.preferences.timezone)],null)
printHtmlPart(19)
}
printHtmlPart(11)
if(template) {
printHtmlPart(20)
codecOut.print(message(code:"is.ui.backlogelement.comment.last.update"))
printHtmlPart(7)
codecOut.print(comment.lastUpdated)
printHtmlPart(21)
}
printHtmlPart(22)
if(template) {
printHtmlPart(10)
// Template mode escapes the body as plain text, whereas the other branch passes the raw body to
// the Textile renderer.
codecOut.print(comment.body?.toString()?.encodeAsHTML())
printHtmlPart(11)
}
else {
printHtmlPart(10)
body2 = new GroovyPageTagBody(this, binding.webRequest, {
codecOut.print(comment.body)
})
invokeTag('renderHtml','wikitext',68,['markup':("Textile")],body2)
printHtmlPart(4)
}
printHtmlPart(23)
codecOut.print(comment.id)
codecOut.print(commentId?('-'+commentId):'')
printHtmlPart(24)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1326931302000L
public static final String DEFAULT_CODEC = null
}
