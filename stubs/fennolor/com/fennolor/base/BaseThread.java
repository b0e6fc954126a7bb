/*
 * Stand-in for the creative (fennolor) device library's worker thread base, which no registry
 * serves: a thread with stop and pause flags.
 */
package com.fennolor.base;

public class BaseThread extends Thread {

	protected volatile boolean stop = false;
	protected volatile boolean pause = false;

	/** Sets the flag and wakes a sleeping loop, which then ends. */
	public void Stop() {
		stop = true;
		interrupt();
	}

	public void Pause() {
		pause = true;
	}

	public void Continue() {
		pause = false;
	}
}
