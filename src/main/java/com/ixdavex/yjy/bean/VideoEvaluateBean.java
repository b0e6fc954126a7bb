/*
 * Holds one evaluation entry: the patient name, a submit date kept as text, and the feedback in
 * viewFeel, each with a getter and setter. No field is checked, and each stays null until set.
 */
package com.ixdavex.yjy.bean;

public class VideoEvaluateBean {
    private String patientName;
    private String submitDateS;
    private String viewFeel;

    public String getViewFeel() {
        return viewFeel;
    }

    public void setViewFeel(String viewFeel) {
        this.viewFeel = viewFeel;
    }

    public String getSubmitDateS() {
        return submitDateS;
    }

    public void setSubmitDateS(String submitDateS) {
        this.submitDateS = submitDateS;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
