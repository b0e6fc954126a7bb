/*
 * Stand-in for the kitnew (Yolanda) QN scale SDK's scan callback, which no registry serves.
 */
package com.kitnew.ble;

public interface QNBleScanCallback extends QNResultCallback {
	void onScan(QNBleDevice device);
}
