package com.ixdavex.yjy.main;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixdavex.yjy.ui.activity.MainActivity;

import host.Screens;
import server.TestServer;

import static server.TestServer.json;

/** What only the MAIN area's tests do: their patient, the main screen and its tab. */
final class MainTestSupport {

    private MainTestSupport() {
    }

    /** Puts a patient with a full profile on the server and signs the app in as them; answers the patient id. */
    static String signIn(String accountId) {
        String patientId = "pm" + accountId;
        TestServer.signIn(json("accountId", accountId, "patientId", patientId, "mainUserId", patientId,
                "phoneNo", "136" + (accountId + "00000000").substring(0, 8), "name", "李四", "sex", "1",
                "birthday", "1985-06-01", "headPic", ""), accountId);
        return patientId;
    }

    static MainActivity startMain(Intent intent) {
        return Screens.start(MainActivity.class, intent);
    }

    /** The tab fragment MainActivity shows now. */
    static Fragment current(MainActivity a) {
        return Screens.field(a, "curFragment");
    }
}
