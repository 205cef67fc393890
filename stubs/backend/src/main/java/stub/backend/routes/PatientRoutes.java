/* Stand-in for the DoctorEyes app's server: patients (customers + persons), addresses, labels. */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.backend.Reply;
import stub.backend.Req;
import stub.backend.Server;
import stub.backend.Shapes;
import stub.backend.Store;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Store.s;

/** customers (by mobile phone) 1-n persons (patients); addresses belong to a customer. */
public final class PatientRoutes {
    static final String[] PERSON_FIELDS = {"mobile_phone", "real_name", "sex", "birthday", "head_image", "live_province_id", "live_city_id",
            "live_area_id", "live_address", "id_card", "height", "weight", "nation", "id_card_type", "blood_type", "married", "profession",
            "emergency_contact_number", "emergency_contact_name"};

    private PatientRoutes() { }

    static String now() { return LocalDateTime.now().format(ProfileRoutes.TS); }

    /** {age, unit} from a yyyy-MM-dd birthday: years, or months/days for infants; {"",""} when unknown. */
    static String[] age(String birthday) {
        try {
            Period p = Period.between(LocalDate.parse(birthday.substring(0, 10)), LocalDate.now());
            if (p.getYears() > 0) return new String[]{String.valueOf(p.getYears()), "岁"};
            if (p.getMonths() > 0) return new String[]{String.valueOf(p.getMonths()), "月"};
            return new String[]{String.valueOf(Math.max(p.getDays(), 0)), "天"};
        } catch (RuntimeException e) {
            return new String[]{"", ""};
        }
    }

    /** The organisation of a tenant: a store's parent tenant, else the tenant itself. */
    static String org(Store db, String tenantId) {
        String parent = s(db.byId("tenants", tenantId), "p_tenant_id");
        return parent.isEmpty() || "0".equals(parent) ? tenantId : parent;
    }

    /** The region name of an id ("" when unknown). */
    static String region(Store db, String id) { return s(db.byId("regions", id), "name"); }

    /** A person as the app's PatientItem. */
    static JsonObject item(Store db, JsonObject p) {
        JsonObject o = Shapes.pick("PatientItem", p);
        o.addProperty("person_id", s(p, "id"));
        String[] a = age(s(p, "birthday"));
        if (!a[0].isEmpty()) { o.addProperty("age", a[0]); o.addProperty("age_unit", a[1]); }
        o.addProperty("time", s(p, "create_time"));
        o.addProperty("date", s(p, "create_time").length() >= 10 ? s(p, "create_time").substring(0, 10) : "");
        o.addProperty("live_whole_address", s(p, "live_province") + s(p, "live_city") + s(p, "live_area") + s(p, "live_address"));
        o.addProperty("is_check", db.where("visits", "person_id", s(p, "id")).isEmpty() ? "0" : "1");
        if (!p.has("label_details_arr")) o.add("label_details_arr", new JsonArray());
        return o;
    }

