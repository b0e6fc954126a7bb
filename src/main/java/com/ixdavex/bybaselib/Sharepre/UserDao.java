/*
 * Reads and writes the signed-in patient's session and profile, location results and a few flags,
 * each through a static getter and setter pair that calls SharePreUtil with a fixed key. The class
 * itself keeps no state; every value lives behind SharePreUtil, so a value set anywhere is seen by
 * every later get. Keys are either the constants below, inline literals, or PREFIX joined to a
 * name, as in "user_userid". Dates are stored as millisecond text and parsed back on read.
 */
package com.ixdavex.bybaselib.Sharepre;

import com.ixdavex.bybaselib.util.StringUtils;

import java.util.Date;

public class UserDao {
    /**
     * The text "+86" is the storage key used by setAreaCode and getAreaCode, not a default value;
     * getAreaCode returns whatever setAreaCode last wrote.
     */
    public static final String AREA_CODE = "+86";
    /**
     * 存储键前缀
     */
    public static final String PREFIX = "user_";
    /**
     * 登录id
     */
    public static final String LOGINID = "login_id";
    /**
     * 登录密码
     */
    public static final String LOGINPWD = "login_pwd";

    public static final String MainPageCatchData = "main_page_data";

    public static final String NewsCatchData = "news_menu_data";

    public static final String HealthNewsCatchData = "health_news_menu_data";

    public static final String MyNewsCatchData = "my_news_menu_data";

    public static final String MyHealthNewsCatchData = "my_health_news_menu_data";

    public static final String MyUnNewsCatchData = "my_un_news_menu_data";

    public static final String MyUnHealthNewsCatchData = "my_un_health_news_menu_data";


    //启动页面广告存储
    public static final String START_ADV="start_adv";

    //判断是不是首次登录
    public static final String REGFRIST_ID=" regfrist_id";
    public static final String JPush_ID="jpush_id";
    public static final String ACCESS_TOKEN_KEY = "session_token";
    public static final String CLIENT_ID_KEY = "client_id";
    public static final String PATIENT_ID_KEY = "patient_id";
    public static final String PATIENT_NAME_KEY = "patient_name";
    public static final String PATIENT_INFO= "patient_info";
    public static final String DUTY_KEY = "duty";
    public static final String PATIENT_PHONE = "patient_phone";

    public static final String REVIEW_DOCTORLIST="review_doctorlist";//已点评的医生参与点评 医生信息  是否参与点评的信息
    /**
     * 清除所有账户数据
     */
    public static void cleaAllLogininfo() {
        // Clears the session by overwriting keys rather than removing them: the access token and
        // user id get an empty string, the others null. The login id, location, hospital code and
        // name, first-login flag, push id and both stored dates are not touched, so they keep
        // their values after this call.
        UserDao.setLoginpwd(null);
        UserDao.setAccessToken("");
        UserDao.setPatientCode(null);
        UserDao.setIxdavexID(null);
        UserDao.setPatientId(null);
        UserDao.setOldPatientId(null);
        UserDao.setUserId("");
        UserDao.setPatientName(null);
        UserDao.setPatientHeadPic(null);
        UserDao.setPatientInfo(null);
        UserDao.setPatientHeight(null);
        UserDao.setPatientPhone(null);
        UserDao.setPatientSex(null);
        UserDao.setPatientBirthday(null);
        UserDao.setPatientHeight(null);
        UserDao.setHospId(null);
        UserDao.setVideoCity(null);
        UserDao.setVideoCityName(null);
        UserDao.setCertificateId(null);
    }

    public static void setAccessToken(String access_token) {
        SharePreUtil.put(ACCESS_TOKEN_KEY, access_token);
    }

    public static String getAccessToken() {
        return SharePreUtil.getString(ACCESS_TOKEN_KEY);
    }
    public static void setPatientId(String patientId) {
        SharePreUtil.put(PATIENT_ID_KEY, patientId);
    }

