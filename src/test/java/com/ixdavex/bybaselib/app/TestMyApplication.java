package com.ixdavex.bybaselib.app;

import com.nostra13.universalimageloader.core.ImageLoader;

import server.TestServer;

/**
 * The application under Robolectric: Robolectric uses a class named "Test" + the manifest's
 * application class, in its package, in place of it. It is MyApplication itself, except that the
 * first one made in a sandbox first makes sure the server stand-in runs (TestServer) and yjy.host
 * names it, before any of the app's classes read AppConstants.HOST_URL; and at the end of each
 * test (onTerminate) the image loader's pending loads are stopped, so that none of them reaches
 * the next test's main looper with a view of this one.
 */
public class TestMyApplication extends MyApplication {
    static {
        TestServer.url();
    }

    @Override
    public void onTerminate() {
        ImageLoader.getInstance().stop();
        super.onTerminate();
    }
}
