/*
 * Stand-in for the Hyphenate chat SDK's EMConnectionListener: told when this device's connection
 * to the chat service comes up or goes down (with an EMError code).
 */
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
