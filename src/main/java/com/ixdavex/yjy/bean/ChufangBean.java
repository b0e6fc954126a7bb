/*
 * One prescription in a list, kept as strings with a getter and setter per field and no checks or
 * parsing.
 */
package com.ixdavex.yjy.bean;

/**
 * 处方列表的一行；status 为 有效/未取药/未选店/作废/失效/已取药
 */
public class ChufangBean {
    private String id;//处方ID
    /**
     * Compared as text; this class defines no constants for the listed states.
     */
    private String status;//处方状态
    private String disease;//诊断
    /**
     * Hospital and department names as plain text.
     */
    private String hospName;
    private String deptName;
    /**
     * A string, not a parsed date, so sorting by it compares text.
     */
    private String createDatetime;//开方时间
    private String captcha;//取药验证码

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

}
