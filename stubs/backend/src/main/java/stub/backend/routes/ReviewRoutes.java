/* Stand-in for the DoctorEyes app's server: doctor review and pharmacist review of prescriptions. */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.backend.Reply;
import stub.backend.Req;
import stub.backend.Server;
import stub.backend.Shapes;
import stub.backend.Store;

import java.util.Arrays;
import java.util.List;

import static stub.backend.routes.ClinicKit.*;

/**
 * Two queues with state machines. Doctor queue (table "doc_reviews": check_in_id, pres_id, pres_type,
 * doctor_id, type 远程/线上, status 待审核 (远程) or 待接诊 (线上, waiting) -> 已完成/已驳回, or 未开方 (线上, ended without a prescription), is_suspend, check_level, time); pass hands the
 * prescription to the pharmacist queue (table "phar_records": id = his_records_id, cf_id, check_in_id, item_type
 * zycf/xycf, status 待审核 -> 已审核 -> 已调配 -> 已完成, or 不通过, signers). Every decision answers with the next item.
 */
public final class ReviewRoutes {
    private ReviewRoutes() { }

    static final String A = "api_app/api_records_check/";
    static final List<String> CHAIN = Arrays.asList("待审核", "已审核", "已调配", "已完成");
    static final String[][] ROLES = {{"审核", "audit", "audit_phar_id"}, {"调配", "mix", "mix_phar_id"}, {"核对", "check", "check_phar_id"}};

