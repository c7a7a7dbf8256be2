/*
 * Stand-in for the scaffolding template generator of Grails 1.3.7 (grails-scaffolding, which no
 * registry serves). Grails' RenderTagLib declares a property of this type; no page scaffolds, so
 * the type alone lets the tag library load.
 */
package org.codehaus.groovy.grails.scaffolding

interface GrailsTemplateGenerator {
}
