/*
 * Callbacks for an ECG measurement: live heart rate and samples, then recording start, elapsed
 * time, end and statistics keyed by ECG id.
 */
package com.jalneno.health.interfaces;

public interface ECGUsbCheckDataCallBack {
    void onCheckHeartRate(int heartRate);
    void onStartFailed();
    void onRecordStatistics(String ecgId,int averageHeart,int h,int l);
    void onEcg(int data[]);
    void onRecordStart(String ecgId);
    void onRecordTime(int time);
    void onRecordEnd(String ecgId);
}
