/*
 * Caches the main-page bean per user and one start-advertisement bean in SharePreUtil as JSON, and
 * decodes them back on request.
 */
package com.ixdavex.yjy.dao;

import com.ixdavex.bybaselib.Sharepre.SharePreUtil;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.bean.MainBean;
import com.ixdavex.yjy.bean.StartAdvBean;
import com.google.gson.reflect.TypeToken;

public class MainDao {

    public static MainBean getMainPageData() {
        String json = SharePreUtil.getString("main_page_data" + UserDao.getUserId());
        // Returns null when nothing is cached for this user.
        MainBean mainBean = StringUtils.isNotBlank(json) ? GsonUtil.<MainBean>fromJson(json, new TypeToken<MainBean>() { }) : null;
        return mainBean;
    }

    public static void setMainPageDataBean(MainBean mainBean) {
        SharePreUtil.put("main_page_data" + UserDao.getUserId(), GsonUtil.toJson(mainBean));
    }

    public static StartAdvBean getStartAdvBean() {
        // This key has no user id, so one start-ad entry is shared by every user on the device.
        String json = SharePreUtil.getString("main_page_data" + "start_adv");
        StartAdvBean mainBean = StringUtils.isNotBlank(json) ? GsonUtil.<StartAdvBean>fromJson(json, new TypeToken<StartAdvBean>() { }) : null;
        return mainBean;
    }

    public static void setStartAdvBean(StartAdvBean mainBean) {
        SharePreUtil.put("main_page_data" + "start_adv", GsonUtil.toJson(mainBean));
    }
}
