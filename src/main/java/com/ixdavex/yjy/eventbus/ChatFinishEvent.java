/*
 * Immutable event wrapping a single message string fixed at construction.
 */
package com.ixdavex.yjy.eventbus;

public class ChatFinishEvent {
	private final String mMsg;

    public ChatFinishEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
