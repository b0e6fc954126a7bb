/*
 * Shows the details of a prescription whose drugs have been picked up. initView binds the views,
 * initData reads the prescription id from the intent and attaches an empty drug adapter to the
 * non-scrolling list, and requestDataFromNet fetches the detail through PrescriptionTask. The
 * success callback keeps the bean, and setData fills the texts and hands the drug list to the
 * adapter. The adapter must therefore exist before the response arrives. A wait dialog is shown
 * while the request runs.
 */
package com.ixdavex.yjy.ui.activity.chufang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.view.NoScrollListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.ChufangInfoDrugAdapter2;
import com.ixdavex.yjy.bean.ChufangInfoBean;
import com.ixdavex.yjy.dialog.CallPhoneDialog;
import com.ixdavex.yjy.net.PrescriptionTask;

/**
 * 方　　描述: 处方详情（已取药）
 */
public class ChufangInfoActivityYiquyao extends BaseTitleActivity implements
		View.OnClickListener {

	protected TextView tvDisease;
	protected TextView tvDrugstore;
	protected TextView tvTakeDrugDate;
	protected TextView tvStatus;
	protected TextView tvDrugnum;
	protected TextView tvDoctor;
	protected TextView tvCreateDate;
	protected TextView tvId;
	protected TextView tvCallphone;
	protected NoScrollListView lvDrug;
	protected TextView tvPrice;

	String prescription_id;
	ChufangInfoBean infoBean;
	/**
	 * Created in initData and filled only in setData with the prescription's drug list.
	 */
	private ChufangInfoDrugAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chufang_info_yiquyao);
		setTopTxt("处方详情");
	}

	@Override
	public void initView() {

		tvDisease = (TextView) findViewById(R.id.tv_disease);
		tvDrugstore = (TextView) findViewById(R.id.tv_drugstore);
		tvTakeDrugDate = (TextView) findViewById(R.id.tv_takeDrugDate);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvDrugnum = (TextView) findViewById(R.id.tv_drugnum);
		lvDrug = (NoScrollListView) findViewById(R.id.lv_drug);
		tvDoctor = (TextView) findViewById(R.id.tv_doctor);
		tvCreateDate = (TextView) findViewById(R.id.tv_createDate);
		tvId = (TextView) findViewById(R.id.tv_id);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvCallphone = (TextView) findViewById(R.id.tv_callphone);
		tvCallphone.setOnClickListener(this);
	}

	@Override
	public void initData() {
		prescription_id = getIntent().getStringExtra("prescription_id");
		// The adapter is created and attached before any data exists, so setData can feed it
		// directly when the response arrives.
		adapter = new ChufangInfoDrugAdapter2(this);
		lvDrug.setAdapter(adapter);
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
			CallPhoneDialog.callService(ChufangInfoActivityYiquyao.this,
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
						// Stored first because setData reads infoBean instead of taking the bean
						// as an argument.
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
		tvDisease.setText(infoBean.getDisease());
		tvDrugstore.setText(infoBean.getDrugstoreName());
		tvTakeDrugDate.setText(infoBean.getTakeDrugDate());
		// The status here is fixed text with a green badge and is not read from the bean.
		tvStatus.setText("已取药");
		tvStatus.setBackgroundResource(R.drawable.chufang_info_status_green_bg);
		// The count is 共 plus the list size, so five drugs give 共5种. The same list then fills the
		// adapter at the end of this method.
		tvDrugnum.setText("共" + infoBean.getPrescriptionDrugList().size() + "种");
		tvDoctor.setText(infoBean.getDoctorName() + "  " + infoBean.getDeptName() + "\n"
				+ infoBean.getHospName());
		tvCreateDate.setText(infoBean.getCreateDatetime());
		tvId.setText(infoBean.getPrescriptionId());
		// The fee string is shown exactly as returned, with no formatting.
		tvPrice.setText(infoBean.getFee());
		adapter.addAll(infoBean.getPrescriptionDrugList());
	}

}
