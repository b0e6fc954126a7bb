/*
 * Holds one prescription: patient, doctor, hospital and drugstore details, diagnosis and status
 * codes, all as Strings, plus a list of DrugBean lines. Code fields such as is_allergic,
 * patient_sex and prescription_type keep their numeric codes as text, so checks must compare
 * strings like "1" and "2". The dose, disease_type and take_note fields sit beside the others with
 * no link in code to prescription_type. Nothing here validates or parses any value.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

public class PrescriptionListBean {

	/**
	 * access_token :
	 * allergic :
	 * area_code :
	 * birthday :
	 * captcha : 130
	 * diagnose :上呼吸道感染、支气管炎
	 * doctor_id : 10001
	 * doctor_name :
	 * drugstore_address :
	 * drugstore_id : 10003
	 * drugstore_name :
	 * drugstore_telephone :
	 * effective_date : 2016-01-12 11:05:06
	 * fetch_date : 2016-01-12
	 * hosp : 10000
	 * hosp_name :
	 * is_allergic : 2            // 过敏（1：否，2：是）
	 * lPDrugDetail : []
	 * operator_name :
	 * order_status : 0
	 * patient_address :
	 * patient_id :
	 * patient_name :
	 * patient_phone :
	 * patient_sex : 2           //性别（1：女，2：男）
	 * prescription_id : 22
	 * prescription_type : 1 //处方单类型（1：西药，2:中药）
	 * signature_pic :
	 * status :
	 * symptom : 咳嗽 吐黄痰
	 * symptom_id : BZ547
	 */

	private String access_token;
	/**
	 * Free-text allergy field kept apart from the is_allergic code; no code keeps the two
	 * consistent, so setting one leaves the other unchanged.
	 */
	private String allergic;
	private String area_code;
	private String birthday;
	/**
	 * A String even when numeric, such as "130" in the sample, so leading zeros survive but
	 * numeric comparisons need parsing.
	 */
	private String captcha;
	private String diagnose;
	private String doctor_id;
	private String doctor_name;
	private String drugstore_address;
	private String drugstore_id;
	private String drugstore_name;
	private String drugstore_telephone;
	/**
	 * Date-time text in the sample's yyyy-MM-dd HH:mm:ss shape; it is never parsed, so ordering or
	 * comparing dates is left to callers.
	 */
	private String effective_date;
	/**
	 * Date-only text in yyyy-MM-dd shape, unlike effective_date, which also carries a time.
	 */
	private String fetch_date;
	/**
	 * Hospital id as text, "10000" in the sample, kept beside hosp_name; the name is not looked up
	 * from the id here.
	 */
	private String hosp;
	private String hosp_name;
	/**
	 * Code "1" or "2" as text; compare with equals, since null or any other string matches neither
	 * code.
	 */
	private String is_allergic;
	private String operator_name;
	/**
	 * Order status code, "0" in the sample, kept apart from status; no code here ties the two
	 * together.
	 */
	private String order_status;
	private String patient_address;
	private String patient_id;
	private String patient_name;
	private String patient_phone;
	/**
	 * Sex code as text, "1" or "2"; an unset value is null and matches neither.
	 */
	private String patient_sex;
	private String prescription_id;
	/**
	 * Type code as text, with "1" and "2" listed in the note above; changing it changes no other
	 * field.
	 */
	private String prescription_type;
	private String signature_pic;
	private String status;
	private String symptom;
	private String symptom_id;
	//获取服中药信息
	private List<DrugBean> lPDrugDetail;
	//获取中药信息中添加的几个字段
	private String dose;
	/**
	 * Added alongside dose and take_note; like them, it stays null unless a caller sets it,
	 * whatever prescription_type holds.
	 */
	private String disease_type;
	private String  take_note;

	public String getDisease_type() {
		return disease_type;
	}

	public void setDisease_type(String disease_type) {
		this.disease_type = disease_type;
	}

	public String getTake_note() {
		return take_note;
	}

	public void setTake_note(String take_note) {
		this.take_note = take_note;
	}

	public String getDose() {
		return dose;
	}

	public void setDose(String dose) {
		this.dose = dose;
	}


	/**
	 * The token is carried inside the prescription object as a plain String field, stored and
	 * returned unchanged.
	 */
	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getAllergic() {
		return allergic;
	}

	public void setAllergic(String allergic) {
		this.allergic = allergic;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getDiagnose() {
		return diagnose;
	}

	public void setDiagnose(String diagnose) {
		this.diagnose = diagnose;
	}

	public String getDoctor_id() {
		return doctor_id;
	}

	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public String getDrugstore_address() {
		return drugstore_address;
	}

	public void setDrugstore_address(String drugstore_address) {
		this.drugstore_address = drugstore_address;
	}

	public String getDrugstore_id() {
		return drugstore_id;
	}

	public void setDrugstore_id(String drugstore_id) {
		this.drugstore_id = drugstore_id;
	}

	public String getDrugstore_name() {
		return drugstore_name;
	}

	public void setDrugstore_name(String drugstore_name) {
		this.drugstore_name = drugstore_name;
	}

	public String getDrugstore_telephone() {
		return drugstore_telephone;
	}

	public void setDrugstore_telephone(String drugstore_telephone) {
		this.drugstore_telephone = drugstore_telephone;
	}

	public String getEffective_date() {
		return effective_date;
	}

	public void setEffective_date(String effective_date) {
		this.effective_date = effective_date;
	}

	public String getFetch_date() {
		return fetch_date;
	}

	public void setFetch_date(String fetch_date) {
		this.fetch_date = fetch_date;
	}

	public String getHosp() {
		return hosp;
	}

	public void setHosp(String hosp) {
		this.hosp = hosp;
	}

	public String getHosp_name() {
		return hosp_name;
	}

	public void setHosp_name(String hosp_name) {
		this.hosp_name = hosp_name;
	}

	public String getIs_allergic() {
		return is_allergic;
	}

	public void setIs_allergic(String is_allergic) {
		this.is_allergic = is_allergic;
	}


	/**
	 * Returns the stored list itself, not a copy. It is null until setlPDrugDetail runs, while []
	 * in the sample is an empty list, so callers should handle both cases.
	 */
	public List<DrugBean> getlPDrugDetail() {
		return lPDrugDetail;
	}

	public void setlPDrugDetail(List<DrugBean> lPDrugDetail) {
		this.lPDrugDetail = lPDrugDetail;
	}

	public String getOperator_name() {
		return operator_name;
	}

	public void setOperator_name(String operator_name) {
		this.operator_name = operator_name;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getPatient_address() {
		return patient_address;
	}

	public void setPatient_address(String patient_address) {
		this.patient_address = patient_address;
	}

	public String getPatient_id() {
		return patient_id;
	}

	public void setPatient_id(String patient_id) {
		this.patient_id = patient_id;
	}

	public String getPatient_name() {
		return patient_name;
	}

	public void setPatient_name(String patient_name) {
		this.patient_name = patient_name;
	}

	public String getPatient_phone() {
		return patient_phone;
	}

	public void setPatient_phone(String patient_phone) {
		this.patient_phone = patient_phone;
	}

	public String getPatient_sex() {
		return patient_sex;
	}

	public void setPatient_sex(String patient_sex) {
		this.patient_sex = patient_sex;
	}

	public String getPrescription_id() {
		return prescription_id;
	}

	public void setPrescription_id(String prescription_id) {
		this.prescription_id = prescription_id;
	}

	public String getPrescription_type() {
		return prescription_type;
	}

	public void setPrescription_type(String prescription_type) {
		this.prescription_type = prescription_type;
	}

	public String getSignature_pic() {
		return signature_pic;
	}

	public void setSignature_pic(String signature_pic) {
		this.signature_pic = signature_pic;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSymptom() {
		return symptom;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public String getSymptom_id() {
		return symptom_id;
	}

	public void setSymptom_id(String symptom_id) {
		this.symptom_id = symptom_id;
	}
}
