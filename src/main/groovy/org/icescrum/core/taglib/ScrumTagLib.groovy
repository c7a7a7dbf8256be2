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
        if (!rendered(attrs)) {
            return
        }
        def text = attrs.value ?: body()
        def cls = attrs.'class' ? " class=\"${attrs.'class'}\"" : ''
        def elementId = attrs.elementId ? " id=\"${attrs.elementId}\"" : ''
        if (attrs.remote == 'true') {
            def call = remoteCall(attrs) + ' return false;'
            out << "<a href=\"#\"${cls}${elementId} onclick=\"${call.encodeAsHTML()}\">${text}</a>"
        } else {
            def url = createLink(controller: attrs.controller, action: attrs.action, id: attrs.id, params: attrs.params instanceof Map ? attrs.params : [:])
            out << "<a href=\"${url}\"${cls}${elementId}>${text}</a>"
        }
    }

    /**
     * A toolbar button: a remote call to the controller action when one is given, else a link to
     * href or the onclick script; disabled ones wait for a selection, shortcut binds a key to it.
     */
    def iconButton = {attrs, body ->
        if (!rendered(attrs) || (attrs.renderedOnAccess == 'isAuthenticated()' && !request.remoteUser)) {
            return
        }
        def onclick = attrs.controller || attrs.action ? remoteCall(attrs) + ' return false;' : attrs.onclick
        def cls = "button-icon${attrs.icon ? ' button-icon-' + attrs.icon : ''}${attrs.disabled == 'true' ? ' disabled' : ''}"
        out << "<a href=\"${attrs.href ?: '#'}\" class=\"${cls}\" title=\"${attrs.title ?: ''}\" alt=\"${attrs.alt ?: ''}\""
        out << (onclick ? " onclick=\"${onclick.encodeAsHTML()}\"" : '') << ">${body()}</a>"
        if (attrs.shortcut) {
            out << shortcut(key: attrs.shortcut.key, scope: attrs.shortcut.scope, callback: onclick)
        }
    }

    def separator = {attrs, body ->
        if (rendered(attrs)) {
            out << '<span class="separator"></span>'
        }
    }

    def separatorSmall = {attrs, body ->
        if (rendered(attrs)) {
            out << '<span class="separator-s"></span>'
        }
    }

    /**
     * A button that opens a panel holding its body.
     */
    def panelButton = {attrs, body ->
        if (!rendered(attrs)) {
            return
        }
        out << "<div class=\"panel-button\" id=\"${attrs.id}\">"
        out << "<a href=\"#\" class=\"button-panel${attrs.icon ? ' button-icon-' + attrs.icon : ''}\" alt=\"${attrs.alt ?: attrs.text}\" "
        out << "onclick=\"jQuery('#${attrs.id} .panel-content').toggle(); return false;\">${attrs.text}"
        out << (attrs.arrow == 'true' ? '<span class="arrow"></span>' : '') << '</a>'
        out << "<div class=\"panel-content\" style=\"display:none\">${body()}</div></div>"
    }

    /**
     * A panel of links to the report action, one for each [format, label] pair.
     */
    def reportPanel = {attrs, body ->
        out << panelButton(id: "report-${attrs.action}", text: attrs.text, arrow: 'true', icon: attrs.action) {
            attrs.formats.collect {format, label ->
                "<a href=\"${createLink(controller: attrs.controller, action: attrs.action, params: [product: params.product, format: format])}\">${label}</a>"
            }.join('')
        }
    }

    /**
     * A search field whose term goes to the controller action; the answer replaces the update element.
     */
    def autoCompleteSearch = {attrs, body ->
        def call = remoteCall(controller: attrs.controller, action: attrs.action, update: attrs.update,
                params: "'product=${params.product?.encodeAsURL() ?: ''}&term='+jQuery('#${attrs.elementId}').val()")
        out << "<input type=\"text\" id=\"${attrs.elementId}\" name=\"term\" class=\"search\"/>"
        out << "<script type=\"text/javascript\">jQuery('#${attrs.elementId}').keyup(function() { ${call} });</script>"
    }

    def panelSearch = {attrs, body ->
        out << "<div class=\"panel-search\" id=\"${attrs.id}\">${body()}</div>"
    }

    /**
     * Binds the key to the callback script within the scope's namespace, on listenOn or the document.
     */
    def shortcut = {attrs, body ->
        def event = "keydown${attrs.scope ? '.' + attrs.scope : ''}"
        out << "<script type=\"text/javascript\">jQuery(${attrs.listenOn ?: 'document'}).bind('${event}', '${attrs.key}', "
        out << "function(event) { ${attrs.callback}; event.preventDefault(); });</script>"
    }

    /**
     * False only when the rendered attribute is given and is false, null or 'false'.
     */
    private boolean rendered(Map attrs) {
        !attrs.containsKey('rendered') || (attrs.rendered && attrs.rendered.toString() != 'false')
    }

    /**
     * The ajax call of the controller action with the params (a map or a script expression) whose
     * answer replaces the update element before onSuccess runs with it as data.
     */
    private String remoteCall(Map attrs) {
        def url = createLink(controller: attrs.controller, action: attrs.action, id: attrs.id)
        def data = attrs.params instanceof Map ? "'${attrs.params.collect {k, v -> "${k}=${v?.toString()?.encodeAsURL() ?: ''}"}.join('&')}'" : (attrs.params ?: "''")
        def success = (attrs.update ? "jQuery('#${attrs.update}').html(data);" : '') + (attrs.onSuccess ?: '')
        "jQuery.ajax({url: '${url}', data: ${data}, success: function(data) { ${success} }});"
    }
}
