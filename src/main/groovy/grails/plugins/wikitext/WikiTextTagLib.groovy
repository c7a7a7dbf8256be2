/*
 * Renders wiki markup as an HTML fragment inside a Grails page, using the Mylyn WikiText parser.
 * The markup language comes from the markup attribute, and the HTML builder writes straight to the
 * tag's output.
 */
package grails.plugins.wikitext

import org.eclipse.mylyn.wikitext.core.parser.MarkupParser
import org.eclipse.mylyn.wikitext.core.parser.builder.HtmlDocumentBuilder
import org.eclipse.mylyn.wikitext.core.util.ServiceLocator

/**
 * Simple taglib that renders wiki markup, given as the text attribute or the tag body, as HTML
 */
class WikiTextTagLib {

    /**
     * Tags in this library are called with the wikitext prefix.
     */
    static namespace = 'wikitext'

    def renderHtml = {attrs, body -> 

        if (!(attrs.markup ==~ '(Textile|MediaWiki|TracWiki|TWiki|Confluence)')) {
            // The match is case-sensitive and must cover the whole value, so 'textile' is
            // rejected.
            throwTagError("Tag [renderHtml] must have a [markup] attribute that is either 'Textile'," + 
                    " 'MediaWiki', 'TracWiki', 'TWiki' or 'Confluence'.")

        }

        def builder = new HtmlDocumentBuilder(out)
        
        builder.emitAsDocument = false

        def parser = new MarkupParser()

        parser.markupLanguage = ServiceLocator.instance.getMarkupLanguage(attrs.markup)

        parser.builder = builder

        def text = attrs.text

        if (!text) {
            // The body is used only when text is absent or empty, because an empty string is false
            // in Groovy.
            text = body().toString()
        }

        parser.parse(text)
    }
}
