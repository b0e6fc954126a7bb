/*
 * Stand-in for the push service's (JPush) InstrumentedActivity, which no registry serves here.
 * The real one reports the activity's life cycle to the push service; with no push service there
 * is nothing to report, so it is a plain Activity.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
