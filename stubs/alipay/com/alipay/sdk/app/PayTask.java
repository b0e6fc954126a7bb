/*
 * Stand-in for Alipay's PayTask (no registry serves the Alipay SDK; it is a billing service).
 * No payment can be made here, so payV2 answers unpaid: resultStatus "6001", the user left the
 * payment without paying. It answers on the calling thread, as payV2 does, and must not be called
 * on the main thread.
 *
 * testResultStatus is a package-private switch with no setter: only a test, by reflection, may
 * make payV2 answer another status (for example "9000", paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static volatile String testResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers the payment's outcome as a map of resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus;
        if (status == null) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        } else {
            result.put("resultStatus", status);
            result.put("memo", "");
            result.put("result", "9000".equals(status) ? orderInfo : "");
        }
        return result;
    }
}
