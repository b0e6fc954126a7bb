/*
 * Shows or collects the condition description and up to four pictures for the conversation id
 * passed in the intent. initData calls getConditionInformation first. A successful response
 * switches the screen to read-only mode with the stored text and images, while a failure switches
 * to edit mode with a text box, character counter, picture picker and buttons. Submitting first
 * uploads any chosen pictures through MainTask.UploadingPictures and turns the returned URLs into
 * the pictures list. It then sends text and pictures with addConditionInformation and closes the
 * screen on success. isEdit() builds the adapter, and in edit mode the ImageChooser, so neither
 * exists until getData has answered.
 */
package com.ixdavex.yjy.ui.activity.review;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.adapter.AddPictureAdapter;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.ui.activity.PhotoViewPagerActivity;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.NoScrollGridView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.PictureBean;
import com.ixdavex.yjy.bean.ReviewConditionInfoBean;
import com.ixdavex.yjy.bean.UpdatePictureBean;
import com.ixdavex.yjy.net.MainTask;
import com.ixdavex.yjy.net.ReviewTask;
import com.ns.mutiphotochoser.utils.ImageChooser;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 填写病情信息.
 */
public class ReviewFillInfoActivity extends BaseTitleActivity implements
        View.OnClickListener {
    /**
     * conversationId is the only input; it keys both the lookup in getData and the later
     * submission.
     */
    public static void start(Context context, String conversationId) {
        context.startActivity(new Intent(context, ReviewFillInfoActivity.class)
                .putExtra("conversationId", conversationId));
    }

    protected EditText etInfo;
    protected TextView tvInfo;
    protected TextView tvTextNum;
    protected NoScrollGridView gridview;
    protected Button cancel;
    protected Button submit;
    private AddPictureAdapter adapter;

    /**
     * Caps the grid at four pictures; the picker is only asked for the slots that remain.
     */
    private int maxLimit = 4;
    // 上传得图片
    private List<UpdatePictureBean> pictures;
    protected LinearLayout llButton;
    private String conversationId;// 会话ID

    private ImageChooser chooser;
    private boolean isEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review_fill);
        setTopTxt("病情信息");

    }

    @Override
    public void initView() {
        super.initView();
        etInfo = ((EditText) findViewById(R.id.et_info));
        tvInfo = ((TextView) findViewById(R.id.tv_info));
        tvTextNum = ((TextView) findViewById(R.id.tv_textNum));
        gridview = ((NoScrollGridView) findViewById(R.id.gridview));
        cancel = ((Button) findViewById(R.id.cancel));
        cancel.setOnClickListener(this);
        submit = ((Button) findViewById(R.id.submit));
        submit.setOnClickListener(this);
        llButton = ((LinearLayout) findViewById(R.id.ll_button));
    }

    @Override
    public void initListener() {
        super.initListener();

        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                String strInfo = etInfo.getText().toString().trim();
                // Counts the trimmed text, so "  abc " shows 3/500.
                tvTextNum.setText(strInfo.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Negative ids are ignored. A position at or past the picture count is the add
                // tile: it asks the media scanner to scan external storage, then opens the chooser
                // for maxLimit minus the current pictures, e.g. 4 - 1 = 3 more.
                if (id >= 0) {
                    if (position >= adapter.getItemsize()) {

                        ReviewFillInfoActivity.this
                                .sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(Environment
                                                .getExternalStorageDirectory())));
                        chooser.choosePictureToNumber(
                                ReviewFillInfoActivity.this, maxLimit
                                        - adapter.getItemsize());
                    } else {

                        String path = adapter.getItem(position);
                        if (isEdit) {
                            path = "file://" + adapter.getItem(position);
                        }
                        showBigImage(path);
                    }

                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        conversationId = getIntent().getStringExtra("conversationId");

        // Created before getData so that submit can send an empty list when no pictures were
        // chosen.
        pictures = new ArrayList<UpdatePictureBean>();
        getData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel) {
            finish();
        } else if (view.getId() == R.id.submit) {
            // Blank text stops submission. With pictures present, the upload runs first and submit
            // is called from its success callback, so the text is never sent before the picture
            // URLs are known.
            if (StringUtils.isBlank(etInfo.getText().toString())) {
                PopupUtil.toast("请填写病情信息！");
            } else {
                if (adapter.getAllItem().size() > 0) {
                    updatePicture();
                } else {
                    submit();
                }
            }
        }
    }

    private void showBigImage(String path) {
        PhotoViewPagerActivity.start(this, path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 选择好照片
        List<String> imagePaths = chooser.onActivityResult(requestCode,
                resultCode, data, "");

        if (imagePaths != null && imagePaths.size() > 0) {
            adapter.addList(imagePaths);
        }
    }

    // 上传图片
    private void updatePicture() {
        MainTask.UploadingPictures(adapter.getAllItem(),
                new ApiCallBack2<List<PictureBean>>(this) {
                    @Override
                    public void onMsgSuccess(List<PictureBean> param) {
                        super.onMsgSuccess(param);

                        // Cleared first so a repeated upload does not append URLs twice. Each URL
                        // keeps the index of its response entry as fileSeq, starting at 0.
                        pictures.clear();
                        for (int i = 0; i < param.size(); i++) {
                            UpdatePictureBean updatePictureBean = new UpdatePictureBean();
                            updatePictureBean.setFileUrl(param.get(i).getUrl());
                            updatePictureBean.setFileSeq(i);
                            pictures.add(updatePictureBean);
                        }

                        submit();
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

    // 提交病情信息
    private void submit() {
        // Sends the untrimmed text and whatever pictures holds. The screen closes only on success,
        // so a failed request leaves the input in place for another try.
        ReviewTask.addConditionInformation(conversationId, etInfo.getText()
                        .toString(), pictures,
                new ApiCallBack2(this) {
                    @Override
                    public void onMsgSuccess(Object param) {
                        super.onMsgSuccess(param);
                        PopupUtil.toast("提交成功");
                        finish();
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

    private void getData() {
        ReviewTask.getConditionInformation(conversationId,
                new ApiCallBack2<ReviewConditionInfoBean>(this) {
                    @Override
                    public void onMsgSuccess(ReviewConditionInfoBean param) {
                        super.onMsgSuccess(param);
                        // Existing information switches the screen to read-only. The text is set
                        // on both views, but only tvInfo is visible in that mode.
                        isEdit = false;
                        isEdit();
                        etInfo.setText(param.getInfomation());

                        tvInfo.setText(param.getInfomation());

                        adapter.addList(param.getImgs());

                    }

                    @Override
                    public void onMsgFailure(String errMsg) {
                        // Any failure, including no stored information, is treated as a new entry
                        // and opens edit mode.
                        isEdit = true;
                        isEdit();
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
     * Rebuilds the adapter each time it runs, so it must come before any addList call. Edit mode
     * passes true for both adapter flags and creates the chooser; read-only mode passes false and
     * creates no chooser.
     */
    private void isEdit() {
        if (isEdit) {

            etInfo.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.GONE);
            tvTextNum.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.VISIBLE);

            chooser = new ImageChooser(3, 2);
            adapter = new AddPictureAdapter(this, null, true, true, null,
                    maxLimit);
            gridview.setAdapter(adapter);
        } else {
            etInfo.setVisibility(View.GONE);
            tvInfo.setVisibility(View.VISIBLE);
            tvTextNum.setVisibility(View.GONE);
            llButton.setVisibility(View.GONE);

            adapter = new AddPictureAdapter(this, null, false, false, null,
                    maxLimit);
            gridview.setAdapter(adapter);
        }
    }
}
