package org.icescrum.core.taglib

import grails.converters.JSON

import java.util.concurrent.ConcurrentHashMap

/**
 * The is tags of the pages.
 */
class ScrumTagLib {

    static namespace = 'is'

    static final String DATE_FORMAT = 'yyyy-MM-dd'
    static final List AVATARS = ['dev', 'po', 'sm', 'sh', 'admin']
    static final Map CACHES = new ConcurrentHashMap()
    static final List HANDLERS = ['selected', 'update', 'receive', 'drop']
    static final List WINDOWS = ['sandbox', 'backlog', 'timeline', 'releasePlan', 'sprintPlan', 'actor']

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
        def url = createLink(controller: attrs.controller, action: attrs.action ?: 'index', id: attrs.id, params: params)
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
     * The elements of value as a backlog, each rendered by the body with it bound as var; an empty
     * value writes nothing unless emptyRendering. Selectable, sortable and dblclickable options
     * (unless rendered is false) become the jQuery UI selectable, sortable and a double-click on
     * the selector that runs the callback with the element as obj.
     */
    def backlogElementLayout = {attrs, body ->
        if (!attrs.value && attrs.emptyRendering != 'true') {
            return
        }
        def id = "backlog-layout-${attrs.id}"
        out << "<div id=\"${id}\" class=\"backlog\"" << (attrs.style ? " style=\"${attrs.style}\"" : '') << '>'
        attrs.value?.each { out << body((attrs.var): it) }
        out << '</div><script type="text/javascript">'
        ['selectable', 'sortable'].findAll { attrs[it] && rendered(attrs[it]) }.each {
            out << "jQuery('#${id}').${it}(${jsOptions(attrs[it])});"
        }
        if (attrs.dblclickable && rendered(attrs.dblclickable)) {
            out << "jQuery('#${id}').delegate('${attrs.dblclickable.selector}', 'dblclick', function() { var obj = jQuery(this); ${attrs.dblclickable.callback}; });"
        }
        out << '</script>'
    }

    /**
     * The script that sends the new rank (1-based position among the selector's elements) of the
     * moved ui.item, named name, with the params appended to the data.
     */
    def changeRank = {attrs, body ->
        out << remoteCall(controller: attrs.controller, action: attrs.action,
                params: "'id='+ui.item.attr('elemid')+'&${attrs.name}='+(jQuery('${attrs.selector}').index(ui.item)+1)+'${attrs.params ?: ''}'")
    }

    /**
     * A line of events; with onlyEvents, the events alone, to go into a line already shown.
     */
    def eventline = {attrs, body ->
        out << (attrs.onlyEvents == 'true' ? body() : "<div class=\"event-line-limiter\"><div class=\"event-line\">${body()}</div></div>")
    }

    def event = {attrs, body ->
        out << "<div class=\"event\" elemid=\"${attrs.elemid}\" title=\"${attrs.title}\">${body()}</div>"
    }

    def eventHeader = {attrs, body ->
        out << "<div class=\"event-header${attrs.'class' ? ' ' + attrs.'class' : ''}\"" << (attrs.style ? " style=\"${attrs.style}\"" : '') << ">${body()}</div>"
    }

    /**
     * The content of an event; its droppable options (unless rendered is false) make it a jQuery
     * UI droppable.
     */
    def eventContent = {attrs, body ->
        out << "<div class=\"event-content\">${body()}</div>"
        if (attrs.droppable && rendered(attrs.droppable)) {
            out << "<script type=\"text/javascript\">jQuery('.event-content:not(.ui-droppable)').droppable(${jsOptions(attrs.droppable)});</script>"
        }
    }

    /**
     * The sprint's goal as a tooltip, put into the container.
     */
    def tooltipSprint = {attrs, body ->
        out << "<div class=\"tooltip tooltip-sprint\" id=\"tooltip-${attrs.id}\"><h4>${attrs.title}</h4><p>${attrs.text}</p></div>"
        out << "<script type=\"text/javascript\">jQuery('#tooltip-${attrs.id}').appendTo(${attrs.container});</script>"
    }

    /**
     * The folder of the theme's images under the application's root, as the prefix of an image
     * file name.
     */
    def currentThemeImage = {attrs, body ->
        out << 'themes/is/images/'
    }

    /**
     * The script variables that the client starts with: the base url, the page's product and the
     * signed-in user.
     */
    def loadJsVar = {attrs, body ->
        def product = pageScope.variables.product
        def vars = [baseUrl: createLink(uri: '/'), product: product ? [id: product.id, pkey: product.pkey, name: product.name] : null, user: request.remoteUser]
        out << "<script type=\"text/javascript\">var icescrum = ${vars as JSON};</script>"
    }

