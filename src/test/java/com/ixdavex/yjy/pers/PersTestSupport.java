package com.ixdavex.yjy.pers;

import com.google.gson.JsonObject;

import server.TestServer;

import static server.TestServer.json;

/** What only the personal-centre tests do: their patient, as registration leaves one. */
final class PersTestSupport {

    private PersTestSupport() {
    }

    /**
     * Puts a patient with this phone on the server (as registration leaves one, with a name, sex and
     * birthday) and signs the app in as that patient, the way a login stores it.
     */
    static JsonObject signIn(String accountId, String phone) {
        return TestServer.signIn(json("accountId", accountId, "patientId", "p" + accountId, "patientCode", "P" + accountId,
                "phoneNo", phone, "areaCode", "86",
                "accessToken", ("tok" + accountId + "00000000000000000000000000000000").substring(0, 32),
                "name", "张三", "sex", "1", "birthday", "1990-3-7"), phone);
    }
}
