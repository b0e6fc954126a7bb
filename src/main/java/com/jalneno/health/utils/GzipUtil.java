/*
 * Gzip-compresses text in memory.
 */
package com.jalneno.health.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

	/**
	 * The UTF-8 bytes of the text, gzip-compressed.
	 */
	public static byte[] compress(String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		try {
			gzip.write(text.getBytes("UTF-8"));
		} finally {
			// Closing the gzip stream writes its trailer, so out is read only after this.
			gzip.close();
		}
		return out.toByteArray();
	}
}
