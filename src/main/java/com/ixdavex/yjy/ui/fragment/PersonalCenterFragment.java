/*
 * Runs the personal-center screen. It shows the user's name, avatar, customer-service number,
 * cache size and app version, all read from UserDao, and sends each tap to a screen, dialog or
 * action. initView binds the views and registers the fragment as their click listener. initData
 * shows or hides the customer-service row, and onResume refreshes the name and, while the
 * inherited ifRefreshData flag is set, the rest of the profile. Logging out goes through a confirm
 * dialog, then a server request; on success it clears local login state and chat sessions,
 * broadcasts a LoginEvent and opens the login screen.
 */
package com.ixdavex.yjy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppManager;
import com.ixdavex.bybaselib.app.MyApplication;
import com.ixdavex.bybaselib.base.BaseFragment;
import com.ixdavex.bybaselib.event.LoginEvent;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.AlertUtil;
import com.ixdavex.bybaselib.util.LoginJumpUtil;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.util.TDevice;
import com.ixdavex.bybaselib.view.CircularImage;
import com.ixdavex.bybaselib.view.alertView.AlertOnItemClickListener;
import com.ixdavex.bybaselib.view.alertView.MyAlertView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.app.BYConstans;
import com.ixdavex.yjy.dialog.CallPhoneDialog;
import com.ixdavex.yjy.dialog.ShareDialog;
import com.ixdavex.yjy.net.LoginTask;
import com.ixdavex.yjy.ui.activity.LoginActivity;
import com.ixdavex.yjy.ui.activity.MainActivity;
import com.ixdavex.yjy.ui.activity.chufang.ChuFangListActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.ChangePhoneActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.FeedBackActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.RetrieveGetCodeActivity;
import com.ixdavex.yjy.ui.activity.persioncenter.UserInfoActivity;
import com.ixdavex.yjy.utils.CacheDataUtil;
import com.ixdavex.yjy.utils.ImageLoaderUtil;
import com.hyphenate.chat.EMClient;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.utils.NetUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult handles both in one case, and
     * only REQ_USER_INFO also refreshes the name.
     */
    private final static int REQ_USER_INFO = 301;
    private final static int REQ_HEAD_ICON = 302;
    /**
     * Set in loginStatusData and used by the cache-clearing dialog to empty the image loader's
     * memory and disk caches.
     */
    ImageLoader imageLoader;
    private ImageView ivIcon;
    private TextView tvNickName;
    private Context mContext;
    protected TextView tvKefuPhone;
    protected LinearLayout layoutKefu;
    protected LinearLayout layoutChufang;
    protected LinearLayout layoutHealth;
    protected LinearLayout layoutYuyue;
    protected LinearLayout layoutFeedBack;
    protected LinearLayout layoutChangePassword;
    protected LinearLayout layoutChangePhone;
    protected LinearLayout layoutShare;
    protected LinearLayout layoutVersion;
    protected LinearLayout layoutCatch;
    protected TextView tvVersion;
    protected TextView tvCatchNum;
    protected TextView tvLoginOut;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personalcenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the stored name on every resume, or the login id when the name is blank.
        tvNickName.setText(StringUtils.isNotBlank(UserDao.getPatientName()) ? UserDao.getPatientName() : UserDao.getLoginId());
        // ifRefreshData comes from BaseFragment; loginStatusData resets it to false, so the full
        // refresh runs once per time the flag is set.
        if (ifRefreshData) {
            loginStatusData();
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mContext = getActivity();
        // The view is cast to CircularImage but kept through the plain ImageView type.
        ivIcon = (CircularImage) rootView.findViewById(R.id.iv_icon);
        ivIcon.setOnClickListener(this);
        tvNickName = (TextView) rootView.findViewById(R.id.tv_nick_name);
        tvKefuPhone = (TextView) rootView.findViewById(R.id.tv_kefu_phone);
        layoutKefu = (LinearLayout) rootView.findViewById(R.id.layout_kefu);
        layoutKefu.setOnClickListener(this);
        tvVersion = (TextView) rootView.findViewById(R.id.tv_version);
        layoutVersion = (LinearLayout) rootView.findViewById(R.id.layout_version);
        layoutVersion.setOnClickListener(this);
        tvCatchNum = (TextView) rootView.findViewById(R.id.tv_catch_num);
        layoutCatch = (LinearLayout) rootView.findViewById(R.id.layout_catch);
        layoutCatch.setOnClickListener(this);
        layoutYuyue = (LinearLayout) rootView.findViewById(R.id.layout_yuyue);
        layoutYuyue.setOnClickListener(this);
        layoutShare = (LinearLayout) rootView.findViewById(R.id.layout_share);
        layoutShare.setOnClickListener(this);
        layoutChangePassword = (LinearLayout) rootView.findViewById(R.id.layout_change_password);
        layoutChangePassword.setOnClickListener(this);
        layoutChangePhone = (LinearLayout) rootView.findViewById(R.id.layout_change_phone);
        layoutChangePhone.setOnClickListener(this);
        layoutFeedBack = (LinearLayout) rootView.findViewById(R.id.layout_feedback);
        layoutFeedBack.setOnClickListener(this);
        layoutChufang = (LinearLayout) rootView.findViewById(R.id.layout_chufang);
        layoutChufang.setOnClickListener(this);
        layoutHealth = (LinearLayout) rootView.findViewById(R.id.layout_health);
        layoutHealth.setOnClickListener(this);
        tvLoginOut = (TextView) rootView.findViewById(R.id.tv_login_out);
        tvLoginOut.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // With no stored customer-service phone the row is hidden; otherwise its label holds the
        // number that the kefu click later reads back to place the call.
        if (StringUtils.isBlank(UserDao.getCustomerTelephone())) {
            layoutKefu.setVisibility(View.GONE);
        } else {
            layoutKefu.setVisibility(View.VISIBLE);
            tvKefuPhone.setText(UserDao.getCustomerTelephone());
        }

    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first, before this fragment dispatches on the view id.
        super.onClick(view);
        if (view.getId() == R.id.layout_health) {

        } else if (view.getId() == R.id.layout_chufang) {
            startActivity(new Intent(getContext(), ChuFangListActivity.class));
        } else if (view.getId() == R.id.layout_yuyue) {

        } else if (view.getId() == R.id.layout_share) {
            ShareDialog shareDialog = new ShareDialog(mContext);
            // The share dialog gets fixed title and description strings plus the link and icon
            // held in BYConstans.
            shareDialog.buildDialog("发现一款好用的医疗APP", "线上诊疗，电子处方轻松取药", BYConstans.FENXIAN_URL, BYConstans.FENXIAN_ICON_LOGO);
        } else if (view.getId() == R.id.layout_kefu) {
            CallPhoneDialog.callService(getActivity(),tvKefuPhone.getText().toString());
        } else if (view.getId() == R.id.layout_change_phone) {
            Intent intent = new Intent(mContext, ChangePhoneActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.layout_change_password) {
            Intent intent = new Intent(mContext, RetrieveGetCodeActivity.class);
            // Changing the password reuses the code-retrieval screen, seeded with the login id as
            // the phone number, type 1 and the title text.
            intent.putExtra("phone_number", UserDao.getLoginId());
            intent.putExtra("type", 1);
            intent.putExtra("title", "修改密码");
            startActivity(intent);
        } else if (view.getId() == R.id.layout_feedback) {
            Intent intent = new Intent(mContext, FeedBackActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_login_out) {
            loginOut();
        } else if (view.getId() == R.id.layout_version) {
            ((MainActivity) getActivity()).checkVerson();
        } else if (view.getId() == R.id.layout_catch) {
            // The confirm dialog passes a single-item button array, so position 0 is its only
            // confirm button. Confirming clears the app cache and the image loader's memory and
            // disk caches, then shows the recomputed size; a failure while measuring is only
            // logged.
            new MyAlertView("提示", "确定清除本地缓存？", "取消", new String[]{"确定"}, null, mContext, MyAlertView.Style.Alert, new AlertOnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        CacheDataUtil.clearAllCache();
                        imageLoader.clearMemoryCache();
                        imageLoader.clearDiskCache();
                        try {
                            tvCatchNum.setText(CacheDataUtil.getTotalCacheSize());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).setCancelable(true).show();
        }


        // Checked apart from the else-if chain. The avatar opens the profile editor only for a
        // logged-in user, and the result comes back to onActivityResult under REQ_USER_INFO.
        if (view.getId() == R.id.iv_icon) {
            if (!LoginJumpUtil.isLogin()) {
                return;
            }
            Intent intent = new Intent(mContext, UserInfoActivity.class);
            startActivityForResult(intent, REQ_USER_INFO);
        }
    }


    /**
     * PermissionGen calls this when request code 102 is granted; it dials the fixed number
     * directly through ACTION_CALL.
     */
    @PermissionSuccess(requestCode = 102)
    public void doSomething() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    /**
     * Called when request code 102 is denied; it tells the user to enable the call permission in
     * Settings.
     */
    @PermissionFail(requestCode = 102)
    public void doFailSomething() {
        PopupUtil.toast("您还没有开启通话权限，请到「设置」中开启权限");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK updates the views; a cancelled edit leaves the name and avatar as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_USER_INFO:
                case REQ_HEAD_ICON:
                    if (REQ_USER_INFO == requestCode) {
                        tvNickName.setText(UserDao.getPatientName());
                    }
                    // The avatar is reloaded only for a non-blank URL; a blank one keeps the
                    // current image rather than falling back to the default drawable as
                    // loginStatusData does.
                    if (!StringUtils.isBlank(UserDao.getPatientHeadPic())) {
                        ImageLoader.getInstance().displayImage(UserDao.getPatientHeadPic(), ivIcon, ImageLoaderUtil.getUserIconConfig());
                    }
                    break;

            }
        }
    }

    /**
     * Re-reads everything UserDao holds for the header and resets the refresh flag. The name falls
     * back to the login id, and the avatar falls back to the default drawable. The cache size is
     * recomputed, and the version gets a "v" prefix, so a version name of 1.2.0 shows as v1.2.0.
     * The logout success path also calls it after the stored login data is cleared.
     */
    private void loginStatusData() {
        ifRefreshData = false;
        if (StringUtils.isNotBlank(UserDao.getPatientName())) {
            tvNickName.setText(UserDao.getPatientName());
        } else {
            tvNickName.setText(UserDao.getLoginId());
        }
        if (!StringUtils.isBlank(UserDao.getPatientHeadPic())) {
            ImageLoader.getInstance().displayImage(UserDao.getPatientHeadPic(), ivIcon, ImageLoaderUtil.getUserIconConfig());
        } else {
            ivIcon.setImageResource(R.drawable.default_patient_head_men);
        }
        imageLoader = ImageLoader.getInstance();
        try {
            tvCatchNum.setText(CacheDataUtil.getTotalCacheSize());
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvVersion.setText("v" + TDevice.getVersionName());
    }


    private void loginOut() {

        // Only a callback with which == 1 sends the logout request; any other value closes the
        // dialog without acting.
        AlertUtil.showDialog(getActivity(), "退出登录", "确定退出当前用户？", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    loginOutReq();
                }
            }
        });
    }

    private void loginOutReq() {
        // Sends the user id with the fixed argument "1". The callback is tied to this fragment,
        // shows the wait dialog in onStart and hides it in onFinish.
        LoginTask.loginOut(UserDao.getUserId(), "1", new ApiCallBack2(this) {

            @Override
            public void onMsgSuccess(Object param) {
                super.onMsgSuccess(param);
                // The customer-service chat SDK is quit only when its flag says it was started,
                // and the flag is reset so it is not quit twice.
                if (MyApplication.isKFSDK) {
                    IMChatManager.getInstance().quit();
                    MyApplication.isKFSDK = false;
                }
                // Order matters here: stored login data is cleared before the chat client logs
                // out, the LoginEvent(false) broadcast goes out and loginStatusData redraws the
                // header from the emptied store. Older activities are then finished and the login
                // screen is started from the application context before the host activity itself
                // finishes.
                UserDao.cleaAllLogininfo();
                EMClient.getInstance().logout(true);
                EventBus.getDefault().post(new LoginEvent(false));
                loginStatusData();
                AppManager.getAppManager().finishOldActivity();
                Intent intent = new Intent(MyApplication.CONTEXT, LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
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
     * Warns with a toast when there is no data connection; otherwise it only shows the wait
     * dialog.
     */
    private void init() {
        if (!NetUtils.hasDataConnection(getContext())) {
            Toast.makeText(getContext(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            showWaitDialog();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4369:
                // init runs only when results are non-empty and the first permission was granted;
                // an empty result array is skipped.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init();
                }
                break;
        }
    }
}
