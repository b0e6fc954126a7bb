/*
 * Splash screen that decides where the app opens. onCreate stores the JPush registration id when
 * one exists and, if an access token is stored, starts a token refresh, while a 1.5 s delayed task
 * marks the splash as over. redirectTo is reached from whichever of those finishes last. After a
 * successful refresh it opens UserInfoActivity when the stored name, sex or birthday is blank,
 * otherwise MainActivity; without a successful refresh it opens LoginActivity. The "extrastring"
 * extra of the launching Intent is forwarded to MainActivity and LoginActivity.
 */
package com.ixdavex.yjy.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppManager;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.event.LoginEvent;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.util.DateUtil;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.app.BYConstans;
import com.ixdavex.yjy.bean.LoginResult;
import com.ixdavex.yjy.net.LoginTask;
import com.ixdavex.yjy.ui.activity.persioncenter.UserInfoActivity;
import com.ixdavex.yjy.utils.UserDaoUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class StartActivity extends InstrumentedActivity {

	private static final String TAG = StartActivity.class.getName();
	private ImageView iv_bg;
	private final boolean isAppUpdate=false;
	/**
	 * True only after the refresh callback reports success. redirectTo reads it to choose between
	 * the signed-in and login paths, so it stays false when no token is stored.
	 */
	private boolean isReflashTokenSuccess=false;
	// With a stored token the redirect waits for the refresh: the later of the splash delay and
	// the refresh redirects.
	private boolean isRefreshing=false;
	/**
	 * Set by the delayed task in initData; refreshFinished redirects only when it is already true.
	 */
	private boolean isSplashOver=false;
	
	private Timer timer=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering with AppManager here pairs with finishActivity in onDestroy.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.start_layout);
		BYConstans app = new BYConstans();
		initView();
		initData();
		requestDataFromNet();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		if (timer!=null) {
			timer.cancel();
		}
	}

	private void initView() {
		this.iv_bg = ((ImageView) findViewById(R.id.iv_bg));
	}

	private void initData() {
		
		// The Handler is created on the main thread, so the delayed run and its redirect happen
		// there. With no refresh pending it redirects after 1.5 s; otherwise it leaves the
		// redirect to refreshFinished.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isSplashOver=true;
				if(!isRefreshing){
					redirectTo();
				}
			}
		}, 1500);
	}
	
	private int recLen = 4;
	private void requestDataFromNet() {
		String registid = JPushInterface.getRegistrationID(this);
		Logger.i("极光regedit::"+ registid);
		// A blank registration id is not stored, which leaves any previously saved id in place.
		if(StringUtils.isNotBlank(registid)){
			UserDao.setJPush_ID(registid);
		}
		if(StringUtils.isNotBlank(UserDao.getAccessToken())){
			// isRefreshing is set before the request starts so a splash delay that ends first
			// waits instead of redirecting to login.
			isRefreshing=true;
			refreshToken();
		}
	}

	private void redirectTo() {
		if (timer!=null) {
			timer.cancel();
		}
		if(isReflashTokenSuccess){
			String patientName = UserDao.getPatientName();
			String patientSex = UserDao.getPatientSex();
			String patientBirthday = UserDao.getPatientBirthday();
			// A blank name, sex or birthday sends the user to complete the profile first, with
			// type 0 as RegisterActivity uses.
			if(StringUtils.isBlank(patientName)|| StringUtils.isBlank(patientSex)|| StringUtils.isBlank(patientBirthday)){
				Intent intent = new Intent(this, UserInfoActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
				finish();
			}else{
				Logger.i("Start_extrastring:"+getIntent().getStringExtra("extrastring"));
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("extrastring", getIntent().getStringExtra("extrastring"));
				startActivity(intent);
				finish();
			}
		}else{
			Logger.i("Start_extrastring:"+getIntent().getStringExtra("extrastring"));
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("extrastring", getIntent().getStringExtra("extrastring"));
			startActivity(intent);
			finish();
		}
	}
	private final TimerTask task = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					recLen--;
					if (recLen <= 0) {
						redirectTo();
					}
				}
			});
		}
	};

	private String getVersion() {
		PackageManager manager;
		PackageInfo info = null;
		String versionCode ="";
		try {
			manager = this.getPackageManager();
			info = manager.getPackageInfo(this.getPackageName(), 0);
			versionCode = info.versionName;
		}  catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private void refreshToken(){
		// onSuccess and onError both end in refreshFinished, while the message callbacks record
		// the outcome. redirectTo reads isReflashTokenSuccess, so the outcome must be set before
		// refreshFinished triggers a redirect.
		LoginTask.refresh(TAG, new ApiCallBack2<LoginResult>(this) {

			@Override
			public void onSuccess(ApiResult<LoginResult> t) {
				super.onSuccess(t);
				refreshFinished();
			}

			@Override
			public void onError(MyException ex) {
				super.onError(ex);
				refreshFinished();
			}

			@Override
			public void onMsgFailure(String errMsg) {
				super.onMsgFailure(errMsg);
				isReflashTokenSuccess = false;
				// A rejected refresh clears the stored login and announces a logged-out state
				// through EventBus, so the redirect goes to LoginActivity.
				UserDao.cleaAllLogininfo();
				EventBus.getDefault().post(new LoginEvent(false));
			}

			@Override
			public void onError2(MyException ex) {
				super.onError2(ex);
				isReflashTokenSuccess = false;
				UserDao.cleaAllLogininfo();
				EventBus.getDefault().post(new LoginEvent(false));
			}

			@Override
			public void onMsgSuccess(LoginResult param) {
				super.onMsgSuccess(param);
				isReflashTokenSuccess = true;
				EventBus.getDefault().post(new LoginEvent(true));
				UserDaoUtil.saveData(param);
				setUserInfoData(param);
			}
		});
	}
	
	private void refreshFinished() {
		isRefreshing=false;
		if(isSplashOver){
			redirectTo();
		}
	}

	private void setUserInfoData(LoginResult param) {
		String startDateStr = "";
		
		if (param.getBirthday() != null && !"".equals(param.getBirthday())) {
			if (param.getBirthday().contains("-")) {
				startDateStr = DateUtil.StringToString(param.getBirthday(), "yyyyMMdd");
			} else {
				startDateStr = param.getBirthday();
			}
		}
	}
}
