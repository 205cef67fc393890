/*
 * Drives the doctor's and pharmacist's review screens end to end under Robolectric, checking both
 * what the screens show and what lands in server.store(). Each test first seeds visits with
 * request(), which posts the clerk's oper_record and returns the new check_in_id. It then reaches
 * a screen through fromHome(), which logs in, builds the main tabs and taps a tile, and walks on
 * with open(), rowWith(), confirm() and startedForResult(). Screens are never launched by the app
 * itself: each next screen is built by hand from the Intent the previous one queued, taken off
 * that activity's shadow. prepare() must run first so that lists loading on new threads fill in
 * place.
 */
package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.activity.AutoSFActivity;
import com.CaldaLor.DoctorEyes.activity.ChatDetailSFTWActivity;
import com.CaldaLor.DoctorEyes.activity.ChatRecordActivity;
import com.CaldaLor.DoctorEyes.activity.DoctorSFListActivity;
import com.CaldaLor.DoctorEyes.activity.DoctorSFListActivityNew;
import com.CaldaLor.DoctorEyes.activity.DoctorShenFangActivity;
import com.CaldaLor.DoctorEyes.activity.QFActivity;
import com.CaldaLor.DoctorEyes.activity.RejectReasonActivity;
import com.CaldaLor.DoctorEyes.activity.YaoShiShenFangActivity;
import com.CaldaLor.DoctorEyes.activity.YaoshiShenFangListActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's review queue and decisions, auto-review, chat during review, the pharmacist's review.
 * Each job starts at a Home tile of the main tabs after a real login. The requests under review come in as the
 * pharmacy clerk's app sends them (oper_record, over HTTP to the stand-in).
 */
public class ReviewTest extends AppTest {
    /** The seed's reviewing doctor (doc_type phar): Home shows 审方列表 and 开始审方. */
    static final String REVIEWER = "13800000005", REVIEWER_ID = "5";

    @Before
    public void prepare() {
        // Runs before every test, so every screen built in this class sees the inline scheduler.
        prepareScreens();
    }

    /** Some screens (the pharmacist's list) request on Schedulers.newThread(): those run in place too. */
    static void prepareScreens() {
        // Sending every Schedulers.newThread() job to trampoline runs it on the calling thread, so
        // a list's request has answered before the test looks for rows. Without this, the
        // pharmacist's list would fill on another thread and rowWith would find no row.
        RxJavaPlugins.setNewThreadSchedulerHandler(sc -> Schedulers.trampoline());
    }

