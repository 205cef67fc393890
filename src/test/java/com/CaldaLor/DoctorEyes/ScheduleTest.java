/*
 * Drives the schedule screens and the clock-in tip through Robolectric against the test server's
 * store, then checks what that store holds. Each test seeds rows with shift or newDoctor and logs
 * in as 13800000001, whose shifts are stored under doctor id 1. It then taps through the real
 * activities and dialogs and reads results from the screen, from toasts, or from the stored rows
 * the seeding returned. The three clock-in tests share one pattern: a shift spanning the current
 * hour makes the main tabs show the tip, and a finally block ends that shift. The helpers find
 * dialogs, rows and owning screens, and drop old event bus subscribers before a fresh login.
 */
package com.CaldaLor.DoctorEyes;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.widget.TextView;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.activity.MyBenZhouPBDetailActivity;
import com.CaldaLor.DoctorEyes.activity.MyPaiBanActivity;
import com.CaldaLor.DoctorEyes.activity.MyPaiBanDetailActivity;
import com.CaldaLor.DoctorEyes.util.CameraUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Schedule and clock-in: this week's shifts and swaps, next week's availability, clock in and leave. */
public class ScheduleTest extends AppTest {

    /** "我的排班" -> 报班: pick two cells of next week, submit; 下周排班 shows them back, read-only. */
    @Test
    public void submitNextWeekAvailability() {
        // Only the session this login leaves matters here; the returned login screen is not used.
        loginBySms("13800000001", null);
        Activity hub = Robolectric.buildActivity(MyPaiBanActivity.class, new Intent()).setup().get();
        // ll_pb_2 opens the editable grid: the started intent must target MyPaiBanDetailActivity
        // with is_do_bb set true.
        hub.findViewById(R.id.ll_pb_2).performClick();
        Intent edit = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(MyPaiBanDetailActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("is_do_bb", false));

        Activity grid = Robolectric.buildActivity(MyPaiBanDetailActivity.class, edit).setup().get();
        // Gives the grid's data request time to answer before its rows are counted.
        idle(500);
        RecyclerView rows = grid.findViewById(R.id.rv_pb);
        // Rows are read by index below, so all three must be attached.
        assertEquals(3, rows.getAdapter().getItemCount());
        // Per the stored result checked below, lay_1 in row 0 marks next Monday at 08:00 and lay_3
        // in row 1 marks that Wednesday at 13:00.
        rows.getChildAt(0).findViewById(R.id.lay_1).performClick();
        idle(1100);
        rows.getChildAt(1).findViewById(R.id.lay_3).performClick();
        idle(1100);
        grid.findViewById(R.id.btn_submit).performClick();
        // A successful submit closes the grid.
        assertTrue(grid.isFinishing());

        // with(DayOfWeek.MONDAY) moves to the Monday of the current Monday-based week, even from a
        // Sunday; one week is then added.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(1);
        // Exactly the two picked cells are stored, sorted by shiftsOf: Monday 08:00, then Monday
        // plus two days at 13:00.
        assertEquals(List.of(monday + " 08:00", monday.plusDays(2) + " 13:00"), shiftsOf("1", monday));

        idle(1100);
        // ll_pb_3 opens the same screen read-only; the default of true below makes the check fail
        // if is_do_bb is absent.
        hub.findViewById(R.id.ll_pb_3).performClick();
        Intent view = Shadows.shadowOf(hub).getNextStartedActivity();
        assertTrue(!view.getBooleanExtra("is_do_bb", true));
        // The advanceBean JSON handed along must carry this date_check array; the whole string
        // becomes the failure message.
        assertTrue(view.getStringExtra("advanceBean"), view.getStringExtra("advanceBean")
                .contains("\"date_check\":[\"1\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\"]"));
        Activity readOnly = Robolectric.buildActivity(MyPaiBanDetailActivity.class, view).setup().get();
        idle(500);
        RecyclerView shown = readOnly.findViewById(R.id.rv_pb);
        // Read-only shows as cells with no click listeners.
        assertTrue(!shown.getChildAt(0).findViewById(R.id.lay_2).hasOnClickListeners());
    }

