/*
 * Exercises the profile screen and the text editor it opens for each row. openProfile builds the
 * profile screen and waits until its name has loaded. edit taps a row, captures the editor request
 * and builds the editor from it. The tests then type, save, and check the editor's result, the
 * toast, the server row or the local session. The weight row opens a wheel popup instead of the
 * editor.
 */
package com.ixdavex.yjy.pers;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.ui.activity.persioncenter.ChangeInfoActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

import static com.ixdavex.yjy.pers.PersTestSupport.signIn;
import static host.Screens.settle;
import static host.Screens.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.row;

/** Job 55: the profile screen and its text editor. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    static {
        // Forces TestServer's class to initialise before any screen is built.
        TestServer.url();
    }

    private static UserInfoActivity openProfile() {
        // The profile data arrives after the screen is set up, so the helper waits for a non-empty
        // name before returning.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settleUntil(() -> ((TextView) info.findViewById(R.id.tv_name)).getText().length() > 0);
        return info;
    }

    /** Taps a row, then opens the editor it asked for. */
    private static ActivityController<ChangeInfoActivity> edit(UserInfoActivity info, int row, ShadowActivity.IntentForResult[] started) {
        // Each profile row starts the editor for a result, with what it asks for held in the
        // intent.
        info.findViewById(row).performClick();
        // The captured request is kept in started[0], so the test can later hand the editor's
        // result back against the same intent.
        started[0] = shadowOf(info).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ChangeInfoActivity.class, started[0].intent).setup();
    }

    @Test
    public void changedNameIsStoredAndShownOnReopening() {
        signIn("ui55", "13700000055");
        UserInfoActivity info = openProfile();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        ChangeInfoActivity editor = edit(info, R.id.layout_name, started).get();
        ((EditText) editor.findViewById(R.id.et_content)).setText("李四");
        editor.findViewById(R.id.btn_save).performClick();
        // Saving sets RESULT_OK as soon as the click returns, before any network wait.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Robolectric does not deliver the result on its own, so the test passes the editor's
        // result back to the profile screen.
        shadowOf(info).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The profile screen saves the name to the server and then to the local session, so
        // waiting on the local name covers both.
        settleUntil(() -> "李四".equals(UserDao.getPatientName()));
        assertEquals("李四", row("users", "accountId", "ui55").get("name").getAsString());

        // A fresh profile screen shows the new name, so it was loaded back rather than only kept
        // on the first screen.
        UserInfoActivity again = openProfile();
        assertEquals("李四", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void seventeenDigitIdIsRefusedBeforeAnyRequest() {
        signIn("ui56", "13700000056");
        UserInfoActivity info = openProfile();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        ChangeInfoActivity editor = edit(info, R.id.layout_id_card, started).get();
        ((EditText) editor.findViewById(R.id.et_id_card)).setText("11010119900307123");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入18位有效身份证号码", ShadowToast.getTextOfLatestToast());
        // The editor stays open after a refused save.
        assertFalse(editor.isFinishing());
        // Waits 400 ms so any request that was sent would have reached the server before the row
        // is checked.
        settle(400);
        // The row never gains a certificateId, so the short id was not sent.
        assertNull(row("users", "accountId", "ui56").get("certificateId"));
    }

    @Test
    public void eighteenCharacterInsuranceNumberIsSaved() {
        signIn("ui257", "13700000257");
        UserInfoActivity info = openProfile();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        ChangeInfoActivity editor = edit(info, R.id.layout_health_insurance, started).get();
        ((EditText) editor.findViewById(R.id.et_content)).setText("330100199001011234");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The saved text goes back to the profile screen under EXTRA_TEXT.
        assertEquals("330100199001011234", shadowOf(editor).getResultIntent().getStringExtra(ChangeInfoActivity.EXTRA_TEXT));
    }

    @Test
    public void weightPickerStartsAtSeventyFive() {
        signIn("ui258", "13700000258");
        UserInfoActivity info = openProfile();
        info.findViewById(R.id.layout_weight).performClick();
        // The weight row opens a popup window instead of the editor; the latest one is taken from
        // the shadowed application.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With no weight set, the first wheel starts at 75.
        assertEquals("75", ((WheelView) picker.getContentView().findViewById(R.id.pick1)).getCurrentValue());
    }
}
