/*
 * Registration screen: collects a phone number with its region code, an SMS verification code, a
 * password typed twice and acceptance of the registration terms, then creates the account through
 * LoginTask. The region label also serves as the area code sent to the server. It is updated from
 * SelectedAreaActivity's result, which also switches the phone field's length limit. Requesting a
 * code sets isSended, and a successful request starts a Timer whose task counts ticketCount down
 * each second on a background thread and posts label changes to the UI thread, until resetButton
 * and recycleTimer release the button. A successful registration replaces the stored login data
 * and moves on to UserInfoActivity.
 */
package com.ixdavex.yjy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.util.ValidateUtil;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.LoginResult;
import com.ixdavex.yjy.net.LoginTask;
import com.ixdavex.yjy.ui.activity.persioncenter.SelectedAreaActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.UserInfoActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 **/
public class RegisterActivity extends BaseTitleActivity {
    public static final String EXTRA_PHONE = "phone_number";
    public static final String EXTRA_PASSWORD = "pass_word";
    /**
     * Key of the area code in the result Intent returned by SelectedAreaActivity; onActivityResult
     * reads it without a leading plus sign and adds the sign itself.
     */
    public static final String EXTRA_REGION_CODE = "area_code";

    /**
     * Request code that ties the area picker launched from the region label to its result in
     * onActivityResult.
     */
    private static final int REQ_SELECTED_AREA = 0x11;

