/*
 * Collects a patient's name and ID card number, prefilled from the values stored in UserDao,
 * checks them locally and sends them through ReviewTask.saveIdCardNo to link a visit card. When
 * the server returns an outpatient number, the number is stored and the screen either hands result
 * code 111 back to its caller or opens ReviewDoctorListActivity with isRight set, then closes.
 * Otherwise a dialog reports that no valid card was found. The launch extra "type" decides which
 * of the two exits is taken.
 */
package com.ixdavex.yjy.ui.activity.review;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.AlertUtil;
import com.ixdavex.bybaselib.util.CommonUtils;
import com.ixdavex.bybaselib.util.IdcardValidator;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.ReviewSaveIdcard;
import com.ixdavex.yjy.net.ReviewTask;

/**
 * Description： 关联就诊卡.
 */
public class ReviewBindActivity extends BaseTitleActivity implements
        View.OnClickListener {

    /**
     * Launches the screen for a result. toWhere travels as the "type" extra, and passing 1 makes a
     * successful bind end with setResult(111) instead of opening the doctor list.
     */
    public static void startForResult(Activity a, int requestCode, int toWhere) {

        a.startActivityForResult(new Intent(a, ReviewBindActivity.class)
                .putExtra("type", toWhere), requestCode);
    }

    protected EditText etName;
    protected EditText etIdcard;
    protected Button button;
    protected ImageView ivNotice;
    private int type = 0;// 1 返回结果给医生列表，其他 打开医生列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review_bind);
        setTopTxt("关联就诊卡");
    }

    @Override
    public void initView() {
        super.initView();
        etName = ((EditText) findViewById(R.id.et_name));
        etIdcard = ((EditText) findViewById(R.id.et_idcard));
        button = ((Button) findViewById(R.id.button));
        button.setOnClickListener(this);
        ivNotice = ((ImageView) findViewById(R.id.iv_notice));
        ivNotice.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Any value other than 1, including the default 0 when the extra is absent, leads to the
        // doctor list after a successful bind.
        type = getIntent().getIntExtra("type", 0);
        etName.setText(UserDao.getPatientName());
        etIdcard.setText(UserDao.getCertificateId());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button) {
            submit();
        } else if (view.getId() == R.id.iv_notice) {
            ReviewNoticeActivity.startToFinish(this, false);
        }

    }

    /**
     * Both checks run before any request. An invalid name or ID number shows a toast and returns,
     * so the server is only called with input that passed both.
     */
    private void submit() {
        final String name = etName.getText().toString().trim();
        final String idcard = etIdcard.getText().toString().trim();

        if (!CommonUtils.isName(name)) {
            PopupUtil.toast("请输入真实姓名");
            return;
        }
        IdcardValidator idcardValidator = new IdcardValidator();
        if (!idcardValidator.isValidatedAllIdcard(idcard)) {
            PopupUtil.toast("请输入正确的身份证号！");
            return;
        }

        ReviewTask.saveIdCardNo(name, idcard,
                new ApiCallBack2<ReviewSaveIdcard>(this) {
                    @Override
                    public void onMsgSuccess(ReviewSaveIdcard param) {
                        super.onMsgSuccess(param);

                        // The entered name and ID number are stored as soon as the call succeeds,
                        // even when no outpatient number comes back and the dialog below is shown
                        // instead.
                        UserDao.setPatientName(name);
                        UserDao.setCertificateId(idcard);

                        if (StringUtils.isNotBlank(param.getOutpatientNumber())) {
                            UserDao.setOutpatientNumber(param
                                    .getOutpatientNumber());

                            // Result code 111 matches what ReviewDoctorListActivity checks,
                            // together with request code 111, before it reloads its header and
                            // list.
                            if (1 == type) {
                                // 从医生列表编辑进入
                                setResult(111);
                            } else {
                                // Opens the list with isRight true, so it fetches doctors directly
                                // instead of saving the ID card a second time.
                                ReviewDoctorListActivity.start(
                                        ReviewBindActivity.this, true);
                            }
                            ReviewBindActivity.this.finish();

                        } else {
                            // 无效就诊卡

                            AlertUtil.showDialog(ReviewBindActivity.this,
                                    "提示", "未找到有效就诊卡，请核对信息是否输入正确。", "取消",
                                    "确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                        }
                                    });
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The wait dialog covers the request from start to end and is closed in
                        // onFinish whatever the outcome.
                        showWaitDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideWaitDialog();
                    }
                });
    }
}
