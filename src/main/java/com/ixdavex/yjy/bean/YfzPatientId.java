/*
 * Wraps one string patient ID in a package-private field with a plain getter and setter.
 */
package com.ixdavex.yjy.bean;

public class YfzPatientId {  //云分诊的

    /**
     * success : 1
     * msg : 成功
     */

    String yfzPatientId;

    public String getYfzPatientId() {
        return yfzPatientId;
    }

    public void setYfzPatientId(String yfzPatientId) {
        this.yfzPatientId = yfzPatientId;
    }
}
