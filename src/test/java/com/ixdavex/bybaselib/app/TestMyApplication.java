package com.ixdavex.bybaselib.app;

import server.TestServer;

/**
 * The application under Robolectric: Robolectric uses a class named "Test" + the manifest's
 * application class, in its package, in place of it. It is MyApplication itself, except that the
 * first one made in a sandbox first makes sure the server stand-in runs (TestServer) and yjy.host
 * names it, before any of the app's classes read AppConstants.HOST_URL.
 */
public class TestMyApplication extends MyApplication {
    static {
        TestServer.url();
    }
}
