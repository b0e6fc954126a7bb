/*
 * Shows the drugs inside one prescription row, each with its generic name, specification and
 * quantity. ChufangAdapter creates one instance per bound row and fills it from the prescription's
 * drug detail list.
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
import com.ixdavex.yjy.bean.DrugBean;

public class ChufangDrugAdapter extends
		MyBaseAdapter<DrugBean, ChufangDrugAdapter.ViewHolder> {
	private final Context context;
	
	public ChufangDrugAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent,
														 LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.adapter_chufang_drug,
				parent, false);
		ViewHolder holder = new ViewHolder(view);
		return new ViewHolderPair<ViewHolder>(view, holder);
	}
	
	@Override
	public void bindView(final DrugBean drugBean, ViewHolder viewHolder, final int position) {
		viewHolder.tv_drugname.setText(drugBean.getGeneric_name());
		// The specification label has a space before the value and the quantity label has none.
		// Concatenation converts the quantity to text, and a null becomes "null".
		viewHolder.tv_drugguige.setText("规格 "+drugBean.getSpec());
		viewHolder.tv_drugnum.setText("数量"+drugBean.getDrug_num());
	}
	
	public class ViewHolder {
		public final TextView tv_drugname;
		public final TextView tv_drugguige;
		public final TextView tv_drugnum;
		public final View root;
		public ViewHolder(View root) {
			this.tv_drugname = (TextView) root.findViewById(R.id.tv_drugname);
			this.tv_drugguige = (TextView) root.findViewById(R.id.tv_drugguige);
			this.tv_drugnum = (TextView) root.findViewById(R.id.tv_drugnum);
			this.root = root;
		}
	}
	
}
