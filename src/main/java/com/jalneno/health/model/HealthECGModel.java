/*
 * ECG reading; toString joins the result, the inherited pulse and the data with '#', so result
 * "R", pulse 75 and data "D" give "R#75#D".
 */
package com.jalneno.health.model;

public class HealthECGModel extends HealthModel {
	private String ecg_data;
	private String ecg_result;

	public String getEcg_data() {
		return ecg_data;
	}

	public void setEcg_data(String ecg_data) {
		this.ecg_data = ecg_data;
	}

	public String getEcg_result() {
		return ecg_result;
	}

	public void setEcg_result(String ecg_result) {
		this.ecg_result = ecg_result;
	}

	@Override
	public String toString() {
		return ecg_result + "#" + pulse + "#" + ecg_data;
	}

}
