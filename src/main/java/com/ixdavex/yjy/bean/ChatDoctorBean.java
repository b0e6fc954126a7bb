/*
 * Holds a doctor's profile as a flat set of fields, with one getter and setter pair per field and
 * no logic between them. Nearly every value is a string, including dates, status codes and flags,
 * so any parsing or comparison happens in the caller; the only other type is the boxed Short count
 * of QR codes. The fields carry no access modifier, so code in the same package can read or change
 * them without the accessors. Unlike most beans here, the class does not implement Serializable.
 */
package com.ixdavex.yjy.bean;

/**
 * Every field starts null after construction, since no constructor or initializer fills any of
 * them.
 */
public class ChatDoctorBean {

	/**
	 * 医生Id
	 */
	String doctorId;

	/**
	 * 性别
	 */
	String doctorSex;

	/**
	 * 电子邮箱
	 */
	String email;

	/**
	 * 证件ID:身份证或护照
	 */
	String certificateId;

	/**
	 * 出生年月
	 */
	String birthday;

	/**
	 * 毕业院校
	 */
	String graduateSchool;

	/**
	 * 个人网址
	 */
	String website;

	/**
	 * 签名密码
	 */
	String signPassword;

	/**
	 * 职称ID
	 */
	String titleId;

	/**
	 * 职称名称
	 */
	String titleName;

	/**
	 * 通信地址
	 */
	String address;

	/**
	 * 二维码数量
	 */
	Short qrCodeNum;

	/**
	 * 医生二维码
	 */
	String qrCode;

	/**
	 * 头像图片基础路径
	 */
	String headPic;

	/**
	 * 医生电子签名
	 */
	String signaturePic;

	/**
	 * 执业医师资格证号
	 */
	String practicingPhysician;

	/**
	 * 医师执业证图片基础路径
	 */
	String practicingPic;

	/**
	 * 个性签名信息
	 */
	String memo;

	/**
	 * 胸卡图片基础路径
	 */
	String employeeCardPic;

	/**
	 * 申请开户时间
	 */
	String createString;

	/**
	 * 当前状态 0：激活1：待激活
	 */
	String status;

	/**
	 * 账户审核结果
	 */
	String authString;

	/**
	 * 审核建议
	 */
	String authOpinion;

	/**
	 * 账号来源 9：后台添加 1：申请2：注册
	 */
	String accountSource;

	/**
	 * 主账号id
	 */
	String accountId;

	/**
	 * 邀请码
	 */
	String inviteCode;
	/**
	 * 类型
	 */
	String doctorType;

	/**
	 * 研究发现
	 */
	String researchFindings;

	/**
	 * 关联医院医生电话号码
	 */
	String phoneNo;

	/**
	 * 关联医院工号
	 */
	String areaCode;

	/**
	 * 医生姓名
	 */
	String doctorName;

	/**
	 * 客服医生标识
	 */
	String customServiceDoctorFlag;

	/**
	 * 客服医生邀请创建的意向用户
	 */
	String customDocAddString;

	/**
	 * 主治科室
	 */
	String attendingDept;

	/**
	 * 此属性只为存储下载的科室、职称、二级科室信息的最新时间戳，非CrmDoctor的实际属性
	 */
	String timestamp;

	/**
	 * 推荐 0推荐1不推荐
	 */
	String isRecommend;

	/**
	 * 账号来源ID 医生、患者、fhd_admin
	 */
	String accountSourceId;

	/**
	 * 介绍
	 */
	String introduction;

	/**
	 * 主账号Id
	 */
	String mainUserId;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorSex() {
		return doctorSex;
	}

