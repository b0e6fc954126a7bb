/*
 * Immutable EventBus payload wrapping one ChatMessage; the final reference is handed back
 * unchanged by getMessage.
 */
package com.ixdavex.yjy.eventbus;

import com.hyphenate.easeui.model.ChatMessage;

/**
 * 收到医生发来的消息
 */
public class ReceiveMessageEvent {

    private final ChatMessage message;

    public ReceiveMessageEvent(ChatMessage message) {
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }
}
