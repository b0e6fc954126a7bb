/*
 * Stores two per-user category lists as JSON in SharePreUtil: all news categories and the
 * subscribed ones. It converts them into Tip objects for a drag-tag view. getMyTips builds the
 * subscribed tags, and getDragTips builds every category whose classify id is not among the given
 * tips. saveLastMenu turns the reordered tips back into menu beans with a sort position and
 * overwrites the subscribed list.
 */
package com.ixdavex.yjy.dao;

import com.ixdavex.bybaselib.Sharepre.SharePreUtil;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.bean.HealthNewsMenuBean;
import com.google.gson.reflect.TypeToken;
import com.wenhuaijun.easytagdragview.bean.SimpleTitleTip;
import com.wenhuaijun.easytagdragview.bean.Tip;

import java.util.ArrayList;
import java.util.List;

public class NewsMenuDao {
    /**
     * Read only by getDragTips. It returns null when nothing or only blank text is stored for the
     * current user.
     */
    private static List<HealthNewsMenuBean> getAllMenuData(){
        List<HealthNewsMenuBean> mymenu=null;
        String json = SharePreUtil.getString("news_menu_data" + UserDao.getUserId());
        mymenu = StringUtils.isNotBlank(json) ? GsonUtil.<List<HealthNewsMenuBean>>fromJson(json, new TypeToken<List<HealthNewsMenuBean>>() { }) : null;
        return mymenu;
    }
    public static List<HealthNewsMenuBean> getMyMenuData(){
        List<HealthNewsMenuBean> mymenu=null;
        String json = SharePreUtil.getString("my_news_menu_data" + UserDao.getUserId());
        mymenu = StringUtils.isNotBlank(json) ? GsonUtil.<List<HealthNewsMenuBean>>fromJson(json, new TypeToken<List<HealthNewsMenuBean>>() { }) : null;
        return mymenu;
    }
    public static void setAllMenuData(List<HealthNewsMenuBean> list){
        SharePreUtil.put("news_menu_data" + UserDao.getUserId(), GsonUtil.toJson(list));
    }
    public static void setMyMenuData(List<HealthNewsMenuBean> list){
        SharePreUtil.put("my_news_menu_data" + UserDao.getUserId(), GsonUtil.toJson(list));
    }
    public static void setMyUnMenuData(List<HealthNewsMenuBean> list){
        SharePreUtil.put("my_un_news_menu_data" + UserDao.getUserId(), GsonUtil.toJson(list));
    }
    //获取已订阅标签
    public static List<Tip> getMyTips() {
        // Returns an empty list, never null, when no subscriptions are stored.
        List<Tip> result = new ArrayList<>();
        List<HealthNewsMenuBean> mymenu= getMyMenuData();
        if (null != mymenu && mymenu.size() > 0) {
            for (HealthNewsMenuBean menu : mymenu) {
                // Each category becomes a SimpleTitleTip, with its name as the text and its
                // classify id as the id.
                SimpleTitleTip tip = new SimpleTitleTip();
                tip.setTip(menu.getClassifyName());
                tip.setId(menu.getClassifyId());
                result.add(tip);
            }
        }
        return result;
    }

    //获取未订阅标签（可拖动的标签）
    public static List<Tip> getDragTips(List<Tip> myTips) {
        // Also returns an empty list when the full category list is missing.
        List<Tip> result = new ArrayList<>();
        List<HealthNewsMenuBean> allmenu= getAllMenuData();
        if (null != allmenu && allmenu.size() > 0) {
            for (HealthNewsMenuBean menu : allmenu) {
                // Membership is decided by classify id alone, so a category whose name differs
                // from the matching tip's name still counts as subscribed.
                boolean exits = isExits(menu, myTips);
                if (!exits) {
                    SimpleTitleTip tip = new SimpleTitleTip();
                    tip.setTip(menu.getClassifyName());
                    tip.setId(menu.getClassifyId());
                    result.add(tip);
                }
            }
        }
        return result;
    }
    private static boolean isExits(HealthNewsMenuBean menu, List<Tip> myTips) {
        boolean result = false;
        // A null or empty myTips list makes every category count as unsubscribed.
        if (null != myTips && myTips.size() > 0) {
            for (Tip tip : myTips) {
                if (menu.getClassifyId().equals(tip.getId())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    /**
     * 保存最终订阅结果
     */
    public static List<HealthNewsMenuBean> saveLastMenu(List<Tip> myTips) {
        // The counter is incremented before it is used, so sort positions start at 1. For three
        // tips in the order [A,B,C], the positions are 1, 2 and 3.
        int i = 0;
        List<HealthNewsMenuBean> allmenu = new ArrayList<>();
        if (null != myTips && myTips.size() > 0) {
            for (Tip tip : myTips) {
                i++;
                HealthNewsMenuBean bean = new HealthNewsMenuBean();
                bean.setClassifyId(tip.getId());
                // Every tip must be a SimpleTitleTip, because any other Tip type makes this cast
                // throw ClassCastException.
                bean.setClassifyName(((SimpleTitleTip) tip).getTip());
                bean.setSubscribeSort(i);
                allmenu.add(bean);
            }
        }
        // This runs even when myTips is null or empty, which stores an empty list and replaces any
        // earlier subscriptions.
        setMyMenuData(allmenu);
        return allmenu;
    }

}
