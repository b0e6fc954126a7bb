/*
 * Posts payment-related requests to TaskConstants endpoints: pay types, order creation, payment
 * success, refunds and coupon details. Each method starts an anonymous AsyncTaskWrapper tied to
 * the caller's ApiCallBack2. In each wrapper, onGetData builds a flat JSON body and makes a
 * blocking postSync, and onParseJson returns either a plain message or a Msg-wrapped bean decoded
 * through a TypeToken. A JSONException while building any body is rethrown as MyException.json, so
 * no request goes out with a partial body. The methods share no state.
 */
package com.ixdavex.yjy.net;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.net.utils.OkHttpUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.app.TaskConstants;
import com.ixdavex.yjy.bean.CouponInfo;
import com.ixdavex.yjy.bean.PayUrlBean;
import com.ixdavex.yjy.bean.QueryPayTypeBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPayTask {

	


	/**
	 * @param patientId 
	 * @param doctorId 
	 * @param orderId 
	 * @param orderType  订单类型
	 * @param prescriptionId 处方id
	 * @Title: queryPayType
	 * @Description: 获取支付类型
	 */
	public static void queryPayType(final String patientId,final String doctorId,final String orderId, 
										final String orderType,final String prescriptionId,ApiCallBack2<QueryPayTypeBean> callBack) {
		
		// Looks up pay types for one patient, doctor and order, and decodes the reply into a
		// QueryPayTypeBean.
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				JSONObject params = new JSONObject();
				try {
					// All five ids are put unconditionally. With org.json, put with a null value
					// removes the key, so a null prescriptionId, for example, leaves that field
					// out of the body entirely.
					params.put("patientId",patientId);
					params.put("doctorId", doctorId);
					params.put("orderId",orderId);
					params.put("orderType",orderType);
					params.put("prescriptionId",prescriptionId);
				} catch (JSONException e) {
					e.printStackTrace();
					throw MyException.json(e);
				}
				
				return OkHttpUtil.postSync(TaskConstants.queryPayType, params, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String josnStr) throws Exception {
				return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<QueryPayTypeBean>>(){});
			}
			
		}.execute();
	}
	
	
	/**
	 * @Title: refundOrderSingle
	 * @Description: 退款
	 */
	public static void refundOrderSingle(final String orderid,ApiCallBack2 callBack) {
		// Sends a single order id to the refund endpoint and expects only a plain message back.
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				JSONObject params = new JSONObject();
				try {
					// The key is spelled orderid here and in paySuccess, while addGoodsOrder uses
					// orderId; each is sent exactly as written.
					params.put("orderid",orderid);
				} catch (JSONException e) {
					e.printStackTrace();
					throw MyException.json(e);
				}
				
				return OkHttpUtil.postSync(TaskConstants.refundOrderSingle, params, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String josnStr) throws Exception {
				return ApiResult.createBySimpleMsgStr(josnStr);
			}
			
		}.execute();
	}
	
	
	
	/**
	 * @Title: paySuccess
	 * @Description: 订单支付成功
	 */
	public static void paySuccess(final String orderid,ApiCallBack2 callBack) {
		
		// Builds the same one-field body as refundOrderSingle; only the endpoint differs.
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				JSONObject params = new JSONObject();
				try {
					params.put("orderid",orderid);
				} catch (JSONException e) {
					e.printStackTrace();
					throw MyException.json(e);
				}
				
				return OkHttpUtil.postSync(TaskConstants.paySuccess, params, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String josnStr) throws Exception {
				return ApiResult.createBySimpleMsgStr(josnStr);
			}
			
		}.execute();
	}
	
	
	/**
	 * @Title: addGoodsOrder
	 * @Description: 获取支付地址
	 */
	public static void addGoodsOrder(final String patientId, final String doctorId,final String orderType,
											final double price, final String billId, final String orderId,final String payType,
												final String spbillCreateIp,ApiCallBack2<PayUrlBean> callBack) {
		// Delegates with null showPayPrice and couponId, so neither key appears in the body.
		addGoodsOrder(patientId, doctorId, orderType, price, billId, orderId, null, null, payType, spbillCreateIp, callBack);
	}
	
	/**
	 * Builds one order body from the patient, doctor, type, price, ids, pay type and
	 * spbillCreateIp, then decodes the reply as a PayUrlBean. The optional fields follow separate
	 * rules below.
	 */
	public static void addGoodsOrder(final String patientId, final String doctorId,final String orderType,
			final double price, final String billId, final String orderId,final String showPayPrice,final String couponId,final String payType,
				final String spbillCreateIp,ApiCallBack2<PayUrlBean> callBack) {
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				JSONObject params = new JSONObject();
				JSONObject queryObject = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				try {
					params.put("patientId", patientId);
					params.put("doctorId", doctorId);
					params.put("orderType",orderType);
					// price is put as a JSON number, so 12.5 is sent as 12.5 and not as the string
					// "12.5".
					params.put("price",price);
					// billId is added only when StringUtils.isNotBlank passes it.
					if(StringUtils.isNotBlank(billId)){
						params.put("billId", billId);
					}
					params.put("orderId", orderId);
					params.put("payType",payType);
					params.put("spbillCreateIp",spbillCreateIp);
					
					// showPayPrice and couponId are added whenever they are non-null, so unlike
					// billId an empty string is still sent for these two.
					if(showPayPrice != null){
						params.put("showPayPrice", showPayPrice);
					}
					
					if(couponId != null){
						params.put("couponId",couponId);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					throw MyException.json(e);
				}
				
				return OkHttpUtil.postSync(TaskConstants.addGoodsOrder, params, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String josnStr) throws Exception {
				// Decoded as Msg<PayUrlBean>; the anonymous TypeToken subclass carries that
				// generic type past erasure for Gson.
				return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<PayUrlBean>>(){});
			}
			
		}.execute();
	}
	
	
	
	/**
	 * @Title: couponDetail
	 * @Description:  优惠券详情
	 */
	public static void couponDetail(final String couponId,ApiCallBack2<CouponInfo> callBack) {
		// Looks up one coupon by couponId and decodes the reply into a CouponInfo.
		new AsyncTaskWrapper(callBack) {

			@Override
			public String onGetData() throws MyException {
				JSONObject params = new JSONObject();
				try {
					params.put("couponId",couponId);
				} catch (JSONException e) {
					e.printStackTrace();
					throw MyException.json(e);
				}
				return OkHttpUtil.postSync(TaskConstants.couponDetail, params, callBack.getCalBackContext());
			}

			@Override
			public ApiResult onParseJson(String josnStr) throws Exception {
				return ApiResult.createBySimpleMsgBean(josnStr, new TypeToken<Msg<CouponInfo>>(){});
			}
			
		}.execute();
	}

	
	
}
