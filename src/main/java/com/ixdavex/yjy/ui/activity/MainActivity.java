/*
 * Hosts the app's main screen: a bottom radio group switches among four tab fragments built by
 * initFragment, and curFragment tracks the visible one so that each switch shows or adds the
 * target and hides the previous one. On creation it requests runtime permissions, logs in to the
 * push and chat services when the user is logged in, and asks the server whether a newer build
 * exists. A successful chat login registers the message listener, the incoming-call receiver and a
 * connection listener. Incoming chat messages are converted and reposted on EventBus, and the
 * unread badge is refetched on resume, on login and on message arrival. EventBus events drive
 * re-login, tab jumps and push navigation, and onDestroy undoes the registrations and logs out of
 * chat.
 */
package com.ixdavex.yjy.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.app.AppManager;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseActivity;
import com.ixdavex.bybaselib.dialog.MustUpdataDialog;
import com.ixdavex.bybaselib.dialog.UpdataDialog;
import com.ixdavex.bybaselib.event.LoginEvent;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.util.DateUtil;
import com.ixdavex.bybaselib.util.FileUtil;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.LoginJumpUtil;
import com.ixdavex.bybaselib.util.MD5Util;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.util.TDevice;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.AppVersionBean;
import com.ixdavex.yjy.bean.JpushBean;
import com.ixdavex.yjy.bean.MesHuanxinChat;
import com.ixdavex.yjy.bean.NewMessageInfo;
import com.ixdavex.yjy.eventbus.JpushEvent;
import com.ixdavex.yjy.eventbus.ReceiveMessageEvent;
import com.ixdavex.yjy.eventbus.ReflashChatListEvent;
import com.ixdavex.yjy.eventbus.VideoChatPicUrlEvent;
import com.ixdavex.yjy.net.MessageTask;
import com.ixdavex.yjy.net.SettingTask;
import com.ixdavex.yjy.net.UserTask;
import com.ixdavex.yjy.ui.fragment.DossierWebViewFragment;
import com.ixdavex.yjy.ui.fragment.MainFragmentV3;
import com.ixdavex.yjy.ui.fragment.MyWenZhenFragment;
import com.ixdavex.yjy.ui.fragment.PersonalCenterFragment;
import com.ixdavex.yjy.utils.MessageRemindUtils;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.ChatMessage;
import com.hyphenate.util.NetUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Captured once when the activity is built, so every login date that initLogin writes is this
	 * activity's creation day, even for later LoginEvents.
	 */
	private final Calendar atime = Calendar.getInstance();
	@SuppressLint("SimpleDateFormat")
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private RadioGroup radioGroup;
	private Fragment curFragment;
	/**
	 * Only slots 0 to 3 are filled, by initFragment; the rest stay null, which is why onNewIntent
	 * checks each slot before removing it.
	 */
	private final Fragment[] menuFragments = new Fragment[6];
	/**
	 * Counts chat-login retries across the activity's whole life; it is never reset, so at most 50
	 * delayed retries are ever scheduled.
	 */
	private int i = 0;
	/**
	 * Delay in milliseconds between chat-login retries; 50 retries span at least 500 seconds.
	 */
	private final int TIME = 10000;
	private final Handler handler = new Handler();
	/**
	 * Added to the chat manager only after a successful chat login, and removed in onDestroy.
	 */
	private final EMMessageListener msgListener = new EMMessageListener()
	{

		// Messages that getChatMessage cannot parse come back as null and are skipped, so only
		// decodable chat payloads reach subscribers.
		@Override
		public void onMessageReceived(List<EMMessage> messages)
		{
			for (EMMessage message : messages)
			{
				Logger.i("Test", "收到这个广播的时候:" + message.toString() + "\ngetFrom:"
						+ message.getFrom() + "\ngetBody:" + message.getBody()
						+ "\ngetMsgId:" + message.getMsgId() + "\ngetTo:"
						+ message.getTo() + "\ngetChatType:"
						+ message.getChatType());
				ChatMessage msg = getChatMessage(message);
				if (msg != null)
				{
					// The badge is refetched only while this activity is on top; otherwise the
					// next onResume refreshes it.
					if (AppManager.getAppManager().currentActivity() instanceof MainActivity)
					{
						getMessageStatusToOneCount();
					}
					EventBus.getDefault().post(new ReceiveMessageEvent(msg));
				}
			}
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages)
		{
			for (EMMessage message : messages)
			{
				Logger.i("Test", "收到这个广播的时候:" + message.toString() + "\ngetFrom:"
						+ message.getFrom() + "\ngetBody:" + message.getBody()
						+ "\ngetMsgId:" + message.getMsgId() + "\ngetTo:"
						+ message.getTo() + "\ngetChatType:"
						+ message.getChatType());
				// Command messages carry their payload in the action string, which is forwarded
				// unchanged to VideoChatPicUrlEvent subscribers.
				EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
				EventBus.getDefault().post(new VideoChatPicUrlEvent(body.action()));
			}
		}

		@Override
		public void onMessageRead(List<EMMessage> list)
		{

		}

		@Override
		public void onMessageDelivered(List<EMMessage> list)
		{

		}

		public void onMessageReadAckReceived(List<EMMessage> messages) {
		}

		public void onMessageDeliveryAckReceived(List<EMMessage> message) {
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
		}
	};

	/**
	 * Posted by the login error path; any exception is printed so the handler's main-thread loop
	 * is not broken.
	 */
	private final Runnable runnable = new Runnable()

	{
		@Override
		public void run() {
			try {
				loginHuanXin();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private CallReceiver callreceiver;
	/**
	 * Last push payload already handled in onResume, kept so the same intent extra does not reopen
	 * its target on every resume.
	 */
	private String extrastring;
	private UpdataDialog dialog;
	private MustUpdataDialog mustUpdataDialog;
	TextView tv_patient_msg;
	int versionCode;
	String packageName;
	IWXAPI iwxapi;
	/**
	 * The WeChat API is registered with the app id after initData, so it is ready before any tab
	 * calls it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		initData();
		iwxapi = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID,false);
		iwxapi.registerApp(AppConstants.WX_APP_ID);
	}

	/**
	 * Rebuilds every tab from scratch so that tabs reflect the current user. Old fragments are
	 * removed first and curFragment is cleared, so the next switch adds the new instance instead
	 * of treating it as the visible one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.e("Test", "onNewIntent执行了");
		setIntent(intent);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (Fragment menuFragment : menuFragments) {
			if (menuFragment != null)
				ft.remove(menuFragment);
		}
		ft.commitAllowingStateLoss();
		curFragment = null;
		initFragment();
		((RadioButton) radioGroup.findViewById(R.id.rb_main)).setChecked(true);
		// If rb_main was already checked, setChecked fires no change event, so this direct call is
		// what shows the new home tab; otherwise it is a no-op because the listener has already
		// switched.
		switchFragment(menuFragments[0]);
	}

	/**
	 * Creates new fragment instances each time; the records tab loads a web page whose path embeds
	 * the patient id, the patient name (or the login id when the name is blank) and the project
	 * id.
	 */
	private void initFragment() {
		String url = AppConstants.HOST_BINGLI + "/index/login_id/" + UserDao.getPatientId() + "/user_name/" + (StringUtils.isNotBlank(UserDao.getPatientName()) ? UserDao.getPatientName() : UserDao.getLoginId()) + "/head/false/type/android/project_id/" + AppConstants.projectId;
		menuFragments[0] = new MainFragmentV3();
		menuFragments[1] = new MyWenZhenFragment();
		menuFragments[2] = DossierWebViewFragment.newFragment("健康档案", url);
		menuFragments[3] = new PersonalCenterFragment();
	}

	/**
	 * Moves the tab by checking its radio button, which fires the checked-change listener that
	 * does the actual fragment switch; unknown indices do nothing.
	 */
	public void switchFragment(int index) {
		switch (index) {
			case 0:
				radioGroup.check(R.id.rb_main);
				break;
			case 1:
				radioGroup.check(R.id.rb_health_circle);
				break;
			case 2:
				radioGroup.check(R.id.rb_zhenshionline);
				break;
			case 3:
				radioGroup.check(R.id.rb_more);
				break;
			default:
				break;
		}
	}

	@Override
	public void initView()
	{
		tv_patient_msg=(TextView) findViewById(R.id.tv_patient_msg);
		radioGroup = (RadioGroup) findViewById(R.id.rg_main);
		// Maps each radio button to a fixed slot of menuFragments, so initFragment must have run
		// before any check change.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
					case R.id.rb_main:
						switchFragment(menuFragments[0]);
						break;
					case R.id.rb_health_circle:
						switchFragment(menuFragments[1]);
						break;
					case R.id.rb_zhenshionline:
						switchFragment(menuFragments[2]);
						break;
					case R.id.rb_more:
						switchFragment(menuFragments[3]);
						break;
				}
			}
		});
	}

	/**
	 * initFragment runs before rb_main is checked because the check fires the listener, which
	 * reads menuFragments.
	 */
	@Override
	public void initData()
	{
		EventBus.getDefault().register(this);
		initFragment();
		((RadioButton) radioGroup.findViewById(R.id.rb_main)).setChecked(true);
		// 检查权限
		checkPermission();
		initLogin();
		checkVerson();
	}

	/**
	 * Does nothing when the target is already current. A fragment added once is later only shown
	 * or hidden, never re-added, and the fragment's toString serves as its tag.
	 */
	private void switchFragment(Fragment targetFragment)
	{
		if (curFragment != targetFragment)
		{
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// 判断目标fragment是否添加过
			if (targetFragment.isAdded())
			{
				ft.show(targetFragment);
			} else
			{
				ft.add(R.id.fl_main_content, targetFragment,
						targetFragment.toString());
			}
			// 判断当前fragment是否为空，并且隐藏
			if (curFragment != null)
			{
				ft.hide(curFragment);
				Logger.d("Test", "transaction.hide");
			}
			// 将目标fragment赋值给当前fragment
			curFragment = targetFragment;
			// Allowing state loss lets the switch commit even after the state is saved, for
			// example from an event handler, at the cost of the change being lost on restore.
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		JPushInterface.onResume(this);
		// 获取医患未读消息数量
		getMessageStatusToOneCount();
		Logger.i("oldextrastring:" + extrastring);
		// Handles a push payload passed in the intent only when it differs from the last handled
		// one; for example, resuming twice with the same extra opens the target once.
		if (getIntent().hasExtra("extrastring")) {
			if (StringUtils.isBlank(extrastring)
					|| (StringUtils.isNotBlank(extrastring) && (extrastring
					.equals(getIntent().getStringExtra("extrastring")) == false))) {
				extrastring = getIntent().getStringExtra("extrastring");
				Logger.i("extrastring:" + getIntent().getStringExtra("extrastring"));
				if (StringUtils.isNotBlank(extrastring)) {
					JpushBean jpushbean = GsonUtil.fromJson(extrastring,
							new TypeToken<JpushBean>() {
							});
					MessageRemindUtils.openMenu(this, "", jpushbean.getUrl(),
							jpushbean.getParams(), jpushbean.getNote());
				}
			}

		}
		// Asks the chat list to reload when the chat tab is the one showing on return.
		if (curFragment instanceof MyWenZhenFragment) {
			EventBus.getDefault().post(new ReflashChatListEvent(false,"刷新一下最近聊天列表"));
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Only the records web tab receives forwarded results, and only while it is the current tab.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (curFragment instanceof DossierWebViewFragment) {
			((DossierWebViewFragment) curFragment).onActivityResult(requestCode,resultCode,data);
		}

	}

	/**
	 * 登录
	 * @param event
	 */
	@Subscribe
	public void onEventMainThread(LoginEvent event)
	{
		initLogin();
	}

	/**
	 * Runs only for a logged-in user: stamps the login date, refreshes the badge, stores the push
	 * registration id when the SDK returns one, and sends the stored id to the server. It logs in
	 * to chat only when a chat id exists.
	 */
	private void initLogin()
	{
		if (LoginJumpUtil.isLogin())
		{
			UserDao.setLogindate(format.format(atime.getTime()));
			// 获取医患未读消息数量
			getMessageStatusToOneCount();
			String registid = JPushInterface.getRegistrationID(this);
			Logger.i("Test","极光推送registid:" + registid);
			if (StringUtils.isNotBlank(registid)) {
				// 将jpush
				// 写到sharepre
				UserDao.setJPush_ID(registid);
			}
			// Uses the stored id rather than registid, so a previously saved id is still sent when
			// the SDK returns a blank one.
			if (StringUtils.isNotBlank(UserDao.getJPush_ID())) {
				UserTask.updateJPushId(UserDao.getJPush_ID(), new ApiCallBack2<Msg>(this) {
					@Override
					public void onMsgSuccess(Msg param) {
						super.onMsgSuccess(param);
					}
				});
			}
			// 登陆环信聊天
			if (StringUtils.isNotBlank(UserDao.getHuanXinId())) {
				loginHuanXin();
			}
		}
	}

	/**
	 * Undoes in turn what the activity registered: the EventBus subscription, the call receiver,
	 * the chat session and the message listener, then deletes the temporary image folder.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		Logger.i("Test", "注销广播");
		if (callreceiver != null)
			unregisterReceiver(callreceiver);
		exitHuanxin();
		if (msgListener != null)
		{
			EMClient.getInstance().chatManager()
					.removeMessageListener(msgListener);
		}
		// 清理临时图片目录
		FileUtil.clearFileWithPath(AppConstants.SDFILE_IMAGE_TEMP_PATH);
	}

	@Override
	public void onClick(View v)
	{
	}

	// 登陆环信通讯服务器
	private void loginHuanXin()
	{
		Logger.i("Test", "环信帐号：" + UserDao.getHuanXinId());
		// The chat password is the MD5 of the chat id, so both come from the single stored id.
		if (!StringUtils.isBlank(UserDao.getIxdavexID()))
		{
			EMClient.getInstance().login(UserDao.getHuanXinId(),
					MD5Util.getStringMD5(UserDao.getHuanXinId()),
					new EMCallBack()
					{
						@Override
						public void onSuccess()
						{
							// The SDK reports success off the main thread, so the receiver
							// registration and the listener setup are moved to the UI thread.
							MainActivity.this.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									Logger.d("Test", "登录聊天服务器成功！");

									regeditBroadcastReceiver();
									EMClient.getInstance()
											.addConnectionListener(
													new MyConnectionListener());
									// The nickname update runs on a plain thread, off the UI
									// thread.
									new Thread(networkTask).start();
								}
							});
						}

						@Override
						public void onProgress(int progress, String status)
						{

						}

						@Override
						public void onError(final int code, final String message)
						{
							Logger.d("Test", "登陆聊天服务器失败 ： " + message);

							// Each failure schedules one more attempt after TIME ms until the
							// counter reaches 50; attempts past that are dropped without notice.
							if (i < 50)
							{
								i++;
								handler.postDelayed(runnable, TIME);
							}
						}
					});
		}
	}

	private final Runnable networkTask = new Runnable()
	{
		@Override
		public void run()
		{
			// 设置当前用户
			EMClient.getInstance().updateCurrentUserNick(
					UserDao.getHuanXinId());

		}
	};

	/**
	 * Unregisters any earlier call receiver before creating a new one, so repeated logins never
	 * leave two receivers registered at once.
	 */
	private void regeditBroadcastReceiver()
	{
		EMClient.getInstance().chatManager().addMessageListener(msgListener);
		IntentFilter callFilter = new IntentFilter(EMClient.getInstance()
				.callManager().getIncomingCallBroadcastAction());
		if (callreceiver != null)
			unregisterReceiver(callreceiver);
		callreceiver = new CallReceiver();
		registerReceiver(callreceiver, callFilter);
		Logger.i("Test", "注册环信广播");
	}

	private class CallReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Reads the current call session's extension before checking the type, and passes it
			// to the call screen as the caller's nickname.
			String ext = EMClient.getInstance().callManager()
					.getCurrentCallSession().getExt();
			String saveMsg = intent.getStringExtra("from");
			String type = intent.getStringExtra("type");
			// Only video calls open a screen. NEW_TASK is added because the receiver's context
			// need not be an activity.
			if ("video".equals(type)) {
				context.startActivity(new Intent(context,
						VideoCallActivity.class).putExtra("username", saveMsg)
						.putExtra("isComingCall", true)
						.putExtra("nick", ext).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}

	/**
	 * Only disconnect events are acted on; onConnected is left empty.
	 */
	private class MyConnectionListener implements EMConnectionListener
	{
		@Override
		public void onConnected()
		{

		}

		/**
		 * Runs on the UI thread because the branches show toasts and start activities.
		 */
		@Override
		public void onDisconnected(final int error)
		{
			MainActivity.this.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (error == EMError.USER_REMOVED)
					{
						// 显示帐号已经被移除
						Logger.i("Test", "显示帐号已经被移除");
					} else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE)
					{
						// 显示帐号在其他设备登录
						Logger.i("Test", "显示帐号在其他设备登录");
						// Logging in elsewhere forces a full sign-out: stored login data is
						// cleared, LoginEvent(false) is posted, chat is logged out, older
						// activities are finished, and the login screen opens before this activity
						// finishes.
						PopupUtil.toast("帐号在其他设备登录");
						UserDao.cleaAllLogininfo();
						EventBus.getDefault().post(new LoginEvent(false));
						EMClient.getInstance().logout(true);
						AppManager.getAppManager().finishOldActivity();
						Intent i = new Intent(MainActivity.this, LoginActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						MainActivity.this.startActivity(i);
						MainActivity.this.finish();

					} else
					{
						if (NetUtils.hasNetwork(MainActivity.this))
						{
							Logger.i("Test", "连接不到聊天服务器");
						} else
						{
							Logger.i("Test",
									"当前网络不可用，请检查网络设置");
						}
					}
				}
			});
		}
	}
	private void exitHuanxin()
	{
		EMClient.getInstance().logout(true);
	}

	/**
	 * 检测权限
	 *
	 */
	private void checkPermission() {
		// Runtime permission prompts exist only from Android 6.0 (API 23); earlier versions grant
		// permissions at install time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			PermissionGen.with(this)
					.addRequestCode(101)
					.permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE)
					.request();
		}

	}

	/**
	 * Results go first to this activity's annotated handlers and then to those of the tab on show,
	 * so a tab's requests made through this activity still reach it.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		// A tab's own requests (the personal centre's call, 102) are asked through this activity.
		if (curFragment != null)
			PermissionGen.onRequestPermissionsResult(curFragment, requestCode, permissions, grantResults);
	}

	@PermissionSuccess(requestCode = 100)
	@Override
	public void doSomething() {

	}

	//失败回调
	@PermissionFail(requestCode = 100)
	@Override
	public void doFailSomething() {
		Toast.makeText(this, "没有定位权限", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The text body holds URL-encoded UTF-8 JSON; any decode or parse failure returns null so
	 * callers can skip the message. The result is always marked as received, with this patient as
	 * the user and the sender as the friend.
	 */
	private ChatMessage getChatMessage(EMMessage message)
	{
		MesHuanxinChat mesHuanxinChat = null;
		EMTextMessageBody body = (EMTextMessageBody) message.getBody();
		try
		{
			mesHuanxinChat = (MesHuanxinChat) GsonUtil.fromJson(
					URLDecoder.decode(body.getMessage(), "utf-8"),
					MesHuanxinChat.class);
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		ChatMessage easeMessage = new ChatMessage();
		easeMessage.msgId = mesHuanxinChat.getMsgId();
		easeMessage.userId = UserDao.getPatientId();
		easeMessage.friendId = mesHuanxinChat.getSendUserId();
		easeMessage.head_portrait = mesHuanxinChat
				.getSenderHeadPic();
		// A missing or non-numeric duration becomes 0.
		easeMessage.length = StringUtils.toInt(mesHuanxinChat
				.getDuration(), 0);
		try
		{
			// A type that is not an integer falls back to 13.
			easeMessage.type = Integer.parseInt(mesHuanxinChat
					.getType());
		} catch (Exception e)
		{
			easeMessage.type = 13;
		}
		easeMessage.content = mesHuanxinChat.getContent();
		// A server datetime in yyyy-MM-dd HH:mm:ss format takes priority; otherwise the chat SDK's
		// own message timestamp is used.
		if (StringUtils.isNotBlank(mesHuanxinChat.getDatetime()))
		{
			easeMessage.time = DateUtil.getStringToDate(
					mesHuanxinChat.getDatetime(),
					"yyyy-MM-dd HH:mm:ss");
		} else
		{
			easeMessage.time = message.getMsgTime();
		}

		easeMessage.direct = ChatMessage.Direct.RECEIVE;
		easeMessage.flag = 0;
		return easeMessage;
	}

	/**
	 * Only events that ask to open the chat list switch tabs; plain refresh events are left to the
	 * list itself.
	 */
	@Subscribe
	public void onEventMainThread(ReflashChatListEvent event)
	{
		if(event.getIsgotochatlist())
		{
			switchFragment(1);
		}
	}

	/**
	 * 极光推送
	 * @param jpushEvent
	 */
	@Subscribe
	public void onEventMainThread(JpushEvent jpushEvent)
	{
		// Only type_id 0 is handled. App-scheme URLs are matched exactly, so only the newest-chat
		// link acts and every other ixdavex URL is ignored; http URLs open in a web view.
		if(jpushEvent.getType_id()==0)
		{
			JpushBean jpushbean = GsonUtil.fromJson(jpushEvent.getMsg(),
					new TypeToken<JpushBean>() {
					});
			if(StringUtils.isNotBlank(jpushbean.getUrl())&&jpushbean.getUrl().startsWith("ixdavex"))
			{
				switch (jpushbean.getUrl())
				{
					case "ixdavex://newest_chat"://最新聊天消息
						switchFragment(1);//跳转到最新聊天列表
						EventBus.getDefault().post(new ReflashChatListEvent(true,"刷新列表"));
						break;
					case "ixdavex://jianyanxiangqing"://检验详情html
					default:
						break;
				}
			}else if(StringUtils.isNotBlank(jpushbean.getUrl())&&jpushbean.getUrl().startsWith("http"))
			{
				Intent intent=new Intent(this,WebViewActivityToTitle.class);
				intent.putExtra("web_title",jpushbean.getNote());
				intent.putExtra("web_url",jpushbean.getUrl().contains("?")?jpushbean.getUrl()+"&accountId="+ UserDao.getUserId()+"&patientId="+ UserDao.getPatientId()+"&type=mobile":jpushbean.getUrl()+"?accountId="+ UserDao.getUserId()+"&patientId="+ UserDao.getPatientId()+"&type=mobile");
				startActivity(intent);
			}

		}
	}

	/**
	 * 获取医患未读消息数量
	 */
	public void getMessageStatusToOneCount() {
		// Shows the badge with the server's text only when it parses to a positive number; a
		// non-numeric or zero count, a failure or an error hides it and resets the text to 0.
		MessageTask.getMessageStatusToOneCount(UserDao.getPatientId(), new ApiCallBack2<NewMessageInfo>(MainActivity.this) {
			@Override
			public void onMsgSuccess(NewMessageInfo param) {
				super.onMsgSuccess(param);
				if (param != null&& StringUtils.toInt(param.getUnreadUserCount(), 0)>0) {
					tv_patient_msg.setVisibility(View.VISIBLE);
					tv_patient_msg.setText(param.getUnreadUserCount());
				} else {
					tv_patient_msg.setVisibility(View.GONE);
					tv_patient_msg.setText("0");
				}
			}

			@Override
			public void onMsgFailure(String msg) {
				Logger.e("获取医患未读消息数量onMsgFailure:" + msg);
				tv_patient_msg.setVisibility(View.GONE);
				tv_patient_msg.setText("0");
			}

			@Override
			public void onError2(MyException ex) {
				Logger.e("获取医患未读消息数量onError2:" + ex.toString());
				tv_patient_msg.setVisibility(View.GONE);
				tv_patient_msg.setText("0");
			}
		});
	}



	/**
	 * Time of the last back press that showed the exit toast; 0 means none pending.
	 */
	private long exitTime=0;

	/**
	 * A second back press within 2000 ms exits the process. For example, with presses at 10000 and
	 * 11500 ms, the first press toasts because more than 2000 ms have passed since exitTime 0, and
	 * the second, 1500 ms later, finishes every activity and exits.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.e("---------------------------------------------------"+" MainActivity onKeyDown");
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				showToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				exitTime = 0;
				AppManager.getAppManager().finishAllActivity();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Left empty so the system default back action does not close the activity; exiting is handled
	 * in onKeyDown.
	 */
	@Override
	public void onBackPressed() {
		Logger.e("---------------------------------------------------"+" MainActivity onBackPressed");
	}

	/**
	 * Sends this build's version code and the update package name; the reply goes to updateDialog.
	 */
	public void checkVerson(){
		versionCode = TDevice.getVersionCode();
		packageName=AppConstants.PACKAGE_NAME_UPDATE;
		SettingTask.appsUpdate(packageName, versionCode, new ApiCallBack2<AppVersionBean>(this) {
			@Override
			public void onMsgSuccess(AppVersionBean param) {
				super.onMsgSuccess(param);
				updateDialog(param);
			}
		});
	}


	private void updateDialog(final AppVersionBean param) {
		// The server build is compared as an integer; a missing or non-numeric build becomes 0 and
		// never shows a dialog. For example, versionCode 12 and build "15" show one.
		if (param!=null&&param.getBuild()!=null&& versionCode < StringUtils.toInt(param.getBuild(), 0)){
			// 服务器版本号更高
			if (param.getMust_update() == true) {
				// The forced dialog is given only a download action, while the optional one below
				// also gets a dismiss action.
				mustUpdataDialog=new MustUpdataDialog(MainActivity.this,new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						downloadUrl(param.getUrl());
					}
				});
				mustUpdataDialog.buildDialog("", param.getVersion(),
						param.getMemo());

			} else {
				dialog = new UpdataDialog(MainActivity.this, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						downloadUrl(param.getUrl());
						dialog.dismissMydialog();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismissMydialog();
					}
				});
				dialog.buildDialog("", param.getVersion(),
						param.getMemo());
			}
		}

	}


	/**
	 * Hands the URL to whatever app handles ACTION_VIEW, such as a browser, which does the
	 * download.
	 */
	private void downloadUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
}
