/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager: keeps this device's conversations, sends
 * messages through the chat service and hands the messages that reach this device to the
 * registered EMMessageListeners (command messages to onCmdMessageReceived).
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Sends the message from this device's account to the account it is addressed to. */
    public void sendMessage(EMMessage message) {
        message.setFrom(client.getCurrentUser());
        getConversation(message.getTo()).add(message);
        EMChatService.send(message);
    }

    /** The conversation with the given account (empty if nothing was exchanged yet). */
    public synchronized EMConversation getConversation(String username) {
        EMConversation c = conversations.get(username);
        if (c == null) conversations.put(username, c = new EMConversation());
        return c;
    }

    void onReceive(EMMessage message) {
        getConversation(message.getFrom()).add(message);
        List<EMMessage> list = Collections.singletonList(message);
        for (EMMessageListener l : listeners) {
            if (message.getBody() instanceof EMCmdMessageBody) {
                l.onCmdMessageReceived(list);
            } else {
                l.onMessageReceived(list);
            }
        }
    }
}
