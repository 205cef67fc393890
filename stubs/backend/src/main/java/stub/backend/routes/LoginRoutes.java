/* Stand-in for the DoctorEyes app's server: login, device binding, account. */
package stub.backend.routes;

import com.google.gson.JsonObject;
import stub.backend.Reply;
import stub.backend.Req;
import stub.backend.Server;
import stub.backend.Store;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import static stub.backend.Store.s;

/** SMS codes, doctor_login/login (sessions bound to phone_id, licence end date), init_settings, binding, passwords. */
public final class LoginRoutes {
    private LoginRoutes() { }

    public static void register(Server srv) {
        Store db = srv.store();
        srv.onOpen("api_app/api_login/send_sms_code_sign", r -> {
            String tel = plainTel(r.p("tel"));
            if (!tel.matches("1\\d{10}")) return Reply.fail("手机号格式错误");
            if (db.first("operators", "tel", tel) == null) return Reply.fail("账号不存在");
            db.newSmsCode(tel);
            return Reply.raw(Map.of("status", "success", "encode", "200", "msg", "验证码已发送"));
        });
        srv.onOpen("api_app/api_login/doctor_login", r -> login(srv, r, true));
        srv.onOpen("api_app/api_login/login", r -> login(srv, r, false));
        srv.on("api_app/api_login/init_settings", r -> initSettings(r));
        srv.on("api_app/api_login/check_is_bind", r -> {
            JsonObject op = r.op(), doc = r.doctor();
            boolean bound = r.p("phone_id").isEmpty() || r.p("phone_id").equals(s(r.session, "phone_id"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("identity", s(op, "identity"));
            info.put("doctor_is_check", s(doc, "doctor_is_check"));
            info.put("internet_fast_check", s(doc, "internet_fast_check"));
            info.put("is_show_trade_import", s(doc, "is_show_trade_import"));
            info.put("signature_status", s(op, "signature_status"));
            info.put("status", s(doc, "status"));
            info.put("face_recognition_logo", s(doc, "face_recognition_logo"));
            info.put("face_recognition_photos", s(doc, "face_recognition_photos"));
            info.put("operator", Map.of("name", s(op, "name")));
            return Reply.ok(bound ? "1" : "0").with("data_info", bound ? info : Map.of()).with("input_pw_is_strong", weak(op));
        });
        srv.on("api_app/api_login/del_bind", r -> {
            db.dropSession(r.token);
            if (!r.p("phone_id").isEmpty()) db.dropSessions("phone_id", r.p("phone_id"));
            return Reply.ok(null, "已退出登录");
        });
        srv.on("api_app/api_doctors/cancel_account", r -> {
            JsonObject op = r.op();
            op.addProperty("account_status", "0");
            db.dropSessions("operator_id", s(op, "id"));
            return Reply.ok(Map.of("account", s(op, "tel")), "账号已注销");
        });
        srv.onOpen("api_app/api_login/change_password", r -> {
            JsonObject op = db.first("operators", "tel", r.p("account"));
            return setPassword(op, r.p("password"), r.p("new_password"));
        });
        srv.on("api_app/api_login/pw_edit", r -> {
            JsonObject op = r.op();
            if (!r.p("operator_id").isEmpty() && !r.p("operator_id").equals(s(op, "id"))) return Reply.fail("无权修改该账号");
            return setPassword(op, r.p("password"), r.p("new_password"));
        });
    }

    /** doctor_login (token in data) and the legacy login (LoginResp in data, flags on top). */
    private static Reply login(Server srv, Req r, boolean doctorLogin) {
        Store db = srv.store();
        String tel = r.p("tel").trim(), code = r.p("sms_code").trim(), pw = r.p("password");
        if (tel.isEmpty()) return Reply.fail("请输入账号");
        JsonObject op = db.first("operators", "tel", tel);
        if (op == null || "0".equals(s(op, "account_status"))) return Reply.fail("账号不存在");
        if (!code.isEmpty()) {
            if (!code.equals(db.smsCode(tel))) return Reply.fail("验证码错误或已失效");
        } else if (pw.isEmpty()) {
            return Reply.fail("请输入密码");
        } else if (!Store.hash(pw).equals(s(op, "password_hash"))) {
            return Reply.fail("账号或密码错误");
        }
        if (Server.expired(db.byId("tenants", s(op, "tenant_id")))) return Reply.fail(Server.EXPIRED_MSG);
        String phone = r.p("phone_id"), opId = s(op, "id");
        boolean hadToken = db.session(r.token) != null;
        boolean elsewhere = false;
        for (JsonObject ss : db.sessions())
            if (opId.equals(s(ss, "operator_id")) && !phone.equals(s(ss, "phone_id"))) elsewhere = true;
        if (doctorLogin && elsewhere && !"1".equals(r.p("re_login")))
            return Reply.fail("400", "该账号已在其他设备登录，继续登录将使其他设备下线");
        // the code is used up by a login that goes through, not by the "continue?" question (the app re-sends it)
        if (!code.isEmpty()) db.useSmsCode(tel, code);
        db.dropSessions("operator_id", opId);
        if (!phone.isEmpty()) db.dropSessions("phone_id", phone);
        JsonObject session = db.newSession(opId, phone);
        String strong = weak(op);
        if (doctorLogin) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", s(session, "token"));
            data.put("input_pw_is_strong", strong);
            return Reply.ok(data, "登录成功");
        }
        // legacy login: the app keeps sending the token it had, so that token now belongs to this account too
        if (hadToken) db.bind(r.token, opId, phone);
        JsonObject doc = db.byId("doctors", s(op, "doctor_id")), tenant = db.byId("tenants", s(op, "tenant_id"));
        JsonObject resp = new JsonObject();
        resp.addProperty("id", opId);
        resp.addProperty("username", s(op, "username"));
        resp.addProperty("name", s(op, "name"));
        resp.addProperty("tenant_id", s(op, "tenant_id"));
        resp.addProperty("doctor_id", s(op, "doctor_id"));
        resp.addProperty("headimg", s(doc, "head_img"));
        resp.addProperty("status", s(doc, "status"));
        resp.addProperty("signature_status", s(op, "signature_status"));
        resp.addProperty("face_recognition_logo", s(doc, "face_recognition_logo"));
        resp.addProperty("face_recognition_photos", s(doc, "face_recognition_photos"));
        resp.add("address", address(tenant));
        for (String k : new String[]{"is_dtp", "idcard_is_must", "is_display_address"}) resp.addProperty(k, s(tenant, k));
        resp.addProperty("check_status", s(doc, "check_status"));
        resp.addProperty("phone_id", phone);
        resp.addProperty("from_app", r.p("from_app"));
        resp.addProperty("token", s(session, "token"));
        return Reply.ok(resp, "登录成功").with("identity", s(op, "identity")).with("med_type", s(doc, "med_type"))
                .with("doctor_is_check", s(doc, "doctor_is_check")).with("is_show_trade_import", s(doc, "is_show_trade_import"))
                .with("internet_fast_check", s(doc, "internet_fast_check")).with("recommend_pres_show_all", s(doc, "recommend_pres_show_all"))
                .with("under_tenant_id", s(op, "under_tenant_id")).with("input_pw_is_strong", strong);
    }

    private static Object initSettings(Req r) {
        JsonObject op = r.op(), doc = r.doctor(), tenant = r.tenant();
        JsonObject os = new JsonObject();
        os.addProperty("operator_id", s(op, "id"));
        for (String k : new String[]{"username", "name", "identity", "tenant_id", "under_tenant_id", "signature_status"}) os.addProperty(k, s(op, k));
        JsonObject ds = new JsonObject();
        ds.addProperty("doctor_id", s(doc, "id"));
        ds.addProperty("headimg", s(doc, "head_img"));
        for (String k : new String[]{"status", "med_type", "doctor_is_check", "is_show_trade", "is_show_trade_import", "internet_fast_check",
                "my_scheduling_button", "recommend_pres_show_all", "display_charging_details", "face_recognition_logo",
                "face_recognition_photos", "internet_hospital_doctor", "alarm_notice"}) ds.addProperty(k, s(doc, k));
        JsonObject ts = new JsonObject();
        ts.add("tenant_address", address(tenant));
        String end = s(tenant, "end_time");
        ts.addProperty("end_time", end);
        ts.addProperty("expire_day", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end.substring(0, 10))))));
        for (String k : new String[]{"is_display_address", "idcard_is_must", "is_dtp"}) ts.addProperty(k, s(tenant, k));
        JsonObject data = new JsonObject();
        data.add("operator_settings", os);
        data.add("doctor_settings", ds);
        data.add("tenant_settings", ts);
        return data;
    }

    static JsonObject address(JsonObject t) {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"province", "province_id", "city", "city_id", "area", "area_id", "detail_address"}) a.addProperty(k, s(t, k));
        return a;
    }

    private static Reply setPassword(JsonObject op, String old, String neu) {
        if (op == null) return Reply.fail("账号不存在");
        if (!Store.hash(old).equals(s(op, "password_hash"))) return Reply.fail("原密码错误");
        if (neu.length() < 6) return Reply.fail("新密码至少6位");
        op.addProperty("password_hash", Store.hash(neu));
        op.addProperty("pw_strong", strong(neu) ? "1" : "0");
        return Reply.ok(null, "密码修改成功");
    }

    /** input_pw_is_strong as the app reads it: "1" makes Home ask for a safer password (HomeFragment). */
    static String weak(JsonObject op) {
        return "1".equals(s(op, "pw_strong")) ? "0" : "1";
    }

    /** At least 8 characters with letters and digits. */
    static boolean strong(String pw) {
        return pw.length() >= 8 && pw.matches(".*[A-Za-z].*") && pw.matches(".*\\d.*");
    }

    /**
     * The phone number of send_sms_code_sign's tel: plain digits, or encoded by the app (AES/ECB with the app's
     * CustomEncryptUtils key, Base64), or plain Base64.
     */
    static String plainTel(String tel) {
        String t = tel.trim();
        if (t.matches("\\d{11}")) return t;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_16_BYTE_KEY".getBytes(StandardCharsets.UTF_8), "AES"));
            String p = new String(c.doFinal(Base64.getMimeDecoder().decode(t)), StandardCharsets.UTF_8);
            if (p.matches("\\d{11}")) return p;
        } catch (Exception ignored) { }
        try {
            String p = new String(Base64.getMimeDecoder().decode(t), StandardCharsets.UTF_8);
            if (p.matches("\\d{11}")) return p;
        } catch (IllegalArgumentException ignored) { }
        return t;
    }
}
