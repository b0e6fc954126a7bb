/*
 * Holds one campaign's title, memo, picture url and start date as plain strings, with a getter and
 * setter for each and no checks or conversion.
 */
package com.ixdavex.yjy.bean;

/**
 * A campaign shown in the campaign list.
 */
public class CampaignModel {
    private String title;
    private String memo;
    private String picUrl;
    /**
     * Kept as received text; no date parsing is done here.
     */
    private String beginDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }
}