    /**
     * The 线上问诊 queue lists the waiting requests and a row opens that request's review; a reviewing doctor's
     * 审方列表 lists that doctor's requests.
     */
    @Test
    public void queueListsRequestsAndOpensOne() {
        // Two requests are sent so the queue holds more than one row; only a's id is checked
        // against the review that opens.
        String a = request("审队甲", "13700000011");
        request("审队乙", "13700000012");
        Activity list = open(DoctorSFListActivity.class, fromHome("13800000001", "线上问诊", DoctorSFListActivity.class));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // rowWith throws when no row matches, so this line alone checks that the second request is
        // listed too.
        rowWith(rv, "审队乙");
        rowWith(rv, "审队甲").findViewById(R.id.rl_main).performClick();
        // Takes the first Intent the list started; the row tap must have queued the review of
        // visit a.
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(DoctorShenFangActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(a, next.getStringExtra("check_in_id"));
        assertEquals("远程", next.getStringExtra("type"));

        // This request goes to REVIEWER_ID instead of the default doctor 1, so it appears in that
        // reviewer's paged 审方列表.
        request("审队丙", "13700000013", REVIEWER_ID);
        Activity paged = open(DoctorSFListActivityNew.class, fromHome(REVIEWER, "审方列表", DoctorSFListActivityNew.class));
        rowWith(paged.findViewById(R.id.recyclerView), "审队丙");
    }

    /**
     * The request shows the clerk's diagnosis and dose; the doctor changes the dose and approves: the request moves
     * to the pharmacist's queue with his dose and the next waiting one is handed on.
     */
    @Test
    public void approvingHandsToPharmacistAndOpensNext() {
        String a = request("审批甲", "13700000021");
        request("审批乙", "13700000022");
        Activity review = reviewFromQueue("13800000001", a);
        // The diagnosis shown is the diag field that request() puts in the clerk's record.
        assertEquals("上呼吸道感染", ((TextView) review.findViewById(R.id.text_choosed_zd)).getText().toString());
        RecyclerView drugs = review.findViewById(R.id.rl_xy);
        EditText dose = rowWith(drugs, "阿莫西林胶囊").findViewById(R.id.item_dcjl);
        // 1 is the single_qty that request() sends for the capsule, so the screen shows the
        // clerk's dose before it is edited.
        assertEquals("1", dose.getText().toString());
        dose.setText("2");
        betweenTaps();
        review.findViewById(R.id.btn_pass).performClick();
        // The first dialog confirms the approval; the saved prescription is only checked after it
        // has been answered.
        confirm();
        JsonObject rx = server.store().first("prescriptions", "check_in_id", a);
        assertEquals("审核中", rx.get("status").getAsString());
        // The first drug's single_qty now reads 2, which shows that the edited dose reached the
        // saved prescription.
        assertEquals("2", rx.getAsJsonArray("xycf_mx").get(0).getAsJsonObject().get("single_qty").getAsString());
        // A phar_records row keyed by the prescription's id is how the request shows up in the
        // pharmacist's queue.
        assertNotNull(server.store().first("phar_records", "cf_id", rx.get("id").getAsString()));
        // A second dialog follows the save; confirming it makes the review start the next waiting
        // visit, which here can only be the second request.
        confirm();
        Intent next = Shadows.shadowOf(review).getNextStartedActivity();
        assertNotNull("no next: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(DoctorShenFangActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!a.equals(next.getStringExtra("check_in_id")));
    }

    /** A rejection needs a reason; with one, the prescription and the visit are marked rejected with it. */
    @Test
    public void rejectingNeedsReasonAndStoresIt() {
        String a = request("审驳甲", "13700000031");
        request("审驳乙", "13700000032");
        Activity review = reviewFromQueue("13800000001", a);
        betweenTaps();
        review.findViewById(R.id.btn_not).performClick();
        // The reject button starts the reason screen for a result; any other Intents queued on the
        // way are skipped.
        Intent ask = startedForResult(review, RejectReasonActivity.class);
        Activity reasons = open(RejectReasonActivity.class, ask);
        reasons.findViewById(R.id.btn_submit).performClick();
        // Submitting with neither a chosen nor a typed reason only shows this toast and keeps the
        // screen open.
        assertEquals("请选择或填写驳回原因", ShadowToast.getTextOfLatestToast());
        ((EditText) reasons.findViewById(R.id.edit_shuoming)).setText("用药与诊断不符");
        betweenTaps();
        reasons.findViewById(R.id.btn_submit).performClick();
        assertTrue(reasons.isFinishing());
        // The two activities are built separately, so the reason screen's result is not delivered
        // by itself. Its result code and Intent are handed to the review by hand, and the review
        // then sends the rejection.
        Shadows.shadowOf(review).receiveResult(ask, Shadows.shadowOf(reasons).getResultCode(), Shadows.shadowOf(reasons).getResultIntent());
        idle(300);
        JsonObject rx = server.store().first("prescriptions", "check_in_id", a);
        assertEquals("已驳回", rx.get("status").getAsString());
        assertTrue(rx.get("faild_reason").getAsString().contains("用药与诊断不符"));
        // The visit is looked up by the same id as check_in_id; a rejection also marks the visit
        // itself as not passed.
        assertEquals("不通过", server.store().byId("visits", a).get("order_status").getAsString());
    }

    /**
     * A reviewing doctor (doc_type phar) starts 开始审方 from Home: with nothing waiting the screen keeps
     * polling; the request that comes in is opened at the next poll.
     */
    @Test
    public void autoReviewOpensArrivingRequest() {
        String doctor = REVIEWER_ID;
        Activity auto = open(AutoSFActivity.class, fromHome(REVIEWER, "开始审方", AutoSFActivity.class));
        // After about a second of polling with nothing waiting, the auto-review screen must not
        // have opened anything.
        idle(1100);
        assertEquals(null, nextStarted(auto));
        String a = request("自动甲", "13700000041", doctor);
        request("自动乙", "13700000042", doctor);
        // Waits one polling period plus 100 ms, so at least one poll runs after the requests
        // arrive. For a setting of 5 seconds this idles 5100 ms.
        idle(DemoApplication.sf_auto_reFresh_second * 1000L + 100);
        Intent next = Shadows.shadowOf(auto).getNextStartedActivity();
        assertNotNull("nothing opened: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(DoctorShenFangActivity.class.getName(), next.getComponent().getClassName());
        // The request sent first, a, is the one opened, not the second.
        assertEquals(a, next.getStringExtra("check_in_id"));
    }

    /**
     * From the review, the doctor opens the chat with the patient (IM logged in by the main tabs as
     * doctor_<doctor_id>), asks a question and ends the consultation: the patient gets both messages and the
     * visit's chat is over.
     */
    @Test
    public void chatDuringReviewAsksAndEnds() {
        String a = request("审聊甲", "13700000051");
        request("审聊乙", "13700000052");
        Activity review = reviewFromQueue("13800000001", a);
        review.findViewById(R.id.cl_chat).performClick();
        Intent chat = startedForResult(review, ChatDetailSFTWActivity.class);
        // The patient's IM id is customer_ followed by the visit's customer_id; it is used below
        // to read the C2C history from the patient's side.
        String patient = "customer_" + server.store().byId("visits", a).get("customer_id").getAsString();
        Activity room = open(ChatDetailSFTWActivity.class, chat);
        idle(1100);
        ChatLayout chatLayout = room.findViewById(R.id.chat_layout);
        chatLayout.getInputLayout().getInputText().setText("请问咳嗽几天了？");
        // The send button is found by its 发送 text inside the chat's input layout.
        viewWith(chatLayout.getInputLayout(), "发送").performClick();
        idle(300);
        room.findViewById(R.id.btn_end).performClick();
        idle(300);
        // After the end button, the visit's chat_status reads 2 and the chat screen finishes.
        assertEquals("2", server.store().byId("visits", a).get("chat_status").getAsString());
        assertTrue(room.isFinishing());
        // The review's 聊天记录 lists the visit's chat as the IM service handed it to the server
        review.findViewById(R.id.lay_chat_record).performClick();
        // The review may have queued other screens before; the loop drains them until the
        // chat-record Intent. If none comes, it ends at null and open() throws on the null Intent.
        Intent it = Shadows.shadowOf(review).getNextStartedActivity();
        while (it != null && !ChatRecordActivity.class.getName().equals(it.getComponent().getClassName())) it = Shadows.shadowOf(review).getNextStartedActivity();
        Activity record = open(ChatRecordActivity.class, it);
        rowWith(record.findViewById(R.id.rv_chat), "请问咳嗽几天了？");
        // 问诊结束 is the closing message that ending the consultation sends; it must appear both in
        // the record list and in the IM history.
        rowWith(record.findViewById(R.id.rv_chat), "问诊结束");
        List<String> said = new ArrayList<>();
        // Asks for the last 20 C2C messages with the patient; a null last message starts from the
        // newest one.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(patient, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> l) {
                // Only messages with a text element are collected; other kinds are skipped.
                for (V2TIMMessage m : l) if (m.getTextElem() != null) said.add(m.getTextElem().getText());
            }

            @Override
            public void onError(int code, String desc) {
                // An error is added to the list as text, so the failing assertion below prints it.
                said.add("error " + desc);
            }
        });
        // Idles briefly so that a callback delivered asynchronously has run before the list is
        // checked.
        idle(100);
        assertTrue(said.toString(), said.contains("请问咳嗽几天了？") && said.contains("问诊结束"));
    }

