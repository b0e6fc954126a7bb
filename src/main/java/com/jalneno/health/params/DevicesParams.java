package com.jalneno.health.params;

/**
 * Bluetooth names of the devices the SDK drives. A constant may list several names, comma
 * separated; a device matches when its name begins with one of them (case ignored).
 */
public class DevicesParams {
	/** Creative spot-check monitors (blood pressure, SpO2, temperature, glucose, ECG) */
	public static final String RS_DEVICE_CREATIVE = "PC_300SNT,PC-200,PC-100";
	/** Creative PC-80B hand-held ECG */
	public static final String RS_DEVICE_ECG_CREATIVE_PC_80B = "PC80B";
	/** TianTian blood-pressure meter (iknet) */
	public static final String RS_DEVICE_BP_TIAN_TIAN = "TTBP";
	/** GaoMu thermometer */
	public static final String RS_DEVICE_TEM_GAOMU = "BF4030";

	public static boolean checkName(String deviceName, String names) {
		return modelOf(deviceName, names) != null;
	}

	/**
	 * The entry of names that deviceName begins with, or null: "PC-100:0A1B" gives "PC-100".
	 */
	public static String modelOf(String deviceName, String names) {
		if (deviceName == null || names == null) {
			return null;
		}
		for (String name : names.split(",")) {
			if (deviceName.toLowerCase().startsWith(name.trim().toLowerCase())) {
				return name.trim();
			}
		}
		return null;
	}
}
