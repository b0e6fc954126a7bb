/*
 * Turns a menu or message payload into url, params and title strings and passes them to the
 * private toActivity. The JSON overload reads these from the "url", "params" and "note" keys and
 * uses an empty item id.
 */
package com.ixdavex.yjy.utils;

import android.content.Context;

import com.ixdavex.bybaselib.util.Logger;

import org.json.JSONObject;

public class JumpsActivityUtil {

    public static void openMenu(Context context, String itemid, String url, String param, String title) {
        toActivity(context, itemid, url, param, title);
    }

    public static void openMenu(final Context context, String extrastring) {
        try {
            JSONObject jsonobj = new JSONObject(extrastring);
            // A missing key leaves its field as the empty string rather than null.
            String url = "", param = "", title = "";
            if (jsonobj.has("url"))
                url = jsonobj.getString("url");
            if (jsonobj.has("params"))
                param = jsonobj.getString("params");
            if (jsonobj.has("note"))
                title = jsonobj.getString("note");
            if (jsonobj.has("content"))
                jsonobj.getString("content");
            toActivity(context, "", url, param, title);
        } catch (Exception e) {
            // Malformed JSON is only logged, and toActivity is not reached.
            Logger.e(e.toString());
            e.printStackTrace();
        }

    }

    private static void toActivity(Context context, String itemid, String url, String param, String title) {
    }
}
