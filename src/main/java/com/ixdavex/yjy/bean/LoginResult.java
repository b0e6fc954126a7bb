/*
 * Carries the account and patient profile as mutable strings, plus one merge method. A caller
 * fills the object from a login, registration or token refresh result. It can then call
 * parseFromUserInfo with a freshly fetched UserInfoBean, which refreshes the profile fields in
 * place and leaves any field the info returns as null unchanged. The merge never touches
 * accountId, mainUserId, yfzPatientId or token, so those keep the values set at login.
 */
package com.ixdavex.yjy.bean;

/**
 * 登录、注册、刷新令牌返回的账户与患者资料（存于 UserDao 的 patient_info）
 */
public class LoginResult {

    /**
     * 账户id（请求头 userId）
     */
    private String accountId;
    /**
     * 患者id
     */
    private String patientId;
    /**
     * 患者编号
     */
    private String patientCode;
    /**
     * 内部用户id
     */
    private String mainUserId;
    /**
     * 旧系统患者id
     */
    private String yfzPatientId;
    /**
     * 访问令牌
     */
    private String token;
    /**
     * 登录手机号
     */
    private String phoneNo;
    /**
     * 国家区号
     */
    private String areaCode;
    /**
     * 姓名
     */
    private String patientName;
    /**
     * 性别：1 男，2 女
     */
    private String patientSex;
    /**
     * 出生日期 yyyy-MM-dd
     */
    private String birthday;
    /**
     * 头像地址
     */
    private String headPic;
    /**
     * 身高 cm
     */
    private String height;
    /**
     * 体重 kg
     */
    private String weight;
    /**
     * 身份证号
     */
    private String certificateId;
    /**
     * 医保卡号
     */
    private String medicareCard;
    /**
     * 社保卡号
     */
    private String socialCard;
    /**
     * 紧急联系人
     */
    private String emergencyContact;
    /**
     * 紧急联系人电话
     */
    private String emergencyContactPhone;
    /**
     * 住址
     */
    private String address;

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

    /**
     * Not changed by parseFromUserInfo; after construction, only setMainUserId changes it.
     */
    public String getMainUserId() {
        return mainUserId;
    }

    public void setMainUserId(String mainUserId) {
        this.mainUserId = mainUserId;
    }

    public String getYfzPatientId() {
        return yfzPatientId;
    }

    public void setYfzPatientId(String yfzPatientId) {
        this.yfzPatientId = yfzPatientId;
    }

    /**
     * Not changed by parseFromUserInfo; only setToken replaces it, so after a profile refresh this
     * value is still the one from login or token refresh.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * Returned as stored text; the field's "1" and "2" codes are not checked, so any other value
     * passes through unchanged.
     */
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

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    /**
     * Text in centimetres, neither parsed nor range-checked here, so "170" and "170.5" are both
     * kept exactly as given.
     */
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

    /**
     * 用取回的个人资料更新本地资料（资料里为空的项不覆盖）
     */
    public void parseFromUserInfo(UserInfoBean info) {
        // A null info returns at once and leaves every field unchanged.
        if (info == null) {
            return;
        }
        // Only null counts as missing: a non-null value replaces the stored one, and that includes
        // an empty string. For example, if the stored patientId is "7" and the info returns null,
        // the id stays "7".
        if (info.getPatientId() != null) {
            patientId = info.getPatientId();
        }
        if (info.getPatientCode() != null) {
            patientCode = info.getPatientCode();
        }
        if (info.getPatientName() != null) {
            patientName = info.getPatientName();
        }
        if (info.getPatientSex() != null) {
            patientSex = info.getPatientSex();
        }
        if (info.getBirthday() != null) {
            birthday = info.getBirthday();
        }
        if (info.getHeadPic() != null) {
            headPic = info.getHeadPic();
        }
        if (info.getHeight() != null) {
            height = info.getHeight();
        }
        if (info.getWeight() != null) {
            weight = info.getWeight();
        }
        // The certificate and card numbers follow the same null-only rule, so a profile fetch that
        // omits them keeps the stored numbers.
        if (info.getCertificateId() != null) {
            certificateId = info.getCertificateId();
        }
        if (info.getMedicareCard() != null) {
            medicareCard = info.getMedicareCard();
        }
        if (info.getSocialCard() != null) {
            socialCard = info.getSocialCard();
        }
        if (info.getEmergencyContact() != null) {
            emergencyContact = info.getEmergencyContact();
        }
        if (info.getEmergencyContactPhone() != null) {
            emergencyContactPhone = info.getEmergencyContactPhone();
        }
        if (info.getAddress() != null) {
            address = info.getAddress();
        }
        // Each check touches only its own field, so the order of these sixteen copies does not
        // change the result.
        if (info.getPhoneNo() != null) {
            phoneNo = info.getPhoneNo();
        }
        if (info.getAreaCode() != null) {
            areaCode = info.getAreaCode();
        }
    }
}
