/*
 * Wraps a single user signature string with one getter and setter.
 */
package com.ixdavex.yjy.bean;

public class TencentSigBean {  //腾讯云Sig

    String user_sig;

    public String getUser_sig() {
        return user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }
}
