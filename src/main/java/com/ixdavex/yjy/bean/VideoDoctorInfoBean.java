/*
 * Holds a doctor's full profile as nineteen string fields with plain getters and setters:
 * identity, hospital and department, fees and charge flags, service counts and text descriptions.
 * Nothing is computed or checked, so each getter returns exactly what was last set, or null.
 * Because every field is a String, counts such as evaluateCount and servePerson and fees such as
 * chargeFee and diagnoseFee must be parsed before arithmetic. It implements Serializable without a
 * declared serialVersionUID, so the runtime derives one from the class shape.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

public class VideoDoctorInfoBean implements Serializable {
    private String doctorId;                 //医生ID
    private String headPic;               //医生图像
    private String doctorName;            //医生名称
    /**
     * hospId and hospName are set independently, so nothing keeps the name matching the ID; the
     * same holds for deptId and deptName.
     */
    private String hospId;
    private String hospName;              //医院名称
    private String deptId;
    private String deptName;              //科室名称
    private String  titleName;
    private String videoTime;               //视频问诊时间
    private String diagnoseFee;

    /**
     * chargeFee and diagnoseFee are separate values with no link between them.
     */
    private String chargeFee;      // 图文咨询费用
    private String isCommunicate;
    /**
     * Flags such as isCommunicate and isChatCharge are text, so tests compare strings; null means
     * the value was never set.
     */
    private String isChatCharge;  // 是否有聊天费用
    private String servePerson;  // 服务患者
    /**
     * serveDegree is text, and its rating or percentage format is whatever the setter received.
     */
    private String serveDegree;              //服务满意度
    private String memo;                            //擅长介绍
    private String evaluateCount;
    /**
     * introduction and memo are two separate text fields, and neither is derived from the other.
     */
    private String introduction;
    /**
     * mainUserId is a separate string from doctorId, and nothing here relates the two.
     */
    private String mainUserId;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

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

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getHospId() {
        return hospId;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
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

    public String getServePerson() {
        return servePerson;
    }

    public void setServePerson(String servePerson) {
        this.servePerson = servePerson;
    }

    public String getServeDegree() {
        return serveDegree;
    }

    public void setServeDegree(String serveDegree) {
        this.serveDegree = serveDegree;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public String getMainUserId() {
        return mainUserId;
    }

    public void setMainUserId(String mainUserId) {
        this.mainUserId = mainUserId;
    }
}
