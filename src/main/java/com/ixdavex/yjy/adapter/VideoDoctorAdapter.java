/*
 * Renders a doctor list row from a VideoDoctorBean: avatar, name with title, department, hospital,
 * fee per video length, number of people served and a one-decimal service score. The constructor
 * prepares one shared ImageLoader and one DisplayImageOptions. bindView then hands each avatar URL
 * to the loader, which fills the CircularImage asynchronously. ViewHolder caches each row's child
 * views after inflation.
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
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.CircularImage;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.VideoDoctorBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class VideoDoctorAdapter extends MyBaseAdapter<VideoDoctorBean, VideoDoctorAdapter.ViewHolder> {
    private final Context context;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;

    public VideoDoctorAdapter(Context context) {
        this.context=context;
        // ImageLoader is a process-wide singleton and must already be initialised with a
        // configuration before displayImage is called.
        imageLoader = ImageLoader.getInstance();
        // The same default doctor head covers loading, empty URL and failed loads, so a row never
        // shows a blank avatar. RGB_565 uses two bytes per pixel instead of four to cut memory for
        // cached bitmaps.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head_doctor_men).showImageForEmptyUri(
                        R.drawable.default_head_doctor_men).showImageOnFail(R.drawable.default_head_doctor_men)
                .cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        View root=inflater.inflate(R.layout.adapter_videodoctor, null);
        ViewHolder viewHolder=new ViewHolder(root);
        return new ViewHolderPair<ViewHolder>(root,viewHolder);
    }

    @Override
    public void bindView(VideoDoctorBean bean, ViewHolder viewHolder, int position) {
        imageLoader.displayImage(bean.getHeadPic(),viewHolder.cimghead,options);
        // Four spaces separate the doctor's name from the title in a single text view.
        viewHolder.tvname.setText(bean.getDoctorName()+"    "+bean.getTitleName());
        viewHolder.tvdept.setText(bean.getDeptName());
        viewHolder.tvhosp.setText(bean.getHospName());
        // A fee of 30 with a video time of 15 displays as "30元/15分钟", yuan per minutes.
        viewHolder.tvshipinmoney.setText(bean.getDiagnoseFee()+"元/"+bean.getVideoTime()+"分钟");
        viewHolder.tvfuwurenci.setText("服务人次 "+bean.getServePerson());
        // The "0.0" pattern keeps exactly one decimal, so "4.56" shows as "4.6" and a blank score,
        // replaced by "0", shows as "0.0". A non-blank score must parse as a double, or
        // parseDouble throws NumberFormatException.
        DecimalFormat df = new DecimalFormat("0.0");
        viewHolder.tvfuwupinjia.setText("服务得分 "
                +df.format(Double.parseDouble(StringUtils.isNotBlank(bean.getServeDegree())?bean.getServeDegree():"0"))+"分");
    }
    public class ViewHolder{
        public final CircularImage cimghead;
        public final TextView tvname;
        public final TextView tvhosp;
        public final TextView tvdept;
        public final TextView tvshipinmoney;
        public final TextView tvfuwurenci;
        public final TextView tvfuwupinjia;
        public final View root;

        public ViewHolder(View root){
             cimghead= (CircularImage)root.findViewById(R.id.cimg_head);
             tvname= (TextView)root.findViewById(R.id.tv_name);
             tvhosp= (TextView)root.findViewById(R.id.tv_hosp);
             tvdept= (TextView)root.findViewById(R.id.tv_dept);
             tvshipinmoney= (TextView)root.findViewById(R.id.tv_shipin_money);
             tvfuwurenci= (TextView)root.findViewById(R.id.tv_fuwurenci);
             tvfuwupinjia= (TextView)root.findViewById(R.id.tv_fuwupinjia);
             this.root=root;
        }
    }
}
