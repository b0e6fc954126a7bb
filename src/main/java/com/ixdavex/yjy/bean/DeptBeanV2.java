/*
 * Holds one top-level department entry. Values come in through the constructor and can be replaced
 * later with the setters.
 */
package com.ixdavex.yjy.bean;

/**
 * 一级科室
 */
public class DeptBeanV2 {
    private String no;//科室编号
    private String deptName;//科室名称
    private String deptPic;//科室图标

    /**
     * Sets all three fields at once. Because this constructor is declared, Java supplies no
     * no-argument constructor, so every new instance must be given its values here.
     */
    public DeptBeanV2(String no, String deptName, String deptPic) {
        this.no = no;
        this.deptName = deptName;
        this.deptPic = deptPic;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptPic() {
        return deptPic;
    }

    public void setDeptPic(String deptPic) {
        this.deptPic = deptPic;
    }
}
