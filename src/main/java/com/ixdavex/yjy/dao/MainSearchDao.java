/*
 * Caches the hot-search list under a single global key and keeps a per-user search history under
 * "searchhistory" followed by the user id, both as JSON in SharePreUtil.
 */
package com.ixdavex.yjy.dao;

import com.ixdavex.bybaselib.Sharepre.SharePreUtil;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.bean.PopularSearchBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MainSearchDao {
    private static final String SEARCHHOT = "SEARCHHOT";
    private static final String SEARCHHISTORY = "searchhistory";

    public static List<PopularSearchBean> getHotData() {
        // The hot list is not tied to any user. Null means nothing or only blank text is stored.
        String json = SharePreUtil.getString(SEARCHHOT);
        List<PopularSearchBean> bean = StringUtils.isNotBlank(json) ? GsonUtil.<List<PopularSearchBean>>fromJson(json, new TypeToken<List<PopularSearchBean>>() { }) : null;
        return bean;
    }

    public static void setHotData(List<PopularSearchBean> bean) {
        SharePreUtil.put(SEARCHHOT, GsonUtil.toJson(bean));
    }

    public static List<String> getHistoryData() {
        String json = SharePreUtil.getString(SEARCHHISTORY+UserDao.getUserId());
        // Returns null when there is no stored history, not an empty list.
        List<String> bean = StringUtils.isNotBlank(json) ? GsonUtil.<List<String>>fromJson(json, new TypeToken<List<String>>() { }) : null;
        return bean;
    }

    public static void setHistoryData(List<String> bean) {
        SharePreUtil.put(SEARCHHISTORY + UserDao.getUserId(), GsonUtil.toJson(bean));
    }

    public static void setHistoryData(String bean) {
        // Adding a term is skipped when an equal string is already stored, so duplicates never
        // reach the list.
        List<String> historyData = getHistoryData();
        boolean isAdd = true;
        if (null!=historyData){
            for (String string : historyData) {
                if (bean.equals(string)){
                    isAdd = false;
                }
            }
        }
        // 不重复才进行添加
        if (isAdd) {
            // Reads the JSON again from the same key that historyData came from.
            String json = SharePreUtil.getString(SEARCHHISTORY + UserDao.getUserId());
            List<String> strs = null;
            if (StringUtils.isNotBlank(json)) {
                strs = GsonUtil.<List<String>>fromJson(json, new TypeToken<List<String>>() {
                });
                // Removes indexes 4 and above so that the insert below caps the list at 5. For
                // example, three stored [x,y,z] skip this loop and become [w,x,y,z]. Seven stored
                // entries shrink to 4 and then grow to 5.
                for (int i = strs.size() - 1; i >= 4; i--) {
                    strs.remove(i);
                }
                strs.add(0, bean);
            } else {
                strs = new ArrayList<String>();
                strs.add(bean);
            }
            SharePreUtil.put(SEARCHHISTORY + UserDao.getUserId(), GsonUtil.toJson(strs));
        }
    }
}
