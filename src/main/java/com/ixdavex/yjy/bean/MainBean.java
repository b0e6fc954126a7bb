/*
 * Bundles the pieces of one combined response into a single object: nine typed lists of item beans
 * and one telephone string, each reached only through its own getter and setter. No method builds,
 * merges or checks the lists, so the object holds whatever a caller or parser stored.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

public class MainBean {
	/**
	 * Every list starts as null and stays so until its setter runs; getters return the stored list
	 * itself rather than a copy, so a caller changing it changes this bean.
	 */
	private List<SudokuBean> mesResMenus;
	private List<StarDoctorBean> docRecommands;
	private List<GongGaoBean> mesSystemNotices;
	private List<HealthConsultation> healthConsultations;
	private List<MainRemindBean> mesToDoItems;
	private List<DynamicPictureInfo> mesDynamicPictures;
	/**
	 * Shares the HealthNewsBean element type with resInformation; the two lists are kept apart
	 * only by field, so filling one never fills the other.
	 */
	private List<HealthNewsBean> resGetHealInfo;
	private List<HealthNewsBean> resInformation;
	private List<LiveHistoryBean> liveHistory;
	/**
	 * Kept as a String, so the number keeps whatever spacing or dashes it was given.
	 */
	private String customerTelephone;

	public List<DynamicPictureInfo> getMesDynamicPictures() {
		return mesDynamicPictures;
	}

	public void setMesDynamicPictures(List<DynamicPictureInfo> mesDynamicPictures) {
		this.mesDynamicPictures = mesDynamicPictures;
	}

	public List<GongGaoBean> getMesSystemNotices() {
		return mesSystemNotices;
	}

	public void setMesSystemNotices(List<GongGaoBean> mesSystemNotices) {
		this.mesSystemNotices = mesSystemNotices;
	}

	public List<MainRemindBean> getMesToDoItems() {
		return mesToDoItems;
	}

	public void setMesToDoItems(List<MainRemindBean> mesToDoItems) {
		this.mesToDoItems = mesToDoItems;
	}

	public List<SudokuBean> getMesResMenus() {
		return mesResMenus;
	}

	public void setMesResMenus(List<SudokuBean> mesResMenus) {
		this.mesResMenus = mesResMenus;
	}

	public List<StarDoctorBean> getDocRecommands() {
		return docRecommands;
	}

	public void setDocRecommands(List<StarDoctorBean> docRecommands) {
		this.docRecommands = docRecommands;
	}

	public List<HealthConsultation> getHealthConsultations() {
		return healthConsultations;
	}

	public void setHealthConsultations(List<HealthConsultation> healthConsultations) {
		this.healthConsultations = healthConsultations;
	}


	public List<HealthNewsBean> getResGetHealInfo() {
		return resGetHealInfo;
	}

	public void setResGetHealInfo(List<HealthNewsBean> resGetHealInfo) {
		this.resGetHealInfo = resGetHealInfo;
	}

	public List<LiveHistoryBean> getLiveHistory() {
		return liveHistory;
	}

	public void setLiveHistory(List<LiveHistoryBean> liveHistory) {
		this.liveHistory = liveHistory;
	}

	public List<HealthNewsBean> getResInformation() {
		return resInformation;
	}

	public void setResInformation(List<HealthNewsBean> resInformation) {
		this.resInformation = resInformation;
	}

	public String getCustomerTelephone() {
		return customerTelephone;
	}

	public void setCustomerTelephone(String customerTelephone) {
		this.customerTelephone = customerTelephone;
	}
}
