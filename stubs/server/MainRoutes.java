/*
 * Server stand-in paths of the main shell (MAIN area): the home page, the unread-message badge,
 * the push registration, picture upload, to-do item status, the banner pages and the
 * health-record (病历) web page that the 健康档案 tab loads from AppConstants.HOST_BINGLI.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class MainRoutes {

    /** The banner art: one plain colour, 32x15 (the home banner's 32:15 shape). */
    static final byte[] BANNER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAACAAAAAPCAIAAAAK4lpAAAAAHElEQVR4nGOw6ntGU8QwasGoBaMWjFowagEVEAB8PSZu1P5eRgAAAABJRU5ErkJggg==");

    static final String[] DOCTOR_FIELDS = {"doctorId", "doctorName", "headPic", "titleName", "deptName"};
    static final String[] NEWS_FIELDS = {"conId", "conTitle", "conType", "conLinkUrl", "conPicUrl", "publishDate",
            "classifyName", "readCount", "commentCount"};
    static final String[] BANNER_FIELDS = {"picId", "systemType", "picType", "title", "content", "picUrl", "picLinkUrl",
            "status", "publicDate", "open_NO_AUTH"};

    public static void register(StubServer s) {
        s.route("/app/initPatientHomePage2", MainRoutes::homePage);
        s.route("/app/bannerPage", MainRoutes::bannerPage);
        s.route("/banner/*", (req, srv) -> new StubServer.Raw("image/png", BANNER_PNG));
        s.route("/app/getMessageStatusToOneCount", MainRoutes::unreadCount);
        s.route("/app/addOrUpdateUserJgConfig", MainRoutes::pushConfig);
        s.route("/app/UploadingPicture", MainRoutes::uploadPicture);
        s.route("/app/changeToDoItemStatus", MainRoutes::toDoItemStatus);
        s.route("/bingli/index/*", MainRoutes::bingliPage);
        s.route("/bingli/addPic", MainRoutes::bingliAddPic);
    }

    /**
     * MainBean: banners, recommended doctors (recommend "1", of the located province/city when
     * the row names one) and the newest health news, at most maxCount each; the account's unread
     * to-do items; the service phone.
     */
    static Object homePage(JsonObject req, StubServer s) {
        int max = StubServer.toInt(StubServer.str(req, "maxCount"), Integer.MAX_VALUE);
        String accountId = StubServer.str(req, "accountId");
        String province = StubServer.str(req, "provinceName");
        String city = StubServer.str(req, "cityName");
        JsonObject out = new JsonObject();

        JsonArray banners = new JsonArray();
        for (JsonElement e : s.table("banners")) {
            JsonObject b = e.getAsJsonObject();
            if ("0".equals(StubServer.str(b, "status"))) continue;
            JsonObject o = pick(b, BANNER_FIELDS);
            absolute(o, "picUrl", s);
            absolute(o, "picLinkUrl", s);
            banners.add(o);
        }
        out.add("mesDynamicPictures", banners);

        JsonArray doctors = new JsonArray();
        for (JsonElement e : s.table("doctors")) {
            JsonObject d = e.getAsJsonObject();
            if (doctors.size() >= max) break;
            if (!sameOrUnknown(d, "recommend", "1")) continue;
            if (!sameOrUnknown(d, "provinceName", province) || !sameOrUnknown(d, "cityName", city)) continue;
            doctors.add(pick(d, DOCTOR_FIELDS));
        }
        out.add("docRecommands", doctors);

        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : s.table("news")) {
            // the home page shows the health news type (BYConstans.HEALTH_NEWS_CODE)
            if (sameOrUnknown(e.getAsJsonObject(), "informationTypeId", "1")) news.add(e.getAsJsonObject());
        }
        news.sort((a, b) -> String.valueOf(StubServer.str(b, "publishDate")).compareTo(String.valueOf(StubServer.str(a, "publishDate"))));
        JsonArray healthNews = new JsonArray();
        for (JsonObject n : news) {
            if (healthNews.size() >= max) break;
            JsonObject o = pick(n, NEWS_FIELDS);
            absolute(o, "conPicUrl", s);
            absolute(o, "conLinkUrl", s);
            healthNews.add(o);
        }
        out.add("resGetHealInfo", healthNews);

        JsonArray todo = new JsonArray();
        for (JsonElement e : s.table("todoItems")) {
            JsonObject t = e.getAsJsonObject();
            if (accountId != null && accountId.equals(StubServer.str(t, "accountId")) && !"2".equals(StubServer.str(t, "status"))) {
                todo.add(t.deepCopy());
            }
        }
        out.add("mesToDoItems", todo);
        out.addProperty("customerTelephone", StubServer.str(s.db, "customerTelephone"));
        return out;
    }

    /** The page a banner links to: its title and text. */
    static Object bannerPage(JsonObject req, StubServer s) throws StubServer.Fail {
        JsonObject b = s.find("banners", "picId", StubServer.need(req, "picId", "缺少picId"));
        if (b == null) throw new StubServer.Fail("404", "没有这个页面");
        String title = html(StubServer.str(b, "title"));
        return new StubServer.Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2><p>" + html(StubServer.str(b, "content")) + "</p></body></html>");
    }

    /**
     * NewMessageInfo for the patient (receiveUserId): unreadUserCount counts the chat messages
     * held for the patient that are still unread.
     */
    static Object unreadCount(JsonObject req, StubServer s) throws StubServer.Fail {
        String patientId = StubServer.need(req, "receiveUserId", "缺少接收人");
        int count = 0;
        for (JsonElement e : s.table("chats")) {
            JsonObject m = e.getAsJsonObject();
            if (patientId.equals(StubServer.str(m, "receiverId")) && "0".equals(StubServer.str(m, "readFlag"))) count++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("unreadUserCount", String.valueOf(count));
        return out;
    }

    /** Stores (or replaces) the account's push registration id. */
    static Object pushConfig(JsonObject req, StubServer s) throws StubServer.Fail {
        String accountId = StubServer.need(req, "accountId", "缺少用户");
        String registerId = StubServer.need(req, "registerId", "缺少推送注册id");
        JsonObject row = s.find("jgConfigs", "accountId", accountId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("accountId", accountId);
            s.table("jgConfigs").add(row);
        }
        row.addProperty("registerId", registerId);
        row.addProperty("systemId", StubServer.str(req, "systemId"));
        return null;
    }

    /** List&lt;PictureBean&gt;: the URL of each stored file, in the order sent. */
    static Object uploadPicture(JsonObject req, StubServer s) throws StubServer.Fail {
        JsonArray files = req.has("_files") ? req.getAsJsonArray("_files") : new JsonArray();
        if (files.size() == 0) throw new StubServer.Fail("请选择要上传的图片");
        JsonArray out = new JsonArray();
        for (JsonElement f : files) {
            JsonObject p = new JsonObject();
            p.addProperty("url", f.getAsString());
            out.add(p);
        }
        return out;
    }

    /** Sets a to-do item's status (2 = read). */
    static Object toDoItemStatus(JsonObject req, StubServer s) throws StubServer.Fail {
        String itemId = StubServer.need(req, "itemId", "缺少待办事项");
        String status = StubServer.need(req, "status", "缺少状态");
        JsonObject item = s.find("todoItems", "itemId", itemId);
        if (item == null) throw new StubServer.Fail("待办事项不存在");
        item.addProperty("status", status);
        return null;
    }

    /**
     * The health-record page, /bingli/index/login_id/ID/user_name/NAME/.../project_id/N: the
     * patient's details and record pictures; "上传" asks the app (MEAP.OpenSelectImage) for a
     * picture, the app calls setimg(url) after uploading it, and the page stores it.
     */
    static Object bingliPage(JsonObject req, StubServer s) {
        String[] parts = StubServer.str(req, "_path").substring("/bingli/index/".length()).split("/");
        JsonObject params = new JsonObject();
        for (int i = 0; i + 1 < parts.length; i += 2) params.addProperty(parts[i], parts[i + 1]);
        String patientId = StubServer.str(params, "login_id");
        JsonObject user = s.find("users", "patientId", patientId);
        StringBuilder body = new StringBuilder();
        if (user == null) {
            body.append("<p>未找到该患者的健康档案</p>");
        } else {
            String name = StubServer.str(user, "name");
            body.append("<p>姓名：").append(html(name != null ? name : StubServer.str(params, "user_name"))).append("</p>");
            body.append("<p>性别：").append(html(sexText(StubServer.str(user, "sex")))).append("</p>");
            body.append("<p>出生日期：").append(html(StubServer.str(user, "birthday"))).append("</p>");
            body.append("<h3>检查资料</h3><div id=\"pics\">");
            int n = 0;
            for (JsonElement e : s.table("dossierPics")) {
                JsonObject p = e.getAsJsonObject();
                if (patientId.equals(StubServer.str(p, "patientId"))) {
                    body.append("<img width=\"90\" src=\"").append(html(StubServer.str(p, "url"))).append("\"/> ");
                    n++;
                }
            }
            if (n == 0) body.append("<p id=\"none\">暂无检查资料</p>");
            body.append("</div>");
            body.append("<button onclick=\"MEAP.OpenSelectImage()\">上传检查资料</button> ");
            body.append("<button onclick=\"MEAP.ClosePageAfterSave()\">刷新</button>");
        }
        String script = "<script>function setimg(url){var x=new XMLHttpRequest();x.open('POST','/bingli/addPic');"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){var i=document.createElement('img');i.width=90;i.src=url;"
                + "var none=document.getElementById('none');if(none)none.parentNode.removeChild(none);"
                + "document.getElementById('pics').appendChild(i);};"
                + "x.send('patientId='+encodeURIComponent('" + js(patientId) + "')+'&url='+encodeURIComponent(url));}</script>";
        return new StubServer.Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>健康档案</title>" + script + "</head><body>"
                + body + "</body></html>");
    }

    /** Stores one record picture for the patient (the page's setimg). */
    static Object bingliAddPic(JsonObject req, StubServer s) throws StubServer.Fail {
        String patientId = StubServer.need(req, "patientId", "缺少患者");
        String url = StubServer.need(req, "url", "缺少图片地址");
        if (s.find("users", "patientId", patientId) == null) throw new StubServer.Fail("患者不存在");
        JsonObject row = new JsonObject();
        row.addProperty("id", s.newId());
        row.addProperty("patientId", patientId);
        row.addProperty("url", url);
        row.addProperty("createDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        s.table("dossierPics").add(row);
        return row;
    }

    /** A copy of the named fields that the row has. */
    static JsonObject pick(JsonObject row, String[] fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f) && !row.get(f).isJsonNull()) o.add(f, row.get(f).deepCopy());
        }
        return o;
    }

    /** A path stored as "/..." is answered as a URL on this server. */
    static void absolute(JsonObject o, String field, StubServer s) {
        String v = StubServer.str(o, field);
        if (v != null && v.startsWith("/")) o.addProperty(field, s.url() + v);
    }

    /** True when the request gives no value, the row has none, or both agree. */
    static boolean sameOrUnknown(JsonObject row, String field, String wanted) {
        String v = StubServer.str(row, field);
        return wanted == null || wanted.isEmpty() || v == null || v.isEmpty() || v.equals(wanted);
    }

    static String sexText(String sex) {
        return "1".equals(sex) || "男".equals(sex) ? "男" : "2".equals(sex) || "0".equals(sex) || "女".equals(sex) ? "女" : "";
    }

    static String html(String v) {
        if (v == null) return "";
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String js(String v) {
        return v == null ? "" : v.replace("\\", "\\\\").replace("'", "\\'");
    }
}
