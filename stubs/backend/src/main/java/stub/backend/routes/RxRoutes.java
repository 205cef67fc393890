/* Stand-in for the DoctorEyes app's server: prescriptions and templates / classic prescriptions. */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.backend.Reply;
import stub.backend.Req;
import stub.backend.Server;
import stub.backend.Shapes;
import stub.backend.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.routes.ClinicKit.*;

/**
 * Drug catalogue search priced per pharmacy, pharmacy matching, the herb rule checks (incompatible pairs, limits,
 * banned and duplicate herbs), storing the prescriptions of a visit (table "prescriptions": one row per TCM or
 * western prescription, id = zycf/xycf/pres id, fields of the app's ZhongYaoCFBean/XiYaoCFBean plus type, status,
 * check_in_id, doctor_id, tenant_id, mx), store re-prescription requests, prescription views and documents,
 * and the TCM/western templates.
 */
public final class RxRoutes {
    private RxRoutes() { }

    static final String A = "api_app/";

    public static void register(Server s) {
        Store db = s.store();
        // ---- hooks read by the visit views (VisitRoutes) ----
        s.hook("zycf_info", v -> {
            JsonArray a = new JsonArray();
            for (JsonObject rx : ofVisit(db, s(v, "id"), "zy")) {
                JsonObject o = copy(new JsonObject(), rx, "qty", "usage", "frequency", "frequency_value", "qty_usage", "advice", "phar_tenant_id",
                        "phar_tenant_name", "post_type", "sign", "zy_mb_id", "zy_mb_name", "take_meds_point", "globally_unique_identifier", "fangan_usage");
                put(o, "check_in_id", s(v, "id"));
                put(o, "his_records_zycf_id", s(rx, "id"));
                put(o, "decoction_qty", s(rx, "bag_qty"));
                put(o, "diagnosis", s(v, "diagnosis"));
                put(o, "tenant_name", pharName(db, s(rx, "phar_tenant_id")));
                o.add("medicine_list", herbs(mx(rx)));
                a.add(Shapes.fill("CheckInDetailForMoreBean.ZycfInfoBean", o));
            }
            return a;
        });
        s.hook("xycf_info", v -> {
            JsonArray a = new JsonArray();
            for (JsonObject rx : ofVisit(db, s(v, "id"), "xy")) {
                JsonObject pr = db.first("phar_records", "cf_id", s(rx, "id"));
                JsonObject o = copy(new JsonObject(), rx, "id", "cf_name", "advice", "phar_tenant_id", "phar_tenant_name", "status", "faild_reason",
                        "doctor_id", "tenant_id", "ill_id");
                put(o, "check_in_id", s(v, "id"));
                put(o, "customer_id", s(v, "customer_id"));
                put(o, "person_id", s(v, "person_id"));
                put(o, "diagnosis", s(v, "diagnosis"));
                put(o, "icd_code", s(v, "icd_code"));
                put(o, "his_records_id", s(pr, "id"));
                put(o, "pharmacist_doctor_id", s(rx, "audit_phar_id"));
                put(o, "time", s(rx, "create_time"));
                JsonArray meds = Shapes.fillAll("XiyaoBean", mx(rx));
                // the app's XiyaoBean.setNum_incart rewrites qty: send the count that matches it
                for (JsonElement e : meds) put(e.getAsJsonObject(), "num_incart", String.valueOf((int) d(e.getAsJsonObject(), "qty")));
                o.add("medicine_list", meds);
                a.add(Shapes.fill("CheckInDetailForMoreBean.XycfInfoBean", o));
            }
            return a;
        });
        s.hook("zy_arr_drug", v -> cfBeans(db, s(v, "id"), "zy"));
        s.hook("xy_arr_drug", v -> cfBeans(db, s(v, "id"), "xy"));
        s.hook("treat_list", v -> {
            JsonObject b = db.byId("visit_bills", s(v, "id"));
            return Shapes.fillAll("SfxmItem", objs(b == null ? null : b.get("treat_list")));
        });
        s.hook("dzcf", v -> {
            JsonArray a = new JsonArray();
            for (JsonObject rx : ofVisit(db, s(v, "id"), null)) {
                if ("待提交".equals(s(rx, "status")) || "已作废".equals(s(rx, "status"))) continue;
                try {
                    a.add(Shapes.fill("WzOnlineInitBean.Dzcf", o("cfPdfPath", ClinicDocs.document(db, s.baseUrl(), rx, false),
                            "pdfText", ClinicDocs.pdfText(db, rx), "signData", signData(db, rx))));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return a;
        });
        // ---- catalogue ----
        s.on(A + "api_system/zy_py_meds_list", r -> herbSearch(r, r.p("phar_tenant_id")));
        s.on(A + "api_meds/app_search_zy", r -> herbSearch(r, ""));
        s.on(A + "api_his_sys/mb_py_meds_list", RxRoutes::templateSearch);
        s.on(A + "api_his_sys/zy_py_meds_list_base", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject d : drugs(r.store, "zy", r.p("py"))) {
                JsonObject o = copy(new JsonObject(), d, "med_name", "unit", "packing_unit", "packing_spac", "capacity", "technology", "equivalent", "usage");
                put(o, "med_id", s(d, "id"));
                put(o, "price", s(firstStock(r.store, d), "price"));
                a.add(Shapes.fill("MedicinalForPlcItem", o));
            }
            return a;
        });
        s.on(A + "api_meds/xy_py_meds_list", r -> xySearch(r, r.p("under_tenant_id")));
        s.on(A + "api_meds/xy_py_meds_search_list", r -> xySearch(r, r.p("phar_tenant_id")));
        s.on(A + "api_meds/xy_edit_init_lk", r -> {
            JsonObject o = new JsonObject();
            o.add("usage", dict(r.store, "xy_usage"));
            o.add("frequency", dict(r.store, "xy_frequency"));
            o.add("unit", dict(r.store, "xy_unit"));
            return o;
        });
        s.on(A + "api_his_check_in/app_zy_init_param", r -> {
            JsonArray usage = new JsonArray(), freq = new JsonArray(), special = new JsonArray(), param = new JsonArray();
            for (JsonObject d : r.store.where("dicts", "group", "zy_usage")) usage.add(o("usage_name", s(d, "dict_name"), "usage_way", s(d, "dict_value")));
            for (JsonObject d : r.store.where("dicts", "group", "zy_frequency")) freq.add(o("frequency", s(d, "dict_name"), "frequency_value", s(d, "dict_value")));
            for (JsonObject d : r.store.where("dicts", "group", "special_usage")) special.add(o("dict_name", s(d, "dict_name"), "dict_value", s(d, "dict_value")));
            if (usage.size() > 0 && freq.size() > 0) param.add(o("usage", usage.get(0).getAsJsonObject().get("usage_name").getAsString(),
                    "qty_usage", "200ml", "frequency", freq.get(0).getAsJsonObject().get("frequency").getAsString(),
                    "frequency_value", freq.get(0).getAsJsonObject().get("frequency_value").getAsString()));
            return Shapes.fill("ZYinitBean", o("qty", "7", "qty_usage", "200ml", "usage", usage, "frequency", freq, "special_usage", special, "zy_param", param));
        });
        s.on(A + "api_check_in/all_phar_meds_info_lk", r -> {
            List<JsonObject> meds = objs(arr(r.p("meds")));
            double doses = Math.max(1, num(r.p("qty")));
            JsonObject tpl = r.p("zy_mb_id").isEmpty() ? null : r.store.byId("templates", r.p("zy_mb_id"));
            JsonObject out = new JsonObject();
            for (String sign : new String[]{"decoction", "keli"}) {
                JsonArray l = new JsonArray();
                for (JsonObject ph : r.store.where("pharmacies", "sign", sign)) {
                    JsonArray items = zyItems(r.store, meds, s(ph, "id"), doses);
                    double cost = zyFee(objs(items), doses, "price");
                    JsonObject fee = r.store.byId("phar_fees", s(ph, "id"));
                    l.add(Shapes.fill("AllPharList.PharBean", o("phar_tenant_id", s(ph, "id"), "phar_tenant_name", s(ph, "tenant_name"),
                            "sign", sign, "sign_type", s(fee, "sign_type"), "cost", m(cost), "total", m(cost),
                            "mb_service_fee", tpl == null ? "0.00" : s(tpl, "mb_service_fee"), "meds", items)));
                }
                out.add(sign, l);
            }
            return out;
        });
        s.on(A + "api_check_in/all_xy_phar_meds_info", r -> {
            List<JsonObject> meds = objs(arr(r.p("meds")));
            JsonArray l = new JsonArray();
            for (JsonObject ph : r.store.where("pharmacies", "sign", "xy")) {
                JsonArray items = xyItems(r.store, meds, s(ph, "id"));
                double cost = xyFee(objs(items), "price");
                l.add(Shapes.fill("XiYaoPharBean", o("phar_tenant_id", s(ph, "id"), "phar_tenant_name", s(ph, "tenant_name"), "sign", "xy",
                        "sign_type", "西药", "cost", m(cost), "total", m(cost), "meds", items)));
            }
            return l;
        });
        s.on(A + "api_check_in/call_pres", r -> herbs(
                zyItems(r.store, objs(arr(r.p("med_mx_arr"))), r.p("phar_tenant_id"), Math.max(1, num(r.p("pre_qty"))))));
        s.on(A + "api_check_in/get_under_tenant_rala_phar_ypzd", r -> {
            JsonObject v = visit(r.store, r.p("check_in_id"));
            String store = v == null ? "" : (s(v, "under_tenant_id").isEmpty() ? s(v, "tenant_id") : s(v, "under_tenant_id"));
            JsonArray a = new JsonArray();
            for (JsonObject rec : r.store.where("store_recommend", "under_tenant_id", store)) {
                JsonObject d = r.store.byId("drugs", s(rec, "drug_id"));
                if (d != null) a.add(Shapes.fill("XiyaoBean", item(r.store, d, store, null, 1)));
            }
            return a;
        });
        s.on(A + "api_case/med_instruction", r -> {
            List<JsonObject> same = find(r.store, "drugs", d -> s(d, "med_name").equals(r.p("med_name")));
            JsonObject d = null;
            for (JsonObject x : same) if (r.p("spac").isEmpty() || s(x, "spac").equals(r.p("spac"))) d = x;
            JsonArray spacs = new JsonArray();
            for (JsonObject x : same) spacs.add(o("spac", s(x, "spac")));
            String type = same.isEmpty() ? "hidde" : d == null ? "list" : "detail";
            return Shapes.fill("SmsInfoBean", o("show_type", type, "adaptation_disease", s(d, "adaptation_disease"),
                    "chief_cure", s(d, "chief_cure"), "usage", d == null ? "" : s(d, "default_usage") + " " + s(d, "default_frequency"), "spac_list", spacs));
        });
        s.on(A + "api_check_in/py_charge_items_list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject d : r.store.where("dicts", "group", "charge_item"))
                if (kw(d, r.p("py"), "dict_name")) a.add(o("id", s(d, "id"), "name", s(d, "dict_name"), "qty", "1", "amount", s(d, "dict_value"), "sign", "treat", "unit", "次"));
            return a;
        });
        s.on(A + "api_system/get_diagnosis", r -> diagnoses(r, "xy"));
        s.on(A + "api_his_sys/get_zd_list", r -> diagnoses(r, "xy"));
        s.on(A + "api_his_sys/get_tcm_list", r -> diagnoses(r, "zy"));

