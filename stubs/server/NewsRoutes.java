/*
 * The server stand-in's paths for health news (categories, subscriptions, articles, statistics,
 * comments, the article page) and for payment orders (addGoodsOrder, paySuccess).
 *
 * Data: "newsCategories" {classifyId, classifyName, informationTypeId}; "news" rows with the
 * HealthNewsBean field names (conId, conTitle, conType, conLinkUrl, conPicUrl, publishDate,
 * classifyName, readCount, commentCount) plus classifyId, informationTypeId, summary, conContent,
 * likeCount, shareCount; "newsComments" {commentId, conId, accountId, userName, userHeadPic,
 * commentContent, commentDate}; "newsSubscriptions" {accountId, classifyId, subscribeSort};
 * "newsSubscribers" {accountId} (who has saved a choice); "newsLikes" {conId, accountId};
 * "newsStatistics" {conId, statisticsType, accountId, time}; "orders" {orderId, patientId, doctorId,
 * orderType, price, billId, payType, spbillCreateIp, showPayPrice, couponId, payStatus
 * ("0" unpaid, "1" paid), createTime, payTime}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static server.StubServer.need;
import static server.StubServer.str;
import static server.StubServer.toInt;

public class NewsRoutes {

    /** The WeChat app id the orders are paid under; the app registers the same id. */
    static final String WX_APP_ID = "wx00000000000000yj";
    static final String WX_PARTNER_ID = "1900000109";
    static final String ALIPAY_APP_ID = "2016000000000001";

    /** A 1x1 PNG served as the share and video-call logos. */
    private static final byte[] LOGO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    public static void register(StubServer s) {
        s.files.put("share_logo.png", LOGO);
        s.files.put("video_logo.png", LOGO);
        s.route("/app/getAllInformationClassify", NewsRoutes::allClassify);
        s.route("/app/getInfoClassifySubUser", NewsRoutes::userClassify);
        s.route("/app/accountOpInfoClassify", NewsRoutes::saveClassify);
        s.route("/app/getInformationByCondition", NewsRoutes::newsList);
        s.route("/app/getInformationDetail", NewsRoutes::detail);
        s.route("/app/addNewInfoStatistics", NewsRoutes::statistics);
        s.route("/app/addNewInfoComment", NewsRoutes::addComment);
        s.route("/app/getInformationComment", NewsRoutes::comments);
        s.route("/app/newsPage", NewsRoutes::page);
        s.route("/app/sharePage", NewsRoutes::sharePage);
        s.route("/app/addGoodsOrder", NewsRoutes::addOrder);
        s.route("/app/paySuccess", NewsRoutes::paySuccess);
    }

    // ---------------------------------------------------------------- categories

    /** Every category of the information type (all types when none is given). */
    static Object allClassify(JsonObject req, StubServer s) {
        String type = str(req, "informationTypeId");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("newsCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (isBlank(type) || type.equals(str(c, "informationTypeId"))) {
                out.add(menu(c, 0));
            }
        }
        return out;
    }

    /**
     * The user's subscribed categories of the information type, in their order. A user who has
     * never saved a choice is subscribed to every category.
     */
    static Object userClassify(JsonObject req, StubServer s) throws StubServer.Fail {
        String account = need(req, "accountId", "请先登录");
        if (s.find("newsSubscribers", "accountId", account) == null) {
            return allClassify(req, s);
        }
        String type = str(req, "informationTypeId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.table("newsSubscriptions")) {
            JsonObject sub = e.getAsJsonObject();
            if (!account.equals(str(sub, "accountId"))) continue;
            JsonObject c = s.find("newsCategories", "classifyId", str(sub, "classifyId"));
            if (c == null || !(isBlank(type) || type.equals(str(c, "informationTypeId")))) continue;
            mine.add(menu(c, toInt(str(sub, "subscribeSort"), 0)));
        }
        mine.sort(Comparator.comparingInt(o -> o.get("subscribeSort").getAsInt()));
        JsonArray out = new JsonArray();
        mine.forEach(out::add);
        return out;
    }

    /** Replaces the user's subscriptions with the list sent. */
    static Object saveClassify(JsonObject req, StubServer s) throws StubServer.Fail {
        String account = need(req, "accountId", "请先登录");
        JsonArray list = req.has("infoClassifyList") && req.get("infoClassifyList").isJsonArray()
                ? req.getAsJsonArray("infoClassifyList") : new JsonArray();
        JsonArray chosen = new JsonArray();
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            String id = need(item, "classifyId", "分类不能为空");
            if (s.find("newsCategories", "classifyId", id) == null) throw new StubServer.Fail("分类不存在");
            JsonObject sub = new JsonObject();
            sub.addProperty("accountId", account);
            sub.addProperty("classifyId", id);
            sub.addProperty("subscribeSort", toInt(str(item, "subscribeSort"), chosen.size() + 1));
            chosen.add(sub);
        }
        JsonArray subs = s.table("newsSubscriptions");
        for (int i = subs.size() - 1; i >= 0; i--) {
            if (account.equals(str(subs.get(i).getAsJsonObject(), "accountId"))) subs.remove(i);
        }
        subs.addAll(chosen);
        if (s.find("newsSubscribers", "accountId", account) == null) {
            JsonObject who = new JsonObject();
            who.addProperty("accountId", account);
            s.table("newsSubscribers").add(who);
        }
        return null;
    }

    private static JsonObject menu(JsonObject c, int sort) {
        JsonObject m = new JsonObject();
        m.addProperty("classifyId", str(c, "classifyId"));
        m.addProperty("classifyName", str(c, "classifyName"));
        m.addProperty("subscribeSort", sort);
        return m;
    }

    // ---------------------------------------------------------------- articles

    /**
     * Articles of the information type, of one category when classifyId is given, whose title or
     * summary holds searchCondition when it is given; newest first, paged.
     */
    static Object newsList(JsonObject req, StubServer s) {
        String type = str(req, "informationTypeId");
        String classify = str(req, "classifyId");
        String words = str(req, "searchCondition");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("news")) {
            JsonObject n = e.getAsJsonObject();
            if (!isBlank(type) && !type.equals(str(n, "informationTypeId"))) continue;
            if (!isBlank(classify) && !classify.equals(str(n, "classifyId"))) continue;
            if (!isBlank(words) && !contains(str(n, "conTitle"), words.trim()) && !contains(str(n, "summary"), words.trim())) continue;
            found.add(n);
        }
        found.sort((a, b) -> String.valueOf(str(b, "publishDate")).compareTo(String.valueOf(str(a, "publishDate"))));
        JsonArray all = new JsonArray();
        for (JsonObject n : found) all.add(listItem(n, s));
        return StubServer.page(all, req);
    }

    /** One list row, with the HealthNewsBean fields. */
    static JsonObject listItem(JsonObject n, StubServer s) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"conId", "conTitle", "conType", "conLinkUrl", "conPicUrl", "publishDate", "classifyName"}) {
            o.addProperty(k, str(n, k));
        }
        if (str(n, "conLinkUrl") != null && str(n, "conLinkUrl").startsWith("/")) {
            o.addProperty("conLinkUrl", s.url() + str(n, "conLinkUrl"));
        }
        if (str(n, "classifyName") == null) {
            JsonObject c = s.find("newsCategories", "classifyId", str(n, "classifyId"));
            if (c != null) o.addProperty("classifyName", str(c, "classifyName"));
        }
        o.addProperty("readCount", String.valueOf(count(n, "readCount")));
        o.addProperty("commentCount", String.valueOf(count(n, "commentCount")));
        return o;
    }

    /** The article with its counts, whether this account likes it, and a page of its comments. */
    static Object detail(JsonObject req, StubServer s) throws StubServer.Fail {
        JsonObject n = article(req, s);
        String conId = str(n, "conId");
        JsonObject o = new JsonObject();
        o.addProperty("conType", toInt(str(n, "conType"), 1));
        for (String k : new String[]{"summary", "conTitle", "conContent", "conPicUrl", "publishDate"}) {
            o.addProperty(k, str(n, k));
        }
        o.addProperty("originalLinkUrl", str(n, "conLinkUrl") != null && str(n, "conLinkUrl").startsWith("/")
                ? s.url() + str(n, "conLinkUrl") : str(n, "conLinkUrl"));
        o.addProperty("likeCount", count(n, "likeCount"));
        o.addProperty("readCount", count(n, "readCount"));
        o.addProperty("commentCount", count(n, "commentCount"));
        o.addProperty("isLiked", liked(s, conId, str(req, "accountId")) != null ? 1 : 0);
        o.add("commentList", StubServer.page(commentsOf(s, conId), req));
        return o;
    }

    /**
     * Counts one action on an article: 1 read, 2 like, -1 unlike, 3 to 6 a share (3 WeChat
     * Moments, 4 WeChat, 5 QZone, 6 QQ). Liking and unliking need the account; a second like by
     * the same account, or an unlike without a like, changes nothing.
     */
    static Object statistics(JsonObject req, StubServer s) throws StubServer.Fail {
        JsonObject n = article(req, s);
        String conId = str(n, "conId");
        String type = need(req, "statisticsType", "统计类型不能为空");
        String account = str(req, "accountId");
        switch (type) {
            case "1":
                n.addProperty("readCount", count(n, "readCount") + 1);
                break;
            case "2":
                account = need(req, "accountId", "请先登录");
                if (liked(s, conId, account) == null) {
                    JsonObject like = new JsonObject();
                    like.addProperty("conId", conId);
                    like.addProperty("accountId", account);
                    s.table("newsLikes").add(like);
                    n.addProperty("likeCount", count(n, "likeCount") + 1);
                }
                break;
            case "-1":
                account = need(req, "accountId", "请先登录");
                JsonObject like = liked(s, conId, account);
                if (like != null) {
                    s.table("newsLikes").remove(like);
                    n.addProperty("likeCount", Math.max(0, count(n, "likeCount") - 1));
                }
                break;
            case "3":
            case "4":
            case "5":
            case "6":
                n.addProperty("shareCount", count(n, "shareCount") + 1);
                break;
            default:
                throw new StubServer.Fail("统计类型错误");
        }
        JsonObject row = new JsonObject();
        row.addProperty("conId", conId);
        row.addProperty("statisticsType", type);
        row.addProperty("accountId", account);
        row.addProperty("time", now());
        s.table("newsStatistics").add(row);
        return null;
    }

    // ---------------------------------------------------------------- comments

    /** Stores a comment of a signed-in user (1 to 200 characters) and counts it on the article. */
    static Object addComment(JsonObject req, StubServer s) throws StubServer.Fail {
        String account = need(req, "accountId", "请先登录");
        JsonObject n = article(req, s);
        String content = need(req, "commentContent", "请输入评论内容");
        if (content.length() > 200) throw new StubServer.Fail("评论文字不能超过200字");
        String name = str(req, "userName");
        if (isBlank(name)) name = maskPhone(str(req, "phoneNo"));
        JsonObject c = new JsonObject();
        c.addProperty("commentId", s.newId());
        c.addProperty("conId", str(n, "conId"));
        c.addProperty("accountId", account);
        c.addProperty("userName", name);
        c.addProperty("userHeadPic", str(req, "userHeadPic"));
        c.addProperty("commentContent", content);
        c.addProperty("commentDate", now());
        s.table("newsComments").add(c);
        n.addProperty("commentCount", count(n, "commentCount") + 1);
        return null;
    }

    /** A page of the article's comments, newest first, and how many there are. */
    static Object comments(JsonObject req, StubServer s) throws StubServer.Fail {
        JsonObject n = article(req, s);
        JsonArray all = commentsOf(s, str(n, "conId"));
        JsonObject o = new JsonObject();
        o.addProperty("commentCount", all.size());
        o.add("commentList", StubServer.page(all, req));
        return o;
    }

    private static JsonArray commentsOf(StubServer s, String conId) {
        JsonArray table = s.table("newsComments");
        JsonArray out = new JsonArray();
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject c = table.get(i).getAsJsonObject();
            if (!conId.equals(str(c, "conId"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"userName", "userHeadPic", "commentContent", "commentDate"}) {
                o.addProperty(k, str(c, k));
            }
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- pages

    /**
     * The article as a web page (what NewsDetailActivity loads). A view of an in-app article
     * (conType 1) counts as a read; the app counts reads of the other kinds itself.
     */
    static Object page(JsonObject req, StubServer s) throws StubServer.Fail {
        JsonObject n = article(req, s);
        if ("1".equals(str(n, "conType"))) n.addProperty("readCount", count(n, "readCount") + 1);
        String title = html(str(n, "conTitle"));
        StringBuilder body = new StringBuilder();
        for (String para : String.valueOf(str(n, "conContent") == null ? "" : str(n, "conContent")).split("\n")) {
            body.append("<p>").append(html(para)).append("</p>\n");
        }
        String doc = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head>\n<body>\n<h1>" + title + "</h1>\n"
                + "<p class=\"date\">" + html(str(n, "publishDate")) + " · 阅读 " + count(n, "readCount") + "</p>\n"
                + body + "</body></html>\n";
        return new StubServer.Raw("text/html; charset=utf-8", doc);
    }

    /** The page the app's share link points to. */
    static Object sharePage(JsonObject req, StubServer s) {
        String doc = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>易复诊</title></head>\n"
                + "<body><h1>易复诊</h1><p>线上诊疗，电子处方轻松取药</p></body></html>\n";
        return new StubServer.Raw("text/html; charset=utf-8", doc);
    }

    // ---------------------------------------------------------------- orders

    /**
     * Creates an unpaid order (or, when an unpaid orderId is sent, reuses it with the new pay
     * type) and answers what the chosen way of paying needs: WeChat ("1a") the PayReq fields,
     * Alipay ("2a") the order string.
     */
    static Object addOrder(JsonObject req, StubServer s) throws StubServer.Fail {
        need(req, "patientId", "请先登录");
        String doctorId = need(req, "doctorId", "医生不能为空");
        String payType = need(req, "payType", "请选择支付方式");
        if (!"1a".equals(payType) && !"2a".equals(payType) && !"1b".equals(payType)) {
            throw new StubServer.Fail("不支持的支付方式");
        }
        double price;
        try {
            price = Double.parseDouble(need(req, "price", "金额不能为空"));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("金额错误");
        }
        if (!(price > 0)) throw new StubServer.Fail("金额错误");

        JsonObject order = s.find("orders", "orderId", str(req, "orderId"));
        if (order != null && "1".equals(str(order, "payStatus"))) throw new StubServer.Fail("订单已支付");
        if (order == null) {
            order = new JsonObject();
            order.addProperty("orderId", "YJY" + s.newId());
            order.addProperty("payStatus", "0");
            order.addProperty("createTime", now());
            s.table("orders").add(order);
        }
        order.addProperty("patientId", str(req, "patientId"));
        order.addProperty("doctorId", doctorId);
        order.addProperty("orderType", str(req, "orderType"));
        order.addProperty("price", price);
        order.addProperty("billId", str(req, "billId"));
        order.addProperty("payType", payType);
        order.addProperty("spbillCreateIp", str(req, "spbillCreateIp"));
        order.addProperty("showPayPrice", str(req, "showPayPrice"));
        order.addProperty("couponId", str(req, "couponId"));

        String orderId = str(order, "orderId");
        JsonObject out = new JsonObject();
        out.addProperty("orderId", orderId);
        if ("1a".equals(payType)) {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", WX_APP_ID);
            p.put("partnerid", WX_PARTNER_ID);
            p.put("prepayid", "wx" + orderId);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            JsonObject wx = new JsonObject();
            wx.addProperty("appId", p.get("appid"));
            wx.addProperty("partnerId", p.get("partnerid"));
            wx.addProperty("prepayId", p.get("prepayid"));
            wx.addProperty("packageInfo", p.get("package"));
            wx.addProperty("nonceStr", p.get("noncestr"));
            wx.addProperty("timestamp", p.get("timestamp"));
            // The sign follows WeChat Pay's app signing in part: the six PayReq fields are sorted
            // by name (the TreeMap), joined as key=value pairs with "&", hashed with MD5 and put
            // in upper case. It leaves out the "&key=" merchant API key that WeChat Pay appends
            // before hashing, so the WeChat SDK would not accept this sign. The prepayid is also
            // built here from the order id, where WeChat Pay gives it from its unified order call.
            wx.addProperty("sign", md5(join(p)).toUpperCase());
            out.add("wxpayResponse", wx);
        } else if ("2a".equals(payType)) {
            // Alipay's alipay.trade.app.pay order string is built differently from this one.
            // Alipay puts out_trade_no, total_amount and subject inside a JSON biz_content field,
            // and it also carries charset, sign_type, version and a sign. Its values are
            // URL-encoded. This map sends the order fields as flat parameters with no signature
            // and no encoding, so the space in the timestamp stays raw.
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", ALIPAY_APP_ID);
            p.put("method", "alipay.trade.app.pay");
            p.put("out_trade_no", orderId);
            p.put("total_amount", String.format(java.util.Locale.ROOT, "%.2f", price));
            p.put("subject", "易复诊订单");
            p.put("timestamp", now());
            JsonObject ali = new JsonObject();
            ali.addProperty("orderString", join(p));
            out.add("aliPayResponse", ali);
        }
        return out;
    }

    /**
     * Marks the order paid. The app reports a payment only after the payment service answered it
     * paid; an unknown order fails, an order already paid stays paid.
     */
    static Object paySuccess(JsonObject req, StubServer s) throws StubServer.Fail {
        String orderId = need(req, "orderid", "订单号不能为空");
        JsonObject order = s.find("orders", "orderId", orderId);
        if (order == null) throw new StubServer.Fail("订单不存在");
        if (!"1".equals(str(order, "payStatus"))) {
            order.addProperty("payStatus", "1");
            order.addProperty("payTime", now());
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject article(JsonObject req, StubServer s) throws StubServer.Fail {
        String conId = need(req, "conId", "资讯id不能为空");
        JsonObject n = s.find("news", "conId", conId);
        if (n == null) throw new StubServer.Fail("资讯不存在");
        return n;
    }

    private static JsonObject liked(StubServer s, String conId, String account) {
        if (isBlank(account)) return null;
        for (JsonElement e : s.table("newsLikes")) {
            JsonObject l = e.getAsJsonObject();
            if (conId.equals(str(l, "conId")) && account.equals(str(l, "accountId"))) return l;
        }
        return null;
    }

    private static int count(JsonObject o, String k) {
        return toInt(str(o, k), 0);
    }

    private static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static boolean contains(String text, String words) {
        return text != null && text.toLowerCase().contains(words.toLowerCase());
    }

    private static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) return "匿名用户";
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String html(String v) {
        if (v == null) return "";
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String join(Map<String, String> p) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (b.length() > 0) b.append('&');
            b.append(e.getKey()).append('=').append(e.getValue());
        }
        return b.toString();
    }

    private static String md5(String v) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
