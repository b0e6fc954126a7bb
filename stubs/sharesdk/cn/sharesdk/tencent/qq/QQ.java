/*
 * Stand-in for ShareSDK's QQ platform (no registry serves ShareSDK): shares through the app
 * com.tencent.mobileqq.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.ClientNotExistException;
import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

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
