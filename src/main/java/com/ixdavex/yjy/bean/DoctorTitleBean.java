/*
 * Wraps a single title name so a list of titles can be read as objects; the class holds no id.
 */
package com.ixdavex.yjy.bean;

/**
 * 医生职称
 */
public class DoctorTitleBean {
    private String titleName;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

}
