/*
 * Fills list rows with consultation articles. buildViewAndHolder inflates
 * adapter_healthconsultation and caches its child views in a ViewHolder. bindView then writes one
 * HealthConsultation's title, creation date and read count into those views and starts an
 * asynchronous load of its picture. The ImageLoader and display options are built once in the
 * constructor and shared by every row.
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
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.HealthConsultation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HealthConsultationAdapter extends MyBaseAdapter<HealthConsultation,HealthConsultationAdapter.ViewHolder> {
    private final Context context;
    /**
     * Universal Image Loader's process-wide instance; displayImage needs it to have been
     * configured with init before the first row binds.
     */
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;
    public HealthConsultationAdapter(Context context) {
        this.context = context;
        imageLoader=ImageLoader.getInstance();
        // The same loading drawable stands in while loading, for an empty URI and on failure.
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops transparency, so a 200x200
        // thumbnail takes 80,000 bytes rather than 160,000.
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
        // Inflated with no parent, so the row comes back detached and its root layout attributes
        // are not resolved against a parent.
        View convertView = inflater.inflate(R.layout.adapter_healthconsultation,null);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair(convertView,holder);
    }

    @Override
    public void bindView(HealthConsultation bean, ViewHolder viewHolder, int position) {
        viewHolder.tvtitle.setText(bean.getConTitle());
        // The creation date is shown exactly as the bean returns it, with no formatting.
        viewHolder.tvdate.setText(bean.getCreateDate());
        viewHolder.tvnum.setText(bean.getReadCount());
        imageLoader.displayImage(bean.getConPicUrl(),viewHolder.ivicon,options);
    }

    /**
     * Looks each child up once when the row is built, so bindView can reach the views without a
     * findViewById per bind.
     */
    public class ViewHolder {
        public final FrameLayout fltitle;
        public final TextView tvtitle;
        public final TextView tvdate;
        public final TextView tvnum;
        public final ImageView ivicon;
        public final View root;

        public ViewHolder(View view) {
            ivicon= (ImageView) view.findViewById(R.id.iv_icon);
            tvtitle= (TextView) view.findViewById(R.id.tv_title);
            tvdate= (TextView) view.findViewById(R.id.tv_date);
            tvnum= (TextView) view.findViewById(R.id.tv_num);
            fltitle= (FrameLayout) view.findViewById(R.id.fl_title);
            root = view;
        }
    }
}
