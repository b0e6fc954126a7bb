/*
 * Turns EaseChatFragment into a chat with one peer, toChatUserid, whose sending, history and read
 * reports go through MessageTask calls. setUpView subscribes to EventBus, requests page 1 of
 * history and installs this class as the chat helper before the base setup runs, while
 * getHistoryData(int, int) serves later pages. Outgoing messages pass through sendMessageToServer,
 * which sets status 1 on success or 2 on failure. Incoming ReceiveMessageEvent messages for this
 * peer are appended to the shared messages list and reported read. The extend menu adds a
 * confirmed authorization request and a video call that first posts a type-21 message.
 */
package com.ixdavex.yjy.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.dialog.WaitDialog;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.util.DateUtil;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.alertView.AlertOnItemClickListener;
import com.ixdavex.bybaselib.view.alertView.MyAlertView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.app.BYConstans;
import com.ixdavex.yjy.bean.MessageHistoryDataModel;
import com.ixdavex.yjy.eventbus.ReceiveMessageEvent;
import com.ixdavex.yjy.net.MessageTask;
import com.ixdavex.yjy.net.ReviewTask;
import com.ixdavex.yjy.ui.activity.VideoCallActivity;
import com.ixdavex.yjy.ui.activity.review.ReviewFillInfoActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.bean.OtherMessageInfo;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.ChatMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import listeners.EMCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Chat screen with a doctor; the chat parameters are passed in through setArguments().
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper, AlertOnItemClickListener {
    private static final int ITEM_SOUQUAN = 11;//prescription authorization
    private static final int ITEM_VIDEO_CALL = 12;//video call

    private static final int REQUEST_CODE_CONTEXT_MENU = 18;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setUpView() {
        // Registered before history is requested so no ReceiveMessageEvent is missed during setup;
        // onDestroy unregisters it, and the two must stay paired or EventBus keeps a reference to
        // the destroyed fragment.
        EventBus.getDefault().register(this);

        // Starts the page-1 history request; its reply is handled asynchronously, appended to
        // messages and scrolled to the end.
        getHistoryData();
        // Set before super.setUpView() so this class is already the helper when the base class's
        // setup runs.
        setChatFragmentListener(this);
        super.setUpView();

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The soft keyboard is hidden, when active, before the host activity finishes.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(titleBar.getWindowToken(), 0);
                }
                getActivity().finish();
            }
        });
        // A true chatClose argument opens the screen read-only with the input menu hidden, as
        // onEventMainThread also does later for a type-23 message; getArguments() must be non-null
        // here.
        if (getArguments().getBoolean("chatClose")) {
            inputMenu.setVisibility(View.GONE);
        } else {
            inputMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        // Drops the inherited extend items 4 and 3, then adds two items whose ids are the ones
        // onExtendMenuItemClick switches on.
        inputMenu.removeExtendMentItem(4);
        inputMenu.removeExtendMentItem(3);
        inputMenu.registerExtendMenuItem("复诊授权", R.drawable.icon_chat_souquan, ITEM_SOUQUAN, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem("视频通话", R.drawable.icon_chat_videocall, ITEM_VIDEO_CALL, extendMenuItemClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }




    /**
     * Sends a text message.
     *
     * @param content text content
     */
    @Override
    protected void sendTextMessage(String content) {
        // Type 1 is the text type; onMessageBubbleLongClick offers copying only for this type.
        ChatMessage message = com.hyphenate.easeui.model.ChatMessage.createSendMessage(1);
        message.content = content;
        message.friendId = toChatUserid;
        sendMessage(message);
    }

    /**
     * Sends a video call message.
     *
     * @param content video call content
     */
    private void sendVideoMessage(String content) {
        // Type 21 is the video-call notice; startVideoCall passes the JSON of an OtherMessageInfo
        // as content.
        ChatMessage message = com.hyphenate.easeui.model.ChatMessage.createSendMessage(21);
        message.content = content;
        message.friendId = toChatUserid;
        sendMessage(message);
    }

    @Override
    public void onSetMessageAttributes(ChatMessage message) {
        // Every outgoing message carries the patient's stored head picture; sendMessageToServer
        // sets it again before its request.
        message.head_portrait = UserDao.getPatientHeadPic();
    }

    @Override
    public void onSendMessage(ChatMessage message) {
        // Every new outgoing message is handed to sendMessageToServer, which sets its final
        // status.
        sendMessageToServer(message);

    }

    /**
     * Resends a message.
     *
     * @param message
     */
    @Override
    public void resendMessage(ChatMessage message) {
        // Status 4 is set and the list refreshed right away; the request's callback later
        // overwrites it with 1 on success or 2 on failure.
        message.status = 4;
        sendMessageToServer(message);
        messageList.refresh();
    }

    /**
     * Sends the message to the server and updates its status from the result.
     *
     * @param message
     */
    private void sendMessageToServer(final ChatMessage message) {
        message.head_portrait = UserDao.getPatientHeadPic();
        // A playing voice clip is stopped before each send; currentPlayListener is read only while
        // isPlaying is true.
        if (EaseChatRowVoicePlayClickListener.isPlaying) {
            EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
        MessageTask.sendMsg(message, new ApiCallBack2(this) {
            @Override
            public void onMsgSuccess(Object param) {
                super.onMsgSuccess(param);
                // Success sets status 1 and notifies messageStatusCallBack when the message has
                // one; both failure paths set 2 and refresh the whole list instead.
                message.status = 1;
                chgMessagesStatus(message);
                EMCallBack meCall = message.messageStatusCallBack;
                if (meCall != null) {
                    meCall.onSuccess();
                }
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                message.status = 2;
                chgMessagesStatus(message);
                refresh(messages);
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                // A transport error is handled exactly like a server-reported failure.
                message.status = 2;
                chgMessagesStatus(message);
                refresh(messages);
            }
        });
    }

    /**
     * Loads older records when refreshing from the top of the list.
     *
     * @param currentPage
     */
    @Override
    public void getHistoryData(int currentPage, int pagesize) {
        // timepan anchors the page on the time of the first item in messages, e.g. time 1234 gives
        // the string "1234"; with no messages it stays null and null is passed.
        String timepan = null;
        if (messages != null && messages.size() > 0) {
            timepan = messages.get(0).time + "";
        }
        MessageTask.queryChatList(toChatUserid, EaseUI.getInstance().getCurrentUsernName(), timepan, currentPage, pagesize, new ApiCallBack2<List<MessageHistoryDataModel>>(this) {
            @Override
            public void onMsgSuccess(List<MessageHistoryDataModel> param) {
                List<ChatMessage> msgs = chgModelToMessage(param);
                // Converted rows go to onRefreshResult; the empty-result and failure paths pass an
                // empty list so those cases also end with a result.
                onRefreshResult(msgs);
                super.onMsgSuccess(param);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<MessageHistoryDataModel>> t) {
                super.onResultNullOrEmptyList(t);
                onRefreshResult(new ArrayList<ChatMessage>());
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                onRefreshResult(new ArrayList<ChatMessage>());
            }
        });
    }

    /**
     * Loads the records when the chat is first opened.
     */
    private void getHistoryData() {
        String timepan = null;
        if (messages != null && messages.size() > 0) {
            timepan = messages.get(0).time + "";
        }
        // Unlike the paged version this always asks for page 1 with the base pagesize, and it
        // appends to messages instead of going through onRefreshResult.
        MessageTask.queryChatList(toChatUserid, EaseUI.getInstance().getCurrentUsernName(), timepan, 1, pagesize, new ApiCallBack2<List<MessageHistoryDataModel>>(this) {
            @Override
            public void onMsgSuccess(List<MessageHistoryDataModel> param) {
                List<ChatMessage> msgs = chgModelToMessage(param);
                super.onMsgSuccess(param);
                // messages may still be null on the first load, so it is created before appending;
                // onEventMainThread has the same guard.
                if (messages == null) {
                    messages = new ArrayList<>();
                }
                messages.addAll(msgs);
                messageList.refreshSelectLast(messages);
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                // A failed first load is reported as an empty refresh result.
                onRefreshResult(new ArrayList<ChatMessage>());
            }
        });
    }

    /**
     * Converts server history records into ChatMessage rows in the same order. A record is
     * outgoing (SEND) when its receiver is the current peer and incoming otherwise; both branches
     * copy the same sender and receiver fields, so only direct differs.
     */
    private List<ChatMessage> chgModelToMessage(List<MessageHistoryDataModel> param) {
        List<ChatMessage> list = new ArrayList<>();
        for (MessageHistoryDataModel model : param) {
            ChatMessage msg = new ChatMessage();
            if (toChatUserid.equals(model.getReceiverId())) {
                msg.head_portrait = model.getSenderHeadPic();
                msg.userId = model.getSenderId();
                msg.friendId = model.getReceiverId();
                msg.direct = ChatMessage.Direct.SEND;
            } else {
                msg.head_portrait = model.getSenderHeadPic();
                msg.userId = model.getSenderId();
                msg.friendId = model.getReceiverId();
                msg.direct = ChatMessage.Direct.RECEIVE;
            }
            msg.msgId = model.getMsgId();
            // Every history row gets status 1, the same value a successful send sets.
            msg.status = 1;
            // msgType and a non-blank duration go through Integer.parseInt, so a non-numeric value
            // throws NumberFormatException and ends the whole conversion.
            msg.type = Integer.parseInt(model.getMsgType());
            if (StringUtils.isNotBlank(model.getDuration())) {
                msg.length = Integer.parseInt(model.getDuration());// only some messages carry a duration
            }
            // The numeric timeStamp is preferred; only when it is blank is sendTime parsed by
            // DateUtil.getStringToDate.
            if (StringUtils.isBlank(model.getTimeStamp())) {
                msg.time = DateUtil.getStringToDate(model.getSendTime());
            } else {
                msg.time = Long.parseLong(model.getTimeStamp());

            }
            msg.content = model.getMsgContent();
            // For type 3, flag is 1 only when status is present and not "1": status "0" gives 1,
            // while "1" or null gives 0. Every other type gets flag 1, and onMessageBubbleClick
            // calls chgMsgFlag only for type 3 with flag 0.
            if (msg.type == 3) {
                msg.flag = model.getStatus() != null && !model.getStatus().equals("1") ? 1 : 0;
            } else {
                msg.flag = 1;
            }
            list.add(msg);
        }
        return list;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public void onEnterToChatPopuWindows(View view) {


    }

    @Override
    public void onEnterToChatConclusion() {

    }


    @Override
    public void onAvatarClick(String username) {
        //handling when user click avatar
        Logger.i("头像被点击" + username);

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(ChatMessage message) {
        // Only types 3 and 22 react to a tap; the method returns false for every type.
        switch (message.type) {
            case 3:
                // chgMsgFlag sets flag 1 on success, so later taps on the same message send
                // nothing.
                if (message.flag == 0) {
                    chgMsgFlag(message);
                }
                break;
            case 22://review link
                // The first value StringUtils.matcherLable finds for attribute conversationId of
                // tag a opens ReviewFillInfoActivity; no match does nothing.
                List<String> list = StringUtils.matcherLable(message.content, "a", "conversationId");
                if (list != null && list.size() > 0) {
                    ReviewFillInfoActivity.start(getContext(), list.get(0));
                }
                break;
        }

        return false;
    }

    /**
     * Marks a voice message as played.
     *
     * @param msg
     */
    private void chgMsgFlag(final ChatMessage msg) {
        // Sends flag value "1"; only onSuccess acts, setting flag 1 and updating the row, while an
        // error leaves flag 0 so the next tap tries again.
        MessageTask.chgMsgFlag(msg, "1", new ApiCallBack2(this) {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ApiResult result) {
                msg.flag = 1;
                chgMessagesStatus(msg);
            }

            @Override
            public void onError(MyException ex) {

            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<ChatMessage> messages) {
        // The parameter shadows the messages field. The list is refreshed once for each message
        // whose chat type is 2, then the base class handles the batch.
        for (ChatMessage message : messages) {
            if (messages.size() > 0 && message.getChatType() == 2) {
                messageList.refresh();
            }
        }
        super.onCmdMessageReceived(messages);
    }

    @Override
    public void onMessageBubbleLongClick(ChatMessage message) {
        Logger.i("消息框长按:" + GsonUtil.toJson(message));
        // Kept in the message field so onItemClick, which receives only a position, knows what to
        // copy.
        this.message = message;

        // Only type-1 messages get the action sheet; its single item arrives as position 0 in
        // onItemClick.
        switch (message.type) {
            case 1:
                new MyAlertView(null, null, "取消", new String[]{"复制文本"
                }, null, getContext(), MyAlertView.Style.ActionSheet, this).setCancelable(true).show();
                break;
        }
    }

    private ChatMessage message;

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            // Copies the content of the message stored by onMessageBubbleLongClick; nothing
            // happens while none has been long-pressed.
            case 0: {
                if (message != null) {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(message.content);
                    PopupUtil.toast("文本复制成功");
                }
                break;
            }
        }
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_SOUQUAN:
                // Asks for confirmation first; position 0 is the single confirm button, and
                // cancelling sends nothing.
                new MyAlertView("提示", "确定医生为您开具复诊处方？", "取消", new String[]{"确定",}, null, getContext(), MyAlertView.Style.Alert, new AlertOnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            // Uses the current conversation id from EaseUI and the stored
                            // outpatient number; WaitDialog is shown in onStart and hidden in
                            // onFinish, and only success shows a toast.
                            ReviewTask.authorizedPrescriptions(EaseUI.getInstance().getCurrentConversationId(), UserDao.getOutpatientNumber(), new ApiCallBack2(getContext()) {
                                @Override
                                public void onMsgSuccess(Object param) {
                                    super.onMsgSuccess(param);
                                    PopupUtil.toast("授权成功");
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    WaitDialog.show(getContext());
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    WaitDialog.hide(getContext());
                                }
                            });
                        }
                    }
                }).setCancelable(true).show();
                break;
            case ITEM_VIDEO_CALL:
                startVideoCall();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Copies a file.
     *
     * @param oldPath String source file path
     * @param newPath String target file path
     */
    public void copyFile(String oldPath, String newPath) {
        // Copies oldPath to newPath in chunks, writing nothing when the source does not exist;
        // nested finally blocks close the output stream first and then the input, also when a read
        // or write throws.
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        byte[] buffer = new byte[1444];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            // bytesum is a running total of copied bytes, printed after every
                            // chunk.
                            bytesum += byteread;
                            System.out.println(bytesum);
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
        } catch (Exception e) {
            // Any exception, including a failed open of newPath, ends in one toast and a stack
            // trace; nothing is rethrown.
            Toast.makeText(getActivity(), "保存文件出错", Toast.LENGTH_LONG).show();
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(ReceiveMessageEvent event) {
        // Only messages whose friendId equals the current peer are shown; friendId must be
        // non-null or equals throws.
        if (event.getMessage().friendId.equals(toChatUserid)) {
            if (messages == null) {
                messages = new ArrayList<>();
            }
            // Appends at the end and scrolls to it, so incoming messages land below the loaded
            // history.
            messages.add(event.getMessage());
            messageList.refreshSelectLast(messages);
            // tell the server the message has been read
            chgMsg(event.getMessage());
            // the chat has been closed, hide the input
            if (23 == event.getMessage().type) {
                hideSoftKeyboard();
                inputMenu.setVisibility(View.GONE);
            }
        }
    }

    private void chgMsg(ChatMessage message) {
        // Both outcomes are ignored, so a failed read report changes nothing on screen.
        MessageTask.changeDoc2PatChatMsg2Read(message, new ApiCallBack2(this) {
            @Override
            public void onSuccess2(ApiResult t) {
            }

            @Override
            public void onError2(MyException ex) {

            }
        });
    }

    /**
     * Starts a video call.
     */
    private void startVideoCall() {
        // Without a chat-server connection only a toast is shown; no notice is sent and no call
        // starts.
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {

            OtherMessageInfo info = new OtherMessageInfo(UserDao.getPatientName() + "发起了视频通话", "视频通话", "", BYConstans.SHIPIN_ICON_LOGO);

            // The notice goes out as a type-21 message before the call screen starts.
            sendVideoMessage(GsonUtil.toJson(info));

            // The call goes to "YFZ-DOC-" plus toChatIxdavexUserid, not to toChatUserid as messages
            // do.
            Logger.e("====================================YFZ-DOC-" + toChatIxdavexUserid);
            // start video call

            startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", "YFZ-DOC-" + toChatIxdavexUserid)
                    .putExtra("isComingCall", false)
                    .putExtra("nick", toChatUsername));
            inputMenu.hideExtendMenuContainer();  // hide the extend menu panel

        }

    }

    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            return 60;
        }

        @Override
        public int getCustomChatRowType(ChatMessage message) {
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(ChatMessage message, int position, BaseAdapter adapter) {
            return null;
        }
    }

}
