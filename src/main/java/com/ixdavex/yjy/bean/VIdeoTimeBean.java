/*
 * Describes one schedule time slot for a doctor as eleven string fields with plain getters and
 * setters. Dates and times are stored as text, including slotBeginDate, slotEndDate and the fields
 * ending in S. Any ordering or range check has to parse them first, and nothing here ensures the
 * begin precedes the end. It implements Serializable with no declared serialVersionUID, so the
 * runtime computes one from the class shape and any field change alters it.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

public class VIdeoTimeBean implements Serializable {
    private String time;    //上下班时间
    private String scheduleId;
    private String doctorId;
    private String scheduleDateS;
    /**
     * dayOfWeek is stored apart from scheduleDateS and is not derived from it, so the two can
     * disagree if set inconsistently.
     */
    private String dayOfWeek;
    private String slotBeginDate;         //开始时间
    private String slotEndDate;           //结束时间
    private String diagnoseFee;           //医生费用
    private String createDateS;
    private String appointDate;
    /**
     * payStatus is a plain string, and no fixed set of values is enforced here.
     */
    private String payStatus;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getScheduleDateS() {
        return scheduleDateS;
    }

    public void setScheduleDateS(String scheduleDateS) {
        this.scheduleDateS = scheduleDateS;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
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

    public String getDiagnoseFee() {
        return diagnoseFee;
    }

    public void setDiagnoseFee(String diagnoseFee) {
        this.diagnoseFee = diagnoseFee;
    }

    public String getCreateDateS() {
        return createDateS;
    }

    public void setCreateDateS(String createDateS) {
        this.createDateS = createDateS;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
