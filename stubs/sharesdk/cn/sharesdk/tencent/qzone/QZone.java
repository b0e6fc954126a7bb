/*
 * Stand-in for ShareSDK's QZone platform (no registry serves ShareSDK): shares through the app
 * com.tencent.mobileqq.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.ClientNotExistException;
import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mobileqq";
    }

    @Override
    protected Throwable clientMissing() {
        return new ClientNotExistException("QQClientNotExistException");
    }
}
