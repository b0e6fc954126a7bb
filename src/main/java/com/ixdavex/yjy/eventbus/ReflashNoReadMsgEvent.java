/*
 * Immutable event that only carries a message string given at construction.
 */
package com.ixdavex.yjy.eventbus;

public class ReflashNoReadMsgEvent {
	private final String mMsg;

    public ReflashNoReadMsgEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
