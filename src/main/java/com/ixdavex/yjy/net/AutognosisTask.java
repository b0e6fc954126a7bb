/*
 * Fetches self-diagnosis data: body parts from a text file read through AreaDao, and symptoms,
 * diseases, disease details, self-appraisals and health-plan scores from server endpoints named in
 * TaskConstants. Every method has the same shape: it builds an AsyncTaskWrapper around the
 * caller's ApiCallBack2, overrides onGetData to produce a JSON string and onParseJson to turn a
 * JSON string into an ApiResult, then calls execute. Nothing is returned directly and no state is
 * shared between calls; results reach the caller only through the callback. Parameters are final
 * so the anonymous wrapper classes can capture them.
 */
package com.ixdavex.yjy.net;

import android.content.Context;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.yjy.app.TaskConstants;
import com.ixdavex.yjy.bean.BodyPartBean;
import com.ixdavex.yjy.bean.DiseaseBean;
import com.ixdavex.yjy.bean.DiseaseInfoBean;
import com.ixdavex.yjy.bean.HealthPlanScoreInobean;
import com.ixdavex.yjy.bean.HealthSelfAppraiseBean;
import com.ixdavex.yjy.bean.SymptomBean;
import com.ixdavex.yjy.dao.AreaDao;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutognosisTask {

    /**
     * Unlike the other methods it takes an explicit Context, because the data comes from
     * AreaDao.readTxtFile, which needs one, rather than from a network call made with the
     * callback's context.
     */
    public static void getBodyPart(final Context context, final ApiCallBack2<List<BodyPartBean>> callBack) {

        AsyncTaskWrapper wrapper = new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                return AreaDao.readTxtFile(context,"bodypartlib" );
            }

            @Override
            public ApiResult<List<BodyPartBean>> onParseJson(String jsonStr) throws Exception {
                // The text is parsed as a bare JSON array of BodyPartBean, not the Msg envelope
                // the network methods expect, so the file must hold an array at top level; the
                // list is then wrapped into an ApiResult by hand with setEntity.
                List<BodyPartBean> list = GsonUtil.fromJson(jsonStr,new TypeToken<List<BodyPartBean>>() {});
                return new ApiResult<List<BodyPartBean>>().setEntity(list);
            }
        };
        // An empty Void array is passed because every input is already captured by the anonymous
        // class.
        wrapper.execute(new Void[0]);
    }
    public static void getSymptomByBodyPart(final String partId,final String sexType,final ApiCallBack2<List<SymptomBean>> callBack){

        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                // A failure while filling params is only logged, so the request is still sent with
                // whatever keys were set; with Android's org.json, putting a null value removes
                // the key, so a null partId or sexType is simply absent from the body.
                try {
                    params.put("partId",partId);
                    params.put("sexType",sexType);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // Posts through postSyncNoAES, as every server call in this class does, using the
                // callback's own context rather than a passed-in one.
                return OkHttpUtil.postSyncNoAES(TaskConstants.getSymptomByBodyPart, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<SymptomBean>> onParseJson(String jsonStr) throws Exception {
                // The response is expected in the Msg envelope; createBySimpleMsgBean unpacks it
                // with the Msg<List<SymptomBean>> type so the entity comes back as a typed list.
                return ApiResult.createBySimpleMsgBean(jsonStr,new TypeToken<Msg<List<SymptomBean>>>(){});
            }
        }.execute(new Void[0]);
    }
    /**
     * Takes no filter: it posts an empty JSON object to getHealthSelfAppraise and yields a list of
     * HealthSelfAppraiseBean.
     */
    public static void getHealthSelfAppraise(final ApiCallBack2<List<HealthSelfAppraiseBean>> callBack){
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                return OkHttpUtil.postSyncNoAES(TaskConstants.getHealthSelfAppraise, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<HealthSelfAppraiseBean>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr,new TypeToken<Msg<List<HealthSelfAppraiseBean>>>(){});
            }
        }.execute(new Void[0]);

    }
    /**
     * Overload told apart only by its parameters; despite the shared name it posts symptomId and
     * sexType to getSelfDiagnosisDisease and yields DiseaseBean entries, so the argument list
     * decides which endpoint is hit.
     */
    public static void getHealthSelfAppraise(final String symptomId,final String sexType,final ApiCallBack2<List<DiseaseBean>> callBack){
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("symptomId",symptomId);
                    params.put("sexType",sexType);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                return OkHttpUtil.postSyncNoAES(TaskConstants.getSelfDiagnosisDisease, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<List<DiseaseBean>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr,new TypeToken<Msg<List<DiseaseBean>>>(){});
            }
        }.execute(new Void[0]);
    }
    /**
     * Looks up one disease by diseaseId and sexType; the entity is a single DiseaseInfoBean rather
     * than a list.
     */
    public static void getSelfDiagnosisDiseaseDetail(final String diseaseId,final String sexType,final ApiCallBack2<DiseaseInfoBean> callBack){
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("diseaseId",diseaseId);
                    params.put("sexType",sexType);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                return OkHttpUtil.postSyncNoAES(TaskConstants.getSelfDiagnosisDiseaseDetail, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<DiseaseInfoBean> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr,new TypeToken<Msg<DiseaseInfoBean>>(){});
            }
        }.execute(new Void[0]);
    }
    /**
     * Sends only accountId and yields a single HealthPlanScoreInobean from getHealthPlanScoreInfo.
     */
    public static void getHealthPlanScoreIno(final String accountId,final ApiCallBack2<HealthPlanScoreInobean> callBack){
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("accountId",accountId);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                return OkHttpUtil.postSyncNoAES(TaskConstants.getHealthPlanScoreInfo, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult<HealthPlanScoreInobean> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgBean(jsonStr,new TypeToken<Msg<HealthPlanScoreInobean>>(){});
            }
        }.execute(new Void[0]);
    }
    /**
     *healthSelfAppraiseId 体检跟踪id
     * accountId 用户id
     * shareType 分享方式
     */
    public static void appraiseShareAccount(final String healthSelfAppraiseId,final String accountId,
                                            final String shareType,final ApiCallBack2 callBack){
        // The callback is a raw ApiCallBack2, so no entity type is checked at compile time.
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                JSONObject params = new JSONObject();
                try {
                    params.put("healthSelfAppraiseId",healthSelfAppraiseId);
                    params.put("accountId",accountId);
                    params.put("shareType",shareType);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                return OkHttpUtil.postSyncNoAES(TaskConstants.appraiseShareAccount, params, callBack.getCalBackContext());
            }

            @Override
            public ApiResult onParseJson(String jsonStr) throws Exception {
                // No TypeToken is supplied, so the response is handled by createBySimpleMsgStr
                // without decoding a typed entity.
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute(new Void[0]);
    }



}
