/*
 * Fills a grid with video appointment time slots, each cell showing the slot's begin-end range and
 * its fee followed by 元. A cell is drawn gray when the bean's appointDate is "1" and blue
 * otherwise.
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

public class PmVideoDayTimeGridAdapter extends MyBaseAdapter<VIdeoTimeBean, PmVideoDayTimeGridAdapter.ViewHolder> {


    private final Context context;


    public PmVideoDayTimeGridAdapter(Context context) {
        this.context = context;

    }


    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated without a parent, so the parent does not supply layout params for the cell's
        // root.
        View holderView = inflater.inflate(R.layout.adapter_grid_videotime, null);
        ViewHolder holder = new ViewHolder(holderView);
        return new ViewHolderPair<>(holderView, holder);
    }

    @Override
    public void bindView(VIdeoTimeBean bean, ViewHolder holder, int position) {
        // Only the exact string "1" selects gray, and any other value, null included, gives blue.
        // Both branches set the background and the text color, so a reused cell never keeps the
        // previous slot's look.
        if ("1".equals(bean.getAppointDate())) {
            holder.llbg.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_gray));
            holder.tvtime.setTextColor(context.getResources().getColor(R.color.text_gray_878787));
        } else {
            holder.llbg.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_blue));
            holder.tvtime.setTextColor(context.getResources().getColor(R.color.chufang_status_blue));
        }
        // For example, a begin of 09:00 and an end of 09:30 show as "09:00-09:30".
        holder.tvtime.setText(bean.getSlotBeginDate() + "-" + bean.getSlotEndDate());
        holder.tvmoney.setText(bean.getDiagnoseFee() + "元");
    }

    public class ViewHolder {
        public final View root;
        public final TextView tvtime;
        public final TextView tvmoney;
        public final LinearLayout llbg;
        public final FrameLayout flitem;

        public ViewHolder(View root) {
            tvtime = (TextView) root.findViewById(R.id.tv_time);
            tvmoney = (TextView) root.findViewById(R.id.tv_money);
            llbg = (LinearLayout) root.findViewById(R.id.ll_bg);
            flitem = (FrameLayout) root.findViewById(R.id.fl_item);
            this.root = root;

        }
    }


}
