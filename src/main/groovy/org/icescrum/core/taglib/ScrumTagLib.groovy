package org.icescrum.core.taglib

import grails.converters.JSON

/**
 * The is tags of the pages.
 */
class ScrumTagLib {

    static namespace = 'is'

    static final String DATE_FORMAT = 'yyyy-MM-dd'
    static final List AVATARS = ['dev', 'po', 'sm', 'sh', 'admin']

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
     * A fieldset holding the form's fields, its title as legend unless nolegend.
     */
    def fieldset = {attrs, body ->
        out << '<fieldset class="field-set">'
        out << (attrs.nolegend == 'true' ? '' : "<legend>${message(code: attrs.title)}</legend>") << body() << '</fieldset>'
    }

    def fieldInput = {attrs, body -> out << field('input', attrs, body) }

    def fieldArea = {attrs, body -> out << field('area', attrs, body) }

    def fieldDatePicker = {attrs, body -> out << field('datepicker', attrs, body) }

    def fieldSelect = {attrs, body -> out << field('select', attrs, body) }

    def fieldFile = {attrs, body -> out << field('file', attrs, body) }

    def input = {attrs, body ->
        out << "<input type=\"text\"${fieldAttributes(attrs)} value=\"${attrs.value?.toString()?.encodeAsHTML() ?: ''}\"/>"
        if (attrs.focus == 'true') {
            out << "<script type=\"text/javascript\">jQuery('#${attrs.id}').focus();</script>"
        }
    }

    /**
     * A password field, written without a value.
     */
    def password = {attrs, body ->
        out << "<input type=\"password\"${fieldAttributes(attrs)}/>"
    }

    def area = {attrs, body ->
        out << "<textarea${fieldAttributes(attrs)}${attrs.large == 'true' ? ' class="area-large"' : ''}>"
        out << (attrs.value?.toString()?.encodeAsHTML() ?: '') << '</textarea>'
    }

    /**
     * A date field (read-only text in read-input mode) with a jQuery UI date picker from minDate,
     * holding defaultDate; dates are written as yyyy-MM-dd.
     */
    def datePicker = {attrs, body ->
        def disabled = attrs.disabled == true || attrs.disabled == 'true'
        out << "<input type=\"text\" id=\"${attrs.id}\" name=\"${attrs.name}\" value=\"${attrs.defaultDate?.format(DATE_FORMAT) ?: ''}\""
        out << (attrs.mode == 'read-input' ? ' readonly="readonly"' : '') << (disabled ? ' disabled="disabled"' : '') << '/>'
        def options = ["dateFormat: 'yy-mm-dd'", "changeMonth: ${attrs.changeMonth == 'true'}", "changeYear: ${attrs.changeYear == 'true'}"]
        if (attrs.minDate) {
            options << "minDate: '${attrs.minDate.format(DATE_FORMAT)}'"
        }
        out << "<script type=\"text/javascript\">jQuery('#${attrs.id}').datepicker({${options.join(', ')}});</script>"
    }

    def buttonBar = {attrs, body ->
        out << "<div class=\"field-buttons\"><div class=\"buttons\">${body()}</div></div>"
    }

    /**
     * A button: submitToRemote posts its form to the url by ajax, then runs onSuccess with the
     * answer as data; a link goes to href, or to the url by ajax into update when remote.
     */
    def button = {attrs, body ->
        def id = attrs.id ?: attrs.elementId
        def onclick = ''
        if (attrs.type == 'submitToRemote') {
            onclick = "jQuery.ajax({type: 'POST', url: '${createLink(attrs.url)}', data: jQuery(this).closest('form').serialize(), " +
                    "success: function(data) { ${attrs.onSuccess ?: ''} }}); return false;"
        } else if (attrs.remote == 'true') {
            onclick = remoteCall(attrs.url + [update: attrs.update, onSuccess: attrs.targetLocation ? "location.hash = '${attrs.targetLocation}';" : '']) + ' return false;'
        }
        out << "<a href=\"${attrs.href ?: '#'}\" id=\"${id}\" class=\"${attrs.button ?: 'button-s button-s-light'}\""
        out << (onclick ? " onclick=\"${onclick.encodeAsHTML()}\"" : '') << ">${attrs.value ?: body()}</a>"
    }

