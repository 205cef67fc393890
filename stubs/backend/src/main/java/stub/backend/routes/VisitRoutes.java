/* Stand-in for the DoctorEyes app's server: visits (check-ins), medical records, attachments, appointments. */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.backend.Reply;
import stub.backend.Req;
import stub.backend.Server;
import stub.backend.Shapes;
import stub.backend.Store;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Store.s;

/**
 * Table visits (id = check_in_id): doctor_id, tenant_id, customer_id, person_id, time, source, check_type, statuses
 * (order_status, settle_status, refund_status, cf_status, check_in_status), need_perfect_personal_info, address_id,
 * order_number, want_amount, and the medical-record fields (RECORD). Attachments in table attaches, appointments in
 * appointments, photo prescriptions in photo_rx. Prescriptions, billing etc. come from other route classes' hooks.
 */
public final class VisitRoutes {
    static final String[] RECORD = {"chief", "present_illness", "check_up", "tongue", "pulse", "diagnosis", "medical_history", "allergic_history",
            "personal_history", "family_history", "initial_diag", "turn_over", "current_symps", "assist_check", "marital_history", "menstrual_history",
            "tcm_diagnosis", "curative", "description1", "description2", "description3", "description4", "description5", "ill_id", "out_id",
            "his_pre_diag_id", "recommend_pres_show_all"};
    static final String[] SYMPS = {"chief_symps", "present_illness_symps", "check_up_symps", "tongue_symps", "pulse_symps"};
    static final String[] ATTACH_TYPES = {"face", "tongue", "visiting_img", "cf_img", "video", "audio", "check_report", "sicken", "h5_url", "check_in_expand"};

    private VisitRoutes() { }

    static JsonArray arr(JsonObject o, String f) { return o != null && o.has(f) && o.get(f).isJsonArray() ? o.getAsJsonArray(f) : new JsonArray(); }

    static JsonArray strings(List<String> l) {
        JsonArray a = new JsonArray();
        for (String x : l) if (!x.isEmpty()) a.add(x);
        return a;
    }

    /** A new visit with the default statuses. */
    static JsonObject newVisit(Store db, String doctorId, String tenantId, JsonObject person, String source, String checkType) {
        JsonObject v = new JsonObject();
        v.addProperty("doctor_id", doctorId);
        v.addProperty("tenant_id", tenantId);
        v.addProperty("customer_id", s(person, "customer_id"));
        v.addProperty("person_id", s(person, "id"));
        v.addProperty("time", PatientRoutes.now());
        v.addProperty("source", source);
        v.addProperty("check_type", checkType);
        v.addProperty("check_in_status", db.where("visits", "person_id", s(person, "id")).isEmpty() ? "1" : "2");
        v.addProperty("order_status", "接诊中");
        v.addProperty("settle_status", "未结算");
        v.addProperty("refund_status", "");
        v.addProperty("cf_status", "");
        v.addProperty("need_perfect_personal_info", s(person, "mobile_phone").isEmpty() ? "1" : "0");
        v.addProperty("address_id", "");
        v.addProperty("order_number", "");
        v.addProperty("want_amount", "");
        return db.insert("visits", v);
    }

    static JsonObject visit(Req r) { return r.store.byId("visits", r.p("check_in_id")); }

    /** The record part of a visit in the model's field names, with the patient's snapshot. */
    static JsonObject record(Store db, JsonObject v, String model) {
        JsonObject p = db.byId("persons", s(v, "person_id"));
        JsonObject o = new JsonObject();
        for (String k : RECORD) o.addProperty(k, s(v, k));
        for (String k : new String[]{"dialectical", "therapy", "advice", "remark", "icd_code", "time", "tenant_id", "doctor_id", "customer_id", "person_id", "want_amount", "want_discount"})
            o.addProperty(k, s(v, k));
        o.addProperty("id", s(v, "id"));
        o.addProperty("check_in_id", s(v, "id"));
        o.addProperty("ill_ids", s(v, "ill_id"));
        o.addProperty("person_name", s(p, "real_name"));
        o.addProperty("person_sex", s(p, "sex"));
        String[] age = PatientRoutes.age(s(p, "birthday"));
        o.addProperty("person_age", age[0].isEmpty() ? s(p, "age") : age[0]);
        o.addProperty("person_age_unit", age[0].isEmpty() ? s(p, "age_unit") : age[1]);
        o.addProperty("person_height", s(p, "height"));
        o.addProperty("person_weight", s(p, "weight"));
        o.addProperty("person_address", s(p, "live_province") + s(p, "live_city") + s(p, "live_area") + s(p, "live_address"));
        o.addProperty("mobile_phone", s(p, "mobile_phone"));
        o.addProperty("id_card", s(p, "id_card"));
        if ("MedicalRecordForMore.RecordBean".equals(model)) {
            for (String k : SYMPS) {
                JsonArray a = new JsonArray();
                for (JsonElement e : arr(v, k)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("symp_id", e.getAsString());
                    x.addProperty("title", e.getAsString());
                    a.add(x);
                }
                o.add(k, a);
            }
            JsonObject ill = new JsonObject();
            ill.addProperty("symp_id", s(v, "ill_id"));
            ill.addProperty("title", s(v, "diagnosis"));
            o.add("ill", ill);
        } else {
            for (String k : SYMPS) o.addProperty(k, String.join(",", toList(arr(v, k))));
        }
        return Shapes.fill(model, o);
    }

