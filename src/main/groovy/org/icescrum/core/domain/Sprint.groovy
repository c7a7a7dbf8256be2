/*
 * Plain holder of a sprint's order number, goal and state, waiting by default.
 */
package org.icescrum.core.domain

class Sprint {
    static final int STATE_WAIT = 1
    static final int STATE_INPROGRESS = 2
    static final int STATE_DONE = 3

    Long id
    int orderNumber
    int state = STATE_WAIT
    String goal
}
