/*
 * The start. It does the host's part that Grails 1.3.7 and the servlet container do in a war: it
 * runs Grails' own plugins over the project's tag libraries, binds a GrailsWebRequest over
 * spring-test's servlet mocks, loads a precompiled page class with its HTML parts and renders it
 * with a model read from a Groovy file (a map literal) to standard output.
 */
import com.opensymphony.module.sitemesh.RequestConstants
import grails.plugins.wikitext.WikiTextTagLib
import org.codehaus.groovy.control.CompilerConfiguration
import org.codehaus.groovy.control.customizers.ImportCustomizer
import org.codehaus.groovy.grails.commons.DefaultGrailsApplication
import org.codehaus.groovy.grails.commons.spring.GrailsRuntimeConfigurator
import org.codehaus.groovy.grails.plugins.DefaultGrailsPluginManager
import org.codehaus.groovy.grails.plugins.PluginManagerHolder
import org.codehaus.groovy.grails.plugins.web.taglib.JavascriptTagLib
import org.codehaus.groovy.grails.web.pages.GroovyPageTemplate
import org.codehaus.groovy.grails.web.servlet.GrailsApplicationAttributes
import org.codehaus.groovy.grails.web.servlet.mvc.GrailsWebRequest
import org.codehaus.groovy.grails.web.sitemesh.GrailsHTMLPageParser
import org.icescrum.core.taglib.EntryPointTagLib
import org.icescrum.core.taglib.ScrumTagLib
import org.springframework.context.support.StaticApplicationContext
import org.springframework.core.io.ClassPathResource
import org.springframework.mock.web.MockHttpServletRequest
import org.springframework.mock.web.MockHttpServletResponse
import org.springframework.mock.web.MockServletContext
import org.springframework.web.context.WebApplicationContext
import org.springframework.web.context.request.RequestContextHolder

import javax.servlet.RequestDispatcher
import javax.servlet.ServletRequest
import javax.servlet.ServletResponse

/**
 * Everything here is static: the Grails context built once by start is shared by every render in
 * the same JVM.
 */
class RenderView {

    /**
     * These are the only classes handed to the Grails application in start, so they are the tag
     * libraries that pages can call.
     */
    static final List TAG_LIBRARIES = [ScrumTagLib, WikiTextTagLib, EntryPointTagLib, JQueryTagLib, ResourcesTagLib,
            SecurityTagLib]
    /**
     * Model keys copied into request attributes by render; the model keeps them too.
     */
    static final List REQUEST_ATTRIBUTES = ['productOwner', 'scrumMaster', 'inProduct']

    /**
     * Null until start runs; start returns early once it is set.
     */
    static def context
    static def servletContext

    /**
     * Exit codes: 1 for a wrong argument count, 2 for an IllegalArgumentException (bad model file
     * or unknown page), 0 after the output is flushed; other exceptions are not caught.
     */
    static void main(String[] args) {
        if (args.length != 2) {
            System.err.println('Usage: RenderView <page, such as components/_comment> <model file>')
            System.exit(1)
        }
        try {
            System.out.print(render(args[0], new File(args[1])))
            System.out.flush()
            System.exit(0)
        } catch (IllegalArgumentException e) {
            System.err.println(e.message)
            System.exit(2)
        }
    }

    /**
     * Renders a page by its view name with the model that the file holds.
     */
    static String render(String page, File modelFile) {
        if (!modelFile.canRead()) {
            throw new IllegalArgumentException("Cannot read the model file [${modelFile}]")
        }
        def imports = new ImportCustomizer().addStarImports('org.icescrum.core.domain')
        def model
        try {
            // The file runs as a Groovy script with the domain package star-imported, so a file
            // such as [story: new Story(name: 'x')] needs no import lines.
            model = new GroovyShell(new CompilerConfiguration().addCompilationCustomizers(imports)).evaluate(modelFile)
        } catch (Exception e) {
            // Any failure while evaluating becomes an IllegalArgumentException, so main exits with
            // 2.
            throw new IllegalArgumentException("Cannot read the model file [${modelFile}]: ${e.message}")
        }
        if (!(model instanceof Map)) {
            throw new IllegalArgumentException("The model file [${modelFile}] must hold a map")
        }
        render(page, model)
    }

    static String render(String page, Map model) {
        // The page is looked up before start, so an unknown page fails without building the Grails
        // context.
        def pageClass = pageClass(page)
        start()
        def request = new MockHttpServletRequest(servletContext) {
            // Includes from tags go through viewDispatcher rather than the mock's own dispatcher.
            RequestDispatcher getRequestDispatcher(String path) { viewDispatcher(path) }
        }
        def response = new MockHttpServletResponse()
        // A copy, so the removals below leave the caller's map unchanged.
        model = new HashMap(model)
        // Each params entry becomes a string request parameter, so [product: 1] gives product=1;
        // it is removed so it is not a page variable.
        model.remove('params')?.each { name, value -> request.addParameter(name.toString(), value.toString()) }
        // Without a remoteUser entry this is null, i.e. no signed-in user.
        request.remoteUser = model.remove('remoteUser')
        request.setAttribute(JavascriptTagLib.INCLUDED_LIBRARIES, ['jquery']) // the pages run in the layout that requires jquery
        REQUEST_ATTRIBUTES.each { if (model.containsKey(it)) request.setAttribute(it, model[it]) }
        def webRequest = new GrailsWebRequest(request, response, servletContext)
        webRequest.controllerName = model.controllerName
        webRequest.actionName = model.actionName
        // Tag libraries find the current request through this holder; the finally block unbinds it
        // even when rendering throws.
        RequestContextHolder.requestAttributes = webRequest
        try {
            if (page == 'layouts/main') {
                // The content page named by model.page is rendered first, then wrapped in the
                // layout; the qualified call is needed because the local variable pageClass hides
                // the method.
                return decorate(pageClass, renderPage(RenderView.pageClass(model.page ?: ''), model), model)
            }
            renderPage(pageClass, model)
        } finally {
            RequestContextHolder.resetRequestAttributes()
        }
    }

