/*
 * Describes one picture together with who sent it: sender ID, name and avatar URL, the picture URL
 * and a creation date, all as strings. The fields are package-private, so classes in the same
 * package can read or write them directly without the accessors.
 */
package com.ixdavex.yjy.bean;

public class VideoRecordPicBean {
    String picSenderId;
    String picSenderName;
    String picSenderHeadPicUrl;
    String picUrl;
    String createDate;

    public String getPicSenderId() {
        return picSenderId;
    }

    public void setPicSenderId(String picSenderId) {
        this.picSenderId = picSenderId;
    }

    public String getPicSenderName() {
        return picSenderName;
    }

    public void setPicSenderName(String picSenderName) {
        this.picSenderName = picSenderName;
    }

    public String getPicSenderHeadPicUrl() {
        return picSenderHeadPicUrl;
    }

    public void setPicSenderHeadPicUrl(String picSenderHeadPicUrl) {
        this.picSenderHeadPicUrl = picSenderHeadPicUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
