package com.jalneno.health.utils;

import android.bluetooth.BluetoothAdapter;

public class MyBluetoothManager {

	public static boolean isBluetoothSupported() {
		return BluetoothAdapter.getDefaultAdapter() != null;
	}

	public static boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	/**
	 * Asks the adapter to switch on; false when it refuses (Android 13 and later always refuse
	 * apps this).
	 */
	public static boolean turnOnBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.enable();
	}
}
