/*
 * Builds a share sheet for a title, text, link and image and sends that content to WeChat, WeChat
 * Moments, QQ or QZone through ShareSDK, or copies the link to the clipboard. The constructors fix
 * the context, the visibility mode, an optional header image and an optional ShareAfterListener;
 * buildDialog then stores the content, inflates the layout and shows the dialog. Any tap on a
 * target runs its share method and then dismisses the dialog. ShareSDK callbacks report a
 * completed share to the listener with a per-platform code and turn errors into a toast.
 */
package com.ixdavex.yjy.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.SScreen;
import com.ixdavex.yjy.R;

import java.util.HashMap;

public class ShareDialog implements View.OnClickListener {
    protected View rootView;
    private LinearLayout llLianjie;
    private LinearLayout llQq;
    private LinearLayout llPengyouquan;
    private LinearLayout llWeixin;
    private LinearLayout llQqQuan;
    private ImageView iv;
    private RelativeLayout rlTitle;
    private String shareTitle;
    private String shareUrl;
    private String shareImageUrl;
    private String shareContent;
    private Dialog dialog;
    private int type = -1;//控制分享的显示，1只显示微信朋友圈和微信，其他值都显示；
    private ImageView ivTitlebg;//显示分享图样
    private int imgId = -1;//显示分享图片title图片问题,默认为-1;


    /**
     * Leaves type and imgId at -1, so every target shows and the layout's own header image is
     * kept.
     */
    public ShareDialog(Context context) {
        this.context = context;

    }

    public ShareDialog(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public ShareDialog(Context context, int type, int titlebgid) {
        this.context = context;
        this.type = type;
        this.imgId = titlebgid;
    }

    /**
     * Only this constructor sets shareAfterListener; with the others a completed share reports
     * nothing.
     */
    public ShareDialog(Context context, int type, ShareAfterListener shareAfterListener) {
        this.context = context;
        this.type = type;
        this.shareAfterListener = shareAfterListener;
    }


    /**
     * Used for inflation, the dialog, drawable lookup and the clipboard.
     */
    private final Context context;
    ShareAfterListener shareAfterListener;

    /**
     * Must be called before dismissMydialog or any share, since it fills the content fields and
     * creates dialog. Each call inflates a fresh view and a new Dialog, replacing the reference to
     * any earlier one.
     */
    public void buildDialog(String title, String content, String url, String imageurl) {
        this.shareTitle = title;
        this.shareUrl = url;
        this.shareImageUrl = imageurl;
        this.shareContent = content;
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_share, null, false);
        initView(view);
        dialog = new Dialog(context, R.style.dialog);
        // Width comes from SScreen with a fraction of 1f; height wraps the layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SScreen.getInstance().percentOfScreenWidth(1f), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);
        dialog.show();
    }

    /**
     * Throws NullPointerException if buildDialog has not run yet, because dialog is still null.
     */
    public void dismissMydialog() {
        dialog.dismiss();
    }

