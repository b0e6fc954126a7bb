/*
 * Holds the details of one prescription: its state and pickup code, validity, diagnosis,
 * prescriber and place, fee and pickup facts, plus a list of prescribed drugs and a list of drug
 * stores. Every field is a plain string or list with a getter and setter, and nothing is parsed or
 * checked.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

/**
 * 处方详情
 */
public class ChufangInfoBean {
    /**
     * Named prescriptionId here, where ChufangBean names its id field id.
     */
    private String prescriptionId;
    private String status;
    private String captcha;//取药验证码
    /**
     * The validity end date is kept as text, not as a date.
     */
    private String invalidDate;//有效期至
    private String disease;//诊断
    private String doctorName;
    private String deptName;
    private String hospName;
    private String createDatetime;//开方时间
    /**
     * The amount is text, so any arithmetic on it needs parsing first.
     */
    private String fee;//金额
    /**
     * Name of the store where the drugs were collected, held apart from the store list below.
     */
    private String drugstoreName;//取药药店
    private String takeDrugDate;//取药时间
    /**
     * Both lists stay null until set, as no default is given, so callers check before iterating.
     */
    private List<ChufangInfoDrug> prescriptionDrugList;
    /**
     * Drug stores, each with a name and an address.
     */
    private List<ChufangInfoDrugStore> drugstoreList;

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getDrugstoreName() {
        return drugstoreName;
    }

    public void setDrugstoreName(String drugstoreName) {
        this.drugstoreName = drugstoreName;
    }

    public String getTakeDrugDate() {
        return takeDrugDate;
    }

    public void setTakeDrugDate(String takeDrugDate) {
        this.takeDrugDate = takeDrugDate;
    }

    /**
     * Returns the held list itself, so changes made through it change this bean.
     */
    public List<ChufangInfoDrug> getPrescriptionDrugList() {
        return prescriptionDrugList;
    }

    public void setPrescriptionDrugList(List<ChufangInfoDrug> prescriptionDrugList) {
        this.prescriptionDrugList = prescriptionDrugList;
    }

    public List<ChufangInfoDrugStore> getDrugstoreList() {
        return drugstoreList;
    }

    public void setDrugstoreList(List<ChufangInfoDrugStore> drugstoreList) {
        this.drugstoreList = drugstoreList;
    }

}
