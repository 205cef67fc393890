/*
 * Robolectric tests of messaging run the IM SDK in process: they log in to IM as other users (a
 * patient, notice accounts) to send texts or JSON cards to doctor_1, then log in as the doctor and
 * drive the messages tab, chat, history, quick-reply and notice screens. Results are checked both
 * in the server store and in IM history. The IM login is a single global session, so lastMessageOf
 * switches to the receiver and back again, and patientSays logs out before the doctor's login.
 * mainTabsAs first unregisters activities of earlier tests from EventBus, because those screens
 * were never destroyed and would still react to events.
 */
package com.CaldaLor.DoctorEyes;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.activity.ChatDetailActivity;
import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;
import com.CaldaLor.DoctorEyes.activity.ImHistoryActivity;
import com.CaldaLor.DoctorEyes.activity.KjhfAddActivity;
import com.CaldaLor.DoctorEyes.activity.KjhfEditActivity;
import com.CaldaLor.DoctorEyes.activity.KjhfManageActivity;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.activity.PTnoticeActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomHelloTIMUIController;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Messaging: the messages tab, chat with a patient, quick replies, system cards, platform notices. */
public class MessageTest extends AppTest {

    /** A patient writes twice; the doctor opens the messages tab, the chat, answers, sees history and takes the patient in. */
    @Test
    public void chatWithPatientFromMessagesTab() {
        // The visit has chat_status "1" and type 图文. Its id goes into the patient's IM signature,
        // and the test expects it to reach the intake screen as check_in_id.
        JsonObject visit = newVisit("1", "1");
        patientSays("customer_1", "陈静", visit.get("id").getAsString(), "医生您好，我头疼", "还有点发热");

        Activity main = mainTabsAs("13800000001");
        // The app logs the doctor in to IM as "doctor_" followed by the doctor id.
        assertEquals("doctor_1", V2TIMManager.getInstance().getLoginUser());
        main.findViewById(R.id.tv_tab_msg).performClick();
        idle(1000);
        List<String> tab = show(main);
        assertTrue(tab.toString(), tab.contains("陈静"));

        RecyclerView list = ((ConversationLayout) main.findViewById(R.id.conversation_layout)).getConversationList();
        // The patient's conversation is the only one, so it is row 0.
        list.getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());

        Activity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        idle(1000);
        List<String> texts = show(chat);
        assertTrue(texts.toString(), texts.contains("医生您好，我头疼") && texts.contains("还有点发热"));

        ChatLayout chatLayout = chat.findViewById(R.id.chat_layout);
        chatLayout.getInputLayout().getInputText().setText("请问发热多少度？");
        // The kit's send button is found by its text, since its view id is not used here.
        byText(chatLayout, "发送").performClick();
        idle(1000);
        // lastTextOf reads the history as customer_1 and then logs back in as doctor_1.
        assertEquals("请问发热多少度？", lastTextOf("doctor_1", "customer_1"));

