/*
 * Robolectric tests that drive the health-device library as an outside caller would. Tests that
 * need the licence step first make it fail, then feed readings straight into the measuring modules
 * and check what the recording callbacks hear and what the test server or local database stored.
 * Device traffic goes through HealthTestSupport.Link: device() queues framed packets for the
 * library's reader, and packets() counts byte prefixes in what the library sent. Library state is
 * static and shared across tests (appkey, callbacks, SDKParams, the jalneno.host property), so
 * each test sets what it relies on before acting, and asynchronous results are awaited with
 * waitUntil.
 */
package com.jalneno.health;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.MotionEvent;

import com.calnenex.osdk.EcgOpenApiHelper;
import com.calnenex.osdk.ecgbrowser.RealTimeEcgBrowser;
import com.fennolor.base.BaseDate;
import com.fennolor.ecg.ECG;
import com.fennolor.ecg.IECGCallBack;
import com.google.gson.JsonObject;
import com.iknet.iknetbluetoothlibrary.MeasurementResult;
import com.jalneno.health.controller.JalneNoAgent;
import com.jalneno.health.db.HealthDataDB;
import com.jalneno.health.db.UserDB;
import com.jalneno.health.interfaces.ECGUsbCallBack;
import com.jalneno.health.interfaces.ECGUsbCheckDataCallBack;
import com.jalneno.health.model.HealthBloodPressureModel;
import com.jalneno.health.model.HealthDataBean;
import com.jalneno.health.model.UserModel;
import com.jalneno.health.module.TianTianBP.BTMeasureListener;
import com.jalneno.health.module.YKB_weight.YKB_CallBack;
import com.jalneno.health.module.creative.StaticReceive;
import com.jalneno.health.nfc.NFCActivity;
import com.jalneno.health.params.SDKParams;
import com.jalneno.health.utils.CheckDataRange;
import com.jalneno.health.utils.SharePreUtil;
import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNBleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.jalneno.health.HealthTestSupport.context;
import static com.jalneno.health.HealthTestSupport.storedReading;
import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 62–69 and 82: the health-device library as a caller drives it. The appkey licence server
 * always refuses, so every test runs behind the gate and drives the modules directly.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthSdkJobsTest {
    static {
        // Runs once when the class loads, before any test, so uploads go to the test server;
        // failedUploadKeptForResend overrides this property for a while and then restores it.
        HealthTestSupport.useTestServer();
    }

    /**
     * Shared first step for tests that need the refused state. It inits with mode 0 and blocks
     * until the refusal toast shows, because the licence answer arrives asynchronously and later
     * steps assume it has been handled.
     */
    private static void initRefused() {
        JalneNoAgent.initHealthConfigure(context(), "YOUR_APPKEY", 0);
        waitUntil(() -> "appkey不正确，请重新设置".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 62: the licence server refuses the key; appkey stays null and nothing is cached. */
    @Test
    public void initRefusedByLicenceServer() {
        // Mode 1 here, unlike initRefused, so the rs_mode assertion below can tell that the mode
        // is saved even when the key is refused.
        JalneNoAgent.initHealthConfigure(context(), "YOUR_APPKEY", 1);
        waitUntil(() -> "appkey不正确，请重新设置".equals(ShadowToast.getTextOfLatestToast()));
        // Refusal leaves the static appkey null and caches no key under app_key_code, and
        // getSDKVersion then returns an empty string.
        assertNull(JalneNoAgent.appkey);
        assertNull(SharePreUtil.getString(context(), "app_key_code"));
        assertEquals(1, SharePreUtil.getInt(context(), "rs_mode", -1));
        assertEquals("", JalneNoAgent.getSDKVersion());
    }

    /** Job 63: the measuring user is stored, and the scale connects with that profile. */
    @Test
    public void measuringUserFeedsTheScale() {
        initRefused();
        Context ctx = context();
        HealthTestSupport.Connection connection = new HealthTestSupport.Connection();
        // The scale module reports through this static field rather than a parameter, so it must
        // be set before onScan.
        YKB_CallBack.rsCnnectDeviceCallback = connection;
        // With every profile field empty, a scan is expected to yield onException(0) rather than a
        // connection.
        JalneNoAgent.initUserInfo(ctx, "", "", "", "");
        new YKB_CallBack(ctx).onScan(new QNBleDevice("QN-Scale", "C8:00:00:00:00:01"));
        assertEquals(Integer.valueOf(0), connection.exceptions.get(0));

        // Storing a full profile makes the next scan connect as user u-63; the height is also
        // saved under user_height.
        JalneNoAgent.initUserInfo(ctx, "u-63", "19900105", "1", "172");
        assertEquals("172", SharePreUtil.getString(ctx, "user_height"));
        new YKB_CallBack(ctx).onScan(new QNBleDevice("QN-Scale", "C8:00:00:00:00:01"));
        assertEquals("u-63", QNApiManager.getApi(ctx).getConnectingUser());

        // Separately checks that UserDB round-trips a user: after insert, a query by id returns
        // the same height.
        UserModel user = new UserModel();
        user.setUserId("u-63");
        user.setBirth("19900105");
        user.setGender("1");
        user.setHeight("172");
        UserDB.getInstance(ctx).insertUser(user);
        assertEquals("172", UserDB.getInstance(ctx).queryUser("u-63").getheight());
    }

    /** Job 64: without an accepted appkey connectDevice answers onException(11) and starts nothing. */
    @Test
    public void connectRefusedWithoutAppkey() {
        initRefused();
        HealthTestSupport.Connection connection = new HealthTestSupport.Connection();
        // With the key refused, type 0 must report exactly one exception, code 11, and never call
        // onStartConnect.
        JalneNoAgent.connectDevice(0, connection);
        assertEquals(1, connection.exceptions.size());
        assertEquals(Integer.valueOf(11), connection.exceptions.get(0));
        assertEquals(0, connection.started);
    }

    /** Job 65: a blood-pressure reading is graded, reaches the caller and is stored by the data server. */
    @Test
    public void bloodPressureReadingGradedAndUploaded() {
        initRefused();
        HealthTestSupport.Readings readings = new HealthTestSupport.Readings();
        // Registers the callback for device type 0 before the reading arrives; BTMeasureListener
        // is fed directly, with no Bluetooth link.
        JalneNoAgent.checkData(0, readings);
        new BTMeasureListener().onMeasureResult(new MeasurementResult(152, 96, 71));

        HealthBloodPressureModel model = (HealthBloodPressureModel) readings.finished.get(0);
        // The grade must match CheckDataRange for 152/96, and that value is 3; the stored row
        // repeats it in health_result, with 0 in health_name.
        assertEquals(String.valueOf(CheckDataRange.CheckBloodPressure_Grade(152, 96)), model.getGrade());
        assertEquals("3", model.getGrade());
        assertEquals("1", model.getSys_reference());
        // Upload is asynchronous. The stored value joins the three numbers with '#' in the order
        // given to MeasurementResult, so 152, 96, 71 becomes 152#96#71.
        waitUntil(() -> storedReading("152#96#71") != null);
        JsonObject stored = storedReading("152#96#71");
        assertEquals("0", stored.get("health_name").getAsString());
        assertEquals("3", stored.get("health_result").getAsString());
    }

    /** Job 66: a reading whose upload fails stays in the not-uploaded list. */
    @Test
    public void failedUploadKeptForResend() {
        initRefused();
        JalneNoAgent.checkData(0, new HealthTestSupport.Readings());
        // Keeps the current host so finally can restore it; later tests in the run rely on the
        // test-server address.
        String host = System.getProperty("jalneno.host");
        // An address where no server answers, so the upload fails and the reading must stay in the
        // not-uploaded list.
        System.setProperty("jalneno.host", "http://127.0.0.1:9");
        try {
            new BTMeasureListener().onMeasureResult(new MeasurementResult(118, 77, 66));
            HealthDataDB db = new HealthDataDB(context());
            // The row appears asynchronously, so the not-uploaded list is polled until it holds
            // the value.
            waitUntil(() -> find(db.selectNoUploadList(), "118#77#66") != null);
            HealthDataBean kept = find(db.selectNoUploadList(), "118#77#66");
            assertEquals("0", kept.getHealthName());
            // For the 118/77 reading, both health name and health result are expected to be 0.
            assertEquals("0", kept.getHealthResult());
        } finally {
            System.setProperty("jalneno.host", host);
        }
    }

    /**
     * Linear search for the first bean whose health value equals value. It returns null when none
     * matches, which waitUntil above treats as not yet stored.
     */
    private static HealthDataBean find(List<HealthDataBean> list, String value) {
        for (HealthDataBean b : list) {
            if (value.equals(b.getHealthValue())) return b;
        }
        return null;
    }

    /** Job 67: the NFC screen closes at once without an accepted appkey and reads no tag. */
    @Test
    public void nfcScreenGuardedByAppkey() {
        initRefused();
        HealthTestSupport.Readings readings = new HealthTestSupport.Readings();
        // The callback is registered so that any tag read would land in readings.finished, which
        // must stay empty.
        JalneNoAgent.setNFCCheckDataBack(readings);
        Intent tag = new Intent(context(), NFCActivity.class).setAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        // setup() runs create, start and resume with a tech-discovered intent; because the key was
        // refused, the activity must already be finishing afterwards.
        NFCActivity activity = Robolectric.buildActivity(NFCActivity.class, tag).setup().get();
        assertTrue(activity.isFinishing());
        assertTrue(readings.finished.isEmpty());
    }

    /** Job 68: the USB ECG reports no device, then a plugged one records samples, heart rate and statistics. */
    @Test
    public void usbEcgRecords() {
        // Thread-safe lists, because callbacks may arrive on library threads while the test thread
        // polls them with waitUntil.
        List<String> usb = new CopyOnWriteArrayList<>();
        List<String> check = new CopyOnWriteArrayList<>();
        ECGUsbCallBack usbCallBack = new ECGUsbCallBack() {
            public void onUsbConnect() { usb.add("connect"); }
            public void onUsbPlugOut() { usb.add("out"); }
            public void onDeviceReady(int power) { usb.add("ready " + power); }
            public void onException(int code) { usb.add("exception " + code); }
        };
        ECGUsbCheckDataCallBack checkCallBack = new ECGUsbCheckDataCallBack() {
            public void onCheckHeartRate(int heartRate) { check.add("hr " + heartRate); }
            public void onStartFailed() { check.add("failed"); }
            public void onRecordStatistics(String ecgId, int averageHeart, int h, int l) { check.add("stats " + averageHeart + " " + h + " " + l); }
            public void onEcg(int[] data) { check.add("ecg " + data.length); }
            public void onRecordStart(String ecgId) { check.add("start"); }
            public void onRecordTime(int time) { check.add("time " + time); }
            public void onRecordEnd(String ecgId) { check.add("end"); }
        };
        // With no device attached, the first USB event must be the no-device exception, and a
        // later recording start is reported as onStartFailed.
        JalneNoAgent.initUSBParams(context(), usbCallBack, checkCallBack);
        assertEquals("exception " + EcgOpenApiHelper.NOT_READY_NO_DEVICE, usb.get(0));
        JalneNoAgent.startRecord();
        waitUntil(() -> check.contains("failed"));

        // Attaching a device with power 7 and calling initUSBParams again makes the USB callback
        // hear ready 7.
        EcgOpenApiHelper.getInstance().attachDevice(7);
        JalneNoAgent.initUSBParams(context(), usbCallBack, checkCallBack);
        assertTrue(usb.contains("ready 7"));
        JalneNoAgent.startRecord();
        // Two blocks of 250 samples at heart rates 70 and 74. The statistics average is (70 + 74)
        // / 2 = 72, the last heart rate heard is 74, and the record time is expected to be 2 after
        // two blocks.
        EcgOpenApiHelper.getInstance().deliver(new int[250], 70);
        EcgOpenApiHelper.getInstance().deliver(new int[250], 74);
        // Stopping is what produces the statistics, so the test waits for them before checking the
        // other events.
        EcgOpenApiHelper.getInstance().stopRecord();
        waitUntil(() -> check.contains("stats 72 100 100"));
        assertTrue(check.contains("start"));
        assertTrue(check.contains("ecg 250"));
        assertTrue(check.contains("hr 74"));
        assertTrue(check.contains("time 2"));
    }

    /** Job 69: PC-80B packets fed to ECG.Start reach the IECGCallBack; the SDK answers them. */
    @Test
    public void pc80bFramesReachCallback() {
        HealthTestSupport.Link link = new HealthTestSupport.Link();
        List<String> heard = new CopyOnWriteArrayList<>();
        // Each callback writes a short line to heard so that assertions can match on text;
        // OnReceiveTimeOut records nothing.
        ECG ecg = new ECG(link.reader, link.sender, new IECGCallBack() {
            public void OnConnectLose() { heard.add("lost"); }
            public void OnGetDeviceVer(int a, int b, int c, int d, int e, int f) { heard.add("ver " + a + "." + b); }
            public void OnGetPower(int p) { heard.add("power " + p); }
            public void OnGetRealTimeResult(String t, int mode, int result, int hr) { heard.add("result " + result + " hr " + hr); }
            public void OnGetRealTimeMeasure(boolean off, BaseDate.ECGData d, int mode, int hr, int s, int g) {
                heard.add("wave " + d.data.get(0).data + "," + d.data.get(1).data + " hr " + hr);
            }
            public void OnGetRealTimePrepare(boolean off, BaseDate.ECGData d, int p) { heard.add("prepare"); }
            public void OnGetRequest(String id, String product, int smoothing, int mode) { heard.add("request " + id); }
            public void OnGetFileTransmit(int status, Vector<Integer> data) { heard.add("file " + status + " " + data); }
            public void OnReceiveTimeOut(int s) { }
        });
        // Start begins reading from link.reader. QueryDeviceVer then sends the version inquiry,
        // which repeats until the device answers.
        ecg.Start();
        ecg.QueryDeviceVer();
        try {
            // the device answers the repeated version inquiry
            waitUntil(() -> link.packets(0xA5, 0x11, 0x03, 0x01) >= 2);
            // The version answer goes first, so ver 2.1 is the first entry heard and
            // BaseDate.isReadVer is set; the two 0xDD packets follow.
            link.device(0x11, 2, 1, 1, 0, 3, 0);
            link.device(0xDD, 1, 1, 0, 72, 0, 90, 1, 0x00, 0x08, 0x34, 0x08);
            link.device(0xDD, 2, 2, 0, 75, 0);
            // The last device packet's result is awaited, so the earlier wave has been delivered
            // too.
            waitUntil(() -> heard.contains("result 0 hr 75"));
            assertTrue(BaseDate.isReadVer);
            assertEquals("ver 2.1", heard.get(0));
            assertTrue(heard.contains("wave 2048,2100 hr 72"));
            // The SDK must answer exactly once with a packet beginning with these bytes.
            waitUntil(() -> link.packets(0xA5, 0xAA, 0x02, 0x01, 0x00) == 1);
        } finally {
            // Stop sits in finally so ECG's background work ends even when an assertion fails.
            ecg.Stop();
        }
    }

    /** Job 69: a PC-80B that never tells its version is asked only until the ECG stops. */
    @Test
    public void pc80bVersionInquiryEndsWithStop() {
        HealthTestSupport.Link link = new HealthTestSupport.Link();
        // With no callback, only the outgoing inquiry packets are observed.
        ECG ecg = new ECG(link.reader, link.sender, null);
        ecg.Start();
        ecg.QueryDeviceVer();
        // At least two inquiries show that the query repeats while no version answer comes.
        waitUntil(() -> link.packets(0xA5, 0x11, 0x03, 0x01) >= 2);
        ecg.Stop();
        // Polls every live thread's stack for a frame from a nested or anonymous class of ECG. It
        // passes once none remain, showing that Stop ended the repeated inquiry.
        waitUntil("the inquiry ends", () -> {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement e : stack) if (e.getClassName().startsWith(ECG.class.getName() + "$")) return false;
            }
            return true;
        });
    }

    /** Job 69: a spot-check monitor's blood-pressure packets go through StaticReceive to the caller and the server. */
    @Test
    public void creativeMonitorBloodPressure() {
        initRefused();
        HealthTestSupport.Link link = new HealthTestSupport.Link();
        HealthTestSupport.Readings readings = new HealthTestSupport.Readings();
        JalneNoAgent.checkData(0, readings);
        // Resets the static connection state, which other tests may have changed.
        StaticReceive.CONNECTED_DEVICED = 0;
        // the link ReceiveService would make: the device's name and address, then its byte stream
        SDKParams.DEVICE_NAME = "PC-100";
        SDKParams.DEVICE_BT_NAME = "PC-100";
        SDKParams.DEVICE_BT_MAC_ADD = "00:0A:0B:0C:0D:0E";
        // Starts reception on the test link with no extra listener; StopReceive in finally ends
        // it.
        StaticReceive.startReceive(context(), "PC-100", link.reader, link.sender, null);
        try {
            // This sequence must produce one onStartCheck, an onChecking whose time text is 120,
            // and then one finished reading.
            link.device(0x11, 1, 0, 2, 0, 80, 0);
            link.device(0x40, 1);
            link.device(0x41, 1, 120, 0);
            link.device(0x42, 1, 70, 100, 141, 0, 92, 0, 10);
            waitUntil(() -> !readings.finished.isEmpty());
            HealthBloodPressureModel model = (HealthBloodPressureModel) readings.finished.get(0);
            assertEquals("141", model.getSys());
            assertEquals("3", model.getGrade());
            // The result carries grade 3 for systolic 141, plus the expected error-status text.
            assertEquals("测量正常", model.getErrorStatus());
            assertEquals(1, readings.started);
            assertTrue(readings.checking.contains("120"));
            // The stored value lists 141#92#70, and the row must carry exam_device_version 1.0.
            waitUntil(() -> storedReading("141#92#70") != null);
            assertEquals("1.0", storedReading("141#92#70").get("exam_device_version").getAsString());
        } finally {
            StaticReceive.StopReceive();
        }
    }

    /** Job 82: the ECG browser draws added samples and its zoom buttons change paper speed and gain. */
    @Test
    public void ecgBrowserZooms() {
        // layout gives the view an 800 by 400 size so the touch positions below land on its
        // buttons; one draw renders the added samples.
        RealTimeEcgBrowser browser = new RealTimeEcgBrowser(context());
        browser.layout(0, 0, 800, 400);
        browser.addEcgData(new int[]{2048, 2300, 1900, 2048});
        browser.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(800, 400,
                android.graphics.Bitmap.Config.ARGB_8888)));
        // Baseline speed and gain, taken before any tap.
        float speed = browser.getSpeed();
        float gain = browser.getGain();
        // Buttons are placed in dp from the bottom-right corner. x is the centre of the second 40
        // dp slot from the right edge and y is 20 dp above the bottom, so at density 1 the tap
        // lands at (740, 380).
        float density = context().getResources().getDisplayMetrics().density;
        float middleThird = 800 - 1.5f * 40 * density;
        touch(browser, middleThird, 400 - 20 * density);
        // One tap on that button is expected to double both paper speed and gain.
        assertEquals(speed * 2, browser.getSpeed(), 0.001);
        assertEquals(gain * 2, browser.getGain(), 0.001);
        // The next slot to the left, at x = 700 when density is 1, must bring paper speed back to
        // its baseline.
        float leftThird = 800 - 2.5f * 40 * density;
        touch(browser, leftThird, 400 - 20 * density);
        assertEquals(speed, browser.getSpeed(), 0.001);
        // start followed by stop must run without throwing.
        browser.start();
        browser.stop();
    }

    /**
     * Simulates a tap: ACTION_DOWN then ACTION_UP at the same point 10 ms apart, dispatched
     * straight to the view.
     */
    private static void touch(RealTimeEcgBrowser browser, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        browser.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        browser.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
