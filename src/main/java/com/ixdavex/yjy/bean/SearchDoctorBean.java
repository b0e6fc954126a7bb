/*
 * Holds one doctor search result as fifteen Strings with a getter and setter each. It is
 * Serializable, so a result can move whole through Java serialization. Flags and amounts such as
 * cost, chargeFee and isChatCharge stay text, so callers compare codes like "0" and "1" as strings
 * and parse amounts themselves.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

public class SearchDoctorBean implements Serializable{
    /**
     * doctorId :
     * doctorName :
     * titleName : 主治医师
     * hospName :
     * deptName : 内科
     * memo :
     * headPic :
     * patCount : 0
     * customServiceDoctorFlag : 0
     * isInerested : 0
     * cost : 50
     * isCommunicate : 1
     * chargeFee : 50
     */

    private String doctorId;
    private String doctorName;
    private String titleName;
    private String hospName;
    private String deptName;
    private String memo;
    private String headPic;
    private String patCount;
    /**
     * Kept apart from isCustomDoctor; nothing here keeps the two in step, so setting one leaves
     * the other as it was.
     */
    private String customServiceDoctorFlag;
    private String isInerested;
    /**
     * Cost and chargeFee are both 50 in the sample but are independent fields; neither is computed
     * from the other.
     */
    private String cost;
    private String isCommunicate;
    private String chargeFee;
    /**
     * Not in the sample above, like isChatCharge; it stays null until its setter runs.
     */
    private String isCustomDoctor;
    private String isChatCharge;//是否收费 0不收费，1收费

    /**
     * Returns the raw flag; a null from an unset field matches neither "0" nor "1", so callers
     * must choose how to treat it.
     */
    public String getIsChatCharge() {
        return isChatCharge;
    }

    public void setIsChatCharge(String isChatCharge) {
        this.isChatCharge = isChatCharge;
    }

    public String getIsCustomDoctor() {
        return isCustomDoctor;
    }

    public void setIsCustomDoctor(String isCustomDoctor) {
        this.isCustomDoctor = isCustomDoctor;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    /**
     * A count kept as text, "0" in the sample; parse it before any numeric use.
     */
    public String getPatCount() {
        return patCount;
    }

    public void setPatCount(String patCount) {
        this.patCount = patCount;
    }

    public String getCustomServiceDoctorFlag() {
        return customServiceDoctorFlag;
    }

    public void setCustomServiceDoctorFlag(String customServiceDoctorFlag) {
        this.customServiceDoctorFlag = customServiceDoctorFlag;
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

    /**
     * Flag text, "1" in the sample; like the other flags, it is not mapped to a boolean here.
     */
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
