/*
 * Shows prescription rows with the symptom, pickup code, chosen store, effective date, a status
 * badge and a nested list of drugs. bindView sets visibility from whether a store name exists and
 * maps the status string to badge text, color and background. A non-blank order status then
 * overrides the badge. Finally, bindView builds a fresh ChufangDrugAdapter for the row's drug
 * list. These steps must stay in this order, because later steps overwrite values set by earlier
 * ones.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.NoScrollListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.PrescriptionListBean;

public class ChufangAdapter extends MyBaseAdapter<PrescriptionListBean, ChufangAdapter.ViewHolder> {
    private final Context context;

    public ChufangAdapter(Context context){
        this.context = context;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.adapter_chufang, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return new ViewHolderPair<ViewHolder>(view, holder);
    }

    @Override
    public void bindView(final PrescriptionListBean data, ViewHolder viewHolder, final int position) {
        //症状
        viewHolder.tvzhenzhuang.setText(data.getSymptom());
        //取药码
        viewHolder.tvcode.setText("取药码  " + data.getCaptcha());
        // When a store name is present, the store and code are shown and the choose button is
        // hidden; otherwise the reverse applies. Each branch sets all three views, so a reused row
        // keeps no leftover visibility.
        if (StringUtils.isNotBlank(data.getDrugstore_name())) {
            viewHolder.tv_drugstore.setText(data.getDrugstore_name());
            viewHolder.tv_drugstore.setVisibility(View.VISIBLE);
            viewHolder.btn_choose.setVisibility(View.GONE);
            viewHolder.tvcode.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_drugstore.setVisibility(View.GONE);
            viewHolder.btn_choose.setVisibility(View.VISIBLE);
            viewHolder.tvcode.setVisibility(View.GONE);
        }
        try {
            // Keeps the first ten characters, so a value like "yyyy-MM-dd HH:mm:ss" is cut to its
            // date part. A shorter string throws StringIndexOutOfBoundsException, and a null
            // throws NullPointerException. Both are caught, and the catch shows the raw value.
            viewHolder.tvdate.setText(data.getEffective_date().substring(0, 10));
        } catch (Exception e) {
            viewHolder.tvdate.setText(data.getEffective_date());
        }
        //状态
        if ("有效".equals(data.getStatus()) || "未取药".equals(data.getStatus())) {
            // Two status strings share this badge. Comparing from the constant side means a null
            // status never throws; it falls through to the final else.
            viewHolder.tvstatus.setText("待取药");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_yellow));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_yellow_bg);
        } else if ("未选店".equals(data.getStatus())) {
            viewHolder.tvstatus.setText("未选店");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_blue));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_blue_bg);
        } else if ("作废".equals(data.getStatus())) {
            viewHolder.tvstatus.setText("已作废");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_gray));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_gray_bg);
            // This runs after the store check and hides the choose button even for rows without a
            // store. The same happens for the next status. The remaining statuses keep the
            // visibility chosen by the store check.
            viewHolder.btn_choose.setVisibility(View.GONE);
        } else if ("失效".equals(data.getStatus())) {
            viewHolder.tvstatus.setText("已失效");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_red));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_red_bg);
            viewHolder.btn_choose.setVisibility(View.GONE);
        } else if ("已取药".equals(data.getStatus())) {
            viewHolder.tvstatus.setText("已取药");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_green));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_green_bg);
        } else if ("申请中".equals(data.getStatus())) {
            viewHolder.tvstatus.setText("申请中");
            viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_orange));
            viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_orange_bg);
        } else {
            // A null or unknown status gets empty text, and resource id 0 removes the background.
            viewHolder.tvstatus.setText("");
            viewHolder.tvstatus.setBackgroundResource(0);
        }
        //订单状态
       if(StringUtils.isNotBlank(data.getOrder_status())){
           // A non-blank order status replaces whatever badge text the status chain set and always
           // uses the orange style. That is why it must run after the chain.
           viewHolder.tvstatus.setText(data.getOrder_status());
           viewHolder.tvstatus.setTextColor(context.getResources().getColor(R.color.chufang_status_orange));
           viewHolder.tvstatus.setBackgroundResource(R.drawable.chufang_status_orange_bg);
      }
        // Each bind creates a new child adapter and fills it before attaching it, so a reused row
        // never shows the previous prescription's drugs.
        final ChufangDrugAdapter adapter = new ChufangDrugAdapter(getContext());
        adapter.addAll(data.getlPDrugDetail());
        viewHolder.listviewdrug.setAdapter(adapter);
        // The nested list is disabled and made non-clickable, so its drug rows do not react to
        // presses.
        viewHolder.listviewdrug.setEnabled(false);
        viewHolder.listviewdrug.setPressed(false);
        viewHolder.listviewdrug.setClickable(false);
    }

    public class ViewHolder {
        public final View root;
        public final TextView tvdate, tvstatus, tvzhenzhuang, tvcode, tv_drugstore, btn_choose;
        public final NoScrollListView listviewdrug;

        public ViewHolder(View root) {
            this.tvdate = (TextView) root.findViewById(R.id.tv_date);
            this.tvstatus = (TextView) root.findViewById(R.id.tv_status);
            this.tvzhenzhuang = (TextView) root.findViewById(R.id.tv_zhenzhuang);
            this.tvcode = (TextView) root.findViewById(R.id.tv_code);
            this.tv_drugstore = (TextView) root.findViewById(R.id.tv_drugstore);
            this.btn_choose = (TextView) root.findViewById(R.id.btn_choose);
            this.listviewdrug = (NoScrollListView) root.findViewById(R.id.listview_drug);
            this.root = root;
        }
    }
}
