/*
 * Stand-in for the Hyphenate chat SDK's EMClient: this device's connection to the chat service
 * (EMChatService, in this process). It logs an account in and out, tells its connection listeners
 * when the service drops it (USER_LOGIN_ANOTHER_DEVICE when the same account logs in from another
 * device), and hands out the chat and call managers. What the service delivers reaches the
 * listeners on the main thread.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static EMClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMCallManager callManager = new EMCallManager(this);
    private volatile String currentUser;
    private volatile String nick;

    final EMChatService.Endpoint endpoint = new EMChatService.Endpoint() {
        @Override
        public void receive(final EMMessage message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    chatManager.onReceive(message);
                }
            });
        }

        @Override
        public void kicked(final int error) {
            currentUser = null;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (EMConnectionListener l : connectionListeners) l.onDisconnected(error);
                }
            });
        }

        @Override
        public void ring(final EMCallSession session) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callManager.onRing(session);
                }
            });
        }

        @Override
        public void callStateChanged(final EMCallSession session) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callManager.onStateChanged(session);
                }
            });
        }
    };

    /** This device's client. */
    public static synchronized EMClient getInstance() {
        if (instance == null) instance = new EMClient();
        return instance;
    }

    /** The client of another device in this process (a doctor's phone, or this account's second phone). */
    public EMClient() {
    }

    /** Logs the account in on this device; any other device holding it is dropped. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(101, "username is empty");
            return;
        }
        if (currentUser != null && !currentUser.equals(username)) {
            EMChatService.logout(currentUser, endpoint);
        }
        currentUser = username;
        EMChatService.login(username, endpoint);
        callback.onSuccess();
        for (EMConnectionListener l : connectionListeners) l.onConnected();
    }

    /** Logs this device out; messages for the account are kept by the service until it logs in again. */
    public void logout(boolean unbindToken) {
        String user = currentUser;
        currentUser = null;
        EMChatService.logout(user, endpoint);
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public boolean updateCurrentUserNick(String nick) {
        this.nick = nick;
        return true;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    String getCurrentUser() {
        return currentUser;
    }
}
