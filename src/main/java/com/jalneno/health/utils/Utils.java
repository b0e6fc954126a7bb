package com.jalneno.health.utils;

import java.io.UnsupportedEncodingException;

/**
 * Byte helpers for the GaoMu thermometer, which sends its reading in tenths of a degree in bytes 1
 * and 2 of a packet (high byte first): AA 01 6F ... is 0x016F = 367, that is 36.7 °C.
 */
public class Utils {

	private static final byte[] HEX = "0123456789ABCDEF".getBytes();

	/**
	 * The bytes from offset, count of them, as upper-case hex joined by "###": {0xAA, 0x01} gives
	 * "AA###01".
	 */
	public static String getHexString(byte[] b, int offset, int count) throws UnsupportedEncodingException {
		byte[] out = new byte[Math.max(0, count * 5 - 3)];
		int p = 0;
		for (int i = offset; i < offset + count; i++) {
			if (p > 0) {
				out[p++] = '#';
				out[p++] = '#';
				out[p++] = '#';
			}
			out[p++] = HEX[(b[i] >> 4) & 0x0f];
			out[p++] = HEX[b[i] & 0x0f];
		}
		return new String(out, "US-ASCII");
	}

	/**
	 * A hex count of tenths as a decimal text with one place: "016F" gives "36.7".
	 */
	public static String SixteenToTen(String hex) {
		int tenths = Integer.parseInt(hex, 16);
		return (tenths / 10) + "." + (tenths % 10);
	}
}
