/*
 * Holds a waiting count and a hide flag, both as Strings stored unparsed, so a caller must convert
 * the count and compare the flag as text.
 */
package com.ixdavex.yjy.bean;

/**
 * 待就诊人数
 *
 */
public class ReviewToBeTreatedNum {
    private String toBeTreatedNum;
    private String isHide;

    public String getToBeTreatedNum() {
        return toBeTreatedNum;
    }

    public void setToBeTreatedNum(String toBeTreatedNum) {
        this.toBeTreatedNum = toBeTreatedNum;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }
}
