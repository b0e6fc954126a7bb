/*
 * Shows the details of one prescription that is waiting to be collected. initData reads the
 * prescription id from the launching intent and attaches the drugstore adapter. requestDataFromNet
 * then fetches the detail while a wait dialog is up, and on success setData fills the fields and
 * the drugstore list from the response. Tapping the phone text opens a call dialog with that
 * number.
 */
package com.ixdavex.yjy.ui.activity.chufang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.view.NoScrollListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.ChufangInfoDrugstoreAdapter;
import com.ixdavex.yjy.bean.ChufangInfoBean;
import com.ixdavex.yjy.dialog.CallPhoneDialog;
import com.ixdavex.yjy.net.PrescriptionTask;

public class ChufangInfoActivityDaiquyao extends BaseTitleActivity implements View.OnClickListener {
    protected TextView tvQuyaoCode;
    protected TextView tvStatus;
    protected TextView tvEffectiveDate;
    protected TextView tvDisease;
    protected TextView tvDoctor;
    protected TextView tvCreateDate;
    protected TextView tvDrugType;
    protected TextView tvId;
    protected TextView tvPrice;
    protected NoScrollListView lvDrugstore;
    protected TextView tvCallphone;
    /**
     * Read in initData from the "prescription_id" extra; it stays null if the extra is absent and
     * is then sent in the query as is.
     */
    String prescription_id;

    ChufangInfoBean infoBean;
    private ChufangInfoDrugstoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chufang_info_daiquyao);
        setTopTxt("处方详情");
    }

    @Override
    public void initView() {
        tvQuyaoCode = (TextView) findViewById(R.id.tv_quyaoCode);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvEffectiveDate = (TextView) findViewById(R.id.tv_effectiveDate);
        tvDisease = (TextView) findViewById(R.id.tv_disease);
        tvDoctor = (TextView) findViewById(R.id.tv_doctor);
        tvCreateDate = (TextView) findViewById(R.id.tv_createDate);
        tvDrugType = (TextView) findViewById(R.id.tv_drugType);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        lvDrugstore = (NoScrollListView) findViewById(R.id.lv_drugstore);
        tvCallphone = (TextView) findViewById(R.id.tv_callphone);

        tvCallphone.setOnClickListener(this);

    }

    @Override
    public void initData() {
        prescription_id = getIntent().getStringExtra("prescription_id");
        adapter = new ChufangInfoDrugstoreAdapter(this);
        lvDrugstore.setAdapter(adapter);
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        getData();
    }

    @Override
    public void onClick(View v) {
        // The number dialled is whatever text tvCallphone currently shows; setData never changes
        // it.
        if (v.getId() == R.id.tv_callphone) {
            CallPhoneDialog.callService(ChufangInfoActivityDaiquyao.this, tvCallphone.getText().toString());
        }
    }

    private void getData() {
        PrescriptionTask.queryAppPrescriptionDetail(prescription_id, new ApiCallBack2<ChufangInfoBean>(this) {
            @Override
            public void onMsgSuccess(ChufangInfoBean param) {
                super.onMsgSuccess(param);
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

    /**
     * Needs infoBean from a successful response. The status label is always the fixed "待取药" text
     * with the orange background, whatever the response holds. The drug count is the size of the
     * drug list, so three drugs show "3种", and the fee gets "元" appended.
     */
    private void setData() {
        tvQuyaoCode.setText(infoBean.getCaptcha());
        tvStatus.setText("待取药");
        tvStatus.setBackgroundResource(R.drawable.chufang_info_status_orange_bg);
        tvEffectiveDate.setText("有效期至" + infoBean.getInvalidDate());
        tvDisease.setText(infoBean.getDisease());
        tvDoctor.setText(infoBean.getDoctorName() + "  " + infoBean.getDeptName() + "\n" + infoBean.getHospName());
        tvCreateDate.setText(infoBean.getCreateDatetime());
        tvDrugType.setText(infoBean.getPrescriptionDrugList().size() + "种");
        tvId.setText(infoBean.getPrescriptionId());
        tvPrice.setText(infoBean.getFee() + "元");
        // Adds the response's drugstores to the list adapter.
        adapter.addAll(infoBean.getDrugstoreList());
    }
}
