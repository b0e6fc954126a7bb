package com.jalneno.health.model;

public class HealthTemperatureModel extends HealthModel {
	/** 体温 °C，或设备量程外的 "L" / "H" */
	private String tem;

	public String getTem() {
		return tem;
	}

	public void setTem(String tem) {
		this.tem = tem;
	}

	@Override
	public String toString() {
		return tem;
	}
}
