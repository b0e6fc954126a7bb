/*
 * Holds one prescription record as a patient sees it: its id, status, effective date, read flag
 * and the chosen drugstore's name, address and phone. Every value except the read flag is a string
 * passed through unchanged, and the class is serializable so a record can be handed along whole.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

/**
 * 
 * 处方单
 * 
 */
public class Cprescription implements Serializable {

	/**
	 * 是否已读
	 */
	private boolean is_read;

	/**
	 * 意向药店
	 */
	private String intent_drugstore;
	/**
	 * 药店电话
	 */
	private String drugstore_telphone;
	/**
	 * 有效日期
	 */
	private String effective_date;
	/**
	 * 药店名称
	 */
	private String drugstore_name;
	/**
	 * 处方编号
	 */
	private String prescription_id;
	/**
	 * 状态
	 */
	private String status;
	/**
	 * 药店地址
	 */
	private String drugstore_address;

	/**
	 * Named isIs_read because the boolean field is is_read and bean getters for booleans take the
	 * "is" prefix; the primitive defaults to false, so a new record reads as unread.
	 */
	public boolean isIs_read() {
		return is_read;
	}

	public void setIs_read(boolean is_read) {
		this.is_read = is_read;
	}

	public String getIntent_drugstore() {
		return intent_drugstore;
	}

	public void setIntent_drugstore(String intent_drugstore) {
		this.intent_drugstore = intent_drugstore;
	}

	public String getDrugstore_telphone() {
		return drugstore_telphone;
	}

	public void setDrugstore_telphone(String drugstore_telphone) {
		this.drugstore_telphone = drugstore_telphone;
	}

	/**
	 * The date is a plain string, and comparing it against the current day is left to callers.
	 */
	public String getEffective_date() {
		return effective_date;
	}

	public void setEffective_date(String effective_date) {
		this.effective_date = effective_date;
	}

	public String getDrugstore_name() {
		return drugstore_name;
	}

	public void setDrugstore_name(String drugstore_name) {
		this.drugstore_name = drugstore_name;
	}

	public String getPrescription_id() {
		return prescription_id;
	}

	public void setPrescription_id(String prescription_id) {
		this.prescription_id = prescription_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDrugstore_address() {
		return drugstore_address;
	}

	public void setDrugstore_address(String drugstore_address) {
		this.drugstore_address = drugstore_address;
	}

}