    /** "我的排班" -> 本周排班: swap mode, an empty try, pick a shift and a colleague; the request waits for the colleague. */
    @Test
    public void handThisWeeksShiftToColleague() {
        // A second doctor in tenant 1, the only one the name search below should return.
        JsonObject colleague = newDoctor("刘洋", "1");
        // The last day of the current Monday-based week; on a Sunday this is today.
        LocalDate sunday = LocalDate.now().with(DayOfWeek.SUNDAY);
        // The shift to hand over; the week screen splits its 08:00–10:00 span into two hour rows.
        JsonObject mine = shift("1", sunday, "08:00", "10:00");
        // A Saturday shift left unpicked, so the request must list only the Sunday shift's id.
        shift("1", sunday.minusDays(1), "13:00", "14:00");

        loginBySms("13800000001", null);
        Activity hub = Robolectric.buildActivity(MyPaiBanActivity.class, new Intent()).setup().get();
        hub.findViewById(R.id.ll_pb_1).performClick();
        Intent open = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(MyBenZhouPBDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity week = Robolectric.buildActivity(MyBenZhouPBDetailActivity.class, open).setup().get();
        idle(500);
        RecyclerView rows = week.findViewById(R.id.rv_pb);
        List<String> hours = show(week);
        // Row labels are two times joined by a newline; the failure message lists all texts shown.
        assertTrue(hours.toString(), hours.contains("08:00\n09:00") && hours.contains("09:00\n10:00"));

        // lay_hb switches to swap mode; submitting with nothing picked only shows a toast.
        week.findViewById(R.id.lay_hb).performClick();
        idle(500);
        week.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择需要换班的时段", ShadowToast.getTextOfLatestToast());
        // lay_7 in the 08:00 row is the Sunday cell, as the stored request's id list shows.
        hourRow(rows, "08:00\n09:00").findViewById(R.id.lay_7).performClick();
        idle(1100);
        week.findViewById(R.id.btn_submit).performClick();
        // The colleague picker that submit opens.
        Dialog pick = ShadowDialog.getLatestDialog();
        ((EditText) pick.findViewById(R.id.et_name)).setText("刘洋");
        // Typing the name starts the search; the wait lets its reply fill rv_wt.
        idle(500);
        RecyclerView docs = pick.findViewById(R.id.rv_wt);
        assertEquals(1, docs.getAdapter().getItemCount());
        docs.getChildAt(0).findViewById(R.id.rl_main).performClick();
        pick.findViewById(R.id.bt_confirm).performClick();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // The request is found by the receiving doctor's id.
        JsonObject request = server.store().first("sch_transfers", "to_doctor_id", colleague.get("id").getAsString());
        assertEquals("待确认", request.get("status").getAsString());
        // sch_records_ids is a JSON array, so toString gives the bracketed list with the one
        // quoted id.
        assertEquals("[\"" + mine.get("id").getAsString() + "\"]", request.get("sch_records_ids").toString());
        // Until the colleague confirms, the shift stays with doctor 1.
        assertEquals("1", server.store().byId("sch_records", mine.get("id").getAsString()).get("doctor_id").getAsString());
    }

    /** After login a running shift brings the clock-in tip; with location off the app asks to turn it on, then clocks in at the place found. */
    @Test
    public void clockInFromTipAfterLogin() {
        // Seconds and nanos are zeroed so LocalTime.toString yields HH:mm, the form the tip text
        // and stored shift use.
        LocalTime now = LocalTime.now().withSecond(0).withNano(0);
        // One hour back, held at midnight: at 00:30 minusHours would wrap to 23:30, so 00:00 is
        // used; at 14:20 it gives 13:20.
        String start = now.isBefore(LocalTime.of(1, 0)) ? "00:00" : now.minusHours(1).toString();
        // One hour ahead, held at day's end: at 23:30 plusHours would wrap to 00:30, so 23:59 is
        // used; at 14:20 it gives 15:20.
        String end = now.isAfter(LocalTime.of(22, 58)) ? "23:59" : now.plusHours(1).toString();
        JsonObject running = shift("1", LocalDate.now(), start, end);
        try {
            // With both location permissions granted, the clock-in reaches the location check
            // rather than a permission prompt.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            // With location off, the first 打卡 tap must stop at the turn-on prompt.
            Shadows.shadowOf(lm).setLocationEnabled(false);

            mainTabsAs("13800000001");
            // The tip text must match the seeded shift's date and span exactly.
            Dialog tip = dialogSaying("您" + LocalDate.now() + " " + start + "-" + end + "的排班已开始，请打卡");
            // The tip goes with a 待打卡 log for this shift; log is the store's own row, so later
            // status changes show in it without a new lookup.
            JsonObject log = server.store().first("clock_logs", "sch_records_id", running.get("id").getAsString());
            assertEquals("待打卡", log.get("status").getAsString());

            tip.findViewById(R.id.bt_confirm).performClick();
            dialogSaying("请开启定位服务以使用位置相关功能");

            // Location goes on and the same tip is used for the second attempt.
            locationOn(lm);
            clockAtChaoyang(tip);
            // The lookup and the clock request run on the screen's own thread; the toast is posted back.
            for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
                // At most 50 rounds; if no toast ever arrives, the next assertion fails.
                betweenTaps();
            }
            assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
            assertEquals("已打卡", log.get("status").getAsString());
            // check_area takes the geocoder's sub-locality.
            assertEquals("朝阳区", log.get("check_area").getAsString());
        } finally {
            running.addProperty("end", running.get("start").getAsString()); // over (ids stay unique: the store reuses a removed last id)
        }
    }

