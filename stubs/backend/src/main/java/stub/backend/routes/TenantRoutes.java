/* Stand-in for the DoctorEyes app's server: tenant settings, pharmacies, dictionaries, labels. */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.backend.Reply;
import stub.backend.Server;
import stub.backend.Shapes;
import stub.backend.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Store.s;

/** Key/value settings per tenant (table tenant_settings), pharmacies, usage/frequency dictionaries, patient labels. */
public final class TenantRoutes {
    private TenantRoutes() { }

    /** A tenant setting's value (field_value text), or def. */
    static String setting(Store db, String tenantId, String key, String def) {
        for (JsonObject x : db.where("tenant_settings", "tenant_id", tenantId)) if (key.equals(s(x, "field_key"))) return s(x, "field_value");
        return def;
    }

    public static void register(Server srv) {
        Store db = srv.store();
        srv.on("api_app/api_tenants/init_tenant_settings", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("consignees_default", Map.of("content", setting(db, r.p("tenant_id"), "consignees_default", "诊所")));
            for (JsonObject x : db.where("tenant_settings", "tenant_id", r.p("tenant_id")))
                if (!"consignees_default".equals(s(x, "field_key"))) out.put(s(x, "field_key"), Map.of("content", s(x, "field_value")));
            return out;
        });
        srv.on("api_app/api_tenants/init_tenant_setting_info", r -> {
            String tid = r.p("tenant_id").isEmpty() ? s(r.op(), "tenant_id") : r.p("tenant_id");
            JsonObject t = db.byId("tenants", tid);
            if (t == null) return Reply.fail("诊所不存在");
            String stored = setting(db, tid, "address_info", "");
            JsonObject addr = stored.isEmpty() ? new JsonObject() : JsonParser.parseString(stored).getAsJsonObject();
            String[][] def = {{"receiver_name", s(t, "name")}, {"receiver_phone", s(t, "tel")}, {"receiver_province", s(t, "province")},
                    {"receiver_city", s(t, "city")}, {"receiver_area", s(t, "area")}, {"receiver_address", s(t, "detail_address")},
                    {"receiver_province_id", s(t, "province_id")}, {"receiver_city_id", s(t, "city_id")}, {"receiver_area_id", s(t, "area_id")}};
            for (String[] d : def) if (!addr.has(d[0])) addr.addProperty(d[0], d[1]);
            String consignee = setting(db, tid, "consignees_default", "诊所");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("consignees_default", consignee);
            out.put("title", "诊所".equals(consignee) ? "收货地址（诊所）" : "收货地址（患者）");
            out.put("address_info", addr);
            return out;
        });
        srv.on("api_app/api_tenants/save_tenant_setting_info", r -> {
            String tid = r.p("tenant_id"), key = r.p("field_key"), value = r.p("field_value");
            if (db.byId("tenants", tid) == null) return Reply.fail("诊所不存在");
            if (key.equals("consignees_default") && !value.equals("诊所") && !value.equals("患者")) return Reply.fail("收货方式错误");
            if (key.equals("address_info")) {
                JsonObject a = JsonParser.parseString(value).getAsJsonObject();
                if (s(a, "receiver_name").isEmpty() || s(a, "receiver_phone").isEmpty()) return Reply.fail("请填写收货人和电话");
            }
            JsonObject row = null;
            for (JsonObject x : db.where("tenant_settings", "tenant_id", tid)) if (key.equals(s(x, "field_key"))) row = x;
            if (row == null) {
                row = new JsonObject();
                row.addProperty("tenant_id", tid);
                row.addProperty("field_key", key);
                db.insert("tenant_settings", row);
            }
            row.addProperty("field_value", value);
            return Reply.ok(null, "保存成功");
        });
        srv.on("api_app/api_system/init_tenant_settings", r -> {
            JsonObject t = db.byId("tenants", r.p("under_tenant_id"));
            if (t == null) t = r.tenant();
            JsonObject o = new JsonObject();
            o.addProperty("check_type", s(t, "check_type"));
            o.add("use_interrogation_type", t.has("use_interrogation_type") ? t.get("use_interrogation_type") : new JsonArray());
            o.addProperty("other_field", s(t, "consult_price"));
            return o;
        });
        srv.on("api_app/api_check_in/get_center_tenant", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject p : db.all("pharmacies"))
                if (r.p("sign").isEmpty() || r.p("sign").equals(s(p, "sign"))) {
                    JsonObject o = p.deepCopy();
                    o.addProperty("phar_tenant_id", s(p, "id"));
                    out.add(o);
                }
            return out;
        });
        srv.on("api_app/api_check_in/get_center_tenant_package_spac", r -> {
            JsonObject p = db.byId("pharmacies", r.p("phar_tenant_id"));
            if (p == null) return Reply.fail("药房不存在");
            JsonObject spec = p.has("package") ? p.getAsJsonObject("package").deepCopy() : new JsonObject();
            JsonObject d = ProfileRoutes.doc(r, "");
            JsonObject op = db.byId("operators", r.p("operator_id"));
            if (op != null) d = db.byId("doctors", s(op, "doctor_id"));
            // the doctor's own bag size (doc_setting_package_spac) is the doctor's default option
            String mine = s(d, "package_spac");
            if (spec.has("setting_content")) for (JsonElement e : spec.getAsJsonArray("setting_content")) {
                JsonObject c = e.getAsJsonObject();
                if (mine.equals(s(c, "value")) || mine.equals(s(c, "name"))) spec.addProperty("doc_is_default", s(c, "value"));
            }
            return Shapes.fill("ZhongYaoCFBean.CFSpecificationBean", spec);
        });
        srv.on("api_app/api_check_in/zycf_params", r -> {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("usage", Shapes.fillAll("UsageFrequency.Usage", db.where("dicts", "group", "zy_usage")));
            o.put("frequency", Shapes.fillAll("UsageFrequency.Frequency", db.where("dicts", "group", "zy_frequency")));
            return o;
        });
        srv.on("api_app/api_tenants/person_label_library_init", r -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject l : db.all("labels")) {
                if (!s(l, "tenant_id").equals(r.p("tenant_id")) && !s(l, "tenant_id").equals("0")) continue;
                JsonObject c = new JsonObject();
                c.addProperty("id", s(l, "id"));
                c.addProperty("content", s(l, "content"));
                c.addProperty("label_title", s(l, "label_title"));
                c.addProperty("is_sel", false);
                groups.computeIfAbsent(s(l, "label_title"), k -> new JsonArray()).add(c);
            }
            List<Object> out = new ArrayList<>();
            groups.forEach((title, arr) -> out.add(Map.of("label_title", title, "content_arr", arr)));
            return out;
        });
        srv.on("api_app/api_patient/person_label_details_save", r -> {
            JsonObject p = db.byId("persons", r.p("person_id"));
            if (p == null) return Reply.fail("患者不存在");
            JsonArray in = r.p("content_json").isEmpty() ? new JsonArray() : JsonParser.parseString(r.p("content_json")).getAsJsonArray();
            JsonArray labels = new JsonArray();
            for (JsonElement e : in) {
                JsonObject x = e.getAsJsonObject();
                JsonObject lib = db.byId("labels", s(x, "id"));
                JsonObject l = new JsonObject();
                l.addProperty("id", s(x, "id"));
                l.addProperty("label_title", lib != null ? s(lib, "label_title") : s(x, "label_title"));
                l.addProperty("content", lib != null ? s(lib, "content") : s(x, "content"));
                labels.add(l);
            }
            p.add("label_details_arr", labels);
            return Reply.ok(null, "保存成功");
        });
    }
}
