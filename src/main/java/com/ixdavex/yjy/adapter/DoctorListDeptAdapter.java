/*
 * Fills doctor rows showing the avatar, the name with title, the hospital, the department, the
 * specialty and the picture-and-text consultation fee. The constructor gets the shared ImageLoader
 * and builds avatar display options that use the default male doctor head. bindView first sets
 * that default head and then passes the head picture URL and sex to HeadImageUtil.showDoctor. The
 * fee text is chosen by the isCommunicate flag, and a blank fee is treated as zero.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.ixdavex.yjy.bean.DoctorListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * 某科室或某疾病的医生列表
 */
public class DoctorListDeptAdapter extends MyBaseAdapter<DoctorListBean, DoctorListDeptAdapter.Holder> {

	 private final DisplayImageOptions options_head;
	 private final Context context;
	 private final ImageLoader imageLoader;

	 public DoctorListDeptAdapter(Context context) {
	        this.context = context;

	        imageLoader = ImageLoader.getInstance();
	        // The same default head covers empty URIs, failures and loading. RGB_565 uses two
	        // bytes per pixel instead of four, at the cost of alpha.
	        options_head = new DisplayImageOptions.Builder()
	                .showImageForEmptyUri(R.drawable.default_head_doctor_men)
	                .showImageOnFail(R.drawable.default_head_doctor_men)
	                .showImageOnLoading(R.drawable.default_head_doctor_men)
	                .cacheInMemory(true)
	                .cacheOnDisc(true)
	                .considerExifParams(true)
	                .bitmapConfig(Bitmap.Config.RGB_565)
	                .build();
	    }
	 
	public class Holder{
		public final CircularImage ivhead;// 医生头像
		public final TextView tvdoctorname;// 医生姓名
		public final TextView tvhospname;// 医院名称
		public final TextView tvkeshi;// 科室
        public final TextView tvMemo;// 擅长
        public final TextView tvtuwenmoney;// 图文会话支付金额
		public final View root;
		public Holder(View root) {
			super();
			this.ivhead = (CircularImage) root.findViewById(R.id.iv_head);
			this.tvdoctorname = (TextView) root.findViewById(R.id.tv_doctorname);
			this.tvhospname = (TextView) root.findViewById(R.id.tv_hosp_name);
			this.tvkeshi = (TextView) root.findViewById(R.id.tv_keshi);
            this.tvMemo = (TextView) root.findViewById(R.id.tv_memo);
            this.tvtuwenmoney = (TextView) root.findViewById(R.id.tv_tuwen_money);
			this.root = root;
		}
	}

	@Override
	public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
		// Inflated with a null root, so the row root's layout_ attributes from the XML are not
		// applied.
		View view = inflater.inflate(R.layout.adapter_doctor_list, null);
		Holder holder = new Holder(view);
		return new ViewHolderPair<>(view, holder);
	}

	@Override
	public void bindView(DoctorListBean bean, Holder holder, int position) {
        // The default head is set first so the view does not keep an image from an earlier bind.
        // HeadImageUtil.showDoctor is then given the URL and sex.
        holder.ivhead.setImageDrawable(context.getResources().getDrawable(R.drawable.default_head_doctor_men));
		HeadImageUtil.showDoctor(holder.ivhead, bean.getHeadPic(), bean.getDoctorSex());
		// Name and title share one TextView, separated by four spaces.
		holder.tvdoctorname.setText(bean.getUserName() + "    " +  bean.getTitleName());
		holder.tvhospname.setText(bean.getHospName());
		holder.tvkeshi.setText(bean.getDeptName());
        holder.tvMemo.setText("擅长：" + bean.getMemo());
        // Only the exact string "0" means not opened; any other value, including null, goes to the
        // fee branch.
        if("0".equals(bean.getIsCommunicate())) {
            holder.tvtuwenmoney.setText("暂未开通");
        }else {
            DecimalFormat df = new DecimalFormat("0.00");
            // A blank fee becomes "0" so parseDouble gets a number. For example, "12.5" shows
            // ￥12.50元每次 and blank shows ￥0.00元每次. A non-blank, non-numeric fee throws
            // NumberFormatException.
            holder.tvtuwenmoney.setText("￥" + df.format(Double.parseDouble(StringUtils.isNotBlank(bean.getChargeFee()) ? bean.getChargeFee() : "0")) + "元每次");
        }
	}
}
