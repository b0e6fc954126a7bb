/*
 * Shows a message dialog at 80% of the screen width with an optional title and a content text, and
 * closes it when the background layout is tapped. buildDialog inflates the layout, fills the
 * texts, wires the tap and shows the dialog in one call.
 */
package com.ixdavex.yjy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.util.SScreen;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;

public class SignDialog{
	private final Context context;
	private Dialog dialog;
	private TextView tQiandaoContent;
	private LinearLayout llBg;
	private TextView tvQiandaoTitle;   // 添加标题

	public SignDialog(Context context) {
		this.context = context;
	}

	/**
	 * 新建并显示签到对话框
	 */
	public void buildDialog(String title,String content) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_qiandao, null,  false);
		initView(rootView);
		// A blank or null title leaves the layout's own title text in place, while content is
		// always set.
		if(StringUtils.isNotBlank(title)){
			tvQiandaoTitle.setText(title);
		}
		tQiandaoContent.setText(content);
		dialog = new Dialog(context, R.style.dialog);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				SScreen.getInstance().percentOfScreenWidth(0.8F),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The dialog is assigned above, so this tap handler can dismiss it.
		llBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMydialog();
			}
		});
		dialog.setContentView(rootView, params);
		dialog.show();
	}

	/**
	 * Only valid after buildDialog has created the dialog.
	 */
	private void dismissMydialog() {
		dialog.dismiss();
	}

	/**
	 * 初始化控件
	 *
	 * @param rootView
	 */
	private void initView(View rootView) {
		tvQiandaoTitle = (TextView) rootView.findViewById(R.id.tv_qiandao_title);
		tQiandaoContent = (TextView) rootView.findViewById(R.id.t_qiandao_content);
		llBg = (LinearLayout) rootView.findViewById(R.id.ll_bg);
	}
}
