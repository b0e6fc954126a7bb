/*
 * Part of the EaseUI module stand-in: the built-in row for a message shown as text (typed text,
 * and the server's own messages such as the review link or the end of a consultation, which come
 * as HTML).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.ChatMessage;

public class EaseChatRowText extends EaseChatRow {

    protected TextView contentView;

    public EaseChatRowText(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == ChatMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        String content = message.content == null ? "" : message.content;
        switch (message.type) {
            case ChatMessage.Type.TXT:
                contentView.setText(content);
                break;
            case ChatMessage.Type.VIDEO:
                contentView.setText("【视频】");
                break;
            default:
                contentView.setText(Html.fromHtml(content));
                break;
        }
        showSendStatus();
    }

    /** For a sent message: a spinner while it is on its way, the failure mark (tap to resend) if it failed. */
    protected void showSendStatus() {
        if (message.direct() != ChatMessage.Direct.SEND) return;
        setMessageSendCallback();
        progressBar.setVisibility(message.status == ChatMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
        statusView.setVisibility(message.status == ChatMessage.Status.FAIL || message.status == ChatMessage.Status.CREATE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }
}
