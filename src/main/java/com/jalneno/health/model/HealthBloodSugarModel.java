/*
 * Blood-sugar reading; toString returns the bare value, which is null while unset.
 */
package com.jalneno.health.model;

public class HealthBloodSugarModel extends HealthModel {
	private String bloodSugar;

	public String getBloodSugar() {
		return bloodSugar;
	}

	public void setBloodSugar(String bloodSugar) {
		this.bloodSugar = bloodSugar;
	}

	@Override
	public String toString() {
		return bloodSugar;
	}
}
