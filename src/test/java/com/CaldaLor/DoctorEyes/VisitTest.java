/*
 * Covers the doctor's appointments, prescribing list, visit detail with payment, record completion
 * and photo prescriptions. Each test builds server rows, either through routes
 * (ReviewTest.request/approve, finishedVisit) or straight into server.store() (appointment). It
 * then opens a Home tile with ReviewTest.fromHome/open and follows the Intents each screen starts.
 * The private helpers share the same flow: started() drains a screen's queue of started Intents
 * until it finds the wanted one, pick() clicks an item in the top list dialog, and takePhoto()
 * feeds the picker's result and waits for the upload. Results are checked both on screen and in
 * the store rows.
 */
package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.activity.AppointmentListActivity;
import com.CaldaLor.DoctorEyes.activity.CammerPlanActivity;
import com.CaldaLor.DoctorEyes.activity.CammerPlanDetailActivity;
import com.CaldaLor.DoctorEyes.activity.CheckInDetailActivity;
import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;
import com.CaldaLor.DoctorEyes.activity.PerfectCaseActivity;
import com.CaldaLor.DoctorEyes.activity.PlanBListActivity;
import com.CaldaLor.DoctorEyes.activity.PlanHistoryActivity;
import com.CaldaLor.DoctorEyes.model.CaseBean;
import com.CaldaLor.DoctorEyes.view.GatheringQrDialogFragment;
import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Appointments, the prescribing list, a visit's detail and payment, photo prescriptions.
 * Each job starts at a Home tile of the main tabs after a real login; each next screen is opened with the Intent its
 * caller built. Payments stay unpaid unless a test confirms one with markPaid.
 */
public class VisitTest extends AppTest {

    @Before
    public void prepare() {
        ReviewTest.prepareScreens();
    }

    /** Two of today's appointments are listed; triaging one opens the consultation; a second tap is refused. */
    @Test
    public void appointmentTriageOpensConsultation() {
        // Appointments are dated with today's date as yyyy-MM-dd, matching appo_date, so the list
        // shows them as today's.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String first = appointment(today, "08:00-08:30", "1");
        // A second slot for another person makes the list hold two rows.
        appointment(today, "08:30-09:00", "2");
        Activity list = ReviewTest.open(AppointmentListActivity.class, ReviewTest.fromHome("13800000001", "预约列表", AppointmentListActivity.class));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Finding the other slot's row shows that both appointments are listed before one is
        // triaged.
        ReviewTest.rowWith(rv, "08:30-09:00");
        View row = ReviewTest.rowWith(rv, "08:00-08:30");
        // tv_jiezhen triages the 08:00-08:30 appointment.
        row.findViewById(R.id.tv_jiezhen).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(FastDiagnosisActivityMoreSan.class.getName(), next.getComponent().getClassName());
        assertEquals("接诊", next.getStringExtra("title_str"));
        // The store row turns 已接诊 and gains the check_in_id that the consultation Intent carries.
        JsonObject a = server.store().byId("appointments", first);
        assertEquals("已接诊", a.get("status").getAsString());
        assertEquals(a.get("check_in_id").getAsString(), next.getStringExtra("check_in_id"));

        // The same row view is tapped again without reloading the list. The app refuses because
        // the appointment is already triaged, and says so in a toast.
        row.findViewById(R.id.tv_jiezhen).performClick();
        assertEquals("该预约已接诊", ShadowToast.getTextOfLatestToast());
    }

