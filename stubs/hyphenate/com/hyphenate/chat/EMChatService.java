/*
 * Part of the Hyphenate chat SDK stand-in with no counterpart in the SDK's API: the chat service
 * itself, kept in this process. It knows which device holds each account (a second login of the
 * same account takes it over and the first device is told USER_LOGIN_ANOTHER_DEVICE), carries
 * messages to the device of the account they are addressed to (keeping them until that account
 * logs in), and rings and connects calls. It uses no Android classes, so the server stand-in can
 * push messages through it the way the app's server pushes through the chat service.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EMChatService {

    /** A logged-in device. */
    interface Endpoint {
        void receive(EMMessage message);

        void kicked(int error);

        void ring(EMCallSession session);

        void callStateChanged(EMCallSession session);
    }

    private static final Map<String, Endpoint> online = new HashMap<>();
    private static final Map<String, List<EMMessage>> waiting = new HashMap<>();

    private EMChatService() {
    }

    static void login(String username, Endpoint device) {
        Endpoint old;
        List<EMMessage> kept;
        synchronized (EMChatService.class) {
            old = online.put(username, device);
            kept = waiting.remove(username);
        }
        if (old != null && old != device) {
            old.kicked(EMError.USER_LOGIN_ANOTHER_DEVICE);
        }
        if (kept != null) {
            for (EMMessage m : kept) device.receive(m);
        }
    }

    static synchronized void logout(String username, Endpoint device) {
        if (username != null && online.get(username) == device) online.remove(username);
    }

    /** Carries the message to its addressee's device, or keeps it until the addressee logs in. */
    public static void send(EMMessage message) {
        Endpoint to;
        synchronized (EMChatService.class) {
            to = online.get(message.getTo());
            if (to == null) {
                List<EMMessage> list = waiting.get(message.getTo());
                if (list == null) waiting.put(message.getTo(), list = new ArrayList<>());
                list.add(message);
                return;
            }
        }
        to.receive(message);
    }

    /** Whether a device is logged in as this account. */
    public static synchronized boolean isOnline(String username) {
        return online.containsKey(username);
    }

    static EMCallSession call(String from, String to, String ext, Endpoint caller) {
        EMCallSession session = new EMCallSession(from, to, ext, caller);
        synchronized (EMChatService.class) {
            session.callee = online.get(to);
        }
        if (session.callee == null) {
            session.state = EMCallStateChangeListener.CallState.DISCONNECTED;
            session.error = EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE;
            caller.callStateChanged(session);
        } else {
            session.callee.ring(session);
        }
        return session;
    }

    static void answer(EMCallSession session) {
        if (session.state != null) return;
        session.state = EMCallStateChangeListener.CallState.ACCEPTED;
        session.caller.callStateChanged(session);
        session.callee.callStateChanged(session);
    }

    static void end(EMCallSession session) {
        if (session.state == EMCallStateChangeListener.CallState.DISCONNECTED) return;
        session.state = EMCallStateChangeListener.CallState.DISCONNECTED;
        session.error = EMCallStateChangeListener.CallError.ERROR_HANGUP;
        session.caller.callStateChanged(session);
        if (session.callee != null) session.callee.callStateChanged(session);
    }
}
