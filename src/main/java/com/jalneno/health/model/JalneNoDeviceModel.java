/*
 * Integer codes for device types: ten distinct constants spaced 0x10 apart, from 0x00 to 0x90.
 * They are declared out of numeric order, with 0x60 appearing before 0x50.
 */
package com.jalneno.health.model;

public class JalneNoDeviceModel {
	/**血压**/
	public static final int RS_DEVICE_BLOOD_PRESSURE = 0x00;
	/**血氧**/
	public static final int RS_DEVICE_BLOOD_OXYGEN = 0x10;
	/**血糖**/
	public static final int RS_DEVICE_BLOOD_SUGAR = 0x20;
	/**温度**/
	public static final int RS_DEVICE_TEMPERATURE = 0x30;
	/**ECG**/
	public static final int RS_DEVICE_ECG = 0x40;
	public static final int RS_DEVICE_CREATIVE = 0x60;
	/**体重**/
	public static final int RS_DEVICE_WEIGHT = 0x50;
	/**尿酸**/
	public static final int RS_DEVICE_URIC_ACID = 0x70;
	/**总胆固醇**/
	public static final int RS_DEVICE_TC = 0x80;
	/**骨密度**/
	public static final int RS_DEVICE_BENE_CHECK = 0x90;
}
