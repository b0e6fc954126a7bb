package com.ixdavex.yjy.bean;

/**
 * 添加过敏症返回对象
 *  
 */
public class AddAllergicResult {

	/**
	 * (String)过敏症编号
	 */
	private String allergicId;

	/**
	 * 记录创建时间
	 */
	private String createDate;

	/**
	 * @return the allergicId
	 */
	public String getAllergicId() {
		return allergicId;
	}

	/**
	 * @param allergicId
	 *            the allergicId to set
	 */
	public void setAllergicId(String allergicId) {
		this.allergicId = allergicId;
	}

	/**
	 * @return the createDate
	 */
	public String getCreateDate() {
		// The creation time is kept as the string it was set with; nothing here parses or checks
		// its format, and it stays null until set.
		return createDate;
	}

	/**
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

}