    static List<String> toList(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsString());
        return l;
    }

    /** A JsonArray from another route class's hook (empty when it has none). */
    static JsonArray hookArr(Server srv, String hook, JsonObject v) {
        Object o = srv.call(hook, v, null);
        JsonElement e = o == null ? null : stub.backend.Reply.tree(o);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject hookObj(Server srv, String hook, JsonObject v) {
        Object o = srv.call(hook, v, null);
        JsonElement e = o == null ? null : stub.backend.Reply.tree(o);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String discount(Store db, JsonObject v) {
        String d = s(db.byId("customers", s(v, "customer_id")), "member_discount");
        return d.isEmpty() ? "100" : d;
    }

    public static void register(Server srv) {
        Store db = srv.store();
        srv.on("api_app/api_check_in/check_in_list_init_lk", r -> {
            List<String> out = new ArrayList<>();
            for (JsonObject d : db.where("dicts", "group", "doc_ws_list".equals(r.p("from")) ? "review_status" : "check_in_status")) out.add(s(d, "dict_name"));
            return out;
        });
        srv.on("api_app/api_check_in/get_check_in_list", r -> {
            String doc = r.p("doctor_id").isEmpty() ? s(r.doctor(), "id") : r.p("doctor_id");
            String st = r.p("status"), kw = r.p("keywords").trim(), date = r.p("date").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : db.where("visits", "doctor_id", doc)) {
                if (!st.isEmpty() && !st.startsWith("全部") && !st.equals(s(v, "order_status"))) continue;
                JsonObject p = db.byId("persons", s(v, "person_id"));
                if (!kw.isEmpty() && !s(p, "real_name").contains(kw) && !s(p, "mobile_phone").contains(kw)) continue;
                if (!inRange(s(v, "time"), date)) continue;
                JsonObject o = Shapes.pick("PlanBItem", v);
                o.addProperty("check_in_id", s(v, "id"));
                o.addProperty("status", s(v, "order_status"));
                o.addProperty("time_wz", s(v, "time"));
                o.addProperty("ill_id", s(v, "ill_id"));
                for (String k : new String[]{"real_name", "sex", "birthday", "mobile_phone", "head_image"}) o.addProperty(k, s(p, k));
                String[] a = PatientRoutes.age(s(p, "birthday"));
                o.addProperty("age", a[0].isEmpty() ? s(p, "age") : a[0]);
                o.addProperty("age_unit", a[0].isEmpty() ? s(p, "age_unit") : a[1]);
                out.add(o);
            }
            out.sort(Comparator.comparing((JsonObject o) -> s(o, "time")).reversed());
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("count", String.valueOf(out.size()));
            o.put("list", r.page(out));
            return o;
        });
        srv.on("api_app/api_check_in/get_check_in_initialize_lk", r -> initialize(srv, r));
        srv.on("api_app/api_check_in/save_medical_record", r -> saveRecord(srv, r));
        srv.on("api_app/api_check_in/get_medical_record", r -> {
            JsonObject v = visit(r);
            return v == null ? Reply.fail("就诊记录不存在") : medicalRecord(srv, v, v);
        });
        srv.on("api_app/api_check_in/doc_call_case", r -> {
            JsonObject src = visit(r), main = db.byId("visits", r.p("main_check_in_id"));
            if (src == null) return Reply.fail("病历不存在");
            return medicalRecord(srv, src, main == null ? src : main);
        });
        srv.on("api_app/api_check_in/get_check_in_info_lk", r -> {
            JsonObject v = visit(r);
            if (v == null) return Reply.fail("就诊记录不存在");
            JsonObject p = db.byId("persons", s(v, "person_id"));
            JsonObject o = new JsonObject();
            JsonObject ci = Shapes.pick("CheckInDetailForMoreBean.CustomerInfoBean", p);
            ci.addProperty("person_id", s(p, "id"));
            ci.addProperty("discount", discount(db, v));
            String[] a = PatientRoutes.age(s(p, "birthday"));
            if (!a[0].isEmpty()) { ci.addProperty("age", a[0]); ci.addProperty("age_unit", a[1]); }
            o.add("customer_info", ci);
            o.add("record_info", record(db, v, "CheckInDetailForMoreBean.RecordInfo"));
            o.add("zycf_info", hookArr(srv, "zycf_info", v));
            o.add("xycf_info", hookArr(srv, "xycf_info", v));
            o.add("billing_details", hookObj(srv, "billing", v));
            JsonObject addr = db.byId("addresses", s(v, "address_id"));
            if (addr == null) for (JsonObject x : db.where("addresses", "customer_id", s(v, "customer_id"))) if ("1".equals(s(x, "is_default"))) addr = x;
            JsonObject ao = new JsonObject();
            if (addr != null) {
                for (String k : new String[]{"province", "city", "area", "address", "phone"}) ao.addProperty(k, s(addr, k));
                ao.addProperty("name", s(addr, "receiver"));
                ao.addProperty("address_id", s(addr, "id"));
            }
            o.add("address_one", ao);
            for (String k : new String[]{"advice", "diagnosis", "remark", "order_number", "want_amount", "need_perfect_personal_info", "none_cf_reson"}) o.addProperty(k, s(v, k));
            o.addProperty("check_in_is_online", "视频".equals(s(v, "check_type")) || "图文".equals(s(v, "check_type")) ? "1" : "0");
            o.addProperty("charge_amount", s(o.getAsJsonObject("billing_details"), "actual_money"));
            o.add("pic", arr(v, "pic"));
            JsonObject pre = new JsonObject();
            pre.addProperty("ill_id", s(v, "ill_id"));
            o.add("pre_diag_info", pre);
            o.addProperty("return_status", "已退回".equals(s(v, "order_status")));
            JsonObject t = db.byId("tenants", s(v, "tenant_id"));
            JsonObject ts = tenantSel(t, true);
            o.add("practice_tenant_info", ts);
            Shapes.fill("CheckInDetailForMoreBean", o);
            // no address yet: no address_one, so the app keeps its "请先填写配送地址" prompt
            if (addr == null) o.remove("address_one");
            return o;
        });
        srv.on("api_app/api_check_in/check_in_status", r -> {
            JsonObject v = visit(r);
            if (v == null) return Reply.fail("就诊记录不存在");
            JsonObject o = hookObj(srv, "doc_pay", v);
            if (!o.has("order_id")) o.addProperty("order_id", s(v, "order_number"));
            return Shapes.fill("DocPayBean", o);
        });
        srv.on("api_app/api_patient/get_case_info", r -> {
            JsonObject v = visit(r);
            if (v == null) return Reply.fail("就诊记录不存在");
            JsonObject p = db.byId("persons", s(v, "person_id"));
            JsonObject o = record(db, v, "CheckInDetailForMoreBean.RecordInfo");
            for (String k : new String[]{"real_name", "sex", "birthday", "mobile_phone", "id_card"}) o.addProperty(k, s(p, k));
            o.addProperty("age", s(o, "person_age"));
            o.addProperty("age_unit", s(o, "person_age_unit"));
            for (String k : SYMPS) o.add(k + "_name", arr(v, k));
            o.add("tongue_img", arr(v, "tongue_img"));
            o.add("face_img", arr(v, "face_img"));
            o.addProperty("tongueimg", String.join(",", toList(arr(v, "tongue_img"))));
            o.addProperty("faceimg", String.join(",", toList(arr(v, "face_img"))));
            o.add("zycf_info", hookArr(srv, "zycf_info", v));
            o.add("xycf_info", hookArr(srv, "xycf_info", v));
            JsonArray zy = o.getAsJsonArray("zycf_info");
            if (zy.size() > 0) for (String k : new String[]{"usage", "frequency", "qty", "qty_usage"}) o.addProperty(k, s(zy.get(0).getAsJsonObject(), k));
            return Shapes.fill("CheckInDetail", o);
        });
        srv.on("api_app/api_check_in/init_all_enclosure", r -> {
            JsonObject o = new JsonObject();
            for (String t : ATTACH_TYPES) o.add(t, new JsonArray());
            for (JsonObject a : db.where("attaches", "check_in_id", r.p("check_in_id"))) {
                JsonObject x = new JsonObject();
                x.addProperty("name", s(a, "name"));
                x.addProperty("attaches_id", s(a, "id"));
                x.addProperty("content", s(a, "content"));
                x.addProperty("type", s(a, "type"));
                String t = o.has(s(a, "type")) ? s(a, "type") : "check_in_expand";
                o.getAsJsonArray(t).add(x);
            }
            JsonObject v = visit(r);
            o.addProperty("tongue_check_status", s(v, "tongue_check_status"));
            return Shapes.fill("FuJianInitBean", o);
        });
        srv.on("api_app/api_check_in/insert_all_enclosure", r -> {
            String cid = r.p("check_in_id");
            if (!cid.isEmpty() && db.byId("visits", cid) == null) return Reply.fail("就诊记录不存在");
            JsonObject in = r.p("attaches").isEmpty() ? new JsonObject() : JsonParser.parseString(r.p("attaches")).getAsJsonObject();
            if (!cid.isEmpty()) for (JsonObject a : db.where("attaches", "check_in_id", cid)) db.remove("attaches", s(a, "id"));
            List<String> ids = new ArrayList<>();
            for (String t : ATTACH_TYPES) {
                for (JsonElement e : arr(in, t)) {
                    if (!e.isJsonObject() || s(e.getAsJsonObject(), "content").isEmpty()) continue;
                    JsonObject a = new JsonObject();
                    a.addProperty("check_in_id", cid);
                    a.addProperty("type", s(e.getAsJsonObject(), "type").isEmpty() ? t : s(e.getAsJsonObject(), "type"));
                    a.addProperty("name", s(e.getAsJsonObject(), "name"));
                    a.addProperty("content", s(e.getAsJsonObject(), "content"));
                    ids.add(s(db.insert("attaches", a), "id"));
                }
            }
            return Reply.ok(ids, "保存成功");
        });
        srv.on("api_app/api_appointment/appointment_list_zjy", r -> {
            String doc = r.p("doctor_id").isEmpty() ? s(r.doctor(), "id") : r.p("doctor_id"), kw = r.p("keywords").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.where("appointments", "doctor_id", doc)) {
                if (!"待就诊".equals(s(a, "status"))) continue;
                JsonObject p = db.byId("persons", s(a, "person_id"));
                if (!kw.isEmpty() && !s(p, "real_name").contains(kw) && !s(p, "mobile_phone").contains(kw)) continue;
                if (!inRange(s(a, "appo_date"), r.p("date").trim())) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", s(a, "id"));
                for (String k : new String[]{"real_name", "sex", "mobile_phone", "head_image"}) o.addProperty(k, s(p, k));
                String[] age = PatientRoutes.age(s(p, "birthday"));
                o.addProperty("age", age[0]);
                o.addProperty("age_unit", age[1]);
                o.addProperty("appo_date", s(a, "appo_date"));
                o.addProperty("appo_time", s(a, "appo_time"));
                o.addProperty("week", "周" + "一二三四五六日".charAt(LocalDate.parse(s(a, "appo_date")).getDayOfWeek().getValue() - 1));
                out.add(o);
            }
            out.sort(Comparator.comparing((JsonObject o) -> s(o, "appo_date") + s(o, "appo_time")));
            return r.page(out);
        });
        srv.on("api_app/api_check_in/app_do_fenzhen", r -> {
            JsonObject a = db.byId("appointments", r.p("id"));
            if (a == null) return Reply.fail("预约不存在");
            if (!"待就诊".equals(s(a, "status"))) return Reply.fail("该预约已接诊");
            JsonObject p = db.byId("persons", s(a, "person_id"));
            JsonObject v = newVisit(db, s(a, "doctor_id"), s(a, "tenant_id"), p, "预约", "");
            a.addProperty("status", "已接诊");
            a.addProperty("check_in_id", s(v, "id"));
            return Reply.ok(s(v, "id"), "分诊成功");
        });
        srv.on("api_app/api_check_in/record_edit_perfect", r -> {
            JsonObject v = visit(r);
            if (v == null) return Reply.fail("就诊记录不存在");
            JsonObject in = r.p("record_info").isEmpty() ? new JsonObject() : JsonParser.parseString(r.p("record_info")).getAsJsonObject();
            boolean any = false;
            for (String k : RECORD) {
                if (!s(in, k).trim().isEmpty()) { v.addProperty(k, s(in, k).trim()); any = true; }
            }
            if (!any) return Reply.fail("请填写病例内容");
            if (!r.p("attaches_id_agg").isEmpty())
                for (JsonElement e : JsonParser.parseString(r.p("attaches_id_agg")).getAsJsonArray()) {
                    JsonObject a = db.byId("attaches", e.getAsString());
                    if (a != null) a.addProperty("check_in_id", s(v, "id"));
                }
            return Shapes.pick("CaseBean", record(db, v, "CaseBean"));
        });
        srv.on("api_app/api_check_in/photograph_prescription_list", r -> {
            String doc = r.p("doctor_id").isEmpty() ? s(r.doctor(), "id") : r.p("doctor_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : db.where("photo_rx", "doctor_id", doc)) {
                JsonObject o = Shapes.pick("PlanHistoryItem", x);
                JsonObject v = db.byId("visits", s(x, "check_in_id"));
                JsonObject p = v == null ? null : db.byId("persons", s(v, "person_id"));
                if (v != null && !s(v, "order_status").equals("接诊中")) o.addProperty("status", s(v, "order_status"));
                for (String k : new String[]{"real_name", "sex", "birthday", "customer_id"}) o.addProperty(k, s(p, k));
                o.addProperty("person_id", s(p, "id"));
                o.addProperty("tel", s(p, "mobile_phone"));
                o.addProperty("ill_id", s(v, "ill_id"));
                String[] a = PatientRoutes.age(s(p, "birthday"));
                o.addProperty("age", a[0]);
                o.addProperty("age_unit", a[1]);
                out.add(o);
            }
            out.sort(Comparator.comparing((JsonObject o) -> s(o, "time")).reversed());
            return r.page(out);
        });
        srv.on("api_app/api_check_in/photograph_prescription_info", r -> {
            JsonObject x = db.byId("photo_rx", r.p("id"));
            if (x == null) return Reply.fail("拍照处方不存在");
            JsonObject o = Shapes.pick("PlanCheckInDetail", x);
            o.addProperty("name", s(db.byId("doctors", s(x, "doctor_id")), "name"));
            o.addProperty("tel", s(x, "doctor_phone"));
            o.addProperty("p_tenant_name", s(db.byId("pharmacies", s(x, "p_tenant_id")), "tenant_name"));
            return o;
        });
        srv.on("api_app/api_check_in/save_photograph_prescription", r -> {
            List<String> pics = new ArrayList<>();
            for (String u : r.p("pic").split(",")) if (!u.trim().isEmpty()) pics.add(u.trim());
            if (pics.isEmpty()) return Reply.fail("请上传处方图片");
            JsonObject ph = db.byId("pharmacies", r.p("p_tenant_id"));
            if (ph == null) return Reply.fail("请选择药房");
            String sign = r.p("sign").isEmpty() ? s(ph, "sign") : r.p("sign");
            JsonObject x = new JsonObject();
            x.addProperty("doctor_id", r.p("doctor_id").isEmpty() ? s(r.doctor(), "id") : r.p("doctor_id"));
            x.addProperty("doctor_phone", r.p("doctor_phone"));
            x.addProperty("sign", sign);
            x.addProperty("p_tenant_id", s(ph, "id"));
            x.add("pic", strings(pics));
            x.addProperty("status", "待开方");
            x.addProperty("time", PatientRoutes.now());
            x.addProperty("check_in_id", "");
            db.insert("photo_rx", x);
            JsonObject d = db.byId("doctors", s(x, "doctor_id"));
            if (d != null) d.addProperty("photo_rx_phar_tenant_id", s(ph, "id"));
            return Reply.ok(Map.of("id", s(x, "id")), "提交成功");
        });
        srv.on("api_app/api_his_check_in/under_settle_action_lk", r -> {
            String name = r.p("person_name").trim(), phone = r.p("mobile_phone").trim();
            if (name.isEmpty()) return Reply.fail("请填写患者姓名");
            if (!phone.matches("1\\d{10}")) return Reply.fail("手机号格式错误");
            JsonObject p = r.p("person_id").isEmpty() ? null : db.byId("persons", r.p("person_id"));
            if (p == null) for (JsonObject x : db.where("persons", "mobile_phone", phone)) if (name.equals(s(x, "real_name"))) p = x;
            if (p == null) {
                p = new JsonObject();
                p.addProperty("tenant_id", r.p("tenant_id"));
                p.addProperty("doctor_id", r.p("doctor_id"));
                p.addProperty("create_time", PatientRoutes.now());
                p.add("label_details_arr", new JsonArray());
                db.insert("persons", p);
            }
            p.addProperty("real_name", name);
            p.addProperty("mobile_phone", phone);
            p.addProperty("customer_id", s(PatientRoutes.customer(db, phone), "id"));
            if (r.has("person_sex")) p.addProperty("sex", r.p("person_sex"));
            if (!r.p("id_card").isEmpty()) p.addProperty("id_card", r.p("id_card"));
            if (!r.p("person_age").isEmpty() && s(p, "birthday").isEmpty()) { p.addProperty("age", r.p("person_age")); p.addProperty("age_unit", "岁"); }
            String[] bd = SystemRoutes.idCard(r.p("id_card"));
            if (bd != null) p.addProperty("birthday", bd[0]);
            for (String k : new String[]{"live_province_id", "live_province", "live_city_id", "live_city", "live_area_id", "live_area", "live_address"})
                if (r.has(k)) p.addProperty(k, r.p(k));
            String doctorId = r.p("doctor_id");
            // p_tenant_id = the store the clerk works in (under_tenant_id), tenant_id = the clerk's organisation
            JsonObject v = newVisit(db, doctorId, r.p("tenant_id"), p, "视频看诊", "视频");
            v.addProperty("under_tenant_id", r.p("p_tenant_id"));
            v.addProperty("order_status", "待接诊");
            v.addProperty("initial_diag", r.p("initial_diag"));
            v.add("yc_cf_img", strings(r.list("yc_cf_img")));
            v.add("yc_check_img", strings(r.list("yc_check_img")));
            return Reply.ok(Map.of("check_in_id", s(v, "id")), "提交成功");
        });
        srv.on("api_app/api_his_check_in/check_in_online_init_lk", r -> {
            JsonObject v = visit(r);
            if (v == null) return Reply.fail("就诊记录不存在");
            JsonObject p = db.byId("persons", s(v, "person_id"));
            JsonObject o = new JsonObject();
            o.addProperty("tenant_id", s(v, "under_tenant_id").isEmpty() ? s(v, "tenant_id") : s(v, "under_tenant_id"));
            o.addProperty("person_name", s(p, "real_name"));
            o.addProperty("mobile_phone", s(p, "mobile_phone"));
            o.addProperty("head_img", s(p, "head_image"));
            o.addProperty("hospital_icon", s(db.byId("tenants", s(v, "tenant_id")), "icon"));
            o.addProperty("status", s(v, "order_status"));
            o.addProperty("sex", s(p, "sex"));
            o.addProperty("check_in_id", s(v, "id"));
            o.addProperty("id_card", s(p, "id_card"));
            o.addProperty("patient_number", String.valueOf(db.where("visits", "person_id", s(p, "id")).size()));
            o.addProperty("initial_diag", s(v, "initial_diag"));
            String[] a = PatientRoutes.age(s(p, "birthday"));
            o.addProperty("person_age", a[0].isEmpty() ? s(p, "age") : a[0]);
            o.addProperty("person_age_unit", a[0].isEmpty() ? s(p, "age_unit") : a[1]);
            o.addProperty("birthday", s(p, "birthday"));
            o.addProperty("doctor_name", s(db.byId("doctors", s(v, "doctor_id")), "name"));
            o.add("check_img", arr(v, "yc_check_img"));
            o.add("cf_img", arr(v, "yc_cf_img"));
            o.add("dzcf", hookArr(srv, "dzcf", v));
            for (String k : new String[]{"live_province_id", "live_province", "live_city_id", "live_city", "live_area_id", "live_area", "live_address"}) o.addProperty(k, s(p, k));
            return Shapes.fill("WzOnlineInitBean", o);
        });
    }

    /** Whether a yyyy-MM-dd[ HH:mm:ss] time lies in "a - b" (inclusive), equals a single date, or no range is given. */
    static boolean inRange(String time, String range) {
        if (range.isEmpty()) return true;
        String d = time.length() >= 10 ? time.substring(0, 10) : time;
        String[] ab = range.split("\\s+-\\s+|~");
        if (ab.length == 2) return d.compareTo(ab[0].trim()) >= 0 && d.compareTo(ab[1].trim()) <= 0;
        return d.equals(range.substring(0, Math.min(10, range.length())));
    }

    static JsonObject tenantSel(JsonObject t, boolean selected) {
        JsonObject o = new JsonObject();
        o.addProperty("tenant_id", s(t, "id"));
        o.addProperty("tenant_name", s(t, "name"));
        o.addProperty("cf_fee", s(t, "cf_fee"));
        o.addProperty("cf_fee_status", s(t, "cf_fee_status"));
        o.addProperty("order_audit_status", s(t, "order_audit_status"));
        o.addProperty("selected", selected);
        return o;
    }

    private static Object saveRecord(Server srv, Req r) {
        Store db = r.store;
        String cid = r.p("check_in_id");
        JsonObject v = cid.isEmpty() ? null : db.byId("visits", cid);
        if (!cid.isEmpty() && v == null) return Reply.fail("就诊记录不存在");
        if (r.p("real_name").trim().isEmpty()) return Reply.fail("请输入患者姓名");
        if (r.p("allergic_history").trim().isEmpty()) return Reply.fail("请输入过敏史");
        String personId = r.p("person_id");
        if (personId.isEmpty() && v != null) personId = s(v, "person_id");
        if (personId.isEmpty() && !r.p("mobile_phone").isEmpty()) {
            // the same patient (same phone and name) is reused
            for (JsonObject p : db.where("persons", "mobile_phone", r.p("mobile_phone").trim()))
                if (s(p, "real_name").equals(r.p("real_name").trim())) personId = s(p, "id");
        }
        String tenantId = r.p("tenant_id").isEmpty() ? s(r.op(), "tenant_id") : r.p("tenant_id");
        String doctorId = r.p("doctor_id").isEmpty() ? s(r.doctor(), "id") : r.p("doctor_id");
        Object saved = PatientRoutes.savePerson(r, personId, tenantId, doctorId);
        if (saved instanceof String) return Reply.fail((String) saved);
        JsonObject p = (JsonObject) saved;
        if (!r.p("allergic_history").isEmpty()) p.addProperty("allergic_history", r.p("allergic_history"));
        for (String k : new String[]{"medical_history", "personal_history", "family_history", "marital_history", "menstrual_history"})
            if (!r.p(k).isEmpty()) p.addProperty(k, r.p(k));
        if (v == null) v = newVisit(db, doctorId, tenantId, p, "internet".equals(r.p("source")) ? "图文问诊" : "门店", "");
        v.addProperty("customer_id", s(p, "customer_id"));
        v.addProperty("person_id", s(p, "id"));
        if (!s(p, "mobile_phone").isEmpty()) v.addProperty("need_perfect_personal_info", "0");
        for (String k : RECORD) if (r.has(k)) v.addProperty(k, r.p(k));
        for (String k : SYMPS) if (r.has(k)) v.add(k, strings(r.list(k)));
        if (r.has("tongue_img")) v.add("tongue_img", strings(r.list("tongue_img")));
        if (r.has("face_img")) v.add("face_img", strings(r.list("face_img")));
        if (!r.p("attaches_id_agg").isEmpty()) {
            JsonElement ids = JsonParser.parseString(r.p("attaches_id_agg"));
            for (JsonElement e : ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                JsonObject a = db.byId("attaches", e.getAsString());
                if (a != null) a.addProperty("check_in_id", s(v, "id"));
            }
        }
        Object rec = srv.call("recommend_status", v, 0);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("check_in_id", s(v, "id"));
        o.put("customer_id", s(p, "customer_id"));
        o.put("person_id", s(p, "id"));
        return Reply.ok(o, "保存成功").with("member_discount", discount(db, v)).with("recommend_status", String.valueOf(rec));
    }

    /** MedicalRecordForMore of the source visit (record, prescriptions), billed/located as the target visit. */
    private static Object medicalRecord(Server srv, JsonObject src, JsonObject target) {
        Store db = srv.store();
        JsonObject o = new JsonObject();
        JsonObject rec = record(db, src, "MedicalRecordForMore.RecordBean");
        if (src != target) {
            rec.addProperty("check_in_id", s(target, "id"));
            rec.addProperty("id", s(target, "id"));
        }
        o.add("record", rec);
        o.add("zy_arr_drug", hookArr(srv, "zy_arr_drug", src));
        o.add("xy_arr_drug", hookArr(srv, "xy_arr_drug", src));
        o.add("treat_list", hookArr(srv, "treat_list", src));
        o.add("tongue_img", arr(src, "tongue_img"));
        o.add("face_img", arr(src, "face_img"));
        o.add("billing_details", hookObj(srv, "billing", target));
        o.addProperty("discount", discount(db, target));
        o.addProperty("discount_amount", s(o.getAsJsonObject("billing_details"), "tc_discount_amount"));
        o.addProperty("p_tenant_id", s(target, "under_tenant_id").isEmpty() ? s(target, "tenant_id") : s(target, "under_tenant_id"));
        o.addProperty("check_type", s(target, "check_type"));
        o.addProperty("is_internet", "1".equals(s(db.byId("tenants", s(target, "tenant_id")), "is_internet")) ? "1" : "0");
        o.addProperty("advice", s(src, "advice"));
        o.addProperty("remark", s(src, "remark"));
        // an online visit's kind (图文/视频) and whether the patient is in its chat (chat_status 1) or waits in its video room
        o.addProperty("im_username", "customer_" + s(target, "customer_id"));
        String kind = ClinicKit.cp(target), means = "图文".equals(kind) ? "img_text" : "视频".equals(kind) ? "video" : "";
        boolean entered = "img_text".equals(means) ? "1".equals(s(target, "chat_status")) : "video".equals(means) && patientInRoom(db, target);
        if (!means.isEmpty()) o.add("check_means", ClinicKit.o("means", means, "enter_status", entered ? "1" : "0"));
        JsonObject tongue = new JsonObject();
        tongue.addProperty("out_id", s(src, "out_id"));
        o.add("tongue_examine", tongue);
        JsonArray zyQty = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("zy_arr_drug")) zyQty.add(s(e.getAsJsonObject(), "qty"));
        o.add("zy_qty", zyQty);
        return Shapes.fill("MedicalRecordForMore", o);
    }

    /** Whether the patient has joined an open video room of the visit. */
    private static boolean patientInRoom(Store db, JsonObject v) {
        for (JsonObject room : db.where("rooms", "check_in_id", s(v, "id")))
            if ("open".equals(s(room, "state")) && room.getAsJsonArray("joined").toString().contains("\"customer_")) return true;
        return false;
    }

    private static Object initialize(Server srv, Req r) {
        Store db = r.store;
        String tid = r.p("tenant_id").isEmpty() ? s(r.op(), "tenant_id") : r.p("tenant_id");
        JsonObject d = r.p("doctor_id").isEmpty() ? r.doctor() : db.byId("doctors", r.p("doctor_id"));
        JsonObject o = new JsonObject();
        String[][] dicts = {{"frequency", "zy_frequency"}, {"useway", "zy_usage"}, {"post_type", "post_type"}, {"specification", "specification"}, {"needDecoction", "need_decoction"}};
        for (String[] k : dicts) {
            JsonArray a = new JsonArray();
            for (JsonObject x : db.where("dicts", "group", k[1])) {
                JsonObject i = new JsonObject();
                i.addProperty("dict_name", s(x, "dict_name"));
                i.addProperty("dict_value", s(x, "dict_value"));
                i.addProperty("dict_content", s(x, "content"));
                i.addProperty("is_select", a.size() == 0 ? "1" : "0");
                a.add(i);
            }
            o.add(k[0], a);
        }
        JsonArray centers = new JsonArray();
        JsonObject def = new JsonObject();
        JsonObject tenant = db.byId("tenants", tid);
        String pickup = "";
        for (JsonObject p : db.all("pharmacies")) {
            JsonObject c = new JsonObject();
            c.addProperty("phar_tenant_id", s(p, "id"));
            c.addProperty("tenant_name", s(p, "tenant_name"));
            c.addProperty("phar_tenant_name", s(p, "tenant_name"));
            c.addProperty("sign_type", s(p, "sign"));
            c.addProperty("sign", s(p, "sign"));
            for (String k : new String[]{"express_fee", "free_package", "is_full_reduction"}) c.addProperty(k, s(p, k));
            if (!def.has(s(p, "sign"))) def.add(s(p, "sign"), c.deepCopy());
            if (pickup.isEmpty() && "1".equals(s(p, "self_pickup")) && "1".equals(s(tenant, "is_dtp"))) pickup = s(p, "id");
            // western pharmacies are not decoction centres
            if (!"xy".equals(s(p, "sign"))) centers.add(c);
        }
        o.add("decoction_center", centers);
        JsonObject pd = new JsonObject();
        String defSign = s(d, "default_sign").isEmpty() ? "decoction" : s(d, "default_sign");
        pd.addProperty("sign", defSign);
        pd.add("decoction", def.has("decoction") ? def.get("decoction") : new JsonObject());
        pd.add("keli", def.has("keli") ? def.get("keli") : new JsonObject());
        o.add("phar_default", pd);
        JsonArray fees = new JsonArray();
        for (JsonObject f : db.where("doc_service_fees", "tenant_id", tid)) {
            JsonObject x = Shapes.pick("DocServiceFee", f);
            // the app reads the tier amount with Integer.parseInt
            x.addProperty("amount", new java.math.BigDecimal(s(f, "amount").isEmpty() ? "0" : s(f, "amount")).stripTrailingZeros().toPlainString());
            fees.add(x);
        }
        o.add("doc_service_fee", fees);
        JsonArray tenants = new JsonArray();
        for (JsonElement id : arr(d, "tenant_ids")) {
            JsonObject t = db.byId("tenants", id.getAsString());
            if (t != null) tenants.add(tenantSel(t, s(t, "id").equals(tid)));
        }
        o.add("tenant_list", tenants);
        JsonArray turn = new JsonArray();
        for (JsonObject x : db.where("dicts", "group", "turn_over")) {
            JsonObject i = new JsonObject();
            i.addProperty("name", s(x, "dict_name"));
            i.addProperty("value", s(x, "dict_value"));
            i.addProperty("is_default", turn.size() == 0 ? "1" : "0");
            turn.add(i);
        }
        o.add("turn_over_list", turn);
        JsonObject rs = new JsonObject();
        for (String k : new String[]{"is_xy", "is_zy", "xy_checked_names", "zy_checked_names"}) rs.addProperty(k, s(d, "records_" + k));
        o.add("recordsSettingArr", rs);
        o.addProperty("bag_qty", s(d, "bag_qty").isEmpty() ? "2" : s(d, "bag_qty"));
        o.addProperty("zycf_qty", s(d, "zycf_qty").isEmpty() ? "7" : s(d, "zycf_qty"));
        JsonArray advice = new JsonArray();
        String adviceDefault = "";
        for (JsonObject a : db.where("advice", "operator_id", s(d, "operator_id"))) {
            advice.add(s(a, "name"));
            if ("1".equals(s(a, "is_default"))) adviceDefault = s(a, "name");
        }
        o.add("all_advice", advice);
        o.addProperty("advice_default", adviceDefault);
        o.addProperty("diagnose_input_mode", s(d, "diagnose_input_mode").isEmpty() ? "输入模式" : s(d, "diagnose_input_mode"));
        // the pharmacy where the patient may collect the medicine (自取), when the clinic allows it (is_dtp)
        o.addProperty("customer_post_tenant_id", pickup);
        // the app takes xy_use_way_default as the default western pharmacy's id, xy_phar_tenant_name_default as its name
        JsonObject xy = def.has("xy") ? def.getAsJsonObject("xy") : null;
        o.addProperty("xy_phar_tenant_name_default", s(xy, "tenant_name"));
        o.addProperty("xy_use_way_default", s(xy, "phar_tenant_id"));
        return Shapes.fill("InitializeResp", o);
    }
}
