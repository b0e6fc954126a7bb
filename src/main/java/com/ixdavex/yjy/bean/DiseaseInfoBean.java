/*
 * Holds one disease description as separate text sections, each with its own getter and setter and
 * no logic. Each section is stored unchanged: nothing joins, trims or orders them, so a screen
 * shows the sections in whatever order it reads the getters. Any section the source leaves out
 * stays null rather than empty.
 */
package com.ixdavex.yjy.bean;

/**
 * The description of one disease for self-diagnosis, section by section.
 */
public class DiseaseInfoBean {
    /**
     * The name heading the description; nothing in this class links it to a DiseaseBean entry with
     * the same name.
     */
    private String diseaseName;
    /**
     * Like every section, this is null until set, so a display must allow for a missing summary.
     */
    private String summary;
    /**
     * A department name only, with no id, so from this object alone it cannot be matched to a
     * DepartmentModel by id.
     */
    private String deptName;
    private String cause;
    private String clinicalManifestation;
    private String clinicalExamination;
    private String diagnosis;
    private String treatmentPlan;
    private String complication;
    /**
     * One field holds the prevention and nursing text together, not as two sections.
     */
    private String preventionAndNursing;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getClinicalManifestation() {
        return clinicalManifestation;
    }

    public void setClinicalManifestation(String clinicalManifestation) {
        this.clinicalManifestation = clinicalManifestation;
    }

    public String getClinicalExamination() {
        return clinicalExamination;
    }

    public void setClinicalExamination(String clinicalExamination) {
        this.clinicalExamination = clinicalExamination;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getTreatmentPlan() {
        return treatmentPlan;
    }

    public void setTreatmentPlan(String treatmentPlan) {
        this.treatmentPlan = treatmentPlan;
    }

    public String getComplication() {
        return complication;
    }

    public void setComplication(String complication) {
        this.complication = complication;
    }

    public String getPreventionAndNursing() {
        return preventionAndNursing;
    }

    public void setPreventionAndNursing(String preventionAndNursing) {
        this.preventionAndNursing = preventionAndNursing;
    }
}
