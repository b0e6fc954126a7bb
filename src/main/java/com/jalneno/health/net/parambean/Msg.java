/*
 * Holds a generic response envelope read from JSON: a status code string, a res message and a
 * typed responseData payload.
 */
package com.jalneno.health.net.parambean;

public class Msg<T> {

	String status;
	String res;
	T responseData;
	
	
	
	/**
	 * Counts status "200", "0" or "204" as success; a null status matches none and gives false.
	 */
	public boolean isSuccess() {
		return "200".equals(status)||"0".equals(status)||"204".equals(status);
	}
	public String getstatus() {
		return status;
	}
	public void setstatus(String status) {
		this.status = status;
	}
	public String getres() {
		return res;
	}
	public void setres(String res) {
		this.res = res;
	}
	
	public T getResponseData() {
		return responseData;
	}
	public void setResponseData(T responseData) {
		this.responseData = responseData;
	}
	
	
}
