/* Stand-in for the DoctorEyes app's server: scheduling (排班) and clock-in. */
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
                // One "1"/"0" per day column, Monday first (the app's date_check).
                JsonArray checked = new JsonArray();
                for (int i = 0; i < 7; i++) {
                    String src = from.plusDays(i).toString();
                    boolean on = false;
                    for (JsonObject x : db.where("sch_records", "doctor_id", doc))
                        on |= src.equals(s(x, "time_date")) && s(t, "id").equals(s(x, "time_range_id"));
                    checked.add(on ? "1" : "0");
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
                JsonArray check = t.has("date_check") && t.get("date_check").isJsonArray() ? t.getAsJsonArray("date_check") : new JsonArray();
                if (check.size() > 7) return Reply.fail("只能设置下周的排班");
                for (int i = 0; i < check.size(); i++)
                    if ("1".equals(check.get(i).getAsString())) wanted.add(new String[]{monday.plusDays(i).toString(), s(range, "id")});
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
            // One request for the chosen shifts; they move when the other doctor accepts (transfer_notify card).
            JsonArray ids = new JsonArray();
            for (JsonObject sh : shifts) ids.add(s(sh, "id"));
            JsonObject t = db.insert("sch_transfers", o("sch_records_ids", ids, "from_doctor_id", r.p("doctor_id"), "to_doctor_id", to,
                    "status", "待确认", "time", now()));
            return o("doctor_sch_apply_transfer_records_id", s(t, "id"), "count", String.valueOf(shifts.size()));
        });
        s.on(A + "api_scheduling/batch_transfer_doc_accept", r -> {
            JsonObject t = db.byId("sch_transfers", r.p("doctor_sch_apply_transfer_records_id"));
            if (t == null) return Reply.fail("换班申请不存在");
            if (!s(t, "to_doctor_id").equals(s(r.doctor(), "id"))) return Reply.fail("无权处理该换班申请");
            if (!"待确认".equals(s(t, "status"))) return Reply.fail("该换班申请" + s(t, "status"));
            for (JsonElement e : t.getAsJsonArray("sch_records_ids")) {
                JsonObject sh = db.byId("sch_records", e.getAsString());
                if (sh == null || !s(sh, "doctor_id").equals(s(t, "from_doctor_id"))) return Reply.fail("排班已变更");
                for (JsonObject x : db.where("sch_records", "doctor_id", s(t, "to_doctor_id")))
                    if (s(x, "time_date").equals(s(sh, "time_date")) && s(x, "start").compareTo(s(sh, "end")) < 0 && s(sh, "start").compareTo(s(x, "end")) < 0)
                        return Reply.fail("您在该时间段已有排班");
            }
            for (JsonElement e : t.getAsJsonArray("sch_records_ids")) set(db.byId("sch_records", e.getAsString()), "doctor_id", s(t, "to_doctor_id"));
            set(t, "status", "已接受");
            set(t, "answer_time", now());
            return o("doctor_sch_apply_transfer_records_id", s(t, "id"), "status", "已接受");
        });
        s.on(A + "api_scheduling/batch_transfer_doc_refuse", r -> {
            JsonObject t = db.byId("sch_transfers", r.p("doctor_sch_apply_transfer_records_id"));
            if (t == null) return Reply.fail("换班申请不存在");
            if (!s(t, "to_doctor_id").equals(s(r.doctor(), "id"))) return Reply.fail("无权处理该换班申请");
            if (!"待确认".equals(s(t, "status"))) return Reply.fail("该换班申请" + s(t, "status"));
            set(t, "status", "已拒绝");
            set(t, "answer_time", now());
            return o("doctor_sch_apply_transfer_records_id", s(t, "id"), "status", "已拒绝");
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
            JsonObject log = null;
            for (JsonObject x : db.where("clock_logs", "sch_records_id", s(sh, "id"))) if ("待打卡".equals(s(x, "status"))) log = x;
            if (log == null) log = db.insert("clock_logs", o("doctor_id", doc, "sch_records_id", s(sh, "id"), "status", "待打卡", "time", now()));
            // The clock-in card's fields: the log, the text, and the end of the shift (epoch seconds) until which it is open.
            long until = LocalDate.parse(s(sh, "time_date")).atTime(LocalTime.parse(s(sh, "end"))).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
            JsonObject card = o("log_id", s(log, "id"), "sch_records_id", s(sh, "id"), "businessID", "clock_notify",
                    "alert_content", "您" + s(sh, "time_date") + " " + s(sh, "start") + "-" + s(sh, "end") + "的排班已开始，请打卡");
            card.addProperty("start_interval_time", until);
            // "1": this doctor clocks in with a photo (the doctor's stored is_gfzy_clock).
            card.addProperty("is_gfzy_clock", s(db.byId("doctors", doc), "is_gfzy_clock"));
            return card;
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
            if ("1".equals(r.p("is_gfzy_clock")) && r.p("clock_img").isEmpty()) return Reply.fail("请拍摄打卡照片");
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
        s.on(A + "api_scheduling/doctor_online_check_in_again", r -> {
            // Re-report (重新上报) of a shift the doctor was taken off: recorded as clocked at the place sent, while the shift runs on.
            JsonObject sh = db.byId("sch_records", r.p("sch_records_id"));
            if (sh == null || !s(sh, "doctor_id").equals(r.p("doctor_id"))) return Reply.fail("排班不存在");
            String today = LocalDate.now().toString(), now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
            if ((s(sh, "time_date") + " " + s(sh, "end")).compareTo(today + " " + now) <= 0) return Reply.fail("排班已过期");
            for (JsonObject x : db.where("clock_logs", "sch_records_id", s(sh, "id"))) if ("已打卡".equals(s(x, "status"))) return Reply.fail("该排班已打卡");
            JsonObject log = db.insert("clock_logs", o("doctor_id", s(sh, "doctor_id"), "sch_records_id", s(sh, "id"), "status", "已打卡", "abnormal_type", r.p("abnormal_type"),
                    "check_province", r.p("check_province"), "check_city", r.p("check_city"), "check_area", r.p("check_area"), "re_report", "1", "clock_time", now()));
            return o("log_id", s(log, "id"), "status", "已打卡");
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
