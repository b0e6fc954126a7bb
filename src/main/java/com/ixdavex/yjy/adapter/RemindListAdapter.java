/*
 * Binds reminder beans to rows of the announcement list layout. Each bind sets only the title and
 * content text.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.MainRemindBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RemindListAdapter extends MyBaseAdapter<MainRemindBean, RemindListAdapter.ViewHolder> {

    private final List<MainRemindBean> list = new ArrayList<MainRemindBean>();

    private final Context context;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public RemindListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it yet.
        View convertView = inflater.inflate(R.layout.adapter_announcement_list, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair<>(convertView, holder);
    }

    @Override
    public void bindView(MainRemindBean bean, ViewHolder holder, int position) {
            // Only these two views are written on each bind, so the icon keeps whatever the layout
            // gives it.
            holder.tvTitle.setText(bean.getTitle());
            holder.tvContent.setText(bean.getContent());
    }

    /**
     * A static nested holder keeps no reference to the adapter.
     */
    public static class ViewHolder {
        private final View rootView;
        private final ImageView icon;
        private final TextView tvTitle;
        private final TextView tvContent;

        public ViewHolder(View rootView) {
            this.icon = (ImageView) rootView.findViewById(R.id.icon);
            this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            this.tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            this.rootView = rootView;
        }
    }
}
