/*
 * Immutable event carrying one HuanXininfo object, set at construction and read through getMsg.
 */
package com.ixdavex.yjy.eventbus;

import com.ixdavex.yjy.bean.HuanXininfo;

/**
 * Message event bus entity.
 *
 */
public class ChatEvent {
    private final HuanXininfo mMsg;

    public ChatEvent(HuanXininfo msg) {
        mMsg = msg;
    }

    public HuanXininfo getMsg() {
        return mMsg;
    }
}
