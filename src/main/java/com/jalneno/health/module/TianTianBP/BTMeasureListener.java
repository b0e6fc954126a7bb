/*
 * Receives blood pressure monitor events from the Bluetooth library and forwards them to two
 * static callbacks set from outside: measurement progress, results and errors go to
 * rsCheckDataCallback, connection changes to rsCnnectDeviceCallback. A result is turned into a
 * HealthBloodPressureModel with reference ranges and a grade, handed to the caller, then uploaded;
 * if the upload fails it is written to the local database instead. The device name and address
 * that onConnected stores in SDKParams are read when that row is written, so rows saved before any
 * successful connection carry whatever SDKParams already held.
 */
package com.jalneno.health.module.TianTianBP;

import android.bluetooth.BluetoothDevice;

import com.iknet.iknetbluetoothlibrary.BluetoothManager;
import com.iknet.iknetbluetoothlibrary.MeasurementResult;
import com.jalneno.health.db.HealthDataDB;
import com.jalneno.health.interfaces.RSCheckDataCallback;
import com.jalneno.health.interfaces.RSCnnectDeviceCallback;
import com.jalneno.health.model.HealthBloodPressureModel;
import com.jalneno.health.net.ExaminationDataTask;
import com.jalneno.health.net.callback.ApiCallBack2;
import com.jalneno.health.net.parambean.Msg;
import com.jalneno.health.params.MyException;
import com.jalneno.health.params.SDKParams;
import com.jalneno.health.utils.CheckDataRange;
import com.jalneno.health.utils.DateUtil;
import com.jalneno.health.utils.RsLog;

import java.util.List;

public class BTMeasureListener implements BluetoothManager.OnBTMeasureListener{


	/**
	 * Static and replaced by a new HealthDataDB on every insertDataToDB call.
	 */
	public static HealthDataDB healthDataDB;
	
	/**
	 * While this is null, measurement events are only logged and no model is built or uploaded.
	 */
	public static RSCheckDataCallback rsCheckDataCallback;
	public static RSCnnectDeviceCallback rsCnnectDeviceCallback;
	
	@Override
	public void onRunning(String running) {
		RsLog.d("", "onRunning===running==="+running);
		if(rsCheckDataCallback!=null){
			// The progress text goes through unchanged, tagged with the same 0 used as exam type
			// and upload type here.
			rsCheckDataCallback.onChecking(running, 0);
		}
	}

	@Override
	public void onPower(String power) {
		RsLog.d("", "onPower===power==="+power);
	}

	@Override
	public void onMeasureResult(MeasurementResult result) {
		RsLog.d("", "onMeasureResult===收缩压："+result.getCheckShrink());
		RsLog.d("", "onMeasureResult===舒张压："+result.getCheckDiastole());
		RsLog.d("", "onMeasureResult===心率："+result.getCheckHeartRate());
		
		if(rsCheckDataCallback!=null){
			
			final HealthBloodPressureModel  model = new HealthBloodPressureModel();
			// Readings become strings through +""; references and grade are computed by
			// CheckDataRange from the systolic (shrink) and diastolic values.
			model.setDia(result.getCheckDiastole()+"");
			model.setSys(result.getCheckShrink()+"");
			model.setPulse(result.getCheckHeartRate()+"");
			model.setExam_type("0");
			model.setDia_reference(CheckDataRange.CheckBloodPressure_Dia_Reference(result.getCheckDiastole())+"");
			model.setSys_reference(CheckDataRange.CheckBloodPressure_Sys_Reference(result.getCheckShrink())+"");
			model.setReference(CheckDataRange.CheckBloodPressure_Reference(result.getCheckShrink(), result.getCheckDiastole())+"");
			model.setGrade(CheckDataRange.CheckBloodPressure_Grade(result.getCheckShrink(), result.getCheckDiastole())+"");
			
			
			// The caller gets the model before the upload starts, so it never waits on the
			// network.
			rsCheckDataCallback.onCheckFinish(model, 0);
			
			//upload the result; keep it locally if the upload fails
			final String da = model.toString();
			final String grade =model.getGrade();
			// The time is taken once so an uploaded record and its local fallback row share the
			// same timestamp.
			final String time = DateUtil.getCurrentDate();
			// Only the two failure callbacks are overridden; both store the same string, grade and
			// time.
			ExaminationDataTask.SendCheckData(SDKParams.Context ,time,0, model.toString(), grade, new ApiCallBack2<Msg>() {
				@Override
				public void onMsgFailure(String arg0) {
					insertDataToDB(da, grade, time);
				}
				@Override
				public void onError2(MyException e) {
					insertDataToDB(da, grade, time);
				}
			});
		}
	}

	
	@Override
	public void onMeasureError() {
		RsLog.d("", "onMeasureError====测量失败");
		if(rsCheckDataCallback!=null){
			// A failed measurement is reported with the fixed pair 0 and 9.
			rsCheckDataCallback.onCheckError(0, 9);
		}
	}

	@Override
	public void onFoundFinish(List<BluetoothDevice> arg0) {
		RsLog.d("", "onFoundFinish");
	}

	@Override
	public void onDisconnected(BluetoothDevice device) {
		RsLog.d("", "onDisconnected=断开连接");
		
		if(rsCnnectDeviceCallback!=null){
			rsCnnectDeviceCallback.onDisconnect();
		}
	}

	@Override
	public void onConnected(boolean isConnected,BluetoothDevice device) {
		RsLog.d("", "onConnected===isConnected==="+isConnected);
		if(rsCnnectDeviceCallback!=null){
			if(isConnected){
				// Device details are saved only on success and only while a connect callback is
				// set; the version is left empty.
				rsCnnectDeviceCallback.onConnectSuccess(device, 0);
				SDKParams.DEVICE_NAME = device.getName();
				SDKParams.DEVICE_BT_NAME = device.getName();
				SDKParams.DEVICE_BT_MAC_ADD = device.getAddress();
				SDKParams.DEVICE_VERSION = "";
			}else{
				
				rsCnnectDeviceCallback.onConnectFail();
			}
		}
	}
	/**
	 * Stores the row with exam type "0" and the device fields last written by onConnected.
	 */
	public static void insertDataToDB(String data,String grade,String time){
		healthDataDB  = new HealthDataDB(SDKParams.Context);
		healthDataDB.insertHealthData("0", data, time, grade,SDKParams.DEVICE_NAME,SDKParams.DEVICE_BT_NAME,SDKParams.DEVICE_BT_MAC_ADD,SDKParams.DEVICE_VERSION);
	}
}