    /**
     * A file field whose chosen files are posted to urlUpload at once; while they load, the
     * progress label shows the answers of the progress url, then onUploadComplete runs with fileID.
     */
    def multiFilesUpload = {attrs, body ->
        def name = attrs.name
        def accept = attrs.accept ? " accept=\"${attrs.accept.collect { '.' + it }.join(',')}\"" : ''
        out << "<input type=\"file\" id=\"${name}\" name=\"${name}\"${accept}${attrs.multi?.toString() == '1' ? '' : ' multiple="multiple"'}/>"
        out << "<span id=\"${name}-progress\" class=\"upload-progress\" style=\"display:none\">${attrs.progress?.label ?: ''}</span>"
        out << "<script type=\"text/javascript\">jQuery('#${name}').change(function() { var data = new FormData(); "
        out << "jQuery.each(this.files, function(i, file) { data.append('file', file); }); jQuery('#${name}-progress').show(); "
        out << (attrs.progress ? "var timer = setInterval(function() { jQuery('#${name}-progress').load('${attrs.progress.url}'); }, 1000); " : 'var timer = null; ')
        out << "jQuery.ajax({url: '${attrs.urlUpload}', type: 'POST', data: data, processData: false, contentType: false, "
        out << "success: function(fileID) { clearInterval(timer); jQuery('#${name}-progress').hide(); ${attrs.onUploadComplete ?: ''} }}); });</script>"
    }

    /**
     * The default avatars to choose from: a click keeps the choice in avatar-selected and shows it.
     */
    def avatarSelector = {attrs, body ->
        out << '<input type="hidden" id="avatar-selected" name="avatar-selected" value=""/><span class="avatar-selector">'
        AVATARS.each {
            def src = resource(dir: 'images/avatars', file: "${it}.png")
            out << "<img src=\"${src}\" alt=\"${it}\" onclick=\"jQuery('#avatar-selected').val('${it}'); jQuery('#preview-avatar').attr('src', '${src}');\"/>"
        }
        out << '</span>'
    }

    /**
     * A select of the languages, each named in itself, in the width and select style given.
     */
    def localeSelecter = {attrs, body ->
        def languages = Locale.availableLocales.findAll { it.language && !it.country && !it.variant }.unique { it.language }.sort { it.language }
        out << g.select(name: attrs.name, id: attrs.id, value: attrs.value?.toString(), 'class': attrs.styleSelect, from: languages,
                optionKey: 'language', optionValue: { it.getDisplayName(it) }, style: attrs.width ? "width:${attrs.width}px" : null)
    }

    def accordion = {attrs, body ->
        out << "<div id=\"${attrs.id}\" class=\"accordion\">${body()}</div>"
        out << "<script type=\"text/javascript\">jQuery('#${attrs.id}').accordion({autoHeight: ${attrs.autoHeight != 'false'}});</script>"
    }

    def accordionSection = {attrs, body ->
        out << "<h3><a href=\"#\">${message(code: attrs.title)}</a></h3><div>${body()}</div>"
    }

    /**
     * Binds each object's events, pushed by the server as event_object.stream on the element on,
     * to the callback, or to the client's handler of the object's event for the template.
     */
    def onStream = {attrs, body ->
        out << '<script type="text/javascript">'
        attrs.events.each {entry ->
            entry.events.each {
                def callback = attrs.callback ?: "jQuery.icescrum.${entry.object}.${it}.apply(data, ['${attrs.template ?: ''}']);"
                out << "jQuery('${attrs.on}').bind('${it}_${entry.object}.stream', function(event, data) { ${callback} });"
            }
        }
        out << '</script>'
    }

    /**
     * False only when the rendered attribute is given and is false, null or 'false'.
     */
    private boolean rendered(Map attrs) {
        !attrs.containsKey('rendered') || (attrs.rendered && attrs.rendered.toString() != 'false')
    }

    /**
     * A form field line: its label (optional ones marked) and the body holding the field.
     */
    private String field(String type, Map attrs, body) {
        def cls = "field-${type}${attrs.'class' ? ' ' + attrs.'class' : ''}${attrs.noborder == 'true' ? ' field-noborder' : ''}"
        def label = attrs.label ? message(code: attrs.label) + (attrs.optional == 'true' ? " ${message(code: 'is.optional')}" : '') : ''
        "<p class=\"${cls}\"><label${attrs.'for' ? " for=\"${attrs.'for'}\"" : ''}>${label}</label><span>${body()}</span></p>"
    }

    private String fieldAttributes(Map attrs) {
        " id=\"${attrs.id}\" name=\"${attrs.name}\"" + (attrs.disabled ? ' disabled="disabled"' : '')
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
