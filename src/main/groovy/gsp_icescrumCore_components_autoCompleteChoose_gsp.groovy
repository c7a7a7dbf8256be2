/*
 * Renders the auto-complete chooser fragment. Labels come from message codes. An is:autoComplete
 * tag is wired to a controller action. A jq:jquery block then repeats the source, target and
 * resultId values. Undeclared names such as target, source, resultId, elementLabel and id are
 * looked up from the page's binding.
 */
import org.codehaus.groovy.grails.plugins.metadata.GrailsPlugin
import org.codehaus.groovy.grails.web.pages.GroovyPage
import org.codehaus.groovy.grails.web.taglib.GroovyPageAttributes
import org.codehaus.groovy.grails.web.taglib.GroovyPageTagBody

@GrailsPlugin(name='icescrum-core', version='1.5-SNAPSHOT')
class gsp_icescrumCore_components_autoCompleteChoose_gsp extends GroovyPage {
	public String getGroovyPageFileName() { "/WEB-INF/plugins/icescrum-core-1.5-SNAPSHOT/grails-app/views/components/_autoCompleteChoose.gsp" }
	public Object run() {
		def params = binding.params
		def request = binding.request
		def flash = binding.flash
		def response = binding.response
		def out = binding.out
		def codecOut = binding.codecOut
		registerSitemeshPreprocessMode(request)
		printHtmlPart(0)
		// The selected, find and filter message codes are fixed, but the two labels between them use
		// whatever code elementLabel holds.
		codecOut.print(message(code: 'is.ui.autocompletechoose.selected'))
		printHtmlPart(1)
		codecOut.print(message(code: elementLabel))
		printHtmlPart(2)
		codecOut.print(target)
		printHtmlPart(3)
		codecOut.print(message(code:'is.ui.autocompletechoose.find'))
		printHtmlPart(1)
		codecOut.print(message(code: elementLabel))
		printHtmlPart(4)
		codecOut.print(message(code:'is.ui.autocompletechoose.filter'))
		printHtmlPart(5)
		// Action falls back to "index" and minLength to 1. The element id appends "-autocmp" to
		// id, so id "team" yields "team-autocmp".
		invokeTag('autoComplete','is',23,['controller': (controller),'action': (action?:"index"),'minLength': (minLength?:1),'elementId': ("${id}-autocmp"),'sourceOptions': ([idfieldname: resultId,selectId: source, listId: target]),'init': ("true"),'class': ("input-filters"),'source': ("\$.icescrum.autoCompleteChoose")] as GroovyPageAttributes,null)
		printHtmlPart(6)
		codecOut.print(source)
		printHtmlPart(7)
		codecOut.print(source)
		printHtmlPart(8)
		codecOut.print(target)
		printHtmlPart(8)
		codecOut.print(resultId)
		printHtmlPart(9)
		invokeTag('message','g',33,['code': ("is.ui.autocompletechoose.add")] as GroovyPageAttributes,null)
		printHtmlPart(10)
		// The closure is handed to the jq:jquery tag as its body, so that tag controls when it is
		// rendered.
		body1 = new GroovyPageTagBody(this,binding.webRequest,{
				printHtmlPart(11)
				codecOut.print(target)
				printHtmlPart(12)
				codecOut.print(source)
				printHtmlPart(13)
				codecOut.print(target)
				printHtmlPart(13)
				codecOut.print(resultId)
				printHtmlPart(14)
			})
		invokeTag('jquery','jq',35,[:],body1)
	}
	public static final Map JSP_TAGS = new HashMap()
	/**
	 * Each page instance shares the static JSP_TAGS map rather than holding its own.
	 */
	protected void init() {
		this.jspTags = JSP_TAGS
	}
	public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
	public static final long LAST_MODIFIED = 1322261650000L
    public static final String DEFAULT_CODEC = null
}
