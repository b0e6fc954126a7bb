/*
 * Serializable holder for four text values (content, title, paramid and otherpic) that are set
 * together by the constructor and then read or replaced one at a time through getters and setters.
 * Because it implements Serializable, a whole instance can be passed through Java serialization.
 */
package com.hyphenate.easeui.bean;

import java.io.Serializable;

public class OtherMessageInfo implements Serializable {

    private String content;
    private String title;
    private String paramid;
    private String otherpic;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParamid() {
        return paramid;
    }

    public void setParamid(String paramid) {
        this.paramid = paramid;
    }

    public String getOtherpic() {
        return otherpic;
    }

    public void setOtherpic(String otherpic) {
        this.otherpic = otherpic;
    }

    /**
     * This is the only constructor, so every instance starts with all four fields supplied, though
     * any of them may be null.
     */
    public OtherMessageInfo(String content, String title, String paramid, String otherpic) {

        this.content = content;
        this.title = title;
        this.paramid = paramid;
        this.otherpic = otherpic;
    }



}
