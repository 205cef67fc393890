/* Stand-in for the DoctorEyes app's server: doctor profile, certification, signature, preferences. */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import stub.backend.Reply;
import stub.backend.Req;
import stub.backend.Server;
import stub.backend.Shapes;
import stub.backend.Store;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stub.backend.Store.s;

/** Doctor rows (table doctors) read and updated by the profile, certification, QR, advice and limit screens. */
public final class ProfileRoutes {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] CERT_IMGS = {"id_card_img_pos", "id_card_img_back", "doc_cert_img_pos", "doc_cert_img_back",
            "doc_pro_img_1", "doc_prac_img_1", "doc_prac_img_2", "digital_sign", "phar_cert_img_1", "phar_cert_img_2"};

    private ProfileRoutes() { }

    /** The doctor named by the field (defaults to the caller's own doctor). */
    static JsonObject doc(Req r, String field) {
        String id = r.p(field);
        JsonObject d = id.isEmpty() ? null : r.store.byId("doctors", id);
        return d != null ? d : r.doctor();
    }

    public static void register(Server srv) {
        Store db = srv.store();
        srv.on("api_app/api_doctors/doctor_info", r -> {
            JsonObject d = doc(r, "doctor_id");
            JsonObject o = Shapes.pick("DoctorResp", d);
            o.addProperty("number", String.valueOf(db.where("visits", "doctor_id", s(d, "id")).size()));
            JsonObject income = d == null ? null : VisitRoutes.hookObj(srv, "doctor_income", d);
            if (income != null && income.size() == 0) income = null;
            o.addProperty("profit", income == null ? "0.00" : s(income, "profit"));
            o.addProperty("pre_profit", income == null ? "0.00" : s(income, "pre_profit"));
            return o;
        });
        srv.on("api_app/api_mine/save_doctor", r -> {
            JsonObject op = r.store.byId("operators", r.p("operator_id"));
            JsonObject d = op == null ? r.doctor() : r.store.byId("doctors", s(op, "doctor_id"));
            for (String k : new String[]{"name", "tel", "sex", "age", "birthday", "introduce", "expert_in", "head_img", "id_card", "face_recognition_photos"})
                if (r.has(k)) d.addProperty(k, r.p(k));
            // the form sends the address as live_address and reads it back as address (doctor_info)
            if (r.has("live_address")) d.addProperty("address", r.p("live_address"));
            if (r.has("name")) r.op().addProperty("name", r.p("name"));
            return Reply.ok(null, "保存成功");
        });
        srv.on("api_app/api_doctors/attestation_doctors", r -> {
            JsonObject d = doc(r, "doctors_id");
            return Map.of("status", s(d, "status"), "idc_status", s(d, "idc_status"), "doctor_is_check", s(d, "doctor_is_check"), "reject_cause", s(d, "reject_cause"));
        });
        srv.on("api_app/api_mine/update_doc_type", r -> {
            String t = r.p("doc_type");
            if (!t.equals("pres_doc") && !t.equals("phar")) return Reply.fail("类型错误");
            doc(r, "doctor_id").addProperty("doc_type", t);
            return Reply.ok(null, "设置成功");
        });
        srv.on("api_app/api_doctors/doc_img_initialize", r -> Shapes.pick("DocImgInitResp", doc(r, "doctor_id")));
        srv.on("api_app/api_mine/doctor_sub_cert", r -> {
            JsonObject d = doc(r, "doctor_id");
            for (String k : CERT_IMGS) if (r.has(k)) d.addProperty(k, r.p(k));
            d.addProperty("status", "待审批");
            d.addProperty("reject_cause", "");
            return Reply.ok(null, "提交成功，请等待审核");
        });
        srv.on("api_app/api_doctors/get_doc_digital_sign", r -> s(doc(r, "doctor_id"), "digital_sign"));
        stub.backend.Route sign = r -> {
            if (r.p("digital_sign").isEmpty()) return Reply.fail("请先签名");
            JsonObject d = doc(r, "doctor_id");
            d.addProperty("digital_sign", r.p("digital_sign"));
            JsonObject op = db.byId("operators", s(d, "operator_id"));
            if (op != null) op.addProperty("signature_status", "1");
            return Reply.ok(null, "保存成功");
        };
        srv.on("api_app/api_doctors/update_doc_digital_sign", sign::handle);
        srv.on("api_app/api_mine/dy_upload_digital_sign", sign::handle);
        srv.on("api_app/api_check_in/get_doc_sign_zjy", r -> {
            JsonObject d = doc(r, "doctor_id");
            String pid = s(d, "photo_rx_phar_tenant_id");
            JsonObject ph = db.byId("pharmacies", pid);
            if (ph == null && !db.all("pharmacies").isEmpty()) ph = db.all("pharmacies").get(0);
            return Map.of("sign", s(ph, "sign"), "phar_tenant_id", s(ph, "id"), "phar_tenant_name", s(ph, "tenant_name"), "tel", s(d, "tel"));
        });
        srv.on("api_app/api_check_in/get_doc_info", r -> {
            JsonObject d = doc(r, "doc_name");
            if (d == null || !s(d, "id").equals(r.p("doc_name"))) {
                JsonObject byName = db.first("doctors", "name", r.p("doc_name"));
                if (byName != null) d = byName;
            }
            return Map.of("doctor_name", s(d, "name"), "professional", s(d, "professional"), "honor", s(d, "honor"),
                    "learning", s(d, "learning"), "resume", s(d, "resume"), "pic", s(d, "head_img"));
        });
        srv.on("api_app/api_doctors/get_doc_evaluate", r -> {
            Map<String, Map<String, Integer>> groups = new LinkedHashMap<>();
            for (JsonObject e : db.where("evaluations", "doctor_id", s(doc(r, "doctor_id"), "id")))
                groups.computeIfAbsent(s(e, "category"), k -> new LinkedHashMap<>()).merge(s(e, "tag"), 1, Integer::sum);
            List<Object> out = new ArrayList<>();
            groups.forEach((title, tags) -> {
                List<Object> mx = new ArrayList<>();
                tags.forEach((t, n) -> mx.add(Map.of("title", t, "count", String.valueOf(n))));
                out.add(Map.of("title", title, "mx", mx));
            });
            return out;
        });
        srv.on("api_app/api_doctors/return_qrcode_lk", r -> qr(r, s(doc(r, "doctor_id"), "id"), r.p("tenant_id"), "1".equals(r.p("reset"))));
        // the store's code: StoreQRCodeActivity loads qrcode_url as the picture
        srv.on("api_app/api_mine/generate_internet_qrcode", r -> {
            Object q = qr(r, s(r.doctor(), "id"), r.p("tenant_id"), false);
            if (!(q instanceof Map)) return q;
            Map<?, ?> m = (Map<?, ?>) q;
            return Map.of("qrcode", m.get("qrcode"), "qrcode_url", m.get("qrcode"), "tenant_name", m.get("tenant_name"));
        });
        srv.on("api_app/api_doctors/init_doctor_practice_clinic_list", r -> {
            JsonObject d = doc(r, "doctor_id");
            JsonArray clinics = new JsonArray();
            JsonArray ids = d.has("tenant_ids") ? d.getAsJsonArray("tenant_ids") : new JsonArray();
            for (JsonElement id : ids) {
                JsonObject t = db.byId("tenants", id.getAsString());
                if (t == null) continue;
                JsonObject c = new JsonObject();
                c.addProperty("tenant_id", s(t, "id"));
                c.addProperty("tenant_name", s(t, "name"));
                c.addProperty("selected", clinics.size() == 0);
                c.addProperty("is_internet", "1".equals(s(t, "is_internet")));
                clinics.add(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("btn_status", clinics.size() > 1);
            o.add("clinic", clinics);
            return o;
        });
        srv.on("api_app/api_doctors/get_doctor_list", r -> Map.of("list", doctorsOf(db, r.p("tenant_id"), null)));
        srv.on("api_app/api_doctors/get_zy_doctor_list", r -> {
            JsonObject store = db.byId("tenants", r.p("under_tenant_id"));
            return r.page(doctorsOf(db, store == null ? "" : s(store, "p_tenant_id"), "1"));
        });
        srv.on("api_app/api_doctors/get_doctor_list_second", r -> r.page(doctorsOf(db, r.p("p_tenant_id").isEmpty() ? r.p("tenant_id") : r.p("p_tenant_id"), null)));
        srv.on("api_app/api_tenants/get_personal_advice", r -> Shapes.fillAll("DoctorAdviceBean", db.where("advice", "operator_id", opId(r))));
        srv.on("api_app/api_tenants/edit_personal_advice", r -> {
            String op = opId(r);
            for (JsonObject a : db.where("advice", "operator_id", op)) db.remove("advice", s(a, "id"));
            JsonArray list = r.p("setting_value").isEmpty() ? new JsonArray() : JsonParser.parseString(r.p("setting_value")).getAsJsonArray();
            JsonArray out = new JsonArray();
            for (JsonElement e : list) {
                JsonObject a = new JsonObject();
                a.addProperty("operator_id", op);
                a.addProperty("name", s(e.getAsJsonObject(), "name"));
                a.addProperty("is_default", s(e.getAsJsonObject(), "is_default").isEmpty() ? "0" : s(e.getAsJsonObject(), "is_default"));
                out.add(Shapes.pick("DoctorAdviceBean", db.insert("advice", a)));
            }
            return Reply.ok(out, "保存成功");
        });
        srv.on("api_app/api_tenants/set_default_personal_advice", r -> {
            for (JsonObject a : db.where("advice", "operator_id", opId(r)))
                a.addProperty("is_default", !r.p("advice_default").isEmpty() && r.p("advice_default").equals(s(a, "name")) ? "1" : "0");
            return Reply.ok(null, "设置成功");
        });
        srv.on("api_app/api_check_in/save_doctor_records_setting_lk", r -> {
            JsonObject d = doc(r, "doctor_id");
            for (String k : new String[]{"is_xy", "is_zy", "xy_checked_names", "zy_checked_names"}) d.addProperty("records_" + k, r.p(k));
            return Reply.ok(null, "保存成功");
        });
        srv.on("api_app/api_doctors/doc_setting_package_spac_info", r -> Map.of("package_spac", s(opDoc(r), "package_spac")));
        srv.on("api_app/api_doctors/doc_setting_package_spac_update", r -> {
            String v = r.p("package_spac_num").trim();
            if (!v.matches("\\d+(ml)?")) return Reply.fail("请输入正确的包装规格");
            opDoc(r).addProperty("package_spac", v.endsWith("ml") ? v : v + "ml");
            return Reply.ok(null, "保存成功");
        });
        srv.on("api_app/api_doctors/check_number_info", r -> Shapes.pick("JzNumsBean", doc(r, "doctor_id")));
        srv.on("api_app/api_doctors/save_check_number", r -> {
            // JzNumSetActivity sends empty fields on purpose and reads them as 0 (a total of 0 sets no cap on the sum)
            java.util.function.ToIntFunction<String> n = k -> r.p(k).trim().isEmpty() ? 0 : r.i(k, -1);
            int total = n.applyAsInt("total_number"), video = n.applyAsInt("video_number"), chat = n.applyAsInt("chat_number");
            if (total < 0 || video < 0 || chat < 0) return Reply.fail("请输入接诊人数");
            if (total > 0 && video + chat > total) return Reply.fail("视频与图文接诊人数之和不能超过总接诊人数");
            JsonObject d = doc(r, "doctor_id");
            d.addProperty("total_number", String.valueOf(total));
            d.addProperty("video_number", String.valueOf(video));
            d.addProperty("chat_number", String.valueOf(chat));
            return Reply.ok(null, "保存成功");
        });
        srv.on("api_app/api_doctors/save_check_status", r -> {
            String st = r.p("check_status");
            doc(r, "doctor_id").addProperty("check_status", st);
            return Reply.ok(null, "1".equals(st) ? "已开启在线问诊" : "已关闭在线问诊");
        });
        srv.on("api_app/api_doctors/get_current_sch", r -> {
            JsonObject d = doc(r, "doctor_id");
            boolean onDuty = onDuty(srv, d);
            return Map.of("is_use_rest", onDuty && restLeft(d) == 0 ? "1" : "0");
        });
        srv.on("api_app/api_doctors/temp_rest", r -> {
            JsonObject d = doc(r, "doctor_id");
            if (restLeft(d) > 0) return Reply.fail("您已在暂停中");
            if (!onDuty(srv, d)) return Reply.fail("当前不在排班时间内，无法暂停");
            LocalDateTime now = LocalDateTime.now(), end = now.plusMinutes(30);
            d.addProperty("rest_start", now.format(TS));
            d.addProperty("rest_end", end.format(TS));
            Object waiting = srv.call("waiting_reviews", d, 0);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("doctor_id", s(d, "id"));
            o.put("start_time", now.format(TS));
            o.put("end_time", end.format(TS));
            o.put("rest_second", String.valueOf(restLeft(d)));
            o.put("wait_count", String.valueOf(waiting));
            return o;
        });
    }

    /** Whether the doctor is on duty now (ScheduleRoutes' "on_duty" hook; true without one). */
    static boolean onDuty(Server srv, JsonObject d) {
        String v = String.valueOf(srv.call("on_duty", d, Boolean.TRUE));
        return v.equals("true") || v.equals("1");
    }

    /** Seconds of a pause (temp_rest) still to run. */
    static long restLeft(JsonObject d) {
        if (s(d, "rest_end").isEmpty()) return 0;
        long left = java.time.Duration.between(LocalDateTime.now(), LocalDateTime.parse(s(d, "rest_end"), TS)).getSeconds();
        return Math.max(0, left);
    }

    private static String opId(Req r) { return r.p("operator_id").isEmpty() ? s(r.op(), "id") : r.p("operator_id"); }

    private static JsonObject opDoc(Req r) {
        JsonObject op = r.store.byId("operators", opId(r));
        JsonObject d = op == null ? null : r.store.byId("doctors", s(op, "doctor_id"));
        return d == null ? r.doctor() : d;
    }

    /** Doctors practising at the tenant (prescribing ones; with medType also by med_type) as DoctorInfoBean. */
    static List<JsonObject> doctorsOf(Store db, String tenantId, String medType) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject t = db.byId("tenants", tenantId);
        for (JsonObject d : db.all("doctors")) {
            if (!d.has("tenant_ids") || !d.getAsJsonArray("tenant_ids").toString().contains("\"" + tenantId + "\"")) continue;
            if (!"pres_doc".equals(s(d, "doc_type")) || !"已认证".equals(s(d, "status"))) continue;
            JsonObject op = db.byId("operators", s(d, "operator_id"));
            if (op == null || !"doctor".equals(s(op, "identity"))) continue;
            if (medType != null && !medType.equals(s(d, "med_type"))) continue;
            JsonObject o = Shapes.pick("DoctorInfoBean", d);
            o.addProperty("doctor_id", s(d, "id"));
            o.addProperty("tenant_name", s(t, "name"));
            o.addProperty("doctor_status", "1".equals(s(d, "check_status")) && restLeft(d) == 0 ? "在线" : "离线");
            o.addProperty("check_in_status", s(d, "check_status"));
            o.addProperty("count", String.valueOf(db.where("visits", "doctor_id", s(d, "id")).size()));
            o.addProperty("check_type", "图文,视频");
            out.add(o);
        }
        return out;
    }

    /** The invitation QR of (doctor, tenant): a stored code, regenerated on reset; image = the link as a QR code. */
    private static Object qr(Req r, String doctorId, String tenantId, boolean reset) throws Exception {
        Store db = r.store;
        JsonObject t = db.byId("tenants", tenantId);
        if (t == null) return Reply.fail("诊所不存在");
        JsonObject q = null;
        for (JsonObject x : db.where("qrcodes", "doctor_id", doctorId)) if (tenantId.equals(s(x, "tenant_id"))) q = x;
        if (q == null || reset) {
            if (q != null) db.remove("qrcodes", s(q, "id"));
            q = new JsonObject();
            q.addProperty("doctor_id", doctorId);
            q.addProperty("tenant_id", tenantId);
            q.addProperty("code", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            String link = r.url("invite?doctor_id=" + doctorId + "&tenant_id=" + tenantId + "&code=" + s(q, "code"));
            q.addProperty("qrcode_url", link);
            q.addProperty("qrcode", r.url(db.saveFile("qrcode", png(link), "png")));
            db.insert("qrcodes", q);
        }
        return Map.of("qrcode", s(q, "qrcode"), "qrcode_url", s(q, "qrcode_url"), "tenant_name", s(t, "name"));
    }

    /** The link as a QR code, a PNG picture. */
    static byte[] png(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240, Map.of(EncodeHintType.MARGIN, 2));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
