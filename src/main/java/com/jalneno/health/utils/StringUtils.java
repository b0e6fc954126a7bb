package com.jalneno.health.utils;

public class StringUtils {

	/**
	 * True for null and for "" only; blanks count as text.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
