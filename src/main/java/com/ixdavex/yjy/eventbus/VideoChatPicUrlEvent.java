/*
 * Immutable carrier of one string, which getMsg returns unchanged; it may be null.
 */
package com.ixdavex.yjy.eventbus;

/**
 * 视频聊天透传消息(cmd消息的action)
 */
public class VideoChatPicUrlEvent {
    private final String mMsg;

    public VideoChatPicUrlEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
