package com.jalneno.health.net.utils;

import com.jalneno.health.params.MyException;

import java.util.Collections;

/**
 * The SDK's requests, made through the app's base library (com.ixdavex.bybaselib OkHttpUtil):
 * the SDK posts one encoded string, sent as the form field "data".
 */
public class OkHttpUtil {

	/**
	 * Blocks until the whole answer is read; any failure (no connection, HTTP error) comes back as
	 * MyException.
	 */
	public static String postSync(String url, String data) throws MyException {
		try {
			return com.ixdavex.bybaselib.net.utils.OkHttpUtil.postSync(url,
					Collections.singletonMap("data", data), url);
		} catch (com.ixdavex.bybaselib.app.MyException e) {
			throw MyException.http(e.getCode(), e.getMessage(), e);
		}
	}

	public static boolean isNetworkOn() {
		return com.ixdavex.bybaselib.net.utils.OkHttpUtil.isNetworkOn();
	}
}
