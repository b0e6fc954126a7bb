/*
 * Stand-in server paths of the consultation chat: the consultation list, a doctor's consultation
 * settings and the patient's status with them, opening a consultation, the waiting queue, sending
 * and reading messages, the history, rating the doctor and authorising a prescription.
 *
 * Tables (seed.json):
 * - "conversations": one row per consultation: conversationId, doctorId, patientId,
 *   conversationStatus ("3" open, "4" ended by the doctor), createTime, hideWaitNum ("1" once the
 *   doctor answered), evaluation (stars, once rated), authorized/outPatientId.
 * - "chats": one row per message, in the order sent: msgId, conversationId, doctorId, patientId,
 *   senderId, receiverId (= receiveUserId), senderHeadPic, msgType, msgContent, duration,
 *   timeStamp (ms), sendTime, readFlag ("0" until the receiver has read it), status (a voice
 *   message: "1" not yet played, "2" played).
 * - "doctorSettings": by doctor id: blacklist (patient ids the doctor blocked) and queue (patients
 *   already waiting for the doctor outside this app). The rest of a doctor (isCommunicate,
 *   chargeFee, names) is its "doctors" row.
 * A message stored here is also pushed through the chat service stand-in to the other side's chat
 * account ("YFZ-PAT-"/"YFZ-DOC-" + mainUserId), URL-encoded JSON as the app decodes it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMChatService;
import com.hyphenate.chat.EMMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static server.StubServer.Fail;
import static server.StubServer.need;
import static server.StubServer.str;

public class ChatRoutes {

    static final String OPEN = "3";
    static final String ENDED = "4";

    public static void register(StubServer s) {
        s.route("/app/getMyDoctorChatList", ChatRoutes::chatList);
        s.route("/app/queryDoctorSettingAndStatus", ChatRoutes::doctorSetting);
        s.route("/app/changeConversationStatus", ChatRoutes::openConversation);
        s.route("/app/getConversationIdByDocIdAndPatId", ChatRoutes::conversationId);
        s.route("/app/patientIsInChatFrameSetting", ChatRoutes::inChatFrame);
        s.route("/app/getToBeTreatedNum", ChatRoutes::waitingNum);
        s.route("/app/hideWaitingForTreatmentNum", ChatRoutes::hideWaitingNum);
        s.route("/app/sendMsg", (req, srv) -> send(req, srv, str(req, "content")));
        s.route("/app/sendHuanxinPictureMsg", ChatRoutes::sendFile);
        s.route("/app/getMyPatientChatDetail", ChatRoutes::history);
        s.route("/app/changeDoc2PatChatMsg2Read", ChatRoutes::markRead);
        s.route("/app/readAudioMsg", ChatRoutes::audioPlayed);
        s.route("/app/getNotAppraisedConversation", ChatRoutes::notAppraised);
        s.route("/app/appraiseDoctor", ChatRoutes::appraise);
        s.route("/app/authorizedPrescriptions", ChatRoutes::authorize);
    }

    /** List&lt;CustomMyDoctorChat&gt;: each doctor the patient consulted, latest message first. */
    static Object chatList(JsonObject req, StubServer s) throws Fail {
        String patientId = need(req, "patientId", "请先登录");
        List<String> doctorIds = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        JsonArray chats = s.table("chats");
        for (int i = chats.size() - 1; i >= 0; i--) {
            JsonObject m = chats.get(i).getAsJsonObject();
            if (!patientId.equals(str(m, "patientId")) || doctorIds.contains(str(m, "doctorId"))) continue;
            doctorIds.add(str(m, "doctorId"));
            JsonObject row = doctorRow(s, str(m, "doctorId"));
            row.addProperty("sendTime", str(m, "sendTime"));
            row.addProperty("msgType", str(m, "msgType"));
            row.addProperty("content", str(m, "msgContent"));
            row.addProperty("unReadCount", String.valueOf(unread(s, str(m, "doctorId"), patientId)));
            rows.add(row);
        }
        for (JsonElement e : s.table("conversations")) {
            JsonObject c = e.getAsJsonObject();
            if (!patientId.equals(str(c, "patientId")) || doctorIds.contains(str(c, "doctorId"))) continue;
            doctorIds.add(str(c, "doctorId"));
            JsonObject row = doctorRow(s, str(c, "doctorId"));
            row.addProperty("sendTime", str(c, "createTime"));
            row.addProperty("msgType", "1");
            row.addProperty("content", "");
            row.addProperty("unReadCount", "0");
            rows.add(row);
        }
        JsonArray all = new JsonArray();
        for (JsonObject r : rows) all.add(r);
        return StubServer.page(all, req);
    }

    /** ZiXunFeiYongBean: the doctor's consultation settings and the patient's state with them. */
    static Object doctorSetting(JsonObject req, StubServer s) throws Fail {
        String doctorId = need(req, "doctorId", "缺少医生");
        String patientId = need(req, "patientId", "请先登录");
        JsonObject doctor = s.find("doctors", "doctorId", doctorId);
        if (doctor == null) throw new Fail("医生不存在");
        JsonObject c = latestConversation(s, doctorId, patientId);
        JsonObject out = new JsonObject();
        out.addProperty("doctorId", doctorId);
        out.addProperty("isCommunicate", "1".equals(str(doctor, "isCommunicate")) ? "1" : "0");
        out.addProperty("chargeFee", fee(doctor) > 0 ? str(doctor, "chargeFee") : "0");
        out.addProperty("isChatCharge", fee(doctor) > 0 ? "1" : "0");
        out.addProperty("isInBlacklist", blacklisted(s, doctorId, patientId) ? "1" : "0");
        out.addProperty("conversationStatus", c == null ? "2" : str(c, "conversationStatus"));
        out.addProperty("isInChatFrame", str(user(s, patientId), "isInChatFrame"));
        return out;
    }

    /** Opens a consultation (or keeps the open one): only a doctor who consults for free, and who did not block the patient. */
    static Object openConversation(JsonObject req, StubServer s) throws Fail {
        String doctorId = need(req, "doctorId", "缺少医生");
        String patientId = need(req, "patientId", "请先登录");
        JsonObject doctor = s.find("doctors", "doctorId", doctorId);
        if (doctor == null) throw new Fail("医生不存在");
        if (blacklisted(s, doctorId, patientId) || !"1".equals(str(doctor, "isCommunicate"))) throw new Fail("医生关闭了咨询");
        if (fee(doctor) > 0) throw new Fail("当前版本尚未开通支付功能");
        JsonObject c = latestConversation(s, doctorId, patientId);
        if (c == null || !open(c)) {
            c = new JsonObject();
            c.addProperty("conversationId", "c" + s.newId());
            c.addProperty("doctorId", doctorId);
            c.addProperty("patientId", patientId);
            c.addProperty("orderId", str(req, "orderId"));
            c.addProperty("createTime", now());
            c.addProperty("hideWaitNum", "0");
            s.table("conversations").add(c);
        }
        c.addProperty("conversationStatus", OPEN);
        return "会话已开启";
    }

    /** ReviewGetConId: the patient's open consultation with the doctor. */
    static Object conversationId(JsonObject req, StubServer s) throws Fail {
        JsonObject c = latestConversation(s, need(req, "doctorId", "缺少医生"), need(req, "patientId", "请先登录"));
        if (c == null || !open(c)) throw new Fail("会话未开启");
        JsonObject out = new JsonObject();
        out.addProperty("conversationId", str(c, "conversationId"));
        return out;
    }

    /** Notes whether the patient has a chat window open (the doctor's side reads it). */
    static Object inChatFrame(JsonObject req, StubServer s) throws Fail {
        JsonObject user = user(s, need(req, "patientId", "请先登录"));
        if (user == null) throw new Fail("用户不存在");
        user.addProperty("isInChatFrame", str(req, "isInChatFrame"));
        return str(req, "isInChatFrame");
    }

    /**
     * ReviewToBeTreatedNum: patients ahead in the doctor's queue (those waiting outside the app,
     * plus open consultations begun earlier that the doctor has not answered yet); isHide "1" once
     * the doctor answered this one.
     */
    static Object waitingNum(JsonObject req, StubServer s) throws Fail {
        JsonObject c = conversation(s, need(req, "conversationId", "会话不存在"));
        int ahead = StubServer.toInt(str(settings(s, str(c, "doctorId")), "queue"), 0);
        for (JsonElement e : s.table("conversations")) {
            JsonObject o = e.getAsJsonObject();
            if (o == c) break;
            if (str(c, "doctorId").equals(str(o, "doctorId")) && open(o) && !"1".equals(str(o, "hideWaitNum"))) ahead++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("toBeTreatedNum", String.valueOf(ahead));
        out.addProperty("isHide", "1".equals(str(c, "hideWaitNum")) ? "1" : "0");
        return out;
    }

    static Object hideWaitingNum(JsonObject req, StubServer s) throws Fail {
        JsonObject c = conversation(s, need(req, "conversationId", "会话不存在"));
        c.addProperty("hideWaitNum", "1");
        return str(c, "conversationId");
    }

    /** A picture, voice or video message: the file sent with it is its content. */
    static Object sendFile(JsonObject req, StubServer s) throws Fail {
        JsonArray files = req.has("_files") ? req.getAsJsonArray("_files") : new JsonArray();
        if (files.size() == 0) throw new Fail("请选择要发送的文件");
        JsonObject msg = JsonParser.parseString(need(req, "msg", "缺少消息")).getAsJsonObject();
        return send(msg, s, files.get(0).getAsString());
    }

    /**
     * Stores a message (MessageModel: from, fromRole "02" patient / "01" doctor, to, type,
     * duration) in the open consultation between the two and pushes it to the receiver. A doctor's
     * type-23 message ends the consultation.
     */
    static Object send(JsonObject req, StubServer s, String content) throws Fail {
        String from = need(req, "from", "缺少发送人");
        String to = need(req, "to", "缺少接收人");
        String type = need(req, "type", "缺少消息类型");
        boolean byDoctor = "01".equals(str(req, "fromRole"));
        String doctorId = byDoctor ? from : to;
        String patientId = byDoctor ? to : from;
        JsonObject c = latestConversation(s, doctorId, patientId);
        if (c == null || !open(c)) throw new Fail("会话已结束，请重新发起咨询");
        JsonObject sender = byDoctor ? s.find("doctors", "doctorId", from) : user(s, from);
        JsonObject receiver = byDoctor ? user(s, to) : s.find("doctors", "doctorId", to);
        long time = System.currentTimeMillis();

        JsonObject m = new JsonObject();
        m.addProperty("msgId", "m" + s.newId());
        m.addProperty("conversationId", str(c, "conversationId"));
        m.addProperty("doctorId", doctorId);
        m.addProperty("patientId", patientId);
        m.addProperty("senderId", from);
        m.addProperty("receiverId", to);
        m.addProperty("receiveUserId", to);
        m.addProperty("senderHeadPic", str(sender, "headPic"));
        m.addProperty("msgType", type);
        m.addProperty("msgContent", content == null ? "" : content);
        m.addProperty("duration", String.valueOf(StubServer.toInt(str(req, "duration"), 0)));
        m.addProperty("timeStamp", String.valueOf(time));
        m.addProperty("sendTime", format(time));
        m.addProperty("readFlag", "0");
        m.addProperty("status", "1");
        s.table("chats").add(m);
        if (byDoctor && "23".equals(type)) c.addProperty("conversationStatus", ENDED);

        if (sender != null && receiver != null) push(m, (byDoctor ? "YFZ-DOC-" : "YFZ-PAT-") + str(sender, "mainUserId"),
                (byDoctor ? "YFZ-PAT-" : "YFZ-DOC-") + str(receiver, "mainUserId"));
        return str(m, "msgId");
    }

    /**
     * List&lt;MessageHistoryDataModel&gt;: all messages between the patient and the doctor, oldest
     * first; the page-th newest pageSize of them, or with timeStamp the pageSize newest ones sent
     * before it. The first page marks the doctor's messages read.
     */
    static Object history(JsonObject req, StubServer s) throws Fail {
        String patientId = need(req, "patientId", "请先登录");
        String doctorId = need(req, "doctorId", "缺少医生");
        String before = str(req, "timeStamp");
        JsonObject pi = req.has("pageInfo") ? req.getAsJsonObject("pageInfo") : new JsonObject();
        int size = StubServer.toInt(str(pi, "pageSize"), 20);
        int page = before == null ? StubServer.toInt(str(pi, "currentPage"), 1) : 1;
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.table("chats")) {
            JsonObject m = e.getAsJsonObject();
            if (!patientId.equals(str(m, "patientId")) || !doctorId.equals(str(m, "doctorId"))) continue;
            if (before != null && Long.parseLong(str(m, "timeStamp")) >= Long.parseLong(before)) continue;
            all.add(m);
        }
        if (before == null && page == 1) {
            for (JsonObject m : all) {
                if (patientId.equals(str(m, "receiverId"))) m.addProperty("readFlag", "1");
            }
        }
        int end = Math.max(0, all.size() - (page - 1) * size);
        JsonArray out = new JsonArray();
        for (JsonObject m : all.subList(Math.max(0, end - size), end)) out.add(m);
        return out;
    }

    /** Marks read what the sender sent to the receiver. */
    static Object markRead(JsonObject req, StubServer s) throws Fail {
        String senderId = need(req, "senderId", "缺少发送人");
        String receiverId = need(req, "receiverId", "缺少接收人");
        int n = 0;
        for (JsonElement e : s.table("chats")) {
            JsonObject m = e.getAsJsonObject();
            if (senderId.equals(str(m, "senderId")) && receiverId.equals(str(m, "receiverId")) && "0".equals(str(m, "readFlag"))) {
                m.addProperty("readFlag", "1");
                n++;
            }
        }
        return String.valueOf(n);
    }

    /** A voice message has been played (type "1"). */
    static Object audioPlayed(JsonObject req, StubServer s) throws Fail {
        JsonObject m = s.find("chats", "msgId", need(req, "messageId", "缺少消息"));
        if (m == null) throw new Fail("消息不存在");
        if ("1".equals(str(req, "type"))) m.addProperty("status", "2");
        m.addProperty("readFlag", "1");
        return str(m, "msgId");
    }

    /** ReviewGetConId: the latest consultation with the doctor that ended and is not rated yet (blank if none). */
    static Object notAppraised(JsonObject req, StubServer s) throws Fail {
        String doctorId = need(req, "doctorId", "缺少医生");
        String patientId = need(req, "patientId", "请先登录");
        String id = "";
        for (JsonElement e : s.table("conversations")) {
            JsonObject c = e.getAsJsonObject();
            if (doctorId.equals(str(c, "doctorId")) && patientId.equals(str(c, "patientId"))
                    && ENDED.equals(str(c, "conversationStatus")) && str(c, "evaluation") == null) {
                id = str(c, "conversationId");
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("conversationId", id);
        return out;
    }

    /** Rates an ended consultation, 1 to 5 stars, once. */
    static Object appraise(JsonObject req, StubServer s) throws Fail {
        JsonObject c = conversation(s, need(req, "conversationId", "会话不存在"));
        int stars = StubServer.toInt(str(req, "evaluation"), 0);
        if (stars < 1 || stars > 5) throw new Fail("请选择评价星级");
        if (!ENDED.equals(str(c, "conversationStatus"))) throw new Fail("会话尚未结束");
        if (str(c, "evaluation") != null) throw new Fail("已评价");
        c.addProperty("evaluation", stars);
        return str(c, "conversationId");
    }

    /** The patient lets the doctor of the consultation write a follow-up prescription for this outpatient number. */
    static Object authorize(JsonObject req, StubServer s) throws Fail {
        JsonObject c = conversation(s, need(req, "conversationId", "会话不存在"));
        String outPatientId = need(req, "outPatientId", "未找到有效就诊卡");
        c.addProperty("authorized", "1");
        c.addProperty("outPatientId", outPatientId);
        return str(c, "conversationId");
    }

    // ---- helpers ----

    static JsonObject doctorRow(StubServer s, String doctorId) {
        JsonObject d = s.find("doctors", "doctorId", doctorId);
        JsonObject row = new JsonObject();
        row.addProperty("doctorId", doctorId);
        row.addProperty("doctorName", str(d, "doctorName"));
        row.addProperty("mainUserId", str(d, "mainUserId"));
        row.addProperty("headPic", str(d, "headPic"));
        row.addProperty("deptName", str(d, "deptName"));
        return row;
    }

    static int unread(StubServer s, String doctorId, String patientId) {
        int n = 0;
        for (JsonElement e : s.table("chats")) {
            JsonObject m = e.getAsJsonObject();
            if (doctorId.equals(str(m, "senderId")) && patientId.equals(str(m, "receiverId")) && "0".equals(str(m, "readFlag"))) n++;
        }
        return n;
    }

    static JsonObject latestConversation(StubServer s, String doctorId, String patientId) {
        JsonObject latest = null;
        for (JsonElement e : s.table("conversations")) {
            JsonObject c = e.getAsJsonObject();
            if (doctorId.equals(str(c, "doctorId")) && patientId.equals(str(c, "patientId"))) latest = c;
        }
        return latest;
    }

    static JsonObject conversation(StubServer s, String conversationId) throws Fail {
        JsonObject c = s.find("conversations", "conversationId", conversationId);
        if (c == null) throw new Fail("会话不存在");
        return c;
    }

    static boolean open(JsonObject c) {
        return "1".equals(str(c, "conversationStatus")) || OPEN.equals(str(c, "conversationStatus"));
    }

    static JsonObject settings(StubServer s, String doctorId) {
        JsonElement all = s.db.get("doctorSettings");
        JsonElement e = all != null && all.isJsonObject() ? all.getAsJsonObject().get(doctorId) : null;
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static boolean blacklisted(StubServer s, String doctorId, String patientId) {
        JsonObject set = settings(s, doctorId);
        return set.has("blacklist") && set.getAsJsonArray("blacklist").contains(new com.google.gson.JsonPrimitive(patientId));
    }

    static double fee(JsonObject doctor) {
        try {
            String f = str(doctor, "chargeFee");
            return f == null ? 0 : Double.parseDouble(f);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject user(StubServer s, String patientId) {
        return s.find("users", "patientId", patientId);
    }

    /** Hands the stored message to the chat service, as the app's server pushes it to the other side. */
    static void push(JsonObject m, String from, String to) {
        JsonObject body = new JsonObject();
        body.addProperty("msgId", str(m, "msgId"));
        body.addProperty("sendUserId", str(m, "senderId"));
        body.addProperty("senderHeadPic", str(m, "senderHeadPic"));
        body.addProperty("duration", str(m, "duration"));
        body.addProperty("type", str(m, "msgType"));
        body.addProperty("content", str(m, "msgContent"));
        body.addProperty("datetime", str(m, "sendTime"));
        try {
            EMMessage message = EMMessage.createTxtSendMessage(URLEncoder.encode(body.toString(), "UTF-8"), to);
            message.setFrom(from);
            EMChatService.send(message);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
