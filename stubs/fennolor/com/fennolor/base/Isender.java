/*
 * Stand-in for the creative (fennolor) device library's byte sink, which no registry serves:
 * commands to the device.
 */
package com.fennolor.base;

import java.io.IOException;

public interface Isender {
	void send(byte[] data) throws IOException;
}
