/*
 * Wraps the consultation and follow-up endpoints as void static calls that answer through an
 * ApiCallBack2. Each method builds an anonymous AsyncTaskWrapper around the callback, puts its
 * arguments into a JSONObject in onGetData, and posts it with OkHttpUtil.postSync to a
 * TaskConstants endpoint using the callback's context. Its onParseJson turns the text into an
 * ApiResult through a Gson TypeToken over Msg. Two calls read the patient id from UserDao instead
 * of taking an argument, so they depend on the value stored there when they run. Unlike the
 * prescription calls, a JSONException while building the body is only printed, and the request is
 * still posted.
 */
package com.ixdavex.yjy.net;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.ixdavex.yjy.app.TaskConstants;
import com.ixdavex.yjy.bean.ReviewConditionInfoBean;
import com.ixdavex.yjy.bean.ReviewDoctorListBaen;
import com.ixdavex.yjy.bean.ReviewGetConId;
import com.ixdavex.yjy.bean.ReviewIsFirst;
import com.ixdavex.yjy.bean.ReviewSaveIdcard;
import com.ixdavex.yjy.bean.ReviewToBeTreatedNum;
import com.ixdavex.yjy.bean.UpdatePictureBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊复诊相关接口
 * */

public class ReviewTask {

    //是否首诊

