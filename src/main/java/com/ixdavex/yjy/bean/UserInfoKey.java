/*
 * Defines key names as string constants, one per user attribute, so code that reads or writes user
 * data under a string key shares one spelling. Each constant's value is exactly its own
 * identifier; for example, patientId holds "patientId". The class has no methods and no instance
 * state.
 */
package com.ixdavex.yjy.bean;

public class UserInfoKey {
    /**
     * These are public static final String fields initialised with literals, so they are
     * compile-time constants that Java copies into the classes using them. Changing a value
     * therefore requires those classes to be recompiled.
     */
    public static final String patientId = "patientId";		//数据库主键
    public static final String patientSex = "patientSex";						//性别
    public static final String socialCard = "socialCard";		//社保卡
    public static final String regionName = "regionName";		//院区名称
    public static final String deviceType = "deviceType";
    public static final String certificateId = "certificateId";		//身份证号
    public static final String provinceName = "provinceName";		//省份名称
    public static final String height = "height";						//身高
    public static final String patientName = "patientName";		//姓名
    public static final String phoneNo = "phoneNo";		//手机号
    public static final String email = "email";		//电子邮箱
    public static final String weight = "weight";		//体重
    public static final String signPassword = "signPassword";		//签名
    public static final String provinceId = "provinceId";		//省份ID
    public static final String status = "status";
    public static final String cityName = "cityName";		//城市名称
    public static final String sourceDetail = "sourceDetail";
    public static final String address = "address";		//地址
    public static final String areaCode = "areaCode";		//固定电话区域号
    public static final String cityId = "cityId";		//城市ID
    public static final String accountId = "accountId";
    public static final String accountSource = "accountSource";
    public static final String patientCode = "patientCode";
    public static final String medicareCard = "medicareCard";		//医保卡
    public static final String regionId = "regionId";		//院区ID
    public static final String createDate = "createDate";		//创建时间
    public static final String birthday = "birthday";		//出生年月
    public static final String emergencyContactPhone = "emergencyContactPhone";		//紧急联系人号码
    public static final String headPic = "headPic";		//上传头像
    public static final String emergencyContact = "emergencyContact";		//紧急联系人

}
