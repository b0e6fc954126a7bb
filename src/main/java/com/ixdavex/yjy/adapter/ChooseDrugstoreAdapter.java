/*
 * Lists drug stores for choosing one. Each row shows the store name, address and distance text,
 * and bindView copies these from DrugStoreInfo into TextViews the ViewHolder found once.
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
import com.ixdavex.yjy.bean.DrugStoreInfo;

public class ChooseDrugstoreAdapter extends
		MyBaseAdapter<DrugStoreInfo, ChooseDrugstoreAdapter.ViewHolder> {
	private final Context context;
	
	public ChooseDrugstoreAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent,
														 LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.adapter_choose_drugstore,
				parent, false);
		ViewHolder holder = new ViewHolder(view);
		return new ViewHolderPair<ViewHolder>(view, holder);
	}
	
	@Override
	public void bindView(final DrugStoreInfo bean, ViewHolder viewHolder, final int position) {
		viewHolder.tvname.setText(bean.getdrugstore_name());
		viewHolder.tvaddress.setText(bean.getaddress());
		// The distance is appended after the "距离" label exactly as returned, with no unit or
		// rounding. String concatenation turns a null distance into the text "null".
		viewHolder.tvjuli.setText("距离"+bean.getdistance());
	}
	
	public class ViewHolder {
		public final View root;
		public final TextView tvname;
		public final TextView tvjuli;
		public final TextView tvaddress;
		public ViewHolder(View root) {
			this.tvname = (TextView) root.findViewById(R.id.tv_name);
			this.tvjuli = (TextView) root.findViewById(R.id.tv_juli);
			this.tvaddress = (TextView) root.findViewById(R.id.tv_address);
			this.root = root;
		}
	}
	
}
