/*
 * Stand-in for the calnenex USB ECG open SDK's user, which no registry serves.
 */
package com.calnenex.osdk;

public class UserInfo {

	public enum UserInfoError {
		UserInfoError_No, UserInfoError_UserName, UserInfoError_OpenId
	}

	public String userName;
	public String openId;
	public String realName;

	public UserInfoError checkParams() {
		if (userName == null || userName.length() == 0) {
			return UserInfoError.UserInfoError_UserName;
		}
		if (openId == null || openId.length() == 0) {
			return UserInfoError.UserInfoError_OpenId;
		}
		return UserInfoError.UserInfoError_No;
	}
}
