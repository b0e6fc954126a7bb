/*
 * Callbacks for the ECG device's USB link: connect, unplug, ready with power, error codes.
 */
package com.jalneno.health.interfaces;

public interface ECGUsbCallBack {
    void onUsbConnect();
    void onUsbPlugOut();
    void onDeviceReady(int power);
    void onException(int code);
}
