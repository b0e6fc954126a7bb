/*
 * Keeps a per-patient search history as a JSON string list in SharePreUtil, under "searchhistory"
 * followed by the patient id. MainSearchDao uses the same prefix, but with the user id.
 */
package com.ixdavex.yjy.dao;

import com.ixdavex.bybaselib.Sharepre.SharePreUtil;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HealthNewsSearchDao {
    private static final String SEARCHHISTORY = "searchhistory";

    public static List<String> getHistoryData() {
        String json = SharePreUtil.getString(SEARCHHISTORY + UserDao.getPatientId());
        // Returns null, not an empty list, when nothing or only blank text is stored.
        List<String> bean = StringUtils.isNotBlank(json) ? GsonUtil.<List<String>>fromJson(json, new TypeToken<List<String>>() { }) : null;
        return bean;
    }

    public static void setHistoryData(List<String> bean) {
        SharePreUtil.put(SEARCHHISTORY + UserDao.getPatientId(), GsonUtil.toJson(bean));
    }

    public static void setHistoryData(String bean) {
        // Adds a term only if it is absent. Entries from index 4 onward are dropped before the new
        // term goes to the front, so at most 5 entries are kept, newest first. For example, six
        // stored [a,b,c,d,e,f] become [new,a,b,c,d].
        List<String> historyData = getHistoryData();
        boolean isAdd = true;
        if (null != historyData) {
            for (String string : historyData) {
                if (bean.equals(string)) {
                    isAdd = false;
                }
            }
        }
        // 不重复才进行添加
        if (isAdd) {
            // Reads the stored JSON again instead of reusing historyData. Both come from the same
            // key.
            String json = SharePreUtil.getString(SEARCHHISTORY + UserDao.getPatientId());
            List<String> strs = null;
            if (StringUtils.isNotBlank(json)) {
                strs = GsonUtil.<List<String>>fromJson(json, new TypeToken<List<String>>() {
                });
                for (int i = strs.size() - 1; i >= 4; i--) {
                    strs.remove(i);
                }
                strs.add(0, bean);
            } else {
                strs = new ArrayList<String>();
                strs.add(bean);
            }
            SharePreUtil.put(SEARCHHISTORY + UserDao.getPatientId(), GsonUtil.toJson(strs));
        }
    }

    public static void cleanHistoryData() {
        SharePreUtil.put(SEARCHHISTORY + UserDao.getPatientId(), null);
    }
}
