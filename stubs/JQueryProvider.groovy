/*
 * Stand-in for the javascript provider of the Grails jquery plugin, which no registry serves:
 * g:remoteFunction written as a jQuery ajax call. The params (a script expression) are its data,
 * the answer reaches onSuccess as data, and onFailure runs on an error.
 */
import org.codehaus.groovy.grails.plugins.web.taglib.JavascriptProvider

class JQueryProvider implements JavascriptProvider {

    def doRemoteFunction(taglib, attrs, out) {
        def url = taglib.createLink(controller: attrs.controller, action: attrs.action, id: attrs.id)
        out << "jQuery.ajax({type: 'POST', url: '${url}'" << (attrs.params ? ", data: ${attrs.params}" : '')
        out << ", success: function(data, textStatus) { ${attrs.onSuccess ?: ''} }"
        out << (attrs.onFailure ? ", error: function(XMLHttpRequest, textStatus, errorThrown) { ${attrs.onFailure} }" : '') << '});'
    }

    def prepareAjaxForm(attrs) { // the pages post no ajax forms
    }
}
