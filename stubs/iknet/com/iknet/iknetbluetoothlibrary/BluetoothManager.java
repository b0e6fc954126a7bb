/*
 * Stand-in for the iknet (TianTian) blood-pressure SDK's Bluetooth manager, which no registry
 * serves. No meter can be reached here: startBTAffair records the listener and the link stays
 * down. A meter's readings reach the SDK's BTMeasureListener when it is driven directly.
 */
package com.iknet.iknetbluetoothlibrary;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.List;

public class BluetoothManager {

	public interface OnBTMeasureListener {
		void onRunning(String running);

		void onPower(String power);

		void onMeasureResult(MeasurementResult result);

		void onMeasureError();

		void onFoundFinish(List<BluetoothDevice> devices);

		void onDisconnected(BluetoothDevice device);

		void onConnected(boolean isConnected, BluetoothDevice device);
	}

	private static BluetoothManager instance;
	private OnBTMeasureListener listener;

	public static synchronized BluetoothManager getInstance(Context context) {
		if (instance == null) {
			instance = new BluetoothManager();
		}
		return instance;
	}

	public void initSDK() {
	}

	public void startBTAffair(OnBTMeasureListener listener) {
		this.listener = listener;
	}

	public boolean isConnectBT() {
		return false;
	}

	public void stopBTAffair() {
		listener = null;
	}
}
