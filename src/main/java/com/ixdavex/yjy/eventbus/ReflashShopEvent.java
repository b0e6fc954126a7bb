/*
 * Immutable event carrying a single message string, set once and read through getMsg.
 */
package com.ixdavex.yjy.eventbus;

/**
 * Message event bus entity.
 *
 */
public class ReflashShopEvent {
    private final String mMsg;

    public ReflashShopEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
