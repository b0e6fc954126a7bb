/*
 * Holds display data for one video-consultation doctor: name, title, picture, hospital,
 * department, fee, time and service figures. Each is a string with a plain getter and setter.
 * Nothing is parsed or checked, so fields that look numeric stay as text.
 */
package com.ixdavex.yjy.bean;

/**
 * A doctor offering video consultations.
 */
public class VideoDoctorBean {
    /**
     * There is no id field, so a doctor cannot be identified from this bean alone.
     */
    private String doctorName;
    private String titleName;
    private String headPic;
    private String hospName;
    private String deptName;
    /**
     * A string, so a fee such as "50.00" keeps its formatting; any arithmetic needs parsing first.
     */
    private String diagnoseFee;
    private String videoTime;
    /**
     * servePerson and serveDegree are strings even when numeric, so sorting them as text puts "10"
     * before "9".
     */
    private String servePerson;
    private String serveDegree;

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

    public String getDiagnoseFee() {
        return diagnoseFee;
    }

    public void setDiagnoseFee(String diagnoseFee) {
        this.diagnoseFee = diagnoseFee;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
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
}
