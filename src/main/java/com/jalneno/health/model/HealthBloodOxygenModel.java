/*
 * Blood-oxygen reading; toString joins spo and the inherited pulse with '#', e.g. "98#72".
 */
package com.jalneno.health.model;

public class HealthBloodOxygenModel extends HealthModel {
	private String spo;

	public String getSpo() {
		return spo;
	}

	public void setSpo(String spo) {
		this.spo = spo;
	}

	@Override
	public String toString() {
		return spo + "#" + pulse;
	}
}