	public void setDoctorSex(String doctorSex) {
		this.doctorSex = doctorSex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCertificateId() {
		return certificateId;
	}

	public void setCertificateId(String certificateId) {
		this.certificateId = certificateId;
	}

	/**
	 * Birthday is a plain string with no enforced format, so readers must parse whatever form was
	 * stored.
	 */
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGraduateSchool() {
		return graduateSchool;
	}

	public void setGraduateSchool(String graduateSchool) {
		this.graduateSchool = graduateSchool;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * Returns the stored value as it is, with no encoding or masking applied by this class.
	 */
	public String getSignPassword() {
		return signPassword;
	}

	public void setSignPassword(String signPassword) {
		this.signPassword = signPassword;
	}

	public String getTitleId() {
		return titleId;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * A boxed Short, so an unset count comes back as null, and unboxing it into a short then
	 * throws NullPointerException.
	 */
	public Short getQrCodeNum() {
		return qrCodeNum;
	}

	/**
	 * Accepts null; other values are limited to the Short range, -32768 to 32767.
	 */
	public void setQrCodeNum(Short qrCodeNum) {
		this.qrCodeNum = qrCodeNum;
	}

	/**
	 * Holds the code value itself as a string, separate from qrCodeNum; neither setter updates the
	 * other.
	 */
	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getSignaturePic() {
		return signaturePic;
	}

	public void setSignaturePic(String signaturePic) {
		this.signaturePic = signaturePic;
	}

	public String getPracticingPhysician() {
		return practicingPhysician;
	}

	public void setPracticingPhysician(String practicingPhysician) {
		this.practicingPhysician = practicingPhysician;
	}

	public String getPracticingPic() {
		return practicingPic;
	}

	public void setPracticingPic(String practicingPic) {
		this.practicingPic = practicingPic;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getEmployeeCardPic() {
		return employeeCardPic;
	}

	public void setEmployeeCardPic(String employeeCardPic) {
		this.employeeCardPic = employeeCardPic;
	}

	public String getCreateString() {
		return createString;
	}

	public void setCreateString(String createString) {
		this.createString = createString;
	}

	/**
	 * Status codes are strings, so compare them with equals on the code text, such as "0" or "1";
	 * a null status matches neither.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuthString() {
		return authString;
	}

	public void setAuthString(String authString) {
		this.authString = authString;
	}

	public String getAuthOpinion() {
		return authOpinion;
	}

	public void setAuthOpinion(String authOpinion) {
		this.authOpinion = authOpinion;
	}

	/**
	 * Handled like the status: source codes such as "9", "1" or "2" are compared as text, not as
	 * numbers.
	 */
	public String getAccountSource() {
		return accountSource;
	}

	public void setAccountSource(String accountSource) {
		this.accountSource = accountSource;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getDoctorType() {
		return doctorType;
	}

	/**
	 * Free text, with no check restricting it to known values.
	 */
	public void setDoctorType(String doctorType) {
		this.doctorType = doctorType;
	}

	public String getResearchFindings() {
		return researchFindings;
	}

	public void setResearchFindings(String researchFindings) {
		this.researchFindings = researchFindings;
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

	/**
	 * Read back unchanged, and setDoctorName accepts both empty and null names.
	 */
	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	/**
	 * The flag is kept as a string, so callers decide what text marks a customer service doctor,
	 * and null is returned when it was never set.
	 */
	public String getCustomServiceDoctorFlag() {
		return customServiceDoctorFlag;
	}

	public void setCustomServiceDoctorFlag(String customServiceDoctorFlag) {
		this.customServiceDoctorFlag = customServiceDoctorFlag;
	}

	public String getCustomDocAddString() {
		return customDocAddString;
	}

	public void setCustomDocAddString(String customDocAddString) {
		this.customDocAddString = customDocAddString;
	}

	public String getAttendingDept() {
		return attendingDept;
	}

	public void setAttendingDept(String attendingDept) {
		this.attendingDept = attendingDept;
	}

	/**
	 * Stored and returned like any other field; nothing in the class sets it, so it stays null
	 * until a caller assigns it.
	 */
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Returned as stored, so null or any text other than the two codes in the field comment passes
	 * through unchecked.
	 */
	public String getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getAccountSourceId() {
		return accountSourceId;
	}

	public void setAccountSourceId(String accountSourceId) {
		this.accountSourceId = accountSourceId;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * accountId and mainUserId are separate fields with their own accessors, and setting one
	 * leaves the other untouched.
	 */
	public String getMainUserId() {
		return mainUserId;
	}

	public void setMainUserId(String mainUserId) {
		this.mainUserId = mainUserId;
	}

}
