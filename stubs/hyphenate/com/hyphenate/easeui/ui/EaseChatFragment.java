/*
 * Stand-in for the EaseUI module's EaseChatFragment: a chat with one doctor. It shows the
 * conversation's messages in a list (pull down at the top for older ones, which the subclass loads
 * in getHistoryData and hands back to onRefreshResult), with a title bar and an input bar: the send
 * button sends the text, the extend menu takes a picture or picks one and sends it. Sending adds
 * the message to the list in progress and hands it to the helper (onSendMessage), which reports
 * back through chgMessagesStatus. Arguments: "userId" (the doctor), "ixdavex_userId" (the doctor's
 * main user id), "userName" (the doctor's name).
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hyphenate.easeui.model.ChatMessage;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {

    /** What the app decides about the chat; every method is called by this fragment. */
    public interface EaseChatFragmentHelper {
        /** Lets the app add its own fields to a message about to be sent. */
        void onSetMessageAttributes(ChatMessage message);

        /** The message is in the list, in progress: the app sends it. */
        void onSendMessage(ChatMessage message);

        void onEnterToChatDetails();

        void onEnterToChatPopuWindows(View view);

        void onEnterToChatConclusion();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** Returns true if the app handled the click. */
        boolean onMessageBubbleClick(ChatMessage message);

        void onMessageBubbleLongClick(ChatMessage message);

        /** Returns true if the app handled the item. */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected static final int ITEM_TAKE_PICTURE = 1;
    protected static final int ITEM_PICTURE = 2;
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;

    protected Bundle fragmentArgs;
    protected String toChatUserid;
    protected String toChatIxdavexUserid;
    protected String toChatUsername;

    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected SwipeRefreshLayout swipeRefreshLayout;

    /** The messages shown, oldest first. */
    protected List<ChatMessage> messages;
    protected int pagesize = 20;
    protected int currentPage = 1;
    protected boolean haveMoreData = true;

    protected EaseChatInputMenu.ExtendMenuItemClickListener extendMenuItemClickListener;
    protected EaseChatFragmentHelper chatFragmentHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        messageList = new EaseChatMessageList(context);
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context);
        root.addView(inputMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments();
        toChatUserid = fragmentArgs.getString("userId");
        toChatIxdavexUserid = fragmentArgs.getString("ixdavex_userId");
        toChatUsername = fragmentArgs.getString("userName");
        initView();
        setUpView();
    }

    protected void initView() {
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        extendMenuItemClickListener = new EaseChatInputMenu.ExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
                switch (itemId) {
                    case ITEM_TAKE_PICTURE:
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
                        break;
                    case ITEM_PICTURE:
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_LOCAL);
                        break;
                }
            }
        };
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });
    }

    protected void setUpView() {
        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                getActivity().finish();
            }
        });
        EaseCustomChatRowProvider provider = chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider();
        messageList.init(provider, new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(ChatMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(ChatMessage message) {
                if (chatFragmentHelper != null) chatFragmentHelper.onMessageBubbleLongClick(message);
            }

            @Override
            public void onResendClick(ChatMessage message) {
                resendMessage(message);
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) chatFragmentHelper.onAvatarClick(username);
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) chatFragmentHelper.onAvatarLongClick(username);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (haveMoreData) {
                    currentPage++;
                    getHistoryData(currentPage, pagesize);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), "没有更多的消息了", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /** The extend menu's items: take a picture, pick a picture. */
    protected void registerExtendMenuItem() {
        inputMenu.registerExtendMenuItem("拍照", 0, ITEM_TAKE_PICTURE, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem("相册", 0, ITEM_PICTURE, extendMenuItemClickListener);
    }

    /** Loads an older page of the conversation and hands it to onRefreshResult. */
    public void getHistoryData(int currentPage, int pagesize) {
        onRefreshResult(new ArrayList<ChatMessage>());
    }

    /** Puts an older page (oldest first) above the messages shown. */
    protected void onRefreshResult(List<ChatMessage> older) {
        swipeRefreshLayout.setRefreshing(false);
        if (older.size() < pagesize) haveMoreData = false;
        if (messages == null) messages = new ArrayList<>();
        messages.addAll(0, older);
        messageList.refreshSeekTo(messages, Math.max(older.size() - 1, 0));
    }

    protected void sendTextMessage(String content) {
        sendMessage(ChatMessage.createTxtSendMessage(content, toChatUserid));
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(ChatMessage.createImageSendMessage(imagePath, toChatUserid));
    }

    /** Shows the message, in progress, at the end of the list and hands it to the helper to send. */
    protected void sendMessage(ChatMessage message) {
        if (message == null) return;
        if (chatFragmentHelper != null) chatFragmentHelper.onSetMessageAttributes(message);
        message.status = ChatMessage.Status.INPROGRESS;
        if (messages == null) messages = new ArrayList<>();
        messages.add(message);
        messageList.refreshSelectLast(messages);
        if (chatFragmentHelper != null) chatFragmentHelper.onSendMessage(message);
    }

    /** Sends a failed message again. */
    public void resendMessage(ChatMessage message) {
        message.status = ChatMessage.Status.INPROGRESS;
        if (chatFragmentHelper != null) chatFragmentHelper.onSendMessage(message);
        messageList.refresh();
    }

    /** Takes over the state of a message that changed (matched by msgId) and redraws. */
    protected void chgMessagesStatus(ChatMessage message) {
        if (messages != null) {
            for (ChatMessage shown : messages) {
                if (shown != message && shown.msgId != null && shown.msgId.equals(message.msgId)) {
                    shown.status = message.status;
                    shown.flag = message.flag;
                }
            }
        }
        messageList.refresh();
    }

    protected void refresh(List<ChatMessage> list) {
        messageList.refresh(list);
    }

    /** Command messages carry nothing to show. */
    public void onCmdMessageReceived(List<ChatMessage> messages) {
    }

    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputMenu.getWindowToken(), 0);
    }

    public void onBackPressed() {
        inputMenu.hideExtendMenuContainer();
        hideSoftKeyboard();
    }

    public EaseChatInputMenu getinputMenu() {
        return inputMenu;
    }

    /** The consultation is over: no more input, no voice left playing. */
    public void closeChat() {
        inputMenu.setVisibility(View.GONE);
        if (EaseChatRowVoicePlayClickListener.isPlaying) {
            EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        File file = new File(getActivity().getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == REQUEST_CODE_CAMERA && data.getExtras() != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                sendImageMessage(file.getAbsolutePath());
            } else if (requestCode == REQUEST_CODE_LOCAL && data.getData() != null) {
                copy(data.getData(), file);
                sendImageMessage(file.getAbsolutePath());
            }
        } catch (IOException e) {
            Toast.makeText(getActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void copy(Uri uri, File to) throws IOException {
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }
}