        // ---- rule checks ----
        s.on(A + "api_check_in/check_med_fwc", r -> fwc(r.store, objs(arr(r.p("check_arr")))));
        s.on(A + "api_his_check_in/check_cf_sub_num", r -> subNum(r.store, cfBean(r.p("zy_drug"))));
        s.on(A + "api_his_check_in/check_cf_qty", r -> {
            JsonObject cf = cfBean(r.p("zy_drug"));
            double doses = Math.max(1, d(cf, "qty"));
            boolean out = "外用".equals(s(cf, "usage"));
            JsonArray a = new JsonArray();
            for (JsonObject it : objs(cf.get("drug_list"))) {
                JsonObject d = drugOf(r.store, it);
                if (d == null) continue;
                String pre = "1".equals(s(d, "is_homology")) ? "homology_" : "";
                double max = d(d, pre + (out ? "out" : "in") + "_max_retional_num"), sub = d(d, pre + (out ? "out" : "in") + "_max_submit_num");
                if (max > 0 && d(it, "qty") > max || sub > 0 && d(it, "qty") * doses > sub)
                    a.add(o("med_name", s(d, "med_name"), "max_qty_num", q(max), "max_submit_num", q(sub), "unit", s(d, "unit")));
            }
            return a;
        });

        // ---- authoring ----
        s.on(A + "api_check_in/save_zycf_xycf", RxRoutes::save);
        s.on(A + "api_his_check_in/oper_record", RxRoutes::operRecord);
        s.on(A + "api_case/get_pres_info", r -> {
            JsonObject rx = r.store.byId("prescriptions", r.p("pres_id"));
            if (rx == null) return Reply.fail("处方不存在");
            return presInfo(r.store, rx);
        });
        s.on(A + "api_case/get_check_list", r -> {
            String st = r.p("status");
            // the app reads id as the check-in id, pres_id as the prescription, type as the request kind; a store's
            // video visit (WzOnlineActivity, source 视频看诊) is one 看诊 row, its prescriptions show inside it
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rx : r.store.all("prescriptions")) {
                JsonObject v = visit(r.store, s(rx, "check_in_id"));
                if ("视频看诊".equals(s(v, "source"))) continue;
                rows.add(checkRow(r.store, v, o("id", s(rx, "check_in_id"), "pres_id", s(rx, "id"), "type", s(v, "source"), "pres_type", s(rx, "type"),
                        "status", s(rx, "status"), "time", s(rx, "create_time"), "none_cf_reson", s(rx, "none_cf_reson"), "check_in_id", s(rx, "check_in_id"),
                        "under_tenant_id", s(rx, "under_tenant_id"), "tenant_id", s(rx, "tenant_id"))));
            }
            for (JsonObject v : r.store.where("visits", "source", "视频看诊"))
                rows.add(checkRow(r.store, v, o("id", s(v, "id"), "pres_id", "", "type", "看诊", "pres_type", "", "status", s(v, "order_status"),
                        "time", s(v, "time"), "none_cf_reson", s(v, "none_cf_reson"), "check_in_id", s(v, "id"),
                        "under_tenant_id", s(v, "under_tenant_id"), "tenant_id", s(v, "tenant_id"))));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject row : rows) {
                String t = s(row, "time");
                if ((r.p("under_tenant_id").isEmpty() || r.p("under_tenant_id").equals(s(row, "under_tenant_id")))
                        && (r.p("under_tenant_id").isEmpty() && !r.p("tenant_id").isEmpty() ? r.p("tenant_id").equals(s(row, "tenant_id")) : true)
                        && (st.isEmpty() || "全部".equals(st) || st.equals(s(row, "status")))
                        && kw(row, r.p("name"), "real_name", "mobile_phone")
                        && (r.p("start_time").isEmpty() || t.compareTo(r.p("start_time")) >= 0)
                        && (r.p("end_time").isEmpty() || t.substring(0, Math.min(10, t.length())).compareTo(r.p("end_time")) <= 0)) l.add(row);
            }
            l.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            JsonArray list = new JsonArray();
            for (JsonObject row : page(l, r)) list.add(row);
            return o("count", String.valueOf(l.size()), "list", list);
        });
        s.on(A + "api_records_check/edit_pres_status", r -> {
            JsonObject rx = r.store.byId("prescriptions", r.p("pres_id"));
            if (rx == null) return Reply.fail("处方不存在");
            if (!"待提交".equals(s(rx, "status"))) return Reply.fail("只能删除待提交的处方");
            r.store.remove("prescriptions", s(rx, "id"));
            return o("pres_id", s(rx, "id"));
        });
        s.on(A + "api_case/do_void_pres", r -> {
            JsonObject rx = r.store.byId("prescriptions", r.p("pres_id"));
            if (rx == null) return Reply.fail("处方不存在");
            if ("已完成".equals(s(rx, "status")) || "已作废".equals(s(rx, "status"))) return Reply.fail("处方" + s(rx, "status") + "，不能作废");
            set(rx, "status", "已作废");
            set(rx, "void_doctor_id", r.p("doc_id"));
            set(rx, "void_time", now());
            return o("pres_id", s(rx, "id"), "status", "已作废");
        });
        s.on(A + "api_system/init_cf_url", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject rx : ofVisit(r.store, r.p("check_in_id"), null)) {
                if ("待提交".equals(s(rx, "status")) || "已作废".equals(s(rx, "status"))) continue;
                a.add(Shapes.fill("WzOnlineInitBean.Dzcf", o("cfPdfPath", ClinicDocs.document(r, rx, "true".equals(r.p("is_download"))),
                        "pdfText", ClinicDocs.pdfText(r.store, rx), "signData", signData(r.store, rx))));
            }
            return a;
        });
        s.on(A + "api_system/get_cf_img", r -> {
            JsonObject rx = r.store.byId("prescriptions", r.p("cf_id"));
            if (rx == null) return Reply.fail("处方不存在");
            return o("cfPdfPath", ClinicDocs.document(r, rx, true));
        });

        // ---- new-drug photo requests (新药审核, table "new_medicine_photos"): the store photographs a drug the catalogue lacks ----
        s.on(A + "api_meds/new_medicine_photos_list_app", r -> {
            List<JsonObject> l = find(r.store, "new_medicine_photos", x -> s(x, "tenant_id").equals(r.p("tenant_id")) && !"1".equals(s(x, "is_delete"))
                    && (r.p("status").isEmpty() || r.p("status").equals(s(x, "status")))
                    && (r.p("begin_date").isEmpty() || s(x, "create_time").compareTo(r.p("begin_date")) >= 0)
                    && (r.p("end_date").isEmpty() || s(x, "create_time").substring(0, Math.min(10, s(x, "create_time").length())).compareTo(r.p("end_date")) <= 0));
            l.sort((a, b) -> s(b, "create_time").compareTo(s(a, "create_time")));
            JsonArray list = new JsonArray();
            for (JsonObject x : page(l, r.i("page", 1), 10)) list.add(x.deepCopy());
            return o("count", l.size(), "list", list);
        });
        s.on(A + "api_meds/new_medicine_photos_by_id_app", r -> {
            JsonObject x = r.store.byId("new_medicine_photos", r.p("id"));
            if (x == null || "1".equals(s(x, "is_delete"))) return Reply.fail("记录不存在");
            return x.deepCopy();
        });
        s.on(A + "api_meds/new_medicine_photos_add", r -> {
            JsonObject x = r.store.byId("new_medicine_photos", r.p("id"));
            if (x == null || "1".equals(s(x, "is_delete"))) return Reply.fail("记录不存在");
            if (r.p("photos").isEmpty()) return Reply.fail("请上传图片");
            // a new photo goes back to review (status 1 待审核)
            set(x, "photos", r.p("photos"));
            set(x, "user_id", r.p("user_id"));
            set(x, "status", "1");
            set(x, "reason", "");
            set(x, "confirm_time", "");
            return o("id", s(x, "id"));
        });

        // ---- templates (5.8) ----
        s.on(A + "api_his_sys/get_tpl_list", r -> {
            List<JsonObject> l = find(r.store, "templates", t -> (s(t, "doctor_id").isEmpty() ? s(t, "tenant_id").equals(r.p("tenant_id")) || r.p("tenant_id").isEmpty()
                    : s(t, "doctor_id").equals(r.p("doctor_id"))) && kw(t, r.p("keywords"), "mb_name", "mb_symps"));
            return tplItems(r.store, page(l, r));
        });
        s.on(A + "api_his_sys/classic_pres_list", r -> {
            // Classic formulas travel as "jd<id>", so their ids never meet the templates' ids (see tpl()).
            JsonArray a = tplItems(r.store, page(find(r.store, "classic_formulas", t -> kw(t, r.p("keywords"), "mb_name", "mb_symps", "source")), r));
            for (JsonObject o : objs(a)) put(o, "id", "jd" + s(o, "id"));
            return a;
        });
        s.on(A + "api_his_sys/query_his_sys_zycf", r -> {
            JsonObject t = tpl(r.store, r.p("zycf_mb_id"));
            if (t == null) return Reply.fail("模板不存在");
            JsonObject o = copy(new JsonObject(), t, "id", "mb_name", "mb_symps", "source", "usage", "frequency", "frequency_value", "qty_usage", "advice", "remark");
            put(o, "name", s(t, "mb_name"));
            JsonArray yc = new JsonArray();
            for (JsonObject det : objs(t.get("details"))) {
                JsonObject d = r.store.byId("drugs", s(det, "med_id"));
                if (d == null) continue;
                JsonObject y = copy(new JsonObject(), d, "capacity", "technology", "equivalent", "med_name", "unit", "packing_spac", "packing_unit", "usage");
                put(y, "his_sys_ypzd_id", s(d, "id"));
                put(y, "qty", s(det, "qty"));
                put(y, "kind", s(det, "kind"));
                yc.add(y);
            }
            o.add("yc", yc);
            return Shapes.fill("TplDetailForUpdateResp", o);
        });
        s.on(A + "api_his_sys/save_his_sys_zycf", r -> {
            JsonObject t = r.p("mb_id").isEmpty() ? null : r.store.byId("templates", r.p("mb_id"));
            if (!r.p("mb_id").isEmpty() && t == null) return Reply.fail("模板不存在");
            if (r.p("mb_name").trim().isEmpty()) return Reply.fail("请填写模板名称");
            if (t == null) t = r.store.insert("templates", o("doctor_id", r.p("doctor_id"), "tenant_id", r.p("tenant_id"), "time", now(), "mb_type", "个人"));
            for (String f : new String[]{"mb_name", "mb_symps", "usage", "frequency", "frequency_value", "qty_usage", "type", "source", "advice"}) put(t, f, r.p(f));
            JsonArray det = new JsonArray();
            for (JsonObject x : objs(arr(r.p("details")))) {
                JsonObject d = drugOf(r.store, x);
                // "存为模板" from a consultation sends the base-dictionary id as med_id
                if (d == null) d = r.store.first("drugs", "his_sys_ypzd_base_id", s(x, "med_id"));
                det.add(o("med_id", d == null ? s(x, "med_id") : s(d, "id"), "qty", s(x, "qty"), "kind", s(x, "kind")));
            }
            t.add("details", det);
            if (s(t, "mb_service_fee").isEmpty()) put(t, "mb_service_fee", "0.00");
            return o("id", s(t, "id"));
        });
        s.on(A + "api_check_in/check_in_mb", r -> {
            JsonObject t = tpl(r.store, r.p("mb_id"));
            if (t == null) return Reply.fail("模板不存在");
            double doses = Math.max(1, d(t, "total_qty"));
            JsonArray a = herbs(zyItems(r.store, detailItems(t), r.p("phar_tenant_id"), doses));
            if (a.size() > 0) {
                JsonObject last = a.get(a.size() - 1).getAsJsonObject();
                put(last, "frequency", s(t, "frequency"));
                put(last, "usage_cf", s(t, "usage"));
                put(last, "qty_usage", s(t, "qty_usage"));
                put(last, "advice", s(t, "advice"));
                copy(last, t, "need_decoction", "decoction_val1", "decoction_val2", "total_qty", "mb_service_fee", "mb_name");
            }
            return a;
        });
        s.on(A + "api_his_sys/get_xy_tpl_list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : page(find(r.store, "xy_templates", t -> (s(t, "doctor_id").equals(r.p("doctor_id")) || s(t, "doctor_id").isEmpty())
                    && kw(t, r.p("keywords"), "mb_name", "mb_symps", "mb_alias_name")), r))
                a.add(Shapes.pick("XyMbBean", t));
            return a;
        });
        s.on(A + "api_check_in/check_in_xy_mb", r -> {
            JsonObject t = r.store.byId("xy_templates", r.p("mb_id"));
            if (t == null) return Reply.fail("模板不存在");
            JsonArray a = Shapes.fillAll("XiyaoBean", xyItems(r.store, detailItems(t), r.p("phar_tenant_id")));
            // num_incart is the app's cart count (its setter rewrites qty): leave it to the app
            for (JsonElement e : a) { put(e.getAsJsonObject(), "mb_id", s(t, "id")); e.getAsJsonObject().remove("num_incart"); }
            return a;
        });
    }

    /** The visit's prescriptions as the app's ZhongYaoCFBean / XiYaoCFBean (with their reject records). */
    static JsonArray cfBeans(Store st, String checkInId, String type) {
        JsonArray a = new JsonArray();
        for (JsonObject rx : ofVisit(st, checkInId, type)) {
            JsonObject o = rx.deepCopy();
            for (String f : new String[]{"type", "status", "check_in_id", "create_time", "update_time", "record", "answer", "source"}) o.remove(f);
            put(o, "zy".equals(type) ? "his_records_zycf_id" : "his_records_xycf_id", s(rx, "id"));
            o.remove("id");
            JsonArray rej = new JsonArray();
            for (JsonObject x : st.where("reject_records", "cf_id", s(rx, "id"))) rej.add(o("cf_id", s(x, "cf_id"), "doctor_name", s(x, "doctor_name"), "reason", s(x, "reason"), "time", s(x, "time")));
            o.add("zy".equals(type) ? "zy_phar_reject_records" : "xy_phar_reject_records", rej);
            a.add(Shapes.fill("zy".equals(type) ? "ZhongYaoCFBean" : "XiYaoCFBean", o));
        }
        return a;
    }

    // ---- catalogue helpers ----
    static List<JsonObject> drugs(Store st, String kind, String py) {
        // a scanned barcode (ChooseYaopinActivity) finds its drug too
        return find(st, "drugs", d -> kind.equals(s(d, "kind")) && (py.isEmpty() || s(d, "py").startsWith(py.toLowerCase()) || s(d, "med_name").contains(py)
                || py.equals(s(d, "barcode"))));
    }

    /** The first stock row with stock of a drug (any pharmacy). */
    static JsonObject firstStock(Store st, JsonObject d) {
        JsonObject any = null;
        for (JsonObject sk : st.where("drug_stock", "drug_id", s(d, "id"))) {
            if (d(sk, "stock") > 0) return sk;
            if (any == null) any = sk;
        }
        return any;
    }

    static JsonArray herbSearch(Req r, String phar) {
        JsonArray a = new JsonArray();
        for (JsonObject d : drugs(r.store, "zy", r.p("py"))) {
            String ph = phar.isEmpty() ? s(firstStock(r.store, d), "phar_tenant_id") : phar;
            a.add(herb(item(r.store, d, ph, null, 0)));
        }
        return a;
    }

    static JsonArray xySearch(Req r, String phar) {
        JsonArray a = new JsonArray();
        for (JsonObject d : drugs(r.store, "xy", r.p("py")))
            a.add(Shapes.fill("XiyaoBean", item(r.store, d, phar.isEmpty() ? s(firstStock(r.store, d), "phar_tenant_id") : phar, null, 1)));
        return a;
    }

    /** Templates (mine and the tenant's) whose name matches, as list items the herb search shows. */
    static JsonArray templateSearch(Req r) {
        JsonArray a = new JsonArray();
        String py = r.p("py");
        for (JsonObject t : find(r.store, "templates", t -> (s(t, "doctor_id").equals(r.p("doctor_id")) || s(t, "doctor_id").isEmpty() && s(t, "tenant_id").equals(r.p("tenant_id")))
                && kw(t, py, "mb_name", "mb_symps"))) {
            JsonObject o = o("id", s(t, "id"), "med_name", s(t, "mb_name"), "mb_name", s(t, "mb_name"), "mb_type", s(t, "mb_type"),
                    "mb_service_fee", s(t, "mb_service_fee"), "isStock", "0");
            herb(o).add("mx_arr", herbs(zyItems(r.store, detailItems(t), r.p("p_tenant_id"), 1)));
            a.add(o);
        }
        return a;
    }

    static JsonArray dict(Store st, String group) {
        JsonArray a = new JsonArray();
        for (JsonObject d : st.where("dicts", "group", group)) a.add(o("dict_name", s(d, "dict_name"), "dict_value", s(d, "dict_value")));
        return a;
    }

    static JsonArray diagnoses(Req r, String kind) {
        JsonArray a = new JsonArray();
        for (JsonObject d : page(find(r.store, "diagnoses", x -> kind.equals(s(x, "kind")) && (kw(x, r.p("py"), "diagnosis", "icd") || s(x, "py").startsWith(r.p("py").toLowerCase()))), r))
            a.add(o("id", s(d, "id"), "icd", s(d, "icd"), "diagnosis", s(d, "diagnosis")));
        return a;
    }

    static List<JsonObject> detailItems(JsonObject tpl) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject det : objs(tpl.get("details"))) l.add(o("his_sys_ypzd_id", s(det, "med_id"), "qty", s(det, "qty")));
        return l;
    }

    /** A template by id, or a classic formula by "jd<id>" (the ids classic_pres_list hands out). */
    static JsonObject tpl(Store st, String id) {
        return id.startsWith("jd") ? st.byId("classic_formulas", id.substring(2)) : st.byId("templates", id);
    }

    static JsonArray tplItems(Store st, List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject t : l) {
            JsonObject o = Shapes.pick("TplItem", t);
            double price = 0;
            for (JsonObject it : detailItems(t)) {
                JsonObject d = st.byId("drugs", s(it, "his_sys_ypzd_id"));
                JsonObject sk = d == null ? null : firstStock(st, d);
                price += r2(d(it, "qty") * d(sk, "price"));
            }
            put(o, "price", m(price * Math.max(1, d(t, "total_qty"))));
            a.add(o);
        }
        return a;
    }

    // ---- rule checks ----
    /** check_med_fwc: herbs above their per-dose maximum (chao) and incompatible pairs (xfxw). */
    static JsonObject fwc(Store st, List<JsonObject> items) {
        JsonArray chao = new JsonArray(), xfxw = new JsonArray();
        List<JsonObject> ds = new ArrayList<>();
        for (JsonObject it : items) {
            JsonObject d = drugOf(st, it);
            if (d == null) continue;
            ds.add(d);
            double max = d(d, "1".equals(s(d, "is_homology")) ? "homology_max_qty_num" : "max_qty_num");
            if (max > 0 && d(it, "qty") > max) chao.add(o("id", s(d, "id"), "med_name", s(d, "med_name"), "qty", q(max), "unit", s(d, "unit")));
        }
        for (JsonObject c : st.all("herb_conflicts")) {
            JsonObject a = null, b = null;
            for (JsonObject d : ds) {
                if (s(d, "his_help_zy_yd_id").equals(s(c, "a"))) a = d;
                if (s(d, "his_help_zy_yd_id").equals(s(c, "b"))) b = d;
            }
            if (a != null && b != null) xfxw.add(o("his_help_zy_yd_id", s(a, "his_help_zy_yd_id"), "his_help_zy_yd_name", s(a, "med_name"),
                    "conflict_his_help_zy_yd_id", s(b, "his_help_zy_yd_id"), "conflict_his_help_zy_yd_name", s(b, "med_name"), "kind", s(c, "kind")));
        }
        return o("chao", chao, "xfxw", xfxw);
    }

    /** The CFBean of a zy_drug field (an object, or the first of an array). */
    static JsonObject cfBean(String text) {
        JsonElement e = json(text);
        if (e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0 && e.getAsJsonArray().get(0).isJsonObject()) return e.getAsJsonArray().get(0).getAsJsonObject();
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** check_cf_sub_num: banned herbs, per-submission maximum exceeded, same herb twice, same herb under two names. */
    static JsonObject subNum(Store st, JsonObject cf) {
        double doses = Math.max(1, d(cf, "qty"));
        boolean out = "外用".equals(s(cf, "usage"));
        JsonArray ban = new JsonArray(), pass = new JsonArray(), same = new JsonArray(), repeat = new JsonArray();
        Map<String, List<String>> byId = new LinkedHashMap<>(), byHerb = new LinkedHashMap<>();
        for (JsonObject it : objs(cf.get("drug_list"))) {
            JsonObject d = drugOf(st, it);
            if (d == null) continue;
            if ("1".equals(s(d, "is_ban_eat"))) ban.add(o("med_name", s(d, "med_name")));
            String pre = "1".equals(s(d, "is_homology")) ? "homology_" : "";
            double max = d(d, pre + (out ? "out" : "in") + "_max_submit_num");
            if (max > 0 && d(it, "qty") * doses > max) pass.add(o("med_name", s(d, "med_name"), "unit", s(d, "unit"), "max_submit_num", q(max)));
            byId.computeIfAbsent(s(d, "id"), k -> new ArrayList<>()).add(s(d, "med_name"));
            List<String> names = byHerb.computeIfAbsent(s(d, "his_help_zy_yd_id"), k -> new ArrayList<>());
            if (!names.contains(s(d, "med_name"))) names.add(s(d, "med_name"));
        }
        for (List<String> l : byId.values()) if (l.size() > 1) same.add(strs(l));
        for (List<String> l : byHerb.values()) if (l.size() > 1) repeat.add(strs(l));
        return o("ban_eat", ban, "pass_submit_num", pass, "same_meds", same, "repeat_meds", repeat);
    }

    // ---- prescriptions ----
    /** The stored prescriptions of a visit (type "zy"/"xy", or both when null). */
    public static List<JsonObject> ofVisit(Store st, String checkInId, String type) {
        return find(st, "prescriptions", rx -> s(rx, "check_in_id").equals(checkInId) && (type == null || type.equals(s(rx, "type"))));
    }

    /** The herbs/drugs of a stored prescription. */
    static List<JsonObject> mx(JsonObject rx) { return objs(rx.get("zy".equals(s(rx, "type")) ? "zycf_mx" : "xycf_mx")); }

    static JsonObject visitBill(Store st, String checkInId) {
        JsonObject b = st.byId("visit_bills", checkInId);
        if (b == null) b = st.insert("visit_bills", o("id", checkInId));
        return b;
    }

    /** save_zycf_xycf: upserts the visit's prescriptions, deletes the listed ones, applies the prescription-fee rule when final. */
    static Object save(Req r) {
        Store st = r.store;
        String cid = r.p("check_in_id");
        JsonObject v = visit(st, cid);
        if (v == null) return Reply.fail("就诊记录不存在");
        boolean draft = "1".equals(r.p("temporary_save"));
        JsonObject doc = r.doctor();
        String doctorId = doc == null ? s(v, "doctor_id") : s(doc, "id");
        // prescription-fee rule, checked before anything changes
        JsonObject bill = visitBill(st, cid);
        JsonObject pt = st.byId("tenants", r.p("practice_tenant_id"));
        if (!draft && pt != null && "1".equals(s(pt, "cf_fee_status")) && !"1".equals(s(bill, "cf_fee_paid"))) {
            JsonObject bal = BillingRoutes.balance(st, doctorId);
            double fee = d(pt, "cf_fee");
            if (d(bal, "balance") < fee) return Reply.status("fail", "10001", "处方费余额不足，请充值", o("balance", m(d(bal, "balance"))));
            put(bal, "balance", m(d(bal, "balance") - fee));
            put(bill, "cf_fee_paid", "1");
            put(bill, "cf_fee", m(fee));
        }
        for (JsonElement e : arr(r.p("zy_is_delete"))) deleteRx(st, cid, e.isJsonPrimitive() ? e.getAsString() : "");
        for (JsonElement e : arr(r.p("xy_is_delete"))) deleteRx(st, cid, e.isJsonPrimitive() ? e.getAsString() : "");
        String status = draft ? "待提交" : "审核中";
        for (JsonObject cf : objs(arr(r.p("zycf")))) {
            JsonObject rx = upsertRx(st, cid, "zy", s(cf, "his_records_zycf_id"), cf, v, doctorId, status);
            rx.add("zycf_mx", zyItems(st, objs(cf.get("zycf_mx")), s(cf, "phar_tenant_id"), Math.max(1, d(cf, "qty"))));
            put(rx, "his_records_zycf_id", s(rx, "id"));
        }
        for (JsonObject cf : objs(arr(r.p("xycf")))) {
            JsonObject rx = upsertRx(st, cid, "xy", s(cf, "his_records_xycf_id"), cf, v, doctorId, status);
            rx.add("xycf_mx", xyItems(st, objs(cf.get("xycf_mx")), s(cf, "phar_tenant_id")));
            put(rx, "his_records_xycf_id", s(rx, "id"));
        }
        for (String f : new String[]{"doctor_discount", "advice", "remark", "dialectical", "therapy", "none_cf_reson", "practice_tenant_id"})
            if (r.has(f)) { put(bill, f, r.p(f)); put(v, f, r.p(f)); }
        if (r.has("service")) bill.add("service", obj(r.p("service")));
        if (r.has("treat_list")) bill.add("treat_list", arr(r.p("treat_list")));
        put(v, "cf_status", draft ? "2" : "1");
        if (!draft) {
            List<JsonObject> rxs = ofVisit(st, cid, null);
            for (JsonObject rx : rxs) if (!"已作废".equals(s(rx, "status"))) ReviewRoutes.toPharmacist(st, rx);
            put(v, "order_status", rxs.isEmpty() ? "已完成" : BillingRoutes.paid(st, cid) ? "审核中" : "待付款");
            if (rxs.isEmpty()) put(v, "none_cf_reson", r.p("none_cf_reson"));
            put(v, "status", rxs.isEmpty() ? "已完成" : "已开方");
            ReviewRoutes.finishDoctorItem(st, cid, rxs.isEmpty() ? "未开方" : "已完成");
            for (JsonObject ph : st.where("photo_rx", "check_in_id", cid)) if ("待开方".equals(s(ph, "status")) && !rxs.isEmpty()) put(ph, "status", "已开方");
        }
        return ReviewRoutes.next(st, doctorId, cid, draft ? "已暂存" : "处方已提交");
    }

    static void deleteRx(Store st, String cid, String id) {
        JsonObject rx = st.byId("prescriptions", id);
        if (rx != null && cid.equals(s(rx, "check_in_id"))) st.remove("prescriptions", id);
    }

    static JsonObject upsertRx(Store st, String cid, String type, String id, JsonObject cf, JsonObject v, String doctorId, String status) {
        JsonObject rx = id.isEmpty() ? null : st.byId("prescriptions", id);
        if (rx == null || !cid.equals(s(rx, "check_in_id"))) rx = st.insert("prescriptions", o("check_in_id", cid, "type", type, "create_time", now(),
                "source", "线上", "tenant_id", s(v, "tenant_id"), "under_tenant_id", s(v, "under_tenant_id")));
        for (Map.Entry<String, JsonElement> e : cf.entrySet()) if (!e.getKey().endsWith("_mx") && !"id".equals(e.getKey())) rx.add(e.getKey(), e.getValue().deepCopy());
        if (s(rx, "phar_tenant_name").isEmpty()) put(rx, "phar_tenant_name", pharName(st, s(rx, "phar_tenant_id")));
        put(rx, "doctor_id", doctorId);
        put(rx, "status", status);
        put(rx, "update_time", now());
        return rx;
    }

    /** oper_record: a store's re-prescription request -> customer/person, visit, prescription (待接诊), doctor queue item. */
    static Object operRecord(Req r) {
        Store st = r.store;
        JsonObject record = obj(r.p("record")), customer = obj(r.p("customer")), personIn = obj(r.p("person"));
        diagnoses(record);
        String phone = r.p("mobile_phone").isEmpty() ? s(customer, "mobile_phone") : r.p("mobile_phone");
        String name = s(record, "person_name"), sex = s(record, "person_sex");
        if (name.isEmpty() || sex.isEmpty() || s(record, "person_age").isEmpty() || phone.isEmpty())
            return Reply.status("addinfo", "200", "请完善患者信息", o("person_name", name, "person_sex", sex, "person_age", s(record, "person_age"), "mobile_phone", phone));
        boolean zy = r.has("zy_drug") && !r.p("zy_drug").isEmpty() && !"[]".equals(r.p("zy_drug"));
        if (!zy) {
            JsonArray bad = new JsonArray();
            for (JsonObject dg : st.all("diagnoses")) {
                String only = s(dg, "sex");
                if (!only.isEmpty() && !only.equals(sex) && s(record, "diagnosis").contains(s(dg, "diagnosis")))
                    bad.add("诊断“" + s(dg, "diagnosis") + "”与患者性别（" + sex + "）不符");
            }
            if (bad.size() > 0) return Reply.status("sex_diag", "200", "诊断与性别不符", bad);
        }
        JsonObject storeTenant = st.byId("tenants", r.p("tenant_id"));
        String auditTypes = s(storeTenant, "auditor_types");
        if (!auditTypes.isEmpty() && r.p("tenant_auditor_type").isEmpty())
            return Reply.status("show_confirm", "200", "请选择审方方式", o("tenant_auditor_type", auditTypes.split(",")[0]));
        // customer and person
        JsonObject c = st.first("customers", "mobile_phone", phone);
        if (c == null) c = st.insert("customers", o("mobile_phone", phone, "member_discount", "100"));
        JsonObject p = st.byId("persons", s(personIn, "id"));
        if (p == null) for (JsonObject x : st.where("persons", "customer_id", s(c, "id"))) if (name.equals(s(x, "real_name"))) p = x;
        if (p == null) p = st.insert("persons", o("customer_id", s(c, "id"), "tenant_id", r.p("tenant_id"), "real_name", name, "mobile_phone", phone));
        put(p, "sex", sex);
        put(p, "age", s(record, "person_age"));
        put(p, "age_unit", s(record, "person_age_unit").isEmpty() ? "岁" : s(record, "person_age_unit"));
        for (String f : new String[]{"id_card", "live_province_id", "live_province", "live_city_id", "live_city", "live_area_id", "live_area", "live_address"})
            if (!s(personIn, f).isEmpty()) put(p, f, s(personIn, f));
        String type = zy ? "zy" : "xy";
        int notice = 0;
        for (JsonObject old : st.where("prescriptions", "person_id", s(p, "id")))
            if ("待接诊".equals(s(old, "status")) && type.equals(s(old, "type"))) notice = 1;
        // doctor: the one sent, else the certified doctor of the store's parent organisation with the fewest open items
        String parent = s(storeTenant, "p_tenant_id").isEmpty() || "0".equals(s(storeTenant, "p_tenant_id")) ? r.p("z_tenant_id") : s(storeTenant, "p_tenant_id");
        String doctorId = r.p("doctor_id");
        if (st.byId("doctors", doctorId) == null) doctorId = ReviewRoutes.pickDoctor(st, parent);
        if (doctorId.isEmpty()) return Reply.fail("暂无可接诊的医生");
        String cpType = r.p("cp_type").isEmpty() ? "图文" : r.p("cp_type");
        JsonObject v = st.insert("visits", o("doctor_id", doctorId, "tenant_id", parent, "under_tenant_id", r.p("tenant_id"), "customer_id", s(c, "id"),
                "person_id", s(p, "id"), "cp_type", cpType, "check_type", cpType, "source", r.p("type").isEmpty() ? "续方" : r.p("type"), "status", "待接诊",
                "order_status", "待接诊", "time", now(), "operator_id", r.p("operator_id"), "diagnosis", s(record, "diagnosis"),
                "icd_code", s(record, "icd_code"), "chief", s(record, "chief"), "video_status", "未视频", "chat_status", "0"));
        JsonObject rx = st.insert("prescriptions", o("check_in_id", s(v, "id"), "type", type, "status", "待接诊", "source", "远程",
                "create_time", now(), "tenant_id", parent, "under_tenant_id", r.p("tenant_id"), "operator_id", r.p("operator_id"),
                "doctor_id", doctorId, "person_id", s(p, "id"), "customer_id", s(c, "id"), "phar_tenant_id", r.p("tenant_id"),
                "phar_tenant_name", pharName(st, r.p("tenant_id")), "total_money", r.p("total_money"), "cp_type", cpType,
                "write_diagnosis", r.p("write_diagnosis"), "tenant_auditor_type", r.p("tenant_auditor_type")));
        rx.add("record", record);
        rx.add("answer", obj(r.p("answer")));
        rx.add("yc_cf_img", arr(r.p("yc_cf_img")));
        rx.add("yc_check_img", arr(r.p("yc_check_img")));
        if (zy) {
            JsonObject cf = cfBean(r.p("zy_drug"));
            for (String f : new String[]{"usage", "frequency", "frequency_value", "qty_usage", "qty"}) put(rx, f, s(cf, f));
            rx.add("zycf_mx", zyItems(st, objs(cf.get("drug_list")), r.p("tenant_id"), Math.max(1, d(cf, "qty"))));
        } else {
            rx.add("xycf_mx", xyItems(st, objs(arr(r.p("drug"))), r.p("tenant_id")));
        }
        ReviewRoutes.toDoctor(st, rx, "远程");
        return Shapes.fill("OperRecord", o("check_in_id", s(v, "id"), "cp_type", "视频".equals(cpType) ? "video" : "chat",
                "xycf_id", zy ? "" : s(rx, "id"), "zycf_id", zy ? s(rx, "id") : "", "is_notice", String.valueOf(notice)));
    }

    /**
     * The diagnoses the clerk's screens send (more_diag: [{diagnosis, icd_code}], else diag / icd_code) as the record's
     * diagnosis and icd_code, each joined by "，" as the app splits them when it reads a record back.
     */
    static void diagnoses(JsonObject record) {
        StringBuilder dn = new StringBuilder(), ic = new StringBuilder();
        for (JsonObject dg : objs(arr(s(record, "more_diag")))) {
            if (s(dg, "diagnosis").isEmpty()) continue;
            dn.append(dn.length() > 0 ? "，" : "").append(s(dg, "diagnosis"));
            ic.append(ic.length() > 0 ? "，" : "").append(s(dg, "icd_code"));
        }
        put(record, "diagnosis", dn.length() > 0 ? dn.toString() : s(record, "diag"));
        put(record, "icd_code", dn.length() > 0 ? ic.toString() : s(record, "icd_code"));
    }

    /** A 开方记录 row with the visit's patient. */
    static JsonObject checkRow(Store st, JsonObject v, JsonObject row) {
        JsonObject p = person(st, v);
        put(row, "real_name", s(p, "real_name"));
        put(row, "person_sex", s(p, "sex"));
        put(row, "person_age", s(p, "age"));
        put(row, "mobile_phone", s(p, "mobile_phone"));
        return row;
    }

    /** Signature slots of a prescription (doctor, reviewing pharmacist, dispenser, checker) from its review state. */
    static JsonArray signData(Store st, JsonObject rx) {
        JsonArray a = new JsonArray();
        String[][] roles = {{"医师", "doctor_id", "doctor"}, {"审核药师", "audit_phar_id", "audit"}, {"调配药师", "mix_phar_id", "mix"}, {"核对药师", "check_phar_id", "check"}};
        for (String[] role : roles) {
            String id = s(rx, role[1]);
            JsonObject d = st.byId("doctors", id);
            a.add(o("title", role[0], "name", s(d, "name"), "eventName", role[2], "img", s(d, "digital_sign"),
                    "is_sign", String.valueOf(d != null), "is_show", "true"));
        }
        return a;
    }

    /** get_pres_info: one prescription with record, customer, person, drugs, parameters, signatures (DzcfBean / DzcfZYBean). */
    static JsonObject presInfo(Store st, JsonObject rx) {
        boolean zy = "zy".equals(s(rx, "type"));
        JsonObject v = visit(st, s(rx, "check_in_id"));
        JsonObject p = person(st, v);
        JsonObject c = v == null ? null : st.byId("customers", s(v, "customer_id"));
        JsonObject rec = rx.has("record") && rx.get("record").isJsonObject() ? rx.getAsJsonObject("record").deepCopy() : new JsonObject();
        put(rec, "id", s(rx, "id"));
        put(rec, "check_in_id", s(rx, "check_in_id"));
        put(rec, "status", s(rx, "status"));
        put(rec, "faild_reason", s(rx, "faild_reason"));
        put(rec, "med_type", s(rx, "type"));
        put(rec, "doctor_id", s(rx, "doctor_id"));
        put(rec, "doctor_name", doctorName(st, s(rx, "doctor_id")));
        put(rec, "tenant_name", pharName(st, s(rx, "under_tenant_id")));
        put(rec, "person_id", s(p, "id"));
        put(rec, "customer_id", s(c, "id"));
        if (p != null) {
            put(rec, "person_name", s(p, "real_name"));
            put(rec, "person_sex", s(p, "sex"));
            put(rec, "person_age", s(p, "age"));
            put(rec, "person_age_unit", s(p, "age_unit"));
        }
        if (s(rec, "diagnosis").isEmpty()) put(rec, "diagnosis", s(v, "diagnosis"));
        JsonObject pres = o("usage", s(rx, "usage"), "frequency", s(rx, "frequency"), "qty_usage", s(rx, "qty_usage"), "qty", s(rx, "qty"),
                "status", s(rx, "status"), "check_in_id", s(rx, "check_in_id"), "review_doctor_id", s(rx, "doctor_id"),
                "audit_phar_id", s(rx, "audit_phar_id"), "sign_data", signData(st, rx), "is_long_cf", "0");
        JsonObject ci = o("is_auto", "0", "cp_type", cp(v), "time", s(rx, "create_time"), "video_status", s(v, "video_status"),
                "examine_mode", cp(v), "hospital_icon", "", "patient_number", s(v, "id"));
        JsonObject out = o("pres_status", s(rx, "status"), "total_money", s(rx, "total_money"), "operator_id", s(rx, "operator_id"),
                "tenant_id", s(rx, "under_tenant_id"), "z_tenant_id", s(rx, "tenant_id"), "doctor_id", s(rx, "doctor_id"), "mobile_phone", s(c, "mobile_phone"),
                "customer", o("id", s(c, "id"), "mobile_phone", s(c, "mobile_phone")), "record", rec, "pres", pres, "check_info", ci,
                "pdfText", ClinicDocs.pdfText(st, rx), "yc_cf_img", rx.has("yc_cf_img") ? rx.get("yc_cf_img") : new JsonArray(),
                "yc_check_img", rx.has("yc_check_img") ? rx.get("yc_check_img") : new JsonArray());
        JsonObject pp = copy(new JsonObject(), p, "id", "id_card", "live_province_id", "live_province", "live_city_id", "live_city", "live_area_id", "live_area", "live_address");
        out.add("person", pp);
        JsonArray items = new JsonArray();
        for (JsonObject it : mx(rx)) items.add(it.deepCopy());
        if (zy) {
            out.add("drug", herbs(items));
            JsonArray zd = new JsonArray();
            zd.add(o("frequency", s(rx, "frequency"), "frequency_value", s(rx, "frequency_value"), "qty_usage", s(rx, "qty_usage"), "qty", s(rx, "qty"),
                    "usage", s(rx, "usage"), "drug_list", items.deepCopy()));
            out.add("zy_drug", zd);
            return Shapes.fill("DzcfZYBean", out);
        }
        out.add("drug", items);
        return Shapes.fill("DzcfBean", out);
    }
}
