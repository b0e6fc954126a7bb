/*
 * Holds one drug application record: its id, patient, disease details, status, prescription
 * picture and creation time as strings, plus the list of ApplyDrugBean entries it covers. The
 * accessors only store and return values, with nothing checked or converted, so dates and status
 * codes stay in whatever string form the setter was given.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;
import java.util.List;

public class ApplyDrugListBean implements Serializable {
	private String create_datetime;
	private String disease;
	private String disease_condition;
	private String id;
	private String memo;
	private String patient_id;
	private String prescription_pic;
	private String status;
	/**
	 * Kept as a single string next to the structured list below, and the class does not keep the
	 * two in step.
	 */
	private String used_drugs;
	private List<ApplyDrugBean> list;

	public String getCreate_datetime() {
		return create_datetime;
	}

	public void setCreate_datetime(String create_datetime) {
		this.create_datetime = create_datetime;
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public String getDisease_condition() {
		return disease_condition;
	}

	public void setDisease_condition(String disease_condition) {
		this.disease_condition = disease_condition;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPatient_id() {
		return patient_id;
	}

	public void setPatient_id(String patient_id) {
		this.patient_id = patient_id;
	}

	public String getPrescription_pic() {
		return prescription_pic;
	}

	public void setPrescription_pic(String prescription_pic) {
		this.prescription_pic = prescription_pic;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUsed_drugs() {
		return used_drugs;
	}

	public void setUsed_drugs(String used_drugs) {
		this.used_drugs = used_drugs;
	}

	public List<ApplyDrugBean> getList() {
		return list;
	}

	/**
	 * Stores the given list reference itself, so later changes to that list are seen through
	 * getList, and a null list stays null.
	 */
	public void setList(List<ApplyDrugBean> list) {
		this.list = list;
	}

}
