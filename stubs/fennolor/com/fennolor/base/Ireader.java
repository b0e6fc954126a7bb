/*
 * Stand-in for the creative (fennolor) device library's byte source, which no registry serves:
 * what the device sends, read like an InputStream.
 */
package com.fennolor.base;

import java.io.IOException;

public interface Ireader {
	/** Bytes read into buffer; -1 once the link has ended. */
	int read(byte[] buffer) throws IOException;
}
