/*
 * Builds lists of upcoming dates as "yyyy-MM-dd" strings and labels each with a Chinese weekday
 * name, or with "tomorrow" or "day after tomorrow". getMonthDate and getWeekDate generate the
 * strings with getArraydate. They then feed each string back through the parsers (getWeek,
 * getWeekB, getYear, getMonth, getDay) to fill CalanderWeekBean objects. All parsing and
 * formatting share one static SimpleDateFormat, and getArraydate reassigns the shared static
 * Calendar on every call.
 */
package com.ixdavex.bybaselib.util;

import com.ixdavex.bybaselib.bean.CalanderWeekBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateWeekUtil {
	/**
	 * Reset to the current time at the start of each getArraydate call and then advanced in place.
	 */
	private static Calendar calendar = Calendar.getInstance();

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * The first entry is tomorrow, not today, because the day is advanced before each add. With
	 * the lenient default Calendar, day 31 + 1 = 32 rolls into day 1 of the next month. num <= 0
	 * returns an empty list.
	 */
	public static List<String> getArraydate(int num) {
		List<String> VideoCalanderK = new ArrayList<String>();
		calendar = Calendar.getInstance();

		for (int i = 0; i < num; i++) {
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
			VideoCalanderK.add(dateFormat.format(calendar.getTime()));
		}
		return VideoCalanderK;
	}

	/**
	 * Maps DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a Chinese weekday name. If date
	 * cannot be parsed, the exception is only printed and c still holds the current time, so
	 * today's weekday is returned.
	 */
	public static String getWeek(String date) {
		String week = "";
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(dateFormat.parse(date));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			week += "星期日";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			week += "星期一";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			week += "星期二";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			week += "星期三";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			week += "星期四";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			week += "星期五";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			week += "星期六";
		}
		return week;
	}

	/**
	 * Unlike getWeek, an unparsable date throws ParseException before any comparison.
	 */
	public static String getWeekB(String date) throws ParseException {

		String week = "";
		Calendar c = Calendar.getInstance();
		Calendar d = Calendar.getInstance();
		Calendar e = Calendar.getInstance();
		d.set(Calendar.DATE, d.get(Calendar.DATE) + 1);
		e.set(Calendar.DATE, e.get(Calendar.DATE) + 2);
		c.setTime(dateFormat.parse(date));

		// Plain string equality, so a date only matches "明天" or "后天" in the exact zero-padded
		// yyyy-MM-dd form. Anything else falls through to the weekday names.
		if (dateFormat.format(d.getTime()).equals(date)) {
			week = "明天";
		} else if (dateFormat.format(e.getTime()).equals(date)) {

			week = "后天";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			week += "星期日";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			week += "星期一";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			week += "星期二";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			week += "星期三";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			week += "星期四";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			week += "星期五";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			week += "星期六";
		}
		return week;
	}

	public static String getYear(String date) {
		int year = 0;
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(dateFormat.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// As in getWeek, unparsable input leaves c at the current time and yields the current
		// year.
		year = c.get(Calendar.YEAR);

		return year + "";
	}

	public static String getMonth(String date) {
		int month = 0;
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(dateFormat.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Calendar.MONTH is zero-based, so adding 1 gives 1..12. The result has no zero padding,
		// e.g. "3".
		month = c.get(Calendar.MONTH) + 1;

		return month + "";
	}

	public static String getDay(String date) {
		int day = 0;
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(dateFormat.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		day = c.get(Calendar.DAY_OF_MONTH);

		return day + "";
	}

	/**
	 * Thirty days starting tomorrow, each labelled with its weekday only.
	 */
	public static List<CalanderWeekBean> getMonthDate() {
		List<CalanderWeekBean> videoCalanderBeanList = new ArrayList<CalanderWeekBean>();
		for (String s : getArraydate(30)) {
			CalanderWeekBean videoCalanderBean = new CalanderWeekBean();
			videoCalanderBean.setData(s);
			videoCalanderBean.setWeek(getWeek(s));
			videoCalanderBeanList.add(videoCalanderBean);
		}
		return videoCalanderBeanList;
	}

	/**
	 * Six days starting tomorrow, so getWeekB labels the first two "明天" and "后天" and the rest by
	 * weekday. Each string is parsed again for year, month and day.
	 */
	public static List<CalanderWeekBean> getWeekDate() throws ParseException {
		List<CalanderWeekBean> videoCalanderBeanList = new ArrayList<CalanderWeekBean>();
		for (String s : getArraydate(6)) {
			CalanderWeekBean videoCalanderBean = new CalanderWeekBean();
			videoCalanderBean.setData(s);
			videoCalanderBean.setWeek(getWeekB(s));
			videoCalanderBean.setYear(getYear(s));
			videoCalanderBean.setMonth(getMonth(s));
			videoCalanderBean.setDay(getDay(s));
			videoCalanderBeanList.add(videoCalanderBean);
		}
		return videoCalanderBeanList;
	}

}
