/*
 * Binds renewal-prescription entries (XuFangListBean) to rows showing the effective date, doctor,
 * diagnosis and a status badge. buildViewAndHolder inflates the row and caches its text views.
 * bindView fills them and picks the badge text, color and background from the status code.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.XuFangListBean;

public class XufangAdapter extends MyBaseAdapter<XuFangListBean, XufangAdapter.ViewHolder> {

    /**
     * Used only to resolve the badge text colors.
     */
    private final Context context;

    public XufangAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated against the parent without attaching it, so the XML root's layout parameters
        // are kept and the list attaches the view itself.
        final View convertView = inflater.inflate(R.layout.adapter_xufanglist, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair<>(convertView, holder);
    }

    @Override
    public void bindView(XuFangListBean xuFangListBean, ViewHolder viewHolder, int position) {
        // Shows only the first 10 characters, so a longer value, such as a date followed by a
        // time, keeps just its first 10. A shorter value makes substring throw, and the catch
        // shows the whole string. A null value throws too, and setText(null) then shows empty
        // text.
        try {
            viewHolder.tvdate.setText(xuFangListBean.getEffective_date().substring(0, 10));
        } catch (Exception e) {
            viewHolder.tvdate.setText(xuFangListBean.getEffective_date());
        }

        viewHolder.tvdoctorname.setText(xuFangListBean.getDoctor_name());
        viewHolder.tvzhenduan.setText(xuFangListBean.getDisease_name());
        // Codes "0" to "4" each map to a fixed label with its own color and background; comparing
        // against the literals keeps a null status out of these branches.
        String status = xuFangListBean.getStatus();
        if ("0".equals(status)) {
            viewHolder.tvstatus.setText("申请中");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_orange));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_orange_bg);
        } else if ("1".equals(status)) {
            viewHolder.tvstatus.setText("已续方");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_xufang));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_xufang_bg);
        } else if ("2".equals(status)) {
            viewHolder.tvstatus.setText("已过期");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_gray));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_gray_bg);
        } else if ("3".equals(status)) {
            viewHolder.tvstatus.setText("已作废");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_gray));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_gray_bg);
        } else if ("4".equals(status)) {
            viewHolder.tvstatus.setText("已拒绝");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_red));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_red_bg);
        } else {
            // An unknown code is shown as its raw text on the red badge; a null status gives an
            // empty red badge.
            viewHolder.tvstatus.setText(status);
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_red));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_red_bg);
        }
    }


    public class ViewHolder {

        public final View root;
        public final TextView tvdate;
        public final TextView tvstatus;
        public final TextView tvdoctorname;
        public final TextView tvzhenduan;

        public ViewHolder(View view) {
            this.tvdate = (TextView) view.findViewById(R.id.tv_date);
            this.tvstatus = (TextView) view.findViewById(R.id.tv_status);
            this.tvdoctorname = (TextView) view.findViewById(R.id.tv_doctorname);
            this.tvzhenduan = (TextView) view.findViewById(R.id.tv_zhenduan);
            this.root = view;
        }
    }
}