    public static void isFirstRevisit(ApiCallBack2<ReviewIsFirst> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    // The patient id is read from UserDao.getPatientId() inside onGetData, so it
                    // reflects the stored value when the body is built, not when isFirstRevisit
                    // was called.
                    param.put("patientId", UserDao.getPatientId());
                } catch (JSONException e) {
                    // The exception is only printed; control falls through to postSync, so a
                    // failed put still posts whatever keys were added before it.
                    e.printStackTrace();
                }
                return OkHttpUtil.postSync(TaskConstants.isFirstRevisit, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                // The reply payload is a ReviewIsFirst bean; the decision it carries is made by
                // the server from the patient id alone.
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<ReviewIsFirst>>(){});
            }
        }.execute();
    }

    //保存身份证号

    public static void saveIdCardNo(final String patientName,final String idCardNo,ApiCallBack2<ReviewSaveIdcard> callBack)
    {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    // Only the patient id comes from UserDao; the name and ID card number come
                    // from the caller, and a null for either removes that key from the body.
                    param.put("patientId", UserDao.getPatientId());
                    param.put("patientName",patientName);
                    param.put("idCardNo",idCardNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSync(TaskConstants.saveIdCardNo, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                // The reply is parsed into a ReviewSaveIdcard bean rather than just a message, so
                // callers can read what the server returns after saving.
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<ReviewSaveIdcard>>(){});
            }
        }.execute();
    }

    /**
     * 获取待就诊人数
     * @param conversationId id
     * @param callBack
     */
    public static void getToBeTreatedNum(final String conversationId, ApiCallBack2<ReviewToBeTreatedNum> callBack) {

        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    // The conversation id alone selects the record; the reply below is a
                    // ReviewToBeTreatedNum.
                    param.put("conversationId", conversationId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSync(TaskConstants.getToBeTreatedNum, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<ReviewToBeTreatedNum>>(){});
            }
        }.execute();


    }


    /**
     * 隐藏待就诊人数信息
     * @param conversationId id
     * @param callBack
     */
    public static void hideWaitingForTreatmentNum(final String conversationId, ApiCallBack2 callBack) {

        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    // Posts the same single-field body as getToBeTreatedNum, but to the endpoint
                    // that hides that count instead of reading it.
                    param.put("conversationId", conversationId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSync(TaskConstants.hideWaitingForTreatmentNum, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                // The TypeToken names Msg without a type argument, so no payload bean is
                // requested, which fits the raw ApiCallBack2 this method takes.
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg>() {});
            }
        }.execute();


    }


    /**
     * 获取聊天的conversation id
     * @param patientId id
     * @param doctorId id
     * @param callBack
     */
    public static void getConversationIdByDocIdAndPatId(final String patientId,final String doctorId, ApiCallBack2<ReviewGetConId> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    // Sends the same two-field body as getNotAppraisedConversation and parses into
                    // the same ReviewGetConId bean; only the endpoint differs.
                    param.put("patientId",patientId);
                    param.put("doctorId",doctorId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSync(TaskConstants.getConversationIdByDocIdAndPatId, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<ReviewGetConId>>() {});
            }
        }.execute();


    }


    /**
     * 获取未评价会话
     * @param patientId 患者id
     * @param doctorId 医生id
     * @param callBack
     */
    public static void getNotAppraisedConversation(final String patientId, final String doctorId, ApiCallBack2<ReviewGetConId> callBack) {

        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("patientId", patientId);
                    param.put("doctorId", doctorId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Body and reply type match getConversationIdByDocIdAndPatId, so the two differ
                // only in which TaskConstants endpoint answers.
                return OkHttpUtil.postSync(TaskConstants.getNotAppraisedConversation, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<ReviewGetConId>>() {});
            }
        }.execute();


    }

    /**
     * 评价医生
     * @param conversationId 会话id
     * @param evaluation 评价信息
     * @param callBack
     */

    public static void appraiseDoctor(final String conversationId,final String evaluation, ApiCallBack2 callBack) {

        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("conversationId", conversationId);
                    // The evaluation is sent as one string under the key evaluation; any structure
                    // inside it is left to the caller.
                    param.put("evaluation",evaluation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSync(TaskConstants.appraiseDoctor, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                // As with hideWaitingForTreatmentNum, raw Msg requests no payload, so the callback
                // sees only the outcome.
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg>() {
                });
            }
        }.execute();


    }

    /**
     * 获取病情信息
     * @param conversationId 会话id
     * @param callBack
     */
    public static void getConditionInformation(final String conversationId, ApiCallBack2<ReviewConditionInfoBean> callBack) {

        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    // The conversation id is the only input; the condition details come back as
                    // one ReviewConditionInfoBean.
                    param.put("conversationId", conversationId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSync(TaskConstants.getConditionInformation, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<ReviewConditionInfoBean>>() {});
            }
        }.execute();


    }

    /**
     * 添加病情信息
     * @param conversationId 会话id
     * @param infomation 病情信息
     * @param pictures 图片列表
     * @param callBack
     */
    public static void addConditionInformation(final String conversationId,final String infomation,final List<UpdatePictureBean> pictures, ApiCallBack2 callBack) {

        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("conversationId", conversationId);
                    // The key is sent with the spelling infomation as written here, so correcting
                    // it would change the body the server receives.
                    param.put("infomation",infomation);
                    JSONArray jsonArray = new JSONArray();
                    // pictures must not be null: iterating a null list throws
                    // NullPointerException, which the JSONException catch does not handle. An
                    // empty list sends imgs as an empty array.
                    for(UpdatePictureBean u:pictures)
                    {
                        // Only each picture's file URL is sent, in list order; with two pictures
                        // the body holds imgs as a two-element array of their URLs.
                        jsonArray.put(u.getFileUrl());
                    }
                    // The array is attached after the loop, so a put that fails inside the loop
                    // leaves imgs out of the body entirely.
                    param.put("imgs",jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSync(TaskConstants.addConditionInformation, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg>() {});
            }
        }.execute();


    }

    /**
     * 复诊授权
     * @param conversationId 会话id
     * @param outPatientId 就诊人id号
     * @param callBack
     */
    public static void authorizedPrescriptions(final String conversationId,final String outPatientId, ApiCallBack2 callBack) {

        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("conversationId", conversationId);
                    // outPatientId is sent alongside the conversation id, and the raw Msg below
                    // means no payload bean comes back.
                    param.put("outPatientId", outPatientId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSync(TaskConstants.authorizedPrescriptions, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg>() {
                });
            }
        }.execute();


    }

    /**
     * 复诊授权 -> 获取复诊医生列表
     * @param patientId 患者id
     * @param callBack
     */
    public static void getRevisDoctorList(final String patientId, ApiCallBack2<ReviewDoctorListBaen> callBack) {

        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    // Unlike isFirstRevisit, the patient id comes from the argument here, so the
                    // caller decides whose doctors are listed.
                    param.put("patientId", patientId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSync(TaskConstants.getRevisDoctorList, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                // The payload is a single ReviewDoctorListBaen object, not a List, so any list of
                // doctors sits inside that bean.
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<ReviewDoctorListBaen>>() {});
            }
        }.execute();


    }
}
