/*
 * Stand-in server paths of the doctors, prescriptions/drugstores and follow-up (复诊) screens.
 * Tables (seed.json): "doctors", "departments", "hospitals", "cities", "prescriptions",
 * "drugstores", "revisitCards" (the clinic's card registry: name + ID number -> outpatient number
 * and the doctors who treat that outpatient), "revisitBindings" (cards bound by patients) and
 * "conditionInfos" (illness information per conversation). "chats" (written by ChatRoutes) is read
 * for the doctors a patient has consulted: each row's patientId and doctorId.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static server.StubServer.Fail;
import static server.StubServer.need;
import static server.StubServer.page;
import static server.StubServer.str;
import static server.StubServer.toInt;

public class DoctorRoutes {

    /** Statuses under which a prescription still waits to be picked up. */
    static final String[] PENDING = {"有效", "未取药", "未选店"};

    public static void register(StubServer s) {
        // ---- doctors ----
        s.route("/app/getMyDoctors", (req, srv) -> {
            JsonArray out = new JsonArray();
            for (String id : consultedDoctorIds(srv, str(req, "patientId"))) {
                JsonObject d = srv.find("doctors", "doctorId", id);
                if (d != null) out.add(searchDoctor(d));
            }
            return page(out, req);
        });
        s.route("/app/getPatientDoctorCount", (req, srv) ->
                String.valueOf(consultedDoctorIds(srv, str(req, "patientId")).size()));
        s.route("/app/getDocRecommandList", (req, srv) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : srv.table("doctors")) {
                JsonObject d = e.getAsJsonObject();
                if ("1".equals(str(d, "recommend"))) out.add(starDoctor(d));
            }
            return page(out, req);
        });
        s.route("/app/getViewDoctorDetail", (req, srv) -> {
            JsonObject d = srv.find("doctors", "doctorId", need(req, "doctorId", "请选择医生"));
            if (d == null) throw new Fail("医生不存在");
            return doctorDetail(d);
        });
        s.route("/app/getFirstDept", (req, srv) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : srv.table("departments")) {
                JsonObject d = e.getAsJsonObject();
                if (blank(str(d, "parentId"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("no", str(d, "deptId"));
                    o.addProperty("deptName", str(d, "deptName"));
                    o.addProperty("deptPic", str(d, "deptPic"));
                    out.add(o);
                }
            }
            return out;
        });
        s.route("/app/getDeptDoctorList", (req, srv) -> {
            String deptId = str(req, "deptId");
            String name = firstNonBlank(str(req, "searchName"), str(req, "doctorName"));
            String hospId = str(req, "hospId");
            String cityId = str(req, "cityId");
            String provinceId = str(req, "provinceId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : srv.table("doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (!blank(deptId) && !inDept(srv, d, deptId)) continue;
                if (!blank(name) && !contains(str(d, "doctorName"), name)) continue;
                if (!blank(hospId) && !hospId.equals(str(d, "hospitalId"))) continue;
                if (!blank(cityId) || !blank(provinceId)) {
                    JsonObject h = srv.find("hospitals", "hospId", str(d, "hospitalId"));
                    if (!blank(cityId) && (h == null || !cityId.equals(str(h, "cityId")))) continue;
                    if (!blank(provinceId) && (h == null || !provinceId.equals(str(h, "provinceId")))) continue;
                }
                rows.add(d);
            }
            // sortName 1: default (as stored); 2: title high to low, then price high to low;
            // 3: price low to high.
            String sort = str(req, "sortName");
            if ("2".equals(sort)) {
                rows.sort(Comparator.comparingInt((JsonObject d) -> titleRank(str(d, "titleName"))).reversed()
                        .thenComparing(Comparator.comparingDouble((JsonObject d) -> fee(d)).reversed()));
            } else if ("3".equals(sort)) {
                rows.sort(Comparator.comparingDouble(DoctorRoutes::fee));
            }
            JsonArray out = new JsonArray();
            for (JsonObject d : rows) out.add(doctorListRow(d));
            return page(out, req);
        });
        s.route("/app/getDistinctDeptList", (req, srv) -> {
            String keyWord = str(req, "keyWord");
            JsonObject hosp = blank(str(req, "hospId")) ? null : srv.find("hospitals", "hospId", str(req, "hospId"));
            if (!blank(str(req, "hospId")) && hosp == null) throw new Fail("医院不存在");
            Set<String> names = new LinkedHashSet<>();
            JsonArray out = new JsonArray();
            for (JsonElement e : srv.table("departments")) {
                JsonObject d = e.getAsJsonObject();
                if (hosp != null && !has(hosp.getAsJsonArray("deptIds"), str(d, "deptId"))) continue;
                if (!blank(keyWord) && !contains(str(d, "deptName"), keyWord.trim())) continue;
                if (!names.add(str(d, "deptName"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("deptId", str(d, "deptId"));
                o.addProperty("deptName", str(d, "deptName"));
                out.add(o);
            }
            return page(out, req);
        });
        s.route("/app/getHospList", (req, srv) -> {
            String keyWord = str(req, "keyWord");
            JsonArray out = new JsonArray();
            for (JsonElement e : srv.table("hospitals")) {
                JsonObject h = e.getAsJsonObject();
                if (!matches(req, h, "provinceId") || !matches(req, h, "cityId") || !matches(req, h, "regionId")) continue;
                if (!blank(keyWord) && !contains(str(h, "hospName"), keyWord) && !contains(str(h, "address"), keyWord)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("hospId", str(h, "hospId"));
                o.addProperty("hospName", str(h, "hospName"));
                o.addProperty("address", str(h, "address"));
                out.add(o);
            }
            return page(out, req);
        });

        // ---- prescriptions and drugstores ----
        s.route("/app/queryAppPrescriptionList", (req, srv) -> {
            String phone = need(req, "patientPhoneNo", "缺少手机号");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : srv.table("prescriptions")) {
                JsonObject p = e.getAsJsonObject();
                if (phone.equals(str(p, "patientPhoneNo"))) rows.add(p);
            }
            rows.sort(Comparator.comparing((JsonObject p) -> String.valueOf(str(p, "createDatetime"))).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject p : rows) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(p, "prescriptionId"));
                o.addProperty("status", status(p));
                o.addProperty("disease", str(p, "disease"));
                o.addProperty("hospName", str(p, "hospName"));
                o.addProperty("deptName", str(p, "deptName"));
                o.addProperty("createDatetime", str(p, "createDatetime"));
                o.addProperty("captcha", str(p, "captcha"));
                out.add(o);
            }
            return page(out, req);
        });
        s.route("/app/queryAppPrescriptionDetail", (req, srv) -> {
            JsonObject p = prescription(srv, str(req, "prescriptionId"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"prescriptionId", "captcha", "invalidDate", "disease", "doctorName", "deptName",
                    "hospName", "createDatetime", "fee", "takeDrugDate"}) {
                o.addProperty(k, str(p, k));
            }
            o.addProperty("status", status(p));
            JsonArray drugs = p.has("drugs") ? p.getAsJsonArray("drugs") : new JsonArray();
            o.add("prescriptionDrugList", drugs);
            JsonArray stores = new JsonArray();
            JsonObject store = srv.find("drugstores", "drugstore_id", str(p, "drugstoreId"));
            if (store != null) {
                JsonObject st = new JsonObject();
                st.addProperty("name", str(store, "drugstore_name"));
                st.addProperty("address", str(store, "address"));
                stores.add(st);
                o.addProperty("drugstoreName", str(store, "drugstore_name"));
            }
            o.add("drugstoreList", stores);
            return o;
        });
        s.route("/app/GetDrugStoreListbyCoordinateBySearchCodePost1", (req, srv) -> {
            Double lng = num(str(req, "x")), lat = num(str(req, "y"));
            String text = str(req, "searchcode");
            String category = str(req, "drugstore_category");
            String drugs = str(req, "trade_drug_str");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : srv.table("drugstores")) {
                JsonObject d = e.getAsJsonObject();
                if (!blank(text) && !contains(str(d, "drugstore_name"), text.trim()) && !contains(str(d, "address"), text.trim())) continue;
                if (!blank(category) && !category.equals(str(d, "drugstore_category"))) continue;
                if (!blank(drugs) && !stocksAll(d, drugs)) continue;
                JsonObject o = d.deepCopy();
                o.remove("drugIds");
                Double dLng = num(str(d, "longitude")), dLat = num(str(d, "latitude"));
                if (lng != null && lat != null && dLng != null && dLat != null) {
                    double m = meters(lat, lng, dLat, dLng);
                    o.addProperty("orderdistance", String.valueOf(Math.round(m)));
                    o.addProperty("distance", m < 1000 ? Math.round(m) + "m" : String.format(Locale.US, "%.1fkm", m / 1000));
                }
                rows.add(o);
            }
            if (lng != null && lat != null) {
                rows.sort(Comparator.comparingDouble((JsonObject o) -> {
                    Double m = num(str(o, "orderdistance"));
                    return m == null ? Double.MAX_VALUE : m;
                }));
            }
            JsonArray all = new JsonArray();
            for (JsonObject o : rows) all.add(o);
            return pageOf(all, str(req, "page"), str(req, "page_count"));
        });
        s.route("/app/AddPrescriptionDrugstore", (req, srv) -> {
            JsonObject p = prescription(srv, str(req, "prescription_id"));
            JsonObject store = srv.find("drugstores", "drugstore_id", need(req, "drugstore_id", "请选择药店"));
            if (store == null) throw new Fail("药店不存在");
            if (!pending(status(p))) throw new Fail("该处方已" + status(p) + "，不能选择药店");
            p.addProperty("drugstoreId", str(store, "drugstore_id"));
            if ("未选店".equals(str(p, "status"))) p.addProperty("status", "未取药");
            return null;
        });

        // ---- follow-up visits ----
        s.route("/app/isFirstRevisit", (req, srv) -> {
            String patientId = need(req, "patientId", "请先登录");
            JsonObject o = new JsonObject();
            o.addProperty("readFlag", srv.find("revisitBindings", "patientId", patientId) == null ? "0" : "1");
            return o;
        });
        s.route("/app/saveIdCardNo", (req, srv) -> {
            String patientId = need(req, "patientId", "请先登录");
            String name = need(req, "patientName", "请输入真实姓名").trim();
            String idCardNo = need(req, "idCardNo", "请输入正确的身份证号！").trim();
            JsonObject card = null;
            for (JsonElement e : srv.table("revisitCards")) {
                JsonObject c = e.getAsJsonObject();
                if (name.equals(str(c, "patientName")) && idCardNo.equalsIgnoreCase(str(c, "idCardNo"))) card = c;
            }
            JsonObject o = new JsonObject();
            if (card == null) {
                // The app reads a blank outpatient number as "no valid card" and says so itself.
                JsonObject msg = new JsonObject();
                msg.addProperty("status", "200");
                msg.addProperty("res", "未找到有效就诊卡");
                o.addProperty("outpatientNumber", "");
                msg.add("responseData", o);
                return new StubServer.Raw("application/json; charset=utf-8", msg.toString());
            }
            JsonObject binding = srv.find("revisitBindings", "patientId", patientId);
            if (binding == null) {
                binding = new JsonObject();
                binding.addProperty("patientId", patientId);
                srv.table("revisitBindings").add(binding);
            }
            binding.addProperty("patientName", name);
            binding.addProperty("idCardNo", idCardNo);
            binding.addProperty("outpatientNumber", str(card, "outpatientNumber"));
            o.addProperty("outpatientNumber", str(card, "outpatientNumber"));
            return o;
        });
        s.route("/app/getRevisDoctorList", (req, srv) -> {
            JsonObject binding = srv.find("revisitBindings", "patientId", need(req, "patientId", "请先登录"));
            if (binding == null) throw new Fail("请先关联就诊卡");
            JsonObject card = srv.find("revisitCards", "outpatientNumber", str(binding, "outpatientNumber"));
            JsonArray list = new JsonArray();
            if (card != null && card.has("doctorIds")) {
                for (JsonElement id : card.getAsJsonArray("doctorIds")) {
                    JsonObject d = srv.find("doctors", "doctorId", id.getAsString());
                    if (d == null) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("doctorId", str(d, "doctorId"));
                    o.addProperty("doctorName", str(d, "doctorName"));
                    o.addProperty("mainUserId", str(d, "mainUserId"));
                    o.addProperty("headPic", str(d, "headPic"));
                    o.addProperty("dept", str(d, "deptName"));
                    o.addProperty("goodAt", str(d, "memo"));
                    o.addProperty("isOnline", blank(str(d, "isOnline")) ? "0" : str(d, "isOnline"));
                    list.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.add("doctorList", list);
            return out;
        });
        s.route("/app/getConditionInformation", (req, srv) -> {
            JsonObject c = srv.find("conditionInfos", "conversationId", need(req, "conversationId", "会话不存在"));
            if (c == null) throw new Fail("暂无病情信息");
            return c;
        });
        s.route("/app/addConditionInformation", (req, srv) -> {
            String conversationId = need(req, "conversationId", "会话不存在");
            String info = need(req, "infomation", "请填写病情信息！");
            if (srv.find("conditionInfos", "conversationId", conversationId) != null) throw new Fail("病情信息已提交");
            JsonObject c = new JsonObject();
            c.addProperty("conversationId", conversationId);
            c.addProperty("infomation", info);
            c.add("imgs", req.has("imgs") && req.get("imgs").isJsonArray() ? req.getAsJsonArray("imgs") : new JsonArray());
            srv.table("conditionInfos").add(c);
            // The app counts an empty answer as no answer: the saved record goes back.
            return c;
        });
    }

    // ---- rows as the app's beans read them ----

    static JsonObject starDoctor(JsonObject d) {
        return pick(d, "doctorId", "doctorName", "headPic", "titleName", "deptName");
    }

    static JsonObject doctorListRow(JsonObject d) {
        JsonObject o = pick(d, "doctorId", "doctorSex", "headPic", "titleName", "hospName", "deptName", "memo", "isCommunicate");
        o.addProperty("userName", str(d, "doctorName"));
        o.addProperty("chargeFee", str(d, "fee"));
        return o;
    }

    static JsonObject searchDoctor(JsonObject d) {
        JsonObject o = pick(d, "doctorId", "doctorName", "titleName", "hospName", "deptName", "memo", "headPic",
                "patCount", "isCommunicate", "isChatCharge");
        o.addProperty("cost", str(d, "fee"));
        o.addProperty("chargeFee", str(d, "fee"));
        return o;
    }

    static JsonObject doctorDetail(JsonObject d) {
        JsonObject o = pick(d, "doctorId", "headPic", "doctorName", "hospName", "deptId", "deptName", "titleName",
                "videoTime", "diagnoseFee", "isCommunicate", "isChatCharge", "servePerson", "serveDegree", "memo",
                "evaluateCount", "introduction", "mainUserId");
        o.addProperty("hospId", str(d, "hospitalId"));
        o.addProperty("chargeFee", str(d, "fee"));
        return o;
    }

    static JsonObject pick(JsonObject d, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (d.has(k)) o.add(k, d.get(k));
        }
        return o;
    }

    // ---- helpers ----

    /** Doctors the patient has chats with, latest chat first, each once. */
    static List<String> consultedDoctorIds(StubServer srv, String patientId) {
        List<JsonObject> chats = new ArrayList<>();
        for (JsonElement e : srv.table("chats")) {
            JsonObject c = e.getAsJsonObject();
            if (patientId != null && patientId.equals(str(c, "patientId")) && str(c, "doctorId") != null) chats.add(c);
        }
        List<String> ids = new ArrayList<>();
        for (int i = chats.size() - 1; i >= 0; i--) {
            String id = str(chats.get(i), "doctorId");
            if (!ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    /** A doctor is in a department when its deptId is that one or a sub-department of it. */
    static boolean inDept(StubServer srv, JsonObject doctor, String deptId) {
        String id = str(doctor, "deptId");
        for (int guard = 0; id != null && guard < 10; guard++) {
            if (deptId.equals(id)) return true;
            JsonObject d = srv.find("departments", "deptId", id);
            id = d == null ? null : str(d, "parentId");
        }
        return false;
    }

    static int titleRank(String title) {
        if (title == null) return 0;
        if (title.contains("副主任")) return 3;
        if (title.contains("主任")) return 4;
        if (title.contains("主治")) return 2;
        if (title.contains("医师")) return 1;
        return 0;
    }

    static double fee(JsonObject d) {
        Double f = num(str(d, "fee"));
        return f == null ? 0 : f;
    }

    static JsonObject prescription(StubServer srv, String id) throws Fail {
        JsonObject p = srv.find("prescriptions", "prescriptionId", id);
        if (p == null) throw new Fail("处方不存在");
        return p;
    }

    /** The stored status, except that a pending prescription past its valid-until date is 失效. */
    static String status(JsonObject p) {
        String st = str(p, "status");
        String until = str(p, "invalidDate");
        if (pending(st) && until != null && until.length() >= 10
                && until.substring(0, 10).compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) < 0) {
            return "失效";
        }
        return st;
    }

    static boolean pending(String status) {
        for (String s : PENDING) if (s.equals(status)) return true;
        return false;
    }

    static boolean stocksAll(JsonObject store, String drugIds) {
        JsonArray has = store.has("drugIds") ? store.getAsJsonArray("drugIds") : new JsonArray();
        for (String id : drugIds.split(",")) {
            if (!id.trim().isEmpty() && !has(has, id.trim())) return false;
        }
        return true;
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static JsonArray pageOf(JsonArray all, String pageNo, String pageSize) {
        JsonObject pi = new JsonObject();
        pi.addProperty("currentPage", String.valueOf(toInt(pageNo, 1)));
        pi.addProperty("pageSize", String.valueOf(toInt(pageSize, all.size())));
        return page(all, pi);
    }

    static boolean matches(JsonObject req, JsonObject row, String key) {
        String want = str(req, key);
        return blank(want) || want.equals(str(row, key));
    }

    static boolean has(JsonArray a, String v) {
        if (a == null || v == null) return false;
        for (JsonElement e : a) if (v.equals(e.getAsString())) return true;
        return false;
    }

    static boolean contains(String s, String part) {
        return s != null && s.contains(part);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String firstNonBlank(String a, String b) {
        return blank(a) ? b : a;
    }

    static Double num(String s) {
        try {
            return blank(s) ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
