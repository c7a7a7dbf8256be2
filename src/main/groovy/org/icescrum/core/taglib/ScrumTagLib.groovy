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

    /**
     * The user's picture: the gravatar of the e-mail when the icescrum.gravatar config is on,
     * else the user's avatar from the user controller (nocache makes the browser fetch it again).
     */
    def avatar = {attrs, body ->
        def user = attrs.user
        def src = grailsApplication.config.icescrum.gravatar ?
                "https://secure.gravatar.com/avatar/${(user?.email ?: '').trim().toLowerCase().encodeAsMD5()}" :
                createLink(controller: 'user', action: 'avatar', id: user?.id)
        if (attrs.nocache == 'true') {
            src += "?nocache=${System.currentTimeMillis()}"
        }
        out << "<img src=\"${src}\" alt=\"${(user?.username ?: '').encodeAsHTML()}\""
        out << (attrs.elementId ? " id=\"${attrs.elementId}\"" : '') << (attrs.'class' ? " class=\"${attrs.'class'}\"" : '') << '/>'
    }

    /**
     * A plain link to a controller action of the current product, the body as its text.
     */
    def scrumLink = {attrs, body ->
        def params = (attrs.params ?: [:]) + (this.params.product ? [product: this.params.product] : [:])
        def url = createLink(controller: attrs.controller, action: attrs.action, id: attrs.id, params: params)
        out << "<a href=\"${url}\"" << (attrs.'class' ? " class=\"${attrs.'class'}\"" : '') << ">${body()}</a>"
    }

    /**
     * A link to a controller action; a remote one calls it by ajax, writes the answer into the
     * update element and runs onSuccess with it as data. The params are a map or a script expression.
     * Nothing is written when rendered is false.
     */
    def link = {attrs, body ->
        if (attrs.rendered == 'false' || attrs.rendered == false) {
            return
        }
        def text = attrs.value ?: body()
        def cls = attrs.'class' ? " class=\"${attrs.'class'}\"" : ''
        def elementId = attrs.elementId ? " id=\"${attrs.elementId}\"" : ''
        if (attrs.remote == 'true') {
            def url = createLink(controller: attrs.controller, action: attrs.action, id: attrs.id)
            def data = attrs.params instanceof Map ? "'${attrs.params.collect {k, v -> "${k}=${v?.toString()?.encodeAsURL()}"}.join('&')}'" : (attrs.params ?: "''")
            def success = (attrs.update ? "jQuery('#${attrs.update}').html(data);" : '') + (attrs.onSuccess ?: '')
            def call = "jQuery.ajax({url: '${url}', data: ${data}, success: function(data) { ${success} }}); return false;"
            out << "<a href=\"#\"${cls}${elementId} onclick=\"${call.encodeAsHTML()}\">${text}</a>"
        } else {
            def url = createLink(controller: attrs.controller, action: attrs.action, id: attrs.id, params: attrs.params instanceof Map ? attrs.params : [:])
            out << "<a href=\"${url}\"${cls}${elementId}>${text}</a>"
        }
    }
}
