/*
 * Payment screen: it reads the doctor id, amount, type, bill id and order id from the intent,
 * shows the amount and a deadline notice, and lets the user choose WeChat ("1a", the default) or
 * Alipay ("2a"). Paying creates an order through MyPayTask.addGoodsOrder. The reply goes either to
 * the WeChat SDK or to Alipay's PayTask on a background thread, whose result returns to the UI
 * thread through mHandler. The WeChat result arrives instead as a ReflashWechatPayEvent over
 * EventBus. Both paths post a ReflashPayEvent, and on success they call alipaySuccess, which
 * notifies the server, sets RESULT_OK with the order id and finishes.
 */
package com.ixdavex.yjy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.util.IPUtil;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.alipay.PayResult;
import com.ixdavex.yjy.bean.PayUrlBean;
import com.ixdavex.yjy.eventbus.ReflashPayEvent;
import com.ixdavex.yjy.eventbus.ReflashWechatPayEvent;
import com.ixdavex.yjy.net.MyPayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseTitleActivity implements View.OnClickListener {

    protected TextView tvZhifuMoney;
    protected TextView tvZhifuContext;
    protected ImageView ivWechat;
    protected ImageView ivAlipay;
    protected Button btnPay;
    private String doctorid;
    /**
     * Parsed from the "paymoney" string extra, and sent to the server both as a number and as
     * text.
     */
    private double money;
    protected LinearLayout llWechat,llAlipay;
    private int type;
    /**
     * These start empty, but initData overwrites them with the extras, which are null when the
     * shorter start overload was used.
     */
    private String billId = "";
    private String orderId = "";
    /**
     * Created and registered with WX_APP_ID in onCreate; wxpay sends its request through it.
     */
    IWXAPI api;

    /**
     * Holds the latest order reply, which the Alipay handler and the WeChat event both read for
     * the order id.
     */
    private PayUrlBean payUrlBean;
    /**
     * "1a" routes to wxpay and "2a" to alipay in toPay; the value starts as the WeChat choice.
     */
    String payType = "1a";
    private static final int SDK_PAY_FLAG = 1;

    /**
     * This overload leaves out billId and orderId, so both become null in initData.
     */
    public static void start(Activity activity, String doctorid, String money, int type, boolean isYouhuiquan) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("doctorid", doctorid);
        intent.putExtra("paymoney", money);
        intent.putExtra("type", type);
        intent.putExtra("isYouhuiquan", isYouhuiquan);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String doctorid, String money, int type, String billId, String orderId, boolean isYouhuiquan) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("doctorid", doctorid);
        intent.putExtra("paymoney", money);
        intent.putExtra("type", type);
        intent.putExtra("billId", billId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isYouhuiquan", isYouhuiquan);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu);
        //注册eventbus
        EventBus.getDefault().register(this);
        setTopTxt("支付");
        api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID);
        api.registerApp(AppConstants.WX_APP_ID);
    }

    @Override
    public void initView() {
        super.initView();
        tvZhifuMoney = (TextView) findViewById(R.id.tv_zhifu_money);
        tvZhifuContext = (TextView) findViewById(R.id.tv_zhifu_context);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        ivAlipay = (ImageView) findViewById(R.id.iv_alipay);
        btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);
        llWechat = (LinearLayout) findViewById(R.id.ll_wechat);
        llWechat.setOnClickListener(this);
        llAlipay = (LinearLayout) findViewById(R.id.ll_alipay);
        llAlipay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        doctorid = getIntent().getStringExtra("doctorid");
        String strmoney = getIntent().getStringExtra("paymoney");
        // A null or non-numeric extra goes to the catch, which shows a toast and finishes the
        // screen.
        try {
            money = Double.parseDouble(strmoney);
        } catch (Exception e) {
            Logger.e(e.getMessage());
            PopupUtil.toast("获取金额失败，请稍后再试或联络管理员。");
            finish();
        }
        type = getIntent().getIntExtra("type", -1);
        billId = getIntent().getStringExtra("billId");
        orderId = getIntent().getStringExtra("orderId");
        // The double is joined to the text directly; for example, "10" is shown as "¥10.0" and
        // "12.5" as "¥12.5".
        tvZhifuMoney.setText("¥" + money);
        // Type 5 gets the consultation wording, and every other type gets the order wording.
        if (5 == type) {
            tvZhifuContext.setText("请在24小时内完成支付，否则本次咨询将会取消。");
        } else {
            tvZhifuContext.setText("请在24小时内完成支付，否则本次订单将会取消。");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_pay) {
            toPay();
        } else if (view.getId() == R.id.ll_wechat) {
            // Each choice sets payType and swaps the two icons, so only one shows as selected.
            payType = "1a";
            ivWechat.setImageResource(R.drawable.icon_bangding_on);
            ivAlipay.setImageResource(R.drawable.icon_bangding_off);
        } else if (view.getId() == R.id.ll_alipay) {
            payType = "2a";
            ivWechat.setImageResource(R.drawable.icon_bangding_off);
            ivAlipay.setImageResource(R.drawable.icon_bangding_on);
        }
    }

    private void toPay() {
        // A blank doctor id stops the payment before any request is sent.
        if (StringUtils.isBlank(doctorid)) {
            PopupUtil.toast("支付失败，请稍候再试");
        } else {
            // type and money are also sent as strings, together with the chosen payType and the
            // device IP.
            MyPayTask.addGoodsOrder(UserDao.getPatientId(), doctorid, "" + type, money, billId, orderId, "" + money, null, payType, IPUtil.getIP(this), new ApiCallBack2<PayUrlBean>(this) {
                @Override
                public void onMsgSuccess(PayUrlBean param) {
                    super.onMsgSuccess(param);
                    payUrlBean = param;
                    // The server's order id replaces the stored one, so a later tap on pay sends
                    // this id back.
                    orderId = param.getOrderId();
                    // The reply is routed by the payType selected when the reply arrives; "1b"
                    // leads to no action.
                    switch (payType) {
                        case "1a":
                            wxpay(param.getWxpayResponse());
                            break;
                        case "2a":
                            alipay(param.getAliPayResponse().getOrderString());
                            break;
                        case "1b":

                            break;
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showWaitDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideWaitDialog();
                }
            });
        }
    }

    private void wxpay(PayUrlBean.WxpayResponse bean) {
        PayReq request = new PayReq();
        request.appId = bean.getAppId();
        request.partnerId = bean.getPartnerId();
        request.prepayId = bean.getPrepayId();
        request.packageValue = bean.getPackageInfo();
        request.nonceStr = bean.getNonceStr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSign();
        request.extData = "app data";
        Logger.i("----appId:" + bean.getAppId());
        Logger.i("------WxpayResponse:" + bean.toString());
        // The request is handed to the WeChat app. No result comes back here; it arrives later as
        // a ReflashWechatPayEvent.
        api.sendReq(request);
    }

    private void alipay(final String orderInfo) {
        // payV2 blocks until the user finishes, so it runs on a new thread, and its result map is
        // wrapped in a Message tagged SDK_PAY_FLAG for mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread, where the toasts and finish are allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Logger.e("************支付返回："+resultInfo);
                    Logger.e("************支付返回码："+resultStatus);
                    // On success: a toast, a ReflashPayEvent with true, then alipaySuccess.
                    // Otherwise a failure toast and an event with false are shown, and the screen
                    // stays open so the user can pay again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ReflashPayEvent(payUrlBean.getOrderId(),true));//刷新状态
                        alipaySuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ReflashPayEvent(payUrlBean.getOrderId(),false));//刷新状态

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 通知服务器支付成功，并关闭页面
     */
    private void alipaySuccess() {
        // The server is notified only when an order id exists, and its reply is ignored. setResult
        // and finish run right away without waiting for that reply.
        if (payUrlBean != null && StringUtils.isNotBlank(payUrlBean.getOrderId())) {
            MyPayTask.paySuccess(payUrlBean.getOrderId(), new ApiCallBack2(this) {
                @Override
                public void onSuccess2(ApiResult t) {

                }

                @Override
                public void onError2(MyException ex) {

                }

                @Override
                public void onMsgFailure(String errMsg) {

                }
            });
        }
        setResult(RESULT_OK,new Intent().putExtra("orderId",payUrlBean.getOrderId()));
        finish();

    }
    /**
     * 接收ReflashWechatPayEvent事件（微信支付结果）
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(ReflashWechatPayEvent event) {
        // A WeChat success goes through the same alipaySuccess path as Alipay, and a
        // ReflashPayEvent is posted for both outcomes.
        if (event.isIfSuccess()) {
            alipaySuccess();
        }
        EventBus.getDefault().post(new ReflashPayEvent(payUrlBean.getOrderId(),event.isIfSuccess()));//刷新状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注册eventbus
        EventBus.getDefault().unregister(this);
    }
}
