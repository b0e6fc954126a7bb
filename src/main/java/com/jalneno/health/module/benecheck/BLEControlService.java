/*
 * Runs a Bluetooth Low Energy GATT client session with one device at a time, then turns its
 * notifications into readings for static listeners. A caller builds the object, which resolves the
 * adapter through initialize(), and then calls connect with a device address. Once connected, the
 * GATT callback starts service discovery and then subscribes to one fixed characteristic. Each
 * value that comes in is decoded into a number and a type code and posted to a static Handler. The
 * Handler calls rsCnnectDeviceCallback or rsCheckDataCallback, so those static fields must be set
 * before events arrive. disconnect ends the link, and close releases the GATT object so that a
 * later connect starts fresh.
 */
package com.jalneno.health.module.benecheck;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.jalneno.health.interfaces.RSCheckDataCallback;
import com.jalneno.health.interfaces.RSCnnectDeviceCallback;
import com.jalneno.health.model.HealthBloodSugarModel;
import com.jalneno.health.utils.RsLog;

import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class BLEControlService {
	private final static String TAG = BLEControlService.class.getSimpleName();
	
	/**
	 * Key under which broadcastUpdate stores one of the TYPE_ strings below as an intent extra.
	 */
	public final static String ACTION_TYPE = "com.nordicsemi.nrfUART.ACTION_TYPE";
	public final static String TYPE_READ = "4";
	public final static String TYPE_WRITE = "5";
	public final static String TYPE_DESCRIPTOR_READ = "6";
	public final static String TYPE_DESCRIPTOR_WRITE = "7";
	public final static String TYPE_RSSI_READ = "8";
	
	/**
	 * Values for Message.what posted to mHandler; the handler acts only on CONNECTED, DISCONNECTED
	 * and DATA_AVAILABLE.
	 */
	public final static int ACTION_GATT_CONNECTED = 1;
	public final static int ACTION_GATT_DISCONNECTED = 2;
	public final static int ACTION_GATT_SERVICES_DISCOVERED = 3;
	public final static int ACTION_DATA_AVAILABLE = 4;
	public final static int DEVICE_DOES_NOT_SUPPORT_UART = 5;
	public final static int RECEIVE_DATA = 6;
	public final static int UUID_DATA = 7;
	
	/**
	 * Prefixing "0000xxxx-" to this string gives a full UUID for a 16-bit identifier, as the
	 * descriptor lookup in testGlucoseNotification does with 2902.
	 */
	public final static String SYS_UUID_REAR_STR = "0000-1000-8000-00805f9b34fb";//系统UUID后四段
	
	/**
	 * Static and overwritten by each constructor call, so every instance uses the context of the
	 * instance built last.
	 */
	private static Context context;
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private String mBluetoothDeviceAddress;
	private BluetoothGatt mBluetoothGatt;
	/**
	 * Written from the GATT callback thread on each connection state change; it is a plain
	 * non-volatile static.
	 */
	public static boolean connected = false; 
	public static RSCheckDataCallback rsCheckDataCallback;
	public static RSCnnectDeviceCallback rsCnnectDeviceCallback;

	public BLEControlService(Context mContext){
		super();
		context = mContext;
		initialize();
	}
	
	
	/**
	 * Created with no Looper argument, so it is bound to the looper of the thread that initialises
	 * this class. Messages from the GATT callback thread are handled there.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ACTION_GATT_CONNECTED:
				if (null != rsCnnectDeviceCallback) {
					rsCnnectDeviceCallback.onConnectSuccess(null,
							144);
				}
				RsLog.d("", "STATE_CONNECTED");
				break;
			case ACTION_GATT_DISCONNECTED:
				RsLog.d("", "STATE_LISTEN===STATE_NONE");
				if (null != rsCnnectDeviceCallback) {
					rsCnnectDeviceCallback.onStopConnect();
				}
				break;
			case ACTION_DATA_AVAILABLE:
				// Only type code 32 (status byte 0x41) produces a blood sugar model; codes 112,
				// 128 and 0 are dropped here.
				switch(msg.arg1){
				case 32:
					HealthBloodSugarModel model = new HealthBloodSugarModel();
					// msg.obj holds the decoded value as the String made by Double.toString.
					model.setBloodSugar(msg.obj.toString());
					if (null != rsCheckDataCallback) {
						rsCheckDataCallback.onCheckFinish(model,
								32);
					}
					break;
				}
				
				break;
			}
		}
	};
	
	
	/**
	 * Instance field, so it reads this object's mBluetoothGatt and mBluetoothAdapter; serviceUUID
	 * is the only service it subscribes to.
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		String serviceUUID = "00001000-0000-1000-8000-00805f9b34fb";
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				connected = true;
				sendMessage(ACTION_GATT_CONNECTED);
				// Discovery is required before getService can find anything; its result comes back
				// in onServicesDiscovered.
				gatt.discoverServices();
				mBluetoothAdapter.cancelDiscovery();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				connected = false;
				sendMessage(ACTION_GATT_DISCONNECTED);
				// Restarts classic device discovery after a drop, the reverse of the
				// cancelDiscovery call made on connect.
				mBluetoothAdapter.startDiscovery();
			}
		}
		
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			super.onServicesDiscovered(gatt, status);
			if (status != BluetoothGatt.GATT_SUCCESS) {
			} else {		
				// Subscription happens only when discovery succeeds; a failed status leaves the
				// device connected but silent.
				testGlucoseNotification();
			}
		}
		
		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			Log.e(TAG, "onCharacteristicRead");
			if(status==BluetoothGatt.GATT_SUCCESS)
			{
				byte[] bValue = characteristic.getValue();
				//解析数据
				int bits = bValue[11]&0x0f;
				bits <<= 8;
				bits += bValue[10]&0xff;
				// The cast sign-extends the complemented byte, so >> 4 can give a negative value.
				// For byte 11 = 0x01 the complement is -2, -2 >> 4 = -1, and adding 1 gives an
				// exponent of 0, so the result is 256 × 1000.
				int tempint = (byte) (bValue[11]^0xff);
				int index = (tempint>>4)+1;
				int byt = bValue[11]&0x80;
				if (byt == 0x80)
					index *= -1;
				Double result = (bits * Math.pow(10, index))*1000;			
				String value = result.toString();
				int dataType = 0;
				// Byte 1 selects the type code: 0x41 gives 32, 0x51 gives 112, 0x61 gives 128, and
				// any other value gives 0.
				if (bValue[1] == 0x41) {
					dataType = 32;
				} else if (bValue[1] == 0x51) {
					dataType = 112;
				} else if (bValue[1] == 0x61) {
					dataType = 128;
				}

				Message msg = new Message();
				msg.what = ACTION_DATA_AVAILABLE;
				msg.obj = value;
				msg.arg1 = dataType;
				mHandler.sendMessage(msg);
				
			}
		};
		
	    @Override
	    public void onCharacteristicWrite(BluetoothGatt gatt,
	                                      BluetoothGattCharacteristic characteristic,
	                                      int status) {
			Log.e(TAG, "onCharacteristicRead");
			if(status==BluetoothGatt.GATT_SUCCESS)
			{
				// Decodes the value just written with the same layout as onCharacteristicRead and
				// posts it the same way.
				byte[] bValue = characteristic.getValue();
				//解析数据
				int bits = bValue[11]&0x0f;
				bits <<= 8;
				bits += bValue[10]&0xff;
				int tempint = (byte) (bValue[11]^0xff);
				int index = (tempint>>4)+1;
				int byt = bValue[11]&0x80;
				if (byt == 0x80)
					index *= -1;
				Double result = (bits * Math.pow(10, index))*1000;			
				String value = result.toString();
				int dataType = 0;
				if (bValue[1] == 0x41) {
					dataType = 32;
				} else if (bValue[1] == 0x51) {
					dataType = 112;
				} else if (bValue[1] == 0x61) {
					dataType = 128;
				}

				Message msg = new Message();
				msg.what = ACTION_DATA_AVAILABLE;
				msg.obj = value;
				msg.arg1 = dataType;
				mHandler.sendMessage(msg);
				
			}
	    }
	    
	    @Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			Log.e(TAG, "onCharacteristicChanged");
			// Notifications that the subscription in testGlucoseNotification enables arrive here.
			// They go through the same 12-byte decoding as reads.
			byte[] bValue = characteristic.getValue();
			//解析数据
			int bits = bValue[11]&0x0f;
			bits <<= 8;
			bits += bValue[10]&0xff;
			int tempint = (byte) (bValue[11]^0xff);
			int index = (tempint>>4)+1;
			int byt = bValue[11]&0x80;
			if (byt == 0x80)
				index *= -1;
			Double result = (bits * Math.pow(10, index))*1000;			
			String value = result.toString();
			int dataType = 0;
			if (bValue[1] == 0x41) {
				dataType = 32;
			} else if (bValue[1] == 0x51) {
				dataType = 112;
			} else if (bValue[1] == 0x61) {
				dataType = 128;
			}

			Message msg = new Message();
			msg.what = ACTION_DATA_AVAILABLE;
			msg.obj = value;
			msg.arg1 = dataType;
			mHandler.sendMessage(msg);
		};
		

		// Runs only after a successful service discovery. If the service is missing it returns
		// without subscribing.
		private void testGlucoseNotification() {

			BluetoothGattService mBluetoothGattService = mBluetoothGatt
					.getService(UUID.fromString(serviceUUID));
			if (mBluetoothGattService != null) {
				Log.i("ble", "Service characteristic UUID found: "
						+ mBluetoothGattService.getUuid().toString());
			} else {
				Log.i("ble", "Service characteristic not found for UUID: "
						+ serviceUUID);
				return;
			}

			final String characterUUID = "00001002-0000-1000-8000-00805f9b34fb";
			final BluetoothGattCharacteristic bgcMeasurement = mBluetoothGattService
					.getCharacteristic(UUID.fromString(characterUUID));

			// This only routes notifications locally; the config descriptor write below is what asks
			// the device to send them.
			mBluetoothGatt.setCharacteristicNotification(bgcMeasurement,
					true);

			for (BluetoothGattDescriptor descriptor : bgcMeasurement
					.getDescriptors()) {
				// Only the descriptor whose UUID is 00002902 with the base suffix is written;
				// every other descriptor is skipped.
				if (!descriptor.getUuid().equals(UUID.fromString("00002902-" + SYS_UUID_REAR_STR))) {
					continue;
				}
				descriptor
						.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

				// Each writeDescriptor is an asynchronous request whose result comes back through
				// the GATT callback.
				mBluetoothGatt.writeDescriptor(descriptor);
			}

		}

	};

	/**
	 * Returns false when no BluetoothManager or adapter can be obtained. connect and the other
	 * operations then do nothing because mBluetoothAdapter stays null.
	 */
	public boolean initialize() {
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}

	public boolean connect(String address) {
		// Fails at once when there is no adapter or no address.
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}

		// For the same address while a GATT object still exists, the result of reconnecting it is
		// returned instead of opening a new connection.
		if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			if (mBluetoothGatt.connect()) {
				return true;
			} else {
				return false;
			}
		}

		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			return false;
		}
	
		
			// With autoConnect set to true, the platform connects whenever the device comes into
			// range. A true return only means the request was started; the outcome arrives in
			// onConnectionStateChange.
			mBluetoothGatt = device.connectGatt(context,
					true, mGattCallback);
		

		// Saved so that a later connect to the same address reuses mBluetoothGatt.
		mBluetoothDeviceAddress = address;
		return true;

	}
	
	/**
	 * Posts a what-only message to mHandler, so connection events reach the callbacks on the
	 * handler's thread.
	 */
	public void sendMessage(int type) {
		Message msg = new Message();
		msg.what = type;
		mHandler.sendMessage(msg);
	}
	
	public void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// Only requests the disconnect. The GATT object survives until close, and the disconnected
		// state is reported later through the callback.
		mBluetoothGatt.disconnect();
	}

	public void close() {
		if (mBluetoothGatt != null) {
			Log.w(TAG, "mBluetoothGatt closed");
			// Clearing the address together with the GATT object makes the next connect create a
			// new connection.
			mBluetoothDeviceAddress = null;
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}	
	
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// Each read/write helper below returns silently when there is no adapter or no GATT
		// object. Results come back through mGattCallback.
		mBluetoothGatt.readCharacteristic(characteristic);
	}
	
	public void readDiscriptor(BluetoothGattDescriptor mDiscriptor) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		mBluetoothGatt.readDescriptor(mDiscriptor);
	}
	
	public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] sByte) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// The bytes are stored on the characteristic object before the write request, which sends
		// the characteristic's current value.
		characteristic.setValue(sByte);
		mBluetoothGatt.writeCharacteristic(characteristic);
	}
	
	public void readRemoteRssi() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		mBluetoothGatt.readRemoteRssi();
	}
	
	
	public BluetoothGattService getBLEService(UUID uuid) {
		// Calls mBluetoothGatt directly, so it needs an earlier successful connect and no close
		// since then.
		BluetoothGattService disService = mBluetoothGatt.getService(uuid);
		return disService;
	}
	
	/**
	 * Returns whether the write was queued, not whether the device accepted it. The service must
	 * contain the characteristic for the given uuid.
	 */
	public boolean WriteBLECharacteristic(BluetoothGattService service, UUID uuid, byte[] value) {	
		BluetoothGattCharacteristic bluetoothGattCharacteristic = service.getCharacteristic(uuid);
		bluetoothGattCharacteristic.setValue(value);
		boolean status = mBluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
		return status;
	}
	
	
	 private void showMessage(String msg) {
		 Log.e(TAG, msg);
	 }
	
    /**
     * Returns null when there is no GATT object.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) return null;

        return mBluetoothGatt.getServices();
    }
    

    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        // Sends an app-local broadcast through LocalBroadcastManager rather than a system-wide
        // one.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    
    private void broadcastUpdate(final String action,
            final BluetoothGattDescriptor descriptor, final String type) {
        final Intent intent = new Intent(action);
        // The type string is stored under ACTION_TYPE; the descriptor argument is not put in the
        // intent.
        intent.putExtra(ACTION_TYPE, type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
