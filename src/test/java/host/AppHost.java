package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.TestServer;

/**
 * The app's host for README's start command (start.sh): does what Android does when the launcher
 * icon is tapped, here with Robolectric as Android. It asks the package manager for the manifest's
 * MAIN/LAUNCHER activity, launches it (Robolectric has made the Application first), lets time pass,
 * follows each activity the app starts, and prints each screen's activity name and visible texts
 * (with any toast or dialog it shows). It runs only with -Dyjy.start=true, so the normal test run
 * skips it; the app reaches the server at -Dyjy.host (start.sh starts one), else an in-process one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** How long a screen is given before the host looks at it, and for the app to move on. */
    static final long SHOW_MS = 1000;
    static final long WAIT_MS = 4000;
    static final int MAX_SCREENS = 6;

    @BeforeClass
    public static void onlyForStart() {
        Assume.assumeTrue("the app's host runs only with -Dyjy.start=true", Boolean.getBoolean("yjy.start"));
        TestServer.url();
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
        Intent intent = new Intent(main).setClassName(app.getPackageName(), launchers.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("server: " + System.getProperty("yjy.host"));
        String lastToast = null;
        for (int n = 0; intent != null && n < MAX_SCREENS; n++) {
            Activity activity = Screens.launch(intent);
            Screens.settle(SHOW_MS);
            System.out.println("== screen: " + activity.getClass().getName());
            for (String t : Screens.texts(activity)) System.out.println("   " + t);
            for (String t : Screens.dialogTexts()) System.out.println("   dialog: " + t);
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) System.out.println("   toast: " + toast);
            lastToast = toast;
            final Intent[] next = new Intent[1];
            Screens.settleUntil(() -> (next[0] = Screens.nextStarted()) != null, WAIT_MS);
            intent = next[0];
        }
        System.out.println("== end");
    }
}
