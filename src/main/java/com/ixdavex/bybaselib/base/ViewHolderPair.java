/*
 * Pairs a newly built row view with its holder for getView; both fields are final.
 */
package com.ixdavex.bybaselib.base;

import android.view.View;

public class ViewHolderPair<Holder> {
	public ViewHolderPair(View view, Holder holder) {
		this.view = view;
		this.holder = holder;
	}

	public final View view;
	public final Holder holder;
}
