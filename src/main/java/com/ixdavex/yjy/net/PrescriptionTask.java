/*
 * Wraps the prescription and renewal endpoints as void static calls whose results reach the caller
 * only through an ApiCallBack2. Each method creates an anonymous AsyncTaskWrapper bound to the
 * caller's callback. Its onGetData fills a JSONObject from the method arguments and posts it with
 * OkHttpUtil.postSync to a TaskConstants endpoint, using the callback's context. Its onParseJson
 * builds an ApiResult, either from a Msg whose payload type a Gson TypeToken fixes, or, for the
 * calls with no typed reply, from the plain message text. The methods share no fields, so each
 * call is independent and calls may be made in any order.
 */
package com.ixdavex.yjy.net;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.ixdavex.yjy.app.TaskConstants;
import com.ixdavex.yjy.bean.ChufangBean;
import com.ixdavex.yjy.bean.ChufangInfoBean;
import com.ixdavex.yjy.bean.DrugStoreInfo;
import com.ixdavex.yjy.bean.Prescription;
import com.ixdavex.yjy.bean.PrescriptionListBean;
import com.ixdavex.yjy.bean.XuFangApplyBean;
import com.ixdavex.yjy.bean.XuFangInformationBean;
import com.ixdavex.yjy.bean.XuFangListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方相关
 * */
public class PrescriptionTask {

    /**
     * 获取处方列表
     * @param patientId 患者ID号
     * @param doctorId 医生ID号
     * @param prescriptionType 处方类型
     * @param page 页码
     * @param pagesize 页码大小
     * @param callBack 回调
     */
    public static void queryPrescriptionList(final String patientId, final String doctorId, final String prescriptionType,final String page, final String pagesize,
                                             ApiCallBack2<List<PrescriptionListBean>> callBack) {
        // The wrapper keeps the callback passed in here, and onGetData later calls
        // callBack.getCalBackContext() on it, so a null callback fails as soon as the body is
        // posted.
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                // Every value goes in as a Java String, page and page size included, so the body
                // carries them as JSON strings rather than numbers; a null argument removes its
                // key instead of sending JSON null.
                JSONObject params = new JSONObject();
                try {
                    // Keys are sent exactly as written, mixing pPatientID-style casing with
                    // snake_case keys such as page_count, so renaming one changes what the server
                    // receives.
                    params.put("pPatientID", patientId);
                    params.put("pDoctorID", doctorId);
                    params.put("page", page);
                    params.put("page_count", pagesize);
                    // Unlike GetPrescriptionByDoctorPatientIDNewForNewYFZ, the prescription type
                    // here comes from the caller rather than being fixed.
                    params.put("prescription_type",prescriptionType);
                } catch (JSONException e) {
                    // The failure is logged and then rethrown wrapped by MyException.json, the
                    // only checked exception onGetData declares, so a body that cannot be built
                    // ends the request instead of posting a partial one.
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                // Blocks the wrapper's worker until the call returns and hands back the response
                // as a String; the callback supplies the context postSync takes as its third
                // argument.
                return OkHttpUtil.postSync(TaskConstants.GetPrescriptionByDoctorPatientIDNew1, params,
                        callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                // The anonymous TypeToken subclass keeps the full generic type
                // Msg<List<PrescriptionListBean>> despite erasure, which a class literal cannot
                // express; it mirrors the List<PrescriptionListBean> type the callback is declared
                // with.
                return ApiResult.createBySimpleMsgBean(josnStr,
                        new TypeToken<Msg<List<PrescriptionListBean>>>() {
                        });
            }
        }.execute();
    }

    /**
     * 获取处方详情
     * @param prescription_id 处方ID
     * @param callBack 回调
     */
    public static void getPrescriptionDetail(final String prescription_id, ApiCallBack2<Prescription> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // The body has one field, and the parsed payload below is a single
                    // Prescription rather than a list.
                    params.put("prescription_id", prescription_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                // Posts to GetPrescriptionDetail1 with the same blocking call and callback context
                // as the list query.
                return OkHttpUtil.postSync(TaskConstants.GetPrescriptionDetail1, params,
                        callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(josnStr,
                        new TypeToken<Msg<Prescription>>() {
                        });
            }
        }.execute();
    }