    /** The customer of this phone, created when new. */
    static JsonObject customer(Store db, String phone) {
        JsonObject c = db.first("customers", "mobile_phone", phone);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("mobile_phone", phone);
            c.addProperty("member_discount", "100");
            db.insert("customers", c);
        }
        return c;
    }

    /** Creates or updates a person from the request fields (names of PERSON_FIELDS); null + message on bad input. */
    static Object savePerson(Req r, String personId, String tenantId, String doctorId) {
        Store db = r.store;
        String phone = r.p("mobile_phone").trim();
        if (!phone.isEmpty() && !phone.matches("1\\d{10}")) return "手机号格式错误";
        String idc = r.p("id_card").trim();
        if (!idc.isEmpty() && "身份证".equals(r.p("id_card_type").isEmpty() ? "身份证" : r.p("id_card_type")) && SystemRoutes.idCard(idc) == null) return "身份证号格式错误";
        JsonObject p = personId.isEmpty() ? null : db.byId("persons", personId);
        if (!personId.isEmpty() && p == null) return "患者不存在";
        if (p == null) {
            p = new JsonObject();
            p.addProperty("tenant_id", tenantId);
            p.addProperty("doctor_id", doctorId);
            p.addProperty("create_time", now());
            p.add("label_details_arr", new JsonArray());
            db.insert("persons", p);
        }
        for (String k : PERSON_FIELDS) if (r.has(k)) p.addProperty(k, r.p(k).trim());
        if (r.has("age") && !r.has("birthday") && s(p, "birthday").isEmpty()) { p.addProperty("age", r.p("age")); p.addProperty("age_unit", r.p("age_unit").isEmpty() ? "岁" : r.p("age_unit")); }
        for (String k : new String[]{"live_province", "live_city", "live_area"}) if (r.has(k + "_id")) p.addProperty(k, region(db, r.p(k + "_id")));
        String ph = s(p, "mobile_phone");
        if (!ph.isEmpty()) p.addProperty("customer_id", s(customer(db, ph), "id"));
        else if (s(p, "customer_id").isEmpty()) {
            JsonObject c = new JsonObject();
            c.addProperty("mobile_phone", "");
            c.addProperty("member_discount", "100");
            p.addProperty("customer_id", s(db.insert("customers", c), "id"));
        }
        return p;
    }

    static List<String> required(Store db, String tenantId) {
        String v = TenantRoutes.setting(db, tenantId, "patient_required_fields", "mobile_phone,real_name,sex,birthday");
        return List.of(v.split(","));
    }

    public static void register(Server srv) {
        Store db = srv.store();
        srv.on("api_app/api_patient/patient_list_lk", r -> {
            String doc = r.p("doctor_id").isEmpty() ? s(r.doctor(), "id") : r.p("doctor_id"), kw = r.p("keywords").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : db.all("persons")) {
                boolean mine = doc.equals(s(p, "doctor_id"));
                for (JsonObject v : db.where("visits", "person_id", s(p, "id"))) mine |= doc.equals(s(v, "doctor_id"));
                if (!mine) continue;
                if (!kw.isEmpty() && !s(p, "real_name").contains(kw) && !s(p, "mobile_phone").contains(kw)) continue;
                out.add(item(db, p));
            }
            out.sort(Comparator.comparing((JsonObject o) -> s(o, "time")).reversed());
            return r.page(out);
        });
        srv.on("api_app/api_patient/patient_add_init", r -> Map.of("request_field", required(db, tid(r))));
        srv.on("api_app/api_patient/patient_add_lk", r -> {
            for (String f : required(db, tid(r)))
                if (r.p(f).trim().isEmpty() && (r.p("person_id").isEmpty() || r.has(f))) return Reply.fail("请填写必填项：" + f);
            Object p = savePerson(r, r.p("person_id"), tid(r), r.p("doctor_id").isEmpty() ? s(r.doctor(), "id") : r.p("doctor_id"));
            if (p instanceof String) return Reply.fail((String) p);
            JsonObject o = (JsonObject) p;
            return Reply.ok(Map.of("person_id", s(o, "id"), "customer_id", s(o, "customer_id")), "保存成功");
        });
        srv.on("api_app/api_patient/patient_info_lk", r -> {
            JsonObject p = db.byId("persons", r.p("person_id"));
            if (p == null) return Reply.fail("患者不存在");
            JsonObject info = item(db, p);
            boolean needIdCard = "1".equals(r.p("check_id_card")) && "1".equals(s(db.byId("tenants", tid(r)), "idcard_is_must")) && s(p, "id_card").isEmpty();
            info.addProperty("show_check_id_card", needIdCard ? "1" : "0");
            List<JsonObject> visits = db.where("visits", "person_id", s(p, "id"));
            visits.sort(Comparator.comparing((JsonObject v) -> s(v, "time")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject v : visits) {
                JsonObject c = new JsonObject();
                c.addProperty("check_in_id", s(v, "id"));
                c.addProperty("diagnosis", s(v, "diagnosis"));
                c.addProperty("is_check", "已完成".equals(s(v, "order_status")) ? "1" : "0");
                // the strip's badge (诊所 / 互联网医院, an online visit) and its date (yyyy-MM-dd)
                c.addProperty("tenant_type", ClinicKit.cp(v).matches("图文|视频") ? "互联网医院" : "诊所");
                c.addProperty("time", s(v, "time").length() > 10 ? s(v, "time").substring(0, 10) : s(v, "time"));
                c.addProperty("is_click", false);
                list.add(c);
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("info", info);
            o.put("list", list);
            return o;
        });
        srv.on("api_app/api_patient/patient_field_update_lk", r -> {
            JsonObject p = db.byId("persons", r.p("person_id"));
            if (p == null) return Reply.fail("患者不存在");
            String f = Map.of("allergic", "allergic_history", "personal", "personal_history", "medical", "medical_history",
                    "family", "family_history", "marital", "marital_history", "menstrual", "menstrual_history").get(r.p("field_str"));
            if (f == null) return Reply.fail("字段错误");
            p.addProperty(f, r.p("field_content"));
            return Reply.ok(null, "保存成功");
        });
        srv.on("api_app/api_patient/vague_search_person", r -> {
            String name = r.p("person_name").trim(), tel = r.p("tel").trim(), org = org(db, r.p("tenant_id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : db.all("persons")) {
                if (!org.equals(org(db, s(p, "tenant_id")))) continue;
                if (!name.isEmpty() && !s(p, "real_name").contains(name)) continue;
                if (!tel.isEmpty() && !s(p, "mobile_phone").contains(tel)) continue;
                if (name.isEmpty() && tel.isEmpty()) continue;
                JsonObject b = new JsonObject();
                String[] a = age(s(p, "birthday"));
                b.addProperty("customer_id", s(p, "customer_id"));
                b.addProperty("person_id", s(p, "id"));
                b.addProperty("tel", s(p, "mobile_phone"));
                b.addProperty("person_name", s(p, "real_name"));
                b.addProperty("person_sex", s(p, "sex"));
                b.addProperty("person_age", a[0].isEmpty() ? (s(p, "age").isEmpty() ? "0" : s(p, "age")) : a[0]);
                b.addProperty("person_age_unit", a[0].isEmpty() ? s(p, "age_unit") : a[1]);
                b.addProperty("id_card", s(p, "id_card"));
                b.addProperty("pro_id", s(p, "live_province_id"));
                b.addProperty("pro", s(p, "live_province"));
                b.addProperty("city_id", s(p, "live_city_id"));
                b.addProperty("city", s(p, "live_city"));
                b.addProperty("area_id", s(p, "live_area_id"));
                b.addProperty("area", s(p, "live_area"));
                b.addProperty("address", s(p, "live_address"));
                out.add(b);
            }
            return r.page(out);
        });
        srv.on("api_app/api_address/patient_address_list_lk", r -> Shapes.fillAll("AddressItem", db.where("addresses", "customer_id", r.p("customer_id"))));
        srv.on("api_app/api_address/patient_address_edit_lk", r -> {
            JsonObject a = db.byId("addresses", r.p("address_id"));
            return a == null ? Reply.fail("地址不存在") : Shapes.fill("AddressItem", a.deepCopy());
        });
        srv.on("api_app/api_address/patient_address_save_lk", r -> {
            Object a = saveAddress(db, r.p("address_id"), r.p("customer_id"), r.p("receiver"), r.p("mobile_phone"), r.p("province_id"),
                    r.p("city_id"), r.p("area_id"), r.p("addressinfo"), r.p("label"), r.p("is_default"));
            return a instanceof String ? Reply.fail((String) a) : Reply.ok(Map.of("address_id", s((JsonObject) a, "id")), "保存成功");
        });
        srv.on("api_app/api_address/patient_address_set_default_lk", r -> {
            JsonObject a = db.byId("addresses", r.p("address_id"));
            if (a == null) return Reply.fail("地址不存在");
            for (JsonObject x : db.where("addresses", "customer_id", s(a, "customer_id"))) x.addProperty("is_default", x == a ? "1" : "0");
            return Reply.ok(null, "设置成功");
        });
        srv.on("api_app/api_patient/patient_perfect_info", r -> {
            JsonObject v = db.byId("visits", r.p("check_in_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            String phone = r.p("mobile_phone").trim();
            if (!phone.matches("1\\d{10}")) return Reply.fail("手机号格式错误");
            JsonObject m = r.p("mail_info").isEmpty() ? new JsonObject() : JsonParser.parseString(r.p("mail_info")).getAsJsonObject();
            JsonObject p = db.byId("persons", s(v, "person_id"));
            JsonObject c = customer(db, phone);
            if (p != null) { p.addProperty("mobile_phone", phone); p.addProperty("customer_id", s(c, "id")); }
            v.addProperty("customer_id", s(c, "id"));
            if (m.size() > 0) {
                Object a = saveAddress(db, "", s(c, "id"), s(m, "receiver"), s(m, "phone"), s(m, "province_id"), s(m, "city_id"),
                        s(m, "area_id"), s(m, "address"), s(m, "label"), s(m, "default"));
                if (a instanceof String) return Reply.fail((String) a);
                v.addProperty("address_id", s((JsonObject) a, "id"));
            }
            v.addProperty("need_perfect_personal_info", "0");
            return Reply.ok(null, "提交成功");
        });
        srv.on("api_app/api_patient/patient_perfect_info_status", r -> {
            JsonObject v = db.byId("visits", r.p("check_in_id"));
            return v == null ? Reply.fail("就诊记录不存在") : "1".equals(s(v, "need_perfect_personal_info")) ? "1" : "0";
        });
        srv.on("api_app/api_pay/patient_perfect_info_qrcode", r -> {
            JsonObject v = db.byId("visits", r.p("check_in_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            JsonObject t = db.byId("tenants", r.p("tenant_id").isEmpty() ? s(v, "tenant_id") : r.p("tenant_id"));
            String link = r.url("perfect_info?check_in_id=" + s(v, "id") + "&kind=" + r.p("operate_pay_kind"));
            return Map.of("image", r.url(db.saveFile("qrcode", ProfileRoutes.png(link), "png")), "pay_tenant_name", s(t, "name"));
        });
    }

    private static String tid(Req r) { return r.p("tenant_id").isEmpty() ? s(r.op(), "tenant_id") : r.p("tenant_id"); }

    /** Creates/updates an address; "1" as default clears the customer's other defaults. Returns the row or an error text. */
    static Object saveAddress(Store db, String id, String customerId, String receiver, String phone, String provinceId, String cityId,
                              String areaId, String detail, String label, String isDefault) {
        if (receiver.trim().isEmpty()) return "请填写收货人";
        if (!phone.trim().matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) return "手机号格式错误";
        if (region(db, provinceId).isEmpty() || region(db, cityId).isEmpty() || region(db, areaId).isEmpty()) return "请选择所在地区";
        if (detail.trim().isEmpty()) return "请填写详细地址";
        if (db.byId("customers", customerId) == null) return "客户不存在";
        JsonObject a = id.isEmpty() ? null : db.byId("addresses", id);
        if (!id.isEmpty() && a == null) return "地址不存在";
        if (a == null) a = db.insert("addresses", new JsonObject());
        List<JsonObject> mine = db.where("addresses", "customer_id", customerId);
        boolean def = "1".equals(isDefault) || mine.isEmpty() || mine.size() == 1 && mine.get(0) == a;
        if (def) for (JsonObject x : mine) x.addProperty("is_default", "0");
        a.addProperty("customer_id", customerId);
        a.addProperty("receiver", receiver.trim());
        a.addProperty("phone", phone.trim());
        a.addProperty("province_id", provinceId);
        a.addProperty("province", region(db, provinceId));
        a.addProperty("city_id", cityId);
        a.addProperty("city", region(db, cityId));
        a.addProperty("area_id", areaId);
        a.addProperty("area", region(db, areaId));
        a.addProperty("address", detail.trim());
        a.addProperty("label", label);
        a.addProperty("is_default", def ? "1" : "0");
        return a;
    }
}