    public static String getPatientId(){
        return  SharePreUtil.getString(PATIENT_ID_KEY);
    }
    public static void setRegFristId(String isFirst) {
        SharePreUtil.put(REGFRIST_ID, isFirst);
    }
    public static String getRegFristId(){
        return  SharePreUtil.getString(REGFRIST_ID);
    }
    /**
     * "OldPatientId" is an inline key with no constant, so the getter below must repeat the same
     * literal.
     */
    public static void setOldPatientId(String patientId) {
        SharePreUtil.put("OldPatientId", patientId);
    }
    public static String getOldPatientId(){

        return  SharePreUtil.getString("OldPatientId");
    }
    /**
     * Prefixes "YFZ-PAT-" to the stored IxdavexID, so a stored id "123" gives "YFZ-PAT-123". The
     * result changes whenever setIxdavexID writes a new value.
     */
    public static String getHuanXinId(){

        return  "YFZ-PAT-"+ getIxdavexID();
    }
    public static String getPatientName() {
        return SharePreUtil.getString(PATIENT_NAME_KEY);
    }
    public static void setPatientName(String patientName) {
        SharePreUtil.put(PATIENT_NAME_KEY, patientName);
    }

    public static String getPatientInfo() {
        return SharePreUtil.getString(PATIENT_INFO);
    }
    public static void setPatientInfo(String patient_info) {
        SharePreUtil.put(PATIENT_INFO, patient_info);
    }
    public static void setLoginId(String loginId) {
        SharePreUtil.put(LOGINID, loginId);
    }

    public static String getLoginId() {
        return SharePreUtil.getString(LOGINID);
    }
    /**
     * 头像地址
     */
    public static String getPatientHeadPic() {
        // "head_pic" is the same text as ShareParams.HEAD_PIC, so both names reach this entry.
        return SharePreUtil.getString("head_pic");
    }

    public static void setPatientHeadPic(String headPicUrl) {
        SharePreUtil.put("head_pic", headPicUrl);
    }

    /**
     * 就诊卡号码：
     *
     * @param patientCode
     */
    public static void setPatientCode(String patientCode) {
        SharePreUtil.put("patient_code", patientCode);
    }

    /**
     * 手机号
     *
     * @param patientPhone
     */
    public static void setPatientPhone(String patientPhone) {
        // The literal "patient_phone" equals PATIENT_PHONE declared above, so the constant and
        // this method address one entry.
        SharePreUtil.put("patient_phone", patientPhone);
    }
    public static String getPatientPhone() {
        return SharePreUtil.getString("patient_phone");
    }
    public static String getPatientCode() {
        return SharePreUtil.getString("patient_code");
    }

    public static void setLoginpwd(String loginpwd) {
        SharePreUtil.put(LOGINPWD, loginpwd);
    }

    public static String getLoginpwd() {
        return SharePreUtil.getString(LOGINPWD);
    }

    public static void setVersion(String version) {
        SharePreUtil.put("version", version);
    }

    public static String getVersion() {
        return SharePreUtil.getString("version");
    }

    public static void setURL(String URL) {
        SharePreUtil.put("URL", URL);
    }

    public static String getURL() {
        return SharePreUtil.getString("URL");
    }

    /**
     * Latitude and longitude are kept as text, with no numeric check here, so getLat and getLng
     * return exactly what was stored.
     */
    public static void setLat(String lat) {
        SharePreUtil.put("lat", lat);
    }

    public static String getLat() {
        return SharePreUtil.getString("lat");
    }

    public static void setLng(String lng) {
        SharePreUtil.put("lng", lng);
    }

    public static String getLng() {
        return SharePreUtil.getString("lng");
    }

    public static String getDingWeicity() {
        return SharePreUtil.getString("DingWeicity");
    }

    public static void setDingWeicity(String DingWeicity) {
        SharePreUtil.put("DingWeicity", DingWeicity);
    }

