/*
 * Describes one consultation announcement for display. It holds the schedule id, the owning team,
 * the date with start and end times, the title and notes, head counts, signup state and price. It
 * also holds the initiating doctor's id, name and picture, plus hospital, department and title
 * names. Every field is a String, counts and price included, and holds whatever text was set, with
 * no parsing or checks. Because it implements Serializable, an instance can go through Java object
 * serialization.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

public class HuiZhenGongGaoBean implements Serializable {
    private String consultation_set_id;// 会诊安排id
    private String consultation_doctor_team_id;// 他制团队id
    private String team_name;// 所属团队
    private String consultation_date;// 会诊日期
    private String start_time;// 会诊开始时间
    private String end_time;// 会诊结束时间
    private String consultation_title;// 会诊标题
    private String consultation_memo;// 会诊说明
    /**
     * This field has no label. It sits beside real_count, and the bean does no arithmetic between
     * the two, so any comparison must be done by the caller after parsing both strings.
     */
    private String daily_total;
    private String real_count;// 实到人数
    /**
     * Signup state is held in two separate fields, this one and consultation_announcement_type.
     * Nothing here keeps them in step, so code that sets one must decide what to do with the
     * other.
     */
    private String is_alreay_apply;// 是否已经报名
    private String consultation_announcement_type;// 会诊申请状态，0：未报名，1：已报名
    /**
     * The price is held as text, so formatting or adding prices means parsing first and deciding
     * how to treat null or empty values.
     */
    private String consultation_price;// 会诊费用
    private String doctor_byyy_id;// 会诊发起医生id
    private String doctor_name;// 会诊发起医生
    /**
     * This field and the three below have no labels. They are plain strings carried next to the
     * initiating doctor's id and name.
     */
    private String doctor_head_pic;

    private String hosp_name;
    private String dept_name;
    private String title_name;

    /**
     * Setters store the argument exactly as given, null included; none of them trims or validates
     * it.
     */
    public void setConsultation_set_id(String consultation_set_id) {
        this.consultation_set_id = consultation_set_id;
    }

    public void setDoctor_byyy_id(String doctor_byyy_id) {
        this.doctor_byyy_id = doctor_byyy_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setConsultation_doctor_team_id(String consultation_doctor_team_id) {
        this.consultation_doctor_team_id = consultation_doctor_team_id;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setConsultation_date(String consultation_date) {
        this.consultation_date = consultation_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setConsultation_title(String consultation_title) {
        this.consultation_title = consultation_title;
    }

    public void setConsultation_memo(String consultation_memo) {
        this.consultation_memo = consultation_memo;
    }

    public void setDaily_total(String daily_total) {
        this.daily_total = daily_total;
    }

    public void setReal_count(String real_count) {
        this.real_count = real_count;
    }

    public void setIs_alreay_apply(String is_alreay_apply) {
        this.is_alreay_apply = is_alreay_apply;
    }

    /**
     * Getters return the stored string unchanged, or null for any field whose setter was never
     * called.
     */
    public String getConsultation_set_id() {
        return consultation_set_id;
    }

    public String getDoctor_byyy_id() {
        return doctor_byyy_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getConsultation_doctor_team_id() {
        return consultation_doctor_team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getConsultation_date() {
        return consultation_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getConsultation_title() {
        return consultation_title;
    }

    public String getConsultation_memo() {
        return consultation_memo;
    }

    public String getDaily_total() {
        return daily_total;
    }

    public String getReal_count() {
        return real_count;
    }

    public String getIs_alreay_apply() {
        return is_alreay_apply;
    }

    /**
     * Returns the signup code as text. Per the field note, compare it with the strings "0" and
     * "1", not with numbers.
     */
    public String getConsultation_announcement_type() {
        return consultation_announcement_type;
    }

    public void setConsultation_announcement_type(String consultation_announcement_type) {
        this.consultation_announcement_type = consultation_announcement_type;
    }

    public String getConsultation_price() {
        return consultation_price;
    }

    public void setConsultation_price(String consultation_price) {
        this.consultation_price = consultation_price;
    }

    public String getDoctor_head_pic() {
        return doctor_head_pic;
    }

    public void setDoctor_head_pic(String doctor_head_pic) {
        this.doctor_head_pic = doctor_head_pic;
    }

    public String getHosp_name() {
        return hosp_name;
    }

    public void setHosp_name(String hosp_name) {
        this.hosp_name = hosp_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }
}
