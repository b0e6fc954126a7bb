package com.fennolor.ecg;

import com.fennolor.base.BaseDate;

import java.util.Vector;

/**
 * What the PC-80B ECG reports through ECG: the analysis thread (AnalyseData) calls these on its
 * own thread as the device's packets arrive.
 */
public interface IECGCallBack {
	/** the link to the device ended */
	void OnConnectLose();

	void OnGetDeviceVer(int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor, int nALMajor, int nALMinor);

	/** battery level 0–100 */
	void OnGetPower(int nPower);

	/** the measurement's result: time of the result, transfer mode, result code, heart rate */
	void OnGetRealTimeResult(String time, int nTransMode, int nResult, int status_pulse);

	/** one frame of the measuring wave */
	void OnGetRealTimeMeasure(boolean bLeadoff, BaseDate.ECGData ecgData, int nTransMode, int nHR, int status,
			int ecgPower);

	/** one frame of the preparing wave, before measuring starts */
	void OnGetRealTimePrepare(boolean bLeadoff, BaseDate.ECGData ecgData, int nPower);

	/** the device asks to send a stored recording */
	void OnGetRequest(String sDeviceID, String sProductID, int nSmoothingMode, int nTransMode);

	/** a stored recording: status 1 with each part's samples, 2 with all of them at the end */
	void OnGetFileTransmit(int status, Vector<Integer> data);

	/** nothing arrived for the given number of seconds */
	void OnReceiveTimeOut(int seconds);
}
