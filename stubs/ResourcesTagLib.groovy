/*
 * Stand-in for the r tags of the Grails resources plugin, which no registry serves: r:require
 * notes the modules a page needs, r:layoutResources writes their style sheets on its first call
 * in a request and their scripts on the next, and r:external links one resource by its uri.
 */
class ResourcesTagLib {

    static namespace = 'r'

    def external = {attrs, body ->
        def uri = attrs.uri
        if (uri.endsWith('.js')) {
            out << "<script type=\"text/javascript\" src=\"${uri}\"></script>"
        } else if (uri.endsWith('.css')) {
            out << "<link rel=\"stylesheet\" type=\"text/css\" href=\"${uri}\"/>"
        } else {
            out << "<link rel=\"shortcut icon\" href=\"${uri}\"/>"
        }
    }

    def require = {attrs, body ->
        def modules = request.getAttribute('r.modules') ?: []
        modules.addAll(attrs.modules.split(',')*.trim())
        request.setAttribute('r.modules', modules)
    }

    def layoutResources = {attrs, body ->
        def calls = (request.getAttribute('r.calls') ?: 0) + 1
        request.setAttribute('r.calls', calls)
        request.getAttribute('r.modules')?.each { module ->
            out << external(uri: "/static/${module}.${calls == 1 ? 'css' : 'js'}")
        }
    }
}
