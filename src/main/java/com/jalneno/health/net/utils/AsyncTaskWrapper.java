/*
 * Runs a data fetch and JSON parse off the main thread and reports the outcome to an optional
 * ApiCallBack. onPreExecute calls onStart, doInBackground checks the network and then calls the
 * subclass's onGetData and onParseJson, and onPostExecute calls onFinish followed by onSuccess or
 * onError. Failures are not thrown but recorded in execException, the state shared between the
 * background and main-thread steps.
 */
package com.jalneno.health.net.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalneno.health.net.callback.ApiCallBack;
import com.jalneno.health.params.MyException;

public abstract class AsyncTaskWrapper<P, T> extends AsyncTask<Void, Integer, Object>{

    final ApiCallBack callBack;

    /**
     * Null means success; written in doInBackground and read in onPostExecute to choose onError
     * over onSuccess.
     */
    MyException execException;

    public AsyncTaskWrapper(ApiCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        if (callBack != null) {
            callBack.onStart();
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object object = null;
        if (!OkHttpUtil.isNetworkOn()){
            execException = MyException.network(null);
        }else{
            try {
                String jsonStr = onGetData();
                if (TextUtils.isEmpty(jsonStr)) {
                    execException = MyException.noData(null);
                    // Null or empty text skips parsing, so the result stays null and onError gets
                    // the noData exception.
                    return object;
                } else {
                    try {
                        object = onParseJson(jsonStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure becomes a json exception instead of escaping, so the
                        // task still reaches onPostExecute.
                        execException = MyException.json(e);
                    }
                }
            }catch (MyException e){
                // A MyException thrown by onGetData is passed on unchanged.
                execException = e;
            }
        }
        return object;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        /**
         * no Implementation
         */
    }

    @Override
    protected void onPostExecute(Object result) {
        // Without a callback the result and any error are dropped.
        if (callBack != null) {
            callBack.onFinish();
            if (execException == null){
                callBack.onSuccess((ApiResult) result);
            }else{
                callBack.onError(execException);
            }
        }
    }

    /**
     * 虚函数,由子类复写
     *
     * @return
     * @throws MyException
     */
    public abstract String onGetData() throws MyException;

    /**
     * 虚函数,由子类复写
     *
     * @param jsonStr 获得的Json数据
     * @return 泛型实体类
     * @throws Exception
     */
    public abstract ApiResult onParseJson(String jsonStr) throws Exception;

}
