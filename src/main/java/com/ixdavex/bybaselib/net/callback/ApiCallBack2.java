/*
 * Default ApiCallBack that routes a finished request to one of three overridable hooks.
 * onMsgSuccess receives a non-empty entity. onResultNullOrEmptyList receives a successful result
 * whose entity is null or an empty list. onMsgFailure receives the error message of an
 * unsuccessful result and shows it as a toast. Transport errors go through onError2, which logs
 * the exception, stays quiet for cancelled requests, and otherwise picks a toast by exception
 * type. It gives detailed texts when AppConstants.LOG_LEVEL equals Log.ERROR and friendlier ones
 * otherwise. getCalBackContext exposes the stored context for requests that need it, such as
 * multi-file uploads.
 */
package com.ixdavex.bybaselib.net.callback;

import android.util.Log;

import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.PopupUtil;

public class ApiCallBack2<T> implements ApiCallBack<T> {

    /**
     * Stays null unless a non-null context was passed; the hint argument is never stored.
     */
    Object context;

    public Object getCalBackContext() {
        return context;
    }

    public ApiCallBack2(Object context) {
        this(context, "");
    }


    public ApiCallBack2(Object context, String hint) {
        if (context != null) {
            this.context = context;
        }
    }

    @Override
    public void onStart() {
        if (context != null) {
        }
    }

    @Override
    public void onSuccess(ApiResult<T> t) {
        // Only delegates, so overriding onSuccess2 changes the dispatch while onSuccess stays the
        // ApiCallBack entry point.
        onSuccess2(t);
    }

    @Override
    public void onError(MyException ex) {
        onError2(ex);
    }

    @Override
    public void onFinish() {
        if (context != null) {
        }

    }

    public void onResultNullOrEmptyList(ApiResult<T> t) {

    }

    public void onSuccess2(ApiResult<T> t) {
        // Success is checked before emptiness, so a successful reply with an empty list calls
        // onResultNullOrEmptyList and never onMsgSuccess.
        if (t.isSuccess()) {
            if (t.isEntityNullOrEmptyList()) {
                this.onResultNullOrEmptyList(t);
            } else {
                this.onMsgSuccess(t.getEntity());
            }
        } else {
            this.onMsgFailure(t.getErrMsg());
        }
    }

    public void onMsgFailure(String errMsg) {
        PopupUtil.toast(errMsg);
    }

    public void onMsgSuccess(T t) {
    }

    public void onError2(MyException ex) {
        Logger.i("ApiCall back2 ex:" + ex.getType() + "  code:" + ex.getCode() + "  String :" + ex.toString());
        // Cancellation is recognised only by the text Canceled in the exception's string form;
        // such errors are logged, with no toast.
        if (ex.toString().contains("Canceled")) {
            Logger.e("用户取消了这次请求");
            return;
        }
        // 错误级别日志时给出详细提示，否则给出友好提示
        if (AppConstants.LOG_LEVEL == Log.ERROR) {
            // Types 6 and 14 share one message, and any type not listed here, for example 9, gets
            // the default text.
            switch (ex.getType()) {
                case 1:
                    PopupUtil.toast("网络不可用！请检查网络连接！");
                    break;
                case 6:
                    PopupUtil.toast("连接服务器失败！请稍后再试！");
                    break;
                case 7:
                    PopupUtil.toast("其他异常！");
                    break;
                case 8:
                    PopupUtil.toast("返回数据解析错误！");
                    break;
                case 10:
                    PopupUtil.toast("请求超时！请稍后再试！");
                    break;
                case 11:
                    PopupUtil.toast("服务接口不存在！请稍后再试！");
                    break;
                case 12:
                    PopupUtil.toast("服务异常");
                    break;
                case 13:
                    PopupUtil.toast("返回数据为空！");
                    break;
                case 14:
                    PopupUtil.toast("连接服务器失败！请稍后再试！");
                    break;
                default:
                    PopupUtil.toast("连接服务器发生错误，请稍候再试！");
            }
        } else {
            // Here only types 8, 13, 7 and 1 get their own texts; a timeout of type 10, for
            // example, falls to the default message.
            switch (ex.getType()) {
                case 8:
                case 13:
                    PopupUtil.toast("貌似数据出了问题，开发哥哥正在加班加点解决。");
                    break;
                case 7:
                    PopupUtil.toast("异常情况，已经在处理，请耐心等待。");
                    break;
                case 1:
                    PopupUtil.toast("貌似网络不太稳定，一会再试。");
                    break;
                default:
                    PopupUtil.toast("服务突然罢工，正在抢修中…");
                    break;
            }
        }
    }
}
