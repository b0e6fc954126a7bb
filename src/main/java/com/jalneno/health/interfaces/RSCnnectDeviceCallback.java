package com.jalneno.health.interfaces;

import android.bluetooth.BluetoothDevice;

/**
 * Callbacks for connecting a measuring device, from the start of the search to the end of the
 * link.
 */
public interface RSCnnectDeviceCallback {
	/**
	 * 开始连接（appkey 已通过，蓝牙可用）
	 */
	void onStartConnect();

	/**
	 * 连接成功
	 * @param device 连接上的设备；秤和体温计等没有 BluetoothDevice 的为 null
	 * @param type 设备类型（JalneNoDeviceModel 的编号）
	 */
	void onConnectSuccess(BluetoothDevice device, int type);

	/**
	 * 连接失败（超时、设备拒绝或秤断开）
	 */
	void onConnectFail();

	/**
	 * 设备断开或关机
	 */
	void onDisconnect();

	/**
	 * 连接中止（链路丢失或建立失败）
	 */
	void onStopConnect();

	/**
	 * 异常：0 未设置用户 id，1 未设置身高，2 未设置性别，3 未设置生日，4 生日格式不对，
	 * 7 蓝牙无法打开，8 手机不支持蓝牙，11 appkey 未通过校验
	 */
	void onException(int code);
}
