/*
 * Holds one doctor entry as twelve string fields, each with a getter and setter that do no checks
 * or conversion. Nothing is computed or validated. Every field starts null and keeps whatever
 * value was last set, including null or an empty string. Fees and times are text, so a caller
 * doing arithmetic or date handling must parse them and handle malformed values itself.
 */
package com.ixdavex.yjy.bean;

public class SearchVideoDoctorBean {
    private String doctorId;                 //医生ID
    private String headPic;         //医生图像
    private String doctorName;            //医生名称
    private String titleName;
    private String hospName;                //医院名称
    private String deptName;                //科室名称
    private String memo;
    /**
     * chargeFee and diagnoseFee are separate fields, and setting one never changes the other.
     */
    private String chargeFee;
    private String videoTime;               //视频问诊时间
    private String diagnoseFee;
    /**
     * Kept as a String, so a caller tests it by comparing text rather than reading a boolean; null
     * means it was never set.
     */
    private String isCommunicate;
    private String isChatCharge;  // 是否有聊天费用

    public String getIsCommunicate() {
        return isCommunicate;
    }

    public void setIsCommunicate(String isCommunicate) {
        this.isCommunicate = isCommunicate;
    }

    public String getIsChatCharge() {
        return isChatCharge;
    }

    public void setIsChatCharge(String isChatCharge) {
        this.isChatCharge = isChatCharge;
    }

    public String getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(String chargeFee) {
        this.chargeFee = chargeFee;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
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

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getDiagnoseFee() {
        return diagnoseFee;
    }

    public void setDiagnoseFee(String diagnoseFee) {
        this.diagnoseFee = diagnoseFee;
    }
}