    public static void register(Server s) {
        s.hook("waiting_reviews", d -> syncOnline(s.store(), s(d, "id")) + find(s.store(), "doc_reviews", x -> s(d, "id").equals(s(x, "doctor_id")) && open(x)).size());
        s.on(A + "doc_workstation_list", r -> {
            String doc = r.p("doc_id").isEmpty() ? s(r.doctor(), "id") : r.p("doc_id");
            syncOnline(r.store, doc);
            String st = r.p("status");
            List<JsonObject> l = find(r.store, "doc_reviews", it -> {
                JsonObject p = person(r.store, visit(r.store, s(it, "check_in_id")));
                String t = s(it, "time");
                return doc.equals(s(it, "doctor_id"))
                        && (st.isEmpty() || "默认".equals(st) || "全部".equals(st) ? st.equals("全部") || open(it)
                        : st.equals(s(it, "status")) || "已通过".equals(st) && "已完成".equals(s(it, "status")))
                        && kw(p, r.p("keyword"), "real_name", "mobile_phone")
                        && (r.p("start_date").isEmpty() || t.compareTo(r.p("start_date")) >= 0)
                        && (r.p("end_date").isEmpty() || t.substring(0, 10).compareTo(r.p("end_date")) <= 0);
            });
            l.sort((a, b) -> {
                int c = Double.compare(d(b, "check_level"), d(a, "check_level"));
                return c != 0 ? c : s(a, "time").compareTo(s(b, "time"));
            });
            JsonArray a = new JsonArray();
            for (JsonObject it : page(l, r)) a.add(docItem(r.store, it));
            return a;
        });
        s.on(A + "doc_examine_pres_detail", r -> {
            JsonObject it = item(r.store, r.p("check_in_id"));
            JsonObject rx = it == null ? null : r.store.byId("prescriptions", s(it, "pres_id"));
            if (rx == null) return Reply.fail("处方不存在");
            if ("待接诊".equals(s(rx, "status"))) set(rx, "status", "接诊中");
            return detail(r.store, it, rx);
        });
        s.on(A + "doc_examine_pres_result_save", ReviewRoutes::doctorDecision);
        s.on(A + "doc_apply_med_error", r -> {
            JsonObject rx = r.store.byId("prescriptions", r.p("cf_id"));
            if (rx == null) return Reply.fail("处方不存在");
            for (JsonObject e : objs(arr(r.p("med_info"))))
                r.store.insert("med_errors", o("cf_id", r.p("cf_id"), "cf_type", r.p("cf_type"), "doctor_id", r.p("doctor_id"),
                        "his_sys_ypzd_id", s(e, "his_sys_ypzd_id"), "mb_id", s(e, "mb_id"), "error_type", s(e, "error_type"), "other_problem", s(e, "other_problem"), "time", now()));
            JsonObject it = item(r.store, s(rx, "check_in_id"));
            set(it, "is_suspend", "1");
            return next(r.store, r.p("doctor_id"), s(rx, "check_in_id"), "已提交药品问题，处方已挂起");
        });
        s.on(A + "edit_zycf_sum_qty", r -> {
            JsonObject rx = r.store.byId("prescriptions", r.p("cf_id"));
            double n = num(r.p("edit_qty"));
            if (rx == null) return Reply.fail("处方不存在");
            if (n < 1 || n != Math.floor(n)) return Reply.fail("请输入正确的剂数");
            double old = Math.max(1, d(rx, "qty"));
            JsonArray a = new JsonArray();
            for (JsonObject m : RxRoutes.mx(rx)) {
                put(m, "qty", q(Math.round(d(m, "qty") * old / n * 10) / 10.0));
                a.add(herb(o("his_sys_ypzd_id", s(m, "his_sys_ypzd_id"), "qty", s(m, "qty"), "med_name", s(m, "med_name"))));
            }
            put(rx, "qty", q(n));
            return a;
        });
        s.on(A + "cp_doctor_info_init_lk", r -> {
            JsonObject v = visit(r.store, r.p("check_in_id"));
            JsonObject d = v == null ? null : r.store.byId("doctors", s(v, "doctor_id"));
            if (d == null) return Reply.fail("未分配医生");
            JsonObject o = Shapes.pick("DoctorInfoBean", d);
            put(o, "doctor_id", s(d, "id"));
            put(o, "tenant_name", s(r.store.byId("tenants", s(v, "tenant_id")), "name"));
            put(o, "count", String.valueOf(find(r.store, "doc_reviews", x -> s(d, "id").equals(s(x, "doctor_id")) && open(x)).size()));
            return o("doctor_info", o);
        });
        s.on(A + "check_records_list_lk", r -> {
            String[] range = r.p("date").split(" - ");
            List<JsonObject> l = find(r.store, "phar_records", pr -> {
                JsonObject p = person(r.store, visit(r.store, s(pr, "check_in_id")));
                String t = s(pr, "cf_apply_time");
                return (r.p("tenant_id").isEmpty() || r.p("tenant_id").equals(s(pr, "tenant_id")))
                        // the app sends the user's own med_type setting ("1" 中医 / "2" 西医), which is no prescription kind
                        && (!r.p("med_type").matches("zy|xy|zycf|xycf") || r.p("med_type").equals(s(pr, "med_type")) || r.p("med_type").equals(s(pr, "item_type")))
                        && (r.p("status").isEmpty() || "全部".equals(r.p("status")) || r.p("status").equals(s(pr, "status")))
                        && kw(p, r.p("keywords"), "real_name", "mobile_phone")
                        && (range.length < 2 || t.substring(0, 10).compareTo(range[0].trim()) >= 0 && t.substring(0, 10).compareTo(range[1].trim()) <= 0);
            });
            l.sort((a, b) -> "time_asc".equals(r.p("order")) ? s(a, "cf_apply_time").compareTo(s(b, "cf_apply_time")) : s(b, "cf_apply_time").compareTo(s(a, "cf_apply_time")));
            JsonArray list = new JsonArray();
            for (JsonObject pr : page(l, r)) list.add(pharItem(r.store, pr));
            JsonObject body = Shapes.fill("YssfListItem", o("count", String.valueOf(l.size()), "list", list));
            return Reply.ok(body).with("list", body);
        });
        s.on(A + "check_records_info_init_lk", r -> {
            JsonObject pr = r.store.byId("phar_records", r.p("his_records_id"));
            if (pr == null && !r.p("cf_id").isEmpty()) pr = r.store.first("phar_records", "cf_id", r.p("cf_id"));
            JsonObject rx = pr == null ? null : r.store.byId("prescriptions", s(pr, "cf_id"));
            if (rx == null) return Reply.raw(o("status", "fail", "encode", "201", "msg", "审方记录不存在"));
            return Reply.raw(pharDetail(r, pr, rx));
        });
        s.on(A + "quick_sign_config", r -> {
            JsonObject rx = r.store.byId("prescriptions", r.p("cf_id"));
            JsonArray a = new JsonArray();
            List<JsonObject> phars = pharmacists(r.store, rx);
            for (String[] role : ROLES) {
                String signed = s(rx, role[2]);
                JsonObject me = r.store.byId("doctors", signed.isEmpty() ? r.p("doctor_id") : signed);
                JsonArray list = new JsonArray();
                for (JsonObject d : phars) list.add(signer(d));
                a.add(o("signature_title", role[0] + "药师", "action", role[1], "is_disabled", signed.isEmpty() ? "0" : "1",
                        "auditor_info", me == null ? o("doctor_id", "", "doctor_name", "", "doctor_type", "phar", "has_sign", "0") : signer(me), "doctor_list", list));
            }
            return a;
        });
        s.on(A + "phar_exmaine_pres_save_second", ReviewRoutes::pharDecision);
    }

