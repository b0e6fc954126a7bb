/*
 * Groups six message-category entries in one object: three fields share the PriscriptionEntity
 * type, two share MessageTypeBeanV2userinfo, and one count is a String. Each is only stored and
 * returned.
 */
package com.ixdavex.yjy.bean;

public class MessageTypeBeanV2 {

	private PriscriptionEntity priscription;
	/**
	 * Same type as priscription and consult, so these three are told apart only by which field
	 * holds them.
	 */
	private PriscriptionEntity friendDoc;
	private MessageTypeBeanV2userinfo userInfo;
	private MessageTypeBeanV2userinfo sysInfo;
	/**
	 * A count kept as text; nothing here parses it, so a caller needing a number must handle null
	 * or non-numeric input.
	 */
	private String patientApplyRelationCount;
	private PriscriptionEntity consult;

	public PriscriptionEntity getPriscription() {
		return priscription;
	}

	public void setPriscription(PriscriptionEntity priscription) {
		this.priscription = priscription;
	}

	public PriscriptionEntity getFriendDoc() {
		return friendDoc;
	}

	public void setFriendDoc(PriscriptionEntity friendDoc) {
		this.friendDoc = friendDoc;
	}

	public MessageTypeBeanV2userinfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(MessageTypeBeanV2userinfo userInfo) {
		this.userInfo = userInfo;
	}

	public MessageTypeBeanV2userinfo getSysInfo() {
		return sysInfo;
	}

	public void setSysInfo(MessageTypeBeanV2userinfo sysInfo) {
		this.sysInfo = sysInfo;
	}

	public String getPatientApplyRelationCount() {
		return patientApplyRelationCount;
	}

	public void setPatientApplyRelationCount(String patientApplyRelationCount) {
		this.patientApplyRelationCount = patientApplyRelationCount;
	}

	public PriscriptionEntity getConsult() {
		return consult;
	}

	public void setConsult(PriscriptionEntity consult) {
		this.consult = consult;
	}
}
