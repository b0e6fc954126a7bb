/*
 * Stand-in for the creative (fennolor) spot-check library, which no registry serves. It reads
 * the monitor's packets (layout in BaseProtocol) and reports each to the callback; the tokens it
 * knows, with their payload bytes:
 *   0x11 version      HWMajor, HWMinor, SWMajor, SWMinor, power, net
 *   0x40 NIBP action  action (1 start, 2 stop)
 *   0x41 NIBP live    heart-beat flag, pressure low byte, pressure high byte (mmHg)
 *   0x42 NIBP result  heart-beat flag, pulse, MAP, SYS low, SYS high, DIA, grade, error (10 none)
 *   0x50 SpO2         SpO2 %, pulse, PI x10, probe on (1/0), mode
 *   0x51 SpO2 wave    samples 0-255
 *   0x52 SpO2 action  action (2 probe off)
 *   0x60 temperature  manual (1/0), probe off (1/0), hundredths of a degree low, high, unit, status
 *   0x70 glucose      tenths of mmol/L low, high, status (0 value, 1 L, 2 H), unit
 *   0x30 ECG action   action (1 start, 2 stop)
 *   0x31 ECG result   result, heart rate
 *   0x32 ECG wave     heart rate, lead off (1/0), max low, max high, then samples (low, high)
 *   0x7F power off
 * Packets with a wrong CRC are dropped.
 */
package com.fennolor.SpotCheck;

import com.fennolor.base.BaseDate;
import com.fennolor.base.BaseProtocol;
import com.fennolor.base.BaseThread;
import com.fennolor.base.Ireader;
import com.fennolor.base.Isender;
import com.fennolor.base.Receive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpotCheck {

	private final Ireader reader;
	private final Isender sender;
	private final ISpotCheckCallBack callBack;
	private Receive receive;
	private BaseThread dispatch;

	public SpotCheck(Ireader reader, Isender sender, ISpotCheckCallBack callBack) {
		this.reader = reader;
		this.sender = sender;
		this.callBack = callBack;
	}

	public void Start() {
		Stop();
		receive = new Receive(reader, new Runnable() {
			@Override
			public void run() {
				callBack.OnConnectLose();
			}
		});
		receive.start();
		dispatch = new BaseThread() {
			@Override
			public void run() {
				while (!stop) {
					try {
						byte[] p = Receive.FRAMES.poll(100, TimeUnit.MILLISECONDS);
						if (p != null && !pause && BaseProtocol.checkCRC(p)) {
							dispatch(p);
						}
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		dispatch.setName("spotcheck thread");
		dispatch.start();
	}

	public void Stop() {
		if (dispatch != null) {
			dispatch.Stop();
			dispatch = null;
		}
		if (receive != null) {
			receive.Stop();
			receive = null;
		}
	}

	public void Pause() {
		if (dispatch != null) {
			dispatch.Pause();
		}
	}

	public void Continue() {
		if (dispatch != null) {
			dispatch.Continue();
		}
	}

	public void QueryDeviceVer() {
		try {
			sender.send(BaseProtocol.frame(0x11, 0x01));
		} catch (IOException e) {
			callBack.OnConnectLose();
		}
	}

	private void dispatch(byte[] p) {
		int[] d = new int[p[2] & 0xff];
		for (int i = 0; i < d.length; i++) {
			d[i] = p[3 + i] & 0xff;
		}
		switch (p[1] & 0xff) {
		case 0x11:
			callBack.OnGetDeviceVer(d[0], d[1], d[2], d[3], d[4], d[5]);
			break;
		case 0x40:
			callBack.OnGetNIBPAction(d[0]);
			break;
		case 0x41:
			callBack.OnGetNIBPRealTime(d[0] == 1, d[1] | d[2] << 8);
			break;
		case 0x42:
			callBack.OnGetNIBPResult(d[0] == 1, d[1], d[2], d[3] | d[4] << 8, d[5], d[6], d[7]);
			break;
		case 0x50:
			callBack.OnGetSpO2Param(d[0], d[1], d[2] / 10f, d[3] == 1, d[4]);
			break;
		case 0x51:
			List<BaseDate.Wave> wave = new ArrayList<BaseDate.Wave>();
			for (int v : d) {
				wave.add(new BaseDate.Wave(v));
			}
			callBack.OnGetSpO2Wave(wave);
			break;
		case 0x52:
			callBack.OnGetSpO2Action(d[0]);
			break;
		case 0x60:
			callBack.OnGetTmp(d[0] == 1, d[1] == 1, (d[2] | d[3] << 8) / 100f, d[4], d[5]);
			break;
		case 0x70:
			callBack.OnGetGlu((d[0] | d[1] << 8) / 10f, d[2], d[3]);
			break;
		case 0x30:
			callBack.OnGetECGAction(d[0]);
			break;
		case 0x31:
			callBack.OnGetECGResult(d[0], d[1]);
			break;
		case 0x32:
			BaseDate.ECGData ecg = new BaseDate.ECGData();
			for (int i = 4; i + 1 < d.length; i += 2) {
				ecg.data.add(new BaseDate.Wave(d[i] | d[i + 1] << 8));
			}
			callBack.OnGetECGRealTime(ecg, d[0], d[1] == 1, d[2] | d[3] << 8);
			break;
		case 0x7F:
			callBack.OnGetPowerOff();
			break;
		default:
			break;
		}
	}
}
