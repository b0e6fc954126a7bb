/*
 * Event carrying one GuideChatMessageBean; the field is not final, so any holder of the event can
 * swap the message through setMessage.
 */
package com.ixdavex.yjy.eventbus;

import com.ixdavex.yjy.bean.GuideChatMessageBean;

/**
 * Message event bus entity.
 *
 */
public class GuideChatEvent {
    private GuideChatMessageBean message;

    public GuideChatEvent(GuideChatMessageBean message) {
        this.message = message;
    }

    public GuideChatMessageBean getMessage() {
        return message;
    }

    public void setMessage(GuideChatMessageBean message) {
        this.message = message;
    }
}
