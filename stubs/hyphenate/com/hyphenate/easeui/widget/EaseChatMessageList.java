/*
 * Part of the EaseUI module stand-in: the chat screen's message list (pull down at the top for older
 * messages). Each message gets a row: the app's own when its row provider claims the message,
 * else the built-in one for its type (picture, voice, card for cards and video-call invitations,
 * text for the rest).
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.easeui.model.ChatMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCard;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends FrameLayout {

    public interface MessageListItemClickListener {
        /** Returns true if it handled the click (the row then does nothing more). */
        boolean onBubbleClick(ChatMessage message);

        void onBubbleLongClick(ChatMessage message);

        void onResendClick(ChatMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    private MessageAdapter adapter;

    public EaseChatMessageList(Context context) {
        super(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setSelector(android.R.color.transparent);
        swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Unlike EaseUI's EaseChatMessageList, whose init takes the chat partner's id, the chat type
     * and the row provider and then loads messages from that conversation itself, this stub takes
     * the provider and the click listener, and shows only the list the caller passes to refresh,
     * refreshSelectLast or refreshSeekTo; a null list shows as empty.
     */
    public void init(EaseCustomChatRowProvider provider, MessageListItemClickListener listener) {
        adapter = new MessageAdapter(getContext(), provider, listener);
        listView.setAdapter(adapter);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public ListView getListView() {
        return listView;
    }

    /** Redraws the messages shown. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /** Shows these messages. */
    public void refresh(List<ChatMessage> messages) {
        adapter.messages = messages == null ? new ArrayList<ChatMessage>() : messages;
        adapter.notifyDataSetChanged();
    }

    /** Shows these messages, scrolled to the last. */
    public void refreshSelectLast(List<ChatMessage> messages) {
        refresh(messages);
        listView.setSelection(adapter.getCount() - 1);
    }

    /** Shows these messages, scrolled to the given one. */
    public void refreshSeekTo(List<ChatMessage> messages, int position) {
        refresh(messages);
        listView.setSelection(position);
    }

    private static final class MessageAdapter extends BaseAdapter {
        private static final int TEXT = 0, IMAGE = 1, VOICE = 2, CARD = 3, BUILT_IN = 4;

        private final Context context;
        private final EaseCustomChatRowProvider provider;
        private final MessageListItemClickListener listener;
        List<ChatMessage> messages = new ArrayList<>();

        MessageAdapter(Context context, EaseCustomChatRowProvider provider, MessageListItemClickListener listener) {
            this.context = context;
            this.provider = provider;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public ChatMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return BUILT_IN * 2 + (provider == null ? 0 : provider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            ChatMessage message = getItem(position);
            int custom = provider == null ? 0 : provider.getCustomChatRowType(message);
            if (custom > 0) return BUILT_IN * 2 + custom - 1;
            return kind(message) * 2 + (message.direct() == ChatMessage.Direct.SEND ? 1 : 0);
        }

        private static int kind(ChatMessage message) {
            switch (message.type) {
                case ChatMessage.Type.IMAGE:
                    return IMAGE;
                case ChatMessage.Type.VOICE:
                    return VOICE;
                case ChatMessage.Type.CARD:
                case ChatMessage.Type.VIDEO_CALL:
                    return CARD;
                default:
                    return TEXT;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatMessage message = getItem(position);
            EaseChatRow row = (EaseChatRow) convertView;
            if (row == null) {
                if (provider != null && provider.getCustomChatRowType(message) > 0) {
                    row = provider.getCustomChatRow(message, position, this);
                }
                if (row == null) {
                    switch (kind(message)) {
                        case IMAGE:
                            row = new EaseChatRowImage(context, message, position, this);
                            break;
                        case VOICE:
                            row = new EaseChatRowVoice(context, message, position, this);
                            break;
                        case CARD:
                            row = new EaseChatRowCard(context, message, position, this);
                            break;
                        default:
                            row = new EaseChatRowText(context, message, position, this);
                            break;
                    }
                }
            }
            row.setUpView(message, position, listener);
            return row;
        }
    }
}
