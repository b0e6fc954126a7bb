/*
 * Wraps user, feedback, allergy, push-registration, message-deletion and binding-type requests as
 * static methods that return nothing and hand their callback to an anonymous AsyncTaskWrapper. In
 * each one, onGetData builds a JSON object from the arguments and posts it with
 * OkHttpUtil.postSync to a TaskConstants endpoint, using the callback's context. In updateJPushId
 * and deleteAllMessageByAccountId, that object also includes the account ID read from UserDao.
 * Then onParseJson converts the reply either into a typed Msg bean or list through a Gson
 * TypeToken, or into a plain message through createBySimpleMsgStr. No fields are shared, and the
 * only outside state read is the stored user ID.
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
import com.ixdavex.yjy.bean.AddAllergicResult;
import com.ixdavex.yjy.bean.BindTypesBean;
import com.ixdavex.yjy.bean.UpdatePictureBean;
import com.ixdavex.yjy.bean.UserAllergicBean;
import com.ixdavex.yjy.bean.UserInfoBackBean;
import com.ixdavex.yjy.bean.UserInfoBean;
import com.ixdavex.yjy.bean.YfzDoctorId;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTask {

    /**
     * Public entry point for feedback that fixes status to "1", systemType to "2" and deviceType
     * to "1" before delegating. Callers therefore supply only the content, identity, phone,
     * version and pictures.
     */
    public static void updateFeedback(final List<UpdatePictureBean> listFile, String messageContent, String accountId, String phoneNo, String versionType, ApiCallBack2 callBack) {
        updateFeedback(listFile, messageContent, accountId, phoneNo, "1", "2", "1", versionType, callBack);
    }

    /**
     * Holds all eight body values as parameters so the public overload decides the fixed ones. Any
     * JSONException while building the body is rethrown as MyException.json, and no request is
     * posted then.
     */
    private static void updateFeedback(final List<UpdatePictureBean> listFile, final String messageContent, final String accountId, final String phoneNo, final String status, final String systemType, final String deviceType, final String versionType, ApiCallBack2 callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                JSONArray array = new JSONArray();
                try {
                    // A null or empty picture list skips the loop, but listFile is still sent
                    // below as an empty array rather than being left out. For two beans, the array
                    // has two objects in the list's own order, each with fileId, fileUrl and
                    // fileSeq.
                    if (listFile != null && listFile.size() > 0) {
                        for (UpdatePictureBean bean : listFile) {
                            JSONObject obj = new JSONObject();
                            obj.put("fileId", bean.getFileId());// 图片ID
                            obj.put("fileUrl", bean.getFileUrl());// 图片路径
                            obj.put("fileSeq", bean.getFileSeq());// 图片排序
                            array.put(obj);
                        }
                    }
                    // The array is added after the loop, so the body always has the listFile key,
                    // even when no pictures were given.
                    param.put("listFile", array);
                    param.put("messageContent", messageContent);// 反馈内容
                    param.put("accountId", accountId);// 用户ID
                    param.put("phoneNo", phoneNo);// 手机号码
                    param.put("status", status);// 状态
                    param.put("systemType", systemType);// 系统类型
                    param.put("deviceType", deviceType);// 设备类型
                    param.put("versionType", versionType);// 版本号
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                return OkHttpUtil.postSync(TaskConstants.feedback, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /**
     * 获取用户基本信息
     *
     * @param accountId
     * @param callBack
     */
    public static void getBasicInfo(final String accountId, ApiCallBack2<UserInfoBean> callBack) {
        // Posts accountId and parses the reply into Msg<UserInfoBean>. Unlike most methods here, a
        // JSONException is only printed and not rethrown, so the request is still posted with
        // whatever the object holds.
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("accountId", accountId);// 用户ID
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return OkHttpUtil.postSync(TaskConstants.getBasicInfo, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr,
                        new TypeToken<Msg<UserInfoBean>>() {
                        });
            }
        }.execute();
    }


    /**
     * 根据doctorid获取yfzid
     *
     * @param doctorId
     * @param callBack
     */
    public static void getYfzDoctorId(final String doctorId, ApiCallBack2<YfzDoctorId> callBack) {
        // Posts doctorId and parses the reply into Msg<YfzDoctorId>. As in getBasicInfo, a
        // JSONException is only printed, and the post still goes ahead.
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("doctorId", doctorId);// 医生id
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return OkHttpUtil.postSync(TaskConstants.getYfzDoctorId, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr,
                        new TypeToken<Msg<YfzDoctorId>>() {
                        });
            }
        }.execute();
    }


    /**
     * Copies every map entry into the body as a string field, so callers choose which fields to
     * update by which keys they include. An empty map posts "{}".
     */
    public static void updateBasicInfo(final Map<String, String> param, ApiCallBack2<UserInfoBackBean> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject object = new JSONObject();
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    // The try sits inside the loop, so an entry that fails is printed and skipped
                    // while the remaining entries are still copied.
                    try {
                        object.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return OkHttpUtil.postSync(TaskConstants.updateBasicInfo, object, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<UserInfoBackBean>>() {
                });
            }
        }.execute();
    }

    /**
     * Posts the patient, the allergy text and the creator's ID and name, then parses the reply
     * into Msg<AddAllergicResult>.
     */
    public static void addPatientAllertic(final String patientId, final String allergic, final String createManId, final String createManName, ApiCallBack2<AddAllergicResult> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("patientId", patientId);
                    param.put("allergic", allergic);
                    param.put("createManId", createManId);
                    param.put("createManName", createManName);

                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                return OkHttpUtil.postSync(TaskConstants.addPatientAllergic, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<AddAllergicResult>>() {
                });
            }
        }.execute();
    }

    /**
     * Deletes one allergy record by its allergicId; the reply is read only as a plain message.
     */
    public static void deletePatientAllergic(final String allergicId, ApiCallBack2 callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("allergicId", allergicId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                return OkHttpUtil.postSync(TaskConstants.deletePatientAllergic, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /**
     * Fetches a patient's allergies; the TypeToken asks Gson for Msg<List<UserAllergicBean>>, so
     * the data field is read as a list of beans.
     */
    public static void queryPatientAllergic(final String patientId, ApiCallBack2<List<UserAllergicBean>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("patientId", patientId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                return OkHttpUtil.postSync(TaskConstants.queryPatientAllergic, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<UserAllergicBean>>>() {
                });
            }
        }.execute();
    }

    /**
     * Registers the push registration ID for the current user. The account ID comes from
     * UserDao.getUserId() when onGetData builds the body, not at call time, and systemId is always
     * "02". The callback is typed ApiCallBack2<Msg>, but the reply is parsed only as a plain
     * message string.
     */
    public static void updateJPushId(final String jpushid, ApiCallBack2<Msg> callback) {
        new AsyncTaskWrapper(callback) {

            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("accountId", UserDao.getUserId());
                    param.put("registerId", jpushid);
                    param.put("systemId", "02");
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                return OkHttpUtil.postSync(TaskConstants.addOrUpdateUserJgConfig, param, callback.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /**
     * Deletes all messages of the given type for the current user, whose ID is read from UserDao
     * when the body is built. systemType is fixed at "2", the same value the feedback request
     * fixes for its systemType.
     */
    public static void deleteAllMessageByAccountId(final String messageType, ApiCallBack2 callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("accountId", UserDao.getUserId());
                    param.put("systemType", "2");
                    param.put("messageType", messageType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.deleteAllMessageByAccountId, param, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /**
     * 获取绑定类型
     *
     * @param projectCode
     * @param callBack
     */
    public static void getBindTypes(final String projectCode, ApiCallBack2<List<BindTypesBean>> callBack) {
        // Posts projectCode and parses the reply into Msg<List<BindTypesBean>>. A JSONException is
        // rethrown as MyException.json, so no request is posted in that case.
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("projectCode", projectCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                return OkHttpUtil.postSync(TaskConstants.getBindTypes, jsonObject, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<BindTypesBean>>>() {
                });
            }
        }.execute();
    }
}
