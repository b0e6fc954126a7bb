/*
 * Runs one video call through the Hyphenate call manager. onCreate reads the extras, registers the
 * state listener, then either places the call or arms the answer button. The listener updates the
 * label on ACCEPTED and closes the screen on DISCONNECTED. The hang-up button and onDestroy both
 * end the call, and onDestroy also unregisters the listener.
 */
package com.ixdavex.yjy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.base.BaseActivity;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.yjy.R;

/**
 * 视频通话：extras username（对方环信账号）、isComingCall（是否来电）、nick（对方名字）。
 * 去电时呼叫对方，来电时可接听；挂断或对方挂断即结束。通话的音视频由设备负责。
 */
public class VideoCallActivity extends BaseActivity {

    private TextView tvCallState;
    private Button btnAnswer;
    private EMCallManager callManager;

    /**
     * Held in a field rather than a local, so onDestroy can remove the same instance it
     * registered.
     */
    private final EMCallStateChangeListener callStateListener = new EMCallStateChangeListener() {
        @Override
        public void onCallStateChanged(CallState callState, CallError error) {
            if (callState == CallState.ACCEPTED) {
                tvCallState.setText("通话中");
                btnAnswer.setVisibility(View.GONE);
            } else if (callState == CallState.DISCONNECTED) {
                // ERROR_UNAVAILABLE gets the offline hint; any other error, or a normal hang-up,
                // shows the generic end message.
                PopupUtil.toast(error == CallError.ERROR_UNAVAILABLE ? "对方不在线，请稍后再拨" : "通话已结束");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        TextView tvNick = (TextView) findViewById(R.id.tv_nick);
        tvCallState = (TextView) findViewById(R.id.tv_call_state);
        btnAnswer = (Button) findViewById(R.id.btn_answer);
        Button btnHangup = (Button) findViewById(R.id.btn_hangup);

        String username = getIntent().getStringExtra("username");
        // Defaults to false, so a missing extra means an outgoing call.
        boolean isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        tvNick.setText(getIntent().getStringExtra("nick"));

        callManager = EMClient.getInstance().callManager();
        // Registered before the call is placed or answered, so early state changes reach the
        // listener.
        callManager.addCallStateChangeListener(callStateListener);
        if (isComingCall) {
            tvCallState.setText("邀请您进行视频通话");
            btnAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callManager.answerCall();
                }
            });
        } else {
            btnAnswer.setVisibility(View.GONE);
            tvCallState.setText("正在呼叫…");
            // Sends the patient's name from UserDao along with the call to username.
            callManager.makeVideoCall(username, UserDao.getPatientName());
        }
        btnHangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the call and closes the screen; onDestroy then calls endCall once more.
                callManager.endCall();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before ending the call, so this destroyed screen gets no further state
        // callbacks.
        callManager.removeCallStateChangeListener(callStateListener);
        callManager.endCall();
        super.onDestroy();
    }
}
