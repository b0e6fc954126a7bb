/*
 * Lists the comments under a news item. buildViewAndHolder inflates adapter_health_news_comment
 * and caches the name, date, content and avatar views. bindView fills them from one
 * HealthNewsCommentBean: the user name goes into tvtitle and the formatted comment date into
 * tvzan. The avatar is loaded into a CircularImage through the shared ImageLoader, using options
 * built once in the constructor.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.DateUtil;
import com.ixdavex.bybaselib.view.CircularImage;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.HealthNewsCommentBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HealthNewsCommentAdapter extends MyBaseAdapter<HealthNewsCommentBean,HealthNewsCommentAdapter.ViewHolder>  {
    private final Context context;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;
    public HealthNewsCommentAdapter(Context context) {
        this.context = context;
        imageLoader=ImageLoader.getInstance();
        // Every state shows main_loading, including a missing avatar URI. Decoded avatars stay in
        // the memory cache, and RGB_565 keeps each pixel at 2 bytes.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.main_loading)
                .showImageForEmptyUri(R.drawable.main_loading)
                .showImageOnFail(R.drawable.main_loading)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public ViewHolderPair buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated without a parent, so the row is returned unattached.
        View convertView = inflater.inflate(R.layout.adapter_health_news_comment,null);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair(convertView,holder);
    }

    @Override
    public void bindView(HealthNewsCommentBean bean, ViewHolder viewHolder, int position) {
        viewHolder.tvtitle.setText(bean.getUserName());
        // The comment date is run through DateUtil.getNewsNiceDate, the same formatter the news
        // adapters use for publish dates.
        viewHolder.tvzan.setText(DateUtil.getNewsNiceDate(bean.getCommentDate()));
        // String.valueOf on an object yields the text "null" when the content is null, so the view
        // never receives a null reference.
        viewHolder.tvdetail.setText(String.valueOf(bean.getCommentContent()));
        // The loader tracks the last request per view, so a rebound row does not keep an avatar
        // meant for a previous comment.
        imageLoader.displayImage(bean.getUserHeadPic(),viewHolder.ivusericon,options);
    }

    public class ViewHolder {
        //标题(userName)
        public final TextView tvtitle;
        //赞(commentDate)
        public final TextView tvzan;
        //评论详情(commentContent)
        public final TextView tvdetail;
        //头像(userHeadPic)
        public final CircularImage ivusericon;
        public final View root;

        public ViewHolder(View view) {
            ivusericon= (CircularImage) view.findViewById(R.id.iv_user_icon);
            tvtitle= (TextView) view.findViewById(R.id.tv_title);
            tvzan= (TextView) view.findViewById(R.id.tv_zan);
            tvdetail= (TextView) view.findViewById(R.id.tv_detail);
            root = view;
        }
    }
}
