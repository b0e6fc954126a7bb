/*
 * Holds one message record as six String fields, each set and read through its own setter and
 * getter with no checks or conversion. Values come back exactly as stored, and any field never set
 * reads as null.
 */
package com.ixdavex.yjy.bean;

/**
 * 留言
 *
 */
public class LiuYanListBean {

	/**
	 * Content type of the message, kept as raw text; nothing here limits it to fixed values, so
	 * callers decide what each type string means.
	 */
	private String message_content_type;
	/**
	 * 留言内容id
	 */
	private String message_content_id;
	/**
	 * 留言id
	 */
	private String message_id;
	/**
	 * 发送人YYY号
	 */
	private String send_byyy_id;
	/**
	 * 留言内容
	 */
	private String message_content;
	/**
	 * 留言时间
	 */
	private String send_date;

	public String getMessage_content_type() {
		return message_content_type;
	}

	public void setMessage_content_type(String message_content_type) {
		this.message_content_type = message_content_type;
	}

	public void setMessage_content_id(String message_content_id) {
		this.message_content_id = message_content_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public void setSend_byyy_id(String send_byyy_id) {
		this.send_byyy_id = send_byyy_id;
	}

	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}

	public void setSend_date(String send_date) {
		this.send_date = send_date;
	}

	public String getMessage_content_id() {
		return message_content_id;
	}

	public String getMessage_id() {
		return message_id;
	}

	public String getSend_byyy_id() {
		return send_byyy_id;
	}

	public String getMessage_content() {
		return message_content;
	}

	public String getSend_date() {
		return send_date;
	}
}
