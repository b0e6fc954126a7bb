/*
 * Only getters exist, so title and content are filled by writing the fields directly, such as by
 * reflection.
 */
package com.ixdavex.yjy.bean;

/**
 * 系统公告
 */
public class GongGaoBean {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
