/*
 * Keeps the open activities in a static stack. BaseActivity pushes each one in onCreate and
 * removes it in onDestroy. The finish methods close all activities or all but the newest one,
 * taking each out of the stack as they go.
 */
package com.ixdavex.bybaselib.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用中打开的 Activity 栈：页面创建时加入，销毁时移除
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        // The instance is created on first use and holds no state of its own, since the stack is
        // static.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈顶
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 当前（最后加入的）Activity，栈空时为 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 从栈中移出（页面销毁时）
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束并移出指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity that is already finishing is only taken out of the stack; its own
            // onDestroy will then find nothing to remove.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束当前Activity之外的所有Activity
     */
    public void finishOldActivity() {
        Activity current = currentActivity();
        // This loops over a copy because finishActivity removes entries from activityStack while
        // the loop runs.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != current) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }
}