    public static String getDingWeiprovince() {
        return SharePreUtil.getString("DingWeiprovince");
    }

    public static void setDingWeiprovince(String DingWeiprovince) {
        SharePreUtil.put("DingWeiprovince", DingWeiprovince);
    }

    public static String getDingWeidistrict() {
        return SharePreUtil.getString("DingWeidistrict");
    }

    public static void setDingWeidistrict(String setDingWeidistrict) {
        SharePreUtil.put("DingWeidistrict", setDingWeidistrict);
    }

    public static boolean isDingWeiSuccess() {
        // The explicit default makes this return false when "DingWeiSuccess" was never written.
        return SharePreUtil.getBoolean("DingWeiSuccess", false);
    }

    public static void setDingWeiSuccess(boolean DingWeiSuccess) {
        SharePreUtil.put("DingWeiSuccess", DingWeiSuccess);
    }
    public static void setPatientSex(String PatientSex) {
        SharePreUtil.put("patient_sex", PatientSex);
    }
    public static String getPatientSex() {
        return SharePreUtil.getString("patient_sex");
    }

    public static void setPatientBirthday(String PatientBirthday) {
        SharePreUtil.put("patient_birthday", PatientBirthday);
    }
    public static String getPatientBirthday() {
        return SharePreUtil.getString("patient_birthday");
    }

    public static void setCertificateId(String CertificateId) {
        SharePreUtil.put("patient_CertificateId", CertificateId);
    }
    public static String getCertificateId() {
        return SharePreUtil.getString("patient_CertificateId");
    }

    public static String getLogindate() {
        return SharePreUtil.getString("Logindate");
    }

    public static void setLogindate(String logindate) {
        SharePreUtil.put("Logindate", logindate);
    }

    /**
     * The "IxdavexID" key matches ShareParams.BAIYYYID, and the value also feeds getHuanXinId.
     */
    public static void setIxdavexID(String IxdavexID) {
        SharePreUtil.put("IxdavexID", IxdavexID);
    }

    public static String getIxdavexID() {
        return SharePreUtil.getString("IxdavexID");
    }

    /**
     * Stores an int under "firststary", the key ShareParams.FirstStaryApp also names;
     * getFirstStart reads it back through getInt with no explicit default.
     */
    public static void setFirstStart(int firststart) {
        SharePreUtil.put("firststary", firststart);
    }

    public static int getFirstStart() {
        return SharePreUtil.getInt("firststary");
    }

    public static void setAreaCode(String areacode) {
        SharePreUtil.put(AREA_CODE, areacode);
    }

    public static String getAreaCode() {
        return SharePreUtil.getString(AREA_CODE);
    }

    public static void setJPush_ID(String RegistrationId) {
        SharePreUtil.put(JPush_ID, RegistrationId);
    }
    public static String getJPush_ID() {
        return SharePreUtil.getString(JPush_ID);
    }

    /**
     * Stored under "user_userid"; cleaAllLogininfo writes an empty string here rather than null.
     */
    public static void setUserId(String userid) {
        SharePreUtil.put(PREFIX + "userid", userid);
    }

    public static String getUserId() {
        return SharePreUtil.getString(PREFIX + "userid");
    }

    public static boolean getIsNotFirstLogin() {
        // Reads "user_firstlogin" with no explicit default, unlike isDingWeiSuccess.
        return SharePreUtil.getBoolean(PREFIX + "firstlogin");
    }

    /**
     * The argument is stored unchanged, and getIsNotFirstLogin returns that same value.
     */
    public static void setIsNotFirstLogin(boolean isFirstLogin) {
        SharePreUtil.put(PREFIX + "firstlogin", isFirstLogin);
    }

    public static String getHospCode() {
        return SharePreUtil.getString(PREFIX + "HospCode");
    }

    public static void setHospCode(String HospCode) {
        SharePreUtil.put(PREFIX + "HospCode", HospCode);
    }

    public static String getHospName() {
        return SharePreUtil.getString(PREFIX + "HospName");
    }