    /**
     * The menu of the product's windows, empty without a product.
     */
    def mainMenu = {attrs, body ->
        out << '<ul id="menu" class="menu">'
        if (pageScope.variables.product) {
            WINDOWS.each { out << "<li id=\"elem_${it}\"><a href=\"#${it}\">${message(code: "is.ui.${it}")}</a></li>" }
        }
        out << '</ul>'
    }

    def widgetBar = {attrs, body ->
        out << '<div id="widget-bar" class="widget-bar"><ul id="widget-list"></ul></div>'
    }

    def desktop = {attrs, body ->
        out << "<div id=\"main-content\" class=\"main-content\">${body()}</div>"
    }

    /**
     * The script that opens the answer of the controller action in a dialog with the title
     * message and the dialog options given.
     */
    def remoteDialogFunction = {attrs, body ->
        def options = ["title: '${message(code: attrs.title).encodeAsJavaScript()}'", 'modal: true'] + ['resizable', 'width', 'height', 'draggable'].findAll { attrs[it] }.collect { "${it}: ${attrs[it]}" }
        out << remoteCall(controller: attrs.controller, action: attrs.action, onSuccess: openDialog(options.join(', ')))
    }

    /**
     * A spinner shown while ajax calls run; a failed call runs the handler of its status.
     */
    def spinner = {attrs, body ->
        out << '<div id="spinner" class="spinner" style="display:none"></div><script type="text/javascript">'
        out << "jQuery(document).ajaxStart(function() { jQuery('#spinner').show(); }).ajaxStop(function() { jQuery('#spinner').hide(); })"
        out << '.ajaxError(function(event, xhr) { switch (xhr.status) { '
        attrs.findAll { it.key ==~ /on\d+/ }.each { out << "case ${it.key.substring(2)}: ${it.value}; break; " }
        out << '} });</script>'
    }

    /**
     * The script that shows a notice of the type: the text given, or the data (a script expression).
     */
    def notice = {attrs, body ->
        out << "jQuery.icescrum.renderNotice(${attrs.data ?: "'${attrs.text.encodeAsJavaScript()}'"}, '${attrs.type}');"
    }

    /**
     * The body rendered once for each key of the named cache, then served from it.
     */
    def cache = {attrs, body ->
        CACHES.putIfAbsent(attrs.cache, new ConcurrentHashMap())
        def cache = CACHES.get(attrs.cache)
        def text = cache.get(attrs.key)
        if (text == null) {
            text = body().toString()
            cache.put(attrs.key, text)
        }
        out << text
    }

    /**
     * The script that opens the quick look dialog of the element that the params expression names.
     */
    def quickLook = {attrs, body ->
        out << remoteCall(controller: 'quickLook', action: 'index', params: "'product=${params.product?.encodeAsURL() ?: ''}&'+${attrs.params}",
                onSuccess: openDialog('modal: true'))
    }

    def tableView = {attrs, body ->
        out << "<div class=\"table-view\">${body()}</div>"
    }

    def chartView = {attrs, body ->
        out << "<div class=\"view-chart\">${body()}</div>"
    }

    /**
     * A table: the tableHeader tags of the body make its head, the rest its rows. Sortable columns
     * sort on a click of the header; editable cells send their new value with the row's elemid to
     * the editable controller action when the cell is left (onExitCell).
     */
    def table = {attrs, body ->
        pageScope.tableHeaders = []
        def rows = body()
        out << "<table id=\"${attrs.id ?: ''}\" class=\"table${attrs.'class' ? ' ' + attrs.'class' : ''}\"" << (attrs.style ? " style=\"${attrs.style}\"" : '')
        out << "><thead><tr>${pageScope.tableHeaders.join('')}</tr></thead><tbody>${rows}</tbody></table>"
        if (attrs.sortableCols == 'true') {
            out << "<script type=\"text/javascript\">jQuery('#${attrs.id}').tablesorter();</script>"
        }
        if (attrs.editable) {
            def url = createLink(controller: attrs.editable.controller, action: attrs.editable.action)
            out << "<script type=\"text/javascript\">jQuery('#${attrs.id} td.table-cell-editable').each(function() { var cell = jQuery(this); "
            out << "cell.editable('${url}', {type: cell.data('type'), name: cell.data('name'), data: cell.data('values'), onblur: '${attrs.editable.onExitCell ?: 'cancel'}', "
            out << "submitdata: function() { return jQuery.extend({id: cell.closest('tr').attr('elemid')}, ${(attrs.editable.params ?: [:]) as JSON}); }}); });</script>"
        }
    }

