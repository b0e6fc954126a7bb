/*
 * Holds the outcome of one consultation: its title, purpose, result text, opinion text and the
 * list of MemberListEntity participants. The accessors do no checking. The bean implements
 * Serializable.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;
import java.util.List;

public class HuiZhenInfo implements Serializable {
    private String consultation_title;
    private String purpose;
    private String consultation_result;
    private String consultation_opinion;
    /**
     * The participant list is null until setMember_list runs. getMember_list returns the same list
     * object rather than a copy, so changes made through it affect this bean.
     */
    private List<MemberListEntity> member_list;

    public void setConsultation_title(String consultation_title) {
        this.consultation_title = consultation_title;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setConsultation_result(String consultation_result) {
        this.consultation_result = consultation_result;
    }

    public void setConsultation_opinion(String consultation_opinion) {
        this.consultation_opinion = consultation_opinion;
    }

    public void setMember_list(List<MemberListEntity> member_list) {
        this.member_list = member_list;
    }

    public String getConsultation_title() {
        return consultation_title;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getConsultation_result() {
        return consultation_result;
    }

    public String getConsultation_opinion() {
        return consultation_opinion;
    }

    public List<MemberListEntity> getMember_list() {
        return member_list;
    }
}
