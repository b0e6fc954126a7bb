/*
 * Stand-in for the analytics service's (Umeng) MobclickAgent, which no registry serves here.
 * There is no analytics service: an event is only written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    /** Counts one occurrence of the event: here, one log line. */
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
