/*
 * Lets the user replace their avatar with a camera shot or a gallery image, then crops it, uploads
 * it and saves the new address. Both buttons start activities whose results land in
 * onActivityResult, which sends the image URI to HeadIconCropActivity. The cropped file is shown
 * at once and passed to updateHeaderPic for upload. When the caller passed isUserInfoAll, the
 * uploaded URL goes straight back as the "headpic" result. Otherwise updateIcon stores it on the
 * server and in UserDao and sets headIconStatus, which makes onBackPressed report RESULT_OK.
 * Camera and storage permissions are requested on API 23 and above under request code 100.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.ui.activity.HeadIconCropActivity;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.view.CircularImage;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.LoginResult;
import com.ixdavex.yjy.bean.PictureBean;
import com.ixdavex.yjy.net.MainTask;
import com.ixdavex.yjy.net.UserTask;
import com.ixdavex.yjy.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class UserHeaderPicActivity extends BaseTitleActivity {
    /**
     * Request code for the crop step, distinct from the 203 gallery and 2011 camera codes so
     * onActivityResult can tell the three results apart.
     */
    private static final int REQ_CROP = 30001;
    /**
     * 头像
     */
    private CircularImage ivIcon;
    private Button btnCamera;
    private Button btnAlbum;
    private String iconUrl;
    private String accountId;
    /**
     * Set only after the server accepts the new head picture; onBackPressed turns it into
     * RESULT_OK for the caller.
     */
    private boolean headIconStatus;
    public static final String EXTRA_URL = "url";
    /**
     * Its uri is where the camera writes the photo and is read back when the 2011 result arrives;
     * the same params also build the gallery intent.
     */
    private final CropParams mCropParams = new CropParams();
    /**
     * True when the caller wants only the uploaded URL back, rather than having the profile
     * updated here.
     */
    private boolean isUserInfoAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime permissions exist only from API 23 on; older versions grant them at install.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ).request();
        }
        setContentView(R.layout.activity_user_header_pic);
    }

    @Override
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
    }

    //相关申请权限被拒绝回调方法
    @Override
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards the grant result to PermissionGen, which dispatches to the methods annotated
        // for request code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Reads the caller's extras and the logged-in user id. initData relies on the iconUrl set here
     * to show the current avatar.
     */
    private void initParams() {
        accountId = UserDao.getUserId();
        headIconStatus = false;
        iconUrl = getIntent().getStringExtra(EXTRA_URL);
        isUserInfoAll = getIntent().getBooleanExtra("isUserInfoAll", false);
    }

    @Override
    public void initView() {
        super.initView();
        initParams();
        setTopTxt("更改头像");
        ivIcon = (CircularImage) findViewById(R.id.iv_icon);
        btnCamera = (Button) findViewById(R.id.btn_camera);
        btnAlbum = (Button) findViewById(R.id.btn_album);
    }

    @Override
    public void initListener() {
        super.initListener();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开相机
                final Intent intent = CropImage.buildCaptureIntent(mCropParams.uri);
                // The capture intent writes the photo to mCropParams.uri, so the result handler
                // uses that uri instead of the returned intent.
                startActivityForResult(intent, 2011);

            }
        });
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = CropImage.buildCropFromGalleryIntent(mCropParams);
                startActivityForResult(intent, 203);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        ImageLoader.getInstance().displayImage(iconUrl, ivIcon, ImageLoaderUtil.getUserLargeIconConfig());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on; a cancel or any other result code leaves the screen
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    //相册
                    case 203:
                        // For a gallery pick, the chosen image's URI comes back as the intent's
                        // data.
                        handleCropResult(data.getData(), null, null);
                        break;
                    case 2011:
                        handleCropResult(mCropParams.uri, null, null);
                        break;
                    case REQ_CROP:
                        CropImage.ActivityResult result = CropImage.getActivityResult(data);
                        iconUrl = "file://" + result.getUri().getPath();
                        updateHeaderPic(result.getUri().getPath());
                        ImageLoader.getInstance().displayImage(iconUrl, ivIcon, ImageLoaderUtil.getUserLargeIconConfig());
                        break;
                    default:

                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    /**
     * 跳转到图片剪切界面
     *
     * @param uri
     * @param bitmap
     * @param e
     */
    private void handleCropResult(Uri uri, Bitmap bitmap, Exception e) {
        // Both image sources funnel here. The crop screen answers under REQ_CROP, which brings the
        // cropped image back to onActivityResult.
        final Intent intent = new Intent(UserHeaderPicActivity.this,
                HeadIconCropActivity.class);
        intent.putExtra("CROP_IMAGE_EXTRA_SOURCE", uri);
        this.startActivityForResult(intent, REQ_CROP);
    }

    /**
     * 上传头像
     *
     * @param url
     */
    private void updateHeaderPic(String url) {
        // The wait dialog is shown in onStart and hidden in onFinish, so it covers the whole
        // request.
        MainTask.UploadingPicture(url, new ApiCallBack2<List<PictureBean>>(this) {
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
                // Only the first PictureBean's URL is used, both for display and for the result or
                // profile update that follows.
                ImageLoader.getInstance().displayImage(param.get(0).getUrl(), ivIcon, ImageLoaderUtil.getUserIconConfig());
                // In this mode the profile is not updated here and headIconStatus stays false; the
                // URL goes back to the caller as the "headpic" extra.
                if (isUserInfoAll) {
                    Intent intent = new Intent();
                    intent.putExtra("headpic", param.get(0).getUrl());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    updateIcon(param.get(0).getUrl());
                }
            }
        });
    }

    private void updateIcon(final String url) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("headPic", url);
        UserTask.updateBasicInfo(params, new ApiCallBack2(this) {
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
                // Both the stored head picture and the cached login JSON are updated, so later
                // reads of either see the new URL.
                UserDao.setPatientHeadPic(url);
                LoginResult mLoginResult = GsonUtil.fromJson(UserDao.getPatientInfo(), LoginResult.class);
                // When the cached profile does not parse to an object, a fresh LoginResult is used
                // so the head picture is still saved.
                if (mLoginResult == null) {
                    mLoginResult = new LoginResult();
                }
                mLoginResult.setHeadPic(url);
                UserDao.setPatientInfo(GsonUtil.toJson(mLoginResult));
                headIconStatus = true;
                PopupUtil.toast("更新头像成功");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Without a successful update no result is set here, so the caller gets the default
        // result.
        if (headIconStatus) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }
}
