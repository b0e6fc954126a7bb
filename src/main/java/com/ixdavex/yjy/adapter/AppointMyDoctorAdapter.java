/*
 * Adapter for the user's doctors: each row shows the doctor's picture, name, title, fan count,
 * hospital, department and speciality. It also shows a status button whose label, icon and
 * background follow the doctor's state. Status taps go to the hosting context through
 * OnApplyDoctorRelationListener, and detail taps start the doctor detail screen for a result with
 * REQ_DETAIL. Both taps first record the row in location, which changeItemStatus and
 * updateSingleItem use later, so call those after a tap and before another row is tapped.
 */
package com.ixdavex.yjy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.CustomDoctorBean;
import com.ixdavex.yjy.ui.activity.doctor.DoctorDetailActivity;
import com.ixdavex.yjy.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AppointMyDoctorAdapter extends MyBaseAdapter<CustomDoctorBean, AppointMyDoctorAdapter.Holder> {

    private final Context context;
    private final OnApplyDoctorRelationListener listener;
    //当前操作位置
    private int location;

    //未关注
    public static final String STATUS_UNCONCERNED = "0";
    //在线咨询
    public static final String STATUS_CONSULTATION = "2";
    // "0"----未关注   "1"-----待审核     "2"----关注的   "3"X------不能关注
    public static final String STATUS_CHEKING = "1";
    //是否关注
    //0-未关注  1-申请关注  2-关注中
    public static final String STATUS_REFUSE = "3";
    /**
     * setConcernStatus handles this the same way as STATUS_UNCONCERNED.
     */
    public static final String STATUS_DELETED = "4";

    //医生详情 返回的标示
    public static final int REQ_DETAIL=1000;

    public AppointMyDoctorAdapter(Context context) {
        this.context = context;
        // The context must implement OnApplyDoctorRelationListener, or this cast throws
        // ClassCastException.
        this.listener = (OnApplyDoctorRelationListener) context;
    }

    public interface OnApplyDoctorRelationListener{
        void onApplyDoctorRelation(int position, CustomDoctorBean bean);
    }

    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        Holder holder = new Holder();
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_appoint_doctor, null);
        holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tvFansCount = (TextView) convertView.findViewById(R.id.tv_fans_count);
        holder.tvProfessional = (TextView) convertView.findViewById(R.id.tv_professional);
        holder.tvIntroduction = (TextView) convertView.findViewById(R.id.tv_introduction);
        holder.layoutStatus = convertView.findViewById(R.id.layout_status);
        holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
        holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        holder.layoutDetail = convertView.findViewById(R.id.layout_detail);
        holder.tvHosp = (TextView) convertView.findViewById(R.id.tv_hosp);
        holder.tvDept = (TextView) convertView.findViewById(R.id.tv_dept);
        return new ViewHolderPair<>(convertView, holder);
    }

    @Override
    public void bindView(final CustomDoctorBean customDoctorBean, Holder holder, final int position) {
        ImageLoader.getInstance().displayImage(customDoctorBean.getHeadPic(), holder.ivIcon, ImageLoaderUtil.getDoctorIconConfig());

        // Rows are recycled, so these texts are cleared first; a blank value then leaves them
        // empty instead of showing the previous doctor's data.
        holder.tvName.setText("");
        holder.tvProfessional.setText("");
        holder.tvDept.setText("");
        if (StringUtils.isNotBlank(customDoctorBean.getDoctorName())) {
            holder.tvName.setText(customDoctorBean.getDoctorName());
        }
        if (StringUtils.isNotBlank(customDoctorBean.getTitleName())) {
            holder.tvProfessional.setText(customDoctorBean.getTitleName());
        }
        holder.tvFansCount.setText(customDoctorBean.getFansCount());
        if (StringUtils.isNotBlank(customDoctorBean.getHospName())) {
            holder.tvHosp.setText(customDoctorBean.getHospName());
        } else {
            // A blank hospital shows only the hospital label.
            holder.tvHosp.setText("医院：");
        }
        if (StringUtils.isNotBlank(customDoctorBean.getDeptName())) {
            holder.tvDept.setText(customDoctorBean.getDeptName());
        }
        if (StringUtils.isNotBlank(customDoctorBean.getMemo())) {
            holder.tvIntroduction.setText("擅长：" + customDoctorBean.getMemo());
        } else {
            holder.tvIntroduction.setText("擅长：");
        }

        // Each bind installs a fresh listener that captures this row's position and bean,
        // replacing the one left from a recycled row.
        holder.layoutStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location = position;
                listener.onApplyDoctorRelation(position,customDoctorBean);
            }
        });
        // A custom doctor ("1") always shows the consultation label, whatever its interest status;
        // any other value goes through setConcernStatus.
        if ("1".equals(customDoctorBean.getIsCustomDoctor())) {//在线咨询
            // After nullStrTo0 the cost must parse as a float, or Float.valueOf throws
            // NumberFormatException; e.g. "20" shows the 20元 label and "0" shows the free label.
            if (Float.valueOf(StringUtils.nullStrTo0(customDoctorBean.getCost())) > 0) {
                holder.tvStatus.setText("在线咨询（" + customDoctorBean.getCost() + "元）");
            } else {
                holder.tvStatus.setText("在线咨询(免费)");
            }

            // Communicating doctors get the pressable selector background and the colored icon;
            // others get a plain white background and the grey icon.
            if ("1".equals(customDoctorBean.getIsCommunicate())) {
                holder.layoutStatus.setBackground(context.getResources().getDrawable(R.drawable.listview_selector));
                holder.tvStatus.setSelected(false);
                holder.ivStatus.setImageResource(R.drawable.ic_consult);
            } else {
                holder.layoutStatus.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tvStatus.setSelected(false);
                holder.ivStatus.setImageResource(R.drawable.ic_consult_grey);
            }
        } else {
            setConcernStatus(customDoctorBean.getIsInerested(), customDoctorBean.getCost(), customDoctorBean.getIsCommunicate(), holder);
        }

        holder.layoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location=position;
                // The context must be an Activity to start a screen for a result.
                DoctorDetailActivity.startForResult((Activity) context, customDoctorBean.getDoctorId(), REQ_DETAIL);
            }
        });
    }

    /**
     * Sets the status button's label, selected state, icon and background for a non-custom doctor.
     * isInerested must be non-null, since a switch on a null String throws NullPointerException. A
     * value outside "0" to "4" changes nothing, so the row keeps whatever it showed before
     * recycling.
     */
    private void setConcernStatus(String isInerested, String cost, String isCommunicate, Holder holder) {
        switch (isInerested) {
            case STATUS_UNCONCERNED://未关注
            case STATUS_DELETED://被取消
                holder.layoutStatus.setBackground(context.getResources().getDrawable(R.drawable.listview_selector));
                holder.tvStatus.setText("请求关注");
                holder.tvStatus.setSelected(false);
                holder.ivStatus.setImageResource(R.drawable.ic_heart);
                break;
            case STATUS_CHEKING://待审核
                holder.layoutStatus.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tvStatus.setText("待审核");
                holder.tvStatus.setSelected(true);
                holder.ivStatus.setImageResource(R.drawable.ic_clock);
                break;
            // Same price rule as in bindView, but here a non-communicating doctor also marks the
            // label selected.
            case STATUS_CONSULTATION://在线咨询
                if (Float.valueOf(StringUtils.nullStrTo0(cost)) > 0) {
                    holder.tvStatus.setText("在线咨询（" + cost + "元）");
                } else {
                    holder.tvStatus.setText("在线咨询(免费)");
                }

                if ("1".equals(isCommunicate)) {
                    holder.tvStatus.setSelected(false);
                    holder.ivStatus.setImageResource(R.drawable.ic_consult);
                    holder.layoutStatus.setBackground(context.getResources().getDrawable(R.drawable.listview_selector));
                } else {
                    holder.layoutStatus.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.tvStatus.setSelected(true);
                    holder.ivStatus.setImageResource(R.drawable.ic_consult_grey);
                }
                break;
            case STATUS_REFUSE://不能关注
                holder.layoutStatus.setBackground(context.getResources().getDrawable(R.drawable.listview_selector));
                holder.tvStatus.setText("请求关注");
                holder.tvStatus.setSelected(false);
                holder.ivStatus.setImageResource(R.drawable.ic_heart);
                break;
        }
    }

    //改变操作位置的item状态
    public void changeItemStatus(String status) {
        // Updates only the data of the last tapped row; its views stay as drawn until the next
        // bind or updateSingleItem.
        final CustomDoctorBean bean = getItem(location);
        bean.setIsInerested(status);
    }

    //根据返回的关注状态，更新当前条目
    public void updateSingleItem(ListView listView, String status) {
        // Updates the tapped row's bean and, for a non-custom doctor, restyles its status button
        // in place; nothing happens when the row is scrolled off screen.
        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();
        // Child indices are one past the row's visible index, e.g. location 7 with first visible 5
        // gives childIndex 2 and reads child 3.
        int offset = 1;
        if (location >= firstVisibleItem && location <= lastVisibleItem) {
            final int childIndex = location - firstVisibleItem;
            View v = listView.getChildAt(childIndex + offset);
            // The row view's tag must be a Holder, or this cast fails.
            Holder holder = (Holder) v.getTag();
            CustomDoctorBean bean = getItem(location);
            bean.setIsInerested(status);
            bean = getItem(location);
            // Only rows flagged "0" are restyled; a custom doctor's consultation label does not
            // depend on interest status.
            if ("0".equals(bean.getIsCustomDoctor())) {
                setConcernStatus(status, bean.getCost(), bean.getIsCommunicate(), holder);
            }
        }
    }

    /**
     * Filled once per row view in buildViewAndHolder, then read back in bindView and
     * updateSingleItem.
     */
    class Holder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvFansCount;
        TextView tvProfessional;
        TextView tvIntroduction;
        View layoutStatus;
        ImageView ivStatus;
        TextView tvStatus;
        View layoutDetail;
        TextView tvHosp;//医院
        TextView tvDept;//科室
    }
}
