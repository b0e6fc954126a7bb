/*
 * Stand-in for the creative (fennolor) device library's packet rules, which no registry serves.
 * A packet is 0xA5, a token, the payload length, the payload, then a CRC-8 (polynomial 0x07,
 * start 0) of everything before it — the layout of the commands PC80BSendCMDThread sends.
 */
package com.fennolor.base;

public class BaseProtocol {

	public static final int HEAD = 0xA5;

	/** Computes the CRC of cmd[0 .. len-2] and writes it into cmd[len-1]. */
	public static byte getCRC(byte[] cmd, int len) {
		int crc = 0;
		for (int i = 0; i < len - 1; i++) {
			crc ^= cmd[i] & 0xff;
			for (int b = 0; b < 8; b++) {
				crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xff : (crc << 1) & 0xff;
			}
		}
		cmd[len - 1] = (byte) crc;
		return (byte) crc;
	}

	public static boolean checkCRC(byte[] packet) {
		byte[] copy = packet.clone();
		return getCRC(copy, copy.length) == packet[packet.length - 1];
	}

	/** A packet as a device (or the host) sends it: frame(0x22, 80) is the power packet 80 %. */
	public static byte[] frame(int token, int... payload) {
		byte[] p = new byte[payload.length + 4];
		p[0] = (byte) HEAD;
		p[1] = (byte) token;
		p[2] = (byte) payload.length;
		for (int i = 0; i < payload.length; i++) {
			p[3 + i] = (byte) payload[i];
		}
		getCRC(p, p.length);
		return p;
	}
}
