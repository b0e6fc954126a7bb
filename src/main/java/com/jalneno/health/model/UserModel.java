package com.jalneno.health.model;

/**
 * A row of UserDB's usertable. UserDB.insertUser reads each declared field through the getter
 * named "get" plus the field name as declared (getuserId, getbirth ...), and the field names are
 * the column names, so both must stay as they are.
 */
public class UserModel {
	private String userId;
	/** 生日 yyyyMMdd */
	private String birth;
	/** 性别：1 男，0 女 */
	private String gender;
	/** 身高 cm */
	private String height;

	public String getuserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getbirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getgender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getheight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
