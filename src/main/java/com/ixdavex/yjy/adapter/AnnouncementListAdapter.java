/*
 * List adapter that shows announcement beans as a title and a content text. The base adapter
 * creates each row view and its holder once through buildViewAndHolder, then fills them for each
 * position through bindView.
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
import com.ixdavex.yjy.bean.GongGaoBean;
import com.ixdavex.yjy.bean.MainRemindBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementListAdapter extends MyBaseAdapter<GongGaoBean, AnnouncementListAdapter.ViewHolder> {
    private final Context context;
    private final List<MainRemindBean> list = new ArrayList<>();
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public AnnouncementListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderPair<AnnouncementListAdapter.ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Passing the parent with false applies the row layout's own layout params without
        // attaching the view; the list attaches it later.
        View view = inflater.inflate(R.layout.adapter_announcement_list, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        return new ViewHolderPair<AnnouncementListAdapter.ViewHolder>(view, holder);
    }

    @Override
    public void bindView(GongGaoBean mainRemindBean, ViewHolder viewHolder, int i) {
        // The bean here is a GongGaoBean; only its title and content are read, so every row shows
        // just those two texts.
        viewHolder.tv_title.setText(mainRemindBean.getTitle());
        viewHolder.tvContent.setText(mainRemindBean.getContent());
    }

    /**
     * Holder fields are filled once per row view and reused on each bind.
     */
    public static class ViewHolder {
        private ImageView image;
        private TextView tv_title;
        private TextView tvContent;

    }
}
