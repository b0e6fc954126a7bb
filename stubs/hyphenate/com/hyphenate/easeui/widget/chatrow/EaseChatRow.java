/*
 * Stand-in for the EaseUI module's EaseChatRow: one message row of the chat list. Subclasses
 * inflate their layout and fill it; this class finds the parts every row layout may have
 * (timestamp, iv_userhead, bubble, progress_bar, msg_status), shows the time and avatar, and passes
 * clicks to the list's listener (a bubble click the listener does not take goes to onBubbleClick).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.ChatMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import listeners.EMCallBack;

public abstract class EaseChatRow extends LinearLayout {

    private static final long TIME_GAP = 5 * 60 * 1000;

    protected Context context;
    protected LayoutInflater inflater;
    protected ChatMessage message;
    protected int position;
    protected BaseAdapter adapter;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflatView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        onFindViewById();
    }

    /** Shows the given message in this row (rows are reused for other messages of the same kind). */
    public void setUpView(ChatMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            ChatMessage previous = position == 0 ? null : (ChatMessage) adapter.getItem(position - 1);
            if (previous == null || message.time - previous.time > TIME_GAP) {
                timeStampView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(message.time)));
                timeStampView.setVisibility(View.VISIBLE);
            } else {
                timeStampView.setVisibility(View.GONE);
            }
        }
        if (userAvatarView != null) {
            int head = message.direct() == ChatMessage.Direct.SEND ? R.drawable.default_patient_head_men : R.drawable.default_head_doctor_men;
            if (TextUtils.isEmpty(message.head_portrait)) {
                userAvatarView.setImageResource(head);
            } else {
                Glide.with(context.getApplicationContext()).load(message.head_portrait).placeholder(head).error(head).into(userAvatarView);
            }
        }
    }

    private void setClickListener() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) itemClickListener.onBubbleLongClick(message);
                    return true;
                }
            });
        }
        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onResendClick(message);
                }
            });
        }
        if (userAvatarView != null) {
            final String user = message.direct() == ChatMessage.Direct.SEND ? message.userId : message.friendId;
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onUserAvatarClick(user);
                }
            });
            userAvatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) itemClickListener.onUserAvatarLongClick(user);
                    return true;
                }
            });
        }
    }

    /** Has the row redrawn (onUpdateView, on the main thread) once the message reports it was sent. */
    protected void setMessageSendCallback() {
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onUpdateView();
                    }
                });
            }
        });
    }

    /** Inflates the row's layout into this view. */
    protected abstract void onInflatView();

    /** Finds the row's own views. */
    protected abstract void onFindViewById();

    /** Redraws after the message's state changed. */
    protected abstract void onUpdateView();

    /** Fills the row's own views from the message. */
    protected abstract void onSetUpView();

    /** A click on the bubble that the list's listener did not take. */
    protected abstract void onBubbleClick();
}
