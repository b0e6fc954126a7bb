/*
 * Stand-in for the Hyphenate chat SDK's EMCallStateChangeListener: told when the current call is
 * answered or ends, and why it ended.
 */
package com.hyphenate.chat;

public interface EMCallStateChangeListener {

    enum CallState {
        ACCEPTED, DISCONNECTED
    }

    enum CallError {
        ERROR_NONE, ERROR_UNAVAILABLE, ERROR_HANGUP
    }

    void onCallStateChanged(CallState callState, CallError error);
}