    static Class pageClass(String page) {
        // For 'components/_comment' the name is 'components_comment', and the third candidate is
        // also gsp_icescrum_components_comment_gsp.
        def name = page.replace('/_', '_').replace('/', '_')
        def candidates = ["gsp_icescrumCore_${name}_gsp", "gsp_icescrum_${name}_gsp", "gsp_icescrum_${page.replace('/', '')}_gsp"]
        for (candidate in candidates) {
            try {
                // The first candidate whose HTML parts resource exists and whose class loads wins;
                // a class missing despite its resource falls through to the next candidate.
                if (RenderView.getResource("/pages/${candidate}.html")) {
                    return Class.forName(candidate.toString())
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new IllegalArgumentException("No page [${page}]")
    }

    static String renderPage(Class pageClass, Map model) {
        // The meta info is filled from the static fields of the precompiled page class.
        def metaInfo = Class.forName('org.codehaus.groovy.grails.web.pages.GroovyPageMetaInfo').newInstance()
        metaInfo.pageClass = pageClass
        metaInfo.contentType = pageClass.CONTENT_TYPE
        metaInfo.jspTags = pageClass.JSP_TAGS
        metaInfo.lastModified = pageClass.LAST_MODIFIED
        metaInfo.codecName = pageClass.DEFAULT_CODEC
        // Must follow the codecName assignment, which it reads.
        metaInfo.initCodec()
        def parts = RenderView.getResource("/pages/${pageClass.name}.html").getText('UTF-8')
        // Parts are separated by lines holding only %%; the -1 keeps trailing empty parts so
        // indexes match the page class, and each part loses the newline before its separator, so
        // "a\n%%\nb\n" gives ["a", "b"].
        metaInfo.htmlParts = parts.split(/(?m)^%%\n/, -1).collect { it.endsWith('\n') ? it.substring(0, it.length() - 1) : it } as String[]
        // These beans exist only after start has built the context.
        metaInfo.tagLibraryLookup = context.getBean('gspTagLibraryLookup')
        metaInfo.jspTagLibraryResolver = context.getBean('jspTagLibraryResolver')
        def out = new StringWriter()
        new GroovyPageTemplate(metaInfo).make(model).writeTo(out)
        out.toString()
    }

    /**
     * A dispatcher that renders the view at the path, as the GSP servlet does for an include.
     */
    static RequestDispatcher viewDispatcher(String path) {
        [include: { ServletRequest request, ServletResponse response ->
            def source = new ClassPathResource("views/" + path.replaceAll(/^\/+|\?.*$/, '')) // the query is in the request
            if (source.exists()) {
                // The included view's model is every request attribute.
                def model = request.attributeNames.toList().collectEntries { [it, request.getAttribute(it)] }
                // A missing view writes nothing; forward below does nothing at all.
                context.getBean('groovyPagesTemplateEngine').createTemplate(source).make(model).writeTo(response.writer)
            }
        }, forward: { ServletRequest request, ServletResponse response -> }] as RequestDispatcher
    }

    /**
     * The layout rendered around the content, as Grails' Sitemesh filter does: the content's
     * title, head and body, parsed as Sitemesh parses a page, are what g:layoutTitle, g:layoutHead
     * and g:layoutBody write.
     */
    static String decorate(Class layoutClass, String content, Map model) {
        def request = RequestContextHolder.requestAttributes.currentRequest
        // The layout tags read the parsed content from this request attribute, so it must be set
        // before the layout renders.
        request.setAttribute(RequestConstants.PAGE, new GrailsHTMLPageParser().parse(content.toCharArray()))
        renderPage(layoutClass, model)
    }

    /**
     * Synchronized and guarded by context, so the Grails setup runs once per JVM.
     */
    static synchronized void start() {
        if (context) {
            return
        }
        // Enabled before the Grails application and its meta classes are created.
        ExpandoMetaClass.enableGlobally()
        System.setProperty('stringchararrayaccessor.disabled', 'true') // Java 17 closes String's fields
        System.setProperty('grails.shutdown.hook.installed', 'true') // no development shutdown message on standard output
        servletContext = new MockServletContext()
        def application = new DefaultGrailsApplication(TAG_LIBRARIES as Class[], RenderView.classLoader)
        // No plugin classes are given to this plugin manager.
        def pluginManager = new DefaultGrailsPluginManager([] as Class[], application)
        PluginManagerHolder.pluginManager = pluginManager
        JavascriptTagLib.PROVIDER_MAPPINGS.jquery = JQueryProvider // as the jquery plugin registers it
        def parent = new StaticApplicationContext()
        // The configurator receives the application and plugin manager through this parent
        // context, refreshed before use.
        parent.beanFactory.registerSingleton('grailsApplication', application)
        parent.beanFactory.registerSingleton('pluginManager', pluginManager)
        parent.refresh()
        def configurator = new GrailsRuntimeConfigurator(application, parent)
        configurator.pluginManager = pluginManager
        context = configurator.configure(servletContext)
        // Makes message codes resolve from the messages bundles on the classpath.
        context.getBean('messageSource').basenames = ['classpath:messages'] as String[]
        // Both keys are set so lookups under either one find the context.
        servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context)
        servletContext.setAttribute(GrailsApplicationAttributes.APPLICATION_CONTEXT, context)
    }
}
