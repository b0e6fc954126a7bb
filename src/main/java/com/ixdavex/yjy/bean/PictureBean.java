/*
 * Read-only holder of one URL string; nothing in the class sets it.
 */
package com.ixdavex.yjy.bean;

/**
 * 上传图片后服务器返回的图片地址
 */
public class PictureBean {
	private String url;

	public String getUrl() {
		return url;
	}
}
