package com.ixdavex.yjy.news;

import server.TestServer;

/** What only the NEWS area's tests do: sign a reader in. */
final class NewsTestSupport {

    private NewsTestSupport() {
    }

    /** Signs a patient in the way the app stores a login. */
    static void login(String accountId) {
        TestServer.url();
        TestServer.storeSession("userId", accountId, "patientId", "p-" + accountId, "patientName", "测试" + accountId,
                "patientPhone", "13800000000", "accessToken", "token-" + accountId);
    }
}
