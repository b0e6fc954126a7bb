package com.jalneno.health.net.callback;

import com.jalneno.health.net.utils.ApiResult;
import com.jalneno.health.params.MyException;

/**
 * Callbacks of one request: start, finish (before the result), the parsed result, or the failure.
 */
public interface ApiCallBack<T> {

	void onStart();

	void onSuccess(ApiResult<T> t);

	void onError(MyException ex);

	void onFinish();
}
