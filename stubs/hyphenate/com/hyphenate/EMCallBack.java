/*
 * Stand-in for the Hyphenate chat SDK's EMCallBack (the SDK is not served by any registry here).
 * Written from its callers: the result of a login.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
