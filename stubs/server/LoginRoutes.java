/*
 * Server stand-in paths of the start, login, register and password screens (LOGIN area): SMS
 * captchas (no SMS gateway here: the code is printed on this server's console), register, login,
 * token refresh, captcha check, password change, logout, the registration agreement page and the
 * app-update check. Users live in the "users" table: patientId, accountId, mainUserId,
 * yfzPatientId, patientCode, phoneNo, areaCode (without "+"), userPwd (the MD5 hex the app sends),
 * accessToken, name, sex ("1" man, "2" woman), birthday (yyyy-MM-dd), headPic, height, weight,
 * certificateId, medicareCard, socialCard, emergencyContact, emergencyContactPhone, address, jpushId.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LoginRoutes {

    /** The user fields a LoginResult carries under the same name. */
    static final String[] RESULT_FIELDS = {"accountId", "patientId", "patientCode", "mainUserId", "yfzPatientId",
            "phoneNo", "areaCode", "birthday", "headPic", "height", "weight", "certificateId", "medicareCard",
            "socialCard", "emergencyContact", "emergencyContactPhone", "address"};

    static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StubServer s) {
        s.route("/app/getRegisterCaptcha", LoginRoutes::registerCaptcha);
        s.route("/app/getCaptcha", LoginRoutes::captcha);
        s.route("/app/checkCaptcha", LoginRoutes::checkCaptcha);
        s.route("/app/register", LoginRoutes::registerUser);
        s.route("/app/login", LoginRoutes::login);
        s.route("/app/refresh", LoginRoutes::refresh);
        s.route("/patient/refresh", LoginRoutes::refresh);
        s.route("/app/changePassword", LoginRoutes::changePassword);
        s.route("/app/logout", LoginRoutes::logout);
        s.route("/app/registrationPolicy", LoginRoutes::policyPage);
        s.route("/a/*", LoginRoutes::appsUpdate);
        s.route("/download/*", LoginRoutes::downloadPage);
    }

    /** The area code as stored: without "+" and spaces; China when none is sent. */
    public static String area(String areaCode) {
        String a = areaCode == null ? "" : areaCode.replace("+", "").trim();
        return a.isEmpty() ? "86" : a;
    }

    /** The user with this phone number and area code, or null. */
    public static JsonObject userByPhone(StubServer s, String areaCode, String phoneNo) {
        for (JsonElement e : s.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (phoneNo != null && phoneNo.trim().equals(StubServer.str(u, "phoneNo"))
                    && area(areaCode).equals(area(StubServer.str(u, "areaCode")))) {
                return u;
            }
        }
        return null;
    }

    /**
     * The signed-in user of a request, or null. The app sends header encryptData: "userId=ID&timespan=T"
     * encrypted with the user's access token, so the user is the one whose token decrypts it to their
     * own accountId.
     */
    public static JsonObject currentUser(StubServer s, JsonObject req) {
        String data = StubServer.str(req, "_encryptData");
        if (data == null) return null;
        for (JsonElement e : s.table("users")) {
            JsonObject u = e.getAsJsonObject();
            String token = StubServer.str(u, "accessToken");
            if (token == null || token.isEmpty()) continue;
            String plain = decrypt(data, token);
            if (plain != null && plain.startsWith("userId=" + StubServer.str(u, "accountId") + "&")) return u;
        }
        return null;
    }

    /**
     * The app's AES256Cipher undone: AES/CBC/PKCS5Padding, the key's UTF-8 bytes padded with zeros
     * (or cut) to 32 as key and their first 16 as IV, Base64 text; null when it does not decrypt.
     */
    static String decrypt(String base64, String key) {
        try {
            byte[] k = java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 32);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(java.util.Arrays.copyOf(k, 16)));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** What login, register and refresh answer: the user in LoginResult's shape. */
    static JsonObject loginResult(JsonObject u) {
        JsonObject r = new JsonObject();
        for (String f : RESULT_FIELDS) {
            if (u.has(f)) r.add(f, u.get(f));
        }
        if (u.has("name")) r.add("patientName", u.get("name"));
        if (u.has("sex")) r.add("patientSex", u.get("sex"));
        r.addProperty("areaCode", "+" + area(StubServer.str(u, "areaCode")));
        r.addProperty("token", StubServer.str(u, "accessToken"));
        return r;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Makes a 6-digit code for the phone, keeps it (one per phone) and prints it, as the SMS would send it. */
    static String sendCaptcha(StubServer s, String areaCode, String phoneNo) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject row = captchaRow(s, areaCode, phoneNo);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phoneNo", phoneNo);
            row.addProperty("areaCode", area(areaCode));
            s.table("captchas").add(row);
        }
        row.addProperty("code", code);
        row.addProperty("checked", false);
        row.addProperty("createDate", now());
        System.out.println("[SMS] +" + area(areaCode) + " " + phoneNo + " 验证码: " + code);
        return "验证码已发送";
    }

    static JsonObject captchaRow(StubServer s, String areaCode, String phoneNo) {
        for (JsonElement e : s.table("captchas")) {
            JsonObject c = e.getAsJsonObject();
            if (phoneNo.equals(StubServer.str(c, "phoneNo")) && area(areaCode).equals(StubServer.str(c, "areaCode"))) return c;
        }
        return null;
    }

    /** Fails unless the code is the one last sent to that phone. */
    public static JsonObject verifyCaptcha(StubServer s, String areaCode, String phoneNo, String code) throws StubServer.Fail {
        JsonObject row = captchaRow(s, areaCode, phoneNo);
        if (row == null) throw new StubServer.Fail("请先获取验证码");
        if (code == null || !code.trim().equals(StubServer.str(row, "code"))) throw new StubServer.Fail("验证码错误");
        return row;
    }

    /** Register captcha: only for a phone that has no account yet. */
    static Object registerCaptcha(JsonObject req, StubServer s) throws StubServer.Fail {
        String phone = StubServer.need(req, "phoneNo", "请输入手机号").trim();
        String areaCode = StubServer.str(req, "areaCode");
        if (userByPhone(s, areaCode, phone) != null) throw new StubServer.Fail("该手机号已注册");
        return sendCaptcha(s, areaCode, phone);
    }

    /** Captcha for a password reset or a signed-in check: only for a phone that has an account. */
    static Object captcha(JsonObject req, StubServer s) throws StubServer.Fail {
        String phone = StubServer.need(req, "phoneNo", "请输入手机号").trim();
        String areaCode = StubServer.str(req, "areaCode");
        if (userByPhone(s, areaCode, phone) == null) throw new StubServer.Fail("该手机号未注册");
        return sendCaptcha(s, areaCode, phone);
    }

    /** Checks the code; a checked code lets changePassword go through once. */
    static Object checkCaptcha(JsonObject req, StubServer s) throws StubServer.Fail {
        String phone = StubServer.need(req, "phoneNo", "请输入手机号").trim();
        JsonObject row = verifyCaptcha(s, StubServer.str(req, "areaCode"), phone, StubServer.str(req, "captcha"));
        row.addProperty("checked", true);
        return "验证成功";
    }

    static Object registerUser(JsonObject req, StubServer s) throws StubServer.Fail {
        String phone = StubServer.need(req, "phoneNo", "请输入手机号").trim();
        String areaCode = StubServer.str(req, "areaCode");
        String pwd = StubServer.need(req, "userPwd", "请输入密码");
        if (userByPhone(s, areaCode, phone) != null) throw new StubServer.Fail("该手机号已注册");
        JsonObject code = verifyCaptcha(s, areaCode, phone, StubServer.str(req, "captcha"));
        s.table("captchas").remove(code);
        String id = s.newId();
        JsonObject u = new JsonObject();
        u.addProperty("patientId", id);
        u.addProperty("accountId", id);
        u.addProperty("mainUserId", id);
        u.addProperty("yfzPatientId", id);
        u.addProperty("patientCode", String.format("P%08d", Long.parseLong(id)));
        u.addProperty("phoneNo", phone);
        u.addProperty("areaCode", area(areaCode));
        u.addProperty("userPwd", pwd.toLowerCase());
        u.addProperty("inviteCode", StubServer.str(req, "inviteCode"));
        u.addProperty("accessToken", newToken());
        u.addProperty("createDate", now());
        s.table("users").add(u);
        return loginResult(u);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static Object login(JsonObject req, StubServer s) throws StubServer.Fail {
        String phone = StubServer.need(req, "phoneNo", "请输入手机号").trim();
        String pwd = StubServer.need(req, "userPwd", "请输入密码");
        JsonObject u = userByPhone(s, StubServer.str(req, "areaCode"), phone);
        if (u == null) throw new StubServer.Fail("该账号不存在，请先注册");
        if (!pwd.equalsIgnoreCase(StubServer.str(u, "userPwd"))) throw new StubServer.Fail("密码错误");
        u.addProperty("accessToken", newToken());
        String registerId = StubServer.str(req, "registerId");
        if (registerId != null && !registerId.isEmpty()) u.addProperty("jpushId", registerId);
        u.addProperty("lastLoginDate", now());
        return loginResult(u);
    }

    /** Answers the signed-in user for a token this server gave and has not revoked. */
    static Object refresh(JsonObject req, StubServer s) throws StubServer.Fail {
        JsonObject u = currentUser(s, req);
        if (u == null) throw new StubServer.Fail("401", "登录已失效，请重新登录");
        return loginResult(u);
    }

    /** Sets the new password of the phone whose captcha was just checked. */
    static Object changePassword(JsonObject req, StubServer s) throws StubServer.Fail {
        String phone = StubServer.need(req, "phoneNo", "请输入手机号").trim();
        String areaCode = StubServer.str(req, "areaCode");
        String pwd = StubServer.need(req, "newPassword", "请输入新密码");
        JsonObject u = userByPhone(s, areaCode, phone);
        if (u == null) throw new StubServer.Fail("该手机号未注册");
        JsonObject code = captchaRow(s, areaCode, phone);
        if (code == null || !code.get("checked").getAsBoolean()) throw new StubServer.Fail("请先验证手机号");
        s.table("captchas").remove(code);
        u.addProperty("userPwd", pwd.toLowerCase());
        u.addProperty("accessToken", "");
        return "密码修改成功";
    }

    /** Revokes the account's token. */
    static Object logout(JsonObject req, StubServer s) throws StubServer.Fail {
        String accountId = StubServer.need(req, "accountId", "缺少账号");
        JsonObject u = s.find("users", "accountId", accountId);
        if (u == null) throw new StubServer.Fail("该账号不存在");
        u.addProperty("accessToken", "");
        return "已退出登录";
    }

    /** The registration agreement page, seed key "registrationPolicy" (paragraphs). */
    static Object policyPage(JsonObject req, StubServer s) {
        StringBuilder body = new StringBuilder("<h3>用户注册协议</h3>");
        if (s.db.has("registrationPolicy")) {
            for (JsonElement p : s.db.getAsJsonArray("registrationPolicy")) {
                body.append("<p>").append(html(p.getAsString())).append("</p>");
            }
        }
        return new StubServer.Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>注册须知</title></head><body>"
                + body + "</body></html>");
    }

    /** The update check, /a/PACKAGE/VERSIONCODE: the newest version held for that package (seed "appVersions"). */
    static Object appsUpdate(JsonObject req, StubServer s) throws StubServer.Fail {
        String[] parts = StubServer.str(req, "_path").split("/");
        String pkg = parts.length > 2 ? parts[2] : "";
        JsonObject v = s.find("appVersions", "packageName", pkg);
        if (v == null) throw new StubServer.Fail("404", "没有该应用的版本信息");
        JsonObject r = new JsonObject();
        r.addProperty("build", StubServer.str(v, "build"));
        r.addProperty("version", StubServer.str(v, "version"));
        r.addProperty("memo", StubServer.str(v, "memo"));
        r.addProperty("must_update", v.has("must_update") && v.get("must_update").getAsBoolean());
        r.addProperty("url", s.url() + "/download/" + pkg);
        return r;
    }

    /** The download page the update dialog opens in the browser. */
    static Object downloadPage(JsonObject req, StubServer s) throws StubServer.Fail {
        String[] parts = StubServer.str(req, "_path").split("/");
        JsonObject v = s.find("appVersions", "packageName", parts.length > 2 ? parts[2] : "");
        if (v == null) throw new StubServer.Fail("404", "没有该应用的版本信息");
        return new StubServer.Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>下载</title></head><body><h3>" + html(StubServer.str(v, "version")) + "</h3><p>"
                + html(StubServer.str(v, "memo")) + "</p></body></html>");
    }

    static String html(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
