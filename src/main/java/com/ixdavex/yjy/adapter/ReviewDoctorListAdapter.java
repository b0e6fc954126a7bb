/*
 * Shows doctors as rows with a head picture, a line with name and department, a line with their
 * speciality, and an online or offline status whose text color follows that status.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.HeadImageUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.ReviewDoctorListBaen;

public class ReviewDoctorListAdapter extends MyBaseAdapter<ReviewDoctorListBaen.DoctorList, ReviewDoctorListAdapter.ViewHolder> {

    private Context context;

    public ReviewDoctorListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.adapter_review_doctor, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair<>(convertView, holder);
    }

    @Override
    public void bindView(ReviewDoctorListBaen.DoctorList bean, ViewHolder holder, int position) {
        // A reused row is reset to the default doctor head before HeadImageUtil.showDoctor gets
        // this doctor's picture, so it does not start from the previous doctor's image.
        holder.ivhead.setImageDrawable(context.getResources().getDrawable(R.drawable.default_head_doctor_men));
        HeadImageUtil.showDoctor(holder.ivhead, bean.getHeadPic(), "");
        // Name and department are joined by two spaces, for example name, two spaces, then
        // department.
        holder.tvName.setText(bean.getDoctorName() + "  " + bean.getDept());
        holder.tvDiagnosis.setText("擅长  " + bean.getGoodAt());
        // Only a value that isEqual matches to "0" counts as offline. Every other value shows 在线
        // in the theme color.
        if (StringUtils.isEqual("0", bean.getIsOnline())) {
            holder.tvStatus.setText("离线");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.hint_color));
        } else {
            holder.tvStatus.setText("在线");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.theme));
        }
    }

    public class ViewHolder {
        public final ImageView ivhead;

        public final TextView tvName;
        public final TextView tvStatus;
        public final TextView tvDiagnosis;
        public final TextView tvDatetime;

        public ViewHolder(View root) {
            ivhead = (ImageView) root.findViewById(R.id.iv_head);
            tvName = (TextView) root.findViewById(R.id.tv_name);
            tvStatus = (TextView) root.findViewById(R.id.tv_status);
            tvDiagnosis = (TextView) root.findViewById(R.id.tv_diagnosis);
            tvDatetime = (TextView) root.findViewById(R.id.tv_datetime);

        }
    }
}
