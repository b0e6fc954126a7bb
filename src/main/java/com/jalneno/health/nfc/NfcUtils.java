package com.jalneno.health.nfc;

/**
 * Byte helpers for the NFC glucose meter's answers.
 */
public class NfcUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** {0x1A, 0x05} gives "1a05" */
	public static String byteArrayToHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(out);
	}

	/** The byte as 0–255 */
	public static int oneBytesToInt(byte b) {
		return b & 0xff;
	}

	/** Four bytes from offset, high byte first: {0, 0, 0x01, 0x2C} gives 300 */
	public static int bytesToInt(byte[] b, int offset) {
		return ((b[offset] & 0xff) << 24) | ((b[offset + 1] & 0xff) << 16)
				| ((b[offset + 2] & 0xff) << 8) | (b[offset + 3] & 0xff);
	}
}
