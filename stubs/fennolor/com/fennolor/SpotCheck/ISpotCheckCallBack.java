/*
 * Stand-in for the creative (fennolor) spot-check library's callback, which no registry serves:
 * what SpotCheck reports from a spot-check monitor (PC-100, PC-200, PC_300SNT).
 */
package com.fennolor.SpotCheck;

import com.fennolor.base.BaseDate;

import java.util.List;

public interface ISpotCheckCallBack {
	void OnConnectLose();

	void OnGetDeviceVer(int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor, int nPower, int nNet);

	void OnGetSpO2Wave(List<BaseDate.Wave> wData);

	void OnGetSpO2Param(int nSpO2, int nPulse, float nPI, boolean bProbe, int nSensitive);

	void OnGetSpO2Status(int nStatus, int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor);

	void OnGetSpO2Action(int iAction);

	void OnGetNIBPMode(int nMode);

	void OnGetNIBPStatus(int nStatus, int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor);

	void OnGetNIBPResult(boolean bHR, int nPulse, int nMAP, int nSYS, int nDIA, int nGrade, int nBPErr);

	void OnGetNIBPAction(int nAction);

	void OnGetNIBPRealTime(boolean bHR, int nCurrPrs);

	void NIBP_StartStaticAdjusting();

	void OnGetTmp(boolean bManualStart, boolean bProbeOff, float nTmp, int nTmpUnit, int nResultStatus);

	void OnGetTmpStatus(int nStatus, int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor);

	void OnGetTMPAction(int action);

	void OnGetGLUAction(int action);

	void OnGetGluStatus(int nStatus, int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor);

	void OnGetGlu(float nGlu, int nGluStatus, int unit);

	void OnGetDeviceID(String sDeviceID);

	void OnGetPowerOff();

	void OnGetECGAction(int action);

	void OnGetECGResult(int result, int nHR);

	void OnGetECGVer(int nHWMajor, int nHWMinor, int nSWMajor, int nSWMinor);

	void OnGetECGRealTime(BaseDate.ECGData waveData, int nHR, boolean nLeadoff, int nMax);

	void onGetECGGain(int nHeart_Freq_Guard_value, int nStatus);
}
