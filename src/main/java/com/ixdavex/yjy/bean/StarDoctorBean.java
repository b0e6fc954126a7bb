/*
 * Serializable holder for one doctor's id, name, picture, title and department, all strings with
 * direct accessors and no checks. Because it is Serializable, it can be put into an Intent or
 * Bundle whole.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

/**
 * 推荐医生（首页与推荐医生列表）
 */
public class StarDoctorBean implements Serializable {
    /**
     * Kept as a string like every other field, so ids compare as text, not as numbers.
     */
    private String doctorId;
    private String doctorName;//医生姓名
    private String headPic;//头像
    private String titleName;//职称
    private String deptName;//科室

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

}
