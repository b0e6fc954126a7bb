/*
 * Immutable event pairing a message string with an integer type_id; both are fixed at construction
 * and read through getters.
 */
package com.ixdavex.yjy.eventbus;

/**
 * Message event bus entity.
 *
 */
public class ChuFangEvent {
    private final String mMsg;
    private final int type_id;

    public ChuFangEvent(String msg, int type_id) {
        mMsg = msg;
        this.type_id = type_id;
    }

    public String getMsg() {
        return mMsg;
    }

    public int getType_id() {
        return type_id;
    }
}
