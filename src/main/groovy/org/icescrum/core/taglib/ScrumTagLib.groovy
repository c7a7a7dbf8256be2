package org.icescrum.core.taglib

import grails.converters.JSON

/**
 * The is tags of the pages.
 */
class ScrumTagLib {

    static namespace = 'is'

    /**
     * A text field that completes from a controller action; the source option names the script
     * function that receives each chosen item with the source options.
     */
    def autoComplete = {attrs, body ->
        def url = createLink(controller: attrs.controller, action: attrs.action ?: 'index')
        def script = "jQuery('#${attrs.elementId}').autocomplete({source: '${url}', minLength: ${attrs.minLength ?: 1}, " +
                "select: function(event, ui) { ${attrs.source}(event, ui, ${(attrs.sourceOptions ?: [:]) as JSON}); }});"
        out << "<input type=\"text\" id=\"${attrs.elementId}\" name=\"${attrs.elementId}\" class=\"${attrs.'class' ?: ''}\"/>"
        out << '<script type="text/javascript">' << (attrs.init == 'true' ? "jQuery(function(){${script}});" : script) << '</script>'
    }
}
