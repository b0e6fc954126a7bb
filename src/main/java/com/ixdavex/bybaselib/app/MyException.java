/*
 * Wraps a failed network request in one checked exception that carries a category (type) and an
 * HTTP status (code, 0 when no HTTP response is involved). Factory methods build each case:
 * exception(int) from a status code, exception(Exception) from the class of the thrown exception,
 * and network, noData and json for the other categories. The message keeps either the status or
 * the cause's text.
 */
package com.ixdavex.bybaselib.app;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 网络请求的异常，type 为异常类别（ApiCallBack2 按它给出提示），code 为 HTTP 状态码（非 HTTP 错误为 0）
 */
public class MyException extends Exception {

    /** 网络不可用 */
    public static final int TYPE_NETWORK = 1;
    /** 连接服务器失败 */
    public static final int TYPE_CONNECT = 6;
    /** 其他异常 */
    public static final int TYPE_EXCEPTION = 7;
    /** 返回数据解析错误 */
    public static final int TYPE_JSON = 8;
    /** 请求超时 */
    public static final int TYPE_TIMEOUT = 10;
    /** 服务接口不存在（HTTP 404） */
    public static final int TYPE_NOT_FOUND = 11;
    /** 服务异常（其他 HTTP 错误码） */
    public static final int TYPE_HTTP = 12;
    /** 返回数据为空 */
    public static final int TYPE_NO_DATA = 13;
    /** 找不到服务器 */
    public static final int TYPE_UNKNOWN_HOST = 14;

    private final int type;
    private final int code;

    public MyException(int type, int code, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public static MyException network(Exception e) {
        return new MyException(TYPE_NETWORK, 0, "network unavailable", e);
    }

    public static MyException noData(Exception e) {
        return new MyException(TYPE_NO_DATA, 0, "no data", e);
    }

    public static MyException json(Exception e) {
        // A null cause gives the fixed message "json error" instead of a NullPointerException.
        return new MyException(TYPE_JSON, 0, e == null ? "json error" : e.toString(), e);
    }

    /**
     * HTTP 错误码：404 为接口不存在，其余为服务异常
     */
    public static MyException exception(int code) {
        // Example: 404 gives TYPE_NOT_FOUND with the message "http 404", and 500 gives TYPE_HTTP
        // with code 500.
        return new MyException(code == 404 ? TYPE_NOT_FOUND : TYPE_HTTP, code, "http " + code, null);
    }

    /**
     * 请求过程中的异常，按异常种类归类；消息保留原异常的文字（取消的请求含 Canceled）
     */
    public static MyException exception(Exception e) {
        int type;
        if (e instanceof SocketTimeoutException) {
            type = TYPE_TIMEOUT;
        } else if (e instanceof UnknownHostException) {
            type = TYPE_UNKNOWN_HOST;
        } else if (e instanceof ConnectException) {
            type = TYPE_CONNECT;
        } else {
            // Any other exception, including a null e, falls here; String.valueOf turns a null e
            // into the message "null" instead of throwing.
            type = TYPE_EXCEPTION;
        }
        return new MyException(type, 0, String.valueOf(e), e);
    }
}
