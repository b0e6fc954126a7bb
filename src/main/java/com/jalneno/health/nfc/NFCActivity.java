/*
 * Reads measurement records from an NfcA tag and hands the last one to a static callback and an
 * upload task. onResume passes the launch intent to onNewIntent and enables foreground dispatch;
 * onNewIntent checks the appkey, the action and the tag's techs before starting
 * getGlucometerDataByDTag. That method finishes the activity at once and, on a worker thread,
 * sends fixed-layout byte commands to the tag: clear a flag, read device info, rewrite the device
 * clock if it drifts, then fetch records in batches of six. Each decoded record replaces the
 * static model and checkTime, and a clean finish posts message 12 to myHandler, which reports and
 * uploads.
 */
package com.jalneno.health.nfc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalneno.health.controller.JalneNoAgent;
import com.jalneno.health.interfaces.RSCheckDataCallback;
import com.jalneno.health.model.HealthBloodSugarModel;
import com.jalneno.health.net.ExaminationDataTask;
import com.jalneno.health.net.callback.ApiCallBack2;
import com.jalneno.health.net.parambean.Msg;
import com.jalneno.health.params.MyException;
import com.jalneno.health.utils.CheckDataRange;
import com.jalneno.health.utils.DateUtil;
import com.jalneno.health.utils.SharePreUtil;
import com.jalneno.health.utils.ToastUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NFCActivity extends Activity {

	/**
	 * Application context held statically so the handler and SharePreUtil still have a context
	 * after the worker thread has finished this activity.
	 */
	private static Context mActivity;

	String mAction;
	Tag mTag;

	private final String TAG = "NFCActivity";
	/**
	 * When true, matching tag intents are still accepted but no read is started.
	 */
	boolean NFC_TIME_SET_MODE;// 时间设置模式
	boolean blockNFC = false;
	/**
	 * Overwritten for each decoded record, so after a read it holds the last record's key, which
	 * myHandler compares with the stored pre_submit_time.
	 */
	private String checkTime;// 检测时间

	// Handler
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) { // 此方法在ui线程运行
			// Only code 12 is handled; the worker thread posts it only when a read ends without an
			// exception.
			switch (msg.what) {
			case 12:
				if (back != null && model != null) {
					// The report comes before the duplicate check, so back sees every completed
					// read even when the upload is skipped.
					back.onCheckFinish(model, 32);
					// The upload is skipped when a submit time is stored and either no record set
					// checkTime or it equals the stored key; with nothing stored yet, the upload
					// always runs.
					if (SharePreUtil.getString(mActivity, "pre_submit_time") != null
							&& (checkTime == null
							|| SharePreUtil.getString(mActivity,
									"pre_submit_time").equals(checkTime))) {
						break;
					} else {
						// 不符合条件，继续执行
						Log.e(TAG, "submit data");
						model.toString();
						String grade = model.getGrade();
						// The time sent is the current date from DateUtil, not the record's own
						// time.
						String time = DateUtil.getCurrentDate();
						ExaminationDataTask.SendCheckData(mActivity, time,
								32, model.toString(), grade,
								new ApiCallBack2<Msg>() {
									@Override
									public void onMsgSuccess(Msg result) {
										Log.e(TAG, "onMsgSuccess");
										// Stored only on success, so after a failed upload the
										// same record is sent again the next time it is read;
										// failures only log.
										SharePreUtil.putString(mActivity,
												"pre_submit_time", checkTime);
									}

									@Override
									public void onMsgFailure(String errMsg) {
										Log.e(TAG, "onMsgFailure");
									}

									@Override
									public void onError2(MyException e) {
										Log.e(TAG, "onError2");
									}
								});
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this.getApplicationContext();
	}

	@Override
	protected void onResume() {
		Log.e(TAG, "onResume");
		// Handles the intent that launched the activity, such as a tech-discovered intent, before
		// foreground dispatch is turned on.
		onNewIntent(getIntent());
		enableDispatch();
		super.onResume();
	}

	@Override
	public void onNewIntent(Intent intent) {
		mAction = intent.getAction();
		// Null when the intent carries no tag, as on a plain launch; that case reports an error
		// and finishes.
		mTag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

		Log.e(TAG, "onNewIntent");
		// Without an appkey nothing is read and back is not told.
		if (JalneNoAgent.appkey == null) {
			ToastUtils.show(context, "请设置正确的appkey");
			finish();
		} else {
			if (mAction == null || mTag == null) {
				Log.e(TAG, "mAction or mTag is null");
				onException();
				finish();

			} else {
				Log.e(TAG, "mAction or mTag is not null");
				if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(mAction)
						|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(mAction)) {
					Log.e(TAG, "mAction is correct");
					boolean isNfcA = false;
					// The tag counts as NfcA when any entry of its tech list names
					// android.nfc.tech.NfcA; an NfcF-only tag passes dispatch but starts no read.
					String techList[] = mTag.getTechList();
					for (String string : techList) {
						Log.e(TAG, "mTag.getTechList(): " + string);
						if (string.equals("android.nfc.tech.NfcA")) {
							isNfcA = true;
						}
					}
					mTag.getId();
					if (!NFC_TIME_SET_MODE && isNfcA) {
						Log.e(TAG, "isNfcA is correct");
						getGlucometerDataByDTag();
					}
				}
			}
		}
	}

	// 获取血糖数据
	private void getGlucometerDataByDTag() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Compared against a difference in milliseconds, so the device clock is rewritten
				// when it is more than 60000 ms from the phone's.
				int fixedthreshold = 60000;
				NfcA nfc = NfcA.get(mTag);
				try {
					Log.e(TAG, "thread is start");
					// The activity finishes before any tag I/O; the thread keeps running and
					// reports through onException, the static model and myHandler.
					finish();// 退出本界面

					nfc.connect();
					// 获取通信标志位
					boolean dueNext = false;
					// A failure of this two-byte exchange is reported but the read goes on.
					byte[] RequestVuthClr = new byte[2];
					RequestVuthClr[0] = (byte) 0xB4;
					RequestVuthClr[1] = (byte) 0xFF;
					try {
						byte[] resAuthClr = nfc.transceive(RequestVuthClr);

						String resAuthClrStr = NfcUtils
								.byteArrayToHex(resAuthClr).toUpperCase();
						// dueNext becomes true when the reply, as upper-case hex, starts with 1A
						// or 88.
						if (NfcUtils.byteArrayToHex(resAuthClr).toUpperCase()
								.startsWith("1A")
								|| NfcUtils.byteArrayToHex(resAuthClr)
										.toUpperCase().startsWith("88")) {
							dueNext = true;
						}
						Log.e(TAG, "clear flag[res]:" + resAuthClrStr
								+ ", dueNext:" + dueNext);
					} catch (Exception err) {
						onException();
						Log.e(TAG, "device clear flag, catch (Exception err) {"
								+ err);
					}

					// 判断APP时间和设备时间是否一致
					byte[] RequestCheckDateTime = new byte[20];
					// Byte 12 stays 0 from array initialisation; the reply supplies the device
					// time at bytes 16–20, the record count at 21–22 and a 16-byte ID at 30–45.
					RequestCheckDateTime[0] = (byte) (0xB3);
					RequestCheckDateTime[1] = (byte) (0x13);
					RequestCheckDateTime[2] = (byte) (0x06);
					RequestCheckDateTime[3] = (byte) (0x43);
					RequestCheckDateTime[4] = (byte) (0x10);
					RequestCheckDateTime[5] = (byte) (0x11);
					RequestCheckDateTime[6] = (byte) (0x22);
					RequestCheckDateTime[7] = (byte) (0x33);
					RequestCheckDateTime[8] = (byte) (0x44);
					RequestCheckDateTime[9] = (byte) (0x55);
					RequestCheckDateTime[10] = (byte) (0x66);
					RequestCheckDateTime[11] = (byte) (0x01);
					RequestCheckDateTime[13] = (byte) (0x0b);
					RequestCheckDateTime[14] = (byte) (0x02);
					RequestCheckDateTime[15] = (byte) (0x06);
					RequestCheckDateTime[16] = (byte) (0x02);
					RequestCheckDateTime[17] = (byte) (0x10);
					RequestCheckDateTime[18] = (byte) (0x40);
					RequestCheckDateTime[19] = (byte) (0xAA);
					byte[] resCheckDateTime = null;
					try {
						resCheckDateTime = nfc
								.transceive(RequestCheckDateTime);
						Log.e(TAG, resCheckDateTime.toString());
					} catch (Exception err) {
						onException();
						Log.e(TAG, "device_info, catch (Exception err) {" + err);
						// A failed exchange ends the thread here; finally still closes the tag and
						// message 12 is never sent.
						return;
					}
					if (resCheckDateTime.length < 5) {
						onException();
						Log.e(TAG, resCheckDateTime.toString());
					}
					boolean dueFixTime = false;
					int diffMin = 0;

					SimpleDateFormat sdf1 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					// Time fields are one byte each, with the year stored as an offset from 2000:
					// bytes 1, 2, 3, 4, 5 give the string 2001-2-3 4:5, which the pattern parses
					// because single digits are accepted; a ParseException ends the read through
					// the outer catch.
					int yyyy_device = NfcUtils
							.oneBytesToInt(resCheckDateTime[16]) + 2000;
					int mm_device = NfcUtils.oneBytesToInt(resCheckDateTime[17]);
					int dd_device = NfcUtils.oneBytesToInt(resCheckDateTime[18]);
					int hh_device = NfcUtils.oneBytesToInt(resCheckDateTime[19]);
					int min_device = NfcUtils
							.oneBytesToInt(resCheckDateTime[20]);
					Date tempDate1 = new Date();

					tempDate1 = sdf1.parse(yyyy_device + "-" + mm_device + "-"
							+ dd_device + " " + hh_device + ":" + min_device);
					Log.e(TAG, "deviceDate >> yyyy-MM-dd HH:mm = "
							+ sdf1.format(tempDate1));

					Date appDate = new java.util.Date(
							System.currentTimeMillis());
					Log.e(TAG, "AppDate    >> yyyy-MM-dd HH:mm = "
							+ sdf1.format(appDate));

					Calendar startTime = Calendar.getInstance();
					Calendar endTime = Calendar.getInstance();
					startTime.setTime(tempDate1);
					endTime.setTime(appDate);
					// The absolute difference is in milliseconds, capped at Integer.MAX_VALUE
					// before the int cast so a far-off device clock cannot wrap negative.
					diffMin = (int) Math.min(Math.abs(endTime.getTimeInMillis()
							- startTime.getTimeInMillis()), Integer.MAX_VALUE);
					diffMin = (int) Math.abs(diffMin);
					if (diffMin > fixedthreshold) {
						dueFixTime = true;
					}
					Log.e(TAG, "diff[min]:" + diffMin + ", dueFixTime:"
							+ dueFixTime);

					// 当允许修改时间为true，否则不修改为标准时间
					if (dueFixTime) {
						// getTimeArray supplies year within the century, month, day, hour and
						// minute for bytes 19–23; bytes 24–50 are zero and byte 51 is 0xAA, the
						// same last byte as the other 0xB3 requests.
						byte[] nowDateTime = getTimeArray();
						byte[] RequestFixDateTime = new byte[52];
						RequestFixDateTime[0] = (byte) (0xB3);
						RequestFixDateTime[1] = (byte) (0x33);
						RequestFixDateTime[2] = (byte) (0x08);
						RequestFixDateTime[3] = (byte) (0x43);
						RequestFixDateTime[4] = (byte) (0x10);
						RequestFixDateTime[5] = (byte) (0x11);
						RequestFixDateTime[6] = (byte) (0x22);
						RequestFixDateTime[7] = (byte) (0x33);
						RequestFixDateTime[8] = (byte) (0x44);
						RequestFixDateTime[9] = (byte) (0x55);
						RequestFixDateTime[10] = (byte) (0x66);
						RequestFixDateTime[11] = (byte) (0x01);
						RequestFixDateTime[13] = (byte) (0x0b);
						RequestFixDateTime[14] = (byte) (0x02);
						RequestFixDateTime[15] = (byte) (0x08);
						RequestFixDateTime[16] = (byte) (0x02);
						RequestFixDateTime[17] = (byte) (0x41);
						RequestFixDateTime[18] = (byte) (0x00);
						RequestFixDateTime[19] = nowDateTime[0];
						RequestFixDateTime[20] = nowDateTime[1];
						RequestFixDateTime[21] = nowDateTime[2];
						RequestFixDateTime[22] = nowDateTime[3];
						RequestFixDateTime[23] = nowDateTime[4];

						RequestFixDateTime[24] = (byte) (0x00);
						RequestFixDateTime[25] = (byte) (0x00);
						RequestFixDateTime[26] = (byte) (0x00);
						RequestFixDateTime[27] = (byte) (0x00);
						RequestFixDateTime[28] = (byte) (0x00);

						RequestFixDateTime[29] = (byte) (0x00);
						RequestFixDateTime[30] = (byte) (0x00);
						RequestFixDateTime[31] = (byte) (0x00);
						RequestFixDateTime[32] = (byte) (0x00);
						RequestFixDateTime[33] = (byte) (0x00);

						RequestFixDateTime[34] = (byte) (0x00);
						RequestFixDateTime[35] = (byte) (0x00);
						RequestFixDateTime[36] = (byte) (0x00);
						RequestFixDateTime[37] = (byte) (0x00);
						RequestFixDateTime[38] = (byte) (0x00);

						RequestFixDateTime[39] = (byte) (0x00);
						RequestFixDateTime[40] = (byte) (0x00);
						RequestFixDateTime[41] = (byte) (0x00);
						RequestFixDateTime[42] = (byte) (0x00);
						RequestFixDateTime[43] = (byte) (0x00);

						RequestFixDateTime[44] = (byte) (0x00);
						RequestFixDateTime[45] = (byte) (0x00);
						RequestFixDateTime[46] = (byte) (0x00);
						RequestFixDateTime[47] = (byte) (0x00);
						RequestFixDateTime[48] = (byte) (0x00);

						RequestFixDateTime[49] = (byte) (0x00);
						RequestFixDateTime[50] = (byte) (0x00);
						RequestFixDateTime[51] = (byte) (0xAA);

						try {
							// A failed time write is only logged; reading continues with the count
							// from the earlier reply.
							nfc.transceive(RequestFixDateTime);
						} catch (Exception err) {
							Log.e(TAG,
									"device time fix, catch (Exception err) {"
											+ err);
						}
					}

					byte[] device_id_byte = new byte[16];
					// Copies reply bytes 30–45; a reply shorter than 46 bytes makes arraycopy
					// throw, which ends the read through the outer catch.
					System.arraycopy(resCheckDateTime, 30, device_id_byte, 0,
							16);
					String DEVICE_ID = NfcUtils.byteArrayToHex(device_id_byte)
							.toUpperCase();
					Log.e(TAG, "DEVICE_ID:" + DEVICE_ID);

					int device_request_max_cnt = 3 * 2;
					byte[] ret_count_byte = { (byte) (0x0), (byte) (0x0),
							resCheckDateTime[21], resCheckDateTime[22] };
					int ret_count = NfcUtils.bytesToInt(ret_count_byte, 0);
					Log.e(TAG, "count:" + ret_count);

					// Batches are rounded up: a count of 14 gives dueCnt 14/6 + 1 = 3 and restCnt
					// 2; a count of 0 gives no batches.
					int dueCnt = ret_count / device_request_max_cnt
							+ (ret_count % device_request_max_cnt > 0 ? 1 : 0);
					int restCnt = ret_count % device_request_max_cnt;

					Log.e(TAG, "dueCnt:" + dueCnt);
					// Record indices start at 1, so batch di asks for di*6+1 through di*6+6.
					int start_byte = 1;

					for (int di = 0; di < dueCnt; di++) {

						// Start and end indices are split into high and low bytes by /256 and
						// %256; 14 records give ranges 1–6, 7–12 and 13–14, the last end being
						// di*6+restCnt. An exact multiple of six leaves restCnt 0 and every batch
						// full.
						int cst0 = (di * 6 + start_byte) / 256;
						int cst1 = (di * 6 + start_byte) % 256;

						int cen0 = (di * 6 + 6) / 256;
						int cen1 = (di * 6 + 6) % 256;
						if (di == dueCnt - 1 && restCnt > 0) {
							cen0 = (di * 6 + restCnt) / 256;
							cen1 = (di * 6 + restCnt) % 256;
						}

						byte[] RequestGlucoseData = new byte[22];
						RequestGlucoseData[0] = (byte) (0xB3);
						RequestGlucoseData[1] = (byte) (0x15);
						RequestGlucoseData[2] = (byte) (0x06);
						RequestGlucoseData[3] = (byte) (0x43);
						RequestGlucoseData[4] = (byte) (0x10);
						RequestGlucoseData[5] = (byte) (0x11);
						RequestGlucoseData[6] = (byte) (0x22);
						RequestGlucoseData[7] = (byte) (0x33);
						RequestGlucoseData[8] = (byte) (0x44);
						RequestGlucoseData[9] = (byte) (0x55);
						RequestGlucoseData[10] = (byte) (0x66);
						RequestGlucoseData[11] = (byte) (0x01);
						RequestGlucoseData[13] = (byte) (0x0b);
						RequestGlucoseData[14] = (byte) (0x03);
						RequestGlucoseData[15] = (byte) (0x06);
						RequestGlucoseData[16] = (byte) (0x02);
						RequestGlucoseData[17] = (byte) (cst0);
						RequestGlucoseData[18] = (byte) (cst1);
						RequestGlucoseData[19] = (byte) (cen0);
						RequestGlucoseData[20] = (byte) (cen1);
						RequestGlucoseData[21] = (byte) (0xAA);
						byte[] res_g = null;
						// 本次请求应返回的数据条数
						int dataCnt = device_request_max_cnt;
						try {
							res_g = nfc.transceive(RequestGlucoseData);
							Log.e(TAG,
									"meas_res response:"
											+ NfcUtils.byteArrayToHex(res_g));
							
							
							if (di == dueCnt - 1 && restCnt > 0) {
								dataCnt = restCnt;
							}
							
							
						} catch (Exception err) {
							onException();
							Log.e(TAG, "response err:" + err.toString());
							return;
						}
						if (res_g.length < 5) {
							onException();
						}

						// get decode data
						Log.e(TAG, "restCnt:" + dataCnt);
						// Records start at reply byte 14 and take 8 bytes each: year offset from
						// 2000, month, day, hour, minute, two value bytes and an event byte;
						// record i=2 starts at byte 30 with its value at 35–36.
						int prefix_offset = 14;
						for (int i = 0; i < dataCnt; i++) {
							Log.e(TAG, "data:解析血糖数据");
							Log.e(TAG, "prefix_offset:" + prefix_offset + ":"
									+ res_g.length + ":"
									+ (i * 8 + prefix_offset + 0));
							byte[] y = { (byte) (0x0), (byte) (0x0),
									(byte) (0x0), (byte) res_g[i * 8
											+ prefix_offset + 0] };
							int y_int = NfcUtils.bytesToInt(y, 0);
							Log.e(TAG, "date y:" + y_int);
							byte[] m = { (byte) (0x0), (byte) (0x0),
									(byte) (0x0), (byte) res_g[i * 8
											+ prefix_offset + 1] };
							int m_int = NfcUtils.bytesToInt(m, 0);
							Log.e(TAG, "date m:" + y_int + m_int);
							byte[] d = { (byte) (0x0), (byte) (0x0),
									(byte) (0x0), (byte) res_g[i * 8
											+ prefix_offset + 2] };
							int d_int = NfcUtils.bytesToInt(d, 0);
							Log.e(TAG, "date d:" + y_int + m_int + d_int);
							byte[] h = { (byte) (0x0), (byte) (0x0),
									(byte) (0x0), (byte) res_g[i * 8
											+ prefix_offset + 3] };
							int h_int = NfcUtils.bytesToInt(h, 0);
							Log.e(TAG, "date h:" + y_int + m_int + d_int
									+ h_int);
							byte[] m2 = { (byte) (0x0), (byte) (0x0),
									(byte) (0x0), (byte) res_g[i * 8
											+ prefix_offset + 4] };
							int m2_int = NfcUtils.bytesToInt(m2, 0);
							Log.e(TAG, "date m:" + y_int + m_int + d_int
									+ h_int);

							// The two value bytes are padded with two zero bytes for
							// NfcUtils.bytesToInt, divided by 18 and rounded to two decimals
							// through a US-locale format so the decimal point parses back; a value
							// of 108 gives 6.0.
							byte[] blood = { (byte) (0x0), (byte) (0x0),
									res_g[i * 8 + prefix_offset + 5],
									(byte) res_g[i * 8 + prefix_offset + 6] };
							Log.e(TAG, "blood:" + blood);
							DecimalFormat df = new DecimalFormat("0.00",
									new DecimalFormatSymbols(Locale.US));
							float mgdl = Float.parseFloat(df
									.format(NfcUtils.bytesToInt(blood, 0) / 18.0f));
							
							// Fields are joined without padding, so 1, 2, 3, 4, 5 give the key
							// 12345; this key, not the parsed time, decides whether myHandler
							// uploads.
							checkTime = "" + y_int + m_int + d_int
									+ h_int + m2_int;
							
							Log.e(TAG, "bloodsugar:" + mgdl);
							byte blood_sugar_event = res_g[i * 8
									+ prefix_offset + 7];
							Log.e(TAG, "blood_sugar_event:"
									+ blood_sugar_event);
							
							// Each record replaces the static model, so only the last record of
							// the last batch reaches the callback and the upload.
							model = new HealthBloodSugarModel();
							// Unlike checkTime, the fields are zero-padded to yyyyMMddHHmm with
							// the 2000 offset added.
							Long ss = DateUtil.getStringToDate(String.format(Locale.US,
									"%04d%02d%02d%02d%02d", y_int + 2000, m_int,
									d_int, h_int, m2_int), "yyyyMMddHHmm");
							model.setCheckTime(ss);
							model.setExam_type("32");
							model.setGrade(CheckDataRange
									.CheckBloodSugar_Grade(mgdl) + "");
							model.setReference(CheckDataRange
									.CheckBloodSugar_Reference(mgdl) + "");
							model.setBloodSugar(mgdl + "");
							// 所得到的返回值
							Log.e(TAG, "value:" + model.toString());
						}
					}
				} catch (Exception e) {
					// Any other exception ends the thread after calling onException, without
					// sending message 12. The finally block still closes the tag.
					onException();
					Log.e(TAG, e.toString());
					return;
				} finally {
					// Runs on every path out of the try, including the early returns.
					try {
						if (nfc != null) {
							nfc.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// With a count of 0 no record is decoded, so the handler sees whatever model
				// already held, or does nothing when it is null.
				Message m = Message.obtain();
				m.what = 12;
				myHandler.sendMessage(m);
			}
		}).start();
	}

	/**
	 * 为设备写入时间使用
	 * <p>
	 * 获取目前的时间的byte形式（年、月、日、时、分）
	 */
	@SuppressLint("SimpleDateFormat")
	private byte[] getTimeArray() {
		// Uses the default time zone; each two-digit field is at most 99, so Byte.parseByte cannot
		// overflow, and 0102030405 gives {1, 2, 3, 4, 5}.
		SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmm");
		String dateTime = f.format(Long.valueOf(System.currentTimeMillis())); // 当前时间，格式为年月日时分
		String strYear = dateTime.substring(0, 2);
		String strMonth = dateTime.substring(2, 4);
		String strDay = dateTime.substring(4, 6);
		String strHour = dateTime.substring(6, 8);
		String strMinute = dateTime.substring(8);
		byte year = Byte.parseByte(strYear);
		byte month = Byte.parseByte(strMonth);
		byte day = Byte.parseByte(strDay);
		byte hour = Byte.parseByte(strHour);
		byte minute = Byte.parseByte(strMinute);
		byte[] array = { year, month, day, hour, minute };
		return array;
	}

	@Override
	protected void onDestroy() {
		Log.e(TAG, "onDestroy");
		super.onDestroy();
	}

	private void enableDispatch() {
		// Null on devices without NFC, in which case dispatch is not enabled.
		NfcAdapter nfcAp = NfcAdapter.getDefaultAdapter(this);
		Intent in = new Intent(this, getClass());
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pi = PendingIntent.getActivity(this, 0, in,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Each inner array is one alternative, so a tag matches when it supports NfcA or NfcF.
		String tech[][] = new String[][] { new String[] { NfcA.class.getName() },
				new String[] { NfcF.class.getName() }, };

		try {
			if (nfcAp != null)
				nfcAp.enableForegroundDispatch(this, pi, null, tech);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports codes 0 and 10 to back; the worker thread also calls it, so the callback may run off
	 * the main thread and can fire more than once in one read.
	 */
	public void onException() {
		if (back != null) {
			back.onCheckError(0, 10);
		}
	}

	// 回传给app的数据
	public static RSCheckDataCallback back;
	/**
	 * Used here for the appkey toast in onNewIntent.
	 */
	public static Context context;
	/**
	 * Latest decoded record, written by the worker thread and read by myHandler; being static, it
	 * keeps its value across activity instances.
	 */
	public static HealthBloodSugarModel model;

}
