/*
 * Read-only holder of three strings; params is kept as one string, so any structure inside it is
 * parsed by the reader.
 */
package com.ixdavex.yjy.bean;

/**
 * 极光推送附加字段(extras)
 */
public class JpushBean {
	private String url;
	private String params;
	private String note;

	public String getUrl() {
		return url;
	}

	public String getParams() {
		return params;
	}

	public String getNote() {
		return note;
	}
}
