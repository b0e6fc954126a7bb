/*
 * Binds video appointment records to list rows. Each row shows the schedule date with its weekday,
 * the time slot, hospital, department, doctor, title and fee. It also shows a status label, a
 * colored title bar and up to two buttons, all chosen from the record's appointment-date, pay,
 * appointment and evaluation codes. Button clicks go through small inner OnClickListener classes
 * that capture the record and its position at bind time and forward them to the
 * VideoRecordListener given to the constructor. bindView first resets the second button, the
 * status label and both click listeners, so nothing set by an earlier bind of the same holder
 * carries over.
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
import com.ixdavex.yjy.bean.VideoRecordBean;
import com.ixdavex.yjy.listener.VideoRecordListener;
import com.ixdavex.yjy.utils.DatesUtils;

public class VideoRecordAdapter extends MyBaseAdapter<VideoRecordBean, VideoRecordAdapter.ViewHolder> {

    /**
     * Used only to look up the drawables and colors for the title bar and the status text.
     */
    private final Context context;
    /**
     * May be null; every click listener checks it before forwarding, so with a null listener the
     * buttons do nothing.
     */
    private final VideoRecordListener listener;

    public VideoRecordAdapter(Context context, VideoRecordListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated with a null root, so this call does not apply the layout parameters declared on
        // the XML root.
        final View convertView = inflater.inflate(R.layout.adapter_video_record, null);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair<>(convertView, holder);
    }

    /**
     * The branches are tried in order and the first match wins. Appointment date "2" with pay
     * status "3" or "4" gives 已退号, appointment date "3" gives 已过期, and otherwise the pay status
     * decides. Example: appointDate "3" with payStatus "1" shows the gray 已过期 row, not 待付款,
     * because the date check comes first.
     */
    @Override
    public void bindView(VideoRecordBean videoRecordBean, final VideoRecordAdapter.ViewHolder holder, final int position) {
        // 设置标题信息
        holder.tvdate.setText(DatesUtils.getWeekXingQi(videoRecordBean.getScheduleDateS()) + "  " + videoRecordBean.getScheduleDateS());
        // Slot begin and end values are joined with a hyphen exactly as the bean returns them,
        // with no formatting.
        holder.tvtime.setText(videoRecordBean.getSlotBeginDate() + "-" + videoRecordBean.getSlotEndDate());
        holder.tvhosp.setText(videoRecordBean.getHospName());
        holder.tvdept.setText(videoRecordBean.getDeptName());
        holder.tvdoctorname.setText(videoRecordBean.getDoctorName());
        holder.tvtitle.setText(videoRecordBean.getTitleName());
        // The fee passes through StringUtils.getMoneyType before display.
        holder.tvmoney.setText(StringUtils.getMoneyType(videoRecordBean.getDiagnoseFee()));
        // These are the defaults for every state: second button hidden and status label shown.
        // Only the evaluable 已结束 branch and the 未开始 branch change them.
        holder.tvbtncomein.setVisibility(View.GONE);
        holder.tvstatus.setVisibility(View.VISIBLE);

        // Both listeners are cleared first. A branch that attaches none, such as pay status "2"
        // with an appointment status outside 1 to 3, then leaves buttons that do nothing when
        // clicked.
        holder.tvbtncomein.setOnClickListener(null);
        holder.tvbtn.setOnClickListener(null);
        //设置按钮  设置标题背景
        if ("2".equals(videoRecordBean.getAppointDate()) && ("3".equals(videoRecordBean.getPayStatus()) || "4".equals(videoRecordBean.getPayStatus()))) {
            // Gray title bar, a gray 已退号 label and a 再次预约 button that reports ReAppointment.
            holder.lltitleb.setBackground(context.getResources().getDrawable(R.drawable.video_title_gray_bg));
            holder.tvstatus.setText("已退号");
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.bg_video_gray));
            holder.tvbtn.setText("再次预约");
            holder.tvbtn.setOnClickListener(new ReAppointmentListener(videoRecordBean, holder, position));

        } else if ("3".equals(videoRecordBean.getAppointDate())) {
            // Appointment date "3" is tested before any pay status, so it overrides both unpaid
            // and paid records.
            holder.lltitleb.setBackground(context.getResources().getDrawable(R.drawable.video_title_gray_bg));
            holder.tvstatus.setText("已过期");
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.bg_video_gray));
            holder.tvbtn.setText("再次预约");
            holder.tvbtn.setOnClickListener(new ReAppointmentListener(videoRecordBean, holder, position));
        } else if ("1".equals(videoRecordBean.getPayStatus())) {
            // Pay status "1": blue title bar, a 待付款 label, and the main button routes to
            // listener.pay through PayListener.
            holder.lltitleb.setBackground(context.getResources().getDrawable(R.drawable.video_title_bg));
            holder.tvstatus.setText("待付款");
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.text_video_blue));
            holder.tvbtn.setText("去支付");
            holder.tvbtn.setOnClickListener(new PayListener(videoRecordBean, holder, position));

        } else if ("2".equals(videoRecordBean.getPayStatus())) {
            // Pay status "2" splits on appointment status "3", "1" or "2". Any other value sets no
            // title, label or button text in this block; only the resets above apply.
            if ("3".equals(videoRecordBean.getAppointStatus())) {
                holder.lltitleb.setBackground(context.getResources().getDrawable(R.drawable.video_title_gray_bg));
                holder.tvstatus.setText("已结束");
                holder.tvstatus.setTextColor(context.getResources().getColor(R.color.bg_video_gray));
                holder.tvbtn.setText("再次预约");
                holder.tvbtn.setOnClickListener(new ReAppointmentListener(videoRecordBean, holder, position));
                // Evaluation status "1" replaces the 已结束 label with a visible 就诊评价 button.
                // Otherwise only the label and the 再次预约 button show.
                if ("1".equals(videoRecordBean.getEvaluateStatus())) {
                    holder.tvbtncomein.setText("就诊评价");
                    holder.tvbtncomein.setVisibility(View.VISIBLE);
                    holder.tvbtncomein.setOnClickListener(new VisitingEvaluationListener(videoRecordBean, holder, position));
                    holder.tvstatus.setVisibility(View.GONE);
                }
            } else if ("1".equals(videoRecordBean.getAppointStatus())) {
                // Appointment status "1" shows both buttons, 申请退号 on the main one and 进入诊室 on the
                // second, and hides the status label.
                holder.lltitleb.setBackground(context.getResources().getDrawable(R.drawable.video_title_bg));
                holder.tvstatus.setText("未开始");
                holder.tvstatus.setTextColor(context.getResources().getColor(R.color.text_video_blue));
                holder.tvbtn.setText("申请退号");
                holder.tvbtn.setOnClickListener(new BackNumberListener(videoRecordBean, holder, position));
                holder.tvbtncomein.setText("进入诊室");
                holder.tvbtncomein.setOnClickListener(new EnterConsultingRoomListener(videoRecordBean, holder, position));
                holder.tvbtncomein.setVisibility(View.VISIBLE);
                holder.tvstatus.setVisibility(View.GONE);
            } else if ("2".equals(videoRecordBean.getAppointStatus())) {
                // Appointment status "2" keeps the 进行中 label visible and puts 进入诊室 on the main
                // button; the second button stays hidden.
                holder.lltitleb.setBackground(context.getResources().getDrawable(R.drawable.video_title_bg));
                holder.tvstatus.setText("进行中");
                holder.tvstatus.setTextColor(context.getResources().getColor(R.color.text_video_blue));
                holder.tvbtn.setText("进入诊室");
                holder.tvbtn.setOnClickListener(new EnterConsultingRoomListener(videoRecordBean, holder, position));
            }
        } else if ("5".equals(videoRecordBean.getPayStatus())) {
            // Pay status "5" renders the same gray 已过期 row as the appointment-date "3" branch.
            holder.lltitleb.setBackground(context.getResources().getDrawable(R.drawable.video_title_gray_bg));
            holder.tvstatus.setText("已过期");
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.bg_video_gray));
            holder.tvbtn.setText("再次预约");
            holder.tvbtn.setOnClickListener(new ReAppointmentListener(videoRecordBean, holder, position));
        } else {
            // Any other combination, including null codes (equals on a literal is simply false),
            // also falls back to the gray 已过期 row with 再次预约.
            holder.lltitleb.setBackground(context.getResources().getDrawable(R.drawable.video_title_gray_bg));
            holder.tvstatus.setText("已过期");
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.bg_video_gray));
            holder.tvbtn.setText("再次预约");
            holder.tvbtn.setOnClickListener(new ReAppointmentListener(videoRecordBean, holder, position));
        }

    }


    /**
     * Handler for every 再次预约 button. It keeps the record and position from bind time and passes
     * them to listener.ReAppointment.
     */
    class ReAppointmentListener implements View.OnClickListener {

        final VideoRecordBean bean;
        final VideoRecordAdapter.ViewHolder holder;
        final int position;

        public ReAppointmentListener(VideoRecordBean bean, VideoRecordAdapter.ViewHolder holder, int position) {
            this.bean = bean;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.ReAppointment(bean, position);
            }
        }
    }

    /**
     * Attached only in the 待付款 state; passes the bound record and position to listener.pay.
     */
    class PayListener implements View.OnClickListener {

        final VideoRecordBean bean;
        final VideoRecordAdapter.ViewHolder holder;
        final int position;

        public PayListener(VideoRecordBean bean, VideoRecordAdapter.ViewHolder holder, int position) {
            this.bean = bean;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.pay(bean, position);
            }
        }
    }

    /**
     * Serves both the second button (appointment status "1") and the main button (appointment
     * status "2"); forwards to EnterConsultingRoom.
     */
    class EnterConsultingRoomListener implements View.OnClickListener {

        final VideoRecordBean bean;
        final VideoRecordAdapter.ViewHolder holder;
        final int position;

        public EnterConsultingRoomListener(VideoRecordBean bean, VideoRecordAdapter.ViewHolder holder, int position) {
            this.bean = bean;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.EnterConsultingRoom(bean, position);
            }
        }
    }

    /**
     * Attached only for 申请退号 in the 未开始 state; forwards to BackNumber.
     */
    class BackNumberListener implements View.OnClickListener {

        final VideoRecordBean bean;
        final VideoRecordAdapter.ViewHolder holder;
        final int position;

        public BackNumberListener(VideoRecordBean bean, VideoRecordAdapter.ViewHolder holder, int position) {
            this.bean = bean;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.BackNumber(bean, position);
            }
        }
    }

    //就诊评价
    class VisitingEvaluationListener implements View.OnClickListener {

        final VideoRecordBean bean;
        final VideoRecordAdapter.ViewHolder holder;
        final int position;

        public VisitingEvaluationListener(VideoRecordBean bean, VideoRecordAdapter.ViewHolder holder, int position) {
            this.bean = bean;
            this.holder = holder;
            this.position = position;
        }

        /**
         * Attached only when a paid, finished record has evaluation status "1"; forwards to
         * VisitingEvaluation.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.VisitingEvaluation(bean, position);
            }
        }
    }


    /**
     * Holds the row's views, looked up once when the row is built. Each id must exist in
     * adapter_video_record, or findViewById returns null and bindView throws on that field.
     */
    public class ViewHolder {

        public final View root;

        public final TextView tvdate;
        public final TextView tvtime;
        /**
         * Title bar whose background bindView switches between video_title_bg and
         * video_title_gray_bg by state.
         */
        public final LinearLayout lltitleb;
        public final TextView tvtitle;
        public final TextView tvdoctorname;
        public final TextView tvhosp;
        public final TextView tvdept;
        public final TextView tvmoney;
        public final TextView tvstatus;
        /**
         * Secondary button, hidden by default and shown only for 进入诊室 or 就诊评价.
         */
        public final TextView tvbtncomein;
        public final TextView tvbtn;

        public ViewHolder(View view) {
            this.tvdate = (TextView) view.findViewById(R.id.tv_date);
            this.tvtime = (TextView) view.findViewById(R.id.tv_time);
            this.lltitleb = (LinearLayout) view.findViewById(R.id.ll_title_b);
            this.tvtitle = (TextView) view.findViewById(R.id.tv_title);
            this.tvdoctorname = (TextView) view.findViewById(R.id.tv_doctorname);
            this.tvhosp = (TextView) view.findViewById(R.id.tv_hosp);
            this.tvdept = (TextView) view.findViewById(R.id.tv_dept);
            this.tvmoney = (TextView) view.findViewById(R.id.tv_money);
            this.tvstatus = (TextView) view.findViewById(R.id.tv_status);
            this.tvbtncomein = (TextView) view.findViewById(R.id.tv_btn_comein);
            this.tvbtn = (TextView) view.findViewById(R.id.tv_btn);


            this.root = view;
        }
    }
}
