/*
 * Event carrying only a success flag, set in the constructor and read through isIfSuccess.
 */
package com.ixdavex.yjy.eventbus;

/**
 * Message event bus entity.
 *
 */
public class ReflashWechatPayEvent {

    private boolean ifSuccess;

    public ReflashWechatPayEvent(boolean ifSuccess) {
        this.ifSuccess = ifSuccess;
    }

    public boolean isIfSuccess() {
        return ifSuccess;
    }
}
