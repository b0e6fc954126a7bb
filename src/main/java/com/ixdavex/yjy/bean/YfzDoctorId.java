/*
 * Wraps one string ID in a package-private field with a plain getter and setter.
 */
package com.ixdavex.yjy.bean;

public class YfzDoctorId {  //云分诊的

    /**
     * success : 1
     * msg : 可以当班
     * yfzDoctorId : 4756
     */

    String yfzDoctorId;

    public String getYfzDoctorId() {
        return yfzDoctorId;
    }

    public void setYfzDoctorId(String yfzDoctorId) {
        this.yfzDoctorId = yfzDoctorId;
    }
}
