/*
 * Stand-in for the EaseUI module's EaseUI controller: holds who is chatting (the patient id the app
 * sets before opening a chat) and the id of the current consultation.
 */
package com.hyphenate.easeui.controller;

import android.content.Context;

public class EaseUI {

    private static EaseUI instance;

    private String currentUserName;
    private String currentConversationId;

    public static synchronized EaseUI getInstance() {
        if (instance == null) instance = new EaseUI();
        return instance;
    }

    /** Nothing to set up: the chat service of the stand-in lives in this process. */
    public boolean init(Context context) {
        return true;
    }

    public void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    public String getCurrentUsernName() {
        return currentUserName;
    }

    public void setCurrentConversationId(String conversationId) {
        currentConversationId = conversationId;
    }

    public String getCurrentConversationId() {
        return currentConversationId;
    }
}