    public static void setHospName(String HospCode) {
        SharePreUtil.put(PREFIX + "HospName", HospCode);
    }
    public static String getHospId() {
        return SharePreUtil.getString(PREFIX + "HospId");
    }

    public static void setHospId(String hospid) {
        SharePreUtil.put(PREFIX + "HospId", hospid);
    }
    public static String getVideoCity() {
        return SharePreUtil.getString(PREFIX + "VideoCity");
    }

    public static void setVideoCity(String VideoCity) {
        SharePreUtil.put(PREFIX + "VideoCity", VideoCity);
    }
    public static String getVideoCityName() {
        return SharePreUtil.getString(PREFIX + "VideoCityName");
    }

    public static void setVideoCityName(String VideoCity) {
        SharePreUtil.put(PREFIX + "VideoCityName", VideoCity);
    }

    public static void setLastLoginDate(Date date) {
        // Stores date.getTime() as decimal text, so a Date 1500 ms after the epoch is saved as
        // "1500". The date must be non-null, since getTime is called on it.
        SharePreUtil.put(PREFIX + "lastlogindate", date.getTime() + "");
    }

    /**
     * Returns null when isNotBlank rejects the stored text. Otherwise Long.valueOf parses it, so
     * "1500" comes back as new Date(1500). Text that is not a whole number makes Long.valueOf
     * throw NumberFormatException.
     */
    public static Date getLastLoginDate() {
        Date lastLoginDate = null;
        if (StringUtils.isNotBlank(SharePreUtil.getString(PREFIX + "lastlogindate"))) {
            Long sec = Long.valueOf(SharePreUtil.getString(PREFIX + "lastlogindate"));
            if (sec != null) {
                lastLoginDate = new Date(sec.longValue());
            }
        }
        return lastLoginDate;
    }

    /**
     * Uses the same millisecond text format as setLastLoginDate, under "user_LastLocation". It
     * holds a time, while coordinates stay under "lat" and "lng".
     */
    public static void setLastLocation(Date date) {
        SharePreUtil.put(PREFIX + "LastLocation", date.getTime() + "");
    }

    /**
     * Mirrors getLastLoginDate for "user_LastLocation": blank text gives null, digits give a Date,
     * and other text throws.
     */
    public static Date getLastLocation() {
        Date lastLoginDate = null;
        if (StringUtils.isNotBlank(SharePreUtil.getString(PREFIX + "LastLocation"))) {
            Long sec = Long.valueOf(SharePreUtil.getString(PREFIX + "LastLocation"));
            if (sec != null) {
                lastLoginDate = new Date(sec.longValue());
            }
        }
        return lastLoginDate;
    }
    public static void setPatientHeight(String height) {
        SharePreUtil.put(PREFIX + "patient_height", height);
    }
    public static String getPatientHeight() {
        return SharePreUtil.getString(PREFIX + "patient_height");
    }

    public static void setOutpatientNumber(String OutpatientNumber) {
        SharePreUtil.put(PREFIX + "OutpatientNumber", OutpatientNumber);
    }
    public static String getOutpatientNumber() {
        return SharePreUtil.getString(PREFIX + "OutpatientNumber");
    }
    public static void setCustomerTelephone(String CustomerTelephone) {
        SharePreUtil.put(PREFIX + "CustomerTelephone", CustomerTelephone);
    }
    public static String getCustomerTelephone() {
        return SharePreUtil.getString(PREFIX + "CustomerTelephone");
    }
    /**
     * The caller's text is stored unchanged; this class does no parsing, and the getter returns
     * the same text.
     */
    public static void setReviewDoctorListBaen(String ReviewDoctorListBaen) {
        SharePreUtil.put(REVIEW_DOCTORLIST, ReviewDoctorListBaen);
    }
    public static String getReviewDoctorListBaen() {
        return SharePreUtil.getString(REVIEW_DOCTORLIST);
    }

}
