package com.jalneno.health.model;

public class HealthBloodPressureModel extends HealthModel {
	/** 收缩压 mmHg */
	private String sys;
	/** 舒张压 mmHg */
	private String dia;
	/** 收缩压参考：0 正常，1 异常 */
	private String sys_reference;
	/** 舒张压参考：0 正常，1 异常 */
	private String dia_reference;
	/** 设备报告的测量错误（无错误时为“测量正常”） */
	private String errorStatus;

	public String getSys() {
		return sys;
	}

	public void setSys(String sys) {
		this.sys = sys;
	}

	public String getDia() {
		return dia;
	}

	public void setDia(String dia) {
		this.dia = dia;
	}

	public String getSys_reference() {
		return sys_reference;
	}

	public void setSys_reference(String sys_reference) {
		this.sys_reference = sys_reference;
	}

	public String getDia_reference() {
		return dia_reference;
	}

	public void setDia_reference(String dia_reference) {
		this.dia_reference = dia_reference;
	}

	public String getErrorStatus() {
		return errorStatus;
	}

	public void setErrorStatus(String errorStatus) {
		this.errorStatus = errorStatus;
	}

	@Override
	public String toString() {
		// sys#dia#pulse, e.g. 128#82#70
		return sys + "#" + dia + "#" + pulse;
	}
}