    static boolean open(JsonObject it) { return "待审核".equals(s(it, "status")) || "待接诊".equals(s(it, "status")); }

    /** The doctor-queue item of a visit. */
    static JsonObject item(Store st, String checkInId) {
        List<JsonObject> l = st.where("doc_reviews", "check_in_id", checkInId);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Puts a prescription into the doctor queue (远程 review of a store request, or 线上 consultation). */
    public static JsonObject toDoctor(Store st, JsonObject rx, String type) {
        JsonObject v = visit(st, s(rx, "check_in_id"));
        return st.insert("doc_reviews", o("check_in_id", s(rx, "check_in_id"), "pres_id", s(rx, "id"), "pres_type", s(rx, "type"),
                "doctor_id", s(rx, "doctor_id"), "type", type, "status", "远程".equals(type) ? "待审核" : "待接诊", "is_suspend", "0",
                "is_doctor_follow", "0", "check_type", cp(v), "check_level", "0", "priority", "0", "time", now()));
    }

    /** Marks the doctor-queue item of a visit (after the doctor saved the consultation: 已完成, or 未开方 without a prescription). */
    static void finishDoctorItem(Store st, String checkInId, String status) {
        JsonObject it = item(st, checkInId);
        if (it != null && open(it)) set(it, "status", status);
    }

    /** Hands a prescription to the pharmacist queue (once). */
    static void toPharmacist(Store st, JsonObject rx) {
        for (JsonObject pr : st.where("phar_records", "cf_id", s(rx, "id"))) if (!"不通过".equals(s(pr, "status"))) return;
        st.insert("phar_records", o("cf_id", s(rx, "id"), "check_in_id", s(rx, "check_in_id"), "item_type", s(rx, "type") + "cf",
                "med_type", s(rx, "type"), "status", "待审核", "tenant_id", s(rx, "tenant_id"), "doctor_id", s(rx, "doctor_id"),
                "is_auto", "0", "cf_apply_time", now()));
        set(rx, "status", "审核中");
    }

    /** The doctor with the fewest open queue items among the certified prescribing doctors of an organisation. */
    static String pickDoctor(Store st, String tenantId) {
        String best = "";
        int min = Integer.MAX_VALUE;
        for (JsonObject d : st.all("doctors")) {
            JsonObject op = st.byId("operators", s(d, "operator_id"));
            if (!"已认证".equals(s(d, "status")) || op == null || !"doctor".equals(s(op, "identity"))) continue;
            if (!tenantId.isEmpty() && !s(op, "tenant_id").equals(tenantId) && !s(d, "tenant_ids").contains("\"" + tenantId + "\"")) continue;
            int n = find(st, "doc_reviews", x -> s(d, "id").equals(s(x, "doctor_id")) && open(x)).size();
            if (n < min) { min = n; best = s(d, "id"); }
        }
        return best;
    }

    /** Queues (type 线上, status 待接诊: DocSFListAdapter opens the consultation) the doctor's waiting online visits not queued yet; returns 0. */
    static int syncOnline(Store st, String doctorId) {
        for (JsonObject v : st.where("visits", "doctor_id", doctorId))
            if ("待接诊".equals(s(v, "order_status")) && st.where("doc_reviews", "check_in_id", s(v, "id")).isEmpty())
                st.insert("doc_reviews", o("check_in_id", s(v, "id"), "pres_id", "", "pres_type", "", "doctor_id", doctorId, "type", "线上",
                        "status", "待接诊", "is_suspend", "0", "is_doctor_follow", "0", "check_type", cp(v), "check_level", "0", "priority", "0",
                        "time", s(v, "time").isEmpty() ? now() : s(v, "time")));
        return 0;
    }

    /** PrescriptionStateBean naming the doctor's next open queue item (empty ids when none). */
    static JsonObject next(Store st, String doctorId, String doneCheckInId, String msg) {
        syncOnline(st, doctorId);
        JsonObject nx = null;
        for (JsonObject it : st.where("doc_reviews", "doctor_id", doctorId))
            if (open(it) && !"1".equals(s(it, "is_suspend")) && !s(it, "check_in_id").equals(doneCheckInId) && (nx == null || s(it, "time").compareTo(s(nx, "time")) < 0)) nx = it;
        return o("check_in_id", s(nx, "check_in_id"), "type", s(nx, "type"), "confirm", nx == null ? "0" : "1", "cancel", "0",
                "msg", nx == null ? msg : msg + "，即将进入下一位患者", "confirm_next", nx == null ? "0" : "1");
    }

    static JsonObject docItem(Store st, JsonObject it) {
        JsonObject v = visit(st, s(it, "check_in_id"));
        JsonObject p = person(st, v);
        JsonObject o = o("check_in_id", s(it, "check_in_id"), "pres_id", s(it, "pres_id"), "pres_type", s(it, "pres_type"),
                "person_name", s(p, "real_name"), "person_age", s(p, "age"), "person_sex", s(p, "sex"), "person_id", s(p, "id"),
                "status", s(it, "status"), "cp_type", cp(v), "type", s(it, "type"), "is_suspend", s(it, "is_suspend"),
                "is_doctor_follow", s(it, "is_doctor_follow"), "check_type", s(it, "check_type"), "check_level", s(it, "check_level"),
                "time", s(it, "time"), "customer_id", s(v, "customer_id"), "mobile_phone", s(p, "mobile_phone"), "priority", s(it, "priority"));
        return Shapes.fill("DoctorSFItem", o);
    }

    static JsonArray advice(Store st, JsonObject rx) {
        JsonArray a = new JsonArray();
        String chosen = s(rx, "doctor_advice_ids");
        JsonObject doc = st.byId("doctors", s(rx, "doctor_id"));
        for (JsonObject d : st.where("advice", "operator_id", s(doc, "operator_id")))
            a.add(o("id", s(d, "id"), "name", s(d, "name"), "is_long_cf", s(d, "name").contains("长期处方") ? "1" : "0",
                    "selected", chosen.isEmpty() ? s(d, "is_default") : chosen.contains("," + s(d, "id") + ",") ? "1" : "0"));
        return a;
    }

    /** doc_examine_pres_detail: DocSFZXyBean of a queue item. */
    static JsonObject detail(Store st, JsonObject it, JsonObject rx) {
        JsonObject v = visit(st, s(rx, "check_in_id"));
        JsonObject p = person(st, v);
        JsonObject rec = rx.has("record") && rx.get("record").isJsonObject() ? rx.getAsJsonObject("record") : new JsonObject();
        int age = (int) num(s(p, "age"));
        JsonObject ci = o("check_in_id", s(rx, "check_in_id"), "cp_type", cp(v), "examine_mode", cp(v), "check_type", s(it, "check_type"),
                "is_doctor_follow", s(it, "is_doctor_follow"), "patient_number", s(v, "id"), "chat_status", s(v, "chat_status"),
                "auto_chat_status", s(v, "auto_chat_status").isEmpty() ? "0" : s(v, "auto_chat_status"),
                "customer_id", s(v, "customer_id"), "doctor_id", s(rx, "doctor_id"), "video_status", s(v, "video_status"), "video_min_seconds", "0",
                "is_suspend", s(it, "is_suspend"), "is_auto", "0", "p_tenant_id", s(rx, "tenant_id"), "person_id", s(p, "id"), "check_level", s(it, "check_level"));
        JsonArray rej = new JsonArray();
        for (JsonObject x : st.where("reject_records", "cf_id", s(rx, "id"))) rej.add(x.deepCopy());
        JsonObject pi = o("pres_id", s(rx, "id"), "status", s(rx, "status"), "pres_type_en", s(rx, "type"), "qty", s(rx, "qty"), "usage", s(rx, "usage"),
                "frequency", s(rx, "frequency"), "qty_usage", s(rx, "qty_usage"), "check_in_id", s(rx, "check_in_id"), "doctor_advice", advice(st, rx),
                "sign_config", RxRoutes.signData(st, rx), "examine_reject_record", rej, "is_long_cf", "0", "long_cf_notice", "",
                "write_diagnosis", s(rx, "write_diagnosis"), "advice_customize", s(rx, "advice_customize"), "review_doctor_id", s(rx, "doctor_id"),
                "audit_phar_id", s(rx, "audit_phar_id"));
        JsonObject ri = o("person_name", s(p, "real_name"), "person_sex", s(p, "sex"), "person_age", s(p, "age"), "person_age_unit", s(p, "age_unit"),
                "is_pregnant", s(rec, "is_pregnant"), "pregnant_status", s(rec, "pregnant_status"), "is_dtp", s(rec, "is_dtp"),
                "allergic_history", rf(rec, v, p, "allergic_history"), "medical_history", rf(rec, v, p, "medical_history"), "chief", rf(rec, v, p, "chief"),
                "diagnosis", rf(rec, v, p, "diagnosis"), "icd_code", rf(rec, v, p, "icd_code"), "update_diag_type", "0");
        JsonArray mx = new JsonArray();
        for (JsonObject m : RxRoutes.mx(rx)) mx.add("zy".equals(s(rx, "type")) ? herb(m.deepCopy()) : Shapes.fill("XiyaoBean", m.deepCopy()));
        JsonArray att = new JsonArray();
        String[][] kinds = {{"yc_cf_img", "处方图片"}, {"yc_check_img", "检查报告"}};
        for (String[] k : kinds) {
            JsonArray list = new JsonArray();
            if (rx.has(k[0]) && rx.get(k[0]).isJsonArray())
                for (int i = 0; i < rx.getAsJsonArray(k[0]).size(); i++) list.add(o("title", k[1], "attaches_id", String.valueOf(i + 1), "content", rx.getAsJsonArray(k[0]).get(i).getAsString(), "type", "img"));
            att.add(o("en", k[0], "cn", k[1], "remark", "", "remark_key", "", "mx", list));
        }
        JsonObject out = o("check_info", ci, "pres_info", pi, "record_info", ri, "pres_mx_info", mx, "attaches_info", att,
                "show_minors", age > 0 && age < 14 && "岁".equals(s(p, "age_unit")) || "月".equals(s(p, "age_unit")) ? "1" : "0",
                "guardian", o("name", s(p, "guardian_name"), "age", s(p, "guardian_age")), "cancel", "0", "confirm", "0", "msg", "", "confirm_next", "0");
        return Shapes.fill("DocSFZXyBean", out);
    }

    /** doc_examine_pres_result_save: pass -> pharmacist queue, reject -> 已驳回; 302 when the prescription changed meanwhile. */
    static Object doctorDecision(Req r) {
        Store st = r.store;
        JsonObject rx = st.byId("prescriptions", r.p("pres_id"));
        if (rx == null) return Reply.fail("处方不存在");
        String docId = r.p("doc_id").isEmpty() ? s(r.doctor(), "id") : r.p("doc_id");
        if (!"待接诊".equals(s(rx, "status")) && !"接诊中".equals(s(rx, "status")))
            return Reply.fail("302", "该处方状态已变更为“" + s(rx, "status") + "”，请刷新后查看");
        JsonObject v = visit(st, s(rx, "check_in_id"));
        if ("视频".equals(cp(v)) && !"已视频".equals(s(v, "video_status")) && !"已挂断".equals(s(v, "video_status")))
            return Reply.fail("请先与患者进行视频问诊");
        boolean pass = r.i("result_number", 0) == 1;
        if (!pass && r.p("reason").trim().isEmpty()) return Reply.fail("请填写驳回原因");
        JsonObject rec = rx.has("record") && rx.get("record").isJsonObject() ? rx.getAsJsonObject("record") : new JsonObject();
        rx.add("record", rec);
        List<JsonObject> diags = objs(arr(r.p("diagnosis_agg")));
        if (!diags.isEmpty()) {
            StringBuilder dn = new StringBuilder(), ic = new StringBuilder();
            for (JsonObject dg : diags) {
                dn.append(dn.length() > 0 ? "，" : "").append(s(dg, "diagnosis"));
                ic.append(ic.length() > 0 ? "，" : "").append(s(dg, "icd_code"));
            }
            put(rec, "diagnosis", dn.toString());
            put(rec, "icd_code", ic.toString());
        }
        List<JsonObject> drugs = objs(arr(r.p("drug_mx_agg")));
        boolean zy = "zy".equals(s(rx, "type"));
        for (String f : new String[]{"qty", "usage", "frequency", "qty_usage", "advice_customize"}) if (!r.p(f).isEmpty()) put(rx, f, r.p(f));
        if (!drugs.isEmpty()) rx.add(zy ? "zycf_mx" : "xycf_mx", zy ? zyItems(st, drugs, s(rx, "phar_tenant_id"), Math.max(1, d(rx, "qty"))) : xyItems(st, drugs, s(rx, "phar_tenant_id")));
        StringBuilder adv = new StringBuilder(",");
        for (JsonObject a : objs(arr(r.p("doctor_advice_json")))) if ("1".equals(s(a, "selected"))) adv.append(s(a, "id")).append(',');
        put(rx, "doctor_advice_ids", adv.toString());
        put(rx, "doctor_id", docId);
        put(rx, "review_time", now());
        JsonObject it = item(st, s(rx, "check_in_id"));
        if (pass) {
            set(it, "status", "已完成");
            toPharmacist(st, rx);
            set(v, "order_status", "审核中");
        } else {
            set(rx, "status", "已驳回");
            set(rx, "faild_reason", r.p("reason"));
            set(it, "status", "已驳回");
            set(v, "order_status", "不通过");
            st.insert("reject_records", o("cf_id", s(rx, "id"), "check_in_id", s(rx, "check_in_id"), "time", now(), "log_type", "doctor_reject",
                    "log_type_cn", "医生驳回", "reason", r.p("reason"), "med_type", s(rx, "type"), "doctor_name", doctorName(st, docId)));
        }
        return next(st, docId, s(rx, "check_in_id"), pass ? "审核通过" : "已驳回");
    }

    /** Takes the prescription's drugs out of its pharmacy's stock (once, when dispensed). */
    static void dispense(Store st, JsonObject rx) {
        double doses = "zy".equals(s(rx, "type")) ? Math.max(1, d(rx, "qty")) : 1;
        for (JsonObject it : RxRoutes.mx(rx)) {
            JsonObject sk = st.byId("drug_stock", s(it, "his_sys_ypzd_phar_id"));
            if (sk != null && s(sk, "phar_tenant_id").equals(s(rx, "phar_tenant_id"))) put(sk, "stock", q(Math.max(0, d(sk, "stock") - d(it, "qty") * doses)));
        }
        set(rx, "dispensed", "1");
    }

    static List<JsonObject> pharmacists(Store st, JsonObject rx) {
        return find(st, "doctors", d -> {
            JsonObject op = st.byId("operators", s(d, "operator_id"));
            String id = s(op, "identity");
            return ("phar".equals(id) || "under_phar".equals(id)) && (rx == null || s(op, "tenant_id").equals(s(rx, "tenant_id")) || s(d, "tenant_ids").contains("\"" + s(rx, "tenant_id") + "\""));
        });
    }

    static JsonObject signer(JsonObject d) {
        return o("doctor_id", s(d, "id"), "doctor_name", s(d, "name"), "doctor_type", "phar", "has_sign", s(d, "digital_sign").isEmpty() ? "0" : "1");
    }

    static JsonObject pharItem(Store st, JsonObject pr) {
        JsonObject v = visit(st, s(pr, "check_in_id"));
        JsonObject p = person(st, v);
        JsonArray act = new JsonArray();
        for (String[] role : ROLES) {
            JsonObject rx = st.byId("prescriptions", s(pr, "cf_id"));
            if (!s(rx, role[2]).isEmpty()) act.add(role[0] + ":" + doctorName(st, s(rx, role[2])));
        }
        return o("id", s(pr, "cf_id"), "check_in_id", s(pr, "check_in_id"), "customer_id", s(v, "customer_id"), "person_id", s(p, "id"),
                "doctor_id", s(pr, "doctor_id"), "real_name", s(p, "real_name"), "doctor_name", doctorName(st, s(pr, "doctor_id")),
                "mobile_phone", s(p, "mobile_phone"), "sex", s(p, "sex"), "birthday", s(p, "birthday"), "status", s(pr, "status"),
                "his_records_id", s(pr, "id"), "age", s(p, "age"), "age_unit", s(p, "age_unit"), "doctor_action", act,
                "item_type", s(pr, "item_type"), "is_auto", s(pr, "is_auto"), "cf_apply_time", s(pr, "cf_apply_time"), "cf_id", s(pr, "cf_id"));
    }

    /** A record field: the prescription's record, else the visit's, else the patient's. */
    static String rf(JsonObject rec, JsonObject v, JsonObject p, String f) {
        return !s(rec, f).isEmpty() ? s(rec, f) : !s(v, f).isEmpty() ? s(v, f) : s(p, f);
    }

    /** check_records_info_init_lk: the whole-body YaoShiSFBean. */
    static JsonObject pharDetail(Req r, JsonObject pr, JsonObject rx) {
        Store st = r.store;
        JsonObject v = visit(st, s(rx, "check_in_id"));
        JsonObject p = person(st, v);
        JsonObject rec = rx.has("record") && rx.get("record").isJsonObject() ? rx.getAsJsonObject("record") : new JsonObject();
        boolean zy = "zy".equals(s(rx, "type"));
        JsonObject info = o("status", s(pr, "status"), "real_name", s(p, "real_name"), "sex", s(p, "sex"), "age", s(p, "age"), "age_unit", s(p, "age_unit"),
                "chief", rf(rec, v, p, "chief"), "diagnosis", rf(rec, v, p, "diagnosis"),
                "allergic_history", rf(rec, v, p, "allergic_history"), "medical_history", rf(rec, v, p, "medical_history"), "advice", s(rx, "advice"),
                "remark", s(rx, "remark"), "take_meds_point", s(rx, "take_meds_point"), "is_pregnant", s(rec, "is_pregnant"),
                "pregnant_status", s(rec, "pregnant_status"), "is_long_cf", "0", "long_cf_notice", "", "hospital_icon", "", "cp_type", cp(v));
        JsonObject data = o("yc_cf_img", rx.has("yc_cf_img") ? rx.get("yc_cf_img") : new JsonArray(), "yc_cf_remark", s(rec, "yc_cf_remark"),
                "yc_check_img", rx.has("yc_check_img") ? rx.get("yc_check_img") : new JsonArray(), "yc_check_remark", s(rec, "yc_check_remark"));
        JsonArray medList = new JsonArray();
        JsonArray zyList = new JsonArray();
        for (JsonObject m : RxRoutes.mx(rx)) {
            if (zy) zyList.add(herb(m.deepCopy()));
            else medList.add(o("med_name", s(m, "med_name"), "packing_spac", s(m, "spac"), "unit", s(m, "unit"), "usage", s(m, "usage"),
                    "frequency", s(m, "frequency"), "single_qty", s(m, "single_qty"), "single_unit", s(m, "single_unit"), "day_num", s(m, "day_num"),
                    "qty", s(m, "qty"), "med_classification", s(m, "med_classification")));
        }
        JsonObject zyMed = o("list", zyList, "qty", s(rx, "qty"), "usage", s(rx, "usage"), "frequency", s(rx, "frequency"),
                "qty_usage", s(rx, "qty_usage"), "technology", s(rx, "sign"), "show_risk_tip", "0");
        JsonArray sign = new JsonArray();
        for (com.google.gson.JsonElement e : RxRoutes.signData(st, rx)) sign.add(e);
        JsonArray btns = new JsonArray();
        int at = CHAIN.indexOf(s(pr, "status"));
        if (at >= 0 && at < CHAIN.size() - 1) {
            // btn_type "0" = reject; others pass to the next status, or (is_quick_sign "1") sign every role and finish
            btns.add(o("btn_type", "1", "btn_title", CHAIN.get(at + 1), "is_quick_sign", "0"));
            if (at + 1 < CHAIN.size() - 1) btns.add(o("btn_type", "1", "btn_title", CHAIN.get(CHAIN.size() - 1), "is_quick_sign", "1"));
            if (at == 0) btns.add(o("btn_type", "0", "btn_title", "不通过", "is_quick_sign", "0"));
        }
        JsonArray log = new JsonArray();
        for (JsonObject x : st.where("phar_logs", "his_records_id", s(pr, "id"))) log.add(o("time", s(x, "time"), "reson", s(x, "reason")));
        JsonObject under = st.byId("tenants", s(rx, "under_tenant_id"));
        JsonObject op = st.byId("operators", s(rx, "operator_id"));
        return o("status", "success", "encode", "200", "msg", "", "check_type", cp(v), "patient_number", s(v, "id"),
                "under_tenant_name", under == null ? pharName(st, s(rx, "phar_tenant_id")) : s(under, "name"), "operatorName", s(op, "name"),
                "info", info, "data", data, "med_list", medList, "zy_med_list", zyMed, "sign_config", sign, "button_process", btns, "check_log", log);
    }

    /** phar_exmaine_pres_save_second: moves the record along 待审核 -> 已审核 -> 已调配 -> 已完成 (or 不通过); answers the next record. */
    static Object pharDecision(Req r) {
        Store st = r.store;
        JsonObject rx = st.byId("prescriptions", r.p("pres_id"));
        if (rx == null) return Reply.fail("处方不存在");
        JsonObject pr = null;
        for (JsonObject x : st.where("phar_records", "cf_id", s(rx, "id"))) if (!"不通过".equals(s(x, "status")) && !"已完成".equals(s(x, "status"))) pr = x;
        if ("已作废".equals(s(rx, "status")) || "已取消".equals(s(rx, "status"))) {
            JsonObject out = nextRecord(st, s(rx, "tenant_id"), s(rx, "id"));
            out.addProperty("popup", "void");
            return out;
        }
        if (pr == null) return Reply.fail("该处方不在审方流程中");
        String docId = r.p("doc_id").isEmpty() ? s(r.doctor(), "id") : r.p("doc_id");
        int at = CHAIN.indexOf(s(pr, "status"));
        String reason;
        if (r.i("result_number", 1) == 0) {
            if (r.p("reason").trim().isEmpty()) return Reply.fail("请填写不通过原因");
            set(pr, "status", "不通过");
            set(rx, "status", "已驳回");
            set(rx, "faild_reason", r.p("reason"));
            set(visit(st, s(rx, "check_in_id")), "order_status", "不通过");
            st.insert("reject_records", o("cf_id", s(rx, "id"), "check_in_id", s(rx, "check_in_id"), "time", now(), "log_type", "phar_reject",
                    "log_type_cn", "药师驳回", "reason", r.p("reason"), "med_type", s(rx, "type"), "doctor_name", doctorName(st, docId)));
            reason = "不通过：" + r.p("reason");
        } else {
            String target = CHAIN.contains(r.p("btn_word")) && CHAIN.indexOf(r.p("btn_word")) > at ? r.p("btn_word") : CHAIN.get(Math.min(at + 1, CHAIN.size() - 1));
            for (JsonObject a : objs(arr(r.p("action_settings")))) {
                String who = !s(a, "auditor_id").isEmpty() ? s(a, "auditor_id") : s(a, "doctor_id");
                for (String[] role : ROLES) if (role[1].equals(s(a, "action")) && !who.isEmpty()) set(rx, role[2], who);
            }
            int to = CHAIN.indexOf(target);
            for (int i = at + 1; i <= to && i <= ROLES.length; i++) if (s(rx, ROLES[i - 1][2]).isEmpty()) set(rx, ROLES[i - 1][2], docId);
            set(pr, "status", target);
            if (CHAIN.indexOf(target) >= CHAIN.indexOf("已调配") && !"1".equals(s(rx, "dispensed"))) dispense(st, rx);
            if ("已完成".equals(target)) {
                set(rx, "status", "已完成");
                JsonObject v = visit(st, s(rx, "check_in_id"));
                boolean allDone = true;
                for (JsonObject o : RxRoutes.ofVisit(st, s(rx, "check_in_id"), null)) if (!"已完成".equals(s(o, "status")) && !"已作废".equals(s(o, "status"))) allDone = false;
                if (allDone && !"待付款".equals(s(v, "order_status"))) set(v, "order_status", "已完成");
            }
            reason = target;
        }
        st.insert("phar_logs", o("his_records_id", s(pr, "id"), "time", now(), "reason", doctorName(st, docId) + " " + reason));
        return nextRecord(st, s(pr, "tenant_id"), s(rx, "id"));
    }

    /** The oldest record waiting in the pharmacist queue of the organisation (no ids when none: the app then just closes). */
    static JsonObject nextRecord(Store st, String tenantId, String exceptCf) {
        JsonObject nx = null;
        for (JsonObject x : st.where("phar_records", "status", "待审核"))
            if (s(x, "tenant_id").equals(tenantId) && !s(x, "cf_id").equals(exceptCf) && (nx == null || s(x, "cf_apply_time").compareTo(s(nx, "cf_apply_time")) < 0)) nx = x;
        return nx == null ? new JsonObject() : o("check_in_id", s(nx, "check_in_id"), "his_records_id", s(nx, "id"), "item_type", s(nx, "item_type"), "cf_id", s(nx, "cf_id"));
    }
}
