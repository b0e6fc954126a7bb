/*
 * Immutable event carrying one message string, given to the constructor and returned by getMsg.
 */
package com.ixdavex.yjy.eventbus;

/**
 * 刷新视讯首页
 * Message event bus entity.
 *
 */
public class VideoMainReFreshEvent {
	private final String mMsg;

    public VideoMainReFreshEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
