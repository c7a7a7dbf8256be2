/*
 * Calls the renderHtml closure of the wikitext tag lib directly, with a mock request bound to the
 * thread. The tag's output goes into a StringWriter that each test reads. Before runs for each
 * test and binds the request, and After unbinds it. The tests cover the text attribute, the body
 * fallback in five markup languages, and the error for an unsupported markup.
 */
import org.codehaus.groovy.grails.web.servlet.mvc.GrailsWebRequest
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.springframework.mock.web.MockHttpServletRequest
import org.springframework.mock.web.MockHttpServletResponse
import org.springframework.web.context.request.RequestContextHolder

class WikiTextTagLibTest {

    def out = new StringWriter()
    def tagLib

    @Before
    void bindRequest() {
        // Runs first, because the servlet context and application context used below come from
        // RenderView.
        RenderView.start()
        def webRequest = new GrailsWebRequest(new MockHttpServletRequest(), new MockHttpServletResponse(), RenderView.servletContext)
        // The tag writes to the request's out, so wrapping the StringWriter lets the tests read
        // what it wrote.
        webRequest.out = new PrintWriter(out)
        RequestContextHolder.requestAttributes = webRequest
        tagLib = RenderView.context.getBean('grails.plugins.wikitext.WikiTextTagLib')
    }

    @After
    void unbindRequest() {
        // Clears the request bound to the thread so it does not carry over into other tests.
        RequestContextHolder.resetRequestAttributes()
    }

    @Test
    void rendersTextileFromTheTextAttribute() {
        // The body closure returns nothing, so the text attribute is the only input.
        tagLib.renderHtml.call([markup: 'Textile', text: 'h1. Title\n\nSome _emphasis_'], { '' })
        assert out.toString().contains('<h1 id="Title">Title</h1>')
        assert out.toString().contains('<em>emphasis</em>')
        assert !out.toString().contains('<html')
    }

    @Test
    void rendersTheBodyWhenTextIsAbsentInEachLanguage() {
        def headings = [Textile: 'h1. Title', MediaWiki: '= Title =', TracWiki: '= Title =', TWiki: '---+ Title',
                Confluence: 'h1. Title']
        headings.each { markup, heading ->
            out.buffer.length = 0
            tagLib.renderHtml.call([markup: markup], { heading })
            // The markup name is the assertion message, so a failure shows which language broke.
            assert out.toString().contains('Title</h1>'), markup
        }
    }

    @Test
    void refusesAMarkupOutsideTheFiveLanguages() {
        ['textile', null].each { markup ->
            try {
                tagLib.renderHtml.call([markup: markup, text: 'x'], { '' })
                // If no error is thrown, this AssertionError is caught below, and its message
                // fails the startsWith check, so the test still fails.
                assert false, 'no tag error'
            } catch (e) {
                assert e.message.startsWith('Tag [renderHtml] must have a [markup] attribute')
            }
        }
    }
}
