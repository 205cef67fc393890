/* Stand-in for the DoctorEyes app's server: clinical decision support, smart recommendation, tongue analysis (5.11). */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.backend.Reply;
import stub.backend.Server;
import stub.backend.Shapes;
import stub.backend.Store;

import java.util.ArrayList;
import java.util.List;

import static stub.backend.routes.ClinicKit.*;

/**
 * Recommendations come from the seeded illness catalogue ("illnesses": ill_id, title, icd, formula_id -> a classic formula)
 * priced in the chosen pharmacy; each computed recommendation is kept as a request ("cds_requests": id =
 * his_demands_request_id, check_in_id, ill_id, status 已回传, adopted prices). Tongue jobs ("tongue_jobs": out_id, images,
 * status waiting -> done) take their reading from the seeded rule table "tongue_rules" (no image analysis here).
 */
public final class ClinicRoutes {
    private ClinicRoutes() { }

    static final String A = "api_app/";

    public static void register(Server s) {
        Store db = s.store();
        s.hook("recommend_status", v -> recommend(db, v, "") != null ? 1 : 0);
        stub.backend.Route illnesses = r -> {
            JsonArray all = new JsonArray(), common = new JsonArray();
            for (JsonObject i : db.all("illnesses")) {
                JsonObject o = Shapes.pick("GetIllnessesResp.SypmItem", i);
                all.add(o);
                if ("1".equals(s(i, "in_common"))) common.add(o.deepCopy());
            }
            return Reply.ok(all).with("common", common);
        };
        s.on(A + "api_cds/illness_of_parent_cate", illnesses);
        s.on(A + "api_cds/get_illnesses", illnesses);
        // an illness's symptoms ("symptoms": ill_id, parent_name = the record section, title, sex "" = both) grouped by section
        s.on(A + "api_cds/get_symp", r -> {
            java.util.Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
            for (JsonObject x : db.where("symptoms", "ill_id", r.p("ill_id")))
                if (s(x, "sex").isEmpty() || s(x, "sex").equals(r.p("patient_sex")))
                    groups.computeIfAbsent(s(x, "parent_name"), k -> new JsonArray()).add(o("title", s(x, "title"), "parent_name", s(x, "parent_name")));
            JsonArray a = new JsonArray();
            groups.forEach((name, spus) -> a.add(o("name", name, "spus", spus)));
            return a;
        });
        s.on(A + "api_cds/recommend_cf_init", r -> {
            JsonObject v = visit(db, r.p("check_in_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            JsonObject req = recommend(db, v, "");
            if (req == null) return Reply.fail("暂无推荐处方");
            JsonObject ill = db.byId("illnesses", s(req, "ill_id"));
            return Shapes.fill("RecommendDetailResp", detail(db, req, ill, r.p("phar_tenant_id"), "mx_pre_diag", "retail_price"));
        });
        s.on(A + "api_cds/pre_diag_init", r -> {
            JsonObject v = visit(db, r.p("check_in_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            JsonArray a = new JsonArray();
            for (String id : ids(r.p("ill_id"))) {
                JsonObject req = recommend(db, v, id);
                if (req == null) continue;
                JsonObject o = detail(db, req, db.byId("illnesses", id), r.p("phar_tenant_id"), "mx", "price");
                put(o, "zy_cost", s(o, "trade_price_total"));
                put(o, "zy_total", s(o, "retail_price_total"));
                o.add("res_xy_price", o("zcy_cost", "0.00", "xy_cost", "0.00", "zcy_total", "0.00", "xy_total", "0.00"));
                a.add(Shapes.fill("RecommendDetailSanNew", o));
            }
            if (a.size() == 0) return Reply.fail("暂无推荐处方");
            return a;
        });
        s.on(A + "api_cds/get_recommend_status", r -> {
            JsonObject v = visit(db, r.p("check_in_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            JsonObject req = recommend(db, v, "");
            if (req == null) return Reply.fail("未提交智能推荐");
            return o("recommend_status", s(req, "status"), "return_msg", s(req, "return_msg"), "his_demands_request_id", s(req, "id"));
        });
        s.on(A + "api_cds/save_call_recommend_pres_charge", r -> {
            JsonObject req = db.byId("cds_requests", r.p("his_demands_request_id"));
            if (req == null) return Reply.fail("推荐记录不存在");
            put(req, "adopted", "1");
            put(req, "retail_price_total", r.p("retail_price_total"));
            put(req, "trade_price_total", r.p("trade_price_total"));
            put(req, "adopt_time", now());
            return o("his_demands_request_id", s(req, "id"));
        });
        s.on(A + "api_tongue/tongue_img_prejudge", r -> {
            if (r.p("top_img").isEmpty()) return Reply.fail("请上传舌面照片");
            JsonObject job = db.insert("tongue_jobs", o("top_img", r.p("top_img"), "bottom_img", r.p("bottom_img"), "age", r.p("age"),
                    "age_unit", r.p("age_unit"), "sex", r.p("sex"), "status", "waiting", "time", now()));
            put(job, "out_id", "TG" + s(job, "id"));
            return s(job, "out_id");
        });
        s.on(A + "api_tongue/prejudge_result", r -> {
            JsonObject job = db.first("tongue_jobs", "out_id", r.p("out_id"));
            if (job == null) return Reply.fail("舌诊任务不存在");
            if ("waiting".equals(s(job, "status"))) {
                JsonObject rule = null;
                for (JsonObject x : db.all("tongue_rules")) if (s(x, "sex").isEmpty() || s(x, "sex").equals(s(job, "sex"))) { rule = x; break; }
                if (rule == null) return Reply.status("waiting", "200", "分析中", null);
                put(job, "rule_id", s(rule, "id"));
                put(job, "status", "done");
            }
            return o("out_id", s(job, "out_id"), "status", s(job, "status"));
        });
        s.on(A + "Api_tongue_check/tongue_info/", r -> {
            JsonObject job = db.first("tongue_jobs", "out_id", r.p("outId"));
            if (job == null) return Reply.fail("舌诊任务不存在");
            if (!"done".equals(s(job, "status"))) return Reply.status("waiting", "200", "分析中", null);
            JsonObject rule = db.byId("tongue_rules", s(job, "rule_id"));
            JsonArray plan = new JsonArray();
            plan.add(o("main_performance", msgs(s(rule, "main")), "predisposition", msgs(s(rule, "predisposition")),
                    "sports_health_care", msgs(s(rule, "sports")), "recuperates", msgs(s(rule, "advice")),
                    "drug_health_care", new JsonArray(), "diet_rehabilitation", msgs(s(rule, "diet")), "massage_health_care", new JsonArray()));
            return o("symptom", s(rule, "symptom"), "treatPlanJson", plan.toString(), "outId", s(job, "out_id"));
        });
    }

    static JsonArray msgs(String text) {
        JsonArray a = new JsonArray();
        for (String t : text.split("[；;]")) if (!t.trim().isEmpty()) a.add(o("message", t.trim(), "items", new JsonArray()));
        return a;
    }

    /** Illness ids from a JSON list (of ids or {ill_id} objects) or comma text. */
    static List<String> ids(String text) {
        List<String> l = new ArrayList<>();
        JsonElement e = json(text);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) l.add(x.isJsonObject() ? s(x.getAsJsonObject(), "ill_id") : x.getAsString());
        } else if (e != null && e.isJsonObject()) {
            l.add(s(e.getAsJsonObject(), "ill_id"));
        } else {
            for (String x : text.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        }
        return l;
    }

    /** The visit's recommendation request for an illness (the visit's first illness when empty), created when computable. */
    static JsonObject recommend(Store db, JsonObject v, String illId) {
        String ill = illId;
        if (ill.isEmpty()) {
            List<String> l = ids(s(v, "ill_id"));
            ill = l.isEmpty() ? "" : l.get(0);
        }
        JsonObject i = db.byId("illnesses", ill);
        if (i == null || db.byId("classic_formulas", s(i, "formula_id")) == null) return null;
        for (JsonObject x : db.where("cds_requests", "check_in_id", s(v, "id"))) if (ill.equals(s(x, "ill_id"))) return x;
        return db.insert("cds_requests", o("check_in_id", s(v, "id"), "ill_id", ill, "formula_id", s(i, "formula_id"), "status", "已回传",
                "return_msg", "已根据“" + s(i, "title") + "”推荐处方", "time", now(), "adopted", "0"));
    }

    /** Recommendation body: the formula's herbs priced in the pharmacy, with totals. */
    static JsonObject detail(Store db, JsonObject req, JsonObject ill, String phar, String listField, String priceField) {
        JsonObject f = db.byId("classic_formulas", s(req, "formula_id"));
        double doses = Math.max(1, d(f, "total_qty"));
        List<JsonObject> items = objs(zyItems(db, RxRoutes.detailItems(f), phar, doses));
        JsonArray mx = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonObject it : items) {
            mx.add(o("his_sys_ypzd_phar_id", s(it, "his_sys_ypzd_phar_id"), "his_sys_ypzd_base_id", s(it, "his_sys_ypzd_base_id"),
                    "his_help_zy_yd_id", s(it, "his_help_zy_yd_id"), "id", s(it, "id"), "med_name", s(it, "med_name"), "unit", s(it, "unit"),
                    "trade_price", s(it, "trade_price"), priceField, s(it, "price"), "isStock", s(it, "isStock"), "constituent_dosage", s(it, "qty"),
                    "qty", s(it, "qty"), "special_usage", "", "num_value", s(it, "qty"), "is_exist", "1".equals(s(it, "isStock")) ? "0" : "1"));
            names.append(names.length() > 0 ? "、" : "").append(s(it, "med_name")).append(s(it, "qty")).append(s(it, "unit"));
        }
        JsonObject o = o("id", s(req, "id"), "ill_id", s(ill, "id"), "ill_title", s(ill, "title"),
                "doc_info", "<p>" + s(ill, "title") + "：推荐" + s(f, "mb_name") + "（" + s(f, "source") + "）</p><p>" + s(f, "mb_symps") + "</p>",
                "zy_diag", s(ill, "title"), "zy_advice", s(f, "advice"), "zy_treatment", s(f, "mb_symps"), "zy_working_process", "",
                "qty", q(doses), "phar_tenant_id", phar, "phar_tenant_name", pharName(db, phar), "pahr_tenant_name", pharName(db, phar),
                "meds_str", names.toString(), "med_num", String.valueOf(items.size()), "usage", s(f, "usage"),
                "frequency", s(f, "frequency"), "qty_usage", s(f, "qty_usage"), "status", s(req, "status"),
                "trade_price_total", m(zyFee(items, doses, "trade_price")), "retail_price_total", m(zyFee(items, doses, "price")),
                "globally_unique_identifier", "cds" + s(req, "id"));
        // whether using it pays the pharmacy (its is_pop "yes"), and the bag count of the visit's doctor
        JsonObject doc = db.byId("doctors", s(visit(db, s(req, "check_in_id")), "doctor_id"));
        put(o, "is_pop", "yes".equals(s(db.byId("pharmacies", phar), "is_pop")) ? "yes" : "no");
        put(o, "bag_qty", s(doc, "bag_qty").isEmpty() ? "2" : s(doc, "bag_qty"));
        o.add(listField, mx);
        o.add("xy_mx", new JsonArray());
        return o;
    }
}
