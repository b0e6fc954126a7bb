/*
 * Receives WeChat Pay results for the app. onCreate and onNewIntent pass the launching intent to
 * the IWXAPI, which calls back onReq or onResp on this activity. onResp toasts the outcome of a
 * pay response, posts ReflashWechatPayEvent on EventBus with true only for ERR_OK, and then closes
 * the activity. The api field is created in onCreate and reused by onNewIntent.
 */
package com.talvovan.patient.h6.test.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.yjy.eventbus.ReflashWechatPayEvent;
import com.talvovan.patient.h6.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // The third argument turns off signature checking in the SDK.
        api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID,false);
        api.registerApp(AppConstants.WX_APP_ID);

        // This must follow the api setup above, because it may call onResp straight away.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that a later getIntent returns it instead of the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests are ignored and, unlike responses, do not finish the activity.
     */
    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
        // Logged for every response type, before the pay-type filter.
        Logger.e("************onPayFinish, errCode = " + resp.errCode+"  resp.getType="+resp.getType());
        // A response of any type other than pay posts no refresh event.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Success posts a true refresh event. A common error, a cancel or any other error
            // code posts a false one.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                PopupUtil.toast("支付成功");
                Logger.e("************errCode：支付成功");
                EventBus.getDefault().post(new ReflashWechatPayEvent(true));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                Toast.makeText(this,"支付失败!",Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new ReflashWechatPayEvent(false));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this,"取消支付!",Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new ReflashWechatPayEvent(false));
            } else {
                PopupUtil.toast("支付失败");
                Logger.e("************errCode：支付失败");
                EventBus.getDefault().post(new ReflashWechatPayEvent(false));
            }
        }
        // Runs for every response, pay or not, so the activity closes once the result is handled.
        finish();
    }

}
