/*
 * Stand-in for the Hyphenate chat SDK's EMCallSession: one call between two accounts. The call's
 * sound and pictures are a device matter and are not carried here; only its state is.
 */
package com.hyphenate.chat;

public class EMCallSession {

    final String from;
    final String to;
    final String ext;
    final EMChatService.Endpoint caller;
    EMChatService.Endpoint callee;
    EMCallStateChangeListener.CallState state;
    EMCallStateChangeListener.CallError error = EMCallStateChangeListener.CallError.ERROR_NONE;

    EMCallSession(String from, String to, String ext, EMChatService.Endpoint caller) {
        this.from = from;
        this.to = to;
        this.ext = ext;
        this.caller = caller;
    }

    /** What the caller attached to the call (the app puts the caller's name there). */
    public String getExt() {
        return ext;
    }
}
