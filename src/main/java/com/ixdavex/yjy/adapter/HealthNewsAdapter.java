/*
 * Shows news items with view and comment counts. buildViewAndHolder inflates adapter_health_news
 * and caches the title, date, count and icon views in a ViewHolder. bindView copies one
 * HealthNewsBean into them, formatting the publish date and turning both counts into text. The
 * thumbnail is loaded asynchronously through the shared ImageLoader, using options fixed in the
 * constructor and reused for every row.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.DateUtil;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.HealthNewsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HealthNewsAdapter extends MyBaseAdapter<HealthNewsBean,HealthNewsAdapter.ViewHolder> {
    private final Context context;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;
    public HealthNewsAdapter(Context context) {
        this.context = context;
        imageLoader=ImageLoader.getInstance();
        // The main_loading drawable covers loading, empty-URI and failed states. Bitmaps are
        // cached in memory, EXIF orientation is applied and RGB_565 halves the per-pixel memory.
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
        // Inflated with a null root, so the returned row is not attached to any parent.
        View convertView = inflater.inflate(R.layout.adapter_health_news,null);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair(convertView,holder);
    }

    @Override
    public void bindView(HealthNewsBean bean, ViewHolder viewHolder, int position) {
        viewHolder.tvtitle.setText(bean.getConTitle());
        // The raw publish date passes through DateUtil.getNewsNiceDate before display.
        viewHolder.tvdate.setText(DateUtil.getNewsNiceDate(bean.getPublishDate()));
        // String.valueOf turns the count into text, so 12 becomes "12"; TextView.setText(int)
        // would instead look the number up as a string resource id.
        viewHolder.tvcomment.setText(String.valueOf(bean.getCommentCount()));
        viewHolder.tvnum.setText(String.valueOf(bean.getReadCount()));
        // The request is bound to the ImageView, so a recycled row ends up with this bean's
        // picture, not one still loading for an older bean.
        imageLoader.displayImage(bean.getConPicUrl(),viewHolder.ivicon,options);
    }

    public class ViewHolder {
        public final FrameLayout fltitle;
        public final TextView tvtitle;
        public final TextView tvdate;
        public final TextView tvnum;
        //评论人数
        public final TextView tvcomment;
        public final ImageView ivicon;
        public final View root;

        public ViewHolder(View view) {
            ivicon= (ImageView) view.findViewById(R.id.iv_icon);
            tvtitle= (TextView) view.findViewById(R.id.tv_title);
            tvdate= (TextView) view.findViewById(R.id.tv_date);
            tvnum= (TextView) view.findViewById(R.id.tv_num);
            tvcomment= (TextView) view.findViewById(R.id.tv_comment);
            fltitle= (FrameLayout) view.findViewById(R.id.fl_title);
            root = view;
        }
    }
}
