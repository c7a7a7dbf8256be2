/*
 * Renders the version section of the about dialog as HTML by interleaving indexed static fragments
 * from printHtmlPart with tag calls and raw values. It shows the version link, application and
 * build metadata read through g:meta, the environment and Java version from system properties, and
 * the application id. It then builds two tables, one of installed plugins sorted by name and one
 * of the entries in version.library. The printHtmlPart indexes fix the surrounding markup, so the
 * order of calls is the structure of the page. The version value must come from the page binding
 * with link and library members.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage
import org.codehaus.groovy.grails.web.taglib.GroovyPageAttributes
import org.codehaus.groovy.grails.web.taglib.GroovyPageTagBody

class gsp_icescrum_scrumOS_about_version_gsp extends GroovyPage {
	public static final Map JSP_TAGS = new HashMap()
	public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
	public static final long LAST_MODIFIED = 1322819445000L
	public static final String DEFAULT_CODEC = null
	public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/scrumOS/about/_version.gsp" }
	public Object run() {
		// These request objects are copied into locals so the nested body closures below can reach
		// them.
		def params = binding.params
		def request = binding.request
		def flash = binding.flash
		def response = binding.response
		def out = binding.out
		def codecOut = binding.codecOut
		registerSitemeshPreprocessMode(request)
printHtmlPart(0)
invokeTag('message','g',4,["code":('is.dialog.about.version.link')] as GroovyPageAttributes,null)
printHtmlPart(1)
// The same link is printed twice, each time between different static fragments.
codecOut.print(version.link)
printHtmlPart(2)
codecOut.print(version.link)
printHtmlPart(3)
invokeTag('message','g',7,["code":('is.dialog.about.version.build.title')] as GroovyPageAttributes,null)
printHtmlPart(4)
invokeTag('message','g',8,["code":('is.dialog.about.version.appVersion')] as GroovyPageAttributes,null)
printHtmlPart(5)
invokeTag('meta','g',10,["name":('app.version')] as GroovyPageAttributes,null)
printHtmlPart(6)
invokeTag('message','g',11,["code":('is.dialog.about.version.buildDate')] as GroovyPageAttributes,null)
printHtmlPart(5)
invokeTag('meta','g',11,["name":('build.date')] as GroovyPageAttributes,null)
printHtmlPart(6)
invokeTag('message','g',13,["code":('is.dialog.about.version.scr')] as GroovyPageAttributes,null)
printHtmlPart(7)
invokeTag('meta','g',13,["name":('scm.version')] as GroovyPageAttributes,null)
printHtmlPart(8)
// build server details are shown only when the build provides them
 if (true &&(g.meta(name: "environment.BUILD_NUMBER"))) { 
printHtmlPart(9)
invokeTag('message','g',16,["code":('is.dialog.about.version.buildNumber')] as GroovyPageAttributes,null)
printHtmlPart(7)
invokeTag('meta','g',20,["name":('environment.BUILD_NUMBER')] as GroovyPageAttributes,null)
printHtmlPart(10)
} 
printHtmlPart(11)
 // Each build row appears only when its meta value is truthy, and each row is tested on its own.
 // For example, if BUILD_NUMBER is set but BUILD_ID and BUILD_TAG are not, only the build number
 // row is rendered.
 if (true &&(g.meta(name: "environment.BUILD_ID"))) { 
printHtmlPart(9)
invokeTag('message','g',23,["code":('is.dialog.about.version.buildID')] as GroovyPageAttributes,null)
printHtmlPart(5)
invokeTag('meta','g',25,["name":('environment.BUILD_ID')] as GroovyPageAttributes,null)
printHtmlPart(10)
} 
printHtmlPart(11)
 if (true &&(g.meta(name: "environment.BUILD_TAG"))) { 
printHtmlPart(9)
invokeTag('message','g',27,["code":('is.dialog.about.version.buildTag')] as GroovyPageAttributes,null)
printHtmlPart(5)
invokeTag('meta','g',30,["name":('environment.BUILD_TAG')] as GroovyPageAttributes,null)
printHtmlPart(10)
} 
printHtmlPart(12)
invokeTag('message','g',33,["code":('is.dialog.about.version.env')] as GroovyPageAttributes,null)
printHtmlPart(5)
// The environment and Java version come from JVM system properties of the running process, not
// from application metadata.
codecOut.print(System.getProperty("grails.env"))
printHtmlPart(6)
invokeTag('message','g',35,["code":('is.dialog.about.version.grailsVersion')] as GroovyPageAttributes,null)
printHtmlPart(5)
invokeTag('meta','g',37,["name":('app.grails.version')] as GroovyPageAttributes,null)
printHtmlPart(6)
invokeTag('message','g',37,["code":('is.dialog.about.version.javaVersion')] as GroovyPageAttributes,null)
printHtmlPart(5)
codecOut.print(System.getProperty("java.version"))
printHtmlPart(13)
invokeTag('message','g',42,["code":('is.dialog.about.appID')] as GroovyPageAttributes,null)
printHtmlPart(5)
invokeTag('appId','is',42,[:],null)
printHtmlPart(14)
invokeTag('message','g',42,["code":('is.dialog.about.version.plugins.title')] as GroovyPageAttributes,null)
printHtmlPart(15)
// g:set stores the plugin list under the page variable pluginManager, sorted case-insensitively by
// name. For example, Quartz, acegi and hibernate render as acegi, hibernate, Quartz. tableRows
// iterates this list further down.
invokeTag('set','g',47,["var":('pluginManager'),"value":(applicationContext.getBean('pluginManager').allPlugins.sort{it.name.toUpperCase()})] as GroovyPageAttributes,null)
printHtmlPart(11)
// table of installed plugins
body1 = new GroovyPageTagBody(this, binding.webRequest, {
printHtmlPart(16)
invokeTag('tableHeader','is',51,["name":(message(code: 'is.dialog.about.version.plugin.name'))] as GroovyPageAttributes,null)
printHtmlPart(16)
invokeTag('tableHeader','is',54,["name":(message(code: 'is.dialog.about.version.plugin.version')),"class":('buildinfos-table-version')] as GroovyPageAttributes,null)
printHtmlPart(16)
// This is the per-row body. tableRows binds each element to the variable named by its var
// attribute, and the column bodies read that element as plugin.
body2 = new GroovyPageTagBody(this, binding.webRequest, {
printHtmlPart(17)
body3 = new GroovyPageTagBody(this, binding.webRequest, {
printHtmlPart(18)
codecOut.print(plugin.name)
printHtmlPart(17)
})
invokeTag('tableColumn','is',57,[:],body3)
printHtmlPart(17)
// body3 can be reassigned here because the previous invokeTag already received the first column
// body.
body3 = new GroovyPageTagBody(this, binding.webRequest, {
printHtmlPart(18)
codecOut.print(plugin.version)
printHtmlPart(17)
})
invokeTag('tableColumn','is',57,[:],body3)
printHtmlPart(16)
})
// Every element of the sorted list produces one row with a name column and a version column.
invokeTag('tableRows','is',57,["in":(pluginManager),"var":('plugin')] as GroovyPageAttributes,body2)
printHtmlPart(11)
})
invokeTag('table','is',57,["class":('buildinfos-table')] as GroovyPageAttributes,body1)
printHtmlPart(19)
invokeTag('message','g',60,["code":('is.dialog.about.version.libraries.title')] as GroovyPageAttributes,null)
printHtmlPart(15)
// table of bundled libraries
body1 = new GroovyPageTagBody(this, binding.webRequest, {
printHtmlPart(16)
invokeTag('tableHeader','is',63,["name":(message(code: 'is.dialog.about.version.library.name'))] as GroovyPageAttributes,null)
printHtmlPart(16)
invokeTag('tableHeader','is',64,["name":(message(code: 'is.dialog.about.version.library.version')),"class":('buildinfos-table-version')] as GroovyPageAttributes,null)
printHtmlPart(16)
body2 = new GroovyPageTagBody(this, binding.webRequest, {
printHtmlPart(17)
body3 = new GroovyPageTagBody(this, binding.webRequest, {
printHtmlPart(18)
codecOut.print(library.name)
printHtmlPart(17)
})
invokeTag('tableColumn','is',66,[:],body3)
printHtmlPart(17)
body3 = new GroovyPageTagBody(this, binding.webRequest, {
printHtmlPart(18)
codecOut.print(library.version)
printHtmlPart(17)
})
invokeTag('tableColumn','is',66,[:],body3)
printHtmlPart(16)
})
// Each item of version.library must expose name and version, because the column bodies above print
// both.
invokeTag('tableRows','is',66,["in":(version.library),"var":('library')] as GroovyPageAttributes,body2)
printHtmlPart(11)
})
invokeTag('table','is',66,["class":('buildinfos-table')] as GroovyPageAttributes,body1)
}
@Override
protected void init() {
	this.jspTags = JSP_TAGS
}
}
