package com.ixdavex.yjy.bean;

/**
 * A symptom of a body part, for self-diagnosis.
 */
public class SymptomBean {
    private String symptomName;

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }
}
