/*
 * Shows a chat with one doctor, identified by the "userId" and "userName" extras. On create it
 * registers with EventBus and asks the server for the doctor's settings and conversation status.
 * The reply decides the notice text and whether ChatFragment opens closed or live, and opening the
 * fragment also checks for an unrated conversation to offer a rating dialog. For a live
 * conversation the chat conversation ID is fetched and a timer polls the waiting-patient count
 * until it is zero or hidden. Payment and incoming-message events can open the conversation, hide
 * the waiting count or, when the doctor ends the chat, prompt for a rating whose success closes
 * the screen.
 */
package com.ixdavex.yjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.ReviewGetConId;
import com.ixdavex.yjy.bean.ReviewToBeTreatedNum;
import com.ixdavex.yjy.bean.ZiXunFeiYongBean;
import com.ixdavex.yjy.dialog.ReviewChatEvaluationDialog;
import com.ixdavex.yjy.eventbus.ChatFinishEvent;
import com.ixdavex.yjy.eventbus.ReceiveMessageEvent;
import com.ixdavex.yjy.eventbus.ReflashPayEvent;
import com.ixdavex.yjy.net.MessageTask;
import com.ixdavex.yjy.net.ReviewTask;
import com.ixdavex.yjy.net.SettingTask;
import com.ixdavex.yjy.ui.fragment.ChatFragment;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.ui.EaseChatFragment;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseActivity {

    /**
     * Read in initData with a default of true; when false, the notice line stays hidden in the
     * not-communicating, paid and free cases.
     */
    public static final String EXTRA_IFCHAT = "extra_ifchat";
    private EaseChatFragment chatFragment;

    private TextView tv_text;//会话关闭提示
    private LinearLayout ll_waitNum;//待诊人数
    private TextView tv_waitNum;//待诊人数
    String toChatUsername;//医生名称
    String toChatUserid;//医生ID
    /**
     * Empty until getConversationId succeeds; polling, hiding the waiting count and the
     * end-of-chat rating all send this value.
     */
    String conversationId = "";//聊天会话ID
    /**
     * Set only by the end-of-chat message; when true, a successful rating also closes the chat
     * fragment and finishes the screen.
     */
    boolean ifFinish = false;//是否结束会话
    boolean ifChat = true;//是否从聊天窗口进入
    ZiXunFeiYongBean ziXunFeiYongBean;
    ReviewChatEvaluationDialog evaluationDialog;
    /**
     * Assigned just before each rating dialog is built, so appraiseDoctor sends the ID of the
     * conversation the visible dialog is about.
     */
    String appraiseConversationId = "";//待评价会话ID

    /**
     * Non-null only while polling; startTimer and stopTimer test it so at most one Timer exists at
     * a time.
     */
    Timer mTimer = null;

    /**
     * Never scheduled itself: startTimer wraps it in a new TimerTask and calls run, so this one
     * instance can serve every restart, since a TimerTask cannot be scheduled twice.
     */
    TimerTask onlineStatusTask = new TimerTask() {
        @Override
        public void run() {
            getToBeTreatedNum();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Views must be looked up before initData, because the status request's callbacks write to
        // tv_text.
        initview();
        initData();
    }

    private void initview() {
        tv_text = (TextView) findViewById(R.id.tv_text);
        ll_waitNum = (LinearLayout) findViewById(R.id.ll_waitNum);
        tv_waitNum = (TextView) findViewById(R.id.tv_waitNum);
    }

    @Override
    public void initData() {
        super.initData();
        setRequestCancel(false);
        // Paired with unregister in onDestroy; both @Subscribe handlers below depend on this
        // registration.
        EventBus.getDefault().register(this);

//获取数据
        ifChat = getIntent().getExtras().getBoolean(EXTRA_IFCHAT, true);
        // The doctor ID and name must be read before getStatus, which sends toChatUserid and shows
        // toChatUsername.
        toChatUserid = getIntent().getExtras().getString("userId");
        toChatUsername = getIntent().getExtras().getString("userName");
        getStatus();

    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新状态
        MessageTask.patientIsInChatFrameSetting("2", UserDao.getPatientId(), new ApiCallBack2<>(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e("--------------------------------------------------- 聊天关闭 onDestroy");
        // Posted on every destroy, before this activity unregisters; the timer is stopped
        // afterwards so polling ends with the screen.
        EventBus.getDefault().post(new ChatFinishEvent("聊天关闭"));
        EventBus.getDefault().unregister(this);
        //关闭刷新待诊患者数
        stopTimer();
    }


    @Override
    public void onBackPressed() {
        // The fragment's handler runs after the default back handling, not in place of it.
        super.onBackPressed();
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        // make sure only one chat activity is opened
        String username = intent.getStringExtra("userId");
        // For the same doctor the new intent goes to super but no fields are re-read; for another
        // doctor this screen finishes and a fresh one starts with the new intent.
        if (toChatUserid.equals(username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    /**
     * 获取聊天状态
     */
    public void getStatus() {
        // Checks run in order: blacklist, then status "1" or "3" opens the chat live and fetches
        // the conversation ID, then the not-communicating flag, then the fee. Every path,
        // including failure and error, opens the fragment exactly once, and only the live path
        // passes false.
        SettingTask.queryDoctorSettingAndStatus(null, toChatUserid, UserDao.getPatientId(), new ApiCallBack2<ZiXunFeiYongBean>(this) {
            @Override
            public void onMsgSuccess(ZiXunFeiYongBean params) {
                super.onMsgSuccess(params);
                ziXunFeiYongBean = params;
                //黑名单
                if ("1".equals(ziXunFeiYongBean.getIsInBlacklist())) {
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText(toChatUsername + "医生关闭了咨询");
                    openfragment(true);
                    return;
                }
                // Any status other than "1" or "3", not just "2" and "4", falls through to the
                // checks below.
                switch (ziXunFeiYongBean.getConversationStatus()) {
                    case "1":
                    case "3":
                        tv_text.setVisibility(View.GONE);
                        openfragment(false);
                        getConversationId();
                        return;
                    case "2":
                    case "4":
                        break;
                }
                if ("0".equals(ziXunFeiYongBean.getIsCommunicate())) {
                    //医生未沟通
                    if (ifChat) {
                        tv_text.setVisibility(View.VISIBLE);
                        tv_text.setText(toChatUsername + "医生关闭了咨询");
                    } else {
                        tv_text.setVisibility(View.GONE);
                    }
                    openfragment(true);
                    return;
                }
                // The fee string is parsed as a number, e.g. "0.00" gives 0 and takes the free
                // branch, while "12.5" takes the paid branch.
                if (Double.parseDouble(ziXunFeiYongBean.getChargeFee()) > 0) {
                    //收费
                    if (ifChat) {
                        tv_text.setVisibility(View.VISIBLE);
                        tv_text.setText(toChatUsername + "医生诊费" + ziXunFeiYongBean.getChargeFee() + "元，点此继续");
                        tv_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The paid notice only shows a toast when tapped; it never calls
                                // openchat.
                                PopupUtil.toast("当前版本尚未开通支付功能");
                            }
                        });
                    } else {
                        tv_text.setVisibility(View.GONE);
                    }
                    openfragment(true);
                    return;
                } else {
                    //不收费
                    if (ifChat) {
                        tv_text.setVisibility(View.VISIBLE);
                        tv_text.setText(toChatUsername + "医生诊费0元，点此继续");
                        tv_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A free consultation opens the conversation with no order ID; on
                                // success openchat shows the input bar.
                                openchat(null);
                            }
                        });

                    } else {
                        tv_text.setVisibility(View.GONE);
                    }
                    openfragment(true);
                    return;
                }

            }

            @Override
            public void onMsgFailure(String errMsg) {
                // Failure and error are treated as the doctor having closed consultations, with
                // the fragment opened closed.
                super.onMsgFailure(errMsg);
                tv_text.setVisibility(View.VISIBLE);
                tv_text.setText(toChatUsername + "医生关闭了咨询");
                openfragment(true);
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                tv_text.setVisibility(View.VISIBLE);
                tv_text.setText(toChatUsername + "医生关闭了咨询");
                openfragment(true);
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
     * 开启会话
     */
    private void openchat(String orderId) {
        //开启会话
        SettingTask.changeConversationStatus(orderId, toChatUserid, UserDao.getPatientId(), new ApiCallBack2(this) {
            @Override
            public void onMsgSuccess(Object param) {
                super.onMsgSuccess(param);
                // Relies on chatFragment having been created by openfragment; success then reveals
                // input, hides the notice and fetches the conversation ID, which starts polling.
                chatFragment.getinputMenu().setVisibility(View.VISIBLE);
                tv_text.setVisibility(View.GONE);


                getConversationId();
            }

            // On failure the notice and input bar stay as they were, and only a toast is shown.
            @Override
            public void onMsgFailure(String errMsg) {
                //开启会话失败
                PopupUtil.toast("会话开启失败，请联络管理员");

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
     * 获取环信会话id
     */
    private void getConversationId() {
        // Looks up the conversation between the signed-in chat user and this doctor; the ID is
        // stored in EaseUI and in conversationId before polling starts, so the immediate first
        // poll already has it.
        ReviewTask.getConversationIdByDocIdAndPatId(EaseUI.getInstance().getCurrentUsernName(), toChatUserid, new ApiCallBack2<ReviewGetConId>(this) {
            @Override
            public void onMsgSuccess(ReviewGetConId param) {
                super.onMsgSuccess(param);
                EaseUI.getInstance().setCurrentConversationId(param.getConversationId());
                conversationId = param.getConversationId();
                //开启刷新服务
                startTimer();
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
     * 刷新待诊人数
     */
    private void getToBeTreatedNum() {
        // Called from the Timer via onlineStatusTask. A count of "0" hides the row and stops
        // polling; any other count is shown only while isHide is "0", and any other isHide value
        // hides the row and stops polling.
        ReviewTask.getToBeTreatedNum(conversationId, new ApiCallBack2<ReviewToBeTreatedNum>(this) {
            @Override
            public void onMsgSuccess(ReviewToBeTreatedNum param) {
                super.onMsgSuccess(param);
                if (StringUtils.isEqual("0", param.getToBeTreatedNum())) {
                    ll_waitNum.setVisibility(View.GONE);
                    stopTimer();
                } else {
                    if (StringUtils.isEqual("0", param.getIsHide())) {
                        ll_waitNum.setVisibility(View.VISIBLE);
                        tv_waitNum.setText(param.getToBeTreatedNum());
                    } else {
                        ll_waitNum.setVisibility(View.GONE);
                        stopTimer();
                    }

                }
            }
        });
    }


    /**
     * 开启聊天界面
     *
     * @param isClose 聊天是否关闭
     */
    public void openfragment(boolean isClose) {
        // Each call creates and adds a new ChatFragment to R.id.container. The chatClose flag is
        // written into the activity's own intent and never removed, so it stays in the extras
        // given to any later fragment.
        chatFragment = new ChatFragment();
        Intent intent = getIntent();
        if (isClose) {
            intent.putExtra("chatClose", true);
        }
        chatFragment.setArguments(intent.getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        //弹出评价窗口
        getNotAppraisedConversation();
    }

    /**
     * 是否有未评价会话
     */
    private void getNotAppraisedConversation() {
        // Checked each time the fragment is opened, using the signed-in chat user and this doctor.
        ReviewTask.getNotAppraisedConversation(EaseUI.getInstance().getCurrentUsernName(), toChatUserid, new ApiCallBack2<ReviewGetConId>(ChatActivity.this) {
            @Override
            public void onMsgSuccess(ReviewGetConId params) {
                super.onMsgSuccess(params);
                // A blank ID means nothing is left to rate. Otherwise the unrated conversation's ID
                // is kept apart from conversationId, and that ID is the one appraiseDoctor sends.
                if (StringUtils.isNotBlank(params.getConversationId())) {
                    appraiseConversationId = params.getConversationId();
                    evaluationDialog = new ReviewChatEvaluationDialog(ChatActivity.this, false,
                            "您还未对" + toChatUsername + "医生完成评价！",
                            new ReviewChatEvaluationDialog.ClickListener() {
                                @Override
                                public void onClick() {
                                    appraiseDoctor();
                                }
                            });
                    evaluationDialog.show();
                }
            }

        });
    }

    /**
     * 评价
     */
    private void appraiseDoctor() {
        // The star mark is cast to int, so a fractional mark such as 4.5 is sent as "4", together
        // with appraiseConversationId.
        int starMark = (int) evaluationDialog.getStarMark();
        ReviewTask.appraiseDoctor(appraiseConversationId, starMark + "", new ApiCallBack2(this) {
            @Override
            public void onMsgSuccess(Object params) {
                super.onMsgSuccess(params);
                PopupUtil.toast("评价成功，感谢您的反馈！");
                if (evaluationDialog != null)
                    evaluationDialog.dismiss();
                // Only the end-of-chat message sets ifFinish, so rating an older conversation
                // leaves the chat open.
                if (ifFinish) {
                    chatFragment.closeChat();
                    finish();
                }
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
     * 支付结果事件
     *
     * @param event 支付结果
     */
    @Subscribe
    public void onEventMainThread(ReflashPayEvent event) {
        // A successful payment opens the conversation with the paid order ID. A failed one
        // re-queries the doctor: blacklisted shows the closed notice and opens a fragment only if
        // none exists, status "1" or "3" reveals input and fetches the conversation ID, and any
        // other status changes nothing.
        if (event.isIfSuccess()) {
            //开启会话
            openchat(event.getOederId());
        } else {
            SettingTask.queryDoctorSettingAndStatus(null, toChatUserid, UserDao.getPatientId(), new ApiCallBack2<ZiXunFeiYongBean>(this) {
                @Override
                public void onMsgSuccess(ZiXunFeiYongBean params) {
                    super.onMsgSuccess(params);
                    ziXunFeiYongBean = params;
                    //黑名单
                    if ("1".equals(ziXunFeiYongBean.getIsInBlacklist())) {
                        tv_text.setVisibility(View.VISIBLE);
                        tv_text.setText(toChatUsername + "医生关闭了咨询");
                        if (chatFragment == null) openfragment(true);
                        return;
                    }
                    switch (ziXunFeiYongBean.getConversationStatus()) {
                        case "1":
                        case "3":
                            // Unlike the blacklist branch, this branch requires chatFragment to
                            // exist already.
                            chatFragment.getinputMenu().setVisibility(View.VISIBLE);
                            tv_text.setVisibility(View.GONE);
                            getConversationId();
                            return;
                        case "2":
                        case "4":
                            break;
                    }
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
    }

    private void startTimer() {
        // The guard keeps a single Timer; the first run is immediate (delay 0), then every 300000
        // ms, which is five minutes.
        if (null == mTimer) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Executes on the Timer's background thread, not the UI thread.
                    onlineStatusTask.run();
                }
            }, 0, 300000);
        }
    }

    private void stopTimer() {
        // Cancelling drops pending runs, and resetting to null lets startTimer create a fresh
        // Timer later, since a cancelled Timer takes no new tasks.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 收到消息事件
     *
     * @param event 收到的消息
     */
    @Subscribe
    public void onEventMainThread(ReceiveMessageEvent event) {
        Logger.e("************收到医生发的消息");
        // Only messages from this doctor are handled; others are ignored.
        if (event.getMessage().friendId.equals(toChatUserid)) {
            //如果是医生结束会话
            if (23 == event.getMessage().type) {
                Logger.e("************医生结束会话");
                // Type 23 ends the chat: ifFinish is set and the rating dialog for the current
                // conversationId is built on the UI thread, so a successful rating then closes the
                // screen.
                ifFinish = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏待诊人数
                        ll_waitNum.setVisibility(View.GONE);
                        //欢迎评价
                        appraiseConversationId = conversationId;
                        evaluationDialog = new ReviewChatEvaluationDialog(ChatActivity.this, true,
                                "会话结束，请对" + toChatUsername + "医生进行评价！",
                                new ReviewChatEvaluationDialog.ClickListener() {
                                    @Override
                                    public void onClick() {
                                        appraiseDoctor();
                                    }
                                });
                        evaluationDialog.show();
                    }
                });
            }
            //如果收到新消息，且当前待诊人数显示
            if (22 != event.getMessage().type && ll_waitNum.getVisibility() == View.VISIBLE) {
                // Any message type other than 22 that arrives while the count is showing asks the
                // server to hide the count, stops polling and hides the row; the server call's
                // result is not checked.
                Logger.e("************隐藏待诊人数");
                //消息隐藏
                ReviewTask.hideWaitingForTreatmentNum(conversationId, new ApiCallBack2(ChatActivity.this) {
                });
                stopTimer();
                //隐藏待诊人数
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_waitNum.setVisibility(View.GONE);
                    }
                });
            }
        }
    }


}
