/*
 * Each call builds its own SimpleDateFormat with Locale.CHINA in the default time zone, so no
 * formatter is ever shared between threads. Free-form input goes through parse, which tries every
 * DateStyle strictly and accepts only a full match. StringToString and getNewsNiceDate fall back
 * to the input when parse finds no match, while getStringToDate falls back to 0.
 */
package com.ixdavex.bybaselib.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的解析、格式化与友好显示
 */
public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * "yyyy-MM-dd HH:mm:ss" 格式的时间转为毫秒数，解析不了时为 0
     */
    public static long getStringToDate(String time) {
        return getStringToDate(time, DEFAULT_PATTERN);
    }

    /**
     * 按给定格式把时间转为毫秒数，解析不了时为 0
     */
    public static long getStringToDate(String time, String pattern) {
        if (time == null) {
            return 0;
        }
        try {
            // Lenient, unlike parse: "2020-13-01 00:00:00" rolls over into January of the next
            // year, and any text after a match is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String DateToString(Date date, DateStyle dateStyle) {
        if (date == null || dateStyle == null) {
            // A null date or style gives null.
            return null;
        }
        return new SimpleDateFormat(dateStyle.getValue(), Locale.CHINA).format(date);
    }

    /**
     * 把任一 DateStyle 格式的日期串改为新格式；认不出时原样返回
     */
    public static String StringToString(String date, String newPattern) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        return new SimpleDateFormat(newPattern, Locale.CHINA).format(d);
    }

    /**
     * 按 DateStyle 中的格式依次尝试，整串都符合才算
     */
    private static Date parse(String date) {
        if (StringUtils.isBlank(date)) {
            return null;
        }
        String text = date.trim();
        for (DateStyle style : DateStyle.values()) {
            SimpleDateFormat format = new SimpleDateFormat(style.getValue(), Locale.CHINA);
            // Strict mode rejects values such as month 13 instead of rolling them over.
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = format.parse(text, pos);
            // Only a full match counts: "2020-01-02 10:00" fails the seconds pattern, stops after
            // "2020-01-02" under yyyy-MM-dd, and is accepted by yyyy-MM-dd HH:mm.
            if (d != null && pos.getIndex() == text.length()) {
                return d;
            }
        }
        return null;
    }

    /**
     * 资讯时间：一分钟内为"刚刚"，一小时内"N分钟前"，当天"N小时前"，前一天"昨天"，今年内"MM-dd"，更早"yyyy-MM-dd"；认不出时原样返回
     */
    public static String getNewsNiceDate(String date) {
        Date d = parse(date);
        if (d == null) {
            // Unrecognised input comes back as it is, and null as an empty string.
            return StringUtils.nullStrToEmpty(date);
        }
        long now = System.currentTimeMillis();
        long diff = now - d.getTime();
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(d);
        boolean sameYear = today.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        // A day-of-year difference only means something within one year, which is why sameYear is
        // checked with it.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        // diff >= 0 keeps future times out of the relative texts; 15:00 today seen at 17:30 is 2.5
        // hours and shows "2小时前" because the division truncates.
        if (diff >= 0 && sameYear && dayDiff == 0) {
            if (diff < 60 * 1000L) {
                return "刚刚";
            }
            if (diff < 60 * 60 * 1000L) {
                return diff / (60 * 1000L) + "分钟前";
            }
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Moving a clone back one day makes 1 January's yesterday 31 December of the previous
        // year, which a day-of-year subtraction would miss.
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (diff >= 0 && yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        // Future times and earlier days of this year show MM-dd; any other year shows the full
        // date.
        if (sameYear) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(d);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }
}
