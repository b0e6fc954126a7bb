/*
 * Treats the user as logged in when UserDao holds a non-blank user id. Otherwise it sends the user
 * to the login screen, either directly or after a confirmation alert. The login screen is started
 * by an intent action string built from AppConstants.PACKAGE_NAME, so it resolves only through an
 * activity that declares that action.
 */
package com.ixdavex.bybaselib.util;

import android.content.Context;
import android.content.Intent;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.view.alertView.AlertOnItemClickListener;
import com.ixdavex.bybaselib.view.alertView.MyAlertView;

/**
 * 
 * 登录跳转
 * 
 */
public class LoginJumpUtil {

	/**
	 * 判断是否登录
	 * 
	 * @return true：已登录 false：未登录
	 */
	public static boolean isLogin() {
		String userId = UserDao.getUserId();
		return StringUtils.isNotBlank(userId);
	}

	/**
	 * Default form: jump straight to login with no alert.
	 */
	public static boolean isLoginToJump(Context context) {
		return isLoginToJump(context, false);
	}
	/**
	 * 若未登录跳转到登录页面
	 * 
	 * @return true：已登录 false：未登录
	 */
	public static boolean isLoginToJump(final Context context, boolean isShowAlert) {

		// Both not-logged-in branches return false at once. The login screen opens afterwards, or
		// with the alert only if the user confirms, so callers should stop their own action on
		// false.
		String userId = UserDao.getUserId();
		if (StringUtils.isNotBlank(userId)) {
			return true;
		} else {
			if (isShowAlert) {
				MyAlertView mAlertView = new MyAlertView("提示", "请先登录系统？", "取消", new String[] { "确定" }, null, context,
						MyAlertView.Style.Alert, new AlertOnItemClickListener() {

							@Override
							public void onItemClick(Object o, int position) {
								// Only position 0, the single entry of the button array passed
								// above, opens the login screen.
								if (position == 0) {
									// 跳转到登录页面
									Intent intent = new Intent(AppConstants.PACKAGE_NAME + ".ui.activity.LoginActivity");
									context.startActivity(intent);
								}
							}
						}).setCancelable(true);
				mAlertView.show();
			} else {
				// 跳转到登录页面
				Intent intent = new Intent(AppConstants.PACKAGE_NAME + ".ui.activity.LoginActivity");
				context.startActivity(intent);
			}
			return false;
		}
	}

}
