/*
 * Three-string holder for one message; accessors pass values through unchanged.
 */
package com.ixdavex.yjy.bean;

/**
 * A message to the user (queryMsg): text, date and read status ("1" read).
 */
public class UserNewsBean {
    private String messageContent;
    private String publicDate;
    /**
     * Text, not a boolean. This class does not interpret it, so a missing value stays null rather
     * than becoming a read or unread state.
     */
    private String isStatus;

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public void setPublicDate(String publicDate) {
        this.publicDate = publicDate;
    }

    public String getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(String isStatus) {
        this.isStatus = isStatus;
    }
}
