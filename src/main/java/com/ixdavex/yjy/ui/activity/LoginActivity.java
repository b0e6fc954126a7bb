/*
 * Login screen: it fills the phone, region code and password from stored values, checks the input,
 * and sends a login request. On success it stores the result and the credentials, posts a
 * LoginEvent, and opens UserInfoActivity when the patient name, sex or birthday is blank, or
 * MainActivity otherwise. Register, retrieve-password and area-selection screens are started for a
 * result, and onActivityResult writes their extras back into the fields. A version check runs in
 * onCreate and may show a forced or an optional update dialog.
 */
package com.ixdavex.yjy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.base.BaseActivity;
import com.ixdavex.bybaselib.dialog.MustUpdataDialog;
import com.ixdavex.bybaselib.dialog.UpdataDialog;
import com.ixdavex.bybaselib.event.LoginEvent;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.util.TDevice;
import com.ixdavex.bybaselib.util.ValidateUtil;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.AppVersionBean;
import com.ixdavex.yjy.bean.LoginResult;
import com.ixdavex.yjy.net.LoginTask;
import com.ixdavex.yjy.net.SettingTask;
import com.ixdavex.yjy.ui.activity.persioncenter.RetrieveGetCodeActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.SelectedAreaActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.UserInfoActivity;
import com.ixdavex.yjy.utils.UserDaoUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them to decide
     * which extras to read.
     */
    public static final int REQ_RETRIEVE_PWD = 1;
    private static final int REQ_SELECTED_AREA = 2;
    private static final int REQ_REGISTER = 3;
    private EditText etPhone;
    private TextView tvRegionCode;
    private EditText etPassword;
    private Button btnLogin;
    private TextView btnRegister;
    private TextView btnRetrievePwd;
    private Context mContext;
    private UpdataDialog dialog;
    private MustUpdataDialog mustUpdataDialog;
    private ImageView ivPwdStatus;
    /**
     * Tracks whether the password is shown as plain text. Each click on iv_pwd_status flips it.
     */
    private boolean isVisible = false;
    /**
     * Passed unchanged to LoginTask.login. initParams resets it to null.
     */
    private String registrId;
    /**
     * Cached phone number. The text watcher, the activity results and the login click update it,
     * and the retrieve-password click forwards it.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initView goes first because it calls initParams, which sets mContext, and it finds the
        // views that initListener and initData use.
        initView();
        initListener();
        initData();
        // The version request starts as soon as the form is built, so an update dialog may appear
        // over the login form.
        checkVerson();
    }

    private void initParams() {
        mContext = this;
        registrId = null;

    }


    @Override
    public void initView() {
        super.initView();
        initParams();
        // The resource must contain a comma so that both parts exist; the text before the comma
        // stays plain and the text after it is colored.
        String[] registerText = getString(R.string.txt_start_register).split(",");
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnRetrievePwd = (TextView) findViewById(R.id.btn_retrieve_pwd);
        tvRegionCode = (TextView) findViewById(R.id.tv_region_code);
        ivPwdStatus = (ImageView) findViewById(R.id.iv_pwd_status);
        btnRegister = (TextView) findViewById(R.id.btn_register);
        SpannableStringBuilder ssb = new SpannableStringBuilder(registerText[0] + registerText[1]);
        int color = this.getResources().getColor(R.color.txt_green);
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        // The span starts where the first part ends and covers exactly the second part. For
        // example, the parts "AB" and "CDE" give a span over indices 2 to 5.
        ssb.setSpan(fcs, registerText[0].length(), registerText[0].length() + registerText[1].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        btnRegister.setText(ssb);


    }

    @Override
    public void initListener() {
        super.initListener();
        ivPwdStatus.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps phone in step with every edit. Because this watcher is registered before
                // initData calls setText, the prefilled login id also lands here.
                phone = etPhone.getText().toString().trim();
            }
        });
        tvRegionCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnRetrievePwd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The area code is applied only when the stored value is not blank; otherwise the layout's
        // default text stays.
        if (!StringUtils.isBlank(UserDao.getAreaCode())) {
            tvRegionCode.setText(UserDao.getAreaCode());
        }
        etPhone.setText(UserDao.getLoginId());
        etPassword.setText(UserDao.getLoginpwd());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so the extras are read only when the called
        // screen reported success.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //找回密码
                case REQ_RETRIEVE_PWD:
                    // The retrieve-password and register results both return phone, area code and
                    // password, and fill all three fields. The area code is shown exactly as
                    // returned, while the area-selection branch adds a "+".
                    phone = data.getStringExtra("phone_number");
                    String areaCode = data.getStringExtra("area_code");
                    String password = data.getStringExtra("pass_word");
                    etPhone.setText(phone);
                    tvRegionCode.setText(areaCode);
                    etPassword.setText(password);
                    break;
                //选择区号
                case REQ_SELECTED_AREA:
                    String area_code = data.getStringExtra("area_code");
                    // The selected code arrives without a "+", so it is added here; for example,
                    // "86" is shown as "+86".
                    tvRegionCode.setText("+" + area_code);
                    // Code 86 limits the phone to 11 characters, and a longer number already typed
                    // is cleared first. Any other code allows 20 characters.
                    if (area_code.equals("86")) {
                        if (etPhone.getText().toString().trim().length() > 11) {
                            etPhone.setText(null);
                        }
                        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

                    } else {
                        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    }
                    break;
                //注册
                case REQ_REGISTER:
                    phone = data.getStringExtra("phone_number");
                    String area_code_register = data.getStringExtra("area_code");
                    String pass_word_register = data.getStringExtra("pass_word");
                    etPhone.setText(phone);
                    tvRegionCode.setText(area_code_register);
                    etPassword.setText(pass_word_register);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 登录
     * @param phone
     * @param password
     * @param areaCode
     */
    private void onLogin(final String phone,final String password, String areaCode) {
        // The callback shows the wait dialog when the request starts and hides it when it
        // finishes, so the form cannot be submitted twice while one request is pending.
        LoginTask.login(phone, password, areaCode, registrId, new ApiCallBack2<LoginResult>(this) {
            @Override
            public void onMsgSuccess(LoginResult param) {
                super.onMsgSuccess(param);
                UserDaoUtil.saveData(param);
                // The phone and password that were sent are stored, and initData reads them back
                // to prefill the form next time.
                UserDao.setLoginpwd(password);
                UserDao.setLoginId(phone);
                // These three values are read from UserDao only after saveData and the credential
                // setters have run.
                String patientName = UserDao.getPatientName();
                String patientSex = UserDao.getPatientSex();
                String patientBirthday = UserDao.getPatientBirthday();
                // LoginEvent(true) is posted before navigating, so subscribers learn of the login
                // whichever screen opens next.
                EventBus.getDefault().post(new LoginEvent(true));
                // If any of the three values is blank, UserInfoActivity opens with type 0;
                // otherwise MainActivity opens. Both branches finish this activity so that Back
                // does not return to the login form.
                if (StringUtils.isBlank(patientName) || StringUtils.isBlank(patientSex) || StringUtils.isBlank(patientBirthday)) {
                    Intent intent = new Intent(mContext, UserInfoActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    finish();
                    return;
                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
            }

            @Override
            public void onStart() {
                showWaitDialog();
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //注册
            case R.id.btn_register:
                // The analytics event is sent before the register screen opens.
                MobclickAgent.onEvent(this, "yfz_001");
                Intent intent = new Intent(mContext, RegisterActivity.class);
                startActivityForResult(intent, REQ_REGISTER);
                break;
            //找回密码
            case R.id.btn_retrieve_pwd:
                intent = new Intent(mContext, RetrieveGetCodeActivity.class);
                intent.putExtra("phone_number", phone);
                intent.putExtra("type", 0);
                intent.putExtra("title","找回密码");
                startActivityForResult(intent, REQ_RETRIEVE_PWD);
                break;
            //登录
            case R.id.btn_login:
                // The checks run in this order: blank phone, then ValidateUtil against the
                // region-code text, then blank password, then a password shorter than 6
                // characters. onLogin is called only when all of them pass; for example, the
                // password "12345" only shows a toast.
                phone = etPhone.getText().toString().trim();
                String phoneCode = tvRegionCode.getText().toString();
                if (StringUtils.isBlank(phone)) {
                    PopupUtil.toast("请输入手机号");
                } else if (!ValidateUtil.isPhoneNumberValid(phone, phoneCode)) {
                    PopupUtil.toast("账号不存在,请输入正确的手机号");
                } else {
                    String password = etPassword.getText().toString().trim();
                    if (StringUtils.isBlank(password)) {
                        PopupUtil.toast("请输入密码");
                    } else if (password.length() < 6) {
                        PopupUtil.toast("密码为6-18位的数字字母组合");
                    } else {
                        onLogin(phone, password, phoneCode);
                    }
                }
                break;
            //国家区号
            case R.id.tv_region_code:
                intent = new Intent(mContext, SelectedAreaActivity.class);
                startActivityForResult(intent, REQ_SELECTED_AREA);
                break;
            //密码是否可见
            case R.id.iv_pwd_status:
                // Switches between visible and masked input types, and the icon's selected state
                // mirrors the current mode.
                if (!isVisible) {
                    ivPwdStatus.setSelected(true);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isVisible = true;
                } else {
                    ivPwdStatus.setSelected(false);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isVisible = false;
                }
                break;
        }
    }
    /**
     * versionCode is kept as a field so that updateDialog can compare the server's build number
     * against it.
     */
    int versionCode;
    String packageName;
    /**
     * Sends the update package name and the installed version code. A successful reply goes to
     * updateDialog, which decides whether anything is shown.
     */
    public void checkVerson() {
        versionCode =TDevice.getVersionCode();
        packageName = AppConstants.PACKAGE_NAME_UPDATE;
        SettingTask.appsUpdate(packageName, versionCode, new ApiCallBack2<AppVersionBean>(this) {
            @Override
            public void onMsgSuccess(AppVersionBean param) {
                super.onMsgSuccess(param);
                updateDialog(param);
            }
        });
    }


    /**
     * 版本更新提示（强制或可选）
     *
     * @param param
     */
    private void updateDialog(final AppVersionBean param) {
        // A missing bean or build number ends the check without showing anything.
        if (param == null || param.getBuild() == null) {
            return;
        }
        // The build number is parsed with a fallback of 0. For example, with version code 12, a
        // build of "13" continues, while "12" or an unparsable value returns.
        if (versionCode >= StringUtils.toInt(param.getBuild(), 0)) {
            return;
        }
        // The forced dialog has only a download action, and nothing here closes it. The optional
        // dialog either downloads and closes, or just closes.
        if (param.getMust_update()) {
            mustUpdataDialog = new MustUpdataDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadUrl(param.getUrl());
                }
            });
            mustUpdataDialog.buildDialog("", param.getVersion(), param.getMemo());
        } else {
            dialog = new UpdataDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadUrl(param.getUrl());
                    dialog.dismissMydialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissMydialog();
                }
            });
            dialog.buildDialog("", param.getVersion(), param.getMemo());
        }
    }
    /**
     * 以网页方式打开下载地址
     * @param url
     */
    private void downloadUrl(String url){
        // The link is opened with ACTION_VIEW, so another app such as the browser handles the
        // download.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