    /** The pharmacist opens a record from the review list, passes it, and the next waiting record opens. */
    @Test
    public void pharmacistPassesAndOpensNext() {
        String a = request("药审甲", "13700000061");
        String b = request("药审乙", "13700000062");
        // The doctor's pass is posted directly instead of clicked, which puts both prescriptions
        // in the pharmacist's queue without the doctor's screens.
        approve(a);
        approve(b);
        // The pharmacist's tile is found by its view id, not by its text; fromHome treats an
        // Integer tile as an id.
        Activity list = open(YaoshiShenFangListActivity.class, fromHome("13800000002", R.id.text_cfsh, YaoshiShenFangListActivity.class));
        rowWith(list.findViewById(R.id.recyclerView), "药审甲").findViewById(R.id.rl_main).performClick();
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        assertNotNull("no record opened: " + ShadowToast.getTextOfLatestToast(), open);
        Activity rec = open(YaoShiShenFangActivity.class, open);
        betweenTaps();
        rec.findViewById(R.id.btn_pass).performClick();
        confirm();
        JsonObject rx = server.store().first("prescriptions", "check_in_id", a);
        assertEquals("已审核", server.store().first("phar_records", "cf_id", rx.get("id").getAsString()).get("status").getAsString());
        // audit_phar_id records the pharmacist who passed the record, 2, the same id that the
        // signature post in the next test uses.
        assertEquals("2", rx.get("audit_phar_id").getAsString());
        Intent next = Shadows.shadowOf(rec).getNextStartedActivity();
        assertNotNull("no next record", next);
        assertEquals(YaoShiShenFangActivity.class.getName(), next.getComponent().getClassName());
        // The record screen finishes as it opens the next waiting record.
        assertTrue(rec.isFinishing());
    }

