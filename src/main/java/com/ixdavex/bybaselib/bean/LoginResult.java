/*
 * Mutable holder for the account id, patient id and access token from a refreshed login; all three
 * are Strings set without any checks, and each stays null until its setter is called.
 */
package com.ixdavex.bybaselib.bean;

/**
 * 刷新登录得到的用户信息
 */
public class LoginResult {

    private String accountId;
    private String patientId;
    private String accessToken;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
