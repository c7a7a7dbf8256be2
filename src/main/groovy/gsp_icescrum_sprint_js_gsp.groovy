/*
 * Renders a sprint's release-plan markup and script into the response by printing fixed HTML
 * fragments by index, mixed with escaped values and tag calls. The sprint map is built from marker
 * strings rather than sprint data, so every printed sprint field comes out as its marker. The
 * middle section nests closures: eventline runs an event body, which runs a header body and a
 * content body, and the content body holds a sortable story backlog. The last section prints
 * sprint state constants and a second header with the menu and the goal tooltip.
 */
import org.codehaus.groovy.grails.web.taglib.GroovyPageAttributes
import org.codehaus.groovy.grails.web.taglib.GroovyPageTagBody
import org.icescrum.core.domain.Sprint

public class gsp_icescrum_sprint_js_gsp extends org.codehaus.groovy.grails.web.pages.GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/sprint/_js.gsp" }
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
// The ternary turns any truthy scrum master or product owner flag into a strict boolean; the
// content's droppable option later reads poOrSm.
invokeTag('set','g',6,['var':("poOrSm"),'value':(request.scrumMaster || request.productOwner ? true: false)] as GroovyPageAttributes,null)
printHtmlPart(1)
// Each value is a literal marker such as '?**=this.goal**?', so sprint.goal is never empty and
// both goal branches below always run.
invokeTag('set','g',20,['var':("sprint"),'value':([id:'?**=this.id**?', orderNumber:'?**=this.orderNumber**?', state:'?**=this.state**?', capacity:'?**=this.capacity**?', parentRelease:['id':'?**=this.parentRelease.id**?'],velocity:'?**=this.velocity**?', startDate:'?**=this.startDate**?', endDate:'?**=this.endDate**?',description:'?**=description**?', goal:'?**=this.goal**?'])] as GroovyPageAttributes,null)
printHtmlPart(2)
// id is read from the page model, not from the sprint map, and prefixes element ids such as
// plan-<id>-<sprint id>.
codecOut.print(id)
printHtmlPart(3)
codecOut.print(Sprint.STATE_WAIT)
printHtmlPart(4)
// The closures run only when the tag they are passed to invokes them; body1 goes to eventline,
// body2 to event.
body1 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(5)
body2 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(6)
body3 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(7)
// The sprint id is printed only in the in-product fragment; otherwise a fragment without it is
// printed.
if(true && (request.inProduct)) {
printHtmlPart(8)
codecOut.print(sprint.id)
printHtmlPart(9)
}
else {
printHtmlPart(10)
}
printHtmlPart(7)
codecOut.print(message(code: 'is.sprint'))
printHtmlPart(11)
codecOut.print(sprint.orderNumber)
printHtmlPart(12)
codecOut.print(message(code: 'is.ui.releasePlan.from'))
printHtmlPart(13)
codecOut.print(message(code: 'is.ui.releasePlan.to'))
printHtmlPart(14)
// This menu's id is prefixed with "sprint-", while the later menu uses the bare sprint id.
invokeTag('menu','is',51,['class':("dropmenu-action"),'id':("sprint-${sprint.id}"),'contentView':("/sprint/menu"),'params':([id:id, sprint:sprint, template:true])] as GroovyPageAttributes,null)
printHtmlPart(15)
if(true && (sprint.goal)) {
printHtmlPart(16)
invokeTag('tooltipSprint','is',62,['id':("releasePlan-${sprint.orderNumber}"),'title':("${message(code:'is.sprint')} ${sprint.orderNumber}"),'text':(sprint.goal),'container':("jQuery('.event-line-limiter')")] as GroovyPageAttributes,null)
printHtmlPart(7)
}
printHtmlPart(17)
})
invokeTag('eventHeader','is',63,['class':("state-${sprint.state}"),'style':("position:relative;")] as GroovyPageAttributes,body3)
printHtmlPart(18)
// body3 is reassigned only after eventHeader has received the first closure, so reusing the name
// does not change the header.
body3 = new GroovyPageTagBody(this,binding.webRequest, {
printHtmlPart(7)
body4 = createClosureForHtmlPart(7)
// Sorting is rendered only for the product owner. The update handler returns early when the item
// is not in this list or came from another list, so changeRank runs only for reorders within the
// sprint. The receive handler posts the story to the plan action with a 1-based position: a drop
// at jQuery index 2 sends position=3. A failed post cancels the sort.
invokeTag('backlogElementLayout','is',97,['id':("plan-${id}-${sprint.id}"),'dblclickable':([selector:'.postit-rect', callback:is.quickLook(params:"'story.id='+jQuery.icescrum.postit.id(obj)")]),'emptyRendering':("true"),'sortable':([rendered:request.productOwner, handle:'.postit-layout .postit-sortable', connectWith:'.backlog', placeholder:'ui-drop-hover-postit-rect ui-corner-all', update:"""if(jQuery(\"#backlog-layout-plan-${id}-${sprint.id} .postit-rect\").index(ui.item) == -1 || ui.sender != undefined){return}else{${is.changeRank(selector:"#backlog-layout-plan-${id}-${sprint.id} .postit-rect", controller:id, action:"changeRank", name:'sprint.rank', params:"&product=${params.product?.toString()?.encodeAsURL()}")}}""", receive:"""event.stopPropagation();""" +remoteFunction(action:'plan',controller:'story',onFailure:"""jQuery(ui).sortable(\"cancel\");""",onSuccess:"""jQuery.event.trigger(\"plan_story\",data.story); if(data.oldSprint){  jQuery.event.trigger(\"sprintMesure_sprint\",data.oldSprint); }""",params:"\"product=${params.product?.toString()?.encodeAsURL()}&id=\"+ui.item.attr(\"elemId\")+\"&sprint.id=${sprint.id}&position=\"+(jQuery(\"#backlog-layout-plan-${id}-${sprint.id} .postit-rect\").index(ui.item)+1)")])] as GroovyPageAttributes,body4)
printHtmlPart(17)
})
// The drop target is active for a product owner or scrum master and accepts only story rows; its
// plan call sends no position.
invokeTag('eventContent','is',97,['droppable':([rendered:poOrSm, hoverClass:"ui-drop-hover", accept:'.postit-row-story', drop:remoteFunction(action:'plan',controller:'story',onSuccess:"""jQuery.event.trigger('plan_story',data.story)""",params:"'product="+params.product?.toString()?.encodeAsURL()+"&id='+ui.draggable.attr('elemId')+'&sprint.id="+sprint.id+"'")])] as GroovyPageAttributes,body3)
printHtmlPart(19)
})
invokeTag('event','is',98,['title':("sprint ${sprint.orderNumber}"),'elemid':(sprint.id)] as GroovyPageAttributes,body2)
printHtmlPart(20)
})
// onlyEvents is passed as the string "true", not a boolean.
invokeTag('eventline','is',98,['onlyEvents':("true")] as GroovyPageAttributes,body1)
printHtmlPart(21)
codecOut.print(id)
printHtmlPart(22)
// These constants and the sprint's state marker are printed into the fragments that follow for
// client-side comparison.
codecOut.print(Sprint.STATE_DONE)
printHtmlPart(23)
codecOut.print(Sprint.STATE_WAIT)
printHtmlPart(24)
codecOut.print(sprint.state)
printHtmlPart(25)
codecOut.print(sprint.id)
printHtmlPart(26)
if(true && (request.inProduct)) {
printHtmlPart(27)
codecOut.print(sprint.id)
printHtmlPart(28)
}
else {
printHtmlPart(29)
}
printHtmlPart(5)
codecOut.print(message(code: 'is.sprint'))
printHtmlPart(11)
codecOut.print(sprint.orderNumber)
printHtmlPart(30)
codecOut.print(message(code: 'is.ui.releasePlan.from'))
printHtmlPart(31)
codecOut.print(message(code: 'is.ui.releasePlan.to'))
printHtmlPart(32)
invokeTag('menu','is',122,['class':("dropmenu-action"),'id':(sprint.id),'contentView':("/sprint/menu"),'params':([id:id, sprint:sprint, template:true])] as GroovyPageAttributes,null)
printHtmlPart(33)
if(true && (sprint.goal)) {
printHtmlPart(17)
invokeTag('tooltipSprint','is',128,['id':("releasePlan-${sprint.orderNumber}"),'title':("${message(code:'is.sprint')} ${sprint.orderNumber}"),'text':(sprint.goal),'container':("jQuery('.event-line-limiter')")] as GroovyPageAttributes,null)
printHtmlPart(5)
}
printHtmlPart(34)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
// init points the page's JSP tag table at the shared static map.
this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1322819445000L
public static final String DEFAULT_CODEC = null
}
