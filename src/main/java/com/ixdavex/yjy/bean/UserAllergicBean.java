/*
 * Holds one allergy record for a patient as eight string fields with plain getters and setters and
 * no validation. It implements Serializable, so instances can go through Java serialization; every
 * field is a String, which is serializable as well. No serialVersionUID is declared, so the
 * runtime derives one from the class structure. Adding or renaming a field therefore changes that
 * value and makes previously serialized instances unreadable.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

public class UserAllergicBean implements Serializable {
    private String allergicId;
    private String patientId;  // 患者ID
    private String allergic; // 过敏原
    private String createDatetime; // 记录添加时间
    private String createManId;  // 修改用户Id
    private String createManName;  // 修改用户真实姓名
    private String isPatient; // 是否是患者 -- 对应于医生系统
    /**
     * status is free text, and nothing here limits it to particular values.
     */
    private String status; // 数据状态

    public String getAllergicId() {
        return allergicId;
    }

    public void setAllergicId(String allergicId) {
        this.allergicId = allergicId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getAllergic() {
        return allergic;
    }

    public void setAllergic(String allergic) {
        this.allergic = allergic;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getCreateManId() {
        return createManId;
    }

    public void setCreateManId(String createManId) {
        this.createManId = createManId;
    }

    public String getCreateManName() {
        return createManName;
    }

    public void setCreateManName(String createManName) {
        this.createManName = createManName;
    }

    public String getIsPatient() {
        return isPatient;
    }

    public void setIsPatient(String isPatient) {
        this.isPatient = isPatient;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
