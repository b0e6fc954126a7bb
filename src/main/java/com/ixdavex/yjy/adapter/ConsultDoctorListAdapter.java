package com.ixdavex.yjy.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.DateStyle;
import com.ixdavex.bybaselib.util.DateUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.CircularImage;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.CustomMyDoctorChat;
import com.ixdavex.yjy.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 会话医生列表
 */
public class ConsultDoctorListAdapter extends MyBaseAdapter<CustomMyDoctorChat, ConsultDoctorListAdapter.Holder> {

    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        Holder holder = new Holder();
        // With a null parent, the layout_* attributes on the item's root view are not applied.
        View convertView = inflater.inflate(R.layout.item_consult_doctor_list, null);
        holder.ivIcon = (CircularImage) convertView.findViewById(R.id.iv_icon);
        holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
        holder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
        holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
        holder.tvMsgCount = (TextView) convertView.findViewById(R.id.tv_msg_count);
        return new ViewHolderPair<>(convertView, holder);
    }

    /**
     * Fills one conversation row with the doctor's head picture, name, department, last message
     * date, a preview of the last message and the unread count.
     */
    @Override
    public void bindView(CustomMyDoctorChat customMyDoctorChat, Holder holder, int position) {
        // A blank picture address uses the default doctor head instead of calling the image
        // loader.
        if (StringUtils.isNotBlank(customMyDoctorChat.getHeadPic()))
            ImageLoader.getInstance().displayImage(customMyDoctorChat.getHeadPic(), holder.ivIcon, ImageLoaderUtil.getDoctorIconConfig());
        else
            holder.ivIcon.setImageResource(R.drawable.default_head_doctor_men);
        holder.tvName.setText(customMyDoctorChat.getDoctorName());
        holder.tvDepartment.setText(customMyDoctorChat.getDeptName());
        // The send time is read only up to the day, so "2020-05-01 10:30" becomes the date
        // "2020-05-01". If parsing fails, the date view keeps whatever text it had before.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(customMyDoctorChat.getSendTime());
            holder.tvDate.setText(DateUtil.DateToString(date, DateStyle.YYYY_MM_DD));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Non-text message types are shown as a bracketed label instead of their content. Type "1"
        // and any code not listed here are shown as HTML content.
        switch (customMyDoctorChat.getMsgType()) {
            case "2":
                holder.tvMsg.setText("【图片】");
                break;
            case "3":
                holder.tvMsg.setText("【语音】");
                break;
            case "4":
                holder.tvMsg.setText("【视频】");
                break;
            case "5":
                holder.tvMsg.setText("【名片】");
                break;
            case "6":
                holder.tvMsg.setText("【病历】");
                break;
            case "7":
                holder.tvMsg.setText("【处方】");
                break;
            case "8":
                holder.tvMsg.setText("【营养品推荐】");
                break;
            case "9":
                holder.tvMsg.setText("【医学微视推荐】");
                break;
            case "10":
                holder.tvMsg.setText("【科研】");
                break;
            case "15":
                holder.tvMsg.setText("【体检】");
                break;
            case "16":
                holder.tvMsg.setText("【医疗器械】");
                break;
            case "17":
                holder.tvMsg.setText("【医学减重】");
                break;
            case "18":
                holder.tvMsg.setText("【减重方案】");
                break;
            case "19":
                holder.tvMsg.setText("【减重处方】");
                break;
            case "20":
                holder.tvMsg.setText("【图文】");
                break;
            case "21":
                holder.tvMsg.setText("【视频通话】");
                break;
            case "1":
            default:
                holder.tvMsg.setText(Html.fromHtml(customMyDoctorChat.getContent()));
                break;
        }

        // The badge is shown only for a count above zero; zero or a negative count hides it.
        int count = Integer.parseInt(StringUtils.nullStrTo0(customMyDoctorChat.getUnReadCount()));
        if (count > 0) {
            holder.tvMsgCount.setVisibility(View.VISIBLE);
            holder.tvMsgCount.setText(count + "");
        } else {
            holder.tvMsgCount.setVisibility(View.GONE);
        }
    }

    class Holder {
        CircularImage ivIcon;
        TextView tvName;
        TextView tvDepartment;
        TextView tvMsg;
        TextView tvDate;
        TextView tvMsgCount;
    }
}
