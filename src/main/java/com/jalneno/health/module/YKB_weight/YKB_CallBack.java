/*
 * Connects a body-composition scale through the QN BLE library and relays its readings to the
 * static callbacks. On each scanned device it reads the user's id, height, gender and birthday
 * from shared preferences, reports the first missing or unparseable one and stops scanning, or
 * else asks the library to auto-connect with this object as the data callback. Connection events
 * record the device in SDKParams; unsteady weights stream as progress; the final data is mapped by
 * position into a HealthWeightModel, graded by BMI, given to the caller, uploaded, and kept in the
 * local database if the upload fails.
 */
package com.jalneno.health.module.YKB_weight;

import android.content.Context;
import android.text.TextUtils;

import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNBleCallback;
import com.kitnew.ble.QNBleDevice;
import com.kitnew.ble.QNBleScanCallback;
import com.kitnew.ble.QNData;
import com.kitnew.ble.QNItemData;
import com.jalneno.health.db.HealthDataDB;
import com.jalneno.health.interfaces.RSCheckDataCallback;
import com.jalneno.health.interfaces.RSCnnectDeviceCallback;
import com.jalneno.health.model.HealthWeightModel;
import com.jalneno.health.net.ExaminationDataTask;
import com.jalneno.health.net.callback.ApiCallBack2;
import com.jalneno.health.net.parambean.Msg;
import com.jalneno.health.params.MyException;
import com.jalneno.health.params.SDKParams;
import com.jalneno.health.utils.CheckDataRange;
import com.jalneno.health.utils.DateUtil;
import com.jalneno.health.utils.RsLog;
import com.jalneno.health.utils.SharePreUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class YKB_CallBack implements QNBleScanCallback,QNBleCallback{

	public HealthDataDB healthDataDB;
	
	
	
	public static RSCheckDataCallback rsCheckDataCallback;
	public static RSCnnectDeviceCallback rsCnnectDeviceCallback;
	/**
	 * Used for the preference reads, the QN API lookup, the upload and the database.
	 */
	private Context mContext;
	public YKB_CallBack(Context context){
		mContext = context;
	}
	
	@Override
	public void onCompete(int arg0) {
		
	}

	@Override
	public void onScan(QNBleDevice device) {
		
		// Every scan result repeats the profile check; with no connect callback set, scanned
		// devices are ignored.
		RsLog.d("", "onScan===rsCnnectDeviceCallback==="+rsCnnectDeviceCallback);
		if(rsCnnectDeviceCallback!=null){
			String id = SharePreUtil.getString(mContext, "user_id", "");
			String height = SharePreUtil.getString(mContext, "user_height", "");
			String gender = SharePreUtil.getString(mContext, "user_gender", "");
			String birthdayStr = SharePreUtil.getString(mContext, "user_birth", "");
			RsLog.d("", "id==="+id);
			RsLog.d("", "height==="+height);
			RsLog.d("", "gender==="+gender);
			RsLog.d("", "birthdayStr==="+birthdayStr);
			// Error codes follow the order of the checks: 0 id, 1 height, 2 gender, 3 birthday,
			// and 4 for a birthday that fails to parse.
			if(TextUtils.isEmpty(id)) {
				errorInfo(0);
			}else if(TextUtils.isEmpty(height)) {
				errorInfo(1);
			}else if(TextUtils.isEmpty(gender)) {
				errorInfo(2);
			}else if(TextUtils.isEmpty(birthdayStr)) {
				errorInfo(3);
			}else {
				
				//stored birthday is yyyyMMdd
				birthdayStr = birthdayStr.substring(0,4)+"-"+birthdayStr.substring(4, 6)+"-"+birthdayStr.substring(6, 8);
				// For a stored "19900315" the string becomes "1990-03-15"; the pattern "yyyy-M-d"
				// also reads the two-digit month and day.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
				Date birth = null ;
				try {
					birth = sdf.parse(birthdayStr);
				} catch (Exception e) {
					errorInfo(4);
					return;
				}
				
				// Height and gender are stored as integer strings.
				int iheight = Integer.parseInt(height);
				int igender = Integer.parseInt(gender);
				// Passing this object means the connect, data and weight events below arrive on
				// this same instance.
				QNApiManager.getApi(mContext).autoConnect(id, iheight,igender,birth, this);
			}
		}
		
	}

	@Override
	public void onConnectStart(QNBleDevice device) {
		
	}

	@Override
	public void onConnected(QNBleDevice device) {
		if(rsCnnectDeviceCallback!=null){
			// No BluetoothDevice is passed, only the code 80 also used as exam type; the device
			// name and MAC go to SDKParams instead.
			rsCnnectDeviceCallback.onConnectSuccess(null, 80);
			SDKParams.DEVICE_NAME = device.getDeviceName();
			SDKParams.DEVICE_BT_NAME = device.getDeviceName();
			SDKParams.DEVICE_BT_MAC_ADD = device.getMac();
			SDKParams.DEVICE_VERSION = "";
		}
	}

	@Override
	public void onDisconnected(QNBleDevice device) {
		if(rsCnnectDeviceCallback!=null ){
			// A disconnect is reported through onConnectFail.
			rsCnnectDeviceCallback.onConnectFail();
		}
	}

	
	@Override
	public void onReceivedData(QNBleDevice device, QNData datas) {
		if(rsCheckDataCallback!=null){
			
			HealthWeightModel	healthModel_Weight = new HealthWeightModel();
			// Items are read by fixed position: 0 weight, 1 BMI, 2 fat, 3 water, 4 BMR, 5
			// subcutaneous fat, 6 visceral, 7 skeletal muscle rate, 8 bone, 9 protein, so the list
			// needs at least ten entries in that order.
			healthModel_Weight.setWeight(((QNItemData)datas.getAll().get(0)).value+"");
			healthModel_Weight.setBmi(((QNItemData)datas.getAll().get(1)).value+"");
			healthModel_Weight.setFat(((QNItemData)datas.getAll().get(2)).value+"");
			healthModel_Weight.setWater(((QNItemData)datas.getAll().get(3)).value+"");
			healthModel_Weight.setBmr(((QNItemData)datas.getAll().get(4)).value+"");
			healthModel_Weight.setSubcutaneousFat(((QNItemData)datas.getAll().get(5)).value+"");
			healthModel_Weight.setVisceral(((QNItemData)datas.getAll().get(6)).value+"");
			healthModel_Weight.setSkeletalMuscleRate(((QNItemData)datas.getAll().get(7)).value+"");
			healthModel_Weight.setBone(((QNItemData)datas.getAll().get(8)).value+"");
			healthModel_Weight.setProtein(((QNItemData)datas.getAll().get(9)).value+"");
			healthModel_Weight.setMuscle(null);
			// Grade and reference both come from the BMI item at index 1, parsed as a float.
			healthModel_Weight.setGrade( CheckDataRange.CheckBmi_Grade(Float.valueOf(((QNItemData)datas.getAll().get(1)).value))+"");
			healthModel_Weight.setReference( CheckDataRange.CheckBmi_Reference(Float.valueOf(((QNItemData)datas.getAll().get(1)).value))+"");
			healthModel_Weight.setExam_type("80");
			// The caller is notified before the upload, which uses the same string, grade and time
			// as any fallback row.
			rsCheckDataCallback.onCheckFinish(healthModel_Weight, 80);
			
			//upload the result; keep it locally if the upload fails
			final String da = healthModel_Weight.toString();
			final String grade =healthModel_Weight.getGrade();
			final String time = DateUtil.getCurrentDate();
			ExaminationDataTask.SendCheckData(mContext ,time,80, healthModel_Weight.toString(), grade, new ApiCallBack2<Msg>() {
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
	public void onUnsteadyWeight(QNBleDevice device, float weight) {
		
		if(rsCheckDataCallback!=null){
			// Each unsteady reading goes out as text, for example 62.5f becomes "62.5".
			rsCheckDataCallback.onChecking(weight+"", 80);
		}
	}

	@Override
	public void onDeviceModelUpdate(QNBleDevice arg0) {
		
	}

	@Override
	public void onReceivedStoreData(QNBleDevice arg0, List<QNData> arg1) {
		
	}

	/**
	 * Reaches rsCnnectDeviceCallback without a null check; onScan only calls it after checking
	 * that field.
	 */
	private void errorInfo(int what) {
		rsCnnectDeviceCallback.onException(what);
		QNApiManager.getApi(mContext).stopScan();
	}
	
	
	/**
	 * Unlike the blood pressure listener this is an instance method, using mContext and tagging
	 * rows with exam type "80".
	 */
	public void insertDataToDB(String data,String grade,String time){
		
		healthDataDB  = new HealthDataDB(mContext);
		healthDataDB.insertHealthData("80", data, time, grade,SDKParams.DEVICE_NAME,SDKParams.DEVICE_BT_NAME,SDKParams.DEVICE_BT_MAC_ADD,SDKParams.DEVICE_VERSION);
		
	}

}
