/*
 * Stand-in for the kitnew (Yolanda) QN scale SDK's measured item, which no registry serves.
 */
package com.kitnew.ble;

public class QNItemData {
	/** what is measured, e.g. "weight" or "bmi" */
	public String name;
	public float value;

	public QNItemData(String name, float value) {
		this.name = name;
		this.value = value;
	}
}
