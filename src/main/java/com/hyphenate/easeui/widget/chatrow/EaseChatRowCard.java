/*
 * Shows a chat message as a card with a title, a body text and an image, using the received or
 * sent layout according to the message's direction. onFindViewById fills the three view fields,
 * and onSetUpView then reads them, so it relies on the layout already being inflated. onSetUpView
 * parses the message content as JSON into OtherMessageInfo. If parsing or binding throws, it uses
 * the message's own title, content and picUrl instead. It then updates the sending indicators for
 * sent messages.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.bean.OtherMessageInfo;
import com.hyphenate.easeui.model.ChatMessage;

public class EaseChatRowCard extends EaseChatRow {

    private TextView cardTitle;
    private TextView cardContent;
    private ImageView cardImage;
    /**
     * A single Gson instance per row, reused by every onSetUpView call.
     */
    Gson gson = new Gson();

    public EaseChatRowCard(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // The layout is inflated into this row itself, so the later findViewById lookups resolve
        // inside it. Any direction other than RECEIVE gets the sent layout.
        inflater.inflate(message.direct() == ChatMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_card : R.layout.ease_row_sent_card, this);
    }

    @Override
    protected void onFindViewById() {
        cardTitle = ((TextView) findViewById(R.id.tv_card_title));
        cardContent = ((TextView) findViewById(R.id.tv_card_content));
        cardImage = ((ImageView) findViewById(R.id.iv_card_image));
    }

    @Override
    protected void onUpdateView() {
        // Refreshes every row in the adapter, not just this one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }

    @Override
    protected void onSetUpView() {
        try {
            // Gson returns null for empty content, so the next line then throws and, like
            // malformed JSON, lands in the catch branch.
            OtherMessageInfo info = gson.fromJson(message.content, new TypeToken<OtherMessageInfo>() {}.getType());
            cardTitle.setText(info.getTitle());
            cardContent.setText(info.getContent());
            // error covers a failed load and fallback covers a null URL, and both show
            // pictures_no; ALL caches both the source and the resized image on disk.
            Glide.with(context).load(info.getOtherpic())
                    .error(R.drawable.pictures_no)
                    .fallback(R.drawable.pictures_no)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(cardImage);
        } catch (Throwable throwable) {
            // content is not a card JSON: fall back to the plain message fields
            cardTitle.setText(message.title);
            // In this branch the whole raw content string becomes the body text.
            cardContent.setText(message.content);
            Glide.with(context).load(message.picUrl)
                    .error(R.drawable.pictures_no)
                    .fallback(R.drawable.pictures_no)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(cardImage);
        }
        // Called after either branch, so the send status shows whether or not the card JSON
        // parsed.
        handleTextMessage();
    }

    protected void handleTextMessage(){
        // Received rows skip this, keeping the visibility their layout declares.
        if (message.direct() == ChatMessage.Direct.SEND) {
            setMessageSendCallback();
            // Only statuses 1 to 4 change visibility. For example, 3 shows the progress bar and
            // hides the status view, 2 and 4 do the reverse, and 1 hides both. Any other value
            // leaves both views as they were.
            switch (message.status){
                case 1:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case 2:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                case 4:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
