package com.ixdavex.yjy.doc;

import server.TestServer;

/** What only the DOC area's tests do: sign in as a patient of their own. */
final class DocTestSupport {

    private DocTestSupport() {
    }

    /** Signs the app in as a patient of this test's own (ids the seed does not use). */
    static void signIn(String patientId, String phone, String name, String idCardNo) {
        TestServer.storeSession("userId", patientId, "patientId", patientId, "ixdavexId", patientId, "loginId", patientId,
                "accessToken", "", "patientPhone", phone, "patientName", name, "certificateId", idCardNo);
    }
}
