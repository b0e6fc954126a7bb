/*
 * Shows the details of a prescription that is voided or expired. The prescription id comes from
 * the launching intent in initData, and requestDataFromNet asks PrescriptionTask for the detail.
 * The success callback stores the returned bean in infoBean, and setData then copies its fields
 * into the views that initView looked up. A wait dialog covers the request from start to finish.
 * Tapping the phone text hands its current text to CallPhoneDialog.
 */
package com.ixdavex.yjy.ui.activity.chufang;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.ChufangInfoBean;
import com.ixdavex.yjy.dialog.CallPhoneDialog;
import com.ixdavex.yjy.net.PrescriptionTask;

/**
 * 方　　描述: 处方详情（失效）
 */
public class ChufangInfoActivityShixiao extends BaseTitleActivity implements
		View.OnClickListener {

	protected TextView tvQuyao;
	protected TextView tvQuyaoCode;
	protected TextView tvStatus;
	protected TextView tvEffectiveDate;
	protected TextView tvDisease;
	protected TextView tvDoctor;
	protected TextView tvCreateDate;
	protected TextView tvDrugType;
	protected TextView tvId;
	protected LinearLayout llZuofei;
	protected TextView tvCallphone;

	/**
	 * Read from the "prescription_id" intent extra in initData; it stays null if the extra is
	 * absent.
	 */
	String prescription_id;
	/**
	 * Set only by the success callback. setData reads this field rather than taking a parameter,
	 * so setData must run after the assignment.
	 */
	ChufangInfoBean infoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chufang_info_shixiao);
		setTopTxt("处方详情");

	}

	@Override
	public void initView() {

		tvQuyao = (TextView) findViewById(R.id.tv_quyao);
		tvQuyaoCode = (TextView) findViewById(R.id.tv_quyaoCode);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvEffectiveDate = (TextView) findViewById(R.id.tv_effectiveDate);
		tvDisease = (TextView) findViewById(R.id.tv_disease);
		tvDoctor = (TextView) findViewById(R.id.tv_doctor);
		tvCreateDate = (TextView) findViewById(R.id.tv_createDate);
		tvDrugType = (TextView) findViewById(R.id.tv_drugType);
		tvId = (TextView) findViewById(R.id.tv_id);
		llZuofei = (LinearLayout) findViewById(R.id.ll_zuofei);
		tvCallphone = (TextView) findViewById(R.id.tv_callphone);
		tvCallphone.setOnClickListener(this);
	}

	@Override
	public void initData() {
		prescription_id = getIntent().getStringExtra("prescription_id");
	}

	@Override
	public void requestDataFromNet() {
		super.requestDataFromNet();
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_callphone:
			// Passes whatever text the phone view holds at the moment of the click, so the
			// layout's text is the number handed on.
			CallPhoneDialog.callService(ChufangInfoActivityShixiao.this,
					tvCallphone.getText().toString());
			break;

		default:
			break;
		}
	}

	private void getData() {
		PrescriptionTask.queryAppPrescriptionDetail(prescription_id,
				new ApiCallBack2<ChufangInfoBean>(this) {
					@Override
					public void onMsgSuccess(ChufangInfoBean param) {
						super.onMsgSuccess(param);
						// The bean is stored before setData runs, because setData reads the field
						// and not the callback argument.
						infoBean = param;
						setData();
					}

					@Override
					public void onStart() {
						super.onStart();
						showWaitDialog("正在获取数据");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideWaitDialog();
					}
				});
	}

	private void setData() {
		tvQuyaoCode.setText(infoBean.getCaptcha());
		// The pickup code is shown struck through on this screen. The strike-through flag is
		// added to the existing paint flags.
		tvQuyaoCode.setPaintFlags(tvQuyaoCode.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Only two statuses are handled. 作废 shows 已作废 and reveals the void section, and 失效 shows
		// 已失效 and hides it. Any other status leaves both the status text and the section as the
		// layout set them.
		if ("作废".equals(infoBean.getStatus())) {
			tvStatus.setText("已作废");
			llZuofei.setVisibility(View.VISIBLE);
		} else if ("失效".equals(infoBean.getStatus())) {
			tvStatus.setText("已失效");
			llZuofei.setVisibility(View.GONE);
		}
		// The gray badge is applied whatever the status turned out to be.
		tvStatus.setBackgroundResource(R.drawable.chufang_info_status_gray_bg);
		tvEffectiveDate.setText("有效期至" + infoBean.getInvalidDate());
		tvDisease.setText(infoBean.getDisease());
		tvDoctor.setText(infoBean.getDoctorName() + "  " + infoBean.getDeptName() + "\n"
				+ infoBean.getHospName());
		tvCreateDate.setText(infoBean.getCreateDatetime());
		// The drug count is the size of the returned drug list, so a list of three items shows 3种.
		tvDrugType.setText(infoBean.getPrescriptionDrugList().size() + "种");
		tvId.setText(infoBean.getPrescriptionId());
	}

}
