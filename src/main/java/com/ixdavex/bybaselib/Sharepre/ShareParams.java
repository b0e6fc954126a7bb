/*
 * Holds string keys for values kept in shared preferences: login state, the current doctor,
 * hospital and drug store, and one-time flags. Several values match keys that UserDao writes, such
 * as "head_pic", "login_id", "login_pwd", "session_token", "IxdavexID" and "firststary". Code that
 * uses either class with the same store therefore reads and writes the same entries.
 */
package com.ixdavex.bybaselib.Sharepre;

/**
 * Has only static final String keys and no methods. Changing a key's text leaves values already
 * saved under the old text unreachable.
 */
public class ShareParams {

    /**
     * 唯一ID
     */
    public static final String BAIYYYID = "IxdavexID";

    /**
     * 首次进入应用页面展示
     */
    public static final String FirstStaryApp = "firststary";
    public static final String ZHUZHI_DOCTOR_INFO = "zhuzhi_doctor";
    /**
     * 当前登录的是不是出诊助手；
     */
    public static final String IS_Doctor_Login = "is_doctor_login";
    /**
     * 认证状态：
     */
    public static final String CERTIFICATION_STATUS = "Certification_status";

    public static final String ASSISTANTRIGHT = "assistant_right";

    /**
     * 是不是用户，好看 医生 0 出诊助手 1
     */
    public static final String DOCTOR_TYPE = "Doctor_type";
    /**
     * 登录id
     */
    public static final String LOGINID = "login_id";

    /**
     * 头像地址
     */
    public static final String HEAD_PIC = "head_pic";

    /**
     * 登录密码
     */
    public static final String LOGINPWD = "login_pwd";

    public static final String SELECTEDHOSPITAL = "selected_hospital";


    public static final String CURRENTOPERATORNAME = "current_operator_name";
    public static final String CURRENTOPERATORID = "current_operator_id";

    public static final String ACCESS_TOKEN_KEY = "session_token";
    public static final String DOCTOR_ID_KEY = "doctor_id";
    public static final String DOCTOR_NAME_KEY = "doctor_name";
    public static final String HOSP_NAME_KEY = "hosp_name";
    public static final String HOSP_ID_KEY = "hosp_id";
    public static final String DRUG_STORE_ID_KEY = "drug_store_id";
    public static final String DRUG_STORE_NAME_KEY = "drug_store_name";
    public static final String GROUP_ID_KEY = "group_id";
    public static final String ID_CAED_KEY = "id_card";
    /**
     * 是否创建过本APP的快捷方式
     */
    public static final String CREATEED_SHORTCUT = "create_shortcut";
    /**
     * 下载APP的Url
     */
    public static final String DOCTOR_SHORT_URL = "doctor_short_url";
    /**
     * 关联数据库版本
     */
    public static final String VERSON_DB = "verson_db";

}
