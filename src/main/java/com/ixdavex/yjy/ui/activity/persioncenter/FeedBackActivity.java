/*
 * 意见反馈 screen that collects text plus pictures picked from the device, then submits them. When any
 * picture is present, submit first uploads the picture paths with MainTask.UploadingPictures. Its
 * success callback turns the returned URLs into sequenced UpdatePictureBean entries and only then
 * posts the feedback with UserTask.updateFeedback. Text-only feedback skips the upload and posts
 * right away with an empty picture list. The feedContent and pictures fields carry data from the
 * button click through the upload callback into the final request, and a successful submission
 * closes the screen.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.adapter.AddPictureAdapter;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.ui.activity.PhotoViewPagerActivity;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.NoScrollGridView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.PictureBean;
import com.ixdavex.yjy.bean.UpdatePictureBean;
import com.ixdavex.yjy.net.MainTask;
import com.ixdavex.yjy.net.UserTask;
import com.ns.mutiphotochoser.utils.ImageChooser;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseTitleActivity {
    private EditText etContent;
    private NoScrollGridView gridView;
    private Button btnSubmit;
    private ImageChooser chooser;
    private AddPictureAdapter adapter;
    private String feedContent;
    private String accountId;
    private String phoneNo;
    /**
     * Filled by the upload callback or cleared on the text-only path, and read by updateFeedback.
     */
    private List<UpdatePictureBean> pictures;

    /**
     * App version name sent with the feedback; stays null if the package lookup fails.
     */
    private String versionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
    }

    private void initParams() {
        pictures=new ArrayList<>();
        chooser = new ImageChooser(3, 2);
        try {
            // Looks up this app's own package; on NameNotFoundException the trace is printed and
            // the version is left unset.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionType=info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Run inside initView so pictures and chooser exist before initListener registers handlers
        // that use them.
        initParams();
        setTopTxt("意见反馈");
        etContent = (EditText) findViewById(R.id.et_content);
        gridView = (NoScrollGridView) findViewById(R.id.gridview);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initListener() {
        super.initListener();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (id >= 0) {
                    // Positions at or beyond the picture count belong to the add tile. For
                    // example, with 3 pictures, positions 0–2 open a preview and position 3 opens
                    // the chooser asking for 8 − 3 = 5 more, 8 being the same value passed to the
                    // AddPictureAdapter constructor.
                    if (position >= adapter.getItemsize()) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Environment.getExternalStorageDirectory())));
                        Logger.i("Test", "点击了" + id);
                        chooser.choosePictureToNumber(FeedBackActivity.this, 8 - adapter.getItemsize());
                    } else {
                        // Adapter items are local file paths, so the scheme is prefixed before
                        // preview.
                        String url = "file://" + adapter.getItem(position);
                        showBigImage(url);
                    }
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedContent = etContent.getText().toString();
                // Blank text with no pictures is rejected. Any picture forces the upload path,
                // even if the text is blank. Text alone goes straight to submission.
                if (StringUtils.isBlank(feedContent)&&adapter.getAllItem().size()<=0) {
                    PopupUtil.toast("请输入内容或添加图片");
                }else if (adapter.getAllItem().size()>0){
                    updatePicture(adapter.getAllItem());
                }else {
                    // Cleared so that no URLs from an earlier upload on this screen are sent with
                    // text-only feedback.
                    pictures.clear();
                    updateFeedback(feedContent);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // User id and login id are read once when the screen's data is set up and reused for every
        // submit.
        accountId = UserDao.getUserId();
        phoneNo = UserDao.getLoginId();
        adapter = new AddPictureAdapter(this, null, true, null, 8);
        adapter.setAddIcon(R.layout.gv_add_camera);
        gridView.setAdapter(adapter);
    }

    /**
     * 进入图片预览viewpager页面
     */
    private void showBigImage(String url) {
        PhotoViewPagerActivity.start(this, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null or empty path list, such as after a cancelled pick, leaves the grid unchanged.
        List<String> paths = chooser.onActivityResult(requestCode, resultCode, data, "");
        if (paths != null && paths.size() > 0) {
            adapter.addList(paths);
        }
    }

    /**
     * 上传图片
     */
    private void updatePicture(List<String> paths) {
        MainTask.UploadingPictures(paths, new ApiCallBack2<List<PictureBean>>(this) {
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

            @Override
            public void onMsgSuccess(List<PictureBean> param) {
                super.onMsgSuccess(param);
                // Rebuilt from scratch on each upload, and fileSeq follows response order. For
                // example, three returned URLs get sequence numbers 0, 1 and 2.
                pictures.clear();
                for(int i=0;i<param.size();i++){
                    UpdatePictureBean bean =new UpdatePictureBean();
                    bean.setFileUrl(param.get(i).getUrl());
                    bean.setFileSeq(i);
                    pictures.add(bean);
                }

                // Feedback is posted only from the upload success path, using the text captured
                // when submit was clicked.
                updateFeedback(feedContent);
            }
        });
    }
    /**
     * 提交用户反馈信息
     */
    private void updateFeedback(String feedContent){
        // On the text-only path, pictures has been cleared beforehand and is sent empty.
        UserTask.updateFeedback(pictures,feedContent, accountId, phoneNo, versionType, new ApiCallBack2<Object>(this) {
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

            @Override
            public void onMsgSuccess(Object param) {
                super.onMsgSuccess(param);
                // The toast is raised after finish, so the confirmation still appears as the
                // screen closes.
                finish();
                PopupUtil.toast("提交成功");
            }
        });
    }
}
