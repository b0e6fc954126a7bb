/*
 * Event carrying a message string and a new-message flag; the string is fixed at construction,
 * while the flag can be changed later through setHaveNewMessage.
 */
package com.ixdavex.yjy.eventbus;

/**
 * Message event bus entity.
 *
 */
public class NewMessageEvent {
    private final String mMsg;
    private boolean isHaveNewMessage;

    /**
     * The flag comes first and the message second.
     */
    public NewMessageEvent(boolean isHaveNewMessage,String msg) {
        this.isHaveNewMessage = isHaveNewMessage;
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public boolean isHaveNewMessage() {
        return isHaveNewMessage;
    }

    public void setHaveNewMessage(boolean haveNewMessage) {
        isHaveNewMessage = haveNewMessage;
    }
}
