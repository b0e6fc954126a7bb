/*
 * A static facade for Bluetooth and USB health devices, with all state held in static fields.
 * initHealthConfigure must run first: it stores the context, registers a discovery receiver and
 * accepts an appkey either from a cached value or after a server check, then uploads stored unsent
 * readings. connectDevice needs a validated appkey; it starts discovery and sends each bonded or
 * newly found device through startDiscovery, which matches the device name against the chosen type
 * and hands off to a module handler. checkData installs result callbacks on those modules, and
 * disConnectDevice tears down connections and receivers. The USB ECG path is separate and runs
 * through ecgControler.
 */
package com.jalneno.health.controller;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.iknet.iknetbluetoothlibrary.BluetoothManager;
import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNResultCallback;
import com.jalneno.health.db.HealthDataDB;
import com.jalneno.health.interfaces.ECGUsbCallBack;
import com.jalneno.health.interfaces.ECGUsbCheckDataCallBack;
import com.jalneno.health.interfaces.RSCheckDataCallback;
import com.jalneno.health.interfaces.RSCnnectDeviceCallback;
import com.jalneno.health.model.HealthDataBean;
import com.jalneno.health.module.TianTianBP.BTMeasureListener;
import com.jalneno.health.module.YKB_weight.YKB_CallBack;
import com.jalneno.health.module.benecheck.BLEControlService;
import com.jalneno.health.module.creative.StaticReceive;
import com.jalneno.health.module.creative.service.ReceiveService;
import com.jalneno.health.module.gaomu_tem.GaoMuTemCallback;
import com.jalneno.health.net.ExaminationDataTask;
import com.jalneno.health.net.callback.ApiCallBack2;
import com.jalneno.health.net.parambean.Msg;
import com.jalneno.health.nfc.NFCActivity;
import com.jalneno.health.params.DevicesParams;
import com.jalneno.health.params.MyException;
import com.jalneno.health.params.SDKParams;
import com.jalneno.health.receiver.BluetoothConnectReceiver;
import com.jalneno.health.receiver.BluetoothSearchReceiver;
import com.jalneno.health.utils.MyBluetoothManager;
import com.jalneno.health.utils.RsLog;
import com.jalneno.health.utils.SharePreUtil;
import com.jalneno.health.utils.SystemUtil;
import com.jalneno.health.utils.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public class JalneNoAgent {
    private static final String TAG = "JalneNoAgent";
    /**
     * Stays null until a key is accepted, and connectDevice and getSDKVersion refuse to work while
     * it is null.
     */
    public static String appkey;
    /**
     * Set by initHealthConfigure and then used by every receiver, toast and module call in this
     * class.
     */
    public static Context mContext;
    /**
     * Replaced on each connectDevice call; the search action and timeHandler read whichever
     * callback was stored last.
     */
    public static RSCnnectDeviceCallback cnnectDeviceCallback;
    public static BluetoothManager bluetoothManager;
    public static BluetoothDevice device;
    private static BluetoothAdapter mBluetoothAdapter = null;
    static BLEControlService mService;
    private static String appTag;
    private final static int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 15;
    static Handler timeHandler;
    public static boolean isConnected = false;
    public static boolean isGaoMuConnect = false;
    public static boolean isCreativeConnect = false;
    public static boolean isYunkangConnect = false;
    public static boolean isDaydayPressureConnect = false;
    public static boolean isCreativeEcgConnect = false;
    private static final int CONNECT_TIME = 30;

    public static HealthDataDB healthDataDB;
    /**
     * Holds the result code passed to the QNApiManager init callback.
     */
    private static int code = 0;
    /**
     * Lets repeated connectDevice calls register mReceiver only once, and lets disConnectDevice
     * unregister it only when it is registered, since unregistering an unregistered receiver
     * throws IllegalArgumentException.
     */
    private static boolean stateReceiverRegistered = false;
    private static BluetoothSearchReceiver searchReceiver;
    /**
     * Kept after init so connectDevice can register a new search receiver after disConnectDevice
     * has set searchReceiver to null.
     */
    private static IntentFilter searchFilter;

    static {
        // The no-argument Handler binds to the Looper of the thread that first loads this class,
        // so that thread must have one. Any message it handles reports onConnectFail to the
        // current cnnectDeviceCallback.
        timeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                cnnectDeviceCallback.onConnectFail();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Passes a null key, so the key comes from manifest meta-data. NFCActivity.context is assigned
     * afterwards so it receives the context stored by the call.
     */
    public static void initHealthConfigure(Activity context, int mode) {
        initHealthConfigure(context, null, mode);
        NFCActivity.context=mContext;
    }


    public static void initHealthConfigure(Context context, String akey, int mode) {
        mContext = context;
        // Initialization is asynchronous; its result code is only logged and stored in code.
        QNApiManager.getApi(mContext).initSDK("YOUR_QN_APP_ID", true, new QNResultCallback() {
            @Override
            public void onCompete(int code) {
                RsLog.d("", "云康宝==执行结果校验:" + code);
                JalneNoAgent.code = code;
            }
        });



        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The listener is set before registration so that every device reported by the search
        // receiver goes through action.bt_search and then startDiscovery.
        BluetoothSearchReceiver.setListener(action);
        IntentFilter filter = new IntentFilter(
                BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        searchFilter = filter;
        searchReceiver = new BluetoothSearchReceiver();
        mContext.registerReceiver(searchReceiver, filter);
        SDKParams.Context = context;
        // The mode is saved under "rs_mode" on every init, replacing any earlier value.
        SharePreUtil.putInt(mContext, "rs_mode", mode);
        // An explicit key wins; when it is null or empty, the HSDK_APPKEY manifest meta-data is
        // used instead.
        if (akey == null || "".equals(akey)) {
            akey = getAppkey(context);
        }
        if (akey == null || "".equals(akey)) {
            // Only shows a toast; execution carries on with the empty or null key.
            ToastUtils.show(mContext, "请设置appkey");
        }
        String catchKey = SharePreUtil.getString(mContext, "app_key_code");
        // A key equal to the one cached after an earlier "200" response is accepted with no
        // network call.
        if (catchKey != null && akey.equals(catchKey)) {
            appkey = akey;
            checkDBDate();
        } else {
            final String key = akey;
            // The server checks the package name and key. "200" accepts and caches the key, and
            // "204" shows a toast. Any other status, or a failure, leaves appkey null, so
            // connectDevice later reports exception 11.
            ExaminationDataTask.checkAppkey(SystemUtil.getPackageName(mContext), akey, new ApiCallBack2<Msg>() {
                @Override
                public void onMsgSuccess(Msg msg) {
                    if ("200".equals(msg.getstatus())) {
                        // appkey is set before the upload starts, and the key is cached only after
                        // the upload has been started.
                        appkey = key;
                        checkDBDate();
                        SharePreUtil.putString(mContext, "app_key_code", key);
                    } else if ("204".equals(msg.getstatus())) {
                        ToastUtils.show(mContext, "appkey不正确，请重新设置");
                    }
                }

                @Override
                public void onMsgFailure(String ex) {
                }

                @Override
                public void onError2(MyException e) {

                    // On error the key is kept only in appTag, not in appkey.
                    appTag = key;

                }
            });
        }

    }

    /**
     * Stores the four strings under fixed preference keys without checking them, and overwrites
     * earlier values.
     */
    public static void initUserInfo(Context context, String userId, String birth, String gender, String userHeight){
        SharePreUtil.putString(context, "user_id", userId);
        SharePreUtil.putString(context, "user_birth", birth);
        SharePreUtil.putString(context, "user_gender", gender);
        SharePreUtil.putString(context, "user_height", userHeight);
    }

    public static String getSDKVersion() {
        String str = "";
        // Returns an empty string and shows a toast while no key has been accepted.
        if (appkey == null) {
            ToastUtils.show(mContext, "请设置正确的appkey");
        } else {
            str = "4.0.4";
        }
        return str;
    }

    /**
     * deviceType picks both the name match in startDiscovery and the way devices are found: type
     * 80 uses a QN LE scan, and every other type uses classic discovery plus the bonded-device
     * list.
     */
    public static void connectDevice(final int deviceType, RSCnnectDeviceCallback callback) {
        cnnectDeviceCallback = callback;
        // Exception 11 is reported before any receiver is registered or discovery is started.
        if (appkey == null) {
            ToastUtils.show(mContext, "请设置正确的appkey");
            cnnectDeviceCallback.onException(11);
            return;
        }
        // onStartConnect fires before the Bluetooth checks, so a caller can receive onStartConnect
        // followed by onException(8) or onException(7).
        cnnectDeviceCallback.onStartConnect();
        if (!stateReceiverRegistered) {
            mContext.registerReceiver(mReceiver, makeFilter());
            stateReceiverRegistered = true;
        }
        // Only true after disConnectDevice has cleared searchReceiver, and only once init has
        // saved the filter.
        if (searchReceiver == null && searchFilter != null) {
            searchReceiver = new BluetoothSearchReceiver();
            mContext.registerReceiver(searchReceiver, searchFilter);
        }
        // A failed check only reports an exception; control still falls through to the scan or
        // bonded-device code below.
        if (!MyBluetoothManager.isBluetoothSupported()) {
            cnnectDeviceCallback.onException(8);
        } else {
            if (MyBluetoothManager.isBluetoothEnabled()) {
                if (deviceType != 80){
                    mBluetoothAdapter.startDiscovery();
                }
            } else {
                if (MyBluetoothManager.turnOnBluetooth()) {
                    try {
                        // Blocks the calling thread for one second after turnOnBluetooth before
                        // discovery is requested.
                        Thread.sleep(1000);
                        if (deviceType != 80){
                            mBluetoothAdapter.startDiscovery();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    cnnectDeviceCallback.onException(7);
                }
            }
        }
        // Type 80 (weight scale) is found by an LE scan instead of paired devices
        if (deviceType == 80) {
            YKB_CallBack.rsCnnectDeviceCallback = callback;
            QNApiManager.getApi(mContext).startLeScan(null, null, new YKB_CallBack(mContext));
            return;
        }
        // Every bonded device is tried, with no attempt to stop after the first match. For
        // example, two bonded devices with creative names under type 16 send two "startDiscovery"
        // broadcasts. An empty set does nothing here, and results then depend on discovery.
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                startDiscovery(device,mContext,deviceType,cnnectDeviceCallback);
                RsLog.d("","pairedDevices===device==="+device.getName());
                RsLog.d("","pairedDevices===mContext==="+mContext);
                RsLog.d("","pairedDevices===deviceType==="+deviceType);
                RsLog.d("","pairedDevices===cnnectDeviceCallback==="+cnnectDeviceCallback);
                RsLog.d("","pairedDevices===========\n");
            }
        }
    }

    public static void disConnectDevice() {
        try {
            // The "disconnect" broadcast is sent first, so other components hear of it before the
            // local services are closed.
            mContext.sendBroadcast(new Intent("disconnect"));
            if (mBluetoothAdapter != null) mBluetoothAdapter.cancelDiscovery();
            if (mService != null) {
                mService.disconnect();
                mService.close();
            }
            if (bluetoothManager != null) {
                if (bluetoothManager.isConnectBT())
                    bluetoothManager.stopBTAffair();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // A separate try block, so a failure while closing connections still lets the receivers be
        // unregistered.
        try {
            if (stateReceiverRegistered) {
                // The flag is cleared before unregistering, so a throwing call does not leave it
                // set.
                stateReceiverRegistered = false;
                mContext.unregisterReceiver(mReceiver);
            }
            if (searchReceiver != null) {
                // searchReceiver is nulled before the unregister call, so the next connectDevice
                // registers a fresh receiver from searchFilter.
                BluetoothSearchReceiver receiver = searchReceiver;
                searchReceiver = null;
                mContext.unregisterReceiver(receiver);
            }
            mContext.unregisterReceiver(new BluetoothConnectReceiver());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // Runs outside both try blocks, so it runs even when either block has caught an exception.
        GaoMuTemCallback.disconnectGaoMu();

    }

    /**
     * For types 0, 16, 32, 48 and 64, startDiscovery may hand off to the creative, BP, temperature
     * or BLE module, so all four get the same callback. Type 80 sets only the scale callback, type
     * 96 sets only StaticReceive, and any other type changes nothing.
     */
    public static  void checkData(int type, RSCheckDataCallback callback) {
        if (type == 0 || type == 16 || type == 48 || type == 32 || type == 64) {
            StaticReceive.rsCheckDataCallback = callback;
            BTMeasureListener.rsCheckDataCallback = callback;
            GaoMuTemCallback.rsCheckDataCallback = callback;
            BLEControlService.rsCheckDataCallback = callback;
        } else if (type == 80) {
            YKB_CallBack.rsCheckDataCallback = callback;
        } else if (type == 96) {
            StaticReceive.rsCheckDataCallback = callback;
        }
    }

    private static void startDiscovery(BluetoothDevice devices,Context mContext2,int deviceType,RSCnnectDeviceCallback callback) {
        // The type is stored first because action.bt_search reads it back for devices found later
        // by discovery.
        StaticReceive.CONNECTED_DEVICED = deviceType;
        // Types 0 and 96 ask for coarse location when it is missing and the context is an
        // Activity.
        if (deviceType == 0 || deviceType == 96){
            // The permission request is asynchronous; the connection attempt below goes ahead
            // without waiting for the user's answer.
            if (mContext2 instanceof Activity
                    && ContextCompat.checkSelfPermission(mContext2, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext2,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
                ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext2,
                        Manifest.permission.READ_CONTACTS);
            }
            // A device whose name matches no branch for the type is ignored without any callback.
            if (DevicesParams.checkName(devices.getName(), DevicesParams.RS_DEVICE_CREATIVE)) {
                connect_creative(callback, 0);
            } else if (DevicesParams.checkName(devices.getName(), DevicesParams.RS_DEVICE_BP_TIAN_TIAN)) {
                bluetoothManager = BluetoothManager.getInstance(mContext2);
                bluetoothManager.initSDK();
                BTMeasureListener.rsCnnectDeviceCallback = callback;
                bluetoothManager.startBTAffair(new BTMeasureListener());
            }
        } else
        if (deviceType == 16) {
            if (DevicesParams.checkName(devices.getName(), DevicesParams.RS_DEVICE_CREATIVE)) {
                connect_creative(callback, 0);
            }
        } else
        if (deviceType == 48) {
            if (DevicesParams.checkName(devices.getName(), DevicesParams.RS_DEVICE_CREATIVE)) {
                connect_creative(callback, 0);
            } else if (DevicesParams.checkName(devices.getName(), DevicesParams.RS_DEVICE_TEM_GAOMU)
                    && "BF4030".equals(devices.getName())) {
                GaoMuTemCallback.rsCnnectDeviceCallback = callback;
                new GaoMuTemCallback(mContext2, devices);
            }
        } else
        if (deviceType == 32) {
            if (DevicesParams.checkName(devices.getName(), DevicesParams.RS_DEVICE_CREATIVE)) {
                connect_creative(callback, 0);
            } else if (DevicesParams.checkName(devices.getName(), "benecheck")) {
                BLEControlService.rsCnnectDeviceCallback = callback;
                // Kept in mService so that disConnectDevice can disconnect and close this service.
                mService = new BLEControlService(mContext2);
                mService.connect(devices.getAddress());
            }
        } else
        if (deviceType == 64) {
            if (DevicesParams.checkName(devices.getName(), DevicesParams.RS_DEVICE_CREATIVE)) {
                connect_creative(callback, 0);
            } else if (DevicesParams.checkName(devices.getName(), DevicesParams.RS_DEVICE_ECG_CREATIVE_PC_80B)) {
                connect_creative(callback, 1);
            }
        } else
        if (deviceType == 112 || deviceType == 144) {
            ToastUtils.show(mContext2, "正在紧锣密鼓开发ing");
        } else
        if (deviceType == 128) {
            // This instance is not stored in mService, so disConnectDevice does not close it.
            new BLEControlService(mContext2).connect("");
        } else {
            ToastUtils.show(mContext2, "正在紧锣密鼓开发ing");
        }
    }

    /**
     * Mode 0 or 1 is sent as the "device" extra of a "startDiscovery" broadcast; any other mode
     * sends nothing but still installs the callbacks.
     */
    private static void connect_creative(RSCnnectDeviceCallback callback, int mode) {
        if (mode == 0) {
            mContext.sendBroadcast(new Intent("startDiscovery").putExtra("device", 0));
        } else if (mode == 1) {
            mContext.sendBroadcast(new Intent("startDiscovery").putExtra("device", 1));
        }
        ReceiveService.connDeviceCallback = callback;
        StaticReceive.rsConnDeviceCallback = callback;
    }


    /**
     * Called by BluetoothSearchReceiver for each found device. It reuses the type and callback
     * from the last connectDevice call, so only one device type is searched at a time.
     */
    private static BluetoothSearchReceiver.BT_Search_Action action = new BluetoothSearchReceiver.BT_Search_Action() {
        @Override
        public void bt_search(BluetoothDevice device) {
            startDiscovery(device,mContext,StaticReceive.CONNECTED_DEVICED,cnnectDeviceCallback);
            RsLog.d("","bt_search===devices==="+device);
            RsLog.d("","bt_search===mContext==="+mContext);
            RsLog.d("","bt_search===StaticReceive.CONNECTED_DEVICED==="+StaticReceive.CONNECTED_DEVICED);
            RsLog.d("","bt_search===cnnectDeviceCallback==="+cnnectDeviceCallback);
            RsLog.d("","bt_search======\n");
        }
    };

    /**
     * Bundle.get returns numeric meta-data as a number, so toString turns it into a string. The
     * method returns null when the entry is missing.
     */
    private static String getAppkey(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appKey = null;
        if (appInfo.metaData != null && appInfo.metaData.get("HSDK_APPKEY") != null) {
            appKey = appInfo.metaData.get("HSDK_APPKEY").toString();
        }
        return appKey;
    }

    /**
     * Builds a new HealthDataDB on every call, replacing the shared instance, and tries to upload
     * every row not yet sent.
     */
    private static void checkDBDate() {

        healthDataDB = new HealthDataDB(mContext);
        List<HealthDataBean> datas = healthDataDB.selectNoUploadList();
        for (HealthDataBean bean : datas) {
            // The time is captured per row because it is the key used to delete that row once its
            // upload succeeds. Rows whose upload does not succeed stay stored and are tried again
            // on the next call.
            final String time = bean.getHealthTime();
            ExaminationDataTask.SendCheckData(mContext, bean.getHealthTime(),
                    Integer.parseInt(bean.getHealthName()), bean.getHealthValue(),
                    bean.getHealthResult(), new ApiCallBack2<Msg>() {
                        @Override
                        public void onMsgSuccess(Msg errMsg) {
                            healthDataDB.deleteData(time);
                        }
                    });
        }
    }

    public static void setNFCCheckDataBack(RSCheckDataCallback nfcCheckDataBack) {
        // Stored in a static field on NFCActivity, so the latest call replaces any earlier
        // callback.
        NFCActivity.back = nfcCheckDataBack;
    }

    private static BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e(TAG, "onReceive---------");
            // Sets isConnected when the adapter state changes to BluetoothAdapter.STATE_ON.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    == BluetoothAdapter.STATE_ON) {
                isConnected = true;
            }
        }
    };

    private static IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }
    /**
     * Null until initUSBParams runs; isInited checks it before every recording call.
     */
    static ECGControler ecgControler;

    public static void initUSBParams(Context context, ECGUsbCallBack usbCallback, ECGUsbCheckDataCallBack checkCallback) {
        // Defaults fromActivity to true.
        initUSBParams(context, usbCallback, checkCallback, true);
    }

    public static void initUSBParams(Context context, ECGUsbCallBack usbCallback, ECGUsbCheckDataCallBack checkCallback, boolean fromActivity) {
        // Each call replaces the previous controller. The callbacks are set before
        // notifyUSBDeviceAttach so that attach handling can already report through them.
        ecgControler = new ECGControler();
        ecgControler.initECGParams(context, fromActivity);
        ecgControler.setUsbCallback(usbCallback);
        ecgControler.setCheckCallback(checkCallback);
        ecgControler.notifyUSBDeviceAttach();
    }

    public static void startRecord() {
        if (isInited()) {
            ecgControler.startRecord();
        }
    }

    /**
     * Does nothing, apart from a toast, before initUSBParams; an IOException from the controller
     * reaches the caller.
     */
    public static void stopRecord() throws IOException {
        if (isInited()) {
            ecgControler.stopRecord();
        }
    }

    static boolean isInited() {
        if (ecgControler == null) {
            ToastUtils.show(mContext, "尚未初始化，请先调用initUSBParams方法进行初始化");
            return false;
        }
        return true;
    }

    /**
     * An instance method reading static state, so it needs a JalneNoAgent object. It returns false
     * when no controller exists.
     */
    public boolean getIsDeviceReady() {
        boolean isDeviceReady = false;
        if (isInited()) {
            isDeviceReady = ecgControler.getIsDeviceReady();
        }
        return isDeviceReady;
    }


}
