package com.ixdavex.yjy.bean;

/**
 * 首页展示--动态图片广告
 */
public class DynamicPictureInfo {
	/**
	 * Every field is a String, so nothing is parsed or checked here and any unset field reads back
	 * as null.
	 */
	private String picId;
	private String systemType;
	private String picType;
	private String title;
	private String content;
	private String picUrl;
	private String picLinkUrl;
	private String status;
	/**
	 * The date is kept as text, so sorting by it is by characters, not by time, unless the format
	 * happens to order both ways.
	 */
	private String publicDate;
	/**
	 * The accessor names getOpen_NO_AUTH and setOpen_NO_AUTH follow this underscore name, so a
	 * rename must change the field and both accessors together.
	 */
	private String open_NO_AUTH;

	/**
	 * @return the picId
	 */
	public String getPicId() {
		return picId;
	}

	/**
	 * @param picId
	 *            the picId to set
	 */
	public void setPicId(String picId) {
		this.picId = picId;
	}

	/**
	 * @return the systemType
	 */
	public String getSystemType() {
		return systemType;
	}

	/**
	 * @param systemType
	 *            the systemType to set
	 */
	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	/**
	 * @return the picType
	 */
	public String getPicType() {
		return picType;
	}

	/**
	 * @param picType
	 *            the picType to set
	 */
	public void setPicType(String picType) {
		this.picType = picType;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the picUrl
	 */
	public String getPicUrl() {
		return picUrl;
	}

	/**
	 * @param picUrl
	 *            the picUrl to set
	 */
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * @return the picLinkUrl
	 */
	public String getPicLinkUrl() {
		return picLinkUrl;
	}

	/**
	 * @param picLinkUrl
	 *            the picLinkUrl to set
	 */
	public void setPicLinkUrl(String picLinkUrl) {
		this.picLinkUrl = picLinkUrl;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the publicDate
	 */
	public String getPublicDate() {
		return publicDate;
	}

	/**
	 * @param publicDate
	 *            the publicDate to set
	 */
	public void setPublicDate(String publicDate) {
		this.publicDate = publicDate;
	}

	/**
	 * @return the open_NO_AUTH
	 */
	public String getOpen_NO_AUTH() {
		return open_NO_AUTH;
	}

	/**
	 * @param open_NO_AUTH
	 *            the open_NO_AUTH to set
	 */
	public void setOpen_NO_AUTH(String open_NO_AUTH) {
		this.open_NO_AUTH = open_NO_AUTH;
	}

}
