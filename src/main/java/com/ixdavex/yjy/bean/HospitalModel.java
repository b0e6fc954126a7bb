/*
 * Holds a hospital's id, name and address as given; the setters store them unchanged, and nothing
 * is validated.
 */
package com.ixdavex.yjy.bean;

/**
 * 医院
 */
public class HospitalModel {
    private String hospId;
    private String hospName;
    /**
     * Free text, stored and returned unchanged; nothing splits it into parts.
     */
    private String address;

    public String getHospId() {
        return hospId;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
