/*
 * Gives every ApiCallBack method an empty default so callers override only what they need, and
 * routes results into finer hooks: a success result becomes onMsgSuccess or
 * onResultNullOrEmptyList, a failed one onMsgFailure, and an error onError2.
 */
package com.jalneno.health.net.callback;

import android.content.Context;

import com.jalneno.health.net.utils.ApiResult;
import com.jalneno.health.params.MyException;

public class ApiCallBack2<T> implements ApiCallBack<T> {

	Context context;

	public ApiCallBack2() {
	}

	public ApiCallBack2(Context context, String hint) {
		if (context != null) {
			this.context = context;
		}
	}

	public ApiCallBack2(Context context) {
		this(context, "");
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
	}

	public void onResultNullOrEmptyList(ApiResult<T> t) {
	}

	public void onMsgSuccess(T json) {
	}

	public void onMsgFailure(String msg) {
	}

	@Override
	public void onSuccess(ApiResult<T> t) {
		onSuccess2(t);
	}
	
	/**
	 * Success with a null or empty entity goes to onResultNullOrEmptyList, otherwise the entity
	 * goes to onMsgSuccess; a non-success result passes its error message to onMsgFailure.
	 */
	public void onSuccess2(ApiResult<T> t) {
		if (t.isSuccess()) {
			if (t.isEntityNullOrEmptyList()) {
				onResultNullOrEmptyList(t);
			} else {
				onMsgSuccess(t.getEntity());
			}
		} else {
			onMsgFailure(t.getErrMsg());
		}
	}

	public void onError2(MyException ex) {
	}

	@Override
	public final void onError(MyException ex) {
		onError2(ex);
	}
}
