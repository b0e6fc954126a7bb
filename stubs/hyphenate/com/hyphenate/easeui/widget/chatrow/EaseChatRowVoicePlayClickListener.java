/*
 * Stand-in for the EaseUI module's EaseChatRowVoicePlayClickListener: plays a voice message, one
 * at a time. isPlaying and currentPlayListener tell others what is playing so they can stop it.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.easeui.model.ChatMessage;

import java.io.IOException;

public class EaseChatRowVoicePlayClickListener implements View.OnClickListener {

    public static boolean isPlaying = false;
    public static EaseChatRowVoicePlayClickListener currentPlayListener = null;
    static String playMsgId;

    private final ChatMessage message;
    private final BaseAdapter adapter;
    private MediaPlayer mediaPlayer;

    public EaseChatRowVoicePlayClickListener(ChatMessage message, BaseAdapter adapter) {
        this.message = message;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            boolean same = message.msgId != null && message.msgId.equals(playMsgId);
            currentPlayListener.stopPlayVoice();
            if (same) return;
        }
        playVoice(message.content);
    }

    /**
     * Unlike EaseUI, which marks a received voice message as listened when playback starts, this
     * stub leaves the message unchanged; only the static playing state and a list redraw follow.
     */
    public void playVoice(String source) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(source);
        } catch (IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayVoice();
            }
        });
        mediaPlayer.prepareAsync();
        isPlaying = true;
        currentPlayListener = this;
        playMsgId = message.msgId;
        adapter.notifyDataSetChanged();
    }

    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        currentPlayListener = null;
        playMsgId = null;
        adapter.notifyDataSetChanged();
    }
}