    private Context mContext;
    private TextView tvRegionCode;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private EditText etConfirmPassword;
    private EditText etInviteCode;
    private Button btnGetCode;
    private Button btnRegister;
    private View layoutCheckBox;
    private TextView tvAgreement;
    /**
     * Agreement acceptance, toggled by tapping layoutCheckBox and kept equal to that view's
     * selected state; registration is refused while it is false.
     */
    private boolean isChecked = false;
    /**
     * Set when a code request starts and cleared only by resetButton, so taps on the code button
     * are ignored while a request is pending or the countdown runs.
     */
    private boolean isSended = false;
    private Timer mTimer;
    /**
     * Seconds left in the resend countdown; MTimerTask writes it on the Timer thread, and it is
     * read when building the button label.
     */
    private int ticketCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The listeners wired here use the views found in initView, so those fields must already
        // be assigned when initEvent runs.
        initEvent();
    }

    @Override
    public void initView() {
        mContext = this;

        String[] checkDesStrings = getString(R.string.txt_check_box).split(",");

        setTopTxt("注册账号");
        tvRegionCode = (TextView) findViewById(R.id.tv_region_code);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        etInviteCode = (EditText) findViewById(R.id.et_invite_code);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnRegister = (Button) findViewById(R.id.btn_register);
        layoutCheckBox = findViewById(R.id.layout_check_box);
        // The invite code field is hidden, yet its text is still read and sent on registration.
        etInviteCode.setVisibility(View.GONE);

        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
    }

    private void initEvent() {
        tvRegionCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectedAreaActivity.class);
                startActivityForResult(intent, REQ_SELECTED_AREA);
            }
        });

        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSended) {
                    final String phone = etPhone.getText().toString().trim();
                    if (StringUtils.isBlank(phone)) {
                        PopupUtil.toast("请输入手机号");
                    } else {
                        // The flag is set before the request so a second tap during the network
                        // call cannot send another request, and any leftover timer is cancelled
                        // first so two countdowns never run at once.
                        isSended = true;
                        recycleTimer();
                        // The label text is sent as shown, including the plus sign added in
                        // onActivityResult after a pick, e.g. "+86".
                        final String areaCode = tvRegionCode.getText().toString();
                        getCaptCha( areaCode, phone);
                    }
                }

            }
        });

        layoutCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换CheckBox的选中状态
                if (isChecked) {
                    isChecked = false;
                    layoutCheckBox.setSelected(false);
                } else {
                    isChecked = true;
                    layoutCheckBox.setSelected(true);
                }
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(RegisterActivity.this, "注册须知", StringUtils.getURLWithPatientId(AppConstants.REGISTRATION_POLICY));
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = etPhone.getText().toString().trim();
                final String areaCode = tvRegionCode.getText().toString();
                // Checks run in a fixed order and only the first failing one is reported: phone
                // present, phone valid for the area code, code present, password present and at
                // least 6 characters, confirmation present and equal, terms accepted.
                if (StringUtils.isBlank(phone)) {
                    PopupUtil.toast("请输入手机号");
                } else if (!ValidateUtil.isPhoneNumberValid(phone, areaCode)) {
                    PopupUtil.toast("手机号输入不正确，请输入正确的手机号");
                } else {
                    // 验证码
                    String captcha = etCode.getText().toString().trim();
                    if (StringUtils.isBlank(captcha)) {
                        PopupUtil.toast("请输入正确的验证码");
                    } else {
                        // 密码
                        String newPassword = etPassword.getText().toString().trim();
                        if (StringUtils.isBlank(newPassword)) {
                            PopupUtil.toast("请输入密码");
                        } else {
                            // 验证密码长度
                            if (newPassword.length() < 6) {
                                PopupUtil.toast("密码为6-16位的数字字母组合");
                            } else {
                                String confirmPasword = etConfirmPassword.getText().toString().trim();
                                if (StringUtils.isBlank(confirmPasword)) {
                                    PopupUtil.toast("请再次输入密码");
                                } else if (!newPassword.equals(confirmPasword)) {
                                    PopupUtil.toast("两次密码要保持一致");
                                } else if (!isChecked) {
                                    PopupUtil.toast("请阅读并勾选同意注册条款");
                                } else {
                                    // Unlike the other inputs, the invite code is not trimmed.
                                    String inviteCode = etInviteCode.getText().toString();
                                    onRegister( areaCode, phone, captcha, newPassword, inviteCode);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Stops the countdown timer and drops the reference. It does nothing when no timer exists,
     * which lets it run before each request, on failure, at the end of the countdown and in
     * onDestroy.
     */
    private void recycleTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the Timer thread from posting label updates to a destroyed screen.
        recycleTimer();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick from the area picker is handled; other results pass straight to
        // the superclass.
        if (resultCode == RESULT_OK && requestCode == REQ_SELECTED_AREA) {
            String areaCode = data.getStringExtra(EXTRA_REGION_CODE);
            tvRegionCode.setText("+" + areaCode);
            // For area code 86 the field is capped at 11 characters. A length filter only
            // restricts later edits, so an existing longer number is cleared rather than left over
            // the limit. Other codes allow up to 20.
            if (areaCode.equals("86")) {
                if (etPhone.getText().toString().trim().length() > 11) {
                    etPhone.setText(null);
                }
                etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else {
                etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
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
     * Runs once per second on the Timer thread, and UI changes go through runOnUiThread. Starting
     * at 60, the first run at time zero shows 59 and the run at about 59 s shows 0. The next run
     * drops the count to -1, cancels itself, and on the UI thread releases the timer and resets
     * the button, roughly 60 s after the code was sent.
     */
    private class MTimerTask extends TimerTask {
        @Override
        public void run() {
            ticketCount--;
            if (ticketCount < 0) {
                cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RegisterActivity.this.recycleTimer();
                        RegisterActivity.this.resetButton();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnGetCode.setText(ticketCount + "秒后重发");
                    }
                });
            }
        }
    }

    /**
     * 获取注册验证码
     */
    private void getCaptCha(final String areaCode, final String phone) {
        LoginTask.getRegisterCaptcha (areaCode, phone, new ApiCallBack2(this) {

            @Override
            public void onStart() {
                showWaitDialog();
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onMsgSuccess(Object param) {
                super.onMsgSuccess(param);
                PopupUtil.toast("验证码已发送，请短信查收");
                // The countdown starts only once the server accepts the request; delay 0 makes the
                // first tick immediate, so the button label changes at once.
                mTimer = new Timer();
                ticketCount = 60;
                MTimerTask task = new MTimerTask();
                mTimer.schedule(task, 0, 1000);
                // The selected state marks the button as counting down; resetButton clears it.
                btnGetCode.setSelected(true);
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                // On a failure message or an error the button is released at once so the user can
                // retry.
                resetButton();
                recycleTimer();
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                resetButton();
                recycleTimer();
            }
        });
    }

    /**
     * 注册
     */
    private void onRegister(final String areaCode, final String phoneNo, String captcha, final String password, String inviteCode) {
        LoginTask.register(areaCode, phoneNo, captcha, password, inviteCode, new ApiCallBack2<LoginResult>(this) {

            @Override
            public void onStart() {
                showWaitDialog();
                // Disabling the button while the request runs blocks duplicate submissions;
                // onFinish enables it again.
                btnRegister.setEnabled(false);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
                btnRegister.setEnabled(true);
            }

            @Override
            public void onMsgSuccess(LoginResult param) {
                super.onMsgSuccess(param);
                MobclickAgent.onEvent(RegisterActivity.this, "yfz_002");
                PopupUtil.toast("注册成功");
                // Previous login data is cleared before the new session is written so no field
                // from an earlier account remains. The phone, area code and password come from the
                // form and the rest from the server's result, which is also kept whole as JSON.
                UserDao.cleaAllLogininfo();
                UserDao.setLastLoginDate(new Date());
                UserDao.setIsNotFirstLogin(true);
                UserDao.setLoginId(phoneNo);
                UserDao.setAreaCode(areaCode);
                UserDao.setLoginpwd(password);
                UserDao.setAccessToken(param.getToken());
                UserDao.setPatientCode(param.getPatientCode());
                UserDao.setIxdavexID(param.getMainUserId());
                UserDao.setPatientId(param.getPatientId());
                UserDao.setOldPatientId(param.getYfzPatientId());
                UserDao.setUserId(param.getAccountId());
                UserDao.setPatientName(param.getPatientName());
                UserDao.setPatientPhone(phoneNo);
                UserDao.setPatientHeadPic(param.getHeadPic());
                UserDao.setPatientInfo(GsonUtil.toJson(param));
                UserDao.setPatientHeight(param.getHeight());
                UserDao.setPatientSex(param.getPatientSex());
                UserDao.setPatientBirthday(param.getBirthday());

                // type 0 is the same extra StartActivity passes when profile details are missing,
                // and finishing removes the registration screen from the back stack.
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                finish();
            }
        });
    }
}
