/* Stand-in for the DoctorEyes app's server: bootstrap/system endpoints, notices, files and logs. */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.backend.Reply;
import stub.backend.Server;
import stub.backend.Store;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.backend.Store.s;

/** Version check, ID-card and address parsing, banners, home icons per role, reject phrases, notices, uploads. */
public final class SystemRoutes {
    private SystemRoutes() { }

    /** {birthday, sex, age} of a valid 18-digit ID number (checksum verified), or null. */
    static String[] idCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return null;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return null;
        LocalDate b;
        try { b = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE); } catch (RuntimeException e) { return null; }
        if (b.isAfter(LocalDate.now())) return null;
        return new String[]{b.toString(), (id.charAt(16) - '0') % 2 == 1 ? "男" : "女", String.valueOf(Period.between(b, LocalDate.now()).getYears())};
    }

    /** Splits "name phone province city area detail" (any order of name/phone, separators optional). */
    static Map<String, Object> parseAddress(Store db, String text) {
        Map<String, Object> o = new LinkedHashMap<>();
        String t = text.replaceAll("[,，;；:：]", " ").trim();
        Matcher m = Pattern.compile("1\\d{10}").matcher(t);
        String phone = "";
        if (m.find()) { phone = m.group(); t = (t.substring(0, m.start()) + " " + t.substring(m.end())).trim(); }
        JsonObject[] found = new JsonObject[3];
        String parent = "0";
        for (int level = 1; level <= 3; level++) {
            JsonObject best = null;
            int at = -1, len = 0;
            for (JsonObject r : db.where("regions", "parent_id", parent)) {
                for (String n : new String[]{s(r, "name"), s(r, "name").replaceAll("(省|市|区|县|自治区|特别行政区)$", "")}) {
                    int i = n.length() >= 2 ? t.indexOf(n) : -1;
                    if (i >= 0 && (best == null || n.length() > len)) { best = r; at = i; len = n.length(); }
                }
            }
            if (best == null) {
                // a city-level name given without its province (e.g. 北京 for 北京市/北京市)
                List<JsonObject> kids = db.where("regions", "parent_id", parent);
                if (level == 2 && kids.size() == 1) { found[1] = kids.get(0); parent = s(kids.get(0), "id"); continue; }
                break;
            }
            String n = t.substring(at, at + len);
            // strip the name, and the full name when the short one matched
            t = (t.substring(0, at) + " " + t.substring(at + len).replaceFirst("^(省|市|区|县)", "")).trim();
            if (level == 2 && found[0] != null && s(found[0], "name").startsWith(n)) t = t.replaceFirst(Pattern.quote(n), "");
            found[level - 1] = best;
            parent = s(best, "id");
        }
        String[] parts = t.trim().split("\\s+");
        String name = "";
        StringBuilder detail = new StringBuilder();
        for (String p : parts) {
            if (name.isEmpty() && p.matches("[\\u4e00-\\u9fa5A-Za-z·]{2,5}") && !p.matches(".*(路|街|号|村|镇|楼|室|巷|道|弄|苑|园).*")) name = p;
            else detail.append(p);
        }
        o.put("receiver", name);
        o.put("phone", phone);
        String[] keys = {"province", "city", "area"};
        for (int i = 0; i < 3; i++) {
            o.put(keys[i] + "_id", s(found[i], "id"));
            o.put(keys[i], s(found[i], "name"));
        }
        o.put("address", detail.toString());
        return o;
    }

    public static void register(Server srv) {
        Store db = srv.store();
        srv.onOpen("api_app/api_system/check_version", r -> {
            JsonObject latest = null;
            for (JsonObject v : db.all("app_versions"))
                if (latest == null || Integer.parseInt(s(v, "v_num")) > Integer.parseInt(s(latest, "v_num"))) latest = v;
            boolean isLatest = latest == null || r.i("v_num", 0) >= Integer.parseInt(s(latest, "v_num"));
            return Map.of("is_latest", isLatest ? "1" : "0", "url", isLatest ? "" : s(latest, "url"));
        });
        srv.on("api_app/api_system/idcard_parsing", r -> {
            String[] p = idCard(r.p("idcard").trim());
            if (p == null) return Reply.fail("身份证号码有误");
            return Map.of("birthday", p[0], "sex", p[1], "age", p[2]);
        });
        srv.on("api_app/api_system/get_provinces", r -> regions(db, "0"));
        srv.on("api_app/api_system/get_citys", r -> regions(db, r.p("province_id")));
        srv.on("api_app/api_system/get_areas", r -> regions(db, r.p("city_id")));
        srv.on("api_app/api_address/address_conver", r -> {
            if (r.p("address").trim().isEmpty()) return Reply.fail("请输入地址");
            return parseAddress(db, r.p("address"));
        });
        srv.on("api_app/api_his_sys/get_banner", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject b : db.all("banners")) out.add(Map.of("img_path", r.url(s(b, "img_path")), "url", s(b, "url")));
            return out;
        });
        srv.on("api_app/api_mine/doc_index_function_icon", r -> {
            JsonObject d = r.p("doc_id").isEmpty() ? r.doctor() : db.byId("doctors", r.p("doc_id"));
            JsonObject op = d == null ? null : db.byId("operators", s(d, "operator_id"));
            String role = s(op, "identity");
            if ("doctor".equals(role) && "phar".equals(s(d, "doc_type"))) role = "phar";
            List<Object> out = new ArrayList<>();
            for (JsonObject i : db.where("home_icons", "identity", role)) out.add(Map.of("fun_name", s(i, "fun_name")));
            return out;
        });
        srv.on("api_app/api_cue_word/get_doctor_reject_words", r -> words(db, "doctor_reject"));
        srv.on("api_app/api_cue_word/get_phar_reject_words", r -> words(db, "phar_reject"));
        srv.on("api_app/api_doctor_message/get_message_notice_detail_arr", r -> {
            String doc = r.p("doctor_id").isEmpty() ? s(r.doctor(), "id") : r.p("doctor_id");
            JsonArray unread = new JsonArray(), read = new JsonArray(), force = new JsonArray();
            for (JsonObject n : db.all("notices")) {
                boolean isRead = false;
                for (JsonObject x : db.where("notice_reads", "details_id", s(n, "id"))) isRead |= doc.equals(s(x, "doctor_id"));
                (isRead ? read : unread).add(s(n, "id"));
                if (!isRead && "1".equals(s(n, "force"))) force.add(s(n, "id"));
            }
            JsonObject o = new JsonObject();
            o.add("not_read_list", unread);
            o.add("read_list", read);
            o.add("force", force);
            return o;
        });
        srv.on("api_app/api_doctor_message/get_doctor_message_notice_info", r -> {
            JsonObject n = db.byId("notices", r.p("details_id"));
            if (n == null) return Reply.fail("通知不存在");
            return Map.of("title", s(n, "title"), "content", s(n, "content"), "creat_time", s(n, "creat_time"));
        });
        srv.on("api_app/api_doctor_message/mark_message_as_read", r -> {
            if (db.byId("notices", r.p("details_id")) == null) return Reply.fail("通知不存在");
            String doc = s(r.doctor(), "id");
            for (JsonObject x : db.where("notice_reads", "details_id", r.p("details_id"))) if (doc.equals(s(x, "doctor_id"))) return Reply.ok(null);
            JsonObject x = new JsonObject();
            x.addProperty("details_id", r.p("details_id"));
            x.addProperty("doctor_id", doc);
            db.insert("notice_reads", x);
            return Reply.ok(null, "已读");
        });
        srv.on("api_app/api_system/upload_img", r -> {
            String folder = r.p("path").isEmpty() ? "app" : r.p("path");
            String url = r.saveBase64("image", folder);
            return url == null ? Reply.fail("图片数据为空或格式错误") : Reply.ok(url, "上传成功");
        });
        srv.on("api_app/api_system/upload_txt_lk", r -> {
            String url = r.saveBase64("file", "log");
            return url == null ? Reply.fail("文件为空") : Reply.ok(Map.of("url", url), "上传成功");
        });
        srv.on("api_app/api_system/upload_apptxt_log_lk", r -> {
            if (r.p("file_url").isEmpty()) return Reply.fail("文件地址为空");
            JsonObject x = new JsonObject();
            x.addProperty("file_url", r.p("file_url"));
            x.addProperty("date", r.p("date"));
            x.addProperty("operator_id", r.p("operator_id").isEmpty() ? s(r.op(), "id") : r.p("operator_id"));
            x.addProperty("time", PatientRoutes.now());
            db.insert("app_logs", x);
            return Reply.ok(null, "上传成功");
        });
    }

    /** The regions under a parent id ("0" for the provinces) as {region_id, region_name}. */
    private static List<Object> regions(Store db, String parentId) {
        List<Object> out = new ArrayList<>();
        for (JsonObject g : db.where("regions", "parent_id", parentId))
            out.add(Map.of("region_id", s(g, "id"), "region_name", s(g, "name")));
        return out;
    }

    private static List<String> words(Store db, String group) {
        List<String> out = new ArrayList<>();
        for (JsonObject w : db.where("dicts", "group", group)) out.add(s(w, "dict_name"));
        return out;
    }
}
