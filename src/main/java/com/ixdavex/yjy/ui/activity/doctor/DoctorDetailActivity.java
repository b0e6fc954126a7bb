/*
 * Shows one doctor's profile and opens a chat with that doctor. Callers launch it through start or
 * startForResult, which put the id under the "doctorId" extra. initData reads that id, and getData
 * fetches the detail with DoctorTask and stores it in videoDoctorInfoBean. setInfo then fills the
 * views from that bean. Both the consult button and the fee row call chatWithDoctor, which needs
 * the bean loaded first. initView must run before initData, since initData may hide layoutBottom.
 */
package com.ixdavex.yjy.ui.activity.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.HeadImageUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.CircularImageBorder;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.VideoDoctorInfoBean;
import com.ixdavex.yjy.net.DoctorTask;
import com.ixdavex.yjy.ui.activity.ChatActivity;
import com.hyphenate.easeui.controller.EaseUI;

import java.text.DecimalFormat;

public class DoctorDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    public static void start(Activity mActivity, String id) {
        Intent mIntent = new Intent(mActivity, DoctorDetailActivity.class);
        mIntent.putExtra("doctorId", id);
        mActivity.startActivity(mIntent);
    }

    /**
     * Uses the same extra as start; requcode is passed straight through, so it is the request code
     * the caller's onActivityResult receives.
     */
    public static void startForResult(Activity mActivity, String id, int requcode) {
        Intent mIntent = new Intent(mActivity, DoctorDetailActivity.class);
        mIntent.putExtra("doctorId", id);
        mActivity.startActivityForResult(mIntent, requcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refetch happens here only while ifRefreshData is true; getData clears it at once, so
        // each time the flag is set gives one reload.
        if (ifRefreshData) {
            getData();
        }
    }

    protected Button btnConsult;
    protected LinearLayout layoutBottom;

    protected CircularImageBorder imgHeadPicture;
    protected TextView tvDoctorName;
    protected TextView tvDoctorTitle;
    protected TextView tvDoctorHospital;
    protected TextView tvMome;
    protected TextView tvTuwenMoney;

    protected LinearLayout llTuwen;

    @Override
    public void initView() {
        btnConsult = (Button) findViewById(R.id.btn_consult);
        btnConsult.setOnClickListener(this);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        imgHeadPicture = (CircularImageBorder) findViewById(R.id.img_head_picture);
        tvDoctorName = (TextView) findViewById(R.id.tv_doctorName);
        tvDoctorTitle = (TextView) findViewById(R.id.tv_doctorTitle);
        tvDoctorHospital = (TextView) findViewById(R.id.tv_doctorHospital);
        tvMome = (TextView) findViewById(R.id.tv_mome);
        tvTuwenMoney = (TextView) findViewById(R.id.tv_tuwen_money);
        llTuwen = (LinearLayout) findViewById(R.id.ll_tuwen);
        llTuwen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until the detail request succeeds, because the chat needs the doctor
        // id, name and main user id from the bean.
        if (videoDoctorInfoBean == null) {
            return;
        }
        if (v.getId() == R.id.btn_consult) {
            chatWithDoctor(videoDoctorInfoBean.getDoctorId(), videoDoctorInfoBean.getDoctorName(), videoDoctorInfoBean.getMainUserId());
        } else if (v.getId() == R.id.ll_tuwen) {
            chatWithDoctor(videoDoctorInfoBean.getDoctorId(), videoDoctorInfoBean.getDoctorName(), videoDoctorInfoBean.getMainUserId());
        }
    }

    private String doctorId;
    /**
     * Marks that the detail should be fetched again on the next onResume; getData resets it to
     * false.
     */
    private boolean ifRefreshData;
    private VideoDoctorInfoBean videoDoctorInfoBean;

    @Override
    public void initData() {
        super.initData();
        setTopTxt("医生详情");
        // The bottom bar is hidden only when "hide_bottom" is present and true; a missing or false
        // extra leaves it shown.
        if (getIntent().hasExtra("hide_bottom")) {
            if (getIntent().getBooleanExtra("hide_bottom", false)) {
                layoutBottom.setVisibility(View.GONE);
            }
        }
        doctorId = getIntent().getStringExtra("doctorId");
        getData();
    }

    private void getData() {
        ifRefreshData = false;
        // The wait dialog spans onStart to onFinish. Only a successful message replaces the bean
        // and redraws, so any other outcome leaves the previous bean and views as they were.
        DoctorTask.getViewDoctorDetail(doctorId, new ApiCallBack2<VideoDoctorInfoBean>(this) {

            @Override
            public void onMsgSuccess(VideoDoctorInfoBean param) {
                super.onMsgSuccess(param);
                videoDoctorInfoBean = param;
                setInfo();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    /**
     * Reads videoDoctorInfoBean directly, so it is only called after onMsgSuccess has set it.
     * Later steps overwrite the fee text and button state set earlier, so the isCommunicate branch
     * at the end decides what the user sees.
     */
    private void setInfo() {
        HeadImageUtil.showDoctor(imgHeadPicture, videoDoctorInfoBean.getHeadPic(), "男");
        tvDoctorName.setText(videoDoctorInfoBean.getDoctorName());
        tvDoctorTitle.setText(videoDoctorInfoBean.getTitleName());
        // Hospital and department are joined by a full-width space; a null part appears as the
        // text "null" through string concatenation.
        tvDoctorHospital.setText(videoDoctorInfoBean.getHospName() + "　" + videoDoctorInfoBean.getDeptName());
        if (StringUtils.isNotBlank(videoDoctorInfoBean.getMemo())) {
            tvMome.setText(videoDoctorInfoBean.getMemo());
        } else {
            tvMome.setText("无");
        }
        if ("1".equals(videoDoctorInfoBean.getIsCommunicate())) {
            btnConsult.setEnabled(true);
        } else {
            btnConsult.setEnabled(false);
        }
        if (videoDoctorInfoBean != null) {
            if (Float.valueOf(StringUtils.nullStrTo0(videoDoctorInfoBean.getChargeFee())) > 0) {
                tvTuwenMoney.setText(videoDoctorInfoBean.getChargeFee() + "元/次");
            } else {
                tvTuwenMoney.setText("在线咨询(免费)");
            }
        } else {
            tvTuwenMoney.setText("在线咨询(免费)");
        }
        // A blank isCommunicate is written back into the bean as "0", so it counts as not opened
        // both here and for any later reader of the bean.
        if (StringUtils.isBlank(videoDoctorInfoBean.getIsCommunicate())) {
            videoDoctorInfoBean.setIsCommunicate("0");//没有该字段 默认为0 未开通
        }
        if ("0".equals(videoDoctorInfoBean.getIsCommunicate())) {
            tvTuwenMoney.setText("暂未开通");//没有开通不能图文咨询
            btnConsult.setEnabled(false);
        } else {
            // For any value other than "0", the fee, or "0" when blank, is formatted to two
            // decimals and the button is enabled. For example, "12.5" shows 12.50元/次 and "" shows
            // 0.00元/次.
            DecimalFormat dftwo = new DecimalFormat("0.00");
            tvTuwenMoney.setText(dftwo.format(Double.parseDouble(StringUtils.isNotBlank(videoDoctorInfoBean.getChargeFee()) ? videoDoctorInfoBean.getChargeFee() : "0")) + "元/次");
            btnConsult.setEnabled(true);
        }
    }



    /**
     * userId is the doctor id and ixdavex_userId the doctor's main user id, passed to ChatActivity
     * under those extra keys.
     */
    private void chatWithDoctor(String userId, String userName, String ixdavex_userId) {
        // EaseUI is initialised with this activity and given the patient id as current user name
        // before ChatActivity is started.
        EaseUI.getInstance().init(this);
        EaseUI.getInstance().setCurrentUserName(UserDao.getPatientId());
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("ixdavex_userId", ixdavex_userId);
        intent.putExtra("userName", userName);
        startActivity(intent);
    }

}
