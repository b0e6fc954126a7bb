/*
 * Plain message record for the chat UI: public fields hold the sender, peer, payload and state,
 * with integer codes drawn from the nested Status, ChatType, Type and Direct constant classes.
 * Static factories build outgoing messages: each one calls createSendMessage to stamp id, time,
 * direction and current user, then fills the payload fields for its type. Several factories return
 * null instead of a message when required input is missing, so callers must check the result. A
 * callback can be attached through setMessageStatusCallback for status updates.
 */
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.controller.EaseUI;

import java.io.File;

import listeners.EMCallBack;

public class ChatMessage {

    /**
     * Built by createSendMessage as the current username followed by the creation time in
     * milliseconds; user "u1" at 12345 ms gives "u112345".
     */
    public String msgId;


    /**
     * Holds one of the Type codes, for example Type.TXT is 1 and Type.IMAGE is 2.
     */
    public int type;

    public String friendId;

    /**
     * Meaning depends on type: text for TXT, a file path for IMAGE and VIDEO, data for VOICE and
     * EXPRESSION, and a URL for CARD.
     */
    public String content;

    /**
     * Coordinates are kept as text; createLocationSendMessage converts them with String.valueOf,
     * so 31.5 becomes "31.5".
     */
    public String latitude;

    public String longitude;

    public String address;

    public String title;

    public long time;

    /**
     * Holds Direct.SEND (1) or Direct.RECEIVE (2); createSendMessage always sets SEND.
     */
    public int direct;

    public int flag;


    public String userId;

    public String user_nick;

    public int progress;

    /**
     * For video messages this holds the thumbnail path.
     */
    public String other;

    public String head_portrait;

    public String picUrl;

    /**
     * No factory here sets this field, so new messages keep the default 0, which matches none of
     * the Status constants.
     */
    public int status;

    /**
     * The factories leave this at 0, which matches none of the ChatType constants.
     */
    public int chatType;

    public EMCallBack messageStatusCallBack;


    public int getChatType() {
        return chatType;
    }

    public boolean isAcked() {
        return false;
    }

    public int direct() {
        return direct;
    }

    public String getStringAttribute(String key) {
        return null;
    }

    /**
     * Returns defaultValue for a null or empty key without any lookup; otherwise it asks the
     * three-argument overload to fill a builder and returns the builder's text only when that call
     * reports success.
     */
    public String getStringAttribute(String key, String defaultValue) {
        if(key != null && !key.equals("")) {
            StringBuilder var3 = new StringBuilder();
            boolean var4 = this.getStringAttribute(key, "", var3);
            if(var4) {
                return var3.toString();
            }
        }
        return defaultValue;
    }

    /**
     * Delegates to nativeGetStringAttribute; the boolean result tells whether var3 received a
     * value.
     */
    public boolean getStringAttribute(String key, String defaultValue, StringBuilder var3) {
        return this.nativeGetStringAttribute(key,defaultValue,var3);
    }

    public boolean nativeGetStringAttribute(String key, String defaultValue, StringBuilder var3) {
        return false;
    }


    /**
     * The private constructor stops instantiation, so this class only supplies the int codes for
     * the status field.
     */
    public static class Status {
        public static final int SUCCESS = 1;
        public static final int FAIL = 2;
        public static final int INPROGRESS = 3;
        public static final int CREATE = 4;

        private Status() {
        }
    }

    /**
     * Codes for the chatType field; the private constructor keeps this class from being
     * instantiated.
     */
    public static class ChatType {
        public static final int Chat = 1;
        public static final int GroupChat = 2;
        public static final int ChatRoom = 3;

        private ChatType() {
        }
    }


    /**
     * Message kind codes 1 to 25 stored in the type field; the factories here create TXT, CARD,
     * IMAGE, VOICE, LOCATION, EXPRESSION and VIDEO messages.
     */
    public static class Type {
        /**
         * 文本消息
         */
        public static final int TXT = 1;
        /**
         * 图片
         */
        public static final int IMAGE = 2;
        /**
         * 声音
         */
        public static final int VOICE = 3;
        /**
         * 视频
         */
        public static final int VIDEO = 4;
        /**
         * 卡片消息
         */
        public static final int CARD = 5;
        /**
         * 录制视频
         */
        public static final int RECORD = 6;
        /**
         * 处方
         */
        public static final int RECIPEL = 7;
        /**
         * 推荐
         */
        public static final int RECOMMENT = 8;
        /**
         * 药膳推荐
         */
        public static final int MED_RECOMMENT = 9;
        /**
         * 科研
         */
        public static final int KEYAN = 10;
        /**
         * 网址
         */
        public static final int URL = 11;
        /**
         * CMD消息
         */
        public static final int CMD = 12;
        /**
         * 表情
         */
        public static final int EXPRESSION = 13;
        /**
         * 位置
         */
        public static final int LOCATION = 14;
        /**
         * 体检
         */
        public static final int TIJIAN = 15;
        /**
         * 医疗器械
         */
        public static final int YILIAOQIXIE = 16;
        /**
         * 医学建议
         */
        public static final int YIXUEJIANZHONG = 17;
        /**
         * 检中方案
         */
        public static final int JIANZHONGFANGAN = 18;
        /**
         * 检中处方
         */
        public static final int JIANZHONGCHUFANG = 19;
        /**
         * 图文展示
         */
        public static final int TUWENZHANSHI = 20;
        /**
         * 视频通话
         */
        public static final int VIDEO_CALL = 21;
        /**
         * 导诊问候语
         */
        public static final int REVIEW_WELCOME = 22;
        /**
         * 会话结束
         */
        public static final int CHAT_END = 23;
        /**
         * 授权开处方
         */
        public static final int AUTH_PRESCRIBE = 24;

