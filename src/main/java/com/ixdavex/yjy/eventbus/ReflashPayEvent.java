/*
 * Event carrying an order id string and a success flag; both are set only in the constructor and
 * read through getters.
 */
package com.ixdavex.yjy.eventbus;

public class ReflashPayEvent {
	private String oederId;
	private boolean ifSuccess;

	public ReflashPayEvent(String oederId, boolean ifSuccess) {
		this.oederId = oederId;
		this.ifSuccess = ifSuccess;
	}

	// 订单号
	public String getOederId() {
		return oederId;
	}

	public boolean isIfSuccess() {
		return ifSuccess;
	}

}
