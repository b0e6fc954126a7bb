/*
 * Carries one outpatient number; the field has package access, so same-package code can skip the
 * accessors.
 */
package com.ixdavex.yjy.bean;

public class ReviewSaveIdcard {
    String outpatientNumber;

    public String getOutpatientNumber() {
        return outpatientNumber;
    }

    public void setOutpatientNumber(String outpatientNumber) {
        this.outpatientNumber = outpatientNumber;
    }
}
