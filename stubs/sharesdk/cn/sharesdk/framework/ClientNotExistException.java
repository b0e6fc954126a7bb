/*
 * Part of the ShareSDK stand-in (no registry serves ShareSDK): the error a share reports when the
 * platform's client app is not installed. Its simple name says which client
 * (WechatClientNotExistException, QQClientNotExistException).
 */
package cn.sharesdk.framework;

public class ClientNotExistException extends Exception {
    private final String name;

    public ClientNotExistException(String name) {
        super(name);
        this.name = name;
    }

    @Override
    public String toString() {
        return "cn.sharesdk.framework." + name + ": client app not installed";
    }
}