    /** With his signature saved, the pharmacist quick-signs (快速签发) a record for every step at once. */
    @Test
    public void pharmacistQuickSignsEveryStep() {
        String a = request("签发甲", "13700000063");
        approve(a);
        // The signature is saved first, as a URL under the server's base URL; quick-signing relies
        // on it being on file.
        JsonObject signed = post("2", "api_app/api_doctors/update_doc_digital_sign", "doctor_id", "2", "digital_sign", server.baseUrl() + "upload/app/1.png");
        assertEquals(signed.toString(), "success", signed.get("status").getAsString());
        Activity list = open(YaoshiShenFangListActivity.class, fromHome("13800000002", R.id.text_cfsh, YaoshiShenFangListActivity.class));
        rowWith(list.findViewById(R.id.recyclerView), "签发甲").findViewById(R.id.rl_main).performClick();
        Activity rec = open(YaoShiShenFangActivity.class, Shadows.shadowOf(list).getNextStartedActivity());
        betweenTaps();
        rec.findViewById(R.id.btn_sign).performClick();
        // The sign button starts QFActivity for a result; that screen is then built from the
        // queued Intent.
        Activity qf = open(QFActivity.class, startedForResult(rec, QFActivity.class));
        idle(300);
        betweenTaps();
        qf.findViewById(R.id.btn_qf).performClick();
        assertEquals("已通过", ShadowToast.getTextOfLatestToast());
        JsonObject rx = server.store().first("prescriptions", "check_in_id", a);
        // The prescription goes straight to 已完成 with check_phar_id set, so a single tap covered
        // every step.
        assertEquals("已完成", rx.get("status").getAsString());
        assertEquals("2", rx.get("check_phar_id").getAsString());
    }

    // ---- helpers ----

