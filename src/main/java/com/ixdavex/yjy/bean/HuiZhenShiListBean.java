/*
 * Represents one row of a consultation list. It mixes data about the consultation itself (ids,
 * title, purpose, date and times, head counts, signup and feedback status) with data about the
 * initiating doctor, an invited doctor, a patient, a related message and its count, the
 * MemberListEntity members, a group id and several int type codes. Under the field notes, 0 in the
 * int code fields already means not signed up, no feedback, no consultation room, not
 * patient-applied and all records. So an unset bean reads as those states. Unlike
 * HuiZhenGongGaoBean and HuiZhenInfo, this class does not implement Serializable.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

public class HuiZhenShiListBean {
    private String head_pic;//头像
    private String   doctor_byyy_id;//发起医生Id
    private String   doctor_name;  //发起医生名字
    private String   team_name;  //所属团队
    /**
     * This count is an int here, while HuiZhenGongGaoBean keeps daily_total and real_count as
     * strings, so copying values between the two beans needs a parse or a conversion.
     */
    private int daily_total;
    private int real_count;  //实到人数
    private String message_id;  //会诊消息Id
    /**
     * consultation_id and consultation_set_id are independent strings. The bean does not relate
     * one to the other, so a lookup must pick whichever id the target query expects.
     */
    private String consultation_id;  //会诊Id
    private String consultation_set_id;  //会诊安排Id
    private String consultation_memo;//备注说明
    private String consultation_title;//会诊标题
    private int status;//反馈状态, 0:未反馈，1：已反馈
    private String purpose;//会诊目的
    private int consultation_announcement_type;//是否已经报名 0 未报名  1 已报名
    private String consultation_date;//会诊开始日期
    private String start_time;//开始时间
    private String end_time;//结束时间
    /**
     * The fields from here through target_doctor_head_pic describe an invited doctor and a
     * patient. They are stored apart from the initiating doctor's fields and stay null unless
     * their own setters run.
     */
    private String target_doctor_byyy_id ;//会诊医生bayyId
    private String patient_byyy_id;//病人bayyId
    private String message_purpose; //添加病人目的
    private String patient_name; //病人名称
    private String patient_head_pic; //病人图片连接
    private String target_doctor_name;  //会诊医生名字
    private String target_doctor_head_pic; //会诊医生图片连接
    private int message_count;//消息的个数

    /**
     * Holds the members, one MemberListEntity each. It is null until setMember_list runs and is
     * stored by reference, not copied.
     */
    private List<MemberListEntity> member_list;

    private int consultation_room_type;//会诊室类型 0 无会诊室 1 男科会诊室

    /**
     * This group id has no label. It is stored and returned as the exact string given.
     */
    private String group_id;
    private int is_patient_apply;//是否病人申请 0 不是 1 是
    private String date;//日期
    /**
     * The setter accepts any int, so values outside the listed 0 to 3 pass through unchanged to
     * whoever reads them.
     */
    private int consultation_record_type;//记录类型 0所有 1我报名 2我发起 3 我受邀

    /**
     * Setters store values as given, with no range or null checks. The int setters accept any
     * value, not just the codes listed in the field notes.
     */
    public void setConsultation_room_type(int consultation_room_type) {
        this.consultation_room_type = consultation_room_type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setIs_patient_apply(int is_patient_apply) {
        this.is_patient_apply = is_patient_apply;
    }

    public void setConsultation_id(String consultation_id) {
        this.consultation_id = consultation_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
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

    public void setConsultation_set_id(String consultation_set_id) {
        this.consultation_set_id = consultation_set_id;
    }

    public void setConsultation_announcement_type(int consultation_announcement_type) {
        this.consultation_announcement_type = consultation_announcement_type;
    }

    public void setDoctor_byyy_id(String doctor_byyy_id) {
        this.doctor_byyy_id = doctor_byyy_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setDaily_total(int daily_total) {
        this.daily_total = daily_total;
    }

    public void setReal_count(int real_count) {
        this.real_count = real_count;
    }

    public void setConsultation_memo(String consultation_memo) {
        this.consultation_memo = consultation_memo;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setTarget_doctor_byyy_id(String target_doctor_byyy_id) {
        this.target_doctor_byyy_id = target_doctor_byyy_id;
    }

    public void setPatient_byyy_id(String patient_byyy_id) {
        this.patient_byyy_id = patient_byyy_id;
    }

    public void setMessage_purpose(String message_purpose) {
        this.message_purpose = message_purpose;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_head_pic(String patient_head_pic) {
        this.patient_head_pic = patient_head_pic;
    }

    public void setTarget_doctor_name(String target_doctor_name) {
        this.target_doctor_name = target_doctor_name;
    }

    public void setTarget_doctor_head_pic(String target_doctor_head_pic) {
        this.target_doctor_head_pic = target_doctor_head_pic;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public void setMember_list(List<MemberListEntity> member_list) {
        this.member_list = member_list;
    }

    /**
     * Returns 0 when the value was never set, and the field note reads 0 as no consultation room.
     */
    public int getConsultation_room_type() {
        return consultation_room_type;
    }

    /**
     * Returns 0 when the value was never set, and under the field note 0 selects all records.
     */
    public int getConsultation_record_type() {
        return consultation_record_type;
    }

    public void setConsultation_record_type(int consultation_record_type) {
        this.consultation_record_type = consultation_record_type;
    }

    /**
     * date is separate from consultation_date, and this returns only what setDate stored.
     */
    public String getDate() {

        return date;
    }

    public String getGroup_id() {
        return group_id;
    }

    public int getIs_patient_apply() {
        return is_patient_apply;
    }

    public String getConsultation_id() {
        return consultation_id;
    }

    /**
     * Returns 0 when the value was never set, which matches the not-yet-given-feedback state in
     * the field note.
     */
    public int getStatus() {
        return status;
    }

    public String getPurpose() {
        return purpose;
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

    public String getConsultation_set_id() {
        return consultation_set_id;
    }

    /**
     * Returns an int code, while HuiZhenGongGaoBean returns its announcement type as a String, so
     * comparing the two needs a conversion such as "1" to 1.
     */
    public int getConsultation_announcement_type() {
        return consultation_announcement_type;
    }

    public String getDoctor_byyy_id() {
        return doctor_byyy_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getTeam_name() {
        return team_name;
    }

    /**
     * Returns 0 when the value was never set, so a missing value cannot be told apart from a real
     * zero.
     */
    public int getDaily_total() {
        return daily_total;
    }

    public int getReal_count() {
        return real_count;
    }

    public String getConsultation_memo() {
        return consultation_memo;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getTarget_doctor_byyy_id() {
        return target_doctor_byyy_id;
    }

    public String getPatient_byyy_id() {
        return patient_byyy_id;
    }

    public String getMessage_purpose() {
        return message_purpose;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_head_pic() {
        return patient_head_pic;
    }

    public String getTarget_doctor_name() {
        return target_doctor_name;
    }

    public String getTarget_doctor_head_pic() {
        return target_doctor_head_pic;
    }

    /**
     * Returns the stored count as set. Nothing here ties it to the size of any list.
     */
    public int getMessage_count() {
        return message_count;
    }

    /**
     * Returns the list object that setMember_list stored, not a copy, or null if it was never set.
     */
    public List<MemberListEntity> getMember_list() {
        return member_list;
    }


}
