/*
 * Immutable event carrying one login outcome, fixed when it is constructed.
 */
package com.ixdavex.bybaselib.event;

/**
 * 登录状态变化：true 登录成功，false 已退出或登录失效
 */
public class LoginEvent {

    private final boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
