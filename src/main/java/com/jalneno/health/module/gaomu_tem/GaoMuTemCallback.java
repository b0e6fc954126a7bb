/*
 * Connects to a Bluetooth temperature device through BluetoothChatService and turns each reading
 * it reports into a HealthTemperatureModel. The reading goes to the registered check callback, is
 * uploaded through ExaminationDataTask, and is stored locally with insertDataToDB when the upload
 * reports a failure or error. The constructor builds a main-looper Handler, gives it to a new
 * service, starts the service and connects. The service then posts state, read, loss and failure
 * messages back to that Handler. The service, context and callbacks are static, so all instances
 * share them, and the service stopped by disconnectGaoMu is the one from the most recently
 * constructed instance.
 */
package com.jalneno.health.module.gaomu_tem;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalneno.health.db.HealthDataDB;
import com.jalneno.health.interfaces.RSCheckDataCallback;
import com.jalneno.health.interfaces.RSCnnectDeviceCallback;
import com.jalneno.health.model.HealthTemperatureModel;
import com.jalneno.health.module.gaomu_tem.service.BluetoothChatService;
import com.jalneno.health.net.ExaminationDataTask;
import com.jalneno.health.net.callback.ApiCallBack2;
import com.jalneno.health.net.parambean.Msg;
import com.jalneno.health.params.MyException;
import com.jalneno.health.params.SDKParams;
import com.jalneno.health.utils.CheckDataRange;
import com.jalneno.health.utils.DateUtil;
import com.jalneno.health.utils.RsLog;
import com.jalneno.health.utils.Utils;

import java.io.UnsupportedEncodingException;

public class GaoMuTemCallback {
	
	// Message types sent from the BluetoothChatService Handler
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_DEVICE_NAME = 3;
	public static final int CONNECT_LOST = 4;
	public static final int CONNECT_FAIL = 5;

	/**
	 * Set by the constructor and read by insertDataToDB, so storing a reading needs an instance to
	 * have been built first.
	 */
	public static Context mContext = null;
	private Handler mHandler;
	private static BluetoothChatService mChatService = null;
	
	public static HealthDataDB healthDataDB = null;
	/**
	 * Both callbacks are set from outside this class and may be null; each use checks for null
	 * first, and with no check callback a reading is parsed and logged but neither reported nor
	 * uploaded.
	 */
	public static RSCnnectDeviceCallback rsCnnectDeviceCallback = null;
	public static RSCheckDataCallback rsCheckDataCallback = null;
	

	public GaoMuTemCallback(Context _context, BluetoothDevice device) {
		mContext = _context;

		// The Handler must exist before the service is built, since the service is given it to
		// post its messages.
		initMHandler(_context);

		mChatService = new BluetoothChatService(mContext, mHandler);
		if (mChatService != null) {
			if (mChatService.getState() == 0) {// STATE_NONE
				mChatService.start();
			}
		}

		connect(device);
	}

	/**
	 * The Handler that gets information back from the BluetoothChatService
	 */
	private void initMHandler(Context _context) {
		// Bound to the main looper, so every message below, and every callback call made from it,
		// runs on the main thread.
		mHandler = new Handler(_context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_STATE_CHANGE:
					switch (msg.arg1) {
					case 3:// STATE_CONNECTED
						if (rsCnnectDeviceCallback != null) {
							// Success is reported with no device object and the code 48, the same
							// code used below as the reading's exam type and upload type.
							rsCnnectDeviceCallback.onConnectSuccess(null, 48);
						}
						RsLog.d("", "STATE_CONNECTED");
						break;
					case 2:// STATE_CONNECTING
						RsLog.d("", "STATE_CONNECTING");
						break;
					case 1:// STATE_LISTEN
					case 0:// STATE_NONE
						RsLog.d("", "STATE_LISTEN===STATE_NONE");
						break;
					}
					break;
				case MESSAGE_DEVICE_NAME:
					break;
				case MESSAGE_READ:// 读取到设备给发送过来的数据
					try {
						byte[] readBuf = (byte[]) msg.obj;
						// construct a hex string from the valid bytes in the
						// buffer
						String str = Utils.getHexString(readBuf, 0, msg.arg1);
						// The hex string is split on "###" and parts 1 and 2 are joined: for
						// "A###01###6F###B" the joined string is "016F"; fewer than three parts
						// throws ArrayIndexOutOfBoundsException, which is caught below, and the
						// reading is dropped.
						String[] strArr = str.split("###");
						String sixteenStr = strArr[1] + strArr[2];
						
						String ten = Utils.SixteenToTen(sixteenStr);
						
						RsLog.d("", "str===" + str);
						RsLog.d("", "sixteenStr===" + sixteenStr);
						RsLog.d("", "ten===" + ten);
						
						if (rsCheckDataCallback != null) {
							HealthTemperatureModel tempModel = new HealthTemperatureModel();
							tempModel.setExam_type("48");
							// ten is parsed as a float for both grade and reference; if it is not
							// a valid number, NumberFormatException ends the handling before the
							// callback or upload.
							tempModel.setGrade(String.valueOf(CheckDataRange.CheckTem_Grade(Float.parseFloat(ten))));
							tempModel.setReference(String.valueOf(CheckDataRange.CheckTem_Reference(Float.parseFloat(ten))));
							tempModel.setTem(ten);
							rsCheckDataCallback.onCheckFinish(tempModel, 48);
	
							final String da = tempModel.toString();
							final String grade = tempModel.getGrade();
							final String time = DateUtil.getCurrentDate();
							// Only the failure and error paths save the reading locally; on
							// success nothing is written to the database.
							ExaminationDataTask.SendCheckData(mContext, time, 48, tempModel.toString(), grade, new ApiCallBack2<Msg>() {
	
								@Override
								public void onMsgFailure(String errMsg) {
									insertDataToDB(da, grade, time);
								}
	
								@Override
								public void onError2(MyException ex) {
									insertDataToDB(da, grade, time);
								}
							});
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					break;
				case CONNECT_LOST:
					RsLog.d("", "CONNECT_LOST");
					// A lost link and a failed connect are both reported to the caller as a
					// stopped connection.
					if (rsCnnectDeviceCallback != null) {
						rsCnnectDeviceCallback.onStopConnect();
					}
					break;
				case CONNECT_FAIL:
					RsLog.d("", "CONNECT_FAIL");
					if (rsCnnectDeviceCallback != null) {
						rsCnnectDeviceCallback.onStopConnect();
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	public void connect(BluetoothDevice device) {
		/** 直接开始去连接设备 */
		if (mChatService != null) {
			// Starts the service only when it is in state 0, so calling connect again after the
			// constructor does not restart a running service.
			if (mChatService.getState() == 0) {// STATE_NONE
				mChatService.start();
			}
		}
		
		String address = device.getAddress();
		RsLog.d("", "name===" + device.getName());
		RsLog.d("", "address===" + address);
		mChatService.connect(device);
	}
	
	/**
	 * Stops the shared static service, which belongs to the most recently constructed instance.
	 */
	public static void disconnectGaoMu() {
		if(mChatService != null){
			mChatService.stop();
		}
	}
	
	public static void insertDataToDB(String data, String grade, String time) {
		// Opens a new HealthDataDB on each call and tags the row with the device details held in
		// SDKParams at that moment.
		healthDataDB = new HealthDataDB(mContext);
		healthDataDB.insertHealthData("48", data, time, grade, SDKParams.DEVICE_NAME,
				SDKParams.DEVICE_BT_NAME, SDKParams.DEVICE_BT_MAC_ADD, SDKParams.DEVICE_VERSION);// 存数据
	}
}
