/*
 * Stand-in for the push service's (JPush) JPushInterface, which no registry serves here. There is
 * no push service: the device has no push registration, so the registration id is "", and the
 * life-cycle reports go nowhere. The action and extra names are those of the broadcasts that the
 * push service sends the app's receiver.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** The notification's extra fields, as JSON. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** A custom message's content. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    /** The device's push registration id: "" as on a device that never registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
