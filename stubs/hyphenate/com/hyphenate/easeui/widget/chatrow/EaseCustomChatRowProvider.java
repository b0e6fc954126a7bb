/*
 * Stand-in for the EaseUI module's EaseCustomChatRowProvider: lets the app supply its own rows.
 * A row type above 0 marks a message as the app's; 0 leaves it to the built-in rows.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.easeui.model.ChatMessage;

public interface EaseCustomChatRowProvider {

    int getCustomChatRowTypeCount();

    int getCustomChatRowType(ChatMessage message);

    EaseChatRow getCustomChatRow(ChatMessage message, int position, BaseAdapter adapter);
}
