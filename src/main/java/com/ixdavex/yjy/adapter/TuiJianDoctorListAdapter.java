/*
 * Shows recommended doctors as rows with a circular head picture, loaded by Universal Image
 * Loader, plus name, title and department text. The loader and its display options are set up once
 * per adapter and reused on every bind.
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
import com.ixdavex.bybaselib.view.CircularImage;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.StarDoctorBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TuiJianDoctorListAdapter extends MyBaseAdapter<StarDoctorBean, TuiJianDoctorListAdapter.ViewHolder> {

    private final Context context;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options_stardoctor;

    public TuiJianDoctorListAdapter(Context context) {
        this.context=context;

        // The shared process-wide instance of the library.
        imageLoader=ImageLoader.getInstance();
        // The same default head is used while loading, for an empty URI and on failure. Images are
        // cached in memory and turned by their EXIF orientation. RGB_565 stores 2 bytes per pixel
        // instead of 4, so a 200x200 head takes 80,000 bytes rather than 160,000.
        options_stardoctor = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_doctor_men) // resource
                // or
                // drawable
                .showImageForEmptyUri(R.drawable.default_head_doctor_men) // resource
                // or
                // drawable
                .showImageOnFail(R.drawable.default_head_doctor_men) // resource
                // or
                // drawable
                .cacheInMemory(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public ViewHolderPair buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {

        // Inflated without a parent, so the row root gets no layout params from the list.
        View convertView = inflater.inflate(R.layout.tuijian_doctor_list, null);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair<>(convertView, holder);

    }

    @Override
    public void bindView(StarDoctorBean bean, ViewHolder holder, int position) {

        // Starting a display puts the loading placeholder on the recycled image view until this
        // doctor's picture arrives.
        imageLoader.displayImage(bean.getHeadPic(),
                holder.ivicon, options_stardoctor);
        holder.tvname.setText(bean.getDoctorName());
        holder.tvtitle.setText(bean.getTitleName());
        holder.tvdepartment.setText(bean.getDeptName());
        }

    public class ViewHolder {
        public final View root;

        public final CircularImage ivicon;//医生头像
        public final TextView tvname;//医生名字
        public final TextView tvtitle;//医生职称
        public final TextView tvdepartment;//科室

        public ViewHolder(View root) {
            ivicon = (CircularImage) root.findViewById(R.id.iv_icon);
            tvname = (TextView) root.findViewById(R.id.tv_name);
            tvtitle = (TextView) root.findViewById(R.id.tv_title);
            tvdepartment = (TextView) root.findViewById(R.id.tv_department);
            this.root = root;
        }
    }
}
