package com.fennolor.ecg;

import com.fennolor.base.BaseDate;
import com.fennolor.base.BaseProtocol;
import com.fennolor.base.BaseThread;
import com.fennolor.base.Receive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Takes the PC-80B's packets from the receive thread (Receive.FRAMES, layout in BaseProtocol) and
 * reports them to the callback. Device packets, with their payload bytes:
 * <pre>
 * 0x11 version   HWMajor, HWMinor, SWMajor, SWMinor, ALMajor, ALMinor
 * 0x22 power     battery %
 * 0x33 clock     (empty) the device asks for the time; answered with sendTIME
 * 0xDD live      frame no., phase, then
 *                phase 0 preparing: transfer mode, heart rate, lead off, power, gain, samples
 *                phase 1 measuring: the same
 *                phase 2 result:    transfer mode, heart rate, result code
 * 0xAA recording frame no., part, then
 *                part 0 request: smoothing, transfer mode, device id (4 bytes)
 *                part 1 data:    samples
 *                part 2 end
 * </pre>
 * Samples are 12-bit, two bytes each, low byte first. Each live or recording packet is answered
 * with an ACK of its frame number, or a NAK when its CRC is wrong; an unknown packet with REJ.
 * Silence of TIMEOUT_SECONDS is reported once through OnReceiveTimeOut.
 */
public class AnalyseData extends BaseThread {

	static final int TIMEOUT_SECONDS = 3;

	private final IECGCallBack callBack;
	/** the samples of the recording being received */
	private final Vector<Integer> recording = new Vector<Integer>();

	public AnalyseData(IECGCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void run() {
		long lastPacket = System.currentTimeMillis();
		boolean timeoutSent = false;
		while (!stop) {
			byte[] p;
			try {
				p = Receive.FRAMES.poll(100, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				return;
			}
			long now = System.currentTimeMillis();
			if (p == null) {
				if (!pause && !timeoutSent && now - lastPacket >= TIMEOUT_SECONDS * 1000L) {
					timeoutSent = true;
					callBack.OnReceiveTimeOut(TIMEOUT_SECONDS);
				}
				continue;
			}
			lastPacket = now;
			timeoutSent = false;
			if (!pause) {
				analyse(p);
			}
		}
	}

	private void analyse(byte[] p) {
		int token = p[1] & 0xff;
		int[] d = new int[p[2] & 0xff];
		for (int i = 0; i < d.length; i++) {
			d[i] = p[3 + i] & 0xff;
		}
		boolean framed = token == 0xDD || token == 0xAA;
		if (!BaseProtocol.checkCRC(p)) {
			if (framed && d.length > 0) {
				PC80BSendCMDThread.sendDataNAK(d[0]);
			}
			return;
		}
		switch (token) {
		case 0x11:
			BaseDate.isReadVer = true;
			callBack.OnGetDeviceVer(d[0], d[1], d[2], d[3], d[4], d[5]);
			break;
		case 0x22:
			callBack.OnGetPower(d[0]);
			break;
		case 0x33:
			PC80BSendCMDThread.sendTIME();
			break;
		case 0xDD:
			live(d);
			PC80BSendCMDThread.sendDataACK(d[0]);
			break;
		case 0xAA:
			recording(d);
			PC80BSendCMDThread.sendDataACK(d[0]);
			break;
		default:
			PC80BSendCMDThread.sendSetREJ();
			break;
		}
	}

	private void live(int[] d) {
		int phase = d[1];
		int transMode = d[2];
		int hr = d[3];
		if (phase == 2) {
			StatusMsg.addPR(hr);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
			callBack.OnGetRealTimeResult(time, transMode, d[4], hr > 0 ? hr : StatusMsg.getAR());
			StatusMsg.cleanPRAR();
			return;
		}
		boolean leadOff = d[4] == 1;
		int power = d[5];
		int gain = d[6];
		BaseDate.ECGData data = new BaseDate.ECGData();
		data.frameNum = d[0];
		for (int i = 7; i + 1 < d.length; i += 2) {
			data.data.add(new BaseDate.Wave(d[i] | d[i + 1] << 8));
		}
		if (phase == 0) {
			callBack.OnGetRealTimePrepare(leadOff, data, gain);
		} else {
			StatusMsg.addPR(hr);
			callBack.OnGetRealTimeMeasure(leadOff, data, transMode, hr, power, gain);
		}
	}

	private void recording(int[] d) {
		int part = d[1];
		if (part == 0) {
			recording.clear();
			String id = String.format(Locale.US, "%02X%02X%02X%02X", d[4], d[5], d[6], d[7]);
			callBack.OnGetRequest(id, "PC-80B", d[2], d[3]);
		} else if (part == 1) {
			Vector<Integer> samples = new Vector<Integer>();
			for (int i = 2; i + 1 < d.length; i += 2) {
				samples.add(d[i] | d[i + 1] << 8);
			}
			recording.addAll(samples);
			callBack.OnGetFileTransmit(1, samples);
		} else {
			callBack.OnGetFileTransmit(2, new Vector<Integer>(recording));
			recording.clear();
		}
	}
}
