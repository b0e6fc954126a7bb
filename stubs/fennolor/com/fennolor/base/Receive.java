/*
 * Stand-in for the creative (fennolor) device library's receive thread, which no registry
 * serves: reads the device's bytes, cuts them into packets (see BaseProtocol) and hands each one
 * on in FRAMES, where the analysis thread takes them.
 */
package com.fennolor.base;

import com.fennolor.ecg.IECGCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class Receive extends BaseThread {

	/** Whole packets in arrival order; the CRC is checked by whoever takes them. */
	public static final LinkedBlockingQueue<byte[]> FRAMES = new LinkedBlockingQueue<byte[]>();

	private final Ireader reader;
	private final Runnable onConnectLose;

	public Receive(Ireader reader, final IECGCallBack callBack) {
		this(reader, new Runnable() {
			@Override
			public void run() {
				callBack.OnConnectLose();
			}
		});
	}

	public Receive(Ireader reader, Runnable onConnectLose) {
		this.reader = reader;
		this.onConnectLose = onConnectLose;
		setName("receive thread");
		FRAMES.clear();
	}

	@Override
	public void run() {
		byte[] buf = new byte[512];
		ByteArrayOutputStream pending = new ByteArrayOutputStream();
		try {
			while (!stop) {
				int n = reader.read(buf);
				if (n < 0) {
					throw new IOException("link ended");
				}
				if (pause || n == 0) {
					continue;
				}
				pending.write(buf, 0, n);
				byte[] rest = cut(pending.toByteArray());
				pending.reset();
				pending.write(rest, 0, rest.length);
			}
		} catch (IOException e) {
			if (!stop) {
				onConnectLose.run();
			}
		}
	}

	/** Queues the whole packets in b and returns what is left of an unfinished one. */
	private static byte[] cut(byte[] b) {
		int i = 0;
		while (i < b.length) {
			if ((b[i] & 0xff) != BaseProtocol.HEAD) {
				i++;
				continue;
			}
			if (b.length - i < 3) {
				break;
			}
			int total = (b[i + 2] & 0xff) + 4;
			if (b.length - i < total) {
				break;
			}
			byte[] packet = new byte[total];
			System.arraycopy(b, i, packet, 0, total);
			FRAMES.offer(packet);
			i += total;
		}
		byte[] rest = new byte[b.length - i];
		System.arraycopy(b, i, rest, 0, rest.length);
		return rest;
	}
}
