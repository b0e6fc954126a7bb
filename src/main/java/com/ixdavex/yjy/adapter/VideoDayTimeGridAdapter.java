/*
 * Shows bookable video consultation time slots in a grid, one cell per VIdeoTimeBean with its time
 * range and fee. A slot whose appointDate is "1" is drawn with a gray background and text, and any
 * other slot uses the theme colours. The context passed to the constructor supplies those
 * drawables and colours at bind time.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.VIdeoTimeBean;

public class VideoDayTimeGridAdapter extends MyBaseAdapter<VIdeoTimeBean,VideoDayTimeGridAdapter.ViewHolder> {

    private final Context context;

    public VideoDayTimeGridAdapter(Context context) {
        this.context=context;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {

        View root=inflater.inflate(R.layout.adapter_grid_videotime,null);
        ViewHolder viewHolder=new ViewHolder(root);
        return new ViewHolderPair<ViewHolder>(root,viewHolder);

    }

    @Override
    public void bindView(VIdeoTimeBean bean, ViewHolder viewHolder, int position) {
        // The constant-first equals lets a null appointDate reach the theme branch instead of
        // throwing. Both branches set background and text colour, so a recycled cell never keeps
        // the other state's look.
        if("1".equals(bean.getAppointDate())){
            viewHolder.llbg.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_gray));
            viewHolder.tvtime.setTextColor(context.getResources().getColor( R.color.text_gray_878787));
        }else {
            viewHolder.llbg.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_theme));
            viewHolder.tvtime.setTextColor(context.getResources().getColor( R.color.theme_color));
        }
        // Begin "09:00" and end "09:30" display as "09:00-09:30".
        viewHolder.tvtime.setText(bean.getSlotBeginDate()+"-"+bean.getSlotEndDate());
        // A fee of "50" displays as "50元", the yuan suffix.
        viewHolder.tvmoney.setText(bean.getDiagnoseFee()+"元");

    }

    public class ViewHolder{
        public final TextView tvtime;
        public final TextView tvmoney;
        public final LinearLayout llbg;
        public final FrameLayout flitem;
        public final View root;

        public ViewHolder(View root){
            tvtime= (TextView) root.findViewById(R.id.tv_time);
            tvmoney= (TextView)root.findViewById(R.id.tv_money);
            llbg = (LinearLayout) root.findViewById(R.id.ll_bg);
            flitem= (FrameLayout) root.findViewById(R.id.fl_item);
            this.root=root;
        }
    }
}