    /**
     * Registers this object as click handler for every target row, then applies type: 1 hides QQ,
     * link copy and QZone, leaving WeChat and Moments; any other value, the default -1 included,
     * leaves them all visible.
     */
    private void initView(View rootView) {
        rlTitle = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        rlTitle.setOnClickListener(this);

        llPengyouquan = (LinearLayout) rootView.findViewById(R.id.ll_pengyouquan);
        llPengyouquan.setOnClickListener(this);

        llWeixin = (LinearLayout) rootView.findViewById(R.id.ll_weixin);
        llWeixin.setOnClickListener(this);

        llQq = (LinearLayout) rootView.findViewById(R.id.ll_qq);
        llQq.setOnClickListener(this);

        iv = (ImageView) rootView.findViewById(R.id.iv);
        ivTitlebg = (ImageView) rootView.findViewById(R.id.iv_titlebg);
        llQqQuan = (LinearLayout) rootView.findViewById(R.id.ll_qq_quan);
        llQqQuan.setOnClickListener(this);

        llLianjie = (LinearLayout) rootView.findViewById(R.id.ll_lianjie);
        llLianjie.setOnClickListener(this);

        switch (type) {

            case 1:
                llQq.setVisibility(View.GONE);
                llLianjie.setVisibility(View.GONE);
                llQqQuan.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        // -1 means no header image; any other value is used as a drawable resource id.
        if (imgId != -1) {
            ivTitlebg.setImageDrawable(context.getResources().getDrawable(imgId));
        }
    }

    /**
     * The title row starts no share but still reaches the dismiss below, so every registered tap
     * closes the sheet.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_title) {

        } else if (view.getId() == R.id.ll_pengyouquan) {
            shareFriendsShare();
        } else if (view.getId() == R.id.ll_weixin) {
            shareWeiXinShare();
        } else if (view.getId() == R.id.ll_qq) {
            shareQQShare();
        } else if (view.getId() == R.id.ll_lianjie) {
            shareCopy();
        } else if (view.getId() == R.id.ll_qq_quan) {
            shareQQKongJian();
        }
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    //qq好友
    private void shareQQShare() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setTitleUrl(shareUrl); // 标题的超链接
        sp.setImageUrl(shareImageUrl);
        sp.setText(shareContent);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.share(sp);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int action) {

            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Logger.e("share:4");
                if (shareAfterListener != null) {
                    shareAfterListener.todo(4);
                }
            }

            // Logs the failure, then maps the exception text to a user message through ToastError.
            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Logger.i(platform.toString() + "\n" + action + "SHareSDKERROR:" + t.toString() + " " + t.getMessage());
                ToastError(t.toString());
            }
        });
    }

    //qq空间
    private void shareQQKongJian() {
        Logger.i("Test", "shareTitle:" + shareTitle + "  shareUrl: " + shareUrl + "   shareContent:" + shareContent + "   shareImageUrl:" + shareImageUrl);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setTitleUrl(shareUrl);
        sp.setText(shareContent);
        sp.setImageUrl(shareImageUrl);
        sp.setSite("易复诊");
        sp.setSiteUrl(shareUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform weChatMoment = ShareSDK.getPlatform(QZone.NAME);
        weChatMoment.share(sp);
        weChatMoment.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Logger.i(platform.toString() + "\n" + action + "SHareSDKERROR:" + t.toString() + " " + t.getMessage());
                ToastError(t.toString());
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Logger.e("share:3");
                if (shareAfterListener != null) {
                    shareAfterListener.todo(3);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
    }

    //微信好友分享
    private void shareWeiXinShare() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setUrl(shareUrl);
        sp.setText(shareContent);
        sp.setImageUrl(shareImageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.share(sp);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int action) {

            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Logger.e("share:2");
                if (shareAfterListener != null) {
                    shareAfterListener.todo(2);
                }

            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Logger.i(platform.toString() + "\n" + action + "SHareSDKERROR:" + t.toString() + " " + t.getMessage());
                ToastError(t.toString());
            }
        });
    }

    /**
     * Same parameters as the WeChat friend share, sent to Moments; a completed share reports code
     * 1.
     */
    private void shareFriendsShare() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setUrl(shareUrl);
        sp.setText(shareContent);
        sp.setImageUrl(shareImageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weChatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
        weChatMoment.share(sp);
        weChatMoment.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Logger.i(platform.toString() + "\n" + action + "SHareSDKERROR:" + t.toString() + " " + t.getMessage());
                ToastError(t.toString());
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Logger.e("share:1");
                if (shareAfterListener != null) {
                    shareAfterListener.todo(1);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
    }

    /**
     * Copies only shareUrl as plain text labelled text and toasts at once; no listener code is
     * sent for a copy.
     */
    private void shareCopy() {
        ClipboardManager myClipboard;// 剪贴板
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", shareUrl);
        myClipboard.setPrimaryClip(myClip);
        PopupUtil.toast("复制成功");
    }

    /**
     * choicetype is the platform code of a completed share: 1 Moments, 2 WeChat friends, 3 QZone,
     * 4 QQ.
     */
    public interface ShareAfterListener {
        public abstract void todo(int choicetype);

    }

    /**
     * Matches by substring because a Throwable's toString starts with its class name; for example
     * an exception of class QQClientNotExistException fails the WeChat check and shows the QQ
     * message, while anything else gets the generic failure toast.
     */
    public void ToastError(String expName) {
        if (expName.contains("WechatClientNotExistException")) {
            PopupUtil.toast("分享失败，未检测到微信客户端");
        } else if (expName.contains("QQClientNotExistException")) {
            PopupUtil.toast("分享失败，未检测到QQ客户端");
        } else {
            PopupUtil.toast("分享失败");
        }
    }
}
