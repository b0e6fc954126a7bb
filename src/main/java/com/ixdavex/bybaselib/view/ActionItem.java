package com.ixdavex.bybaselib.view;

import android.graphics.drawable.Drawable;

/**
 * One row of MyPopWindow: a title with an optional icon on its left.
 */
public class ActionItem {
	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItem(Drawable drawable, CharSequence title) {
		this.mDrawable = drawable;
		this.mTitle = title;
	}
}
