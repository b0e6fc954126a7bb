/*
 * Runs the first step of resetting or changing a password: sending and then checking an SMS code
 * for a phone number and area code. A successful check opens RetrievePasswordActivity with request
 * code 1, and a RESULT_OK from it is passed straight back to this activity's caller. The get-code
 * button is guarded by isSended and a one-second Timer countdown. Both are cleared when the
 * countdown runs out or the code request fails. Picking an area in SelectedAreaActivity updates
 * the region code and caps the phone length.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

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

public class RetrieveGetCodeActivity extends BaseTitleActivity {

	public static final String EXTRA_PHONE = "phone_number";
	public static final String EXTRA_AREA_CODE = "area_code";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_TYPE = "type";

	public static final String EXTRA_PASSWORD = "pass_word";

	/**
	 * Request code for the area picker. Request code 1, used for the password step, is handled in
	 * the same switch in onActivityResult.
	 */
	private static final int REQ_SELECTED_AREA = 0x21;

	private String phone;
	private String areaCode;
	private int type;

	/**
	 * 重置密码
	 */
	public static final int TYPE_REFOUND_PASSWORD = 0;
	/**
	 * 修改密码
	 */
	public static final int TYPE_CHANGE_PASSWORD = 1;

	private String title;

	private Context mContext;
	private TextView tvRegionCode;
	private TextView etPhone;
	private TextView etCode;
	private Button btnGetCode;
	private Button btnSubmit;

	/**
	 * True from the tap that asks for a code until the countdown ends or the request fails. While
	 * true, extra taps on the get-code button do nothing.
	 */
	private boolean isSended = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_get_code);
	}

	private void initParams() {
		mContext = this;
		phone = getIntent().getStringExtra(EXTRA_PHONE);
		// Defaults to reset mode when the caller gives no type.
		type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_REFOUND_PASSWORD);
		title = getIntent().getStringExtra(EXTRA_TITLE);
		areaCode = getIntent().getStringExtra(EXTRA_AREA_CODE);
	}

	@Override
	public void initView() {
		super.initView();
		initParams();
		setTopTxt(title);
		tvRegionCode = (TextView) findViewById(R.id.tv_region_code);
		etPhone = (TextView) findViewById(R.id.et_phone);
		etCode = (TextView) findViewById(R.id.et_code);
		btnGetCode = (Button) findViewById(R.id.btn_get_code);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
	}

	@Override
	public void initData() {
		super.initData();
		etPhone.setText(phone);
		if (!StringUtils.isBlank(areaCode)) {
			tvRegionCode.setText(areaCode);
		}
		// In change mode the phone number arrives from the caller and the phone field is disabled.
		if (type == TYPE_CHANGE_PASSWORD) {
			tvRegionCode.setClickable(false);
			etPhone.setEnabled(false);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		tvRegionCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SelectedAreaActivity.class);
				startActivityForResult(intent, REQ_SELECTED_AREA);
			}
		});
		btnGetCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isSended) {
					phone = etPhone.getText().toString();
					if (StringUtils.isBlank(phone)) {
						PopupUtil.toast("请输入云杉通行证账号");
					} else {
						// Set before the request starts so a double tap cannot send two SMS
						// requests. Only a blank check is done here; the phone format is validated
						// only on submit.
						isSended = true;
						String areaCode = tvRegionCode.getText().toString();
						getCaptCha(areaCode, phone);
					}
				}

			}
		});
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				phone = etPhone.getText().toString().trim();
				String regionCode = tvRegionCode.getText().toString();
				if (StringUtils.isBlank(phone)) {
					PopupUtil.toast("请输入云杉通行证账号");
				} else {
					// Validation depends on the region code text as well as the number.
					if (!ValidateUtil.isPhoneNumberValid(phone, regionCode)) {
						PopupUtil.toast("手机号输入不正确，请输入正确的手机号");
					} else {
						String captcha = etCode.getText().toString().trim();
						if (StringUtils.isBlank(captcha)) {
							PopupUtil.toast("请输入正确的验证码");
						} else {
							checkCaptcha(regionCode, phone, captcha);
						}
					}
				}
			}
		});
	}

	private Timer mTimer;
	/**
	 * Seconds left in the resend countdown. It is written by the timer thread and read in the
	 * Runnables posted to the UI thread.
	 */
	private int ticketCount;

	/**
	 * Runs on the Timer's background thread, so every view change is posted with runOnUiThread.
	 * Starting from 60, the first run at delay 0 shows 59. The count goes down to 0, and the tick
	 * after that (value -1) cancels the task and restores the button, so the countdown lasts about
	 * 60 seconds.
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
						resetButton();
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
	 * Cancels any running countdown so only one Timer exists at a time. It is called before a new
	 * one starts and on destroy.
	 */
	private void recycleTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		recycleTimer();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQ_SELECTED_AREA:
				String areaCode = data.getStringExtra("area_code");
				tvRegionCode.setText(areaCode);
				// For area code 86 the phone field is capped at 11 characters, and a longer
				// existing entry is cleared because the filter would not shorten it. Other areas
				// allow 20.
				if (areaCode.equals("86")) {
					if (etPhone.getText().toString().trim().length() > 11) {
						etPhone.setText(null);
					}
					etPhone.setFilters(new InputFilter[] { new LengthFilter(11) });
				} else {
					etPhone.setFilters(new InputFilter[] { new LengthFilter(20) });
				}
				break;
			case 1:
				// RESULT_OK from the password step is forwarded with its data, so the original
				// caller receives the phone, area code and password extras.
				setResult(RESULT_OK, data);
				finish();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void resetButton() {
		isSended = false;
		btnGetCode.setSelected(false);
		btnGetCode.setText("获取验证码");
	}

	private void getCaptCha(final String areaCode, final String phone) {
		LoginTask.getCaptcha(areaCode, phone, new ApiCallBack2(this) {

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
				recycleTimer();
				// Starts a fresh 60-second countdown. The previous Timer is cancelled first so two
				// tasks never decrement ticketCount together.
				ticketCount = 60;
				mTimer = new Timer();
				MTimerTask task = new MTimerTask();
				mTimer.schedule(task, 0, 1000);
				btnGetCode.setSelected(true);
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

	private void checkCaptcha(final String areaCode, final String phoneNo, String captcha) {
		LoginTask.checkCaptcha(areaCode, phoneNo, captcha, new ApiCallBack2(this) {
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
				Intent intent = new Intent(mContext, RetrievePasswordActivity.class);
				intent.putExtra(EXTRA_PHONE, phoneNo);
				intent.putExtra(EXTRA_AREA_CODE, areaCode);
				// The type is always passed on, so RetrievePasswordActivity never falls back to
				// its own default.
				intent.putExtra(EXTRA_TYPE, type);
				startActivityForResult(intent, 1);
			}
		});
	}

}
