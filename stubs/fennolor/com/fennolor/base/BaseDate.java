/*
 * Stand-in for the creative (fennolor) device library's data holders, which no registry serves:
 * wave samples, an ECG frame of them, and the flag that a device version was read.
 */
package com.fennolor.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseDate {

	/** Set once a device has answered the version inquiry. */
	public static volatile boolean isReadVer = false;

	public static class Wave implements Serializable {
		public int data;

		public Wave(int data) {
			this.data = data;
		}
	}

	public static class ECGData implements Serializable {
		public int frameNum;
		public List<Wave> data = new ArrayList<Wave>();
	}
}
