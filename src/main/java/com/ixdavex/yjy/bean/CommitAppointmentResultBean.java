package com.ixdavex.yjy.bean;

/**
 * 提交预约返回结果bean
 *  
 */
public class CommitAppointmentResultBean {

	/**
	 * 预约的订单Id
	 */
	String appointmentId;

	/**
	 * @return the appointmentId
	 */
	public String getAppointmentId() {
		return appointmentId;
	}

	/**
	 * @param appointmentId
	 *            the appointmentId to set
	 */
	public void setAppointmentId(String appointmentId) {
		// The field has no access modifier, so same-package code can also set it without this
		// method.
		this.appointmentId = appointmentId;
	}

}
