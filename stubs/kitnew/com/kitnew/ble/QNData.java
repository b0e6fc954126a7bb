/*
 * Stand-in for the kitnew (Yolanda) QN scale SDK's weighing, which no registry serves. The items
 * come in the scale's order: weight, BMI, body fat, water, BMR, subcutaneous fat, visceral fat,
 * skeletal muscle rate, bone, protein.
 */
package com.kitnew.ble;

import java.util.ArrayList;
import java.util.List;

public class QNData {
	private final List<QNItemData> all = new ArrayList<QNItemData>();

	public QNData(QNItemData... items) {
		for (QNItemData item : items) {
			all.add(item);
		}
	}

	public List<QNItemData> getAll() {
		return all;
	}
}