    /** Today's records are listed; a waiting request opens the consultation, one under review its detail. */
    @Test
    public void prescribingListOpensRecordByStatus() {
        // Request a stays waiting; request b is approved, so the two rows lead to different
        // screens.
        String a = ReviewTest.request("开方甲", "13700000071");
        String b = ReviewTest.request("开方乙", "13700000072");
        ReviewTest.approve(b);
        Activity list = ReviewTest.open(PlanBListActivity.class, ReviewTest.fromHome("13800000001", "开方列表", PlanBListActivity.class));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // A waiting record opens the consultation titled 接诊.
        ReviewTest.rowWith(rv, "开方甲").findViewById(R.id.rl_main).performClick();
        Intent consult = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(FastDiagnosisActivityMoreSan.class.getName(), consult.getComponent().getClassName());
        assertEquals(a, consult.getStringExtra("check_in_id"));
        assertEquals("接诊", consult.getStringExtra("title_str"));
        // An approved record opens CheckInDetailActivity with order_status 审核中.
        ReviewTest.rowWith(rv, "开方乙").findViewById(R.id.rl_main).performClick();
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(CheckInDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(b, detail.getStringExtra("check_in_id"));
        assertEquals("审核中", detail.getStringExtra("order_status"));
    }

    /**
     * A finished visit's detail offers payment. The QR choice shows the order's code and leaves the order
     * unpaid; the doctor's own payment (WeChat mini program) is polled on return and stays unpaid until the payment
     * is confirmed (markPaid), then the screen closes.
     */
    @Test
    public void visitDetailCollectsPayment() {
        // Each finishedVisit has been both approved and completed by the pharmacist, so the detail
        // offers payment. The second visit just adds another row to the list.
        String a = finishedVisit("收款甲", "13700000081");
        finishedVisit("收款乙", "13700000082");
        // a member patient (85%); the visit has Western drugs only, so no delivery address is asked for
        server.store().byId("customers", server.store().byId("visits", a).get("customer_id").getAsString()).addProperty("member_discount", "85");
        Activity list = ReviewTest.open(PlanBListActivity.class, ReviewTest.fromHome("13800000001", "开方列表", PlanBListActivity.class));
        ReviewTest.rowWith(list.findViewById(R.id.recyclerView), "收款甲").findViewById(R.id.rl_main).performClick();
        // started() skips any other Intents in the list's queue. The controller is kept so that
        // pause/resume can later mimic coming back from the payment app.
        ActivityController<CheckInDetailActivity> screen = Robolectric.buildActivity(CheckInDetailActivity.class, started(list, CheckInDetailActivity.class)).setup();
        Activity detail = screen.get();
        idle(300);
        // The drug line shows the request's quantity as 1盒.
        assertTrue(show(detail).contains("1盒"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_pay).getVisibility());
        betweenTaps();
        detail.findViewById(R.id.tv_pay).performClick();
        // The QR choice creates the order and shows the code, but it does not mark the order paid.
        pick("二维码收款");
        JsonObject order = server.store().first("orders", "check_in_id", a);
        assertNotNull("no order; toast: " + ShadowToast.getTextOfLatestToast(), order);
        assertEquals("待付款", order.get("status").getAsString());
        // The order's amount must equal tv_daifu_price, the discounted due amount shown on screen.
        assertEquals("the QR asks what the screen shows due", ((android.widget.TextView) detail.findViewById(R.id.tv_daifu_price)).getText().toString(), order.get("amount").getAsString());
        assertTrue(((FragmentActivity) detail).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GatheringQrDialogFragment));

        betweenTaps();
        detail.findViewById(R.id.tv_pay).performClick();
        // The second choice is the doctor paying in person; ReviewTest.confirm() accepts its
        // prompt.
        pick("医生付款");
        ReviewTest.confirm();
        // Pausing and resuming the detail mimics the return from the payment app; that return is
        // what starts the polling.
        screen.pause().resume();
        idle(2600);
        // The order row is read again without a new lookup. This sees the server's change only if
        // the store handed back its own row object.
        assertEquals("待付款", order.get("status").getAsString());
        assertTrue(!detail.isFinishing());
        // markPaid confirms the payment server-side; the next poll, within the 2100 ms below, must
        // see it and close the screen.
        server.store().markPaid(order.get("id").getAsString());
        idle(2100);
        assertEquals("已付款", order.get("status").getAsString());
        assertTrue(detail.isFinishing());
    }

    /** 病例完善 on a finished visit needs some content; what is written is stored on the visit and comes back. */
    @Test
    public void finishedRecordIsCompleted() {
        String a = finishedVisit("完善甲", "13700000091");
        finishedVisit("完善乙", "13700000092");
        Activity detail = detailFromList("完善甲");
        // tv_update opens a choice dialog, where 病例完善 is picked.
        detail.findViewById(R.id.tv_update).performClick();
        pick("病例完善");
        Intent ask = ReviewTest.startedForResult(detail, PerfectCaseActivity.class);
        Activity perfect = ReviewTest.open(PerfectCaseActivity.class, ask);
        // Saving with every field empty is refused with a toast, and the screen stays open.
        perfect.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写病例内容", ShadowToast.getTextOfLatestToast());
        ((EditText) perfect.findViewById(R.id.et_chief)).setText("咳嗽三天");
        ((EditText) perfect.findViewById(R.id.et_allergic_history)).setText("青霉素过敏");
        // Saving with a chief complaint and an allergy writes both onto the visit row and finishes
        // the screen.
        perfect.findViewById(R.id.tv_save).performClick();
        assertTrue(perfect.isFinishing());
        JsonObject v = server.store().byId("visits", a);
        assertEquals("咳嗽三天", v.get("chief").getAsString());
        assertEquals("青霉素过敏", v.get("allergic_history").getAsString());
        Intent back = Shadows.shadowOf(perfect).getResultIntent();
        assertEquals("咳嗽三天", ((CaseBean) back.getSerializableExtra("case_info")).chief);
        // The result is handed back to the detail with the same request Intent, just as the
        // framework would deliver onActivityResult.
        Shadows.shadowOf(detail).receiveResult(ask, Shadows.shadowOf(perfect).getResultCode(), back);
        idle(300);
        assertTrue(show(detail).contains("咳嗽三天"));
    }

