/*
 * Shows short toasts through one reused Toast, and a bottom action sheet built on PopupWindow. The
 * action sheet slides its content in when shown. Choosing an item, tapping cancel or tapping the
 * root view all run the same slide-out animation, which hides the content and then dismisses the
 * window. Dismissal in turn fires the caller's dismiss listener.
 */
package com.ixdavex.bybaselib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdavex.bybaselib.R;
import com.ixdavex.bybaselib.adapter.ActionSheetAdapter;
import com.ixdavex.bybaselib.app.MyApplication;

import java.util.List;

public class PopupUtil {
	
    /**
     * Shared across calls and created from the application context, so it holds no activity.
     */
    private static Toast mToast = null;

	/**
	 * Toast needs a thread with a Looper, normally the main thread.
	 */
	public static void toast(String msg) {
        //复用同一个静态Toast，保持全局
        if (mToast == null) {
            mToast = Toast.makeText(MyApplication.CONTEXT, msg, Toast.LENGTH_SHORT);
        } else {
//            这里需要再次赋值文本，因为同一个Toast可能已经在显示了。
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);

        }

        mToast.show();
    }

	static Animation loadActionSheetSlideOutAnimation(final View contentView, Context context,
			final PopupWindow window) {
		// The 200 ms set here overrides whatever duration the bottom_out resource declares.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// This animation has no fill-after, so the content is hidden at the end to stop it
				// snapping back to its start position before the window is gone.
				contentView.setVisibility(View.INVISIBLE);
				// The dismiss is posted to the current thread's Handler instead of being called
				// inside the animation callback, so it runs after that callback returns.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						window.dismiss();
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		return animation;
	}

	public static void showActionSheet(Activity activity, List<String> choices,
			final AdapterView.OnItemClickListener listener, PopupWindow.OnDismissListener onDismissListener) {
		final Context context = activity;
		final PopupWindow window = new PopupWindow(context);
		window.setOutsideTouchable(true);
		// Focusable lets the popup receive key input such as Back.
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		// Called on every dismissal, whether it comes from the slide-out animation or from the
		// window itself.
		window.setOnDismissListener(onDismissListener);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View viewRoot = inflater.inflate(R.layout.popup_action_sheet, null, false);
		final View contentView = viewRoot.findViewById(R.id.ll_content);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		// Fill-after keeps the content at its slid-in position once the 200 ms entry animation
		// ends.
		animation.setFillAfter(true);
		animation.setDuration(200);
		contentView.startAnimation(animation);

		ListView listView = (ListView) viewRoot.findViewById(R.id.lv);
		// 点击列表项目按钮
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
				// The caller's listener runs first with the position in choices, and the sheet
				// slides out afterwards.
				listener.onItemClick(parent, view, position, id);
				contentView.startAnimation(loadActionSheetSlideOutAnimation(contentView, context, window));
			}
		});

		TextView tvCancel = (TextView) viewRoot.findViewById(R.id.btn_cancel);
		tvCancel.setBackgroundResource(R.drawable.selector_action_sheet);
		tvCancel.setText("取消");
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentView.startAnimation(loadActionSheetSlideOutAnimation(contentView, v.getContext(), window));
			}
		});
		// 点击其他位置退出
		viewRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks on the root area around the content slide the sheet out the same way as
				// cancel.
				contentView.startAnimation(loadActionSheetSlideOutAnimation(contentView, v.getContext(), window));
			}
		});

		ActionSheetAdapter adapter = new ActionSheetAdapter();
		adapter.addAll(choices);
		listView.setAdapter(adapter);
		// Full screen width from DeviceUtil and content-wrapping height, anchored to the bottom of
		// the activity's decor view.
		window.setWidth(DeviceUtil.getScreenWidth());
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setContentView(viewRoot);
		window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
