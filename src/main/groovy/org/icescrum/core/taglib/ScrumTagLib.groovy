package org.icescrum.core.taglib

/**
 * The is tags of the pages.
 */
class ScrumTagLib {

    static namespace = 'is'

}
