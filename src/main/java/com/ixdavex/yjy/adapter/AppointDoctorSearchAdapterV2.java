/*
 * Adapter for doctor search results: each row shows a head image, the name with an optional title,
 * the hospital, the department, a speciality note, and either a per-consultation price or a
 * not-yet-open label. Tapping the row opens the detail screen for that doctor's id. ViewHolder
 * looks up every child view once in its constructor, and bindView reuses it for each position.
 */
package com.ixdavex.yjy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.HeadImageUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.CircularImage;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.SearchDoctorBean;
import com.ixdavex.yjy.ui.activity.doctor.DoctorDetailActivity;

import java.text.DecimalFormat;

/**
 * 这是预约搜索医生adapter
 *
 */
public class AppointDoctorSearchAdapterV2 extends MyBaseAdapter<SearchDoctorBean, AppointDoctorSearchAdapterV2.ViewHolder> {

    private final Context context;

    public AppointDoctorSearchAdapterV2(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflates with no parent, so the item root's layout attributes are not applied.
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_doctor_list, null);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair<>(convertView, holder);
    }

    @Override
    public void bindView(final SearchDoctorBean bean, ViewHolder holder, int position) {
        // The default image is set first, so a recycled row does not keep the previous doctor's
        // picture before showDoctor runs.
        holder.ivhead.setImageDrawable(context.getResources().getDrawable(R.drawable.default_head_doctor_men));
        HeadImageUtil.showDoctor(holder.ivhead, bean.getHeadPic(), "");
        // The title is appended after three spaces, and only when both the name and the title are
        // non-blank.
        if (StringUtils.isNotBlank(bean.getDoctorName())) {
            holder.tvdoctorname.setText(bean.getDoctorName() + (StringUtils.isNotBlank(bean.getTitleName()) ? "   " + bean.getTitleName() : ""));
        }
        holder.tvhospname.setText(bean.getHospName());
        holder.tvkeshi.setText(bean.getDeptName());
        holder.tvMemo.setText("擅长：" + bean.getMemo());
        // A "0" flag shows the not-opened text; any other value, including null, shows a price.
        if ("0".equals(bean.getIsCommunicate())) {
            holder.tvtuwenmoney.setText("暂未开通");
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            // A blank fee becomes "0" and the format keeps two decimals, e.g. "12.5" gives
            // ￥12.50元每次 and a blank fee gives ￥0.00元每次; a non-numeric fee makes parseDouble throw
            // NumberFormatException.
            holder.tvtuwenmoney.setText("￥" + df.format(Double.parseDouble(StringUtils.isNotBlank(bean.getChargeFee()) ? bean.getChargeFee() : "0")) + "元每次");
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context from getContext() must be an Activity for this cast to succeed.
                DoctorDetailActivity.start((Activity) getContext(), bean.getDoctorId());
            }
        });
    }


    public class ViewHolder {

        public final CircularImage ivhead;
        public final TextView tvdoctorname;
        public final TextView tvhospname;
        public final TextView tvkeshi;
        public final TextView tvtuwenmoney;
        public final TextView tvMemo;
        public final View root;

        public ViewHolder(View root) {
            this.ivhead = (CircularImage) root.findViewById(R.id.iv_head);
            this.tvdoctorname = (TextView) root.findViewById(R.id.tv_doctorname);
            this.tvhospname = (TextView) root.findViewById(R.id.tv_hosp_name);
            this.tvkeshi = (TextView) root.findViewById(R.id.tv_keshi);
            this.tvMemo = (TextView) root.findViewById(R.id.tv_memo);
            this.tvtuwenmoney = (TextView) root.findViewById(R.id.tv_tuwen_money);
            this.root = root;

        }
    }
}
