/*
 * Shows recommended doctors on the main page with an avatar, name and department.
 * buildViewAndHolder inflates adapter_main_page_doctor and caches the views in a ViewHolder.
 * bindView fills them from one StarDoctorBean. Avatars load through the shared ImageLoader into a
 * CircularImage, using options that fall back to a default male-doctor drawable.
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

public class MainPageTuiJianDoctorAdapter extends MyBaseAdapter<StarDoctorBean,MainPageTuiJianDoctorAdapter.ViewHolder> {
    private final Context context;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options_stardoctor;

    public MainPageTuiJianDoctorAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // The default head drawable shows while loading, when the URL is empty and when loading
        // fails, so a row is never left without a face. Images are cached in memory and decoded as
        // RGB_565.
        options_stardoctor = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head_doctor_men)
                .showImageForEmptyUri(R.drawable.default_head_doctor_men)
                .showImageOnFail(R.drawable.default_head_doctor_men)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public ViewHolderPair buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated with no parent, returning an unattached row.
        View convertView = inflater.inflate(R.layout.adapter_main_page_doctor,null);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair(convertView,holder);
    }

    /**
     * The image request is started first and runs asynchronously; the name and department texts
     * are set straight away, before the avatar arrives.
     */
    @Override
    public void bindView(StarDoctorBean starDoctorBean, ViewHolder holder, int position) {
        //头像
        imageLoader.displayImage(starDoctorBean.getHeadPic(),holder.ivhead, options_stardoctor);
        //姓名
        holder.tvdoctorname.setText(starDoctorBean.getDoctorName());
        // 科室
        holder.tv_keshi.setText(starDoctorBean.getDeptName());

    }

    public class ViewHolder {
        public final CircularImage ivhead;
        public final TextView tvdoctorname;
        public final TextView tv_keshi;
        public final View root;

        public ViewHolder(View view) {
            ivhead= (CircularImage) view.findViewById(R.id.iv_head);
            tvdoctorname= (TextView) view.findViewById(R.id.tv_doctorname);
            tv_keshi= (TextView)view.findViewById(R.id.tv_keshi);
            root = view;
        }
    }
}
