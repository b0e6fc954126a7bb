package com.fennolor.ecg;

/**
 * The heart rates of the running measurement: PR holds each rate the device reported, AR their
 * average rate. ECG.Continue clears both so a resumed measurement starts afresh.
 */
class StatusMsg {

	private static int prCount;
	private static long prSum;

	static synchronized void addPR(int hr) {
		if (hr > 0) {
			prCount++;
			prSum += hr;
		}
	}

	/** the average of the rates so far, 0 before any */
	static synchronized int getAR() {
		return prCount == 0 ? 0 : (int) Math.round((double) prSum / prCount);
	}

	static synchronized void cleanPRAR() {
		prCount = 0;
		prSum = 0;
	}
}
