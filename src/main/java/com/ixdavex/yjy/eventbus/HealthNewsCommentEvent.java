/*
 * Immutable event pairing an integer type with a conid string; both are fixed at construction and
 * read through getters.
 */
package com.ixdavex.yjy.eventbus;

public class HealthNewsCommentEvent {

    private final int type;
    private final String conid;
    public int getType() {
        return type;
    }

    public String getConid() {
        return conid;
    }
    public HealthNewsCommentEvent(int type, String conid) {
        this.type = type;
        this.conid = conid;
    }
}
