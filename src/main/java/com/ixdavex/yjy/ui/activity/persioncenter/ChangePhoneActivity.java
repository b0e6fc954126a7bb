/*
 * Changes or binds the account's phone number in two stages, each a separate instance of this
 * screen. In change mode the current number is locked in. The code button first checks it is the
 * old number and then sends an SMS code. Submitting checks that code and opens a second instance
 * in bind mode. In bind mode the code button asks for a registration code for a new number, and
 * submitting calls changePhone. On success this stores the area code and login id and finishes
 * with RESULT_OK, and the first instance then finishes too. isSended, a one-second Timer and
 * ticketCount keep the code button locked while a request or countdown is running.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.util.ValidateUtil;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.net.LoginTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  用途：修改/绑定手机号码
 */
public class ChangePhoneActivity extends BaseTitleActivity {
    /**
     * Request code for picking the area. The chosen code sets the phone field's length limit in
     * onActivityResult.
     */
    private static final int REQ_SELECTED_AREA = 30001;//选择地区的请求码
    private static final int TYPE_CHANGE_PHONE = 0; //更新手机号码
    private static final int TYPE_BIND_PHONE = 1; //绑定新手机号码
    private static final String EXTRA_TYPE = "type";
    /**
     * Request code used when this screen launches its own bind-mode instance after the old
     * number's code is verified.
     */
    private static final int REQ_BIND_PHONE = 30002; //绑定新手机号码

    private TextView tvRegionCode;//地区码
    private EditText etPhone;//电话号码
    private EditText etCaptcha;//验证码
    private Button btnGetCode;
    private Button btnSubmit;

    private Context mContext;

    /**
     * Sent with the changePhone request to name the account being updated.
     */
    private String accountId;//当前登录用户的id（账户id）
    /**
     * Set when a code request starts and cleared by resetButton. While it is true, taps on the
     * code button are ignored.
     */
    private boolean isSended = false;
    private Timer mTimer;
    /**
     * Seconds left on the resend countdown, decremented by MTimerTask.
     */
    private int ticketCount;

