/*
 * Stand-in for the Hyphenate chat SDK's EMMessage: one message between two accounts.
 */
package com.hyphenate.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum ChatType {
        Chat
    }

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private final String msgId = String.valueOf(ids.incrementAndGet());
    private final long msgTime = System.currentTimeMillis();
    private final ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMMessageBody body;

    /** A message to the given account with the given body; the sender is set when it is sent. */
    public static EMMessage createSendMessage(EMMessageBody body, String to) {
        EMMessage message = new EMMessage();
        message.body = body;
        message.to = to;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(new EMTextMessageBody(content), to);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    /** The sending account; a device sets its own, a server sending on someone's behalf sets theirs. */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
