/*
 * Holds the system and user unread counts as Strings, stored and returned unparsed, so an unset
 * count reads as null and arithmetic needs a conversion first.
 */
package com.ixdavex.yjy.bean;

public class NewMessageInfo {

	private String unreadSysCount;//系统通知未读数量
	private String unreadUserCount;//用户消息未读数量

	public String getUnreadSysCount() {
		return unreadSysCount;
	}

	public void setUnreadSysCount(String unreadSysCount) {
		this.unreadSysCount = unreadSysCount;
	}

	public String getUnreadUserCount() {
		return unreadUserCount;
	}

	public void setUnreadUserCount(String unreadUserCount) {
		this.unreadUserCount = unreadUserCount;
	}
}
