/*
 * Holds one urine test record as thirteen strings, each with its own getter and setter and no
 * logic. inputType and updateDate describe the record, and the other eleven fields each hold one
 * item's result. Nothing is parsed, so every result keeps the form it was given and is null when
 * absent.
 */
package com.ixdavex.yjy.bean;

/**
 * One urine test (getUrineList): its source (inputType "3" is the test device), time and the
 * results of the eleven items.
 */
public class HealthNiaojianRecordBean {
    /**
     * A text code compared as a string, so "3" and 3 are different kinds of value; codes other
     * than "3" are given no meaning here.
     */
    private String inputType;
    /**
     * Time as text; no format is enforced or parsed here.
     */
    private String updateDate;
    /**
     * This field and the ten below it hold one result each, unparsed. HealthNiaojianItemBean holds
     * a single result as a project and result pair, but nothing in this class turns a record into
     * those items.
     */
    private String pro;
    private String glu;
    private String ket;
    private String bil;
    private String nit;
    private String leu;
    private String blo;
    private String sg;
    private String uro;
    private String vc;
    /**
     * The last of the eleven items; held as text like the others, so a numeric reading must be
     * parsed before any comparison.
     */
    private String ph;

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getGlu() {
        return glu;
    }

    public void setGlu(String glu) {
        this.glu = glu;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    public String getBil() {
        return bil;
    }

    public void setBil(String bil) {
        this.bil = bil;
    }

    public String getNit() {
        return nit;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public String getLeu() {
        return leu;
    }

    public void setLeu(String leu) {
        this.leu = leu;
    }

    public String getBlo() {
        return blo;
    }

    public void setBlo(String blo) {
        this.blo = blo;
    }

    public String getSg() {
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public String getUro() {
        return uro;
    }

    public void setUro(String uro) {
        this.uro = uro;
    }

    public String getVc() {
        return vc;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }
}