    /**
     * A photographed paper prescription is sent to the chosen pharmacy: without a photo it is refused; with one
     * (picked, compressed and uploaded) it is stored and the history opens.
     */
    @Test
    public void photoPrescriptionIsSent() throws Exception {
        Activity cam = ReviewTest.open(CammerPlanActivity.class, ReviewTest.fromHome("13800000001", "拍照开方", CammerPlanActivity.class));
        // tv_go_change opens the pharmacy menu.
        cam.findViewById(R.id.tv_go_change).performClick();
        RecyclerView menu = cam.findViewById(R.id.list_view_menu);
        // The default tab lists the 饮片 pharmacy.
        ReviewTest.rowWith(menu, "同仁中药饮片中心");
        // tv_keli switches the menu to granule pharmacies, from which 康源颗粒药房 is chosen.
        cam.findViewById(R.id.tv_keli).performClick();
        ReviewTest.rowWith(menu, "康源颗粒药房").findViewById(R.id.lay_item).performClick();
        ((EditText) cam.findViewById(R.id.et_tel)).setText("13800000001");
        // A save without a photo is refused before anything is sent.
        cam.findViewById(R.id.tv_save).performClick();
        assertEquals("请上传处方照片", ShadowToast.getTextOfLatestToast());

        takePhoto(cam);
        idle(100);
        cam.findViewById(R.id.tv_save).performClick();
        // A successful save opens the history; started() fails with the latest toast if it
        // doesn't.
        started(cam, PlanHistoryActivity.class);
        List<JsonObject> sent = server.store().where("photo_rx", "doctor_phone", "13800000001");
        // The newest send is taken as the last row that where() returns for this doctor's phone.
        JsonObject rx = sent.get(sent.size() - 1);
        assertEquals(1, rx.getAsJsonArray("pic").size());
        assertEquals("102", rx.get("p_tenant_id").getAsString());
        // sign is keli because the pharmacy was chosen from the granule tab.
        assertEquals("keli", rx.get("sign").getAsString());
    }

    /** The photo-prescription history lists what was sent; a row opens its detail (pharmacy, time, status). */
    @Test
    public void photoHistoryOpensDetail() throws Exception {
        // One Home Intent is reused; new Intent(home) gives each round its own copy, so extras set
        // by one screen don't leak into the next.
        Intent home = ReviewTest.fromHome("13800000001", "拍照开方", CammerPlanActivity.class);
        Intent toHistory = null;
        // Two sends with different phones leave at least two history rows.
        for (String tel : new String[]{"13900000031", "13900000032"}) {
            Activity cam = ReviewTest.open(CammerPlanActivity.class, new Intent(home));
            cam.findViewById(R.id.tv_go_change).performClick();
            // This time the pharmacy is picked from the default 饮片 tab.
            ReviewTest.rowWith(cam.findViewById(R.id.list_view_menu), "同仁中药饮片中心").findViewById(R.id.lay_item).performClick();
            ((EditText) cam.findViewById(R.id.et_tel)).setText(tel);
            takePhoto(cam);
            cam.findViewById(R.id.tv_save).performClick();
            // Only the last history Intent is kept and opened after the loop.
            toHistory = started(cam, PlanHistoryActivity.class);
        }
        Activity history = ReviewTest.open(PlanHistoryActivity.class, toHistory);
        RecyclerView rv = history.findViewById(R.id.recyclerView);
        // The check is "at least two" because the history can hold more rows than these two sends.
        assertTrue(rv.getAdapter().getItemCount() >= 2);
        // The first row showing 待开方 is opened, and its id extra finds the stored record to compare
        // with.
        ReviewTest.rowWith(rv, "待开方").findViewById(R.id.rl_main).performClick();
        Intent it = started(history, CammerPlanDetailActivity.class);
        JsonObject rx = server.store().byId("photo_rx", it.getStringExtra("id"));
        Activity detail = ReviewTest.open(CammerPlanDetailActivity.class, it);
        String texts = show(detail).toString();
        // The detail must show the record's stored time, the pharmacy as "饮片-" plus its name, and
        // the status.
        assertTrue(texts, texts.contains(rx.get("time").getAsString()) && texts.contains("饮片-同仁中药饮片中心") && texts.contains("待开方"));
    }

