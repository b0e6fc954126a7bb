/*
 * Posts requests for information classifies and articles: unsubscribed and subscribed classifies,
 * article lists, saving subscriptions, details, comments, likes and read counts. Each method
 * starts an anonymous AsyncTaskWrapper tied to the caller's ApiCallBack2. Its onGetData builds a
 * JSON body and posts it through postSyncNoAES, the only post variant in this class. Its
 * onParseJson returns a plain message or a Msg-wrapped bean decoded through a TypeToken. User id
 * and profile fields are read from UserDao inside onGetData. A JSONException is only printed, so
 * the request still goes out with the fields set before the failure.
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
import com.ixdavex.yjy.bean.HealthNewsBean;
import com.ixdavex.yjy.bean.HealthNewsDetailBean;
import com.ixdavex.yjy.bean.HealthNewsMenuBean;
import com.ixdavex.yjy.bean.NewsCommentResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsTask {

	/**
	 * @Title: getAllInfoClassify
	 * @Description: 患者未订阅的分类
	 */
	public static void getAllInfoClassify(final String informationTypeId, ApiCallBack2<List<HealthNewsMenuBean>> callBack) {
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				// Only the information type id is sent; unlike getInfoClassifySubUser, no account
				// id goes with it.
				JSONObject param = new JSONObject();
				try {
					param.put("informationTypeId",informationTypeId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return OkHttpUtil.postSyncNoAES(TaskConstants.getAllInformationClassify, param, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				// The TypeToken subclass keeps the element type HealthNewsMenuBean, so Gson builds
				// typed list entries and not plain maps.
				return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<HealthNewsMenuBean>>>() {
				});
			}

		}.execute();
	}

	/**
	 * @Title: getInfoClassifySubUser
	 * @Description: 患者已订阅的分类
	 */
	public static void getInfoClassifySubUser(final String informationTypeId, ApiCallBack2<List<HealthNewsMenuBean>> callBack) {
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				JSONObject param = new JSONObject();
				try {
					// The stored user id sent as accountId is the only difference from
					// getAllInfoClassify's body; the reply is decoded the same way.
					param.put("accountId", UserDao.getUserId());
					param.put("informationTypeId",informationTypeId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return OkHttpUtil.postSyncNoAES(TaskConstants.getInfoClassifySubUser, param, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<HealthNewsMenuBean>>>() {
				});
			}

		}.execute();
	}
	
	
	/**
	 * @Title: getNewsList
	 * @Description: 获取新闻资讯列表
	 */
	public static void getNewsList(final String informationTypeId,final String classifyId,final String keyWords, final int page, final int pagesize, ApiCallBack2<List<HealthNewsBean>> callBack){
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				JSONObject param = new JSONObject();
				try {
					param.put("classifyId", classifyId);
					param.put("classifyId", classifyId);
					// keyWords is sent as searchCondition; with org.json, a null keyWords or
					// classifyId removes that key. addPage then receives page and pagesize as
					// strings, e.g. 1 and 10 as "1" and "10".
					param.put("searchCondition", keyWords);
					param.put("informationTypeId",informationTypeId);
					OkHttpUtil.addPage(param, String.valueOf(page), String.valueOf(pagesize));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return OkHttpUtil.postSyncNoAES(TaskConstants.getInformationByCondition, param, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<HealthNewsBean>>>() {
				});
			}

		}.execute();
	}
	
	
	/**
	 * @Title: saveHealthClassify
	 * @Description: 保存健康资讯分类
	 */
	public static void saveHealthClassify(final List<HealthNewsMenuBean> list,ApiCallBack2<Msg> callBack) {
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				// Saves the whole set of subscribed classifies together with the user's id, phone,
				// name and head picture. list must be non-null, since list.size() is called on it.
				JSONObject param = new JSONObject();
				try {
					param.put("accountId", UserDao.getUserId());
					param.put("phoneNo", UserDao.getPatientPhone());
					param.put("userName", UserDao.getPatientName());
					param.put("userHeadPic", UserDao.getPatientHeadPic());
					JSONArray array = new JSONArray();
					// Each bean becomes an object with classifyId and subscribeSort in list order,
					// so the array matches the caller's ordering; an empty list sends an empty
					// infoClassifyList.
					for (int i = 0; i < list.size(); i++) {
						JSONObject beanObject = new JSONObject();
						beanObject.put("classifyId", list.get(i).getClassifyId());
						beanObject.put("subscribeSort", list.get(i).getSubscribeSort());
						array.put(beanObject);
					}
					param.put("infoClassifyList", array);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return OkHttpUtil.postSyncNoAES(TaskConstants.accountOpInfoClassify, param, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				// Only a plain message is parsed, with no bean type.
				return ApiResult.createBySimpleMsgStr(jsonStr);
			}

		}.execute();
	}
	
	
	
	
	/**
	 * @Title: getNewsDetail
	 * @Description: 获取资讯详情
	 */
	public static void getNewsDetail(final String conId,final int page, final int pagesize,ApiCallBack2<HealthNewsDetailBean> callBack) {
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				// The detail request carries the account id as well as conId and paging;
				// getCommentList sends only conId and paging.
				JSONObject param = new JSONObject();
				try {
					param.put("accountId", UserDao.getUserId());
					param.put("conId", conId);
					OkHttpUtil.addPage(param, String.valueOf(page), String.valueOf(pagesize));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return OkHttpUtil.postSyncNoAES(TaskConstants.getInformationDetail, param, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<HealthNewsDetailBean>>() {
				});
			}

		}.execute();
	}

	/**
	 * @Title: getCommentList
	 * @Description: 获取健康资讯评论列表
	 */
	public static void getCommentList(final String conId,final int page, final int pagesize,ApiCallBack2<NewsCommentResult> callBack) {
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				JSONObject param = new JSONObject();
				try {
					// Requests one page of comments for an article; the reply is decoded into a
					// NewsCommentResult, not a list.
					param.put("conId", conId);
					OkHttpUtil.addPage(param, String.valueOf(page), String.valueOf(pagesize));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return OkHttpUtil.postSyncNoAES(TaskConstants.getInformationComment, param, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<NewsCommentResult>>() {
				});
			}

		}.execute();
	}
	
	/**
	 * @Title: sendComment
	 * @Description: 评论
	 */
	public static void sendComment(final String conId,final String comment,ApiCallBack2<Msg> callBack) {
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				JSONObject param = new JSONObject();
				try {
					// The comment text goes in as commentContent, next to the same four UserDao
					// profile fields that saveHealthClassify, addZan and addReadNum send; a null
					// comment drops that key.
					param.put("conId",conId);
					param.put("commentContent",comment);
					param.put("accountId", UserDao.getUserId());
					param.put("phoneNo", UserDao.getPatientPhone());
					param.put("userName", UserDao.getPatientName());
					param.put("userHeadPic", UserDao.getPatientHeadPic());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return OkHttpUtil.postSyncNoAES(TaskConstants.addNewInfoComment, param, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				return ApiResult.createBySimpleMsgStr(jsonStr);
			}

		}.execute();
	}

	
	/**
	 * @Title: addZan
	 * @Description: 点赞或者收藏
	 */
	public static void addZan(final String conId,final int statisticsType,ApiCallBack2<Msg> callBack) {
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				JSONObject param = new JSONObject();
				try {
					param.put("conId",conId);
					// statisticsType is sent as a string, e.g. 2 becomes "2". The same endpoint
					// serves addReadNum, which fixes the value at "1", so addZan(conId, 1, cb)
					// sends the same body as addReadNum(conId, cb).
					param.put("statisticsType",String.valueOf(statisticsType));
					param.put("accountId", UserDao.getUserId());
					param.put("phoneNo", UserDao.getPatientPhone());
					param.put("userName", UserDao.getPatientName());
					param.put("userHeadPic", UserDao.getPatientHeadPic());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return OkHttpUtil.postSyncNoAES(TaskConstants.addNewInfoStatistics, param, callBack.getCalBackContext());
			}
	
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				return ApiResult.createBySimpleMsgStr(jsonStr);
			}
	
		}.execute();
	}
	
	/**
	 * @Title: addReadNum
	 * @Description: 增加阅读数
	 */
	public static void addReadNum(final String conId,ApiCallBack2<Msg> callBack) {
		new AsyncTaskWrapper(callBack) {
	
			@Override
			public String onGetData() throws MyException {
				JSONObject param = new JSONObject();
				try {
					param.put("conId",conId);
					// The fixed value "1" is the only thing that sets this body apart from
					// addZan's, where the caller chooses the value.
					param.put("statisticsType","1");
					param.put("accountId", UserDao.getUserId());
					param.put("phoneNo", UserDao.getPatientPhone());
					param.put("userName", UserDao.getPatientName());
					param.put("userHeadPic", UserDao.getPatientHeadPic());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return OkHttpUtil.postSyncNoAES(TaskConstants.addNewInfoStatistics, param, callBack.getCalBackContext());
			}
	
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				// Like sendComment and addZan, this returns only a plain message, although the
				// callback is typed as Msg.
				return ApiResult.createBySimpleMsgStr(jsonStr);
			}
	
		}.execute();
	}
	
	
	
	
}