    /**
     * TYPE_CHANGE_PHONE or TYPE_BIND_PHONE. It chooses the title, the request behind each button
     * and whether the number is editable.
     */
    private int type;
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
    }

    private void initParams() {
        mContext = ChangePhoneActivity.this;
        accountId = UserDao.getUserId();
        // With no type extra the screen runs in change mode.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_CHANGE_PHONE);
    }


    @Override
    public void initView() {
        super.initView();
        initParams();
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvRegionCode = (TextView) findViewById(R.id.tv_region_code);
        switch (type) {
            case TYPE_CHANGE_PHONE:
                setTopTxt("更新手机号");
                break;
            case TYPE_BIND_PHONE:
                setTopTxt("绑定新手机号");
                break;
        }
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        etCaptcha = (EditText) findViewById(R.id.et_captcha);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvRegionCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SelectedAreaActivity.class);
                startActivityForResult(intent, REQ_SELECTED_AREA);
            }
        });

        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Note that only emptiness is checked here; format is validated on submit.
                if (!isSended) {
                    phone = etPhone.getText().toString().trim();
                    if (StringUtils.isBlank(phone)) {
                        PopupUtil.toast("请输入云帆通行证账号");
                        return;
                    }
                    // Set before the request so repeated taps cannot send it twice. Each failure
                    // callback and the end of the countdown clear it again.
                    isSended = true;
                    String regionCode = tvRegionCode.getText().toString();
                    switch (type) {
                        case TYPE_CHANGE_PHONE:
                            // Change mode verifies the entered number is the account's current one
                            // before any code is sent.
                            checkOldPhone(regionCode, phone);
                            break;
                        case TYPE_BIND_PHONE:
                            // Bind mode requests a registration code for the new number directly.
                            getRegCaptCha(regionCode, phone);
                            break;
                    }
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = etPhone.getText().toString().trim();
                String regionCode = tvRegionCode.getText().toString();
                if (StringUtils.isBlank(phone)) {
                    PopupUtil.toast("请输入云帆通行证账号");
                    return;
                } else if (!ValidateUtil.isPhoneNumberValid(phone, regionCode)) {
                    PopupUtil.toast("手机号输入不正确，请输入正确的手机号");
                    return;
                }
                String captcha = etCaptcha.getText().toString().trim();
                if (StringUtils.isBlank(captcha)) {
                    PopupUtil.toast("请输入正确的验证码");
                    return;
                }
                switch (type) {
                    case TYPE_CHANGE_PHONE:
                        // In change mode a valid code does not change anything yet; it only
                        // unlocks the bind step in checkCaptcha.
                        checkCaptcha(regionCode, phone, captcha);
                        break;
                    case TYPE_BIND_PHONE:
                        changePhone(phone, captcha, regionCode);
                        break;
                }

            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // In change mode the number and area come from UserDao and cannot be edited or re-picked,
        // so the old-number check always uses the stored login.
        if (type == TYPE_CHANGE_PHONE) {
            etPhone.setEnabled(false);
            etPhone.setText(UserDao.getLoginId());
            tvRegionCode.setClickable(false);
            String areaCode = UserDao.getAreaCode();
            tvRegionCode.setText(areaCode);
        }
    }

    /**
     * 停止计时器
     */
    private void recycleTimer() {
        // Cancelling stops the timer thread. Setting the field to null lets startCount and
        // onDestroy call this again without effect.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so MTimerTask posts no more button updates after the screen is gone.
        recycleTimer();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_SELECTED_AREA:
                    String code = data.getStringExtra("area_code");
                    tvRegionCode.setText(code);
                    // For area 86, input is capped at 11 characters and any longer text already
                    // entered is cleared. Every other area allows 20.
                    if (code.equals("86")) {
                        if (etPhone.getText().toString().trim().length() > 11) {
                            etPhone.setText(null);
                        }
                        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    } else {
                        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    }
                    break;
                // When the bind-mode instance finishes with RESULT_OK, this change-mode instance
                // passes the result on and closes, so both leave the stack together.
                case REQ_BIND_PHONE:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }

    }

    /**
     * Returns the code button to its idle state so a new code can be requested.
     */
    private void resetButton() {
        isSended = false;
        btnGetCode.setSelected(false);
        btnGetCode.setText("获取验证码");
    }

    /**
     * 用来校验用户输入的手机号是否为用户已绑定的手机号码
     *
     * @param areaCode 当前用户已绑定的手机号区域
     * @param phoneNo  当前用户已绑定的手机号码
     */
    private void checkOldPhone(final String areaCode, final String phoneNo) {
        LoginTask.checkOldMobile(areaCode, phoneNo, new ApiCallBack2(this) {
            /**
             * 网络请求开始之前，为不可操作状态，显示等待圈
             */
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            /**
             * 网络请求停止之后，为可操作状态，隐藏等待圈
             */
            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }

            @Override
            public void onMsgSuccess(Object param) {
                super.onMsgSuccess(param);
                // A new code is requested only after the old number is confirmed. isSended stays
                // true across both requests.
                getCaptCha(areaCode, phoneNo);
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                resetButton();
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                resetButton();
            }
        });
    }

    private void getCaptCha(String areaCode, String phone) {
        // Sends the SMS code to the verified old number. On success it starts the 60-second
        // lockout; on failure the button unlocks at once.
        LoginTask.getCaptcha(areaCode, phone, new ApiCallBack2(this) {

            /**
             * 网络请求开始之前，为不可操作状态，显示等待圈
             */
            @Override
            public void onStart() {
                showWaitDialog();
            }

            /**
             * 网络请求停止之后，为可操作状态，隐藏等待圈
             */
            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onMsgSuccess(Object param) {
                super.onMsgSuccess(param);
                PopupUtil.toast("验证码已发送，请短信查收");
                startCount();
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                recycleTimer();
                resetButton();
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                recycleTimer();
                resetButton();
            }
        });
    }

    private void checkCaptcha(final String regionCode, final String phoneNo, String captcha) {
        // On success this opens a bind-mode copy of this screen for result. That copy's result is
        // handled under REQ_BIND_PHONE.
        LoginTask.checkCaptcha(regionCode, phoneNo, captcha, new ApiCallBack2(this) {
            /**
             * 网络请求开始之前，为不可操作状态，显示等待圈
             */
            @Override
            public void onStart() {
                showWaitDialog();
            }

            /**
             * 网络请求停止之后，为可操作状态，隐藏等待圈
             */
            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onMsgSuccess(Object param) {
                super.onMsgSuccess(param);
                Intent intent = new Intent(mContext, ChangePhoneActivity.class);
                intent.putExtra(EXTRA_TYPE, TYPE_BIND_PHONE);
                startActivityForResult(intent, REQ_BIND_PHONE);
            }
        });
    }

    /**
     * 开始计时
     */
    private void startCount() {
        // Any previous timer is cancelled first, so at most one countdown runs.
        recycleTimer();
        ticketCount = 60;
        mTimer = new Timer();
        MTimerTask task = new MTimerTask();
        // The first tick runs at once and each later one a second apart. With 60 the label reads
        // 59 first, reaches 0 after 59 seconds, and one second later the button is reset.
        mTimer.schedule(task, 0, 1000);
        btnGetCode.setSelected(true);
    }

    private void getRegCaptCha(String regionCode, String phone) {
        // Bind-mode counterpart of getCaptCha. It sends a registration code to the new number with
        // the same countdown and unlock handling.
        LoginTask.getRegisterCaptcha(regionCode, phone, new ApiCallBack2(this) {

            /**
             * 网络请求开始之前，为不可操作状态，显示等待圈
             */
            @Override
            public void onStart() {
                showWaitDialog();
            }

            /**
             * 网络请求停止之后，为可操作状态，隐藏等待圈
             */
            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onMsgSuccess(Object param) {
                super.onMsgSuccess(param);
                PopupUtil.toast("验证码已发送，请短信查收");
                startCount();
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                recycleTimer();
                resetButton();
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                resetButton();
                recycleTimer();
            }
        });
    }

    private void changePhone(final String phoneNo, String captcha, final String regionCode) {
        // The entered number, code, area and accountId are sent together; the server response
        // decides whether the change is applied.
        LoginTask.changePhone(phoneNo, captcha, regionCode, accountId,new ApiCallBack2(this){

            /**
             * 网络请求停止之后，为可操作状态，隐藏等待圈
             */
            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }

            /**
             * 网络请求开始之前，为不可操作状态，显示等待圈
             */
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onMsgSuccess(Object param) {
                super.onMsgSuccess(param);
                PopupUtil.toast("手机号修改成功");
                // The stored area code and login id are updated only after the server accepts the
                // change. These are the values initData shows the next time change mode opens.
                UserDao.setAreaCode(regionCode);
                UserDao.setLoginId(phoneNo);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Runs on the Timer thread, so every button change is posted with runOnUiThread.
     */
    private class MTimerTask extends TimerTask {
        @Override
        public void run() {
            ticketCount--;
            // Once the count drops below zero, the task cancels itself and resets the button,
            // which clears isSended.
            if (ticketCount < 0) {
                cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetButton();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        btnGetCode.setText(ticketCount + "秒后重发");
                    }
                });
            }
        }
    }
}
