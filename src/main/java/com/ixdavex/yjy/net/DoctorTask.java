/*
 * Issues doctor, hospital and department queries to the server and hands typed results back
 * through ApiCallBack2. Each method creates an AsyncTaskWrapper around the callback, whose
 * onGetData builds a JSON request body and calls OkHttpUtil.postSync on a TaskConstants endpoint
 * with the callback's context, and whose onParseJson decodes the Msg envelope via
 * createBySimpleMsgBean into the declared entity type; execute starts it. Paged queries add paging
 * through OkHttpUtil.addPage, which takes page number and size as strings. Most methods turn a
 * JSONException into MyException.json so the request is abandoned, while a few only log it and
 * post the body anyway.
 */
package com.ixdavex.yjy.net;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.app.TaskConstants;
import com.ixdavex.yjy.bean.CustomDoctorBean;
import com.ixdavex.yjy.bean.CustomMyDoctorChat;
import com.ixdavex.yjy.bean.DepartmentModel;
import com.ixdavex.yjy.bean.DeptBeanV2;
import com.ixdavex.yjy.bean.DoctorListBean;
import com.ixdavex.yjy.bean.DoctorTitleBean;
import com.ixdavex.yjy.bean.HospitalModel;
import com.ixdavex.yjy.bean.SearchDoctorBean;
import com.ixdavex.yjy.bean.StarDoctorBean;
import com.ixdavex.yjy.bean.VideoDoctorInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorTask {


    /**
     * 获取医生会话列表
     */
    public static void getMyDoctorChatList(final String patientId, final int currentPage,
                                            final int pageSize, final ApiCallBack2<List<CustomMyDoctorChat>> callBack) {

        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // The patient id comes from the caller here, unlike getMyDoctors, which reads
                    // it from UserDao at request time.
                    params.put("patientId", patientId);
                    // Page values are converted to strings by concatenation, so currentPage 2 and
                    // pageSize 20 are passed as "2" and "20".
                    OkHttpUtil.addPage(params,  currentPage + "",  pageSize + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rethrowing as MyException.json ends onGetData before postSync is reached, so
                    // a body that could not be built is never posted.
                    throw MyException.json(e);
                }
                // This overload of postSync receives the JSONObject itself; several later methods
                // pass param.toString() to a String overload instead.
                return OkHttpUtil.postSync(TaskConstants.getMyDoctorChatList, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<CustomMyDoctorChat>> onParseJson(String jsonStr) throws Exception {
                // The anonymous TypeToken subclass keeps the full generic type
                // Msg<List<CustomMyDoctorChat>> at runtime, which a plain class literal could not,
                // so createBySimpleMsgBean can build typed entries.
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<CustomMyDoctorChat>>>() {
                });
            }
        };
        wrapper.execute(new Void[0]);
    }


    /**
     * 我的医生
     */
    public static void getMyDoctors(final int currentPage, final int pageSize,
                                    final ApiCallBack2<List<SearchDoctorBean>> callBack) {

        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // The patient id is read from UserDao when onGetData runs, not when
                    // getMyDoctors is called, so it reflects the stored value at request time.
                    params.put("patientId", UserDao.getPatientId());
                    OkHttpUtil.addPage(params, currentPage + "", pageSize + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.getMyDoctors, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<SearchDoctorBean>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<SearchDoctorBean>>>() {
                });
            }
        };
        wrapper.execute(new Void[0]);
    }

    /**
     * 根据医院、科室、医生名查询医生列表
     */
    public static void getDoctorList(final String hospId, final String deptId,
                                     final String deptName, final String doctorName,
                                     final String patientId, final int currentPage,
                                     final int pageSize, ApiCallBack2<List<CustomDoctorBean>> callBack) {
        // Delegates with isCustomDoctor set to null; Android's org.json removes a key when it is
        // put with null, so this public variant sends no isCustomDoctor field at all.
        getDoctorList(hospId, deptId, deptName, doctorName, patientId, null, currentPage, pageSize, callBack);
    }

    /**
     * Private variant that carries isCustomDoctor; within this class only the public overload
     * above calls it, and that call passes null.
     */
    private static void getDoctorList(final String hospId, final String deptId,
                                      final String deptName, final String doctorName,
                                      final String patientId, final String isCustomDoctor,
                                      final int currentPage,final int pageSize, final ApiCallBack2<List<CustomDoctorBean>> callBack) {
        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // Every filter is put unconditionally: a null argument drops its key, while an
                    // empty string is sent as an empty value.
                    params.put("hospId", hospId);
                    params.put("deptId", deptId);
                    params.put("deptName", deptName);
                    params.put("patientId", patientId);
                    params.put("doctorName", doctorName);
                    params.put("isCustomDoctor", isCustomDoctor);
                    OkHttpUtil.addPage(params,currentPage+"",pageSize+"");

                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                return OkHttpUtil.postSync(TaskConstants.getDoctorList, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<CustomDoctorBean>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<CustomDoctorBean>>>() {
                });
            }
        };
        wrapper.execute(new Void[0]);
    }

    /**
     * 推荐医生
     */
    public static void getTuiJianDoctorList(final int currentPage, final int pageSize, final ApiCallBack2<List<StarDoctorBean>> callBack) {

        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {

            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // No filters: the body holds only the paging fields added here.
                    OkHttpUtil.addPage(params, currentPage + "", pageSize + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                // Decodes StarDoctorBean entries, a different entity type from the other doctor
                // lists in this class.
                return OkHttpUtil.postSync(TaskConstants.getDocRecommandList, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<StarDoctorBean>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<StarDoctorBean>>>() {
                });
            }
        };
        wrapper.execute(new Void[0]);
    }

    /**
     * 检索指定的医生
     */
    public static void getDoctorList2(final String provinceName, final String cityName, final String userName,
                                      final String deptName, final String hosName,
                                      final int currentPage, final int pageSize, final ApiCallBack2<List<SearchDoctorBean>> callBack) {
        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // Combines the stored patient id with location, doctor, department and
                    // hospital names; the region filter is fixed here and not taken from callers.
                    params.put("patientId", UserDao.getPatientId());   //患者ID
                    params.put("provinceName", provinceName);    //省名
                    params.put("cityName", cityName);      //市名
                    params.put("regionName", "");    //区名
                    // Paging is inserted between the filter keys; that order has no effect because
                    // a JSONObject is an unordered map.
                    OkHttpUtil.addPage(params, currentPage + "", pageSize + "");
                    params.put("userName", userName);  //用户名（即医生名）
                    params.put("deptName", deptName);    //科室名
                    params.put("hosName", hosName);     //医院名
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }

                // Posts to specifyDoctorList and decodes the same SearchDoctorBean type as
                // getMyDoctors.
                return OkHttpUtil.postSync(TaskConstants.specifyDoctorList, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<SearchDoctorBean>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<SearchDoctorBean>>>(){
                });
            }
        };
        wrapper.execute(new Void[0]);
    }
    /**
     * 获取医院
     */
    public static void getHospList(final String provinceId,final String cityId,final String regionId,
                            final String keyWord,final String accountId,
                            final int currentPage, final int pageSize, final ApiCallBack2<List<HospitalModel>> callBack) {
        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    // Location ids, keyword and account id are all put unconditionally; nulls drop
                    // out of the body just as in getDoctorList.
                    params.put("provinceId", provinceId);
                    params.put("cityId",cityId);
                    params.put("regionId",regionId);
                    params.put("keyWord",keyWord);
                    params.put("accountId",accountId);
                    OkHttpUtil.addPage(params, currentPage + "", pageSize + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.getHospList, params, callBack.getCalBackContext());
            }
            @Override
            public ApiResult<List<HospitalModel>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<HospitalModel>>>(){
                });
            }
        };
        wrapper.execute(new Void[0]);
    }

    /**
     * 获取科室列表
     */
    public static void getDeptList(final String keyWord, final String hospId,
                                   final int currentPage, final int pageSize, final ApiCallBack2<List<DepartmentModel>> callBack) {
        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("keyWord",keyWord);
                    // hospId is added only when StringUtils.isNotBlank accepts it, so a value it
                    // rejects is left out of the body rather than sent; keyWord, by contrast, is
                    // always put.
                    if(StringUtils.isNotBlank(hospId)){
                        params.put("hospId", hospId);
                    }
                    OkHttpUtil.addPage(params, currentPage + "", pageSize + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.getDistinctDeptList, params, callBack.getCalBackContext());
            }
            @Override
            public ApiResult<List<DepartmentModel>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<DepartmentModel>>>(){
                });
            }
        };
        wrapper.execute(new Void[0]);
    }

    /**
     * 获取在线客服
     *
     * @param keyWord 关键字
     */
    public static void getCustomServiceDoctorList(final String keyWord, final String pageSize, final String currentPage, final ApiCallBack2<List<DoctorListBean>> callBack) {
        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("keyWord", keyWord);
                    // Paging arrives as strings in the order pageSize then currentPage, but
                    // addPage takes currentPage first, so the order is swapped here; a call with
                    // ("abc", "10", "1") requests page "1" with size "10".
                    OkHttpUtil.addPage(param, currentPage, pageSize);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                // Unlike the earlier methods, the body is serialized with toString before posting.
                return OkHttpUtil.postSync(TaskConstants.getCustomServiceDoctorList, param.toString(), callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<DoctorListBean>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<DoctorListBean>>>() {
                });
            }
        };
        wrapper.execute(new Void[0]);
    }

    /**
     * 获取所有可服务医生
     *
     * @param keyWord 关键字
     */
    public static void getAllServiceDoctorList(final String keyWord, final String pageSize, final String currentPage, final ApiCallBack2<List<DoctorListBean>> callBack) {
        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("keyWord", keyWord);
                    // Same argument rule as getCustomServiceDoctorList: pageSize comes before
                    // currentPage in the signature but after it in addPage, so callers must not
                    // pass them in page-then-size order.
                    OkHttpUtil.addPage(param, currentPage, pageSize);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                // Differs from getCustomServiceDoctorList only in the endpoint,
                // getAllServiceDoctorList.
                return OkHttpUtil.postSync(TaskConstants.getAllServiceDoctorList, param.toString(), callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<DoctorListBean>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<DoctorListBean>>>() {
                });
            }
        };
        wrapper.execute(new Void[0]);
    }

    /**
     * 查询所有科室下所有医生
     */
    public static void getDeptDoctorList(final String deptId, final String doctorName, final String provinceId,
                                         final String cityId, final String hospId, final int pageindex, final int pagesize,
                                         final ApiCallBack2<List<DoctorListBean>> callBack) {
        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    // All five filters are put unconditionally, with pageindex and pagesize turned
                    // into strings the same way as currentPage and pageSize elsewhere.
                    param.put("deptId",deptId);
                    param.put("doctorName",doctorName);
                    param.put("provinceId",provinceId);
                    param.put("cityId",cityId);
                    param.put("hospId",hospId);
                    OkHttpUtil.addPage(param, pageindex + "", pagesize + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                // Shares the getDeptDoctorList endpoint with getDeptDoctorListNew; the two differ
                // only in the filter keys they put into the body.
                return OkHttpUtil.postSync(TaskConstants.getDeptDoctorList, param.toString(), callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<DoctorListBean>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<DoctorListBean>>>() {
                });
            }
        };
        wrapper.execute(new Void[0]);
    }

    /**
     * 查询所有科室下所有医生，支持按名称搜索和排序
     */
    public static void getDeptDoctorListNew(final String deptId, final String searchName, final String sortName,
                                            final String sortType, final int pageindex, final int pagesize,
                                            final ApiCallBack2<List<DoctorListBean>> callBack) {
        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    // Replaces the doctor-name and location filters of getDeptDoctorList with
                    // searchName plus sortName and sortType, each sent exactly as given.
                    param.put("deptId",deptId);
                    param.put("searchName",searchName);
                    param.put("sortName",sortName);
                    param.put("sortType",sortType);
                    OkHttpUtil.addPage(param, pageindex + "", pagesize + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw MyException.json(e);
                }
                return OkHttpUtil.postSync(TaskConstants.getDeptDoctorList, param.toString(), callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<DoctorListBean>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<DoctorListBean>>>() {
                });
            }
        };
        wrapper.execute(new Void[0]);
    }

    /**
     * 查询所有一级科室
     */
    public static void getFirstDept(final ApiCallBack2<List<DeptBeanV2>> callBack) {
        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                // The body is an empty object, serialized as "{}", since this query takes no
                // filters.
                return OkHttpUtil.postSync(TaskConstants.getFirstDept, param.toString(), callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<DeptBeanV2>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<DeptBeanV2>>>() {
                });
            }
        };
        wrapper.execute(new Void[0]);
    }

    /**
     * 查询热门科室
     */
    public static void getHotDept(final ApiCallBack2<List<DeptBeanV2>> callBack) {

        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                // Identical to getFirstDept except for the getHotDept endpoint.
                return OkHttpUtil.postSync(TaskConstants.getHotDept, param.toString(), callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<DeptBeanV2>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<DeptBeanV2>>>() {
                });
            }
        };

        wrapper.execute(new Void[0]);
    }

    /**
     * 根据患者id查询患者的医生数量
     */
    public static void getPatientDoctorCount(final ApiCallBack2<String> callBack) {
        // The count comes back as a String entity decoded from Msg<String>, so callers must parse
        // it themselves if they need a number.
        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject param = new JSONObject();
                try {
                    param.put("patientId", UserDao.getPatientId());
                } catch (JSONException e) {
                    // Here a JSONException is only logged, unlike most methods in this class, so
                    // the request is posted even if patientId could not be set.
                    e.printStackTrace();
                }

                return OkHttpUtil.postSync(TaskConstants.getPatientDoctorCount, param.toString(), callBack.getCalBackContext());
            }

            @Override
            public ApiResult<String> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<String>>() {
                });
            }
        };

        wrapper.execute(new Void[0]);
    }

    /**
     * 医生职称
     */
    public static void getDoctorTitles(final ApiCallBack2<List<DoctorTitleBean>> callBack) {
        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                // Posts an empty JSONObject directly through the JSONObject overload of postSync.
                return OkHttpUtil.postSync(TaskConstants.getDoctorTitles, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<DoctorTitleBean>> onParseJson(String josnStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<List<DoctorTitleBean>>>() {
                });
            }
        };
        wrapper.execute(new Void[0]);
    }


    /**
     * Fetches one doctor's detail by doctorId into a VideoDoctorInfoBean; a failure putting
     * doctorId is only logged, so the request still goes out.
     */
    public static void getViewDoctorDetail(final String doctorId, final ApiCallBack2<VideoDoctorInfoBean> callBack) {
        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("doctorId", doctorId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return OkHttpUtil.postSync(TaskConstants.getViewDoctorDetail, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<VideoDoctorInfoBean> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<VideoDoctorInfoBean>>() {
                });
            }
        };
        wrapper.execute(new Void[0]);
    }
}
