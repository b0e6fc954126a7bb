/*
 * Holds seven strings with getters only, so the fields are filled by writing them directly, such
 * as by a reflection-based parser. Nothing in this class decodes the URL-encoded body.
 */
package com.ixdavex.yjy.bean;

/**
 * 环信文本消息体中携带的聊天消息(URL编码的JSON)
 */
public class MesHuanxinChat {
	private String msgId;
	private String sendUserId;
	private String senderHeadPic;
	/**
	 * Text, not a number, so callers parse it before any arithmetic; null when absent.
	 */
	private String duration;
	private String type;
	private String content;
	private String datetime;

	public String getMsgId() {
		return msgId;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public String getSenderHeadPic() {
		return senderHeadPic;
	}

	public String getDuration() {
		return duration;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getDatetime() {
		return datetime;
	}
}
