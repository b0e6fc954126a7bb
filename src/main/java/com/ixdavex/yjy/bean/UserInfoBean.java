/*
 * Mutable holder for the patient's profile: identity, contact, body, card and location fields, all
 * as strings, plus a list of UserAllergicBean entries. Each getter returns its field and each
 * setter overwrites it, with no validation, trimming or conversion, so a field that is never set
 * stays null. Nothing here keeps the id and name pairs for province and city consistent, so
 * callers set both halves together.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

/**
 * The patient's profile as getBasicInfo returns it (keys as in UserInfoKey), with the patient's
 * allergy history.
 */
public class UserInfoBean {
    private String accountId;
    private String patientId;
    /**
     * Together with patientId this is the same pair that UserInfoBackBean carries, so a save reply
     * can be copied into these two fields.
     */
    private String patientCode;
    private String patientName;
    private String patientSex;
    /**
     * A string, not a date type, so no format is checked here.
     */
    private String birthday;
    /**
     * Height and weight are strings too; any unit handling or number parsing happens in callers.
     */
    private String height;
    private String weight;
    private String headPic;
    /**
     * phoneNo and areaCode are separate fields, and nothing here joins them.
     */
    private String phoneNo;
    private String areaCode;
    /**
     * Identity and card numbers are plain strings, so leading zeros and letters are kept exactly
     * as given.
     */
    private String certificateId;
    private String medicareCard;
    private String socialCard;
    /**
     * The contact's name and phone are independent; either may be set without the other.
     */
    private String emergencyContact;
    private String emergencyContactPhone;
    private String address;
    /**
     * Each id has a matching name field; setting only provinceId, for example, leaves the old
     * provinceName in place.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    /**
     * Stored as the reference given, not a copy. It is null until set and may be empty when there
     * is no history.
     */
    private List<UserAllergicBean> listPatientAllergicHistory;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientCode() {
        return patientCode;
    }

    public void setPatientCode(String patientCode) {
        this.patientCode = patientCode;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public String getMedicareCard() {
        return medicareCard;
    }

    public void setMedicareCard(String medicareCard) {
        this.medicareCard = medicareCard;
    }

    public String getSocialCard() {
        return socialCard;
    }

    public void setSocialCard(String socialCard) {
        this.socialCard = socialCard;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<UserAllergicBean> getListPatientAllergicHistory() {
        return listPatientAllergicHistory;
    }

    /**
     * Replaces the reference; later changes to the caller's list also show here.
     */
    public void setListPatientAllergicHistory(List<UserAllergicBean> listPatientAllergicHistory) {
        this.listPatientAllergicHistory = listPatientAllergicHistory;
    }
}
