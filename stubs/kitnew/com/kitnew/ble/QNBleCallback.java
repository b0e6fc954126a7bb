/*
 * Stand-in for the kitnew (Yolanda) QN scale SDK's connection callback, which no registry serves.
 */
package com.kitnew.ble;

import java.util.List;

public interface QNBleCallback extends QNResultCallback {
	void onConnectStart(QNBleDevice device);

	void onConnected(QNBleDevice device);

	void onDisconnected(QNBleDevice device);

	/** a finished weighing */
	void onReceivedData(QNBleDevice device, QNData data);

	/** the weight while it settles, kg */
	void onUnsteadyWeight(QNBleDevice device, float weight);

	void onDeviceModelUpdate(QNBleDevice device);

	/** weighings the scale kept while no phone was near */
	void onReceivedStoreData(QNBleDevice device, List<QNData> datas);
}