        /**
         * 评价
         */
        public static final int EVALUATION = 25;


        private Type() {
        }
    }

    /**
     * Direction codes written to the direct field.
     */
    public static class Direct {
        public static int SEND = 1;
        public static int RECEIVE = 2;

        private Direct() {
        }
    }


    /**
     * 创建文本类型的消息
     *
     * @param content
     * @param toChatUsername
     * @return
     */
    public static ChatMessage createTxtSendMessage(String content, String toChatUsername) {
        // Returns null for null or empty content; the recipient is not checked.
        ChatMessage chatMessage = null;
        if (content != null && content.length() > 0) {
            chatMessage = createSendMessage(Type.TXT);
            chatMessage.content = content;
            chatMessage.friendId = toChatUsername;
        }
        return chatMessage;
    }

    /**
     * 创建卡片消息
     *
     * @param url
     * @param title
     * @return
     */
    public static ChatMessage createCardSendMessage(String url, String title, String imageUrl) {
        // Card messages get no friendId here; the URL goes in content and the image URL in picUrl.
        ChatMessage chatMessage = createSendMessage(Type.CARD);
        chatMessage.content = url;
        chatMessage.title = title;
        chatMessage.picUrl = imageUrl;
        return chatMessage;

    }

    /**
     * 创建图片类型的消息
     *
     * @param imagePath
     * @param toChatUsername
     * @return
     */
    public static ChatMessage createImageSendMessage(String imagePath, String toChatUsername) {

        ChatMessage chatMessage = null;
        // A null or empty path yields null instead of a message.
        if (imagePath != null && imagePath.length() > 0) {

            chatMessage = createSendMessage(Type.IMAGE);
            chatMessage.content = imagePath;
            chatMessage.friendId = toChatUsername;
        }
        return chatMessage;
    }

    /**
     * 创建语音类型的消息
     *
     * @param data
     * @param toChatUsername
     * @return
     */
    public static ChatMessage createVoiceSendMessage(String data, String toChatUsername, int length) {
        ChatMessage chatMessage = null;
        // The length is copied only when data is non-empty; otherwise null is returned.
        if (data != null && data.length() > 0) {
            chatMessage = createSendMessage(Type.VOICE);
            chatMessage.content = data;
            chatMessage.friendId = toChatUsername;
            chatMessage.length = length;
        }
        return chatMessage;
    }


    /**
     * 创建定位类型的消息
     */
    public static ChatMessage createLocationSendMessage(Double latitude, Double longitude, String address, String toChatUsername) {
        ChatMessage chatMessage = null;
        // Only address and recipient decide whether a message is built; a null latitude or
        // longitude becomes the text "null" through String.valueOf(Object).
        if (address != null && toChatUsername != null) {
            chatMessage = createSendMessage(Type.LOCATION);
            chatMessage.latitude = String.valueOf(latitude);
            chatMessage.longitude = String.valueOf(longitude);
            chatMessage.address = address;
            chatMessage.friendId = toChatUsername;
        }
        return chatMessage;
    }

    /**
     * 创建表情类型的消息
     *
     * @param name
     * @param data
     * @param toChatUsername
     * @return
     */
    public static ChatMessage createExpressionMessage(String name, String data, String toChatUsername) {
        // Built without checks, so unlike the text factory this one never returns null.
        ChatMessage chatMessage = createSendMessage(Type.EXPRESSION);
        chatMessage.content=data;
        chatMessage.friendId=toChatUsername;
        return chatMessage;

    }

    /**
     * 创建一个发送类型的消息
     *
     * @param type
     * @return
     */
    public static ChatMessage createSendMessage(int type) {
        ChatMessage chatMessage = new ChatMessage();
        // Username plus timestamp forms the id, so two messages created by one user in the same
        // millisecond would share an id.
        chatMessage.msgId = EaseUI.getInstance().getCurrentUsernName() + System.currentTimeMillis();
        chatMessage.type = type;
        chatMessage.direct = Direct.SEND;
        // The clock is read again here, so time can exceed the id's timestamp suffix by a
        // millisecond or more.
        chatMessage.time = System.currentTimeMillis();
        // flag starts at 0 for every outgoing message.
        chatMessage.flag = 0;
        chatMessage.userId = EaseUI.getInstance().getCurrentUsernName();
        return chatMessage;
    }


    /**
     * create a video send message
     *
     * @param videoPath      local path of the video file
     * @param thumbPath      local path of the thumbnail of the video file
     * @param videoLength    length of the video
     * @param toChatUsername chat username of the recipient
     * @return null if the video or thumbnail file does not exist
     */
    public static ChatMessage createVideoSendMessage(String videoPath, String thumbPath, int videoLength, String toChatUsername) {
        File file = new File(videoPath);
        File thumbFile = new File(thumbPath);
        ChatMessage chatMessage = null;
        // Both files must exist on disk before anything is built; a missing video or thumbnail
        // yields null.
        if (!file.exists() || !thumbFile.exists()) {
            return chatMessage;
        }
        chatMessage = createSendMessage(Type.VIDEO);
        chatMessage.content = videoPath;
        // The thumbnail path is stored in other and the video length in length, matching how the
        // voice factory uses length.
        chatMessage.other = thumbPath;
        chatMessage.friendId = toChatUsername;
        chatMessage.length = videoLength;
        return chatMessage;
    }


    public int progress() {
        return 1;
    }

    /**
     * 语音、视频长度
     */
    public int length;


    /**
     * Stores the callback in the public messageStatusCallBack field, replacing any earlier one.
     */
    public void setMessageStatusCallback(EMCallBack callBack) {
        this.messageStatusCallBack = callBack;
    }
}