    /** From Home (线上问诊), the queue row of the given visit opens its review. */
    static Activity reviewFromQueue(String tel, String checkInId) {
        // Only the check_in_id is given. The row is found by the patient's real_name, read from
        // persons through the visit's person_id.
        Activity list = open(DoctorSFListActivity.class, fromHome(tel, "线上问诊", DoctorSFListActivity.class));
        String name = server.store().byId("persons", server.store().byId("visits", checkInId).get("person_id").getAsString()).get("real_name").getAsString();
        rowWith(list.findViewById(R.id.recyclerView), name).findViewById(R.id.rl_main).performClick();
        Intent it = Shadows.shadowOf(list).getNextStartedActivity();
        // Fails early if the tapped row opened a different visit than the one requested.
        assertEquals(checkInId, it.getStringExtra("check_in_id"));
        return open(DoctorShenFangActivity.class, it);
    }

    /** The next screen the given one started for a result, skipping others. */
    static Intent startedForResult(Activity from, Class<? extends Activity> screen) {
        // Pops queued start-for-result entries one by one. Entries without a component or for
        // another class are dropped, so a later check can no longer see them.
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        while ((r = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null)
            if (r.intent.getComponent() != null && screen.getName().equals(r.intent.getComponent().getClassName())) return r.intent;
        // Reached when the queue is empty without a match; the last toast usually tells why the
        // screen did not open.
        throw new AssertionError(screen.getSimpleName() + " not started; toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The doctor passes a request (as the doctor's app sends the decision). */
    static void approve(String checkInId) {
        JsonObject rx = server.store().first("prescriptions", "check_in_id", checkInId);
        // Posts result_number 1 for the Western-drug (xy) prescription as doctor 1, the doctor
        // that request() targets by default.
        JsonObject r = post("1", "api_app/api_records_check/doc_examine_pres_result_save", "pres_id", rx.get("id").getAsString(),
                "type", "xy", "result_number", "1", "doc_id", "1");
        assertEquals(r.toString(), "success", r.get("status").getAsString());
    }

    /** Clicks the confirm button of the dialog on top. */
    static void confirm() {
        // Only the most recent dialog is checked. It must be showing and hold bt_confirm, so a
        // dialog with another layout fails here.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog; toast: " + ShadowToast.getTextOfLatestToast(), d);
        assertTrue("dialog " + d.getClass().getName() + " showing=" + d.isShowing() + "; toast: " + ShadowToast.getTextOfLatestToast(), d.isShowing() && d.findViewById(R.id.bt_confirm) != null);
        d.findViewById(R.id.bt_confirm).performClick();
        idle(300);
    }

    /**
     * Logs in with the account's password through the real login screen; when the account is still signed in on
     * another device (an earlier test's), answers the app's prompt with 继续登录.
     */
    static Intent login(String tel) {
        // setup() takes the login screen through create, start and resume, so its views are ready
        // to fill.
        Activity login = Robolectric.buildActivity(com.CaldaLor.DoctorEyes.activity.LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_check).performClick();
        ((EditText) login.findViewById(R.id.et_tel)).setText(tel);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        betweenTaps();
        login.findViewById(R.id.tv_login).performClick();
        idle(600);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        Dialog d = ShadowDialog.getLatestDialog();
        // No Intent but a showing dialog means the app asked about the session on another device;
        // confirming continues the login, and the next Intent is read again.
        if (next == null && d != null && d.isShowing()) {
            d.findViewById(R.id.bt_confirm).performClick();
            idle(600);
            next = Shadows.shadowOf(login).getNextStartedActivity();
        }
        // If neither try started a screen, the assertion message carries the last toast.
        assertNotNull("login failed: " + ShadowToast.getTextOfLatestToast(), next);
        return next;
    }

    /** Logs in, opens the main tabs the login leads to and taps the Home tile (a view with that text or id). */
    static Intent fromHome(String tel, Object tile, Class<? extends Activity> screen) {
        Intent main = login(tel);
        // The tabs are built from the login's own Intent, so they get whatever extras the login
        // passed on.
        Activity tabs = Robolectric.buildActivity(com.CaldaLor.DoctorEyes.activity.MainTabActivity.class, main).setup().get();
        idle(1000);
        // An Integer tile is looked up by view id; otherwise the first view whose whole text
        // equals the tile text is used.
        View v = tile instanceof Integer ? tabs.findViewById((Integer) tile) : viewWith(tabs.getWindow().getDecorView(), (String) tile);
        assertNotNull("no tile " + tile + " in " + show(tabs), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The view found may be a label without a listener; the loop above climbs its parents to
        // the first clickable one.
        betweenTaps();
        v.performClick();
        idle(300);
        Intent it;
        // Drains started Intents until one targets screen; other screens started by the tap are
        // discarded.
        while ((it = Shadows.shadowOf(tabs).getNextStartedActivity()) != null)
            if (it.getComponent() != null && screen.getName().equals(it.getComponent().getClassName())) return it;
        throw new AssertionError("tile " + tile + " did not open " + screen.getSimpleName() + "; toast: " + ShadowToast.getTextOfLatestToast());
    }

    static Activity open(Class<? extends Activity> screen, Intent intent) {
        // The Intent is pointed at screen in the app's package, so Intents built from any source
        // open the intended class.
        Activity a = Robolectric.buildActivity(screen, intent.setClassName("com.CaldaLor.DoctorEyes", screen.getName())).setup().get();
        idle(300);
        show(a);
        return a;
    }

    /** Lays the list out and returns the row that shows the given text. */
    static View rowWith(RecyclerView rv, String text) {
        // Measuring exactly 1080 by 20000 px lets the RecyclerView lay out many rows at once,
        // since it only creates rows for visible space; rows below 20000 px stay unfound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Matching is by substring of the row's joined texts, so a text that spans two views
            // could also match.
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    /** The first view under root whose text is the given one. */
    static View viewWith(View root, String text) {
        // The whole text must be equal, compared as a CharSequence; children are searched
        // depth-first in order, so the first match in that order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = viewWith(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Each TextView's text is followed by a '|' separator, and child views are appended
        // depth-first after their parent.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** A request for the seed doctor (id 1). */
    static String request(String patient, String phone) {
        // Defaults the doctor id to 1.
        return request(patient, phone, "1");
    }

    /**
     * A store's quick re-prescription request (快速续方, 图文) for the doctor with a Western drug, sent as the pharmacy
     * clerk's app (JisuwzActivity) sends it;
     * returns the new visit's check_in_id.
     */
    static String request(String patient, String phone, String doctorId) {
        // diagnoses is JSON text. Gson's toJson turns it into a quoted, escaped string, so
        // more_diag is sent as a string that holds JSON, not as a nested array.
        String diagnoses = "[{\"diagnosis\":\"上呼吸道感染\",\"icd_code\":\"J06.9\"}]";
        // The patient name is inserted without escaping, so it must contain no quotes or
        // backslashes.
        String record = "{\"person_name\":\"" + patient + "\",\"person_sex\":\"女\",\"person_age\":\"30\",\"person_age_unit\":\"岁\",\"diag\":\"上呼吸道感染\","
                + "\"icd_code\":\"J06.9\",\"more_diag\":" + new com.google.gson.Gson().toJson(diagnoses) + "}";
        String drug = "[{\"his_sys_ypzd_id\":\"31\",\"med_name\":\"阿莫西林胶囊\",\"qty\":\"1\",\"usage\":\"口服\",\"frequency\":\"一日三次\",\"single_qty\":\"1\",\"single_unit\":\"粒\",\"day_num\":\"3\"}]";
        // The fields follow the path as name and value pairs; cp_type 图文 and type 快速续方 make the
        // visit a quick re-prescription.
        JsonObject r = post("3", "api_app/api_his_check_in/oper_record", "record", record, "mobile_phone", phone,
                "tenant_id", "3", "doctor_id", doctorId, "operator_id", "3", "cp_type", "图文", "type", "快速续方", "drug", drug);
        assertEquals(r.toString(), "success", r.get("status").getAsString());
        // The returned data.check_in_id is the visit id the tests use for every store lookup.
        return r.getAsJsonObject("data").get("check_in_id").getAsString();
    }

}
