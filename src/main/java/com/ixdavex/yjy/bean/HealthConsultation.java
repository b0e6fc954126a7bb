/*
 * Holds four strings with getters only; readCount and createDate stay text, so callers parse them
 * if they need numbers or dates.
 */
package com.ixdavex.yjy.bean;

/**
 * 首页健康咨询
 */
public class HealthConsultation {
	private String conTitle;
	private String createDate;
	private String readCount;
	private String conPicUrl;

	public String getConTitle() {
		return conTitle;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getReadCount() {
		return readCount;
	}

	public String getConPicUrl() {
		return conPicUrl;
	}
}
