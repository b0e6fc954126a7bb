package com.ixdavex.yjy.bean;

/**
 * What the server answers to updateBasicInfo: the patient's id and code.
 */
public class UserInfoBackBean {
    private String patientId;
    private String patientCode;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientCode() {
        return patientCode;
    }

    public void setPatientCode(String patientCode) {
        this.patientCode = patientCode;
    }
}
