/*
 * Part of the EaseUI module stand-in: the built-in row for a voice message (content is the
 * recording's address, length its seconds). A tap plays it or stops it.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.easeui.model.ChatMessage;

public class EaseChatRowVoice extends EaseChatRowText {

    public EaseChatRowVoice(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        boolean playing = EaseChatRowVoicePlayClickListener.isPlaying && message.msgId != null
                && message.msgId.equals(EaseChatRowVoicePlayClickListener.playMsgId);
        String text = (playing ? "正在播放 " : "语音 ") + message.length + "″";
        if (message.direct() == ChatMessage.Direct.RECEIVE && message.flag == 0) {
            text += " （未听）";
        }
        contentView.setText(text);
        showSendStatus();
    }

    @Override
    protected void onBubbleClick() {
        new EaseChatRowVoicePlayClickListener(message, adapter).onClick(bubbleLayout);
    }
}
