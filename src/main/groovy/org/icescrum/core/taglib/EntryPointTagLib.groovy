package org.icescrum.core.taglib

/**
 * Extension points in pages: other code registers views for a point id under
 * icescrum.entryPoints in the configuration, and the point renders each with its model.
 */
class EntryPointTagLib {

    static namespace = 'entry'

    def point = {attrs, body ->
        grailsApplication.config.icescrum.entryPoints[attrs.id]?.each { view ->
            out << g.render(template: view, model: attrs.model)
        }
    }
}
