/*
 * Holds a doctor ID, a charge flag and a fee, all as strings with plain accessors. isCharge and
 * chargeFee are set separately, so nothing here keeps the fee consistent with the flag.
 */
package com.ixdavex.yjy.bean;

public class XuFangZiFeiBean {
    private String doctorId;
    private String isCharge;
    private String chargeFee;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public String getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(String chargeFee) {
        this.chargeFee = chargeFee;
    }
}
