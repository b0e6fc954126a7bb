/*
 * Copies the fields of a login response into UserDao storage, sets the not-first-login flag, and
 * records the login time. The whole bean is also stored as JSON.
 */
package com.ixdavex.yjy.utils;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.yjy.bean.LoginResult;

import java.util.Date;

public class UserDaoUtil {

    public static void saveData(LoginResult bean) {
        UserDao.setIsNotFirstLogin(true);// 已经登录过
        // The time of this call on the device, not a value from the server.
        UserDao.setLastLoginDate(new Date());
        // The phone number is stored twice: as the login id here and as the patient phone below.
        UserDao.setLoginId(bean.getPhoneNo());////////////////////////登录账号
        UserDao.setAreaCode(bean.getAreaCode());////////////////////////地区编码
        UserDao.setAccessToken(bean.getToken());////////////////////////token
        UserDao.setPatientCode(bean.getPatientCode());
        UserDao.setIxdavexID(bean.getMainUserId());////////////////////////内部ID
        UserDao.setPatientId(bean.getPatientId());////////////////////////内部ID
        UserDao.setOldPatientId(bean.getYfzPatientId());
        UserDao.setUserId(bean.getAccountId());////////////////////////内部ID
        UserDao.setPatientName(bean.getPatientName());////////////////////////用户名称
        UserDao.setPatientHeadPic(bean.getHeadPic());// 头像
        // The bean is serialized with Gson, so fields not saved one by one can still be read back
        // from it.
        UserDao.setPatientInfo(GsonUtil.toJson(bean));// 用户信息
        UserDao.setPatientHeight(bean.getHeight());
        UserDao.setPatientPhone(bean.getPhoneNo());
        UserDao.setPatientSex(bean.getPatientSex());
        UserDao.setPatientBirthday(bean.getBirthday());
        UserDao.setCertificateId(bean.getCertificateId());
    }
}
