package com.jalneno.health.params;

import android.content.Context;

/**
 * Shared state of the SDK: the context from initHealthConfigure and the device that is connected
 * last (its values go with every uploaded or stored reading).
 */
public class SDKParams {
	public static Context Context;

	public static String DEVICE_NAME;
	public static String DEVICE_BT_NAME;
	public static String DEVICE_BT_MAC_ADD;
	public static String DEVICE_VERSION;

	/**
	 * The health-data server (appkey check and data submit). Read on each request from the system
	 * property jalneno.host, so a caller or a test can point it elsewhere before measuring.
	 */
	public static String host() {
		return System.getProperty("jalneno.host", "http://127.0.0.1:8765");
	}
}
