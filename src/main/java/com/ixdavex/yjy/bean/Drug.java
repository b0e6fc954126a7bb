/*
 * Describes a drug as held in a doctor's drug box or on a prescription: codes, names, spec, form,
 * maker, type, status and usage, all as strings. Equality and hashing use only drugCode, so two
 * Drug objects with the same code count as the same drug in sets and list lookups whatever their
 * other fields hold.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

/**
 * 
 * 药品信息
 * 
 */

public class Drug implements Serializable {

	/**
	 * 药物编号
	 */
	private String drugCode;
	/**
	 * 药品包装名称
	 */
	private String packageChineseName;
	/**
	 * 状态
	 */
	private String status;
	/**
	 * 医生id(盒子里面的药)
	 */
	private String doctorId;
	/**
	 * 商品名称
	 */
	private String drugTradeName;
	/**
	 * 药品规格
	 */
	private String spec;
	/**
	 * 药品剂型描述
	 */
	private String form;
	/**
	 * 药厂
	 */
	private String manufacturer;

	/**
	 * 文字图片
	 */
	private String textAndPictures;
	/**
	 * 是否在我的药盒里
	 */
	private String isInMedicalChest;
	/**
	 * 药物主键ID
	 */
	private String drugId;
	/**
	 * 记录创建时间
	 */
	private String createDate;
	/**
	 * 药品种类
	 */
	private String drugType;

	/**
	 * 处方药品数量
	 */
	private String ammount = "1";

	/**
	 * 药品的用法，用来描述和记录处方药品的使用方法
	 */
	private String usage;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDrugCode() {
		return drugCode;
	}

	public void setDrugCode(String drugCode) {
		this.drugCode = drugCode;
	}

	public String getPackageChineseName() {
		return packageChineseName;
	}

	public void setPackageChineseName(String packageChineseName) {
		this.packageChineseName = packageChineseName;
	}

	public String getDrugTradeName() {
		return drugTradeName;
	}

	public void setDrugTradeName(String drugTradeName) {
		this.drugTradeName = drugTradeName;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getTextAndPictures() {
		return textAndPictures;
	}

	public void setTextAndPictures(String textAndPictures) {
		this.textAndPictures = textAndPictures;
	}

	public String getIsInMedicalChest() {
		return isInMedicalChest;
	}

	public void setIsInMedicalChest(String isInMedicalChest) {
		this.isInMedicalChest = isInMedicalChest;
	}

	public String getDrugId() {
		return drugId;
	}

	public void setDrugId(String drugId) {
		this.drugId = drugId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getDrugType() {
		return drugType;
	}

	public void setDrugType(String drugType) {
		this.drugType = drugType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The quantity starts as "1" rather than null, so a drug whose quantity was never set reads
	 * back as one unit.
	 */
	public String getAmmount() {
		return ammount;
	}

	public void setAmmount(String ammount) {
		this.ammount = ammount;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	@Override
	public boolean equals(Object o) {

		// Only another Drug is compared by code; any other object falls back to Object.equals,
		// which compares identity and so gives false for a non-Drug.
		if (o instanceof Drug) {
			Drug drug = (Drug) o;
			// Calls equals on this object's drugCode, so a Drug with a null code throws
			// NullPointerException here, while a null code on the other Drug just gives false.
			return (this.drugCode.equals(drug.drugCode));
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		// Hashes the same single field that equals compares, so equal drugs get equal hashes, and
		// a null code hashes to 0.
		return drugCode == null ? 0 : drugCode.hashCode();
	}

	@Override
	public String toString() {
		// Prints only drugCode, packageChineseName and status, for example Drug{drugCode='A1',
		// packageChineseName='x', status='1'}, with unset fields shown as null.
		return "Drug{" + "drugCode='" + drugCode + '\'' + ", packageChineseName='" + packageChineseName + '\''
				+ ", status='" + status + '\'' + '}';
	}
}
