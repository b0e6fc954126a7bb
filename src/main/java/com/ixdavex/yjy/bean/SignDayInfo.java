/*
 * Carries two string values, a sign-in count and a today value, each with a plain getter and
 * setter and no conversion; both stay null until set.
 */
package com.ixdavex.yjy.bean;

/**
 * 签到天数
 */
public class SignDayInfo {
    private String count;//签到天数
    private String todayCount;//本天是否签到

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(String todayCount) {
        this.todayCount = todayCount;
    }
}
