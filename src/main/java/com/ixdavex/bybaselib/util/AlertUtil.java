/*
 * Shows dialogs built on AlertDialog but drawn from custom layouts: an information tip, a barcode
 * of a string, and two-button confirmation dialogs with or without a title. Each method creates
 * and shows a fresh dialog, then replaces its window content with a layout resource and wires the
 * views found in it. The confirmation dialogs dismiss themselves before reporting the tapped
 * button to the caller's listener, as 0 for left and 1 for right.
 */
package com.ixdavex.bybaselib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bybaselib.R;
import com.google.zxing.WriterException;

public class AlertUtil {

	/**
	 * 消息提示弹出框
	 * 
	 * @param act
	 */
	public static void showInfoTip(Activity act) {
		final AlertDialog alertDialog = new AlertDialog.Builder(act).create();
        // show() runs before setContentView because AlertDialog installs its own layout when first
        // shown, which would otherwise replace the custom one.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_user_info_tips);
        Button btnConfirm = (Button) window.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}


	/**
	 * 条形码
	 * 
	 * @param content
	 * @param act
	 */
	public static void showZxing(String content, Activity act) {
		// Blank content shows no dialog at all.
		if (!StringUtils.isBlank(content)) {
			final AlertDialog alertDialog = new AlertDialog.Builder(act).create();
			alertDialog.show();
			alertDialog.setCancelable(true);
			alertDialog.setCanceledOnTouchOutside(true);
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.layout_dialog_zing);
			TextView tvCode = (TextView) window.findViewById(R.id.tv_code);
			tvCode.setText(content);
			ImageView ivZing = (ImageView) window.findViewById(R.id.iv_zing);
			// The barcode width is 80% of the display width in pixels, e.g. 864 on a
			// 1080-pixel-wide screen. The height passed to ZxingUtil is fixed at 200.
			int width = (int) (act.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
			if (StringUtils.isNotBlank(content)) {
				try {
					ivZing.setImageBitmap(ZxingUtil.CreateOneDCode(content, width, 200));
				} catch (WriterException e) {
					e.printStackTrace();
					// If the content cannot be encoded, the dialog, which is already visible, is
					// closed again.
					alertDialog.dismiss();
				}
			}
		}
	}

	/**
	 * 显示选择对话框
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param leftText
	 *            左侧文字
	 * @param rightText
	 *            右侧文字
	 * @param listener
	 *            点击监听事件,0:左侧按钮被点击，1：右侧按钮被点击
	 */
	public static void showDialog(Activity act, String title, String content, String leftText, String rightText,
			final DialogInterface.OnClickListener listener) {
		final AlertDialog dialog = new AlertDialog.Builder(act).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_confirm_delete);
		TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
		// A blank argument leaves the layout's own text in place, so callers can pass null or ""
		// to keep the defaults.
		if (StringUtils.isNotBlank(title)) {
			tvTitle.setText(title);
		}
		TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
		if (StringUtils.isNotBlank(content)) {
			tvContent.setText(content);
		}
		Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
		if (StringUtils.isNotBlank(leftText)) {
			btnCancel.setText(leftText);
		}
		Button btnConfirm = (Button) window.findViewById(R.id.btn_confirm);
		if (StringUtils.isNotBlank(rightText)) {
			btnConfirm.setText(rightText);
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so the listener receives an
				// already dismissed dialog together with which = 0.
				dialog.dismiss();
				listener.onClick(dialog, 0);
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// which = 1 identifies the right-hand confirm button.
				listener.onClick(dialog, 1);
			}
		});
	}

	/**
	 * 显示没有标题的选择对话框
	 * 
	 * @param act
	 * @param content
	 *            内容
	 * @param leftText
	 *            左侧文字
	 * @param rightText
	 *            右侧文字
	 * @param listener
	 *            点击监听事件,0:左侧按钮被点击，1：右侧按钮被点击
	 */
	public static void showDialogNoTitle(Activity act, String content, String leftText, String rightText,
			final DialogInterface.OnClickListener listener) {
		final AlertDialog dialog = new AlertDialog.Builder(act).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_confirm_delete_notitle);
		WindowManager windowManager = act.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Forces the window width to 70% of the display width, e.g. 756 px on a 1080 px display.
		// This is done after show() so the window attributes already exist.
		lp.width = (int) (display.getWidth() * 0.7);
		dialog.getWindow().setAttributes(lp);
		TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
		// The content text goes into the view with id tv_title, since this layout has no separate
		// title.
		if (StringUtils.isNotBlank(content)) {
			tvTitle.setText(content);
		}
		Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
		if (StringUtils.isNotBlank(leftText)) {
			btnCancel.setText(leftText);
		}
		Button btnConfirm = (Button) window.findViewById(R.id.btn_confirm);
		if (StringUtils.isNotBlank(rightText)) {
			btnConfirm.setText(rightText);
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick(dialog, 0);
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick(dialog, 1);
			}
		});
	}

}
