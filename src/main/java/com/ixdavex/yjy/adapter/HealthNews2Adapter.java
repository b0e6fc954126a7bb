/*
 * Renders news items in the adapter_health_news2 layout: a title, a formatted publish date, the
 * classify name as the source line, and a thumbnail. buildViewAndHolder creates a row and its
 * ViewHolder together. bindView fills that holder from one HealthNewsBean, overwriting every text
 * and image a previous bean left there. Image requests go through the shared ImageLoader with the
 * options fixed in the constructor.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.DateUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.HealthNewsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HealthNews2Adapter extends MyBaseAdapter<HealthNewsBean, HealthNews2Adapter.ViewHolder> {
    private final Context context;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;

    public HealthNews2Adapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // The placeholder covers loading, an empty URI and failure alike; cacheInMemory keeps
        // decoded bitmaps, so scrolling back to a row does not decode its image again.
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
        // Inflated detached, with no parent, so the layout's root attributes get no parent to
        // resolve against.
        View view = inflater.inflate(R.layout.adapter_health_news2, null);
        ViewHolder holder = new ViewHolder(view);
        return new ViewHolderPair<>(view, holder);
    }

    @Override
    public void bindView(HealthNewsBean messageModel, ViewHolder viewHolder, int position) {
        viewHolder.tvtitle.setText(messageModel.getConTitle());
        // The publish date goes through DateUtil.getNewsNiceDate rather than being shown raw,
        // unlike the creation date in HealthConsultationAdapter.
        viewHolder.tvdate.setText(DateUtil.getNewsNiceDate(messageModel.getPublishDate()));
        // Only the classify name goes through StringUtils.nullStrToEmpty before display; the title
        // is set unchanged.
        viewHolder.tvcomefrom.setText(StringUtils.nullStrToEmpty(messageModel.getClassifyName()));
        // The loader ties the request to this ImageView, so when a row is rebound quickly the
        // newest URL wins over a load still running for the previous bean.
        imageLoader.displayImage(messageModel.getConPicUrl(), viewHolder.ivicon, options);
    }

    public class ViewHolder {
        //标题
        public final TextView tvtitle;
        //时间
        public final TextView tvdate;
        //icon
        public final ImageView ivicon;
        //来自
        public final TextView tvcomefrom;
        public final View root;

        public ViewHolder(View view) {
            ivicon = (ImageView) view.findViewById(R.id.iv_icon);
            tvtitle = (TextView) view.findViewById(R.id.tv_title);
            tvdate = (TextView) view.findViewById(R.id.tv_date);
            tvcomefrom = (TextView) view.findViewById(R.id.tv_come_from);
            root = view;
        }
    }
}
