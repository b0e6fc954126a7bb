/*
 * Bridges the device SDKs for spot-check monitors (SpO2, blood pressure, temperature, glucose,
 * ECG) and a separate ECG device to the app's measurement callbacks. startReceive picks one SDK
 * object from the Bluetooth name and passes it a callback object; the SDK calls those callbacks,
 * which pack readings into Messages for the static mHandler. The handler's switch turns each
 * message into a health model, reports it through rsCheckDataCallback when CONNECTED_DEVICED
 * allows that measurement type, and uploads finished results with ExaminationDataTask. If the
 * upload fails, the result is written to HealthDataDB instead. All state is static, so one device
 * session runs at a time, and startReceive must run before any callback that reads mContext or
 * blName.
 */
package com.jalneno.health.module.creative;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennolor.SpotCheck.ISpotCheckCallBack;
import com.fennolor.SpotCheck.SpotCheck;
import com.fennolor.base.BaseDate;
import com.fennolor.base.Ireader;
import com.fennolor.base.Isender;
import com.fennolor.ecg.ECG;
import com.fennolor.ecg.IECGCallBack;
import com.jalneno.health.R;
import com.jalneno.health.db.HealthDataDB;
import com.jalneno.health.interfaces.RSCheckDataCallback;
import com.jalneno.health.interfaces.RSCnnectDeviceCallback;
import com.jalneno.health.model.HealthBloodOxygenModel;
import com.jalneno.health.model.HealthBloodPressureModel;
import com.jalneno.health.model.HealthBloodSugarModel;
import com.jalneno.health.model.HealthECGModel;
import com.jalneno.health.model.HealthTemperatureModel;
import com.jalneno.health.net.ExaminationDataTask;
import com.jalneno.health.net.callback.ApiCallBack2;
import com.jalneno.health.net.parambean.Msg;
import com.jalneno.health.params.MyException;
import com.jalneno.health.params.SDKParams;
import com.jalneno.health.utils.CheckDataRange;
import com.jalneno.health.utils.DateUtil;
import com.jalneno.health.utils.JsonUtil;
import com.jalneno.health.utils.RsLog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class StaticReceive {

	/**
	 * At most one of spotCheck and ecg is created per startReceive; StopReceive stops whichever
	 * exists and sets it back to null.
	 */
	private static SpotCheck spotCheck=null;
	private static ECG ecg = null;
	public static boolean pause=false;
	public static boolean start=false;
	/**
	 * Waveform samples are only appended here, never removed, so the lists keep growing across
	 * sessions while this class runs.
	 */
	public static  List<BaseDate.Wave> DRAWDATA=new ArrayList<BaseDate.Wave>();//绘制数据
	public static  List<BaseDate.Wave> SPOWAVE=new ArrayList<BaseDate.Wave>();//血氧数据
	public static  boolean isECGData=false;//判断是否是心电数据
	/**
	 * Set on each ECG wave frame: true when the device reports a maximum of 255, meaning samples
	 * are used unscaled.
	 */
	public static  boolean is128=false;//判断0-255 还是正常的心电;
	public static int HWMajor=0;
	public static int HWMinor=0;
	public static int SWMajor=0;
	public static int SWMinor=0;
	public static int ALMajor=0;
	public static int ALMinor=0;
	private static String blName;
	/**
	 * Held statically for resource lookups, database inserts and uploads that run after the
	 * callbacks fire.
	 */
	protected static Context mContext;
    public static HealthDataDB healthDataDB;
	public  static  int SPO=0;

	/**
	 * A null or empty name returns before any state changes. A name that matches neither branch
	 * still sets blName, start and mContext but creates no SDK object, so no callbacks arrive.
	 */
	public static void startReceive(Context c,String BLname, Ireader reader, Isender sender, Handler _handler)
	{
		if(BLname==null||BLname.equals(""))
		{
			return;
		}
		blName=BLname;
		start=true;
		mContext=c;
		// These three names use the multi-parameter SpotCheck protocol, and "PC80B" uses the ECG
		// protocol. Each SDK is started before its version query, and the reply comes back through
		// OnGetDeviceVer.
		if(BLname.equals("PC_300SNT")||BLname.equals("PC-200")||BLname.equals("PC-100"))
		{
			spotCheck=new SpotCheck(reader,sender,new SpotCallBack());
			spotCheck.Start();
			spotCheck.QueryDeviceVer();
		} 
		else if (BLname.equals("PC80B")) 
		{
			ecg=new ECG(reader, sender, new ECGCallBack());
			ecg.Start();
			ecg.QueryDeviceVer();

		}
	}

	
	public static void StopReceive()
	{
		start=false;
		if(spotCheck!=null)
		{
			spotCheck.Stop();
			spotCheck=null;
		}
		if(ecg!=null)
		{
			ecg.Stop();
			ecg=null;
		}
		// The version fields are reset so that a later session cannot show the previous device's
		// version. The wave lists and the callback state are left as they are.
		ALMinor = 0;
		ALMajor = 0;
		SWMinor=0;
		SWMajor=0;
		HWMinor=0;
		HWMajor=0;
	}
	
	/**
	 * Pause and Continue only forward to whichever SDK object exists; with neither created they
	 * just flip the pause flag.
	 */
	public static void Pause()
	{
		pause=true;
		if(spotCheck!=null)
			spotCheck.Pause();

		if(ecg!=null)
			ecg.Pause();
	}
	
	public static void Continue()
	{
		pause=false;
		if(spotCheck!=null)
			spotCheck.Continue();
        
		if(ecg!=null)
			ecg.Continue();
	}

	public static void setmHandler(Handler mHandler)
	{
	}

	/**
	 * Rounds to one decimal place, half up, and parses the text back into a float. Locale.US fixes
	 * '.' as the decimal separator so Float.valueOf can parse it. For example, 37.25f formats to
	 * "37.3".
	 */
	public static float getFloatHALF_UP(float v)
	{
		DecimalFormat formater=new DecimalFormat("#,##0.###", new DecimalFormatSymbols(Locale.US));
		formater.setMaximumFractionDigits(1);
		// A grouping size of 0 stops DecimalFormat inserting separators, so 1234.56 becomes
		// "1234.6" rather than "1,234.6", which Float.valueOf could not parse.
		formater.setGroupingSize(0);
		formater.setRoundingMode(RoundingMode.HALF_UP);
		return Float.valueOf(formater.format(v));
	}

	
	/**
	 * Callbacks for the PC80B ECG device; every event is posted to mHandler under
	 * MSG_DATA_ECG_STATUS_CH_PC80B, with arg1 saying which kind. The list field is never cleared,
	 * so every wave bundle carries all samples received since this callback object was created.
	 */
	private static class ECGCallBack implements IECGCallBack 
	{ 	List<String> list = new ArrayList<String>();	
	    @Override
		public void OnConnectLose() {
			
		}

		@Override
		public void OnGetDeviceVer(int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor, int nALMajor, int nALMinor) {
			//设置设备硬件版本号
			SDKParams.DEVICE_VERSION=nHWMajor+"."+nHWMinor;
			// The version is stored both as the "major.minor" hardware string in SDKParams and in
			// the static fields that StopReceive resets.
			StaticReceive.HWMajor = nHWMajor;
			StaticReceive.HWMinor=nHWMinor;
			StaticReceive.SWMajor=nSWMajor;
			StaticReceive.SWMinor=nSWMinor;
			StaticReceive.ALMajor = nALMajor;
			StaticReceive.ALMinor = nALMinor;
		}

		@Override
		public void OnGetPower(int nPower) {
			 // MSG_DATA_BATTERY has no case in mHandler, so the level falls to the default branch
			 // and is dropped.
			 mHandler.obtainMessage(MSG_DATA_BATTERY,nPower,0).sendToTarget();
		}
        /**
         * 返回测量结果
         * @param time 测量时间
         * @param nTransMode 传输模式
         * @param nResult 测量结果
         * @param status_pulse 心率值
         */
		@Override
		public void OnGetRealTimeResult(String time, int nTransMode, int nResult,
				int status_pulse) {
             RsLog.d("","测量结果");
            Message msg = mHandler.obtainMessage(MSG_DATA_ECG_STATUS_CH_PC80B);
            // arg1 6 marks a final result; the handler reads nResult and nHR from the bundle and
            // passes them to EcgTestFinishData.
            msg.arg1=6;
            Bundle bundle=new Bundle();
            bundle.putInt("nTransMode", nTransMode);
            bundle.putInt("nResult", nResult);
            bundle.putInt("nHR", status_pulse);
            bundle.putString("time", time);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
		}
		/**实时心电数据
         * @param bLeadoff 导联是否脱落
         * @param ecgData  心电实时波形数据
         * @param nTransMode 当前方式
         * @param nHR 心率
         * @param status 电量
         * @param ecgPower 增益
         */
		@Override
		public void OnGetRealTimeMeasure(boolean bLeadoff, BaseDate.ECGData ecgData,
				int nTransMode, int nHR, int status, int ecgPower) {
		    RsLog.d("","实时测量波形");
				// arg1 5 marks a real-time wave frame; the handler turns the bundle's ecgData into
				// JSON and reports it as in-progress ECG data.
				Message msg = mHandler.obtainMessage(MSG_DATA_ECG_STATUS_CH_PC80B);
			    Bundle bundle =new Bundle();
			    msg.arg1=5;
			    for(int i=0;i<ecgData.data.size();i++)
				   {
					   int tem=ecgData.data.get(i).data;
					   list.add(tem + "");
				   }
				// A copy is put in the bundle so that later appends to list do not change a
				// message that is still waiting in the queue.
				bundle.putSerializable("ecgData", new ArrayList<String>(list));
				bundle.putBoolean("bLeadoff", bLeadoff);
				bundle.putInt("nTransMode", nTransMode);
				bundle.putInt("nHR", nHR);
				bundle.putInt("nPower", status);
				bundle.putInt("nGain", ecgPower);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			DRAWDATA.addAll(ecgData.data);
		}
        /**返回准备阶段波形
         * @param bLeadoff 导联是否脱落
         * @param ecgData 准备阶段波形数据
         * @param nPower 增益
         */
		@Override
		public void OnGetRealTimePrepare(boolean bLeadoff, BaseDate.ECGData ecgData, int nPower) {
		    RsLog.d("","准备阶段波形");
				// arg1 4 marks a preparation-phase frame. The handler has no branch for 4, so
				// these samples only reach DRAWDATA.
				Message msg = mHandler.obtainMessage(MSG_DATA_ECG_STATUS_CH_PC80B);
			    msg.arg1=4;
			    Bundle bundle =new Bundle();
				bundle.putBoolean("bLeadoff", bLeadoff);
			    bundle.putInt("nGain", nPower);
		    DRAWDATA.addAll(ecgData.data);
		    msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
		/**
         * @param sDeviceID 设备编号
         * @param sProductID 产品编号
         * @param nSmoothingMode 是否平滑处理
         * @param nTransMode 文件类型
         */
        @Override
		public void OnGetRequest(String sDeviceID, String sProductID,
				int nSmoothingMode, int nTransMode) {
				// arg1 7 carries the smoothing mode in arg2 and the transfer mode, boxed, in obj;
				// the handler has no branch for 7.
				mHandler.obtainMessage(MSG_DATA_ECG_STATUS_CH_PC80B, 7, nSmoothingMode, nTransMode).sendToTarget();
		}

		@Override
		public void OnGetFileTransmit(final int status, Vector<Integer> data) {
			// The transfer status goes in arg1 and the sample vector in obj, so this message
			// reaches the handler's 5 or 6 branch only when status equals 5 or 6.
			mHandler.obtainMessage(MSG_DATA_ECG_STATUS_CH_PC80B, status, 
					0, data).sendToTarget();
		}
		@Override
		public void OnReceiveTimeOut(int arg0) {
            RsLog.d("", "OnReceiveTimeOut");
			// arg1 528 matches neither branch in the PC80B case, so the timeout is logged but not
			// reported.
			mHandler.obtainMessage(MSG_DATA_ECG_STATUS_CH_PC80B, 528, 0, 0).sendToTarget();

		}
	}

	/**
	 * Callbacks for the SpotCheck devices: results become Messages for mHandler, and wave data is
	 * appended straight to the static lists.
	 */
	private static class SpotCallBack implements ISpotCheckCallBack 
	{
		List<String> list = new ArrayList<String>();

		private final int baseNum=128;

		@Override
		public void OnConnectLose() {
		
		}

		@Override
		public void OnGetDeviceVer(int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor,
				int nPower, int nNet) 
		{
			//设置设备硬件版本号
			StaticReceive.HWMajor=nHWMajor;
			StaticReceive.HWMinor=nHWMinor;
			StaticReceive.SWMajor=nSWMajor;
			StaticReceive.SWMinor=nSWMinor;
			// The version string is built from the static fields just assigned above, which hold
			// the same values as the parameters.
			SDKParams.DEVICE_VERSION=HWMajor+"."+HWMinor;
		}

		@Override
		public void OnGetSpO2Wave(List<BaseDate.Wave> wData) {
			    DRAWDATA.addAll(wData);
                SPOWAVE.addAll(wData);
				isECGData=false;	
		}

		@Override
		public void OnGetSpO2Param(int nSpO2, int nPulse, float nPI, boolean bProbe, int nSensitive)
		{
			Message msg = mHandler.obtainMessage(MSG_DATA_SPO2_PARA);
			Bundle bundle = new Bundle();
			// SPO keeps the latest saturation value as a static field alongside the message.
			SPO=nSpO2;
			bundle.putInt("nSpO2", nSpO2);
			bundle.putInt("nPR", nPulse);
			bundle.putFloat("nPI", nPI);
			bundle.putBoolean("bProbe", bProbe);
			bundle.putInt("nMode", nSensitive);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

		@Override
		public void OnGetSpO2Status(int nStatus, int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor){}

		@Override
		public void OnGetSpO2Action(int iAction) {
			    // On "PC-200", action 2 sends an all-zero reading with bProbe false. The handler
			    // treats that as probe removal and, if a reading is pending, finishes and uploads
			    // it. The check reads blName, so startReceive must have set it first.
			    if(iAction==2 && blName.equals("PC-200"))
			    {
		        Message msg = mHandler.obtainMessage(MSG_DATA_SPO2_PARA);
 			    Bundle bundle = new Bundle();
 			    SPO=0;
 			    bundle.putInt("nSpO2", 0);
 			    bundle.putInt("nPR", 0);
 			    bundle.putFloat("nPI", 0);
 			    bundle.putBoolean("bProbe", false);
 			    bundle.putInt("nMode", 2);
 			    msg.setData(bundle);
 			    mHandler.sendMessage(msg);
			    }
		}

		@Override
		public void OnGetNIBPMode(int nMode) {}

		@Override
		public void OnGetNIBPStatus(int nStatus, int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor)
		{
			
		}

		/**
		 * nMAP is not put in the bundle, so the mean pressure is dropped here.
		 */
		@Override
		public void OnGetNIBPResult(boolean bHR, int nPulse,
				int nMAP, int nSYS, int nDIA, int nGrade, int nBPErr) 
		{
			Message msg = mHandler.obtainMessage(MSG_DATA_NIBP_END);
			Bundle bundle = new Bundle();
			bundle.putBoolean("bHR",bHR);
			bundle.putInt("nPulse",nPulse);
			bundle.putInt("nSYS",nSYS);
			bundle.putInt("nDIA",nDIA);
			bundle.putInt("nGrade",nGrade);
            bundle.putInt("nBPErr",nBPErr);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

		@Override
		public void OnGetNIBPAction(int nAction)
		{
			mHandler.obtainMessage(MSG_DATA_NIBP_STATUS_CH, nAction, 0).sendToTarget();
		}

		@Override
		public void OnGetNIBPRealTime(boolean bHR, int nCurrPrs)
		{
			// arg1 is 0 when bHR is true and 1 otherwise; arg2 carries the cuff pressure, which is
			// the only value the handler reads.
			if(bHR)
			{
				mHandler.obtainMessage(MSG_DATA_NIBP_REALTIME,0,nCurrPrs).sendToTarget();
			}
			else
			{
				mHandler.obtainMessage(MSG_DATA_NIBP_REALTIME,1,nCurrPrs).sendToTarget();
			}
		}

		@Override
		public void NIBP_StartStaticAdjusting() {}

		@Override
		public void OnGetTmp(boolean bManualStart, boolean bProbeOff, float nTmp, int nTmpUnit, int nResultStatus) 
		{
			Message msg = mHandler.obtainMessage(MSG_DATA_TEMP);
			Bundle bundle = new Bundle();
			bundle.putBoolean("bManualStart", bManualStart);
			bundle.putBoolean("bProbeOff", bProbeOff);
			bundle.putFloat("nTmp", nTmp);
			// The unit is stored under the key "nTmpStatus". The handler reads only nTmp and
			// nResultStatus.
			bundle.putInt("nTmpStatus", nTmpUnit);
			bundle.putInt("nResultStatus",nResultStatus);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

		@Override
		public void OnGetTmpStatus(int nStatus, int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor)
		{
			
		}

		@Override
		public void OnGetTMPAction(int action) {}

		@Override
		public void OnGetGLUAction(int action) {}

		@Override
		public void OnGetGluStatus(int nStatus, int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor)
		{
			
		}
		
		@Override
		public void OnGetGlu(float nGlu, int nGluStatus,int unit) 
		{
			Message msg = mHandler.obtainMessage(MSG_DATA_GLU);
			Bundle bundle = new Bundle();
			bundle.putInt("nGluStatus", nGluStatus);
			bundle.putInt("unit", unit);
			bundle.putFloat("nGlu", nGlu);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

		@Override
		public void OnGetDeviceID(String sDeviceID) {
		}

		@Override
		public void OnGetPowerOff() {
			mHandler.sendEmptyMessage(MSG_DATA_DEVICE_SHUT);
		}

		@Override
		public void OnGetECGAction(int action) {
			// The device action goes in arg1; the handler starts an ECG check on 1 and, because
			// obj is null here, reports a stop on 2.
			mHandler.obtainMessage(MSG_DATA_ECG_STATUS_CH, action, 0).sendToTarget();
		}

		@Override
		public void OnGetECGResult(int result, int nHR) {
			// arg1 is fixed at 2 with the result code in arg2 and the heart rate boxed in obj. The
			// non-null obj sends the handler to EcgTestFinishData instead of onStopCheck.
			mHandler.obtainMessage(MSG_DATA_ECG_STATUS_CH, 2, result, nHR).sendToTarget();
		}
		
       @Override
       public void OnGetECGVer(int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor) {
       }

       @Override
       public void OnGetECGRealTime(BaseDate.ECGData waveData, int nHR,
                       boolean nLeadoff, int nMax) 
               {
               isECGData=true;

			   if(nMax==255){
                   is128=true;
			   }else{
                   is128=false;
			   }

			   for(int i=0;i<waveData.data.size();i++)
               {
                   int tem=waveData.data.get(i).data;
				   // Only samples no greater than nMax are rescaled and added to list; larger
				   // samples stay unchanged in waveData and still reach DRAWDATA.
				   if(tem<(nMax+1)){
					    // 非0-255范围的数据先缩放再调整
					    if (!is128)
					    {
							// When nMax is not 255 the sample is divided by 16 and then set to
							// 4·v−384 around the 128 baseline: a raw 2048 becomes 128+0 = 128, and
							// a raw 2560 becomes 160+96 = 256.
							tem/=16;
                            tem+=((tem-baseNum)*3);
                        }
                   list.add(tem + "");
				   waveData.data.get(i).data=tem;
				   }
               }
                DRAWDATA.addAll(waveData.data);
                // The message carries waveData as obj and the cumulative sample strings in the
                // bundle; the handler uses only the bundle.
                Message msg = mHandler.obtainMessage(MSG_DATA_ECG_WAVE,waveData);
                Bundle bundle = new Bundle();
                bundle.putBoolean("bLeadoff", nLeadoff);
                bundle.putInt("nHR",nHR);
                bundle.putSerializable("ecgData", new ArrayList<String>(list));
                msg.setData(bundle);
                mHandler.sendMessage(msg);
        }

       @Override
       public void onGetECGGain(int nHeart_Freq_Guard_value, int nStatus) {
               // MSG_DATA_TIMEOUT is 528, the same as MSG_DATA_ECG_GAIN, and mHandler has no case
               // for it, so the gain values are dropped.
               mHandler.obtainMessage(MSG_DATA_TIMEOUT, nHeart_Freq_Guard_value, nStatus).sendToTarget();
       }

	}
	
	/**
	 * Makes sure onStartCheck fires only once per SpO2 measurement; it is cleared when the
	 * probe-off result is reported.
	 */
	static boolean  isStarted=false;//标识是否已经开始检测 
	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class, which
	 * therefore needs a Looper. SDK callbacks from other threads post here, so the handler's work
	 * on oxygenModel, isStarted and ecgData all runs on that one thread.
	 */
	public static Handler mHandler = new Handler () {

		@Override
		public void handleMessage (android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_DATA_SPO2_PARA:
				Bundle para = msg.getData();
				boolean bProbe = para.getBoolean("bProbe");
				int nSpO2 = para.getInt("nSpO2");
				int nPRpulse = para.getInt("nPR");
				// CONNECTED_DEVICED acts as a filter: each measurement case proceeds only when it
				// equals that case's exam type or 96, and 96 passes every such check.
				if(rsCheckDataCallback!=null&&(CONNECTED_DEVICED==16||CONNECTED_DEVICED==96)){
					  if(bProbe){
						  if(!isStarted){
							  isStarted=true;
							  rsCheckDataCallback.onStartCheck();
						  }
						  // Each probe-on reading replaces the pending model, so the result that
						  // is finally reported is the last reading before the probe came off.
						  oxygenModel=new HealthBloodOxygenModel();
						  oxygenModel.setSpo(nSpO2+"");
						  oxygenModel.setExam_type("16");//血氧
						  oxygenModel.setPulse(nPRpulse+"");//脉率
						  oxygenModel.setReference(CheckDataRange.CheckBloodOxygen_Reference(nSpO2)+"");
						  oxygenModel.setGrade(CheckDataRange.CheckBloodOxygen_Grade(nSpO2)+"");
                          
					    }
					  // With the probe on and a model present, the else branch reports the live
					  // value; for SpO2 98 and pulse 72 it sends "98/72" with type 16.
					  if(!bProbe&&oxygenModel!=null){
						  isStarted=false;
						  rsCheckDataCallback.onCheckFinish(oxygenModel, 16);
                          //发送服务器
						  final String da=oxygenModel.toString();
						  final String grade=oxygenModel.getGrade();
						  final String time  =DateUtil.getCurrentDate();
						  // The model is uploaded as its toString text. Only the failure and error
						  // callbacks do anything: they store the same text, grade and timestamp
						  // in the local database.
						  ExaminationDataTask.SendCheckData(mContext, time,16,oxygenModel.toString(),grade, new ApiCallBack2<Msg>() {
								
								@Override
								public void onMsgFailure(String arg0) {
									
									insertDataToDB(da, grade, time);
								}
								
								@Override
								public void onError2(MyException e) {
                                  // 写入数据库
									insertDataToDB(da, grade, time);
									
								}
								
							});
						  // Clearing the model means further probe-off messages report nothing
						  // until a new probe-on reading arrives.
						  oxygenModel=null;
					  }
					  else if(oxygenModel!=null){
						  rsCheckDataCallback.onChecking(""+oxygenModel.getSpo()+"/"+oxygenModel.getPulse(),16);
					  }
						
				}
				break;
			case MSG_DATA_DEVICE_SHUT:
				 // A device power-off is reported as a disconnect, but only when a connection
				 // callback is registered.
				 if(rsConnDeviceCallback!=null){
					 rsConnDeviceCallback.onDisconnect();
				 }
				break;
			case MSG_DATA_GLU:
				Bundle glu=msg.getData();
				int nGluStatus= glu.getInt("nGluStatus");//状态
				int unit= glu.getInt("unit");//单位
				 float nGlu= glu.getFloat("nGlu");
				 //最终结果
				 HealthBloodSugarModel bloodSugarModel=new HealthBloodSugarModel();
				 bloodSugarModel.setExam_type("32");//血糖
				 // Status 0 grades the measured value; 1 and 2 record "L" or "H" with fixed
				 // grades. Any other status leaves the model without grade, reference or value,
				 // but it is still reported.
				 if(nGluStatus==0){
					 bloodSugarModel.setGrade(CheckDataRange.CheckBloodSugar_Grade(nGlu)+""); 
					 bloodSugarModel.setReference(CheckDataRange.CheckBloodSugar_Reference(nGlu)+""); 
					 bloodSugarModel.setBloodSugar(nGlu+"");
					 
				 }else if(nGluStatus==1){
					 bloodSugarModel.setGrade("1"); 
					 bloodSugarModel.setReference("1"); 
					 bloodSugarModel.setBloodSugar("L");
					 
				 }else if(nGluStatus==2){
					 bloodSugarModel.setGrade("2"); 
					 bloodSugarModel.setReference("1"); 
					 bloodSugarModel.setBloodSugar("H");
					
				 }
				 // 血糖
				 if(rsCheckDataCallback!=null&&(CONNECTED_DEVICED==32||CONNECTED_DEVICED==96)){
					 // The sugar model is built even when no callback is registered, but it is
					 // only reported and uploaded inside this gate.
					 rsCheckDataCallback.onCheckFinish(bloodSugarModel, 32);
						//发送服务器
						    final String da=bloodSugarModel.toString();
							final String grade=bloodSugarModel.getGrade();
							final String time  =DateUtil.getCurrentDate();
						  ExaminationDataTask.SendCheckData(mContext, time,32,bloodSugarModel.toString(),grade, new ApiCallBack2<Msg>() {
								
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
				 
				break;
			case MSG_DATA_TEMP:
				Bundle temp=msg.getData();
				HealthTemperatureModel  temperatureModel=new HealthTemperatureModel();
				temperatureModel.setExam_type("48");//体温
				// Status 0 grades the measured value, while 1 and 2 record "L" or "H" as abnormal;
				// the unit value is never consulted.
				if(temp.getInt("nResultStatus")==0){
					 float nTemp= temp.getFloat("nTmp");
					 temperatureModel.setGrade(CheckDataRange.CheckTem_Grade(nTemp)+""); 
					 temperatureModel.setReference(CheckDataRange.CheckTem_Reference(nTemp)+""); 
					 temperatureModel.setTem(nTemp+"");
				}else if(temp.getInt("nResultStatus")==1){
					 temperatureModel.setGrade("5"); //5表示过低
					 temperatureModel.setReference("1"); //1异常
					 temperatureModel.setTem("L");
					
				}else if(temp.getInt("nResultStatus")==2){
					 temperatureModel.setGrade("6"); //6表示过高
					 temperatureModel.setReference("1"); //1异常
					 temperatureModel.setTem("H");
				}
				if(rsCheckDataCallback!=null&&(CONNECTED_DEVICED==48||CONNECTED_DEVICED==96)){
					 rsCheckDataCallback.onCheckFinish(temperatureModel, 48);
					//发送服务器
					    final String da=temperatureModel.toString();
						final String grade=temperatureModel.getGrade();
						final String time  =DateUtil.getCurrentDate();
					  ExaminationDataTask.SendCheckData(mContext, time,48,temperatureModel.toString(),grade, new ApiCallBack2<Msg>() {
							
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
				break;
			case MSG_DATA_ECG_WAVE:
				    Bundle ecgbundle = msg.getData();
			        List<String> ecgList=null;
				    // The list holds every sample that SpotCallBack has gathered so far; it
				    // becomes a JSON array in ecgData, which EcgTestFinishData attaches to the
				    // final ECG model.
				    ecgList=(List<String>) ecgbundle.getSerializable("ecgData");
				    ecgData=JsonUtil.objectToJson(ecgList.toArray());
					if(rsCheckDataCallback!=null&&(CONNECTED_DEVICED==64||CONNECTED_DEVICED==96)){
							rsCheckDataCallback.onChecking(ecgData, 64);
					}
				break;
			case MSG_DATA_NIBP_END:
				// The blood pressure model is built only inside this gate, unlike the glucose and
				// temperature cases.
				if(rsCheckDataCallback!=null&&( CONNECTED_DEVICED==0 ||CONNECTED_DEVICED==96)){
					Bundle bundle = msg.getData();
					HealthBloodPressureModel bloodPressureModel=new HealthBloodPressureModel();
					bloodPressureModel.setDia(bundle.getInt("nDIA")+"");
					bloodPressureModel.setSys(bundle.getInt("nSYS")+"");
					bloodPressureModel.setPulse(bundle.getInt("nPulse")+"");
					 
					int error=(bundle.getInt("nBPErr"));
					RsLog.d("TAG", "error==="+error);
					// Error 10 means no error and uses the string resource. Error 15 maps to the
					// last entry (index 13). Other codes inside the table are used directly as an
					// index into bp_Err_Result; codes past it set no error status.
					if(error==10){
						bloodPressureModel.setErrorStatus(mContext.getResources().getString(R.string.bp_no_error));
					}else{
						if(error==15){ 
							error=bp_Err_Result.length-1;
						}
						RsLog.d("TAG", "bp_Err_Result.length==="+bp_Err_Result.length);
						RsLog.d("TAG", "error222==="+error);
						if(error<bp_Err_Result.length){
						RsLog.d("TAG", "bp_Err_Result[error]==="+bp_Err_Result[error]);
						bloodPressureModel.setErrorStatus(bp_Err_Result[error]);
						}
					}
					// Separate references are stored for diastolic and systolic pressure, plus a
					// combined reference and grade from both values.
					bloodPressureModel.setDia_reference(CheckDataRange.CheckBloodPressure_Dia_Reference(bundle.getInt("nDIA"))+"");
					bloodPressureModel.setSys_reference(CheckDataRange.CheckBloodPressure_Sys_Reference(bundle.getInt("nSYS"))+"");
					bloodPressureModel.setReference(CheckDataRange.CheckBloodPressure_Reference(bundle.getInt("nSYS"),bundle.getInt("nDIA"))+"");
					bloodPressureModel.setGrade(CheckDataRange.CheckBloodPressure_Grade(bundle.getInt("nSYS"),bundle.getInt("nDIA"))+"");
					bloodPressureModel.setExam_type("0");//血压
					rsCheckDataCallback.onCheckFinish(bloodPressureModel, 0);
					//发送服务器
				    final String da=bloodPressureModel.toString();
					final String grade=bloodPressureModel.getGrade();
					final String time  =DateUtil.getCurrentDate();
					ExaminationDataTask.SendCheckData(mContext, time,0,bloodPressureModel.toString(),grade, new ApiCallBack2<Msg>() {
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
				break;
			case MSG_DATA_NIBP_REALTIME:
				if(rsCheckDataCallback!=null&&(CONNECTED_DEVICED==0||CONNECTED_DEVICED==96)){
					rsCheckDataCallback.onChecking(""+msg.arg2, 0);
				}
				break;
			case MSG_DATA_NIBP_STATUS_CH:
			     //血压测量状态
				if(rsCheckDataCallback!=null)
				{
				// Start is gated by device type, but arg1 2 reports a stop for type 0 whatever
				// device is connected.
				if(msg.arg1==1&&(CONNECTED_DEVICED==0||CONNECTED_DEVICED==96)){// 开始测量
					rsCheckDataCallback.onStartCheck();
				}else if(msg.arg1==2){
					rsCheckDataCallback.onStopCheck(0);
				}
			}
				break;
			case MSG_DATA_ECG_STATUS_CH:
			        //返回ecg状态
				if(msg.arg1==1&&rsCheckDataCallback!=null&&(CONNECTED_DEVICED==64||CONNECTED_DEVICED==96)){
					rsCheckDataCallback.onStartCheck();
				}else if(msg.arg1==2&&rsCheckDataCallback!=null&&(CONNECTED_DEVICED==64||CONNECTED_DEVICED==96)){
					// A non-null obj is the boxed heart rate from OnGetECGResult, turned back into
					// an int through its string form.
					if(msg.obj==null||"".equals(msg.obj))
						rsCheckDataCallback.onStopCheck(64);
					else 
					EcgTestFinishData(msg.arg2,Integer.parseInt(""+msg.obj));	
				}
				break;
			case MSG_DATA_ECG_STATUS_CH_PC80B:
				// Only arg1 5 (wave) and 6 (result) are handled; after this case control falls
				// through into default, which just breaks.
				if(msg.arg1 == 5){//返回数据实时波形数据
					Bundle ecgpibundle = msg.getData();
					//获取实时数据
					List<String> testda=null;
					testda=(List<String>) ecgpibundle.getSerializable("ecgData");
					ecgData=JsonUtil.objectToJson(testda.toArray());
					if(rsCheckDataCallback!=null&&(CONNECTED_DEVICED==64||CONNECTED_DEVICED==96)){
						rsCheckDataCallback.onChecking(ecgData, 64);
					}
				}

				else if (msg.arg1 == 6) {//返回测量结果
					Bundle ecgpdatabundle = msg.getData();
					int ecgResult=ecgpdatabundle.getInt("nResult");
					int ecgPulse=ecgpdatabundle.getInt("nHR");
					RsLog.d("", "ecgResult==="+ecgResult);
					RsLog.d("", "ecgPulse==="+ecgPulse);
					if(rsCheckDataCallback!=null&&(CONNECTED_DEVICED==64||CONNECTED_DEVICED==96))
					EcgTestFinishData(ecgResult,ecgPulse);				
				}
			default:
				break;
			}

		}
	};
	
	   /**
	    * Both callers check rsCheckDataCallback before calling, because it is called here without
	    * a null check. ecgData is whatever waveform JSON was last built by the wave cases.
	    */
	   static void EcgTestFinishData(int ecgResult,int ecgPulse){
		HealthECGModel healthECGModel=new HealthECGModel();
		healthECGModel.setExam_type("64");//ecg
		// Result 255 and anything above 17 are shown as index length-2, the entry "信号较差请重新测量".
		// Only result 0 gets reference "0"; every other index is marked abnormal.
		if(ecgResult==255||ecgResult>17){
			ecgResult=ecg_Err_Result.length-2;
		}
		healthECGModel.setEcg_result(ecg_Err_Result[ecgResult]);
		if(ecgResult==0){
			healthECGModel.setReference(0+"");// 正常
		}else{
			healthECGModel.setReference(1+"");// 异常
		}
		// Without any prior wave message, ecgData is null and the model is sent with no waveform.
		if(ecgData!=null){
		healthECGModel.setEcg_data(ecgData);
		}
        healthECGModel.setPulse(ecgPulse+"");
		// The grade is set to the same result text as ecg_result, so the upload and any database
		// fallback carry that text as the grade.
		healthECGModel.setGrade(ecg_Err_Result[ecgResult]);
		rsCheckDataCallback.onCheckFinish(healthECGModel, 64);
		//发送服务器
	       final String da=healthECGModel.toString();
			final String grade=healthECGModel.getGrade();
			final String time  =DateUtil.getCurrentDate();
		   ExaminationDataTask.SendCheckData(mContext, time,64,healthECGModel.toString(),grade, new ApiCallBack2<Msg>() {
			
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
	   
	   /**
	    * A new HealthDataDB is opened on every call. The row is tagged with CONNECTED_DEVICED and
	    * the SDKParams device fields as they are when the failure callback runs, not when the
	    * measurement was taken.
	    */
	   public static void insertDataToDB(String data,String grade,String time){
			healthDataDB=new HealthDataDB(mContext);
			healthDataDB.insertHealthData(""+CONNECTED_DEVICED, data,time , grade, SDKParams.DEVICE_NAME, SDKParams.DEVICE_BT_NAME, SDKParams.DEVICE_BT_MAC_ADD, 
					SDKParams.DEVICE_VERSION);
		}
	/**
	 * The JSON waveform, rebuilt on every ECG wave message and read by EcgTestFinishData.
	 */
	static String  ecgData;
	public  static RSCheckDataCallback  rsCheckDataCallback;//健康检测数据回调
	/**
	 * Holds the pending SpO2 reading between probe-on messages; null means no result is waiting to
	 * be reported.
	 */
	static HealthBloodOxygenModel oxygenModel;// 血氧类
	/**
	 * Indexed by the device's blood pressure error code in the NIBP_END case; code 15 maps to the
	 * last of the 14 entries.
	 */
	static String[] bp_Err_Result={"气袋没绑好","气袋没绑好","进入超压保护","测量不到有效的脉搏","干预过多","测量结果数值有误","漏气","自检失败","气压错误","信号饱和 ","系统气路漏气 ","压力传感器出错","测量超时","电量过低,血压测量停止"};
	/**
	 * Indexed by the ECG result code; codes above 17 and 255 map to the second-to-last entry,
	 * index 16.
	 */
	private static  String[] ecg_Err_Result={
		"波形未见异常",
		"波形疑似心跳稍快,请注意休息",
		"波形疑似心跳过快,请注意休息",
		"波形疑似阵发性心跳过快,请咨询医生",
		"波形疑似心跳稍缓,请注意休息",
		"波形疑似心跳过缓,请注意休息",
		"波形疑似偶发心跳间期缩短,请咨询医生",
		"波形疑似心跳间期不规则,请咨询医生",
		"波形疑似心跳稍快伴有偶发心跳间期缩短,请咨询医生",
		"波形疑似心跳稍缓伴有偶发心跳间期缩短,请咨询医生",
		"波形疑似心跳稍缓伴有心跳间期不规则,请咨询医生",
		"波形有漂移,请重新测量",
		"波形疑似心跳过快伴有波形漂移,请咨询医生",
		"波形疑似心跳过缓伴有波形漂移,请咨询医生",
		"波形疑似偶发心跳间期缩短伴有波形漂移,请咨询医生",
		"波形疑似心跳间期不规则伴有波形漂移,请咨询医生",
		"信号较差请重新测量",
		"分析结果出现错误"
};
	public static RSCnnectDeviceCallback  rsConnDeviceCallback;//连接设备回调
     /**
      * Holds the exam type currently allowed to report: 0 blood pressure, 16 SpO2, 32 glucose, 48
      * temperature, 64 ECG, and 96 for all of them.
      */
     public static int CONNECTED_DEVICED = 0;
    public final static String DATATYPEKEY_ECG_FILE="ecgFile";//心电数据
    public final static String DATATYPEKEY_ECG_WAVE="ecgwave";//心电波形
	public static final int MSG_DATA_ECG_WAVE=		525;//ecg 
	public static final int MSG_DATA_SPO2_PARA=		515;	//血氧参数
	public static final int MSG_DATA_SPO2_WAVE=		516;	//血氧波形
	public static final int  MSG_DATA_TEMP=         517;  //体温
	public static final int  MSG_DATA_GLU=      	518;   //血糖
	public static final int  MSG_DATA_DEVICE_SHUT=	519;  //设备关机
	public static final int MSG_DATA_DISCON=		520;  //断开连接
	public static final int  MSG_DATA_ECG_STATUS_CH   =521; //心电状态
	public static final int MSG_DATA_NIBP_STATUS_CH=	522; //血压状态
	public static final int MSG_DATA_NIBP_REALTIME=		523;//血压(实时计算压力值)
	public static final int MSG_DATA_NIBP_END=	524; //血压结果
	/**
	 * MSG_DATA_ECG_GAIN and MSG_DATA_TIMEOUT share 528. OnReceiveTimeOut also uses 528, but as an
	 * arg1 under the PC80B code.
	 */
	public static final int  MSG_DATA_ECG_GAIN   =528; //心电增益
	public static final int MSG_DATA_TIMEOUT=		528;  //超时
	/**
	 * Every PC80B callback posts this code, and arg1 says which kind of event it is.
	 */
	public static final int MSG_DATA_ECG_STATUS_CH_PC80B   =529; //心电
	public static final int MSG_DATA_BATTERY   =526; //电量
	public static final int MSG_DATA_PULSE=  527;//脉率
	public static final int MSG_DATA_DEVICE_ID=		513;	//设备号
	public static final int MSG_DATA_DEVICE_VS=		514;	//设备硬件版本号
}
