/*
 * Stand-in for the kitnew (Yolanda) QN scale SDK's result callback, which no registry serves.
 */
package com.kitnew.ble;

public interface QNResultCallback {
	/** 0 when the call succeeded, another code when not */
	void onCompete(int code);
}