    /** The next screen the given one started, skipping others (pickers started for a result). */
    private static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent it;
        while ((it = Shadows.shadowOf(from).getNextStartedActivity()) != null)
            if (it.getComponent() != null && screen.getName().equals(it.getComponent().getClassName())) return it;
        throw new AssertionError(screen.getSimpleName() + " not started; toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Picks a photo the way the picker hands it back (a small JPEG file) and waits for its compression and upload. */
    private static void takePhoto(Activity cam) throws Exception {
        // The permissions cover both READ_MEDIA_IMAGES and the storage permissions, so the picker
        // opens under either permission model.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // The files table's size before picking is the baseline that shows an upload happened.
        int before = server.store().table("files").size();
        cam.findViewById(R.id.tv_open_photos).performClick();
        Intent pick = ReviewTest.startedForResult(cam, MatisseActivity.class);
        File f = File.createTempFile("photo_rx", ".jpg");
        // A real 16×16 JPEG is written, so the compression step gets an image it can decode.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "jpg", f);
        // The path goes under Matisse's selection-path extra, the key the screen reads back from
        // the picker.
        Intent data = new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(f.getPath())));
        Shadows.shadowOf(cam).receiveResult(pick, Activity.RESULT_OK, data);
        // The upload finishes in real time, not on the looper, so this waits up to 50 rounds of 50
        // ms sleep plus 50 ms idle, about 5 s. It stops as soon as the files table grows.
        for (int i = 0; i < 50 && server.store().table("files").size() == before; i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue("photo not uploaded", server.store().table("files").size() > before);
    }

    /** Opens the prescribing list from Home and, from the row of the given patient, the visit's detail. */
    private static Activity detailFromList(String patient) {
        Activity list = ReviewTest.open(PlanBListActivity.class, ReviewTest.fromHome("13800000001", "开方列表", PlanBListActivity.class));
        ReviewTest.rowWith(list.findViewById(R.id.recyclerView), patient).findViewById(R.id.rl_main).performClick();
        // Unlike started(), this takes the very next Intent and expects it to be the detail.
        Intent it = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(CheckInDetailActivity.class.getName(), it.getComponent().getClassName());
        return ReviewTest.open(CheckInDetailActivity.class, it);
    }

    /** A store request the doctor passed and the pharmacist finished (all through the stand-in's routes). */
    private static String finishedVisit(String patient, String phone) {
        String id = ReviewTest.request(patient, phone);
        ReviewTest.approve(id);
        // The visit's prescription is found by check_in_id so the pharmacist can finish it.
        JsonObject rx = server.store().first("prescriptions", "check_in_id", id);
        // Posted as user "2" with doc_id 2: the Western-drug (xy) prescription passes with
        // result_number 1 and the 已完成 button.
        JsonObject r = ReviewTest.post("2", "api_app/api_records_check/phar_exmaine_pres_save_second", "pres_id", rx.get("id").getAsString(),
                "type", "xy", "doc_id", "2", "result_number", "1", "btn_word", "已完成");
        assertEquals(r.toString(), "success", r.get("status").getAsString());
        return id;
    }

    /** Picks the entry with the given text in the list dialog on top. */
    private static void pick(String label) {
        // A short idle lets the dialog opened by the previous click appear first.
        idle(100);
        // The top dialog must be an AlertDialog with a list; any other dialog class makes the cast
        // throw.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no choice dialog; toast: " + ShadowToast.getTextOfLatestToast(), d);
        ListView lv = d.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, so the adapter's items must print as
            // their labels.
            if (label.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                Shadows.shadowOf(d).clickOnItem(i);
                // After clicking, the loop returns at once, so only the first item with that label
                // is picked.
                idle(300);
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    /**
     * Inserts an appointment for doctor 1 straight into the store, with no route involved. It
     * starts as 待就诊 with an empty check_in_id, which triage fills in. Returns the id the store
     * assigns.
     */
    private static String appointment(String date, String time, String person) {
        JsonObject a = new JsonObject();
        a.addProperty("person_id", person);
        a.addProperty("doctor_id", "1");
        a.addProperty("tenant_id", "1");
        a.addProperty("appo_date", date);
        a.addProperty("appo_time", time);
        a.addProperty("status", "待就诊");
        a.addProperty("check_in_id", "");
        return server.store().insert("appointments", a).get("id").getAsString();
    }
}
