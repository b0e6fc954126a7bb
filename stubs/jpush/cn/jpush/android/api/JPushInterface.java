/*
 * Stand-in for the push service's (JPush) JPushInterface, which no registry serves here. There is
 * no push service: the device has no push registration, so the registration id is "", and the
 * life-cycle reports go nowhere.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The device's push registration id: "" as on a device that never registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
