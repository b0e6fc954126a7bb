/*
 * Holds a score total and a sign-in day count as strings with plain accessors; a caller needing
 * numbers must parse them and handle null.
 */
package com.ixdavex.yjy.bean;

/**
 * 签到问题
 */
public class SignInfo {
    private String currentScoreValue;//总分
    private String serialSignDays;//签到天数

    public String getCurrentScoreValue() {
        return currentScoreValue;
    }

    public void setCurrentScoreValue(String currentScoreValue) {
        this.currentScoreValue = currentScoreValue;
    }

    public String getSerialSignDays() {
        return serialSignDays;
    }

    public void setSerialSignDays(String serialSignDays) {
        this.serialSignDays = serialSignDays;
    }
}
