/*
 * Shows a full-width share panel whose buttons send a stored title, text, link and image to WeChat
 * chat, WeChat Moments, QQ or QQ Zone through ShareSDK, or copy the link to the clipboard.
 * buildDialog saves the four share values into fields, inflates the layout and wires the buttons,
 * so it must run before any click. onClick picks a share method by view id and then dismisses the
 * dialog. Each share method attaches a PlatformListener holding a platform code; on success the
 * listener toasts and forwards that code with conid to NewsTask.addZan, and on error ToastError
 * turns the exception text into a message.
 */
package com.ixdavex.yjy.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.SScreen;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.net.NewsTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ShareDialog2 implements View.OnClickListener {
	/**
	 * Used for inflating, creating the dialog, reaching the clipboard service and building the API
	 * callback.
	 */
	private final Context context;
	private Dialog dialog;
	protected View rootView;// 根视图

	private LinearLayout ll_qq_quan;

	private RelativeLayout rlTitle;
	private LinearLayout llPengyouquan;
	private LinearLayout llWeixin;
	private LinearLayout llQq;
	private LinearLayout llLianjie;
	/**
	 * Layout variant read in initView: 1 hides the QQ friend and copy-link buttons; any other
	 * value, including the default -1, leaves every button visible.
	 */
	private int type = -1;
	private String shareTitle;// 分享标题
	private String shareUrl;// 分享链接
	private String shareImageUrl;// 分享图片链接
	private String shareContent;
	private int title_img_resid;
	/**
	 * Sent with the platform code to NewsTask.addZan after a successful share; stays empty when
	 * the one-argument constructor is used.
	 */
	private String conid = "";// 资讯id
	private int comeFromType = 0;// 来源类型

    /**
     * With this constructor type stays -1, so all buttons show, and conid stays empty.
     */
    public ShareDialog2(Context context) {
        this.context = context;
    }

	public ShareDialog2(Context context, int type,
                        int title_img_resid, String conid, int comeFromType) {
		this.context = context;
		this.type = type;
		this.title_img_resid = title_img_resid;
		this.comeFromType = comeFromType;
		this.conid = conid;

	}

	/**
	 * 新建并显示分享对话框
	 */
	public void buildDialog(String title, String content,
			String url, String imageurl) {
		// Kept in fields because the share methods read them later, when a button is clicked.
		shareTitle = title;
		shareUrl = url;
		shareImageUrl = imageurl;
		shareContent = content;
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_share_health_news, null, false);
		initView(view);
		// 对话框
		dialog = new Dialog(context, R.style.dialog);
		// Width factor 1 makes the dialog span the whole screen width; height follows the content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				SScreen.getInstance().percentOfScreenWidth(1F),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(view, params);
		dialog.show();
	}

	/**
	 * Only valid after buildDialog has created the dialog.
	 */
	public void dismissMydialog() {
		dialog.dismiss();
	}

	/**
	 * 初始化控件
	 *
	 * @param rootView
	 */
	private void initView(View rootView) {
		rlTitle = (RelativeLayout) rootView.findViewById(R.id.rl_title);
		rlTitle.setOnClickListener(this);
		llPengyouquan = (LinearLayout) rootView
				.findViewById(R.id.ll_pengyouquan);
		llPengyouquan.setOnClickListener(this);
		llWeixin = (LinearLayout) rootView.findViewById(R.id.ll_weixin);
		llWeixin.setOnClickListener(this);
		llQq = (LinearLayout) rootView.findViewById(R.id.ll_qq);
		llQq.setOnClickListener(this);
		llLianjie = (LinearLayout) rootView.findViewById(R.id.ll_lianjie);
		llLianjie.setOnClickListener(this);
		ll_qq_quan = (LinearLayout) rootView.findViewById(R.id.ll_qq_quan);
		ll_qq_quan.setOnClickListener(this);
		switch (type) {
		case 1:
			llQq.setVisibility(View.GONE);
			llLianjie.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// 点击标题栏只隐藏dialog
		if (v.getId() != R.id.rl_title) {
			if (v.getId() == R.id.ll_pengyouquan) {
				shareFriendsShare();
			} else if (v.getId() == R.id.ll_weixin) {
				shareWeiXinShare();
			} else if (v.getId() == R.id.ll_qq) {
				shareQQShare();
			} else if (v.getId() == R.id.ll_qq_quan) {
				shareQQKongJian();
			} else if (v.getId() == R.id.ll_lianjie) {
				shareCopy();
			}
		}
		// The dialog closes right after a share starts; the result comes back later through
		// PlatformListener, which does not use the dialog.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * QQ好友分享
	 */
	private void shareQQShare() {
		// QQ好友（单条分享消息）单独设置分享内容
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareTitle);// 分享的标题
		// QQ takes the link through setTitleUrl as well as setUrl.
		sp.setTitleUrl(shareUrl); // 标题的超链接
		sp.setImageUrl(shareImageUrl);
		sp.setText(shareContent);
		sp.setUrl(shareUrl);
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.share(sp);
		// Code 6 is what addShareSuccess receives when this QQ share completes.
		qq.setPlatformActionListener(new PlatformListener(6));
	}

	/**
	 * QQ空间分享
	 */
	private void shareQQKongJian() {
		Logger.i("Test", "shareTitle:" + shareTitle + "  shareUrl: " + shareUrl + "   shareContent:"
				+ shareContent + "   shareImageUrl:" + shareImageUrl);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareTitle);// 分享的标题
		sp.setTitleUrl(shareUrl); // 标题的超链接
		sp.setText(shareContent);
		sp.setImageUrl(shareImageUrl);
		// Site name and site link go with the web-page share; the site link reuses shareUrl.
		sp.setSite("易复诊");
		sp.setSiteUrl(shareUrl);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform weChatMoment = ShareSDK.getPlatform(QZone.NAME);
		weChatMoment.share(sp);
		// Code 5 is forwarded for QQ Zone shares.
		weChatMoment.setPlatformActionListener(new PlatformListener(5));


	}

	/**
	 * 微信好友分享
	 */
	private void shareWeiXinShare() {
		// 微信好友（单条分享消息）
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareTitle);
		// WeChat chat opens this link when the shared card is tapped.
		sp.setUrl(shareUrl); // 点击后跳转的链接
		sp.setText(shareContent);
		sp.setImageUrl(shareImageUrl);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		wechat.share(sp);
		// Code 4 is forwarded for WeChat chat shares.
		wechat.setPlatformActionListener(new PlatformListener(4));
	}

	/**
	 * 微信朋友圈
	 */
	private void shareFriendsShare() {
		// 微信朋友圈
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareTitle);// 分享的标题
		sp.setUrl(shareUrl); // 点击后跳转的链接
		sp.setText(shareContent);
		sp.setImageUrl(shareImageUrl);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform weChatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
		weChatMoment.share(sp);
		// Code 3 is forwarded for WeChat Moments shares.
		weChatMoment.setPlatformActionListener(new PlatformListener(3));
	}

	/**
	 * 复制链接
	 */
	private void shareCopy() {
		ClipboardManager myClipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Only the link is copied, under the label "text"; title and content are left out.
		ClipData myClip = ClipData.newPlainText("text", shareUrl);
		myClipboard.setPrimaryClip(myClip);
		PopupUtil.toast("复制成功");
	}

	/**
	 * Sends conid and the platform code (3 Moments, 4 WeChat chat, 5 QQ Zone, 6 QQ) to
	 * NewsTask.addZan; the success callback only runs ApiCallBack2's default handling.
	 */
	private void addShareSuccess(int type) {
		NewsTask.addZan(conid, type, new  ApiCallBack2<Msg>(context) {
			@Override
			public void onMsgSuccess(Msg msg) {
				super.onMsgSuccess(msg);

			}
		});
	}

	/**
	 * Holds the platform code fixed at creation so onComplete can pass it on.
	 */
	class PlatformListener implements PlatformActionListener {
		int type = 0;

		public PlatformListener(int type) {
			super();
			this.type = type;
		}

		@Override
		public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
			Log.d("Test", "onComplete");
			// Logs each key and value of the platform's result map under the tag Test.
			Set<Map.Entry<String, Object>> s = res.entrySet();
			Iterator<Map.Entry<String, Object>> ite = s.iterator();
			while (ite.hasNext()) {
				Map.Entry<String, Object> entry = ite.next();
				Log.d("Test", (String) entry.getKey() + ":"
						+ entry.getValue().toString());
			}

			PopupUtil.toast("分享成功");
			addShareSuccess(type);
		}

		@Override
		public void onCancel(Platform platform, int action) {

		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			// Logs the platform, action and throwable before showing a toast.
			Logger.i(platform.toString() + "\n" + action + "SHareSDKERROR:"
					+ throwable.toString() + " " + throwable.getMessage());
			ToastError(throwable.toString());

		}

	}

	/**
	 * Matches substrings of a throwable's toString, which begins with the class name, so a
	 * WechatClientNotExistException gives the missing-WeChat message, a QQClientNotExistException
	 * gives the missing-QQ one, and anything else gives the generic failure toast.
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
