/*
 * Plain holder of a release's name, goal, dates and state, which starts as STATE_WAIT.
 */
package org.icescrum.core.domain

class Release {
    static final int STATE_WAIT = 1
    static final int STATE_INPROGRESS = 2
    static final int STATE_DONE = 3

    Long id
    Long version
    String name
    String goal
    Date startDate
    Date endDate
    int state = STATE_WAIT
}
