/*
 * Generic envelope for one server reply; ApiResult parses reply JSON into it with
 * GsonUtil.fromJson and reads status, res and responseData from it. status is kept as a String,
 * and success is decided by comparing it with fixed codes rather than as a number.
 */
package com.ixdavex.bybaselib.net.parambean;

/**
 * 服务器应答：{"status":"200","res":"消息","responseData":...}
 */
public class Msg<T> {

    String status;
    String res;
    T responseData;

    /**
     * status 为 "200"、"0" 或 "204" 时成功
     */
    public boolean isSuccess() {
        // Putting the literal first means a null status just counts as failure instead of
        // throwing; any other code, such as "500", is also a failure.
        return "200".equals(status) || "0".equals(status) || "204".equals(status);
    }

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getres() {
        return res;
    }

    public void setres(String res) {
        this.res = res;
    }

    public T getResponseData() {
        return responseData;
    }

    public void setResponseData(T responseData) {
        this.responseData = responseData;
    }
}
