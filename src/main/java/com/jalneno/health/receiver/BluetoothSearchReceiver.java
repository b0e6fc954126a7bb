package com.jalneno.health.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalneno.health.utils.RsLog;

/**
 * Registered by initHealthConfigure for the discovery broadcasts: every device found is handed to
 * the listener, which decides whether it is one to connect.
 */
public class BluetoothSearchReceiver extends BroadcastReceiver {

	public interface BT_Search_Action {
		void bt_search(BluetoothDevice device);
	}

	private static BT_Search_Action listener;

	public static void setListener(BT_Search_Action action) {
		listener = action;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			RsLog.d("", "found===" + (device == null ? null : device.getName()));
			if (device != null && device.getName() != null && listener != null) {
				listener.bt_search(device);
			}
		}
	}
}
