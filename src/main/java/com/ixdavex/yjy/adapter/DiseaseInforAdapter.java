/*
 * Renders title and content pairs in which tapping a title shows or hides its content. bindView
 * sets both texts and resets the content visibility to what the inflated layout declared. It then
 * attaches a new TitleClickListener that points at that row's content view. The expanded or
 * collapsed state lives only in the content view's visibility, not in the bean.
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
import com.ixdavex.yjy.bean.DiseaseInforAdapterBean;

public class DiseaseInforAdapter extends MyBaseAdapter<DiseaseInforAdapterBean, DiseaseInforAdapter.ViewHolder>{

	private final Context context;

	public DiseaseInforAdapter(Context context) {
		this.context = context;
	}
	public class ViewHolder{
		public final TextView tvtitle;// 标题
		public final TextView tvcontent;// 内容
		public final View root;
		/**
		 * Visibility captured from the freshly inflated layout, so each rebind can restore it. For
		 * example, if the layout declares GONE, a row expanded by an earlier tap starts collapsed
		 * again when bound to another bean.
		 */
		private final int contentVisibility;

		public ViewHolder(View root) {
			this.tvtitle = (TextView) root.findViewById(R.id.tv_title);
			this.tvcontent = (TextView) root.findViewById(R.id.tv_content);
			this.contentVisibility = this.tvcontent.getVisibility();

			this.root = root;
		}
	}
	@Override
	public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent,
			LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.adapter_diseaseinfor, parent,false);
		ViewHolder holder = new ViewHolder(view);
		return new ViewHolderPair<>(view, holder);
	}

	@Override
	public void bindView(DiseaseInforAdapterBean bean,ViewHolder viewHolder, int position) {
		viewHolder.tvtitle.setText(bean.getTitle());
		viewHolder.tvcontent.setText(bean.getContent());
		// Without this reset, a rebound holder would keep the expanded state left by the previous
		// bean.
		viewHolder.tvcontent.setVisibility(viewHolder.contentVisibility);
		// A fresh listener on each bind ties this title to this holder's content view.
		viewHolder.tvtitle.setOnClickListener(new TitleClickListener(viewHolder.tvcontent));
	}
	
	// 点击标题时展开或收起内容
	class TitleClickListener implements View.OnClickListener{
		View view;
		public TitleClickListener(View v) {
			this.view = v;
		}
		@Override
		public void onClick(View v) {
			// Any state other than GONE, including INVISIBLE, counts as shown, so a tap sets it to
			// GONE.
			if (view.getVisibility() == View.GONE) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
		
	}
}