    /** Photo branch: a doctor who clocks in with a photo (is_gfzy_clock) gets the camera; its picture is uploaded with the clock-in. */
    @Test
    public void clockInWithPhoto() throws Exception {
        // The same current-hour window as in clockInFromTipAfterLogin.
        LocalTime now = LocalTime.now().withSecond(0).withNano(0);
        String start = now.isBefore(LocalTime.of(1, 0)) ? "00:00" : now.minusHours(1).toString();
        String end = now.isAfter(LocalTime.of(22, 58)) ? "23:59" : now.plusHours(1).toString();
        JsonObject running = shift("1", LocalDate.now(), start, end);
        // Doctor 1's stored row; the flag set on it turns on the photo branch and is removed in
        // finally.
        JsonObject doctor = server.store().byId("doctors", "1");
        doctor.addProperty("is_gfzy_clock", "1");
        try {
            // Camera and storage permissions are granted as well so the capture intent can start.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Location is on from the start, so the first tap goes straight to the lookup.
            locationOn((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
            mainTabsAs("13800000001");
            Dialog tip = dialogSaying("您" + LocalDate.now() + " " + start + "-" + end + "的排班已开始，请打卡");
            // The screen owning the tip starts the camera, so its started activities are polled.
            Activity screen = ownerOf(tip);
            clockAtChaoyang(tip);
            Intent camera = null;
            // getNextStartedActivity consumes the intent, so the loop ends on the first one, after
            // at most 50 rounds.
            for (int i = 0; i < 50 && camera == null; i++) {
                betweenTaps();
                camera = Shadows.shadowOf(screen).getNextStartedActivity();
            }
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            JsonObject log = server.store().first("clock_logs", "sch_records_id", running.get("id").getAsString());
            // Before the picture comes back the log is still 待打卡.
            assertEquals("待打卡", log.get("status").getAsString());

            // Four bytes at the path the app set for the capture, so a non-empty file exists to
            // upload.
            java.nio.file.Files.write(new java.io.File(CameraUtils.mCurrentPhotoPath).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            // Hands the capture intent back with RESULT_OK, as a camera app would.
            Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
            idle(200);
            assertEquals("已打卡", log.get("status").getAsString());
            // The stored image path must come from the upload; the failure message shows the
            // actual value.
            assertTrue(log.get("clock_img").getAsString(), log.get("clock_img").getAsString().contains("upload"));
            assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        } finally {
            running.addProperty("end", running.get("start").getAsString()); // over (ids stay unique: the store reuses a removed last id)
            doctor.remove("is_gfzy_clock");
        }
    }

    /** Leave branch: 请假 on the tip asks once more, then the shift's clock log turns 请假. */
    @Test
    public void askForLeaveFromTip() {
        // The same window again; leave needs no location or permissions.
        LocalTime now = LocalTime.now().withSecond(0).withNano(0);
        String start = now.isBefore(LocalTime.of(1, 0)) ? "00:00" : now.minusHours(1).toString();
        String end = now.isAfter(LocalTime.of(22, 58)) ? "23:59" : now.plusHours(1).toString();
        JsonObject running = shift("1", LocalDate.now(), start, end);
        try {
            mainTabsAs("13800000001");
            Dialog tip = dialogSaying("您" + LocalDate.now() + " " + start + "-" + end + "的排班已开始，请打卡");
            // bt_cancel on the tip is the 请假 choice, which asks for confirmation first.
            tip.findViewById(R.id.bt_cancel).performClick();
            dialogSaying("确定要请假吗？").findViewById(R.id.bt_confirm).performClick();
            // A short wait for the leave reply and its toast.
            idle(100);
            assertEquals("请假提交成功", ShadowToast.getTextOfLatestToast());
            JsonObject log = server.store().first("clock_logs", "sch_records_id", running.get("id").getAsString());
            assertEquals("请假", log.get("status").getAsString());
        } finally {
            running.addProperty("end", running.get("start").getAsString()); // over (ids stay unique: the store reuses a removed last id)
        }
    }

    // ---- helpers ----

    /** Location on, with a GPS fix in Beijing. */
    private static void locationOn(LocationManager lm) {
        // Both the global switch and the GPS provider are turned on; simulateLocation then makes
        // this the provider's latest location.
        Shadows.shadowOf(lm).setLocationEnabled(true);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.92);
        here.setLongitude(116.46);
        Shadows.shadowOf(lm).simulateLocation(here);
    }

    /** Taps 打卡 on the tip; the screen's own geocoder (made for this attempt) answers 北京市朝阳区; the lookup runs 1 s later. */
    private static void clockAtChaoyang(Dialog tip) {
        // Only admin area, locality and sub-locality are filled.
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("北京市");
        place.setLocality("北京市");
        place.setSubLocality("朝阳区");
        // The tap must come first: the geocoder is created for this attempt, so its answer can be
        // set only after it exists and before the delayed lookup runs.
        tip.findViewById(R.id.bt_confirm).performClick();
        Geocoder geocoder = ReflectionHelpers.getField(ownerOf(tip), "geocoder");
        Shadows.shadowOf(geocoder).setFromLocation(List.of(place));
        // Moves the clock past the one-second delay so the lookup fires.
        idle(1100);
    }

    /** The screen a dialog was made for (its context, unwrapped). */
    private static Activity ownerOf(Dialog d) {
        // Dialogs may hold a wrapper around the activity, so base contexts are unwrapped until an
        // Activity or a non-wrapper is reached.
        android.content.Context c = d.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    /** Logs in by SMS and opens the main tabs the login started; the after-login requests run. */
    private static Activity mainTabsAs(String tel) {
        // Screens of earlier tests were never destroyed: they leave the app's event bus as a closed app's would.
        java.util.Map<Object, ?> subscribers = ReflectionHelpers.getField(org.greenrobot.eventbus.EventBus.getDefault(), "typesBySubscriber");
        // Walks a copy because unregister removes entries from the map; only Activity subscribers
        // are dropped.
        for (Object old : new ArrayList<>(subscribers.keySet())) {
            if (old instanceof Activity) org.greenrobot.eventbus.EventBus.getDefault().unregister(old);
        }
        Activity login = loginBySms(tel, null);
        // The login must have started MainTabActivity; that intent builds the tabs.
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        // One second lets the after-login requests finish, including the one that brings the
        // clock-in tip.
        idle(1000);
        return main;
    }

    /** The latest shown dialog whose message (tv_msg) reads so (screens of earlier tests stay subscribed to the app's events). */
    private static Dialog dialogSaying(String msg) {
        // Of all dialogs ever shown, in order, the last that matches and still shows wins, so an
        // older dismissed copy is skipped.
        Dialog found = null;
        List<String> seen = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.tv_msg);
            if (t != null && msg.equals(t.getText().toString()) && d.isShowing()) found = d;
            // Every message and its showing state go into the failure text.
            if (t != null) seen.add(t.getText() + "/" + d.isShowing());
        }
        if (found == null) throw new AssertionError("no dialog saying " + msg + " among " + seen);
        return found;
    }

    /** The row of the week grid for this hour ("08:00\n09:00"). */
    private static View hourRow(RecyclerView rows, String hour) {
        // Only attached children are scanned, so the wanted row must be laid out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (hour.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_time)).getText().toString())) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + hour);
    }

    /** A certified doctor of the given tenant (operator + doctor rows). */
    static JsonObject newDoctor(String name, String tenantId) {
        // The operator row goes in first because the doctor row points to its id.
        JsonObject op = new JsonObject();
        op.addProperty("identity", "doctor");
        op.addProperty("tenant_id", tenantId);
        op = server.store().insert("operators", op);
        JsonObject d = new JsonObject();
        d.addProperty("operator_id", op.get("id").getAsString());
        d.addProperty("name", name);
        d.addProperty("doc_type", "pres_doc");
        d.addProperty("status", "已认证");
        d = server.store().insert("doctors", d);
        // insert returns the stored row itself, so this back-link lands in the store without
        // another insert.
        op.addProperty("doctor_id", d.get("id").getAsString());
        return d;
    }

    /** A stored shift of the doctor. */
    static JsonObject shift(String doctorId, LocalDate day, String start, String end) {
        // All values are strings: the date as yyyy-MM-dd and the times as given.
        JsonObject x = new JsonObject();
        x.addProperty("doctor_id", doctorId);
        x.addProperty("time_date", day.toString());
        x.addProperty("start", start);
        x.addProperty("end", end);
        return server.store().insert("sch_records", x);
    }

    /** The doctor's stored shifts of the week starting at monday, as "date start", in order. */
    private static List<String> shiftsOf(String doctorId, LocalDate monday) {
        List<String> out = new ArrayList<>();
        // Dates are compared as strings, which works because yyyy-MM-dd order is date order; both
        // ends are included, Monday through Sunday.
        for (JsonObject x : server.store().where("sch_records", "doctor_id", doctorId)) {
            String d = x.get("time_date").getAsString();
            if (d.compareTo(monday.toString()) >= 0 && d.compareTo(monday.plusDays(6).toString()) <= 0) {
                out.add(d + " " + x.get("start").getAsString());
            }
        }
        // Natural order sorts by date, then by zero-padded start, e.g. 08:00 before 13:00.
        out.sort(null);
        return out;
    }
}
