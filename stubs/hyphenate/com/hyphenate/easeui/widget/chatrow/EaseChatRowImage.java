/*
 * Part of the EaseUI module stand-in: the built-in row for a picture message (content is the
 * picture's address, or its local path while it is being sent).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.ChatMessage;

public class EaseChatRowImage extends EaseChatRowText {

    protected ImageView imageView;

    public EaseChatRowImage(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == ChatMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture, this);
    }

    @Override
    protected void onFindViewById() {
        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void onSetUpView() {
        Glide.with(context.getApplicationContext()).load(message.content)
                .placeholder(R.drawable.pictures_no).error(R.drawable.pictures_no).into(imageView);
        showSendStatus();
    }
}
