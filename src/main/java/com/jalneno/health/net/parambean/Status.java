package com.jalneno.health.net.parambean;

/**
 * An answer that carries only a numeric state; ApiResult.setErrMsg(code, msg) compares it.
 */
public class Status {

	int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
