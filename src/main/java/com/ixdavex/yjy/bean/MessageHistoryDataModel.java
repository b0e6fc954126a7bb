/*
 * Holds one chat history message as ten strings with getters only, so the fields are filled by
 * writing them directly, such as by reflection. Nothing is parsed: a caller must convert the time,
 * duration and status text itself and allow for null.
 */
package com.ixdavex.yjy.bean;

/**
 * 聊天记录中的一条消息
 */
public class MessageHistoryDataModel {

    private String msgId;//消息ID
    private String senderId;//发送者ID
    private String senderHeadPic;//发送者头像
    private String receiverId;//接收者ID
    private String msgType;//消息类型
    /**
     * The same field holds either text or an address, so reading it correctly depends on msgType.
     */
    private String msgContent;//消息内容（图片、语音、视频为地址）
    private String duration;//语音、视频时长（秒）
    /**
     * The send time in milliseconds; once parsed it compares as a number, so two messages 1000
     * apart were sent one second apart.
     */
    private String timeStamp;//发送时间（毫秒）
    private String sendTime;//发送时间 yyyy-MM-dd HH:mm:ss
    /**
     * The codes are the strings "0" and "1"; null matches neither.
     */
    private String status;//状态：0未读，1已读

    public String getMsgId() {
        return msgId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderHeadPic() {
        return senderHeadPic;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getDuration() {
        return duration;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getStatus() {
        return status;
    }
}
