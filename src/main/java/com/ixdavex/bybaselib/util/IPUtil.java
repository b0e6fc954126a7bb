/*
 * Finds the device's IPv4 address by walking the network interfaces and their addresses in the
 * order the system gives them. It returns the first address that is not loopback.
 */
package com.ixdavex.bybaselib.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 本机 IP
 */
public class IPUtil {

    /**
     * 本机第一个非回环的 IPv4 地址；没有时为 127.0.0.1
     */
    public static String getIP(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
