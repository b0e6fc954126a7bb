/*
 * Holds one consultation record as strings plus a list of attached picture entries, each field
 * reached through a plain setter and getter. Field names use underscores, and the accessors keep
 * them as written, for example getDoctor_head_pic, so any code that maps by accessor name sees
 * those exact names. No field is checked or derived: dates, times and the price are text, and
 * every value stays null until set. Pictures are held as ConsultationPicListEntity objects, each
 * carrying its own id, URL and object id with no link back to the outer record.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

public class ShenQingBean {
    private String consultation_id;
    private String doctor_byyy_id;                 //医生ID
    private String doctor_head_pic;         //医生图像
    private String doctor_name;            //医生名称
    private String title_name;
    private String hosp_name;                //医院名称
    private String dept_name;                //科室名称
    private String consultation_date;
    /**
     * consultation_date, start_time and end_time are independent strings; nothing here checks that
     * the start comes before the end or that they share a format.
     */
    private String start_time;
    private String end_time;
    private String consultation_price;
    private String purpose;
    private String opinion_status;
    private String opinion;
    /**
     * The setter stores the caller's list itself and the getter returns that same list, so a
     * change made through either reference shows in both; it is null if never set.
     */
    private List<ConsultationPicListEntity> consultation_pic_list;

    public String getDoctor_head_pic() {
        return doctor_head_pic;
    }

    public void setDoctor_head_pic(String doctor_head_pic) {
        this.doctor_head_pic = doctor_head_pic;
    }

    public void setConsultation_id(String consultation_id) {
        this.consultation_id = consultation_id;
    }

    public void setDoctor_byyy_id(String doctor_byyy_id) {
        this.doctor_byyy_id = doctor_byyy_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public void setHosp_name(String hosp_name) {
        this.hosp_name = hosp_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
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

    public void setConsultation_price(String consultation_price) {
        this.consultation_price = consultation_price;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setOpinion_status(String opinion_status) {
        this.opinion_status = opinion_status;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public void setConsultation_pic_list(List<ConsultationPicListEntity> consultation_pic_list) {
        this.consultation_pic_list = consultation_pic_list;
    }

    public String getConsultation_id() {
        return consultation_id;
    }

    public String getDoctor_byyy_id() {
        return doctor_byyy_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getTitle_name() {
        return title_name;
    }

    public String getHosp_name() {
        return hosp_name;
    }

    public String getDept_name() {
        return dept_name;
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

    public String getConsultation_price() {
        return consultation_price;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getOpinion_status() {
        return opinion_status;
    }

    public String getOpinion() {
        return opinion;
    }

    public List<ConsultationPicListEntity> getConsultation_pic_list() {
        return consultation_pic_list;
    }

    /**
     * A static nested class, so it can be created without an outer ShenQingBean instance and holds
     * no reference to one.
     */
    public static class ConsultationPicListEntity {
        /**
         * id : 2
         * object_id : 82
         */

        private String id;
        private String pic_url;
        /**
         * All three entity fields are strings, even the ids, so compare them with equals rather
         * than as numbers.
         */
        private String object_id;

        public void setId(String id) {
            this.id = id;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public String getId() {
            return id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getObject_id() {
            return object_id;
        }
    }
}
