/*
 * One row of renewal requests: the date, the doctor's name, the disease name and a status code,
 * all plain strings with direct accessors.
 */
package com.ixdavex.yjy.bean;

/**
 * 续方申请列表的一行；status 0申请中 1已续方 2已过期 3已作废 4已拒绝
 */
public class XuFangListBean {
    private String effective_date;
    private String doctor_name;
    private String disease_name;
    /**
     * The code is a string, so "1" and "01" are not equal, and a value outside 0–4 passes through
     * unchecked.
     */
    private String status;

    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
