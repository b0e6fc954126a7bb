/*
 * Callbacks for one request; AsyncTaskWrapper calls onStart first, then onFinish, then exactly one
 * of onSuccess or onError.
 */
package com.ixdavex.bybaselib.net.callback;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.utils.ApiResult;

/**
 * 网络请求回调：开始、结束（在结果之前）、成功（解析后的结果）、失败
 */
public interface ApiCallBack<T> {

    void onStart();

    void onSuccess(ApiResult<T> t);

    void onError(MyException ex);

    void onFinish();
}
