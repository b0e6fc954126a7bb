/*
 * Holds one consultation list row: the doctor, the last message and the unread count. Only getters
 * exist and there is no constructor or setter, so the private fields can only be filled by code
 * that writes them directly, such as a reflection-based JSON parser.
 */
package com.ixdavex.yjy.bean;

/**
 * 我的问诊列表中的一位医生：医生信息、最后一条消息及未读数
 */
public class CustomMyDoctorChat {

    private String doctorId;//医生ID
    private String doctorName;//医生姓名
    private String mainUserId;//医生主用户ID
    private String headPic;//医生头像
    private String deptName;//科室
    /**
     * Zero-padded fixed-width format, so comparing two such strings character by character orders
     * them by time without parsing.
     */
    private String sendTime;//最后一条消息时间 yyyy-MM-dd HH:mm:ss
    private String msgType;//最后一条消息类型
    private String content;//最后一条消息内容
    /**
     * Text, so a badge or total needs a parse; an absent count is null, not zero.
     */
    private String unReadCount;//未读消息数

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getMainUserId() {
        return mainUserId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public String getUnReadCount() {
        return unReadCount;
    }
}
