/*
 * Holds one read-only string, with no setter and no checks.
 */
package com.ixdavex.yjy.bean;

/**
 * 会话ID（为空表示没有）
 */
public class ReviewGetConId {

    private String conversationId;

    public String getConversationId() {
        return conversationId;
    }
}
