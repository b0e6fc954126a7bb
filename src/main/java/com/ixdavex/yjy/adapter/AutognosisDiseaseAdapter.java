/*
 * Shows each DiseaseBean as a single text row with the disease name, and the ViewHolder keeps the
 * TextView found when the row was inflated.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.DiseaseBean;

public class AutognosisDiseaseAdapter extends
		MyBaseAdapter<DiseaseBean, AutognosisDiseaseAdapter.ViewHolder> {

	private final Context context;
	public AutognosisDiseaseAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent,
			LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.adapter_disease,
				parent, false);
		ViewHolder holder = new ViewHolder(view);
		return new ViewHolderPair<ViewHolder>(view, holder);
	}

	@Override
	public void bindView(final DiseaseBean bean, ViewHolder viewHolder, final int position) {
		// The name is the only per-item value in the row, so a reused row has no other state to
		// reset.
		viewHolder.tvcontent.setText(bean.getDiseaseName());
	}

	public class ViewHolder {
		public final TextView tvcontent;
		
		public final View root;
		public ViewHolder(View root) {
			this.tvcontent = (TextView) root.findViewById(R.id.tv_content);
			this.root = root;
		}
	}

}
