/*
 * Binds prescription beans into list rows: buildViewAndHolder inflates one row and caches its
 * child views in a ViewHolder, and bindView fills them from a ChufangBean. bindView first resets
 * every row to a neutral style, with the default text color and the pickup-code row hidden. It
 * then uses the status string to choose the status label and its background. Only pending
 * prescriptions get the darker text color and a visible pickup code. Because of this reset, a
 * holder can be bound again to a bean with another status without keeping the previous bean's
 * colors or code row.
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
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.ChufangBean;

public class ChufangListAdapter extends MyBaseAdapter<ChufangBean, ChufangListAdapter.ViewHolder> {
    /**
     * Used only to resolve color resources in bindView.
     */
    Context context;

    public ChufangListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Passing the parent with attachToRoot false applies the row root's layout attributes from
        // the XML without adding the view to the parent here.
        View view = inflater.inflate(R.layout.adapter_chufang_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return new ViewHolderPair<>(view, holder);
    }

    public class ViewHolder {
        TextView tvDiagnosis; //诊断
        TextView tvChufangStatus; //处方的状态，待取药，已作废，已失效，已取药
        TextView tvHospital; //医院
        TextView tvDept; //科室
        TextView tvDate; //开方时间
        TextView tvQuyaoCode; //取药验证码
        LinearLayout ll_quyao; //是否显示取药验证码

        /**
         * Each child is looked up once per row, so bindView only sets values.
         */
        public ViewHolder(View rootView) {
            ll_quyao = (LinearLayout) rootView.findViewById(R.id.ll_quyao);
            tvDiagnosis = (TextView) rootView.findViewById(R.id.tv_diagnosis);
            tvChufangStatus = (TextView) rootView.findViewById(R.id.tv_chufang_status);
            tvHospital = (TextView) rootView.findViewById(R.id.tv_hospital);
            tvDept = (TextView) rootView.findViewById(R.id.tv_dept);
            tvDate = (TextView) rootView.findViewById(R.id.tv_date);
            tvQuyaoCode = (TextView) rootView.findViewById(R.id.tv_quyaoCode);
        }
    }

    @Override
    public void bindView(ChufangBean bean, ViewHolder viewHolder, int position) {
        viewHolder.tvDiagnosis.setText(bean.getDisease());
        viewHolder.tvHospital.setText("医院：" + bean.getHospName());
        viewHolder.tvDept.setText("科室：" + bean.getDeptName());
        viewHolder.tvDate.setText("开方时间：" + bean.getCreateDatetime());
        viewHolder.tvQuyaoCode.setText(bean.getCaptcha());

        // Default color for every non-pending status; the pending branch overrides it.
        viewHolder.tvDiagnosis.setTextColor(context.getResources().getColor(R.color.text_color));
        viewHolder.tvHospital.setTextColor(context.getResources().getColor(R.color.text_color));
        viewHolder.tvDept.setTextColor(context.getResources().getColor(R.color.text_color));
        viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.text_color));
        // Hidden by default, so only the pending branch shows the pickup code.
        viewHolder.ll_quyao.setVisibility(View.GONE);

        // Three backend statuses map to one label; for example, status "未选店" gives the text 待取药,
        // the orange background, the darker text color and a visible pickup code.
        if ("有效".equals(bean.getStatus()) || "未取药".equals(bean.getStatus()) || "未选店".equals(bean.getStatus())) {//处方状态：有效、未取药、未选店的都为待取药状态
            viewHolder.tvChufangStatus.setText("待取药");
            viewHolder.tvChufangStatus.setBackgroundResource(R.drawable.chufang_info_status_orange_bg);

            viewHolder.tvDiagnosis.setTextColor(context.getResources().getColor(R.color.text_color_value));
            viewHolder.tvHospital.setTextColor(context.getResources().getColor(R.color.text_color_value));
            viewHolder.tvDept.setTextColor(context.getResources().getColor(R.color.text_color_value));
            viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.text_color_value));
            viewHolder.ll_quyao.setVisibility(View.VISIBLE);
        } else if ("作废".equals(bean.getStatus())) {
            viewHolder.tvChufangStatus.setText("已作废");
            viewHolder.tvChufangStatus.setBackgroundResource(R.drawable.chufang_info_status_gray_bg);
        } else if ("失效".equals(bean.getStatus())) {
            viewHolder.tvChufangStatus.setText("已失效");
            viewHolder.tvChufangStatus.setBackgroundResource(R.drawable.chufang_info_status_gray_bg);
        } else if ("已取药".equals(bean.getStatus())) {
            viewHolder.tvChufangStatus.setText("已取药");
            viewHolder.tvChufangStatus.setBackgroundResource(R.drawable.chufang_info_status_green_bg);
        }

    }
}
