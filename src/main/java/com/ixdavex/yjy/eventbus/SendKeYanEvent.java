/*
 * Immutable event wrapping one message string that is set once and read through getMsg.
 */
package com.ixdavex.yjy.eventbus;

/**
 * Message event bus entity.
 *
 */
public class SendKeYanEvent {
    private final String mMsg;

    public SendKeYanEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
