/*
 * Stand-in for ShareSDK's WechatMoments platform (no registry serves ShareSDK): shares through the app
 * com.tencent.mm.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.ClientNotExistException;
import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mm";
    }

    @Override
    protected Throwable clientMissing() {
        return new ClientNotExistException("WechatClientNotExistException");
    }
}
