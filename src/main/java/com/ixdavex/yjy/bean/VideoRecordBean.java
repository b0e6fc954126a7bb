/*
 * Mutable holder for one video-consultation booking: the schedule date and slot bounds, the
 * doctor's name, title, hospital and department, the fee, and four status fields. Every field is a
 * string that is set and read directly, with nothing parsed, ordered or validated, so callers
 * compare statuses and dates as text.
 */
package com.ixdavex.yjy.bean;

/**
 * A video consultation booking: its slot, doctor, fee and states (payStatus, appointStatus,
 * appointDate, evaluateStatus).
 */
public class VideoRecordBean {
    /**
     * The schedule day and the slot bounds are separate strings; nothing checks that slotBeginDate
     * comes before slotEndDate.
     */
    private String scheduleDateS;
    private String slotBeginDate;
    private String slotEndDate;
    /**
     * No doctor id or booking id is stored, so this bean cannot be matched back to a record by id.
     */
    private String doctorName;
    private String titleName;
    private String hospName;
    private String deptName;
    /**
     * The fee is kept as text, so "80.00" stays exactly as given; parse it before summing.
     */
    private String diagnoseFee;
    /**
     * The status fields are independent; this class enforces no combination between them, such as
     * paid before appointed.
     */
    private String payStatus;
    private String appointStatus;
    private String appointDate;
    /**
     * Only text here; callers decide which values mean the booking has been rated.
     */
    private String evaluateStatus;

    public String getScheduleDateS() {
        return scheduleDateS;
    }

    public void setScheduleDateS(String scheduleDateS) {
        this.scheduleDateS = scheduleDateS;
    }

    public String getSlotBeginDate() {
        return slotBeginDate;
    }

    public void setSlotBeginDate(String slotBeginDate) {
        this.slotBeginDate = slotBeginDate;
    }

    public String getSlotEndDate() {
        return slotEndDate;
    }

    public void setSlotEndDate(String slotEndDate) {
        this.slotEndDate = slotEndDate;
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

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getAppointStatus() {
        return appointStatus;
    }

    public void setAppointStatus(String appointStatus) {
        this.appointStatus = appointStatus;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(String evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }
}
