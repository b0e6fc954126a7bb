/*
 * Stand-in for ShareSDK's Wechat platform (no registry serves ShareSDK): shares through the app
 * com.tencent.mm.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.ClientNotExistException;
import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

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
