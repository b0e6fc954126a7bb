/*
 * Runs the second step of resetting or changing a password: it checks a new password against its
 * confirmation and submits it for the phone and area code from RetrieveGetCodeActivity. On success
 * it stores the new login id, area code and password through UserDao. In reset mode it returns
 * them as the activity result, which RetrieveGetCodeActivity forwards to its caller. In change
 * mode it calls AppManager.finishOldActivity and opens LoginActivity.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppManager;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.net.LoginTask;
import com.ixdavex.yjy.ui.activity.LoginActivity;

public class RetrievePasswordActivity extends BaseTitleActivity {

	private String phone;
	private String areaCode;
	private int type;

	private Context mContext;
	private EditText etNewPassword;
	private EditText etConfirmPassword;
	private Button btnSubmit;
	private String newPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_password);
	}

	private void initParams() {
		mContext = this;
		phone = getIntent().getStringExtra(RetrieveGetCodeActivity.EXTRA_PHONE);
		areaCode = getIntent().getStringExtra(RetrieveGetCodeActivity.EXTRA_AREA_CODE);
		// Defaults to change mode if no type is passed, unlike RetrieveGetCodeActivity, which
		// defaults to reset.
		type = getIntent().getIntExtra(RetrieveGetCodeActivity.EXTRA_TYPE, RetrieveGetCodeActivity.TYPE_CHANGE_PASSWORD);
	}

	@Override
	public void initView() {
		super.initView();
		initParams();
		switch (type) {
		case RetrieveGetCodeActivity.TYPE_REFOUND_PASSWORD:
			setTopTxt("重置密码");
			break;
		case RetrieveGetCodeActivity.TYPE_CHANGE_PASSWORD:
			setTopTxt("修改密码");
			break;
		}
		etNewPassword = (EditText) findViewById(R.id.et_new_password);
		etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
	}
	@Override
	public void initListener() {
		super.initListener();
		btnSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				newPassword = etNewPassword.getText().toString().trim();
				if (StringUtils.isBlank(newPassword)) {
					PopupUtil.toast("请输入新密码");
				} else {
					// Lengths are measured after trimming, so an entry of " abc12 " counts as 5
					// characters and is rejected.
					if(newPassword.length() < 6){
						PopupUtil.toast("密码为6-16位的数字字母组合");
					}else{
						String confirmPasword = etConfirmPassword.getText().toString().trim();
						if(StringUtils.isBlank(confirmPasword)){
							PopupUtil.toast("请确认新密码");
						}else{
							if(confirmPasword.length() < 6){
								PopupUtil.toast("密码为6-16位的数字字母组合");
							}else{
								// Only reached when both entries are non-blank and at least 6
								// characters long; the two must then match exactly.
								if(!newPassword.equals(confirmPasword)){
									PopupUtil.toast("两次密码要保持一致");
								}else{
									changePassword(phone, areaCode, newPassword);
								}
							}
						}
					}
				}
			}
		});
	}
	/**
	 * 重置、修改密码
	 */
	private void changePassword(final String phone, final String areaCode, final String newPassword) {
		LoginTask.changePassword(phone, areaCode, newPassword, new ApiCallBack2(this) {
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

			@Override
			public void onMsgSuccess(Object param) {
				super.onMsgSuccess(param);
				PopupUtil.toast("密码修改成功");
				// Saved before branching, so both modes keep the new credentials locally.
				UserDao.setLoginId(phone);
				UserDao.setAreaCode(areaCode);
				UserDao.setLoginpwd(newPassword);
				switch (type) {
				case RetrieveGetCodeActivity.TYPE_REFOUND_PASSWORD:
					// The reset result carries the phone, area code and new password back through
					// RetrieveGetCodeActivity's request-code-1 handling.
					Intent intent = new Intent();
					intent.putExtra(RetrieveGetCodeActivity.EXTRA_PHONE, phone);
					intent.putExtra(RetrieveGetCodeActivity.EXTRA_AREA_CODE, areaCode);
					intent.putExtra(RetrieveGetCodeActivity.EXTRA_PASSWORD, newPassword);
					setResult(RESULT_OK, intent);
					finish();
					break;
				case RetrieveGetCodeActivity.TYPE_CHANGE_PASSWORD:
					// Change mode calls AppManager.finishOldActivity and then starts the login
					// screen.
					AppManager.getAppManager().finishOldActivity();
					
					intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
					finish();
					break;
				}
			}
		});
	}

}
