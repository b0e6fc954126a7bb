/*
 * Checks the two-step phone change: the screen first proves the signed-in number with an SMS code,
 * then starts a second instance of itself for the new number. The test drives both instances in
 * turn. It reads each code from TestServer once the server has recorded it. The result that the
 * second screen starts for is rebuilt from the recorded intent. Success means the new number is in
 * the server's user row and in the locally stored login id.
 */
package com.ixdavex.yjy.pers;

import android.app.Activity;
import android.widget.EditText;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.ui.activity.persioncenter.ChangePhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.TestServer;

import static com.ixdavex.yjy.pers.PersTestSupport.signIn;
import static host.Screens.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.row;

/** Job 57: proving the old number, then binding a new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {
    static {
        // Calling a static method of TestServer forces its class to initialise before any test in
        // this class builds a screen.
        TestServer.url();
    }

    @Test
    public void phoneMovesToTheNewNumberAfterBothCodes() {
        // Creates the account with the old number on the server and stores its session, so the
        // first screen has a number to prove.
        signIn("cp57", "13700000057");
        ChangePhoneActivity old = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // The first step is prefilled with the signed-in number rather than typed.
        assertEquals("13700000057", ((EditText) old.findViewById(R.id.et_phone)).getText().toString());
        old.findViewById(R.id.btn_get_code).performClick();
        // The code exists only after the server handles the request, so the test waits for it
        // before reading it.
        settleUntil(() -> TestServer.captcha("13700000057") != null);
        ((EditText) old.findViewById(R.id.et_captcha)).setText(TestServer.captcha("13700000057"));
        old.findViewById(R.id.btn_submit).performClick();
        // A one-element array lets the lambda below store the intent it finds, since a lambda can
        // only capture effectively final locals.
        ShadowActivity.IntentForResult[] bind = new ShadowActivity.IntentForResult[1];
        // Passing the old number's code makes the first screen start the binding step for a
        // result; the wait ends once that request is recorded.
        settleUntil(() -> (bind[0] = shadowOf(old).getNextStartedActivityForResult()) != null);

        // The binding step is the same activity class, so only the recorded intent tells it to act
        // on a new number.
        ChangePhoneActivity next = Robolectric.buildActivity(ChangePhoneActivity.class, bind[0].intent).setup().get();
        ((EditText) next.findViewById(R.id.et_phone)).setText("13700000157");
        next.findViewById(R.id.btn_get_code).performClick();
        settleUntil(() -> TestServer.captcha("13700000157") != null);
        ((EditText) next.findViewById(R.id.et_captcha)).setText(TestServer.captcha("13700000157"));
        next.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after the server accepts the new number and code.
        settleUntil(next::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());
        assertEquals("13700000157", row("users", "accountId", "cp57").get("phoneNo").getAsString());
        // The local session must follow the change, or a later login would be prefilled with the
        // old number.
        assertEquals("13700000157", UserDao.getLoginId());
    }
}
