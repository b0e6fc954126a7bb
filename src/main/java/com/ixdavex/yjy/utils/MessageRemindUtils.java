/*
 * Routes a url from a message or menu. Urls starting with "ixdavex" are matched exactly against
 * known values and mapped to in-app actions. Urls starting with "http" open in
 * WebViewActivityToTitle with the account id, patient id and type=mobile appended. Blank urls,
 * other schemes and unmatched "ixdavex" urls do nothing.
 */
package com.ixdavex.yjy.utils;

import android.app.Activity;
import android.content.Intent;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.eventbus.ReflashChatListEvent;
import com.ixdavex.yjy.net.MainTask;
import com.ixdavex.yjy.ui.activity.MainActivity;
import com.ixdavex.yjy.ui.activity.WebViewActivityToTitle;
import com.ixdavex.yjy.ui.activity.doctor.ConsultDoctorListActivity;

import org.greenrobot.eventbus.EventBus;

public class MessageRemindUtils {

    public static void openMenu(Activity context, String itemid, String url, String param, String title) {
        if (StringUtils.isNotBlank(url) && url.startsWith("ixdavex")) {
            // The match is on the whole string, so any extra text after a known value falls to
            // default.
            switch (url) {
                case "ixdavex://newest_chat":
                    // Acts only when called from MainActivity: it switches to fragment index 1 and
                    // posts an event so the chat list reloads.
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).switchFragment(1);
                        EventBus.getDefault().post(new ReflashChatListEvent(true, "推送刷新了"));
                    }
                    break;
                case "ixdavex://zhidingyisheng":
                    Intent intent = new Intent(context, ConsultDoctorListActivity.class);
                    intent.putExtra("doctorlist", true);
                    context.startActivity(intent);
                    // Marks the to-do item as read only when an item id came with the url.
                    if (StringUtils.isNotBlank(itemid))
                        MainTask.toreadToDoItem(itemid);
                    break;
                case "ixdavex://jianyanxiangqing":
                default:
                    break;
            }
        } else if (StringUtils.isNotBlank(url) && url.startsWith("http")) {
            Intent intent = new Intent(context, WebViewActivityToTitle.class);
            intent.putExtra("web_title", title);
            // Appends with "&" if the url already has a query and "?" otherwise, so a url ending
            // in "?a=1" becomes "?a=1&accountId=…&patientId=…&type=mobile".
            intent.putExtra("web_url", url.contains("?") ? url + "&accountId=" + UserDao.getUserId() + "&patientId=" + UserDao.getPatientId() + "&type=mobile" : url + "?accountId=" + UserDao.getUserId() + "&patientId=" + UserDao.getPatientId() + "&type=mobile");
            context.startActivity(intent);
        }
    }
}
