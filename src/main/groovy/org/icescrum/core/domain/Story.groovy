/*
 * Plain holder of a story's fields, untyped feature and creator included; state starts as
 * STATE_SUGGESTED and acceptanceTests as an empty list.
 */
package org.icescrum.core.domain

class Story {
    static final int STATE_SUGGESTED = 1
    static final int STATE_ACCEPTED = 2
    static final int STATE_ESTIMATED = 3
    static final int STATE_PLANNED = 4
    static final int STATE_INPROGRESS = 5
    static final int STATE_DONE = 7

    Long id
    Integer uid
    String name
    String description
    String notes
    int state = STATE_SUGGESTED
    int type
    def feature
    def creator
    int totalComments
    int totalAttachments
    List acceptanceTests = []
}