    def tableHeader = {attrs, body ->
        def content = body() ?: attrs.name
        pageScope.tableHeaders << "<th${attrs.width ? " width=\"${attrs.width}\"" : ''}${attrs.'class' ? " class=\"${attrs.'class'}\"" : ''}>${content}</th>"
    }

    /**
     * A row for each element of in, bound as var for the body; elemid names the element's
     * property that the row carries.
     */
    def tableRows = {attrs, body ->
        attrs.in?.each {
            out << '<tr' << (attrs.elemid ? " elemid=\"${it[attrs.elemid]}\"" : '') << ">${body((attrs.var): it)}</tr>"
        }
    }

    /**
     * A cell; an editable one that is not disabled carries its editable options (the values of a
     * select as JSON) for the table's editor.
     */
    def tableColumn = {attrs, body ->
        def editable = attrs.editable && !attrs.editable.disabled ? attrs.editable : null
        def cls = [attrs.'class', editable ? "table-cell-editable table-cell-editable-${editable.type}" : null].findAll().join(' ')
        out << '<td' << (cls ? " class=\"${cls}\"" : '')
        editable?.findAll { it.key != 'disabled' }?.each {key, value ->
            out << " data-${key}=\"${(value instanceof Map ? (value as JSON).toString() : value.toString()).encodeAsHTML()}\""
        }
        out << ">${body()}</td>"
    }

    /**
     * A drop-down menu holding the content view (a template) rendered with params as its model and,
     * as a template is, with the request's params (a copy: Grails' include empties the request's
     * params before it sets the ones given).
     */
    def menu = {attrs, body ->
        def view = attrs.contentView.replaceAll(/\/([^\/]+)$/, '/_$1.gsp')
        out << "<div class=\"dropmenu${attrs.'class' ? ' ' + attrs.'class' : ''}\" id=\"menu-${attrs.id}\" data-yoffset=\"${attrs.yoffset ?: 0}\">"
        out << "<span class=\"dropmenu-arrow\"></span><div class=\"dropmenu-content\">${include(view: view, params: [*: params], model: attrs.params ?: [:])}</div></div>"
    }

    /**
     * The message of the value in the named bundle (message code is.bundle.<bundle>.<value>).
     */
    def bundle = {attrs, body ->
        out << message(code: "is.bundle.${attrs.bundle}.${attrs.value}")
    }

    /**
     * The id of this installation of the application (config icescrum.appID).
     */
    def appId = {attrs, body ->
        out << (grailsApplication.config.icescrum.appID ?: '')
    }

    def postitIcon = {attrs, body ->
        out << "<span class=\"postit-icon postit-icon-${attrs.color ?: 'yellow'}\"" << (attrs.name ? " title=\"${attrs.name}\"" : '') << '></span>'
    }

    /**
     * A drop zone on the window: dropped text is posted as data to the window controller's action,
     * then success runs with the answer as data.
     */
    def dropImport = {attrs, body ->
        def url = createLink(controller: attrs.id, action: attrs.action, params: [product: params.product])
        out << "<div id=\"dropImport-${attrs.id}\" class=\"drop-import\">${message(code: attrs.description)}</div>"
        out << "<script type=\"text/javascript\">jQuery('#dropImport-${attrs.id}').bind('dragover', false).bind('drop', function(event) { "
        out << "event.preventDefault(); jQuery.ajax({type: 'POST', url: '${url}', data: {data: event.originalEvent.dataTransfer.getData('Text')}, "
        out << "success: function(data) { ${attrs.success ?: ''} }}); });</script>"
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

    /**
     * The options as a script object: handlers become functions of event and ui, other values literals.
     */
    private String jsOptions(Map options) {
        '{' + options.findAll { it.key != 'rendered' }.collect {key, value ->
            "${key}: " + (key in HANDLERS ? "function(event, ui) { ${value} }" : (value instanceof String ? "'${value}'" : value))
        }.join(', ') + '}'
    }

    private String fieldAttributes(Map attrs) {
        " id=\"${attrs.id}\" name=\"${attrs.name}\"" + (attrs.disabled ? ' disabled="disabled"' : '')
    }

    /**
     * The script that shows the answer (data) in the dialog, with the dialog options given.
     */
    private String openDialog(String options) {
        "jQuery('#dialog').remove(); jQuery('<div id=\"dialog\"></div>').html(data).appendTo(document.body).dialog({${options}});"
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
