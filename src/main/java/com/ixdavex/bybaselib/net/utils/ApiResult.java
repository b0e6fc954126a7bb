/*
 * Result handed to ApiCallBack.onSuccess: a non-empty errMsg marks failure, otherwise param
 * carries the data. The setters return this so a result can be built in one expression, which is
 * how the two static factories turn a raw Msg JSON reply into a result.
 */
package com.ixdavex.bybaselib.net.utils;

import com.google.gson.reflect.TypeToken;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.bybaselib.util.StringUtils;

import java.util.List;

/**
 * 解析后的请求结果：errMsg 为空表示成功，param 为实体数据
 */
public class ApiResult<T> {

    /**
     * 错误信息,为空表示成功
     */
    public String errMsg;

    /**
     * 返回实体数据
     */
    public T param;

    public ApiResult() {
    }

    public boolean isSuccess() {
        return StringUtils.isEmpty(errMsg);
    }

    public String getErrMsg() {
        return errMsg;
    }

    public ApiResult<T> setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

    public T getEntity() {
        return param;
    }

    public ApiResult<T> setEntity(T entity) {
        this.param = entity;
        return this;
    }

    /**
     * param 为空或为空列表
     */
    public boolean isEntityNullOrEmptyList() {
        // The raw List check accepts any element type; a non-List collection that is empty does
        // not count as empty here.
        return param == null || (param instanceof List && ((List) param).size() == 0);
    }

    /**
     * 成功时整个 Msg 作为实体，失败时 res 作为错误信息
     */
    public static ApiResult createBySimpleMsgStr(String jsonStr) {
        // Parsed as a raw Msg, so responseData gets no concrete type and the whole Msg becomes the
        // entity.
        Msg msg = GsonUtil.fromJson(jsonStr, Msg.class);
        return msg.isSuccess() ? new ApiResult().setEntity(msg)
                : new ApiResult().setErrMsg(msg.getres());
    }

    /**
     * 成功时按给定类型解析 responseData 作为实体，失败时 res 作为错误信息
     */
    public static ApiResult createBySimpleMsgBean(String jsonStr, TypeToken type) {
        Msg msg = GsonUtil.fromJson(jsonStr, Msg.class);
        // The string is parsed twice: first as a raw Msg only to read status, then with the
        // caller's type so responseData becomes that type; for example a TypeToken for
        // Msg<PictureBean> yields a PictureBean entity.
        return msg.isSuccess() ? new ApiResult().setEntity(((Msg) GsonUtil.fromJson(jsonStr, type)).getResponseData())
                : new ApiResult().setErrMsg(msg.getres());
    }
}