        betweenTaps();
        chat.findViewById(R.id.tv_history).performClick();
        // 历史 lists the chat the IM service handed to the server, newest at the bottom
        Intent past = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ImHistoryActivity.class.getName(), past.getComponent().getClassName());
        RecyclerView history = Robolectric.buildActivity(ImHistoryActivity.class, past).setup().get().findViewById(R.id.recyclerView);
        // The history screen never lays itself out here, so a fixed 1080 by 4000 measure and
        // layout makes the RecyclerView create its rows. Without this, collectTexts would find no
        // children.
        history.measure(0, 0);
        history.layout(0, 0, 1080, 4000);
        List<String> said = new ArrayList<>();
        collectTexts(history, said);
        assertEquals(List.of("请问发热多少度？", "还有点发热", "医生您好，我头疼"), said);
        betweenTaps();
        // From this chat, tv_finish_chat opens FastDiagnosisActivityMoreSan for the visit named in
        // the patient's signature.
        chat.findViewById(R.id.tv_finish_chat).performClick();
        Intent take = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(FastDiagnosisActivityMoreSan.class.getName(), take.getComponent().getClassName());
        assertEquals(visit.get("id").getAsString(), take.getStringExtra("check_in_id"));
    }

    /** Quick replies from personal settings: add one (after an empty try), then edit it and delete it. */
    @Test
    public void manageQuickReplies() {
        loginBySms("13800000001", null);
        Activity manage = Robolectric.buildActivity(KjhfManageActivity.class, new Intent()).setup().get();
        idle(500);
        List<String> texts = show(manage);
        // The seed data holds one category, 问候, with one reply.
        assertTrue(texts.toString(), texts.contains("问候") && texts.contains("您好，我是您的接诊医生，请详细描述您的症状。"));

        manage.findViewById(R.id.btn_add).performClick();
        Intent toAdd = Shadows.shadowOf(manage).getNextStartedActivity();
        assertEquals(KjhfAddActivity.class.getName(), toAdd.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(KjhfAddActivity.class, toAdd).setup().get();
        // The add screen preselects the category 问候.
        assertEquals("问候", ((TextView) add.findViewById(R.id.tv_type)).getText().toString());
        // An empty content is refused with a toast, and the screen stays open.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_content)).setText("请按时服药，注意休息。");
        idle(1100);
        add.findViewById(R.id.btn_submit).performClick();
        assertTrue(add.isFinishing());
        JsonObject row = server.store().first("quick_replies", "content", "请按时服药，注意休息。");
        // The new reply belongs to category 1, the preselected 问候.
        assertEquals("1", row.get("category_id").getAsString());

        // The manage screen reloads on the result, and its list then holds the seeded reply and
        // the new one.
        Shadows.shadowOf(manage).receiveResult(toAdd, Activity.RESULT_OK, new Intent());
        idle(500);
        RecyclerView replies = manage.findViewById(R.id.rv_kjhf_detail);
        assertEquals(2, replies.getAdapter().getItemCount());
        // A long click on a reply, not a plain click, opens KjhfEditActivity.
        replies.getChildAt(1).findViewById(R.id.rl_main).performLongClick();
        Intent toEdit = Shadows.shadowOf(manage).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(KjhfEditActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.et_content)).setText("请按时服药。");
        edit.findViewById(R.id.tv_sure).performClick();
        assertEquals("请按时服药。", server.store().byId("quick_replies", row.get("id").getAsString()).get("content").getAsString());
        // The edit screen is built again from the same Intent, so the delete runs on the saved
        // reply.
        edit = Robolectric.buildActivity(KjhfEditActivity.class, toEdit).setup().get();
        edit.findViewById(R.id.tv_del).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // byId gives null once the row is removed.
        assertEquals(null, server.store().byId("quick_replies", row.get("id").getAsString()));
    }

    /**
     * The online consultation's 图文 bar (the patient is in the chat) opens the chat, which offers the common
     * questions and the end button; ending sends 问诊结束 and closes the visit's chat. From the messages tab no
     * check_in_id comes, so only here it ends.
     */
    @Test
    public void commonQuestionsAndEndFromConsultationChat() {
        String id = newVisit("1", "1").get("id").getAsString();
        mainTabsAs("13800000001");
        // as the prescribing list opens an online visit
        Intent consult = new Intent(RuntimeEnvironment.getApplication(), FastDiagnosisActivityMoreSan.class)
                .putExtra("check_in_id", id).putExtra("isXswz", true);
        // The Intent carries check_in_id with isXswz set to true, as an online visit is opened.
        // This is the only path on which the chat offers 结束问诊.
        Activity fast = Robolectric.buildActivity(FastDiagnosisActivityMoreSan.class, consult).setup().get();
        idle(1000);
        fast.findViewById(R.id.cl_chat).performClick();
        Intent open = Shadows.shadowOf(fast).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        idle(1000);
        assertEquals("结束问诊", ((TextView) chat.findViewById(R.id.tv_finish_chat)).getText().toString());

        ChatLayout chatLayout = chat.findViewById(R.id.chat_layout);
        // "+" opens the more panel, and 常见问题 then shows the common questions as chips.
        byText(chatLayout, "+").performClick();
        byText(chatLayout, "常见问题").performClick();
        List<String> chips = new ArrayList<>();
        collectTexts(chat.findViewById(R.id.chip_group), chips);
        assertEquals(List.of("您好，请问哪里不舒服？", "症状持续多久了？"), chips);
        ((View) byText(chat.findViewById(R.id.chip_group), "症状持续多久了？").getParent()).performClick();
        idle(100);
        assertTrue(!chat.findViewById(R.id.chip_group).isShown());
        V2TIMMessage asked = lastMessageOf("doctor_1", "customer_1");
        assertEquals("症状持续多久了？", asked.getTextElem().getText());
        // The message's cloud custom data carries the check_in_id as JSON, which ties the question
        // to this visit.
        assertTrue(asked.getCloudCustomData(), asked.getCloudCustomData().contains("\"check_in_id\":\"" + id + "\""));

        chat.findViewById(R.id.btn_end).performClick();
        idle(100);
        // Ending moves the visit's chat_status from "1" to "2" and sends 问诊结束 to the patient.
        assertEquals("2", server.store().byId("visits", id).get("chat_status").getAsString());
        assertEquals("问诊结束", lastTextOf("doctor_1", "customer_1"));
        assertTrue(chat.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chat).getResultCode());
    }

    /** Quick-reply categories from personal settings: add one (after an empty try), rename it, delete it. */
    @Test
    public void manageQuickReplyCategories() {
        loginBySms("13800000001", null);
        // Activities that are not imported are named in full.
        Activity person = Robolectric.buildActivity(com.CaldaLor.DoctorEyes.activity.PersonSettingActivity.class, new Intent()).setup().get();
        person.findViewById(R.id.lay_kjhf_settings).performClick();
        Activity manage = Robolectric.buildActivity(KjhfManageActivity.class, Shadows.shadowOf(person).getNextStartedActivity()).setup().get();
        idle(500);
        manage.findViewById(R.id.btn_flgl).performClick();
        Activity types = Robolectric.buildActivity(com.CaldaLor.DoctorEyes.activity.KjhfTypeManageActivity.class,
                Shadows.shadowOf(manage).getNextStartedActivity()).setup().get();
        RecyclerView rows = types.findViewById(R.id.rv_kjhf_type);
        assertTrue(show(types).contains("问候"));

        types.findViewById(R.id.lay_add).performClick();
        Intent toAdd = Shadows.shadowOf(types).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(com.CaldaLor.DoctorEyes.activity.KjhfTypeAddActivity.class, toAdd).setup().get();
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_type)).setText(" 复诊 ");
        idle(1100);
        add.findViewById(R.id.btn_submit).performClick();
        assertTrue(add.isFinishing());
        // Categories are stored in quick_replies too: the category's name is in content, and
        // category_id "0" marks the row as a category.
        JsonObject row = server.store().first("quick_replies", "content", "复诊");
        assertEquals("0", row.get("category_id").getAsString());
        Shadows.shadowOf(types).receiveResult(toAdd, Activity.RESULT_OK, Shadows.shadowOf(add).getResultIntent());
        idle(100);
        assertEquals(2, rows.getAdapter().getItemCount());

        // Row 1 is the new category after the seeded 问候; lay_edit reopens KjhfTypeAddActivity
        // filled with its name.
        rows.getChildAt(1).findViewById(R.id.lay_edit).performClick();
        Activity edit = Robolectric.buildActivity(com.CaldaLor.DoctorEyes.activity.KjhfTypeAddActivity.class,
                Shadows.shadowOf(types).getNextStartedActivity()).setup().get();
        assertEquals("复诊", ((EditText) edit.findViewById(R.id.et_type)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_type)).setText("复诊随访");
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals("复诊随访", server.store().byId("quick_replies", row.get("id").getAsString()).get("content").getAsString());

        // Deleting acts in the list itself, with no further screen, and the list drops back to one
        // row.
        rows.getChildAt(1).findViewById(R.id.lay_del).performClick();
        idle(100);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.store().byId("quick_replies", row.get("id").getAsString()));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** After login the compulsory platform notice blocks work until read; Back does not leave it. */
    @Test
    public void compulsoryPlatformNoticeAfterLogin() {
        mainTabsAs("13800000001");
        // Several shown dialogs may carry this message, since earlier tests' screens still react
        // to events, so the latest match is taken.
        Dialog tip = dialogSaying("您有新的平台工作通知，查看后才可继续工作");
        tip.findViewById(R.id.bt_confirm).performClick();
        // The dialog's owning activity is unwrapped from its context, because the click starts
        // PTnoticeActivity from that screen.
        Intent open = Shadows.shadowOf(ownerOf(tip)).getNextStartedActivity();
        assertEquals(PTnoticeActivity.class.getName(), open.getComponent().getClassName());
        // In the seed data the compulsory notice has id "2".
        assertEquals("2", open.getStringExtra("notice_id"));

        Activity notice = Robolectric.buildActivity(PTnoticeActivity.class, open).setup().get();
        assertTrue(show(notice).contains("处方规范提醒"));
        // Back is ignored: the notice screen does not finish until 已阅读 is submitted.
        notice.onBackPressed();
        assertTrue(!notice.isFinishing());
        notice.findViewById(R.id.btn_submit).performClick();
        assertEquals("已阅读", ShadowToast.getTextOfLatestToast());
        assertTrue(notice.isFinishing());
        // Reading writes one notice_reads row for notice 2 and adds its id to the app-wide read
        // list.
        assertEquals("1", String.valueOf(server.store().where("notice_reads", "details_id", "2").size()));
        assertTrue(DemoApplication.ptNoticeLists.read_list.contains("2"));
    }

    /** Two shift-swap cards (transfer_notify) in the 换班提醒 chat: accepting one moves the shift, refusing the other keeps it. */
    @Test
    public void answerShiftSwapCards() {
        String colleague = newColleague("周敏");
        // with(DayOfWeek.SUNDAY) gives the Sunday of the current ISO week, today or later, so both
        // shifts lie ahead.
        LocalDate sunday = LocalDate.now().with(DayOfWeek.SUNDAY);
        JsonObject taken = shiftOf(colleague, sunday, "18:00", "19:00");
        JsonObject kept = shiftOf(colleague, sunday, "19:00", "20:00");
        // Two pending requests: one is accepted and one refused.
        String yes = swapRequest(colleague, taken), no = swapRequest(colleague, kept);
        // The cards are sent from the sch_notice account with nickname 换班提醒, which is how its
        // conversation is found below.
        TUIKit.login("sch_notice", "x", null);
        idle(100);
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname("换班提醒");
        V2TIMManager.getInstance().setSelfInfo(info, null);
        for (String id : new String[]{yes, no}) {
            // businessID transfer_notify marks the card as a shift swap, and the record id ties
            // each card to one request.
            String card = "{\"version\":1,\"businessID\":\"transfer_notify\",\"title\":\"换班申请\",\"content\":\"周敏申请与您换班\","
                    + "\"doctor_sch_apply_transfer_records_id\":\"" + id + "\"}";
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(card.getBytes()), "doctor_1", null);
        }
        idle(100);

        Activity main = mainTabsAs("13800000001");
        main.findViewById(R.id.tv_tab_msg).performClick();
        idle(1000);
        RecyclerView list = ((ConversationLayout) main.findViewById(R.id.conversation_layout)).getConversationList();
        // Every row whose views show 换班提醒 is clicked, so the chat started last is the notice chat.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (byText(list.getChildAt(i), "换班提醒") != null) list.getChildAt(i).performClick();
        }
        Activity chat = Robolectric.buildActivity(ChatDetailActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        idle(1000);
        // Notice chats hide the history button.
        assertTrue(!chat.findViewById(R.id.tv_history).isShown());
        RecyclerView messages = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        // Two cards are listed; card() counts position 0 as the kit's header, so the cards sit at
        // 1 and 2.
        assertEquals(2, ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout().getMsgAdapter().getDataSource().size());

        // Accepting the first card hands its shift to doctor 1. Refusing the second leaves its
        // shift with the colleague and marks the request 已拒绝.
        card(messages, 1).findViewById(R.id.btn_hb_ok).performClick();
        idle(100);
        assertEquals("换班成功", ShadowToast.getTextOfLatestToast());
        card(messages, 2).findViewById(R.id.btn_hb_jj).performClick();
        idle(100);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.store().byId("sch_records", taken.get("id").getAsString()).get("doctor_id").getAsString());
        assertEquals(colleague, server.store().byId("sch_records", kept.get("id").getAsString()).get("doctor_id").getAsString());
        assertEquals("已拒绝", server.store().byId("sch_transfers", no).get("status").getAsString());
        idle(1100);
        // A second accept on the same card is refused with 该换班申请已接受.
        card(messages, 1).findViewById(R.id.btn_hb_ok).performClick();
        idle(100);
        assertEquals("该换班申请已接受", ShadowToast.getTextOfLatestToast());
    }

    /** A 取消排班 card (cancel_sch_notify) in the 打卡提醒 chat: 重新上报 sends the place found, and the shift counts as clocked. */
    @Test
    public void reReportFromCancelledShiftCard() {
        LocalTime now = LocalTime.now().withSecond(0).withNano(0);
        // The shift runs from an hour before now to an hour after, clamped to 00:00 and 23:59 so
        // both ends stay on today. At 00:30 it gives 00:00–01:30; at 23:10 it gives 22:10–23:59.
        JsonObject shift = shiftOf("1", LocalDate.now(), now.isBefore(LocalTime.of(1, 0)) ? "00:00" : now.minusHours(1).toString(),
                now.isAfter(LocalTime.of(22, 58)) ? "23:59" : now.plusHours(1).toString());
        try {
            TUIKit.login("clock_notice", "x", null);
            idle(100);
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.setNickname("打卡提醒");
            V2TIMManager.getInstance().setSelfInfo(info, null);
            String card = "{\"version\":1,\"businessID\":\"cancel_sch_notify\",\"title\":\"排班已取消\",\"content\":\"您未按时打卡\","
                    + "\"sch_records_id\":\"" + shift.get("id").getAsString() + "\",\"abnormal_type\":\"1\",\"end_interval_time\":"
                    + (System.currentTimeMillis() / 1000 + 3600) + "}";
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(card.getBytes()), "doctor_1", null);
            idle(100);
            // Location permission, an enabled GPS provider and a simulated fix give the re-report
            // a position to send.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            Shadows.shadowOf(lm).setLocationEnabled(true);
            Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(31.23);
            here.setLongitude(121.47);
            Shadows.shadowOf(lm).simulateLocation(here);

            Activity main = mainTabsAs("13800000001");
            main.findViewById(R.id.tv_tab_msg).performClick();
            idle(1000);
            RecyclerView list = ((ConversationLayout) main.findViewById(R.id.conversation_layout)).getConversationList();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (byText(list.getChildAt(i), "打卡提醒") != null) list.getChildAt(i).performClick();
            }
            Activity chat = Robolectric.buildActivity(ChatDetailActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
            idle(1000);
            RecyclerView messages = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
            card(messages, 1).findViewById(R.id.text_jxsb_btn).performClick();
            Address place = new Address(Locale.CHINA);
            place.setAdminArea("上海市");
            place.setLocality("上海市");
            place.setSubLocality("黄浦区");
            // The controller's static geocoder is primed after the tap and before the idle, so the
            // lookup made for the report returns the 黄浦区 address.
            Geocoder geocoder = ReflectionHelpers.getStaticField(CustomHelloTIMUIController.class, "geocoder");
            Shadows.shadowOf(geocoder).setFromLocation(List.of(place));
            idle(1100);
            // The report finishes asynchronously, so this waits for the success toast, giving up
            // after 50 tries.
            for (int i = 0; i < 50 && !"上班提交成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
                betweenTaps();
            }
            assertEquals("上班提交成功", ShadowToast.getTextOfLatestToast());
            JsonObject log = null;
            // The last 已打卡 log for this shift is kept; it records the sub-locality as check_area.
            for (JsonObject x : server.store().where("clock_logs", "sch_records_id", shift.get("id").getAsString())) {
                if ("已打卡".equals(x.get("status").getAsString())) log = x;
            }
            assertEquals("黄浦区", log.get("check_area").getAsString());
        } finally {
            // This runs even when an assertion fails, so the shift is closed for the tests that
            // follow.
            shift.addProperty("end", shift.get("start").getAsString()); // over (ids stay unique: the store reuses a removed last id)
        }
    }

    // ---- helpers ----

    /** The screen a dialog was made for (its context, unwrapped). */
    private static Activity ownerOf(Dialog d) {
        android.content.Context c = d.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    /** The row of the message list at this position (0 is the kit's header row), scrolled into view. */
    private static View card(RecyclerView messages, int position) {
        // Scrolling and then idling lets the row be bound; findViewHolderForAdapterPosition gives
        // null for an unbound position.
        messages.scrollToPosition(position);
        idle(100);
        return messages.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A doctor of doctor 1's tenant; returns the doctor id. */
    private static String newColleague(String name) {
        // A doctor needs an operator row with identity doctor in tenant 1, linked from the doctor
        // row by operator_id.
        JsonObject op = new JsonObject();
        op.addProperty("identity", "doctor");
        op.addProperty("tenant_id", "1");
        op = server.store().insert("operators", op);
        JsonObject d = new JsonObject();
        d.addProperty("operator_id", op.get("id").getAsString());
        d.addProperty("name", name);
        return server.store().insert("doctors", d).get("id").getAsString();
    }

    /**
     * Inserts an sch_records shift for one doctor on one day, with start and end as "HH:mm"
     * strings, and returns the stored row with its id.
     */
    private static JsonObject shiftOf(String doctorId, LocalDate day, String start, String end) {
        JsonObject x = new JsonObject();
        x.addProperty("doctor_id", doctorId);
        x.addProperty("time_date", day.toString());
        x.addProperty("start", start);
        x.addProperty("end", end);
        return server.store().insert("sch_records", x);
    }

    /** A pending request of the colleague to hand the shift to doctor 1; returns its id. */
    private static String swapRequest(String from, JsonObject shift) {
        JsonObject t = new JsonObject();
        com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
        ids.add(shift.get("id").getAsString());
        t.add("sch_records_ids", ids);
        t.addProperty("from_doctor_id", from);
        t.addProperty("to_doctor_id", "1");
        t.addProperty("status", "待确认");
        return server.store().insert("sch_transfers", t).get("id").getAsString();
    }

    /** The latest shown dialog whose message (tv_msg) reads so (screens of earlier tests stay subscribed to the app's events). */
    private static Dialog dialogSaying(String msg) {
        Dialog found = null;
        // All shown dialogs are scanned, and the last one that matches wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.tv_msg);
            if (t != null && msg.equals(t.getText().toString())) found = d;
        }
        if (found == null) throw new AssertionError("no dialog saying " + msg);
        return found;
    }

    /** The first visible view under root showing exactly this text. */
    private static View byText(View root, String text) {
        // Only the view itself must be visible to match; the children of a hidden group are still
        // searched.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = byText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Logs in by SMS and opens the main tabs the login started; the after-login requests run. */
    private static Activity mainTabsAs(String tel) {
        // Screens of earlier tests were never destroyed: they leave the app's event bus as a closed app's would.
        java.util.Map<Object, ?> subscribers = ReflectionHelpers.getField(org.greenrobot.eventbus.EventBus.getDefault(), "typesBySubscriber");
        for (Object old : new ArrayList<>(subscribers.keySet())) {
            if (old instanceof Activity) org.greenrobot.eventbus.EventBus.getDefault().unregister(old);
        }
        Activity login = loginBySms(tel, null);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        // Nothing started means the login did not get through.
        assertNotNull("login went nowhere", next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        idle(1000);
        return main;
    }

    /** A visit of the customer's first person with doctor 1, chat open. */
    private static JsonObject newVisit(String customerId, String personId) {
        JsonObject v = new JsonObject();
        v.addProperty("customer_id", customerId);
        v.addProperty("person_id", personId);
        v.addProperty("doctor_id", "1");
        v.addProperty("tenant_id", "1");
        v.addProperty("cp_type", "图文");
        // chat_status "1" is the open state that ending later moves to "2".
        v.addProperty("chat_status", "1");
        return server.store().insert("visits", v);
    }

    /** The patient (as the app's patient side would) logs in to IM, names the visit in its signature and sends texts. */
    private static void patientSays(String imId, String name, String checkInId, String... texts) {
        TUIKit.login(imId, "x", null);
        idle(100);
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(name);
        // The signature carries the check-in id of the visit the patient writes about.
        info.setSelfSignature(checkInId);
        V2TIMManager.getInstance().setSelfInfo(info, null);
        for (String t : texts) {
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(t), "doctor_1", null);
        }
        idle(100);
        // Logging out frees the IM session for the doctor's login that follows.
        TUIKit.logout(null);
        idle(100);
    }

    /** The visible texts under a view. */
    private static void collectTexts(View root, List<String> texts) {
        // A hidden view drops its whole subtree, unlike byText.
        if (root.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so blank labels add nothing to the list.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) texts.add(((TextView) root).getText().toString());
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) collectTexts(((android.view.ViewGroup) root).getChildAt(i), texts);
        }
    }

    /** The text of the newest message the IM store holds from one user to another, read as the receiver. */
    private static String lastTextOf(String from, String to) {
        V2TIMMessage m = lastMessageOf(from, to);
        return m == null || m.getTextElem() == null ? null : m.getTextElem().getText();
    }

    /** The newest message the IM store holds from one user to another, read as the receiver. */
    private static V2TIMMessage lastMessageOf(String from, String to) {
        // The current user is remembered so the session can be given back after reading.
        String me = V2TIMManager.getInstance().getLoginUser();
        final List<V2TIMMessage> got = new ArrayList<>();
        TUIKit.login(to, "x", null);
        idle(100);
        // A count of 1 with no starting message asks for only the newest message from the sender.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(from, 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> l) {
                got.addAll(l);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle(100);
        TUIKit.login(me, "x", null);
        idle(100);
        // This gives null when nothing came back, which includes an error, since onError adds
        // nothing.
        return got.isEmpty() ? null : got.get(0);
    }
}
