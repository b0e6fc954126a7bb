package com.ixdavex.bybaselib.view;

import android.content.Context;
import android.app.Dialog;

import com.ixdavex.bybaselib.R;

/**
 * A small loading dialog: the ScaleView's two balls growing and shrinking in turn (TYPE_UPDOWN)
 * above the title text.
 */
public class MyProgressDialog extends Dialog {

	public enum Type {
		TYPE_UPDOWN
	}

	private final ScaleView scaleView;

	public MyProgressDialog(Context context, Type type) {
		super(context, R.style.dialog);
		setContentView(R.layout.view_progress_dialog);
		scaleView = (ScaleView) findViewById(R.id.progress_scale_view);
	}

	@Override
	public void setTitle(CharSequence title) {
		scaleView.setLoadingText(title);
	}
}
