/*
 * Wraps a request outcome as either an error message or an entity, and success means errMsg is
 * empty by StringUtils.isEmpty. The static factories parse a Msg from JSON with GsonUtil and fill
 * one side or the other, and the setters return this so calls can chain.
 */
package com.jalneno.health.net.utils;

import com.google.gson.reflect.TypeToken;
import com.jalneno.health.net.parambean.Msg;
import com.jalneno.health.net.parambean.Status;
import com.jalneno.health.utils.GsonUtil;
import com.jalneno.health.utils.StringUtils;

import java.util.List;

public class ApiResult<T> {


    /**
     * 错误信息,为空表示成功
     */
    public String errMsg;

    /**
     * 返回实体数据
     */
    public T param;

    public ApiResult(){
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
     * True for a null entity or a List with no elements; other empty collections count as not
     * empty.
     */
    public boolean isEntityNullOrEmptyList(){
        return param == null ||
                (param instanceof List && ((List)param).size()==0);

    }

    public static ApiResult createBySimpleMsgStr(String jsonStr){
        Msg msg = GsonUtil.fromJson(jsonStr, Msg.class);
        // On success the whole Msg becomes the entity; otherwise its res text becomes errMsg.
        return msg.isSuccess() ? new ApiResult().setEntity(msg)
                : new ApiResult().setErrMsg(msg.getres());
    }
    public static ApiResult createBySimpleMsgBean(String jsonStr, TypeToken type){
        Msg msg = GsonUtil.fromJson(jsonStr, Msg.class);
        // Parses the JSON twice: first as a raw Msg to read status, then with the given TypeToken
        // so responseData holds the typed payload that becomes the entity.
        return msg.isSuccess() ? new ApiResult().setEntity(((Msg)GsonUtil.fromJson(jsonStr, type)).getResponseData())
                : new ApiResult().setErrMsg(msg.getres());
    }
    /**
     * Sets the message only when the entity is a Status whose state equals errCode, e.g. state 3
     * with errCode 3; otherwise errMsg is left as it was.
     */
    public ApiResult<T> setErrMsg(int errCode, String errMsg) {
        if (param instanceof Status && ((Status) param).getState() == errCode){
            setErrMsg(errMsg);
        }
        return this;
    }

}
