/*
 * Holds one doctor row, mostly as received text, with a getter and setter per field and no logic.
 * It is Serializable and every field is a String, so Java serialization needs no extra work.
 * Counts, fees and status codes stay as text, so any caller that compares or calculates must parse
 * them and allow for null.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

/**
 * 医生列表（关注/咨询状态）的一行
 */
public class CustomDoctorBean implements Serializable {
    /**
     * The only identifier in the row; the other fields describe the doctor and are not unique.
     */
    private String doctorId;
    private String doctorName;
    private String headPic;
    private String titleName;
    /**
     * Text, not a number, so adding to it needs a parse; an absent value is null rather than zero.
     */
    private String fansCount;//粉丝数
    private String hospName;
    private String deptName;
    private String memo;//擅长
    private String isCustomDoctor;//1 签约医生
    /**
     * Held as a String, so a check against these codes compares text such as "2", and a missing
     * value is null, which matches none of the five codes.
     */
    private String isInerested;//0未关注 1待审核 2关注中 3不能关注 4被取消
    /**
     * Kept as text with no currency or unit attached; nothing here parses or validates it.
     */
    private String cost;//咨询费用
    /**
     * No code values are fixed in this class, unlike the interest status field above.
     */
    private String isCommunicate;//是否开通图文咨询

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getIsCustomDoctor() {
        return isCustomDoctor;
    }

    public void setIsCustomDoctor(String isCustomDoctor) {
        this.isCustomDoctor = isCustomDoctor;
    }

    public String getIsInerested() {
        return isInerested;
    }

    public void setIsInerested(String isInerested) {
        this.isInerested = isInerested;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getIsCommunicate() {
        return isCommunicate;
    }

    public void setIsCommunicate(String isCommunicate) {
        this.isCommunicate = isCommunicate;
    }

}
