/*
 * Sends chat messages and changes chat state by wrapping each request in an anonymous
 * AsyncTaskWrapper tied to the caller's ApiCallBack2. In each wrapper, onGetData builds a
 * MessageModel or a JSON object, makes a blocking post to a TaskConstants endpoint and returns the
 * raw response. onParseJson turns a response string into an ApiResult, either a plain message or a
 * Msg-wrapped bean. The class holds no mutable state, and every method starts its own task with
 * execute().
 */
package com.ixdavex.yjy.net;

import android.util.Log;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.ixdavex.bybaselib.util.FileUtil;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.bybaselib.util.ImageUtils;
import com.ixdavex.yjy.app.TaskConstants;
import com.ixdavex.yjy.bean.MessageHistoryDataModel;
import com.ixdavex.yjy.bean.MessageModel;
import com.ixdavex.yjy.bean.NewMessageInfo;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.model.ChatMessage;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageTask {

	/**
	 * Log tag for the JSON failures that the flag, read and status methods only log.
	 */
	private final static String TAG = "HuanxinMessageTask";

	/**
	 * Posts one ChatMessage as a MessageModel; message.type picks between a plain JSON post and a
	 * file upload, and an unlisted type or a missing local file leaves onGetData returning null.
	 */
	public static void sendMsg(final ChatMessage message, ApiCallBack2 callBack) {
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				String result = null;
				MessageModel model = new MessageModel();
				// Sender and receiver come from the message's userId and friendId, with the fixed
				// role codes "02" and "01". Type and length are turned into strings, e.g. type 2
				// and length 15 become "2" and "15".
				model.setFrom(message.userId);
				model.setFromRole("02");
				model.setTo(message.friendId);
				model.setToRole("01");
				model.setType(message.type+"");
				model.setContent(message.content);
				model.setDuration(message.length+"");
				// 按消息类型选择发送方式：文本类直接提交，图片及文件类上传文件
				switch (message.type) {
				// Types 1, 10 and 21 send only the JSON body, with content exactly as the caller
				// set it.
				case 1:
				case 10:
				case 21:
					result = OkHttpUtil.postSync(TaskConstants.sendMsg, GsonUtil.toJson(model),callBack.getCalBackContext());
					break;
				// Type 2 treats content as a local image path, and nothing is sent unless that
				// file exists.
				case 2:
					String url = TaskConstants.sendHuanxinPictureMsg;
					if (FileUtil.fileIsExists(message.content)) {  //原图是否存在
						File files = new File(message.content);
						try {
							// The compressed copy goes to a new file in the temp image folder
							// named user id plus current millis, e.g. "abc" and 1234 give
							// "abc1234.jpg"; mkdirs creates the folder first so the save has
							// somewhere to write.
							File file = new File(AppConstants.SDFILE_IMAGE_TEMP_PATH, UserDao.getUserId() + System.currentTimeMillis() +".jpg");   //压缩图
							file.getParentFile().mkdirs();
							boolean compressSuccess = ImageUtils.compressImageAndSaveToFile(message.content,file,200);   //将压缩后的图片保存在sd卡中
							// If compression reports failure, or anything in the try block throws,
							// the original file is uploaded instead, so the send still goes ahead
							// with the full image.
							if(compressSuccess){
								result = OkHttpUtil.postSyncFile(url,file,GsonUtil.toJson(model));
							} else {
								result = OkHttpUtil.postSyncFile(url,files,GsonUtil.toJson(model));
							}
						} catch (Exception e) {
							result = OkHttpUtil.postSyncFile(url,files,GsonUtil.toJson(model));
						}
					}
					break;
				// Types 3 and 4 upload the file named by content to the same picture endpoint as
				// type 2. Content is cleared first, so the JSON part carries an empty string
				// instead of the local path.
				case 3:
					if (FileUtil.fileIsExists(message.content)) {
						model.setContent("");
						File file = new File(message.content);
						result = OkHttpUtil.postSyncFile(TaskConstants.sendHuanxinPictureMsg,file,GsonUtil.toJson(model));
					}
					break;
				case 4:
					if (FileUtil.fileIsExists(message.content)) {
						model.setContent("");
						File file = new File(message.content);
						result = OkHttpUtil.postSyncFile(TaskConstants.sendHuanxinPictureMsg,file,GsonUtil.toJson(model));
					}
					break;

				default:
					
					break;
				}
				// Null here whenever no branch made a request.
				return result;
			}

			@Override
			public ApiResult onParseJson(String josnStr) throws Exception {
				// Only a plain message is parsed; no bean type is given.
				return ApiResult.createBySimpleMsgStr(josnStr); 
			}
		}.execute();

	}
	
	
	/**
	 * @Title: queryChatList
	 * @Description: 查询聊天记录
	 */
	public static void queryChatList(String docId,String patientId,String timeStamp,int 
								currentPage,int pageSize,ApiCallBack2<List<MessageHistoryDataModel>> callBack) {
		
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				JSONObject params = new JSONObject();
				try {
					params.put("patientId", patientId);
					params.put("doctorId", docId);
					params.put("timeStamp", timeStamp);
					params.put("todoSystemType", "2");
					OkHttpUtil.addPage(params,currentPage+"",pageSize+"");
				} catch (JSONException e) {
					e.printStackTrace();
					// Unlike the later methods in this class, a JSON failure here stops the task
					// with MyException, so no body with missing fields is posted.
					throw MyException.json(e);
				}
				return OkHttpUtil.postSync(TaskConstants.getMyPatientChatDetail, params, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				// The anonymous TypeToken subclass keeps the full type
				// Msg<List<MessageHistoryDataModel>> past erasure, so Gson can build the list
				// elements.
				return ApiResult.createBySimpleMsgBean(jsonStr, new TypeToken<Msg<List<MessageHistoryDataModel>>>(){});
			}
			
		}.execute();
		
	}
	
	
	/**
	 * @Title: chgMsgFlag
	 * @Description: 变更聊天默认状态
	 */
	public static void chgMsgFlag(final ChatMessage message,final String type,ApiCallBack2 callBack) {
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				// Sends the message id and the caller's type value, forwarded unchecked, to the
				// readAudioMsg endpoint.
				JSONObject obj = new JSONObject();
				try {
					obj.put("messageId", message.msgId);
					obj.put("type",type);
				} catch (JSONException e) {
					// A JSON failure is only logged, here and in the next three methods, so the
					// post below still runs with whatever fields were already set.
					Log.e(TAG, e.toString());
				}
				String result = OkHttpUtil.postSync(TaskConstants.readAudioMsg, obj,  callBack.getCalBackContext());
				return result;
			}

			@Override
			public ApiResult onParseJson(String josnStr) throws Exception {
				return ApiResult.createBySimpleMsgStr(josnStr); 
			}
		}.execute();
	}
	
	
	/**
	 * @Title: changeDoc2PatChatMsg2Read
	 * @Description: 医生端将消息变为已读
	 */
	public static void changeDoc2PatChatMsg2Read(final ChatMessage message,ApiCallBack2 callBack) {
		new AsyncTaskWrapper(callBack) {
			
			@Override
			public String onGetData() throws MyException {
				JSONObject obj = new JSONObject();
				try {
					// friendId goes in as senderId and userId as receiverId, the reverse of the
					// from and to order that sendMsg uses; systemType is fixed to "2".
					obj.put("senderId", message.friendId);
					obj.put("receiverId", message.userId);
					obj.put("systemType", "2");
				} catch (JSONException e) {
					Log.e(TAG, e.toString());
				}
				String result = OkHttpUtil.postSync(TaskConstants.changeDoc2PatChatMsg2Read, obj,  callBack.getCalBackContext());
				return result;
			}
			
			@Override
			public ApiResult onParseJson(String josnStr) throws Exception {
				return ApiResult.createBySimpleMsgStr(josnStr); 
			}
		}.execute();
	}
	
	
	/**
	 * @Title: patientIsInChatFrameSetting
	 * @Description: 医生端设置患者是否在聊天框
	 */
	public static void patientIsInChatFrameSetting(final String isInChatFrame,final String patientId,ApiCallBack2 callBack) {
		new AsyncTaskWrapper(callBack) {
			
			@Override
			public String onGetData() throws MyException {
				JSONObject obj = new JSONObject();
				try {
					// Both values are strings sent as given; isInChatFrame is not checked here.
					obj.put("isInChatFrame",isInChatFrame);
					obj.put("patientId", patientId);
				} catch (JSONException e) {
					Log.e(TAG, e.toString());
				}
				String result = OkHttpUtil.postSync(TaskConstants.patientIsInChatFrameSetting, obj,  callBack.getCalBackContext());
				return result;
			}
			
			@Override
			public ApiResult onParseJson(String josnStr) throws Exception {
				return ApiResult.createBySimpleMsgStr(josnStr); 
			}
		}.execute();
	}
	
	
	/**
	 * @Title: getMessageStatusToOneCount
	 * @Description: 查询患者是否在使用过程中
	 */
	public static void getMessageStatusToOneCount(final String receiveUserId,ApiCallBack2<NewMessageInfo> callBack) {
		new AsyncTaskWrapper(callBack) {
			
			@Override
			public String onGetData() throws MyException {
				JSONObject obj = new JSONObject();
				try {
					// The only field is the receiver id, and the reply is decoded into a
					// NewMessageInfo bean.
					obj.put("receiveUserId", receiveUserId);
				} catch (JSONException e) {
					Log.e(TAG, e.toString());
				}
				String result = OkHttpUtil.postSync(TaskConstants.getMessageStatusToOneCount, obj,  callBack.getCalBackContext());
				return result;
			}
			
			@Override
			public ApiResult onParseJson(String josnStr) throws Exception {
				return ApiResult.createBySimpleMsgBean(josnStr,new TypeToken<Msg<NewMessageInfo>>(){}); 
			}
		}.execute();
	}
}
