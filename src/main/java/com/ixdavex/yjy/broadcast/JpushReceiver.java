/*
 * Handles JPush broadcasts by their action. An opened notification restarts the start screen with
 * the notification's extras, and a received custom message is posted on the default EventBus. Any
 * other action does nothing.
 */
package com.ixdavex.yjy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdavex.yjy.eventbus.JpushEvent;
import com.ixdavex.yjy.ui.activity.StartActivity;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：点开通知时带着通知的附加字段（JpushBean 的 JSON）打开 StartActivity，收到自定义消息时发 JpushEvent
 */
public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent start = new Intent(context, StartActivity.class);
            // Passes the extras JSON on unchanged under the key "extrastring"; the value is null
            // if the push carried none.
            start.putExtra("extrastring", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            // NEW_TASK is needed because a receiver's context is not an Activity; CLEAR_TOP
            // removes any screens above an existing StartActivity.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(start);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // The second argument is always 0 here, and subscribers get the raw message text.
            EventBus.getDefault().post(new JpushEvent(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), 0));
        }
    }
}
