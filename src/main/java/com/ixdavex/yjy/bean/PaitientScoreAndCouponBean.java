/*
 * Holds three patient figures, a coupon count, a remaining value and a score, as Strings with a
 * getter and setter each.
 */
package com.ixdavex.yjy.bean;

public class PaitientScoreAndCouponBean {


	/**
	 * patientCouponCount : 0
	 * patientRemainValue : 26
	 * patientScoreDoc : 4
	 */

	private String patientCouponCount;
	/**
	 * Text such as "26" in the sample; no code here converts it, so a caller comparing or adding
	 * values must parse it first.
	 */
	private String patientRemainValue;
	private String patientScoreDoc;

	public String getPatientCouponCount() {
		return patientCouponCount;
	}

	public void setPatientCouponCount(String patientCouponCount) {
		this.patientCouponCount = patientCouponCount;
	}

	public String getPatientRemainValue() {
		return patientRemainValue;
	}

	public void setPatientRemainValue(String patientRemainValue) {
		this.patientRemainValue = patientRemainValue;
	}

	public String getPatientScoreDoc() {
		return patientScoreDoc;
	}

	public void setPatientScoreDoc(String patientScoreDoc) {
		this.patientScoreDoc = patientScoreDoc;
	}
}
