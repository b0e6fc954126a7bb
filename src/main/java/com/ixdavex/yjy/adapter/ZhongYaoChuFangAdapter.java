/*
 * Binds herbal prescription records (PrescriptionListBean) to rows showing disease type, doctor
 * with hospital, pickup code, drugstore, effective date and a status badge. The badge is first
 * picked from the status text. When the order status is not blank, that order status then
 * overrides it.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.PrescriptionListBean;

public class ZhongYaoChuFangAdapter extends MyBaseAdapter<PrescriptionListBean, ZhongYaoChuFangAdapter.ViewHolder> {

    /**
     * Used only to resolve the badge text colors.
     */
    private final Context context;

    public ZhongYaoChuFangAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        final View convertView = inflater.inflate(R.layout.adapter_zhongyaochufang, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair<>(convertView, holder);
    }

    @Override
    public void bindView(PrescriptionListBean prescriptionListBean, ViewHolder viewHolder, int position) {
        viewHolder.tvzhenzhuang.setText(prescriptionListBean.getDisease_type());
        viewHolder.tvdoctorname.setText(prescriptionListBean.getDoctor_name() + "   " + prescriptionListBean.getHosp_name());
        // The pickup-code text is set on every bind but is visible only when a drugstore name is
        // present.
        viewHolder.tvcode.setText("取药码  " + prescriptionListBean.getCaptcha());
        // The drugstore row and the pickup code appear together only for a non-blank drugstore
        // name; otherwise both are GONE. Visibility is set on both paths, so each bind decides it
        // afresh.
        if (StringUtils.isNotBlank(prescriptionListBean.getDrugstore_name())) {
            viewHolder.tvdrugstore.setText(prescriptionListBean.getDrugstore_name());
            viewHolder.lldrugshop.setVisibility(View.VISIBLE);
            viewHolder.tvcode.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lldrugshop.setVisibility(View.GONE);
            viewHolder.tvcode.setVisibility(View.GONE);
        }
        // The effective date is shown exactly as received, with no trimming.
        viewHolder.tvdate.setText(prescriptionListBean.getEffective_date());
        /**
         * 有效 待取药
         * 未取药 待取药
         * 作废 已作废
         * 未选店 未选店
         * 失效 已失效
         * 已取药 已取药
         */
        if ("有效".equals(prescriptionListBean.getStatus()) || "未取药".equals(prescriptionListBean.getStatus())) {
            // The raw statuses 有效 and 未取药 share the yellow 待取药 badge.
            viewHolder.tvstatus.setText("待取药");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_yellow));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_yellow_bg);
        } else if ("未选店".equals(prescriptionListBean.getStatus())) {
            viewHolder.tvstatus.setText("未选店");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_blue));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_blue_bg);
        } else if ("作废".equals(prescriptionListBean.getStatus())) {
            viewHolder.tvstatus.setText("已作废");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_gray));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_gray_bg);
        } else if ("失效".equals(prescriptionListBean.getStatus())) {
            viewHolder.tvstatus.setText("已失效");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_red));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_red_bg);
        } else if ("已取药".equals(prescriptionListBean.getStatus())) {
            viewHolder.tvstatus.setText("已取药");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_green));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_green_bg);
        } else if ("申请中".equals(prescriptionListBean.getStatus())) {
            // 申请中 passes through unchanged with the orange badge.
            viewHolder.tvstatus.setText("申请中");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_orange));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_orange_bg);
        } else {
            // An unmatched or null status clears the text and removes the background; the text
            // color is not changed here.
            viewHolder.tvstatus.setText("");
            viewHolder.tvstatus.setBackgroundResource(0);
        }

        // Runs after the status mapping, so a non-blank order status replaces the label with its
        // own text on the orange badge. Example: status 已取药 with any non-blank order status shows
        // that order status in orange, not green.
        if (StringUtils.isNotBlank(prescriptionListBean.getOrder_status())) {
            viewHolder.tvstatus.setText(prescriptionListBean.getOrder_status());
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_orange));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_orange_bg);
        }
        ChufangDrugAdapter chufangDrugAdapter = new ChufangDrugAdapter(getContext());
        chufangDrugAdapter.addAll(prescriptionListBean.getlPDrugDetail());
    }


    /**
     * Holds the row's views, looked up once from adapter_zhongyaochufang when the row is built and
     * reused by every later bind.
     */
    public class ViewHolder {

        public final View root;
        public final TextView tvdate;
        public final TextView tvstatus;
        public final TextView tvzhenzhuang;
        public final TextView tvcode;
        public final TextView tvdoctorname;
        public final TextView tvdrugstore;
        public final LinearLayout lldrugshop;

        public ViewHolder(View view) {
            this.tvdate = (TextView) view.findViewById(R.id.tv_date);
            this.tvstatus = (TextView) view.findViewById(R.id.tv_status);
            this.tvzhenzhuang = (TextView) view.findViewById(R.id.tv_zhenzhuang);
            this.tvcode = (TextView) view.findViewById(R.id.tv_code);
            this.tvdoctorname = (TextView) view.findViewById(R.id.tv_doctor_name);
            this.tvdrugstore = (TextView) view.findViewById(R.id.tv_drugstore);
            this.lldrugshop = (LinearLayout) view.findViewById(R.id.ll_drugshop);
            this.root = view;
        }
    }
}
