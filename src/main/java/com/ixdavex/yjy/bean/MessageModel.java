/*
 * Write-only: setters and no getters, so the fields are read only by a serializer that accesses
 * them directly, such as a reflection-based JSON writer. A caller sets the sender, receiver, their
 * roles, the type and the content before the message is serialised.
 */
package com.ixdavex.yjy.bean;

/**
 * 发送给服务器的一条聊天消息
 */
public class MessageModel {

    private String from;//发送者ID
    /**
     * A two-character code, so "01" and "1" are different values.
     */
    private String fromRole;//发送者角色：01医生，02患者
    private String to;//接收者ID
    private String toRole;//接收者角色
    private String type;//消息类型
    private String content;//消息内容
    /**
     * Text seconds; left null when the message has no duration.
     */
    private String duration;//语音、视频时长（秒）

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromRole(String fromRole) {
        this.fromRole = fromRole;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToRole(String toRole) {
        this.toRole = toRole;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
