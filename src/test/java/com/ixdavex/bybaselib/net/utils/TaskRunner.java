package com.ixdavex.bybaselib.net.utils;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs an AsyncTaskWrapper as a screen does and waits, in the test, until its callback has been
 * told the result on the main thread.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    public static void runToEnd(AsyncTaskWrapper<?> task) throws Exception {
        task.execute().get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
