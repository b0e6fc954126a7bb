/*
 * Stand-in for the calnenex USB ECG open SDK's callbacks, which no registry serves.
 */
package com.calnenex.osdk;

public class EcgOpenApiCallback {

	public enum LOGIN_FAIL_MSG {
		LOGIN_FAIL_NO_SERVICE, LOGIN_FAIL_NO_USER
	}

	public enum REGISTER_FAIL_MSG {
		REGISTER_FAIL_NO_SERVICE
	}

	public enum RECORD_FAIL_MSG {
		RECORD_FAIL_DEVICE_NOT_READY, RECORD_FAIL_RECORDING
	}

	public interface OsdkCallback {
		void usbSocketLost();

		void usbSocketConnect();

		void usbPlugOut();

		void usbPlugIn();

		/** the device is ready; its serial number */
		void deviceReady(int sn);

		/** the device is not ready; the reason code */
		void deviceNotReady(int msg);
	}

	public interface LoginCallback {
		void loginOk();

		void loginFailed(LOGIN_FAIL_MSG msg);
	}

	public interface RegisterCallback {
		void registerOk();

		void registerFailed(REGISTER_FAIL_MSG msg);
	}

	public interface RecordCallback {
		/** seconds recorded so far */
		void recordTime(int time);

		void recordStatistics(String id, int averageHeartRate, int normalRange, int suspectedRisk);

		void recordStart(String time);

		void recordEnd(String time);

		void heartRate(int hr);

		void ecg(int[] data);

		void RR(int rr);

		void startFailed(RECORD_FAIL_MSG msg);
	}
}
