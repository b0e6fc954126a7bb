/*
 * Stand-in for the Hyphenate chat SDK's EMCallManager: places, answers and ends this device's
 * video call through the chat service. An incoming call is announced with a broadcast (action
 * getIncomingCallBroadcastAction(), extras "from" = the caller's account, "type" = "video") and is
 * then the current call session. The call's media is a device matter and is not carried.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {

    private static final String INCOMING_CALL_ACTION = "com.hyphenate.chat.INCOMING_CALL";

    private final EMClient client;
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private EMCallSession current;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    public String getIncomingCallBroadcastAction() {
        return INCOMING_CALL_ACTION;
    }

    /** The call being placed, ringing or going on, or null. */
    public EMCallSession getCurrentCallSession() {
        return current;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Calls the account; ext travels with the call. An account that is not online ends it at once. */
    public void makeVideoCall(String username, String ext) {
        current = EMChatService.call(client.getCurrentUser(), username, ext, client.endpoint);
    }

    public void answerCall() {
        if (current != null) EMChatService.answer(current);
    }

    public void endCall() {
        if (current != null) EMChatService.end(current);
    }

    /** A call comes in: it becomes the current one; this app's own device announces it with the broadcast. */
    void onRing(EMCallSession session) {
        current = session;
        Context context = applicationContext();
        if (context != null && client == EMClient.getInstance()) {
            context.sendBroadcast(new Intent(INCOMING_CALL_ACTION).setPackage(context.getPackageName())
                    .putExtra("from", session.from).putExtra("to", session.to).putExtra("type", "video"));
        }
    }

    void onStateChanged(EMCallSession session) {
        if (session != current) return;
        if (session.state == EMCallStateChangeListener.CallState.DISCONNECTED) current = null;
        for (EMCallStateChangeListener l : listeners) l.onCallStateChanged(session.state, session.error);
    }

    /** The running application, to send the incoming-call broadcast from (nothing hands the SDK one). */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
