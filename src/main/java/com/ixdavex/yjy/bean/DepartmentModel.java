/*
 * Holds a department's id and name as given; the setters store them unchanged, and nothing links a
 * department to a hospital or doctor here.
 */
package com.ixdavex.yjy.bean;

/**
 * 科室
 */
public class DepartmentModel {
    private String deptId;
    private String deptName;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

}
