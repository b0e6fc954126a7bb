/*
 * Shows a list of SymptomBean items as rows holding the symptom name and an extra view whose left
 * margin depends on the row's place in the list. buildViewAndHolder inflates one row and looks up
 * its children once into a ViewHolder, and bindView writes one item's name and margin into that
 * holder.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.SymptomBean;

public class AutognosisContentAdapter extends
        MyBaseAdapter<SymptomBean, AutognosisContentAdapter.ViewHolder>  {
	private final Context context;
	
	public AutognosisContentAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent,
														 LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.adapter_autognosis_content,
				parent, false);
		ViewHolder holder = new ViewHolder(view);
		return new ViewHolderPair<ViewHolder>(view, holder);
	}
	
	@Override
	public void bindView(final SymptomBean bean, ViewHolder viewHolder, final int position) {
		viewHolder.tvcontent.setText(bean.getSymptomName());
		
		// The cast requires the inner view's parent in the row layout to be a LinearLayout; any
		// other parent type makes this line throw ClassCastException.
		LinearLayout.LayoutParams paramTest = (LinearLayout.LayoutParams)viewHolder.view.getLayoutParams();
		
		// Only the last row gets no left margin. With 3 items, positions 0 and 1 get 40 pixels and
		// position 2 gets 0. Both branches assign the margin because a reused row may still carry
		// the other value.
		if(getCount()-1==position){
			paramTest.leftMargin = 0;
		}else{
			paramTest.leftMargin = 40;
		}
		// The params object is changed in place, and setting it back makes the view lay out again
		// with the new margin.
		viewHolder.view.setLayoutParams(paramTest);
	}
	
	public class ViewHolder {
		public final View root;
		public final TextView tvcontent;
		public final View view;
		
		public ViewHolder(View root) {
			this.tvcontent = (TextView) root.findViewById(R.id.tv_content);
			this.view = (View) root.findViewById(R.id.view);
			this.root = root;
		}
	}
	
}
