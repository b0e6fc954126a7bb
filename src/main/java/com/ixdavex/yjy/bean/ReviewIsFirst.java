/*
 * Single string flag with plain accessors; this class interprets no value.
 */
package com.ixdavex.yjy.bean;

/**
 * 是否首次复诊：readFlag 为 "0" 时尚未阅读复诊须知
 */
public class ReviewIsFirst {
    private String readFlag;

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

}
