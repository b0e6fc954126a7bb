/*
 * Stand-in for the moor IMKF customer-service SDK's IMChatManager (no registry serves the SDK).
 * The app only quits it on logout; the stand-in keeps no session, so quitting ends nothing.
 */
package com.moor.imkf;

public class IMChatManager {

    private static IMChatManager instance;

    public static synchronized IMChatManager getInstance() {
        if (instance == null) instance = new IMChatManager();
        return instance;
    }

    public void quit() {
    }
}
