package example;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.jalneno.health.controller.JalneNoAgent;
import com.jalneno.health.interfaces.RSCheckDataCallback;
import com.jalneno.health.interfaces.RSCnnectDeviceCallback;
import com.jalneno.health.model.HealthModel;
import com.jalneno.health.model.HealthWeightModel;
import com.jalneno.health.model.JalneNoDeviceModel;
import com.jalneno.health.module.YKB_weight.YKB_CallBack;
import com.jalneno.health.module.creative.service.ReceiveService;
import com.kitnew.ble.QNBleDevice;
import com.kitnew.ble.QNData;
import com.kitnew.ble.QNItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import server.TestServer;

import static host.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The health-device library used the way a caller app uses it: init with the app's key, set the
 * measuring user, connect a scale, take a weighing. Run: mvn test -Dtest=HealthSdkExample
 * <p>
 * The appkey licence server (its stand-in) refuses every key, so connectDevice answers
 * onException(11); the weighing is then handed to the scale module as the scale SDK would hand
 * it, and goes through the library's grading, callback and upload.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthSdkExample {

    @Test
    public void callerApp() {
        // the library's server: the stand-in on this machine
        System.setProperty("jalneno.host", TestServer.url());
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // the link service of the creative monitors, which the caller app starts (it is in the manifest)
        app.startService(new Intent(app, ReceiveService.class));

        JalneNoAgent.initHealthConfigure(app, "YOUR_APPKEY", 0);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("init: " + ShadowToast.getTextOfLatestToast() + ", appkey accepted: "
                + (JalneNoAgent.appkey != null) + ", SDK version: '" + JalneNoAgent.getSDKVersion() + "'");

        JalneNoAgent.initUserInfo(app, "demo-user", "19880312", "1", "175");

        AtomicReference<Integer> refused = new AtomicReference<>();
        RSCnnectDeviceCallback connect = new RSCnnectDeviceCallback() {
            public void onStartConnect() { System.out.println("connecting"); }
            public void onConnectSuccess(BluetoothDevice device, int type) { System.out.println("connected " + type); }
            public void onConnectFail() { System.out.println("connect failed"); }
            public void onDisconnect() { System.out.println("disconnected"); }
            public void onStopConnect() { System.out.println("connection stopped"); }
            public void onException(int code) {
                refused.set(code);
                System.out.println("connectDevice refused: onException(" + code + ")");
            }
        };
        JalneNoAgent.connectDevice(JalneNoDeviceModel.RS_DEVICE_WEIGHT, connect);
        assertEquals(Integer.valueOf(11), refused.get());

        AtomicReference<HealthModel> reading = new AtomicReference<>();
        JalneNoAgent.checkData(JalneNoDeviceModel.RS_DEVICE_WEIGHT, new RSCheckDataCallback() {
            public void onStartCheck() { }
            public void onStopCheck(int errType) { }
            public void onChecking(String value, int type) { System.out.println("weighing... " + value); }
            public void onCheckError(int errCode, int errType) { System.out.println("error " + errCode); }
            public void onCheckFinish(HealthModel model, int type) {
                reading.set(model);
                HealthWeightModel w = (HealthWeightModel) model;
                System.out.println("weight " + w.getWeight() + " kg, BMI " + w.getBmi() + ", grade " + w.getGrade()
                        + ", reference " + w.getReference());
            }
        });

        // what the scale SDK hands the library for one weighing
        QNBleDevice scale = new QNBleDevice("QN-Scale", "C8:00:00:00:00:02");
        YKB_CallBack scaleModule = new YKB_CallBack(app);
        scaleModule.onUnsteadyWeight(scale, 80.2f);
        scaleModule.onReceivedData(scale, new QNData(new QNItemData("weight", 80.4f), new QNItemData("bmi", 26.3f),
                new QNItemData("bodyfat", 24.1f), new QNItemData("water", 53.2f), new QNItemData("bmr", 1702f),
                new QNItemData("subfat", 21.0f), new QNItemData("visfat", 9f), new QNItemData("muscle", 48.5f),
                new QNItemData("bone", 3.1f), new QNItemData("protein", 17.2f)));
        assertNotNull(reading.get());
        assertEquals("2", reading.get().getGrade());

        waitUntil(() -> TestServer.db().has("healthData") && TestServer.db().getAsJsonArray("healthData").toString()
                .contains("80.4#26.3"));
        System.out.println("uploaded: " + TestServer.db().getAsJsonArray("healthData"));
    }
}
