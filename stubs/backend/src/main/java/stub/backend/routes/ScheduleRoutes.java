/* Stand-in for the DoctorEyes app's server: scheduling (排班) and clock-in (contract 5.13). */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.backend.Reply;
import stub.backend.Server;
import stub.backend.Store;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stub.backend.routes.ClinicKit.*;

/**
 * Weekly availability per doctor from the seeded time ranges ("time_ranges": time "HH:mm-HH:mm", range_cn); saving a
 * week turns each chosen date x range into a shift ("sch_records": doctor_id, time_date, start, end, time_range_id);
 * shifts can be handed to a free colleague ("sch_transfers"); clock logs ("clock_logs": doctor_id, sch_records_id,
 * status 待打卡 -> 已打卡 / 请假) are opened for a running shift and closed with place and photo.
 */
public final class ScheduleRoutes {
    private ScheduleRoutes() { }

    static final String A = "api_app/";

    public static void register(Server s) {
        Store db = s.store();
        s.hook("on_duty", d -> current(db, s(d, "id")) != null);
        s.on(A + "api_scheduling/get_date_with_time_range", r -> {
            String doc = doctor(r.p("doctor_id"), r.doctor());
            String where = r.p("where_page");
            LocalDate monday = monday().plusWeeks(where.startsWith("this_week") ? 0 : 1);
            LocalDate from = where.startsWith("copy_last_week") ? monday.minusWeeks(1) : monday;
            JsonArray dates = new JsonArray();
            for (int i = 0; i < 7; i++) dates.add(monday.plusDays(i).toString());
            JsonArray ranges = new JsonArray();
            for (JsonObject t : db.all("time_ranges")) {
                JsonArray checked = new JsonArray();
                for (int i = 0; i < 7; i++) {
                    String src = from.plusDays(i).toString();
                    for (JsonObject x : db.where("sch_records", "doctor_id", doc))
                        if (src.equals(s(x, "time_date")) && s(t, "id").equals(s(x, "time_range_id"))) checked.add(monday.plusDays(i).toString());
                }
                ranges.add(o("time_range_id", s(t, "id"), "time", s(t, "time"), "range_cn", s(t, "range_cn"), "date_check", checked));
            }
            return o("date", dates, "time_range", ranges);
        });
        s.on(A + "api_scheduling/next_week_advance_save_second", r -> {
            String doc = doctor(r.p("doctor_id"), r.doctor());
            LocalDate monday = monday().plusWeeks(1), sunday = monday.plusDays(6);
            JsonArray rec = arr(r.p("advance_record"));
            List<String[]> wanted = new ArrayList<>();
            for (JsonObject t : objs(rec)) {
                JsonObject range = db.byId("time_ranges", s(t, "time_range_id"));
                if (range == null) return Reply.fail("时间段不存在");
                if (t.has("date_check") && t.get("date_check").isJsonArray()) for (JsonElement e : t.getAsJsonArray("date_check")) {
                    LocalDate day = LocalDate.parse(e.getAsString().substring(0, 10));
                    if (day.isBefore(monday) || day.isAfter(sunday)) return Reply.fail("只能设置下周的排班");
                    wanted.add(new String[]{day.toString(), s(range, "id")});
                }
            }
            for (JsonObject x : db.where("sch_records", "doctor_id", doc)) {
                LocalDate day = LocalDate.parse(s(x, "time_date"));
                if (!day.isBefore(monday) && !day.isAfter(sunday)) db.remove("sch_records", s(x, "id"));
            }
            for (String[] w : wanted) {
                String[] t = s(db.byId("time_ranges", w[1]), "time").split("-");
                db.insert("sch_records", o("doctor_id", doc, "time_date", w[0], "start", t[0].trim(), "end", t.length > 1 ? t[1].trim() : t[0].trim(), "time_range_id", w[1]));
            }
            return o("count", String.valueOf(wanted.size()));
        });
        s.on(A + "api_scheduling/get_this_week_date_with_time_range", r -> {
            String doc = doctor(r.p("doctor_id"), r.doctor());
            LocalDate monday = monday();
            JsonArray dates = new JsonArray(), data = new JsonArray();
            for (int i = 0; i < 7; i++) {
                LocalDate d = monday.plusDays(i);
                dates.add(o("day", String.valueOf(d.getDayOfMonth()), "month", d.getMonthValue() + "月", "time_date", d.toString()));
            }
            List<JsonObject> l = find(db, "sch_records", x -> doc.equals(s(x, "doctor_id")) && s(x, "time_date").compareTo(monday.toString()) >= 0
                    && s(x, "time_date").compareTo(monday.plusDays(6).toString()) <= 0);
            l.sort((a, b) -> (s(a, "time_date") + s(a, "start")).compareTo(s(b, "time_date") + s(b, "start")));
            for (JsonObject x : l) data.add(o("sch_records_id", s(x, "id"), "time_date", s(x, "time_date"), "start", s(x, "start"), "end", s(x, "end")));
            return o("today_date", String.valueOf(LocalDate.now().getDayOfMonth()), "today_time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")),
                    "date", dates, "schedule_data", data);
        });
        s.on(A + "api_scheduling/batch_transfer_doc_list", r -> {
            List<JsonObject> shifts = shifts(db, r.p("internet_sch_record_id_list"));
            if (shifts.isEmpty()) return Reply.fail("请选择要换班的排班");
            String owner = s(shifts.get(0), "doctor_id");
            JsonObject op = db.byId("operators", s(db.byId("doctors", owner), "operator_id"));
            JsonArray a = new JsonArray();
            for (JsonObject d : db.all("doctors")) {
                JsonObject dop = db.byId("operators", s(d, "operator_id"));
                if (s(d, "id").equals(owner) || dop == null || !s(dop, "identity").equals(s(op, "identity")) || !s(dop, "tenant_id").equals(s(op, "tenant_id"))) continue;
                boolean free = true;
                for (JsonObject sh : shifts) for (JsonObject x : db.where("sch_records", "doctor_id", s(d, "id")))
                    if (s(x, "time_date").equals(s(sh, "time_date")) && s(x, "start").compareTo(s(sh, "end")) < 0 && s(sh, "start").compareTo(s(x, "end")) < 0) free = false;
                if (free) a.add(o("doctor_id", s(d, "id"), "doctor_name", s(d, "name")));
            }
            return a;
        });
        s.on(A + "api_scheduling/batch_transfer_doc_save", r -> {
            List<JsonObject> shifts = shifts(db, r.p("internet_sch_record_id_list"));
            String to = r.p("transfer_doctor_id");
            if (shifts.isEmpty()) return Reply.fail("请选择要换班的排班");
            if (db.byId("doctors", to) == null) return Reply.fail("请选择换班医生");
            for (JsonObject sh : shifts) {
                if (!s(sh, "doctor_id").equals(r.p("doctor_id"))) return Reply.fail("只能转出自己的排班");
                for (JsonObject x : db.where("sch_records", "doctor_id", to))
                    if (s(x, "time_date").equals(s(sh, "time_date")) && s(x, "start").compareTo(s(sh, "end")) < 0 && s(sh, "start").compareTo(s(x, "end")) < 0)
                        return Reply.fail(s(db.byId("doctors", to), "name") + "在该时间段已有排班");
            }
            for (JsonObject sh : shifts) {
                db.insert("sch_transfers", o("sch_records_id", s(sh, "id"), "from_doctor_id", s(sh, "doctor_id"), "to_doctor_id", to, "time", now()));
                set(sh, "doctor_id", to);
            }
            return o("count", String.valueOf(shifts.size()));
        });
        s.on(A + "api_doctors/get_clock_in_state", r -> {
            String doc = doctor(r.p("doctor_id"), r.doctor());
            JsonObject sh = current(db, doc);
            boolean need = sh != null && find(db, "clock_logs", x -> s(sh, "id").equals(s(x, "sch_records_id")) && !"待打卡".equals(s(x, "status"))).isEmpty();
            return o("is_need_clock_in", need ? "1" : "0", "sch_records_id", s(sh, "id"));
        });
        s.on(A + "api_doctors/timeing_clock_in", r -> {
            String doc = doctor(r.p("doctor_id"), r.doctor());
            JsonObject sh = current(db, doc);
            if (sh == null) return Reply.fail("当前不在排班时间内");
            for (JsonObject x : db.where("clock_logs", "sch_records_id", s(sh, "id"))) if ("待打卡".equals(s(x, "status"))) return o("log_id", s(x, "id"));
            JsonObject log = db.insert("clock_logs", o("doctor_id", doc, "sch_records_id", s(sh, "id"), "status", "待打卡", "time", now()));
            return o("log_id", s(log, "id"));
        });
        s.on(A + "api_doctors/get_clock_status_lk", r -> {
            JsonObject log = db.byId("clock_logs", r.p("log_id"));
            if (log == null) return Reply.fail("打卡记录不存在");
            if (!"待打卡".equals(s(log, "status"))) return Reply.fail("该打卡已" + s(log, "status"));
            return o("log_id", s(log, "id"), "status", s(log, "status"));
        });
        s.on(A + "api_doctors/clock_success_lk", r -> {
            JsonObject log = db.byId("clock_logs", r.p("log_id"));
            if (log == null) return Reply.fail("打卡记录不存在");
            if (!"待打卡".equals(s(log, "status"))) return Reply.fail("该打卡已" + s(log, "status"));
            if (r.p("clock_img").isEmpty()) return Reply.fail("请拍摄打卡照片");
            for (String f : new String[]{"check_province", "check_city", "check_area", "clock_img", "is_gfzy_clock"}) put(log, f, r.p(f));
            put(log, "status", "已打卡");
            put(log, "clock_time", now());
            return o("log_id", s(log, "id"), "status", "已打卡");
        });
        s.on(A + "api_scheduling/doctor_leave_work", r -> {
            JsonObject log = db.byId("clock_logs", r.p("log_id"));
            if (log == null || !s(log, "doctor_id").equals(r.p("doctor_id"))) return Reply.fail("打卡记录不存在");
            if (!"待打卡".equals(s(log, "status"))) return Reply.fail("该打卡已" + s(log, "status"));
            put(log, "status", "请假");
            put(log, "leave_time", now());
            return o("log_id", s(log, "id"), "status", "请假");
        });
    }

    static String doctor(String sent, JsonObject me) { return sent.isEmpty() ? s(me, "id") : sent; }

    static LocalDate monday() { return LocalDate.now().with(DayOfWeek.MONDAY); }

    static List<JsonObject> shifts(Store db, String ids) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray a = arr(ids);
        if (a.size() == 0) for (String x : ids.split(",")) if (!x.trim().isEmpty()) a.add(x.trim());
        for (JsonElement e : a) {
            JsonObject x = db.byId("sch_records", e.getAsString());
            if (x != null) l.add(x);
        }
        return l;
    }

    /** The doctor's shift running now, or null. */
    static JsonObject current(Store db, String doctorId) {
        String today = LocalDate.now().toString(), now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        for (JsonObject x : db.where("sch_records", "doctor_id", doctorId))
            if (today.equals(s(x, "time_date")) && s(x, "start").compareTo(now) <= 0 && now.compareTo(s(x, "end")) < 0) return x;
        return null;
    }
}