    /**
     * 添加处方药房
     * @param prescription_id 处方ID
     * @param drugstore_id 药房ID
     * @param callBack 回调
     */
    public static void addPrescriptionDrugstore(final String prescription_id,final String drugstore_id,ApiCallBack2 callBack){
        // The callback is raw because onParseJson below asks for no payload type, so callers
        // receive only the outcome message.
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("prescription_id", prescription_id);
                    // Both ids are needed to link a store to a prescription; a null for either
                    // removes that key from the body.
                    params.put("drugstore_id", drugstore_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.AddPrescriptionDrugstore, params,
                        callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                // createBySimpleMsgStr reads only the message text of the reply; no TypeToken is
                // involved, so no bean is built for this call.
                return ApiResult.createBySimpleMsgStr(josnStr);
            }
        }.execute();
    }

    //- > 获取处方药房列表
    public static void queryDrugStoreListByCoordinate(final String longitude,
                                               final String latitude, final String drugId,final String drugName,
                                               final String drugstore_category,
                                               final String page, final String pagesize,
                                               ApiCallBack2<List<DrugStoreInfo>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // Longitude is sent as x and latitude as y; swapping the two arguments at a
                    // call site still posts a valid body but searches around a different point.
                    params.put("x", longitude);
                    params.put("y", latitude);
                    // doctor_id and hosp_id are fixed to the literal ALL, and xsize, ysize and
                    // is_first to fixed strings, so callers of this method cannot change them.
                    params.put("doctor_id", "ALL");
                    params.put("hosp_id", "ALL");
                    params.put("xsize", "2");
                    params.put("ysize", "2");
                    params.put("drugstore_category", drugstore_category);
                    // The drug id travels under trade_drug_str and the drug name under searchcode,
                    // while drugstore_category, page and page size pass through unchanged.
                    params.put("trade_drug_str", drugId);
                    params.put("page", page);
                    params.put("page_count", pagesize);
                    params.put("is_first", "false");
                    params.put("searchcode", drugName);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                // The reply is parsed below as a list of DrugStoreInfo, one entry per store on the
                // requested page.
                return OkHttpUtil.postSync(TaskConstants.GetDrugStoreListbyCoordinateBySearchCodePost1, params,
                        callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(josnStr,
                        new TypeToken<Msg<List<DrugStoreInfo>>>() {
                        });
            }
        }.execute();
    }

    // - > 续方申请
    public static void addRePresP(final String yfzDoctorId,final String patientId,final String prescription_id, final String drugstore_id,final String message, final String description, ApiCallBack2<XuFangApplyBean> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // The signature puts yfzDoctorId and patientId first but the body adds them
                    // last, and every key here is camelCase (prescriptionId, drugstoreId) where
                    // other calls use prescription_id and drugstore_id.
                    params.put("prescriptionId", prescription_id);
                    params.put("drugstoreId", drugstore_id);
                    // message and description are sent as separate free-text fields; a null for
                    // either drops its key rather than sending an empty value.
                    params.put("message",message);
                    params.put("description",description);
                    params.put("yfzDoctorId",yfzDoctorId);
                    params.put("patientId",patientId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.AddRePresP, params,
                        callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                // The reply payload is one XuFangApplyBean describing the created renewal request.
                return ApiResult.createBySimpleMsgBean(josnStr,
                        new TypeToken<Msg<XuFangApplyBean>>() {
                        });
            }
        }.execute();
    }

    // - > 获取续方列表
    public static void getALLRePrescriptionPatient1(final String patient_id, final String skip, final String take, final String condition,
                                                          ApiCallBack2<List<XuFangListBean>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("patient_id", patient_id);
                    // This list pages with skip and take keys instead of the page and page_count
                    // used by the other list calls, and passes the caller's values through
                    // unchanged.
                    params.put("skip", skip);
                    params.put("take",take);
                    // condition is forwarded as given, so any filtering it implies depends on what
                    // the caller puts in the string.
                    params.put("condition",condition);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.GetALLRePrescriptionPatient1, params,
                        callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(josnStr,
                        new TypeToken<Msg<List<XuFangListBean>>>() {
                        });
            }
        }.execute();
    }

    /**
     * The signature takes page_count before page, the reverse of queryPrescriptionList; swapping
     * them at a call site silently sends the page size as the page number.
     */
    public static void GetPrescriptionByDoctorPatientIDNewForNewYFZ(final String pPatientID,final String pDoctorID,final String condition,final String page_count, final String page,
                                         ApiCallBack2<List<PrescriptionListBean>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("pPatientID", pPatientID);
                    params.put("pDoctorID",pDoctorID);
                    // prescription_type is fixed to the string 39 here instead of coming from a
                    // parameter, which sets this call apart from queryPrescriptionList.
                    params.put("prescription_type","39");
                    params.put("condition",condition);
                    params.put("page",page);
                    params.put("page_count",page_count);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                // Posts to its own endpoint, but the reply below has the same
                // List<PrescriptionListBean> shape as queryPrescriptionList.
                return OkHttpUtil.postSync(TaskConstants.GetPrescriptionByDoctorPatientIDNewForNewYFZ, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<List<PrescriptionListBean>>>() {});
            }
        }.execute();
    }

    //获取续方信息
    public static void getPrescriptionbyCPIOS1(final String cp_id,
                                                    ApiCallBack2<XuFangInformationBean> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // cp_id is the only body field; the reply is parsed into one
                    // XuFangInformationBean.
                    params.put("cp_id", cp_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.GetPrescriptionbyCPIOS1, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<XuFangInformationBean>>() {});
            }
        }.execute();
    }

    //申请续方 - > 删除续方药房
    public static void deleteCPDrugStore(final String cp_id,final String prescriptionId, final ApiCallBack2 callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // The body carries both cp_id and prescriptionId, the latter in camelCase as
                    // in addRePresP rather than as prescription_id.
                    params.put("cp_id", cp_id);
                    params.put("prescriptionId", prescriptionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.DeleteCPDrugStore, params,
                        callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                // As with addPrescriptionDrugstore, only the message text is parsed, which matches
                // the raw callback this method takes.
                return ApiResult.createBySimpleMsgStr(josnStr);
            }
        }.execute();
    }

    //申请续方 - > 更改药房
    public static void updateCPDrugStore(final String cp_id,final String drugstore, final ApiCallBack2 callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("cp_id", cp_id);
                    // The new store goes under the key drugstore, not drugstore_id as in
                    // addPrescriptionDrugstore and queryDrugStoreListByCoordinate.
                    params.put("drugstore", drugstore);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.UpdateCPDrugStore, params,
                        callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                // The reply is read only for its message text, so callers learn the outcome but
                // receive no updated record.
                return ApiResult.createBySimpleMsgStr(josnStr);
            }
        }.execute();
    }

    //拍照传处方
    public static void UploadPrescriptionImg(final String prescription_id,final String img_url, final ApiCallBack2 callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("prescription_id", prescription_id);
                    // The image is referenced only by the img_url string; this call sends no file
                    // data, so the URL must already point at a stored image.
                    params.put("img_url", img_url);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.UploadPrescriptionImg, params,
                        callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String josnStr) throws Exception {
                // Like the other write calls, the reply is reduced to its message text.
                return ApiResult.createBySimpleMsgStr(josnStr);
            }
        }.execute();
    }

    /**
     * Looks prescriptions up by the patient's phone number rather than by patient id, paging with
     * currentPage and pageSize keys instead of page and page_count.
     */
    public static void queryAppPrescriptionList(final String patientPhoneNo, final String currentPage, final String pageSize,
                                                       ApiCallBack2<List<ChufangBean>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("patientPhoneNo", patientPhoneNo);
                    params.put("pageSize", pageSize);
                    params.put("currentPage", currentPage);
                    // Here postSync sits inside the try, unlike most methods in this class; the
                    // catch still handles only JSONException, so other failures from postSync are
                    // not caught here.
                    return OkHttpUtil.postSync(TaskConstants.queryAppPrescriptionList, params, callBack.getCalBackContext());
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                // Parses a list of ChufangBean, a different bean from the PrescriptionListBean
                // used by queryPrescriptionList.
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<ChufangBean>>>() {});
            }
        }.execute();
    }

    public static void queryAppPrescriptionDetail(final String prescriptionId,
                                                        ApiCallBack2<ChufangInfoBean> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("prescriptionId", prescriptionId);
                    // The id is sent under prescriptionId, and the reply is parsed below into one
                    // ChufangInfoBean.
                    return OkHttpUtil.postSync(TaskConstants.queryAppPrescriptionDetail, params, callBack.getCalBackContext());
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<ChufangInfoBean>>() {});
            }
        }.execute();
    }
}
