package com.jalneno.health.params;

/**
 * A failed request of the SDK: its type says what went wrong, code holds the HTTP status when
 * there was one.
 */
public class MyException extends Exception {

	/** 网络不可用 */
	public static final int TYPE_NETWORK = 1;
	/** 请求失败（连接、超时、HTTP 错误） */
	public static final int TYPE_HTTP = 2;
	/** 返回数据无法解析 */
	public static final int TYPE_JSON = 3;
	/** 返回数据为空 */
	public static final int TYPE_NO_DATA = 4;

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
		return new MyException(TYPE_JSON, 0, e == null ? "json error" : e.toString(), e);
	}

	public static MyException http(int code, String message, Exception e) {
		return new MyException(TYPE_HTTP, code, message, e);
	}
}
