package com.ixdavex.yjy.bean;

/**
 * A disease that self-diagnosis proposes for a symptom.
 */
public class DiseaseBean {
    private String diseaseName;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }
}
