package com.jalneno.health.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * Now as yyyy-MM-dd HH:mm:ss; a reading's time, and the key its stored copy is deleted by.
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/**
	 * The time in milliseconds that the text gives in the pattern, or 0 when it does not parse.
	 */
	public static Long getStringToDate(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			return 0L;
		}
	}
}
