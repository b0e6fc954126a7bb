/*
 * Plain holder for one calendar day with every part kept as a String and set separately; nothing
 * here checks that the date text, week, year, month and day agree with each other or follow any
 * format.
 */
package com.ixdavex.bybaselib.bean;

/**
 * 日历中的一天：日期串、星期、年、月、日
 */
public class CalanderWeekBean {

    private String data;
    /**
     * Stored as text; whether it holds a number or a name is up to whoever sets it.
     */
    private String week;
    private String year;
    private String month;
    private String day;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
