package com.ixdavex.yjy.bean;

/**
 * A to-do item or reminder for the user (getToDoItemList); a message, so it carries the read
 * status of UserNewsBean too.
 */
public class MainRemindBean extends UserNewsBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
