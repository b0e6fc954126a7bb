/*
 * Stand-in for the kitnew (Yolanda) QN scale SDK's device, which no registry serves.
 */
package com.kitnew.ble;

public class QNBleDevice {
	private final String deviceName;
	private final String mac;

	public QNBleDevice(String deviceName, String mac) {
		this.deviceName = deviceName;
		this.mac = mac;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getMac() {
		return mac;
	}
}
