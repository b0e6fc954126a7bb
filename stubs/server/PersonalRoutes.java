/*
 * Server stand-in paths of the personal centre (PERS area): the patient's profile (kept on the
 * LOGIN area's "users" row, where patientName is "name" and patientSex is "sex"; provinceId,
 * provinceName, cityId and cityName added), the old-phone check and phone change, the allergy
 * history ("allergies" {allergicId, patientId, allergic, createDatetime, createManId,
 * createManName, isPatient, status}), feedback ("feedbacks") and the base library's error log
 * ("errLogs") and picture upload.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static server.StubServer.need;
import static server.StubServer.str;

public class PersonalRoutes {

    /** The profile fields that updateBasicInfo may change (UserInfoKey's names). */
    static final String[] PROFILE_FIELDS = {"patientName", "patientSex", "birthday", "height", "weight", "headPic",
            "certificateId", "medicareCard", "socialCard", "emergencyContact", "emergencyContactPhone", "address",
            "provinceId", "provinceName", "cityId", "cityName"};
    static final String[] ALLERGY_FIELDS = {"allergicId", "patientId", "allergic", "createDatetime", "createManId",
            "createManName", "isPatient", "status"};

    public static void register(StubServer s) {
        s.route("/app/getBasicInfo", PersonalRoutes::getBasicInfo);
        s.route("/app/updateBasicInfo", PersonalRoutes::updateBasicInfo);
        s.route("/app/checkedOldMobile", PersonalRoutes::checkedOldMobile);
        s.route("/app/changePhoneNo", PersonalRoutes::changePhoneNo);
        s.route("/app/queryPatientAllergic", PersonalRoutes::queryPatientAllergic);
        s.route("/app/addPatientAllergic", PersonalRoutes::addPatientAllergic);
        s.route("/app/deletePatientAllergic", PersonalRoutes::deletePatientAllergic);
        s.route("/app/feedback", PersonalRoutes::feedback);
        s.route("/errlog/submitErrLog", PersonalRoutes::submitErrLog);
        s.route("/upload/picture", MainRoutes::uploadPicture);
    }

    /** The users-row field that holds a profile field. */
    static String column(String field) {
        return "patientName".equals(field) ? "name" : "patientSex".equals(field) ? "sex" : field;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The user row of the account, or Fail. */
    static JsonObject user(StubServer s, JsonObject req) throws StubServer.Fail {
        JsonObject user = s.find("users", "accountId", need(req, "accountId", "请先登录"));
        if (user == null) throw new StubServer.Fail("用户不存在");
        return user;
    }

    /** UserInfoBean: the profile and the allergy history. */
    static Object getBasicInfo(JsonObject req, StubServer s) throws StubServer.Fail {
        JsonObject user = user(s, req);
        JsonObject out = new JsonObject();
        out.addProperty("accountId", str(user, "accountId"));
        out.addProperty("patientId", str(user, "patientId"));
        out.addProperty("patientCode", str(user, "patientCode"));
        out.addProperty("phoneNo", str(user, "phoneNo"));
        out.addProperty("areaCode", str(user, "areaCode"));
        for (String f : PROFILE_FIELDS) out.addProperty(f, str(user, column(f)));
        out.add("listPatientAllergicHistory", allergies(s, str(user, "patientId")));
        return out;
    }

    /** Stores the fields sent; answers UserInfoBackBean {patientId, patientCode}. */
    static Object updateBasicInfo(JsonObject req, StubServer s) throws StubServer.Fail {
        JsonObject user = user(s, req);
        String name = str(req, "patientName");
        if (req.has("patientName") && (name == null || name.trim().isEmpty())) throw new StubServer.Fail("请输入姓名");
        String sex = str(req, "patientSex");
        if (sex != null && !"1".equals(sex) && !"2".equals(sex)) throw new StubServer.Fail("性别不正确");
        String id = str(req, "certificateId");
        if (id != null && !id.matches("\\d{17}[\\dXx]")) throw new StubServer.Fail("请输入18位有效身份证号码");
        for (String f : PROFILE_FIELDS) {
            if (req.has(f)) user.addProperty(column(f), str(req, f));
        }
        if (str(user, "patientCode") == null) user.addProperty("patientCode", "P" + str(user, "patientId"));
        JsonObject out = new JsonObject();
        out.addProperty("patientId", str(user, "patientId"));
        out.addProperty("patientCode", str(user, "patientCode"));
        return out;
    }

    /** The number must be the one bound to the signed-in account. */
    static Object checkedOldMobile(JsonObject req, StubServer s) throws StubServer.Fail {
        JsonObject user = LoginRoutes.userByPhone(s, str(req, "areaCode"), need(req, "phoneNo", "请输入手机号"));
        JsonObject me = LoginRoutes.currentUser(s, req);
        if (user == null || (me != null && me != user)) throw new StubServer.Fail("该手机号不是当前绑定的手机号");
        return "";
    }

    /** Moves the account to the new number once the code sent to that number is given back. */
    static Object changePhoneNo(JsonObject req, StubServer s) throws StubServer.Fail {
        JsonObject user = user(s, req);
        String phone = need(req, "newMobile", "请输入手机号");
        String area = LoginRoutes.area(str(req, "areacode"));
        JsonObject other = LoginRoutes.userByPhone(s, area, phone);
        if (other != null && other != user) throw new StubServer.Fail("该手机号已注册");
        JsonObject code = LoginRoutes.verifyCaptcha(s, area, phone, str(req, "captcha"));
        s.table("captchas").remove(code);
        user.addProperty("phoneNo", phone);
        user.addProperty("areaCode", area);
        return "";
    }

    /** The patient's allergies, newest first. */
    static JsonArray allergies(StubServer s, String patientId) {
        JsonArray out = new JsonArray();
        JsonArray all = s.table("allergies");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (patientId != null && patientId.equals(str(a, "patientId"))) out.add(a.deepCopy());
        }
        return out;
    }

    static Object queryPatientAllergic(JsonObject req, StubServer s) throws StubServer.Fail {
        return allergies(s, need(req, "patientId", "请先完善个人资料"));
    }

    /** Stores an allergy; answers AddAllergicResult {allergicId, createDate}. */
    static Object addPatientAllergic(JsonObject req, StubServer s) throws StubServer.Fail {
        String patientId = need(req, "patientId", "请先完善个人资料");
        if (s.find("users", "patientId", patientId) == null) throw new StubServer.Fail("患者不存在");
        String allergic = need(req, "allergic", "请输入过敏史");
        JsonObject row = new JsonObject();
        row.addProperty("allergicId", s.newId());
        row.addProperty("patientId", patientId);
        row.addProperty("allergic", allergic);
        row.addProperty("createDatetime", now());
        row.addProperty("createManId", str(req, "createManId"));
        row.addProperty("createManName", str(req, "createManName"));
        row.addProperty("isPatient", patientId.equals(str(req, "createManId")) ? "1" : "0");
        row.addProperty("status", "1");
        s.table("allergies").add(row);
        JsonObject out = new JsonObject();
        out.addProperty("allergicId", str(row, "allergicId"));
        out.addProperty("createDate", str(row, "createDatetime"));
        return out;
    }

    static Object deletePatientAllergic(JsonObject req, StubServer s) throws StubServer.Fail {
        JsonObject row = s.find("allergies", "allergicId", need(req, "allergicId", "缺少过敏史"));
        if (row == null) throw new StubServer.Fail("该过敏史不存在");
        s.table("allergies").remove(row);
        return "";
    }

    /** Stores feedback: text or at least one picture is required. */
    static Object feedback(JsonObject req, StubServer s) throws StubServer.Fail {
        String content = str(req, "messageContent");
        JsonArray files = req.has("listFile") && req.get("listFile").isJsonArray() ? req.getAsJsonArray("listFile") : new JsonArray();
        if ((content == null || content.trim().isEmpty()) && files.size() == 0) throw new StubServer.Fail("请输入内容或添加图片");
        JsonObject row = new JsonObject();
        row.addProperty("feedbackId", s.newId());
        for (String f : new String[]{"accountId", "phoneNo", "messageContent", "status", "systemType", "deviceType", "versionType"}) {
            row.addProperty(f, str(req, f));
        }
        row.add("listFile", files.deepCopy());
        row.addProperty("createDate", now());
        s.table("feedbacks").add(row);
        return "";
    }

    static Object submitErrLog(JsonObject req, StubServer s) throws StubServer.Fail {
        need(req, "content", "缺少日志内容");
        JsonObject row = req.deepCopy();
        row.remove("_path");
        row.addProperty("createDate", now());
        s.table("errLogs").add(row);
        return "";
    }
}
