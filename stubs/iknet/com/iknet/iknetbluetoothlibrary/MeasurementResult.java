/*
 * Stand-in for the iknet (TianTian) blood-pressure SDK's reading, which no registry serves.
 */
package com.iknet.iknetbluetoothlibrary;

public class MeasurementResult {
	private final int checkShrink;
	private final int checkDiastole;
	private final int checkHeartRate;

	/** systolic and diastolic pressure (mmHg) and heart rate */
	public MeasurementResult(int checkShrink, int checkDiastole, int checkHeartRate) {
		this.checkShrink = checkShrink;
		this.checkDiastole = checkDiastole;
		this.checkHeartRate = checkHeartRate;
	}

	public int getCheckShrink() {
		return checkShrink;
	}

	public int getCheckDiastole() {
		return checkDiastole;
	}

	public int getCheckHeartRate() {
		return checkHeartRate;
	}
}
