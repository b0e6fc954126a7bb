/*
 * Declares a broadcast receiver together with a public action constant that names an alarm-refresh
 * intent.
 */
package com.ixdavex.yjy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_REFRESH_ALARM = "com.ixdavex.yjy.ACTION_REFRESH_ALARM";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
