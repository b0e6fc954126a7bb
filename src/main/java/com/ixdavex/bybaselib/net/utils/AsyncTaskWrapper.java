/*
 * Runs one fetch-and-parse job off the main thread and reports to an ApiCallBack on the main
 * thread. Subclasses supply onGetData and onParseJson; doInBackground turns no network, empty
 * data, a thrown MyException or a parse exception into execException. onPostExecute calls onFinish
 * whenever there is a callback, then uses execException to choose between onSuccess and onError.
 */
package com.ixdavex.bybaselib.net.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack;

/**
 * 后台用 onGetData 取数据、onParseJson 解析，主线程把结果交给回调；任何失败都以 MyException 交给 onError
 * （参数类型为 Object：许多 Task 以原始类型使用本类，原始类型的 execute() 传入的是 Object[]）
 */
public abstract class AsyncTaskWrapper<T> extends AsyncTask<Object, Integer, ApiResult<T>> {

    final ApiCallBack<T> callBack;

    /**
     * Set on the background thread and read in onPostExecute; AsyncTask makes values written in
     * doInBackground visible there, so no extra locking is needed.
     */
    MyException execException;

    public AsyncTaskWrapper(ApiCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        if (callBack != null) {
            callBack.onStart();
        }
    }

    @Override
    protected ApiResult<T> doInBackground(Object... params) {
        ApiResult<T> result = null;
        // Checked before any fetch, so an offline device fails at once with a network error and
        // onGetData is never called.
        if (!OkHttpUtil.isNetworkOn()) {
            execException = MyException.network(null);
            return null;
        }
        try {
            String jsonStr = onGetData();
            if (TextUtils.isEmpty(jsonStr)) {
                execException = MyException.noData(null);
                return null;
            }
            try {
                // Any exception thrown while parsing becomes a JSON error, keeping the raw data
                // from reaching the callback.
                result = onParseJson(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
                execException = MyException.json(e);
            }
        } catch (MyException e) {
            execException = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(ApiResult<T> result) {
        if (callBack != null) {
            // onFinish comes before the result so callers can hide progress first; with a null
            // callBack the result is simply dropped.
            callBack.onFinish();
            if (execException == null) {
                // result can be null here when onParseJson itself returned null.
                callBack.onSuccess(result);
            } else {
                callBack.onError(execException);
            }
        }
    }

    /**
     * 取数据（后台线程）
     */
    public abstract String onGetData() throws MyException;

    /**
     * 解析数据（后台线程）
     */
    public abstract ApiResult<T> onParseJson(String jsonStr) throws Exception;
}
