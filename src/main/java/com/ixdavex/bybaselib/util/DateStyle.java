/*
 * Each constant wraps one SimpleDateFormat pattern; DateUtil.parse tries every constant, so a new
 * one is accepted at once by StringToString and getNewsNiceDate.
 */
package com.ixdavex.bybaselib.util;

/**
 * 日期格式
 */
public enum DateStyle {

    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    YYYY_MM_DD("yyyy-MM-dd"),
    YYYYMMDD("yyyyMMdd"),
    YYYY_MM_DD_CN("yyyy年MM月dd日"),
    YYYY_MM_DD_SLASH("yyyy/MM/dd");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
