/*
 * Shows each String choice of an action sheet as one TextView row inflated from item_action_sheet.
 */
package com.ixdavex.bybaselib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.R;
import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;

/**
 * The rows of PopupUtil's action sheet: one centred text per choice.
 */
public class ActionSheetAdapter extends MyBaseAdapter<String, TextView> {

	@Override
	public ViewHolderPair<TextView> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
		TextView view = (TextView) inflater.inflate(R.layout.item_action_sheet, parent, false);
		// The inflated TextView serves as both row view and holder, so bindView can set its text
		// directly.
		return new ViewHolderPair<TextView>(view, view);
	}

	@Override
	public void bindView(String bean, TextView holder, int position) {
		holder.setText(bean);
	}
}
