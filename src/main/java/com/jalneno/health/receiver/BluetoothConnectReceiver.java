package com.jalneno.health.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalneno.health.controller.JalneNoAgent;
import com.jalneno.health.module.creative.StaticReceive;
import com.jalneno.health.params.SDKParams;

/**
 * Registered by ReceiveService for the link broadcasts: when the connected creative device drops
 * its link, its reading stops and the caller hears onDisconnect.
 */
public class BluetoothConnectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
			return;
		}
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		if (device != null && device.getAddress().equals(SDKParams.DEVICE_BT_MAC_ADD)
				&& JalneNoAgent.isCreativeConnect) {
			JalneNoAgent.isCreativeConnect = false;
			StaticReceive.StopReceive();
			if (StaticReceive.rsConnDeviceCallback != null) {
				StaticReceive.rsConnDeviceCallback.onDisconnect();
			}
		}
	}
}
