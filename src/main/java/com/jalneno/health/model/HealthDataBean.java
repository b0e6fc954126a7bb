/*
 * Mutable holder for one record of the healthdata table. HealthDataDB's readers fill the id and
 * the eight text columns through the setters. Values stay strings exactly as stored, and any
 * column left NULL in the database arrives here as null.
 */
package com.jalneno.health.model;

public class HealthDataBean {
	// 健康检测参数
	private int healthID;
	private String healthName;
	private String healthValue;
	private String healthTime;
	private String healthResult;

	private String healthDeviceName;
	private String healthDeviceBtName;
	private String healthDeviceMacAdd;
	private String healthDeviceVersion;

	/**
	 * No healthdata column maps to this. The readers never set it, so it stays null unless a
	 * caller sets it.
	 */
	private String uploadFlag;

	public String getUploadFlag() {
		return uploadFlag;
	}

	public void setUploadFlag(String uploadFlag) {
		this.uploadFlag = uploadFlag;
	}

	public int getHealthID() {
		return healthID;
	}

	public void setHealthID(int healthID) {
		this.healthID = healthID;
	}

	public String getHealthName() {
		return healthName;
	}

	public void setHealthName(String healthName) {
		this.healthName = healthName;
	}

	public String getHealthValue() {
		return healthValue;
	}

	public void setHealthValue(String healthValue) {
		this.healthValue = healthValue;
	}

	public String getHealthTime() {
		return healthTime;
	}

	public void setHealthTime(String healthTime) {
		this.healthTime = healthTime;
	}

	public String getHealthResult() {
		return healthResult;
	}

	public void setHealthResult(String healthResult) {
		this.healthResult = healthResult;
	}

	public String getHealthDeviceName() {
		return healthDeviceName;
	}

	public void setHealthDeviceName(String healthDeviceName) {
		this.healthDeviceName = healthDeviceName;
	}

	public String getHealthDeviceBtName() {
		return healthDeviceBtName;
	}

	public void setHealthDeviceBtName(String healthDeviceBtName) {
		this.healthDeviceBtName = healthDeviceBtName;
	}

	public String getHealthDeviceMacAdd() {
		return healthDeviceMacAdd;
	}

	public void setHealthDeviceMacAdd(String healthDeviceMacAdd) {
		this.healthDeviceMacAdd = healthDeviceMacAdd;
	}

	public String getHealthDeviceVersion() {
		return healthDeviceVersion;
	}

	public void setHealthDeviceVersion(String healthDeviceVersion) {
		this.healthDeviceVersion = healthDeviceVersion;
	}

	@Override
	public String toString() {
		// Lists the id, name, value, time, result and uploadFlag; the four device fields are left
		// out of the text.
		return "HealthDataBean [healthID=" + healthID + ", healthName=" + healthName + ", healthValue=" + healthValue
				+ ", healthTime=" + healthTime + ", healthResult=" + healthResult + ", uploadFlag=" + uploadFlag + "]";
	}

}
