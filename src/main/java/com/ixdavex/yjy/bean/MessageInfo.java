/*
 * Holds one chat message's fields and adds two derived checks: isSendend turns the int sendend
 * into a boolean, and isRead turns the send_status string into a read flag. getId and setId are
 * the only accessors for single_message_id. All other fields are plain Strings stored and returned
 * unchanged.
 */
package com.ixdavex.yjy.bean;

/**
 * @comment 消息
 */
public class MessageInfo {

	private String message_type;// 消息类型
	private String group_message_id;// 消息所属群id
	private String bill_id;// 处方单id
	private String message_content;// 消息内容
	private String send_status;// 发送状态 1未读，2已读
	private String send_time;// 消息建立时间
	private String single_message_id;// 消息id
	private String sender_id;// 发送者id
	private String receiver_id;// 接受者id
	private String version;// 版本号
	/**
	 * Primitive int, so it starts at 0 and a new object reports not finished until setSendend(1)
	 * is called.
	 */
	private int sendend;// 是否发送完成
	private String filepath;// 文件路径
	private String remark;// 备注
	private String receiver_type;// 接受者类型 1用户，2 群
 

	public String getReceiver_type() {
		return receiver_type;
	}

	public void setReceiver_type(String receiver_type) {
		this.receiver_type = receiver_type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Reads single_message_id under the name id; there is no getter named after the field itself.
	 */
	public String getId() {
		return single_message_id;
	}

	public void setId(String id) {
		this.single_message_id = id;
	}


	public String getGroup_message_id() {
		return group_message_id;
	}

	public void setGroup_message_id(String _group_message_id) {
		group_message_id = _group_message_id;
	}

	public String getMessage_type() {
		return message_type;
	}

	public void setMessage_type(String _message_type) {
		message_type = _message_type;
	}

	public String getMessage_content() {
		return message_content;
	}

	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}

	public String getBill_id() {
		return bill_id;
	}

	public void setBill_id(String _bill_id) {
		bill_id = _bill_id;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String _send_time) {
		send_time = _send_time;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String _version) {
		version = _version;
	}

	public String getSender_id() {
		return sender_id;
	}

	public void setSender_id(String _sender_id) {
		sender_id = _sender_id;
	}

	public String getSend_status() {
		return send_status;
	}

	public void setSend_status(String send_status) {
		this.send_status = send_status;
	}

	public String getReceiver_id() {
		return receiver_id;
	}

	public void setReceiver_id(String _receiver_id) {
		receiver_id = _receiver_id;
	}

	/**
	 * Only exactly 1 gives true; 0, 2 or any other value gives false.
	 */
	public boolean isSendend() {
		return sendend == 1;
	}

	public int getSendend() {
		return sendend;
	}

	public void setSendend(int sendend) {
		this.sendend = sendend;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	/**
	 * Calling equals on the literal means a null send_status returns false instead of throwing, so
	 * "1", null and any other text all count as unread.
	 */
	public boolean isRead() {
		return "2".equals(getSend_status());
	}
}
