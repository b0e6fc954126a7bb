/*
 * Holds one doctor row of a department's doctor list as received text, with a getter and setter
 * per field and no logic. It is Serializable and every field is a String, so Java serialization
 * needs no extra work. Status codes and the fee stay as text, so callers parse them and must allow
 * for null.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

/**
 * 科室医生列表的一行
 */
public class DoctorListBean implements Serializable {
    private String doctorId;
    /**
     * Holds the doctor's name under userName, whereas CustomDoctorBean names the same kind of
     * value doctorName; code that maps one row type to the other must pair these fields by hand.
     */
    private String userName;//医生姓名
    private String doctorSex;
    private String headPic;//头像
    private String titleName;//职称
    private String hospName;//医院
    private String deptName;//科室
    private String memo;//擅长
    /**
     * The codes are the strings "0" and "1"; null, or any other value, matches neither.
     */
    private String isCommunicate;//是否开通图文咨询 0未开通 1开通
    /**
     * Kept as text; arithmetic needs a parse, and an absent fee is null.
     */
    private String chargeFee;//图文咨询费用

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDoctorSex() {
        return doctorSex;
    }

    public void setDoctorSex(String doctorSex) {
        this.doctorSex = doctorSex;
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

    public String getIsCommunicate() {
        return isCommunicate;
    }

    public void setIsCommunicate(String isCommunicate) {
        this.isCommunicate = isCommunicate;
    }

    public String getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(String chargeFee) {
        this.chargeFee = chargeFee;
    }

}
