/*
 * Drives the consultation screen under Robolectric to write Chinese and Western prescriptions,
 * advice, other fees, recommended formulas and templates, and to open a cost list, then checks
 * what the screens show and what the server's store recorded. Most tests start from
 * openPrescribing, which logs in, saves a patient record and switches to the prescription tab.
 * Each editor is built from the intent the consultation fired, driven, and its result handed back
 * through backWithResult. Intents pass through delivered so their extras arrive parcelled, as they
 * would on a device. Taps are spaced with betweenTaps and idle so repeat-tap guards and
 * asynchronous loads settle, and layout must run before any RecyclerView child is read.
 */
package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.activity.AddMedicinalActivity;
import com.CaldaLor.DoctorEyes.activity.AddPlcActivity;
import com.CaldaLor.DoctorEyes.activity.CostPriceListActivity;
import com.CaldaLor.DoctorEyes.activity.XYCfmbListActivity;
import com.CaldaLor.DoctorEyes.activity.AddXIYaoActivity;
import com.CaldaLor.DoctorEyes.activity.CheckInDetailActivity;
import com.CaldaLor.DoctorEyes.activity.DiagnosisListMoreActivity;
import com.CaldaLor.DoctorEyes.activity.DocChongZhiActivity;
import com.CaldaLor.DoctorEyes.wxapi.WXPayEntryActivity;
import com.CaldaLor.DoctorEyes.activity.DoctorAdviceAddActivity;
import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;
import com.CaldaLor.DoctorEyes.activity.NotPrescribeReasonActivity;
import com.CaldaLor.DoctorEyes.activity.OrtherFeeListActivity;
import com.CaldaLor.DoctorEyes.activity.PlanBListActivity;
import com.CaldaLor.DoctorEyes.activity.RecipeListActivity;
import com.CaldaLor.DoctorEyes.activity.TjcfActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Prescribing from the consultation screen, started as the Home tile 快速接诊 starts it, on a saved record.
 */
public class PrescribeTest extends AppTest {

    @Test
    public void chinesePrescription() {
        // Every test here needs a saved record with the prescription tab open, so each one starts
        // from this helper.
        Activity fast = openPrescribing();
        Activity herbs = openHerbs(fast);
        addHerb(herbs, "gc", "30");
        addHerb(herbs, "dg", "10");
        // a classic formula (经方) from the template list joins them
        RecyclerView sel = herbs.findViewById(R.id.rl_already_sel);
        // The last row of rl_already_sel is the empty input slot that addHerb types into, so its
        // tv_exam is the one that opens the template list.
        layout(sel);
        sel.getChildAt(sel.getChildCount() - 1).findViewById(R.id.tv_exam).performClick();
        Intent toTemplates = Shadows.shadowOf(herbs).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), toTemplates.getComponent().getClassName());
        // The list screen gets the parcelled copy of the intent, and the idle lets its rows load
        // before the tab is switched.
        Activity templates = Robolectric.buildActivity(RecipeListActivity.class, delivered(toTemplates)).setup().get();
        idle(500);
        templates.findViewById(R.id.tv_left).performClick();
        idle(100);
        RecyclerView classics = templates.findViewById(R.id.recyclerView_left);
        layout(classics);
        // The first classic row is picked, and picking must finish the list screen at once with a
        // result.
        classics.getChildAt(0).findViewById(R.id.rl_main).performClick();
        assertTrue(templates.isFinishing());
        // Robolectric does not pass results between separately built activities, so the picked
        // formula's result is handed to the herb editor here.
        Shadows.shadowOf(herbs).receiveResult(templates.getIntent(), Activity.RESULT_OK, delivered(Shadows.shadowOf(templates).getResultIntent()));
        idle(500);
        herbs.findViewById(R.id.tv_ok).performClick();
        idle(500);
        // 甘草 above its usual upper limit: the warning must be ticked before it goes through
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warning.findViewById(R.id.text_tip2)).getText().toString().contains("甘草"));
        // The first confirm is refused with a toast because lay_radio is still unticked. Ticking
        // it lets the same button finish the editor.
        warning.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请先确认以上药材无需修改", ShadowToast.getTextOfLatestToast());
        warning.findViewById(R.id.lay_radio).performClick();
        warning.findViewById(R.id.bt_confirm).performClick();
        assertTrue(herbs.isFinishing());
        backWithResult(fast, herbs);
        List<String> texts = show(fast);
        // The card must carry the typed 30g and herbs from both the typed searches and the formula
        // (桂枝), so the formula joined the typed herbs and did not replace them.
        assertTrue(texts.toString(), texts.contains("30g") && texts.contains("甘草") && texts.contains("当归") && texts.contains("桂枝"));
    }

    @Test
    public void submitPrescription() {
        Activity fast = openPrescribing();
        // nothing prescribed: the reason screen comes first
        betweenTaps();
        fast.findViewById(R.id.tv_submit).performClick();
        // With no card filled, submit opens the not-prescribe reason screen and saves nothing.
        assertEquals(NotPrescribeReasonActivity.class.getName(), nextStarted(fast));

        Activity herbs = openHerbs(fast);
        addHerb(herbs, "gc", "6");
        addHerb(herbs, "fl", "15");
        herbs.findViewById(R.id.tv_ok).performClick();
        idle(500);
        backWithResult(fast, herbs);
        betweenTaps();
        // Submitting now asks about the bag count before saving, so the dialog has to be answered.
        fast.findViewById(R.id.tv_submit).performClick();
        idle(500);
        // 2 bags for 7 doses: the count is questioned, the doctor confirms it
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.tv_msg)).getText().toString().contains("煎煮袋数为2"));
        ask.findViewById(R.id.bt_confirm).performClick();
        idle(500);
        assertEquals("保存处方成功", ShadowToast.getTextOfLatestToast());
        // After the save the consultation moves on to the PlanB visit list.
        assertEquals(PlanBListActivity.class.getName(), nextStarted(fast));
        // The newest row of the prescriptions table is this save. It must be of type zy with one
        // zycf_mx line per herb added (two) and start in 审核中.
        JsonObject rx = server.store().table("prescriptions").get(server.store().table("prescriptions").size() - 1).getAsJsonObject();
        assertEquals("zy", rx.get("type").getAsString());
        assertEquals(2, rx.getAsJsonArray("zycf_mx").size());
        assertEquals("审核中", rx.get("status").getAsString());
    }

    @Test
    public void westernPrescription() {
        Activity fast = openPrescribing();
        RecyclerView cards = fast.findViewById(R.id.list_view_chufang_xy);
        layout(cards);
        // rl_bjyc on the first Western card opens the drug editor.
        cards.getChildAt(0).findViewById(R.id.rl_bjyc).performClick();
        Intent toDrugs = Shadows.shadowOf(fast).getNextStartedActivity();
        assertEquals(AddXIYaoActivity.class.getName(), toDrugs.getComponent().getClassName());
        Activity drugs = Robolectric.buildActivity(AddXIYaoActivity.class, delivered(toDrugs)).setup().get();
        addDrug(drugs, "amxl");
        addDrug(drugs, "blf");
        RecyclerView cart = drugs.findViewById(R.id.rl_already_sel);
        layout(cart);
        // For each cart row, usage and frequency each open a list dialog that pickFirst answers.
        // The row is fetched again after layout so the dose and days go into the view now bound to
        // that position. Row 0 gets 0 days so the later save trips the zero-days check.
        for (int i = 0; i < cart.getChildCount(); i++) {
            View row = cart.getChildAt(i);
            row.findViewById(R.id.item_yongfa).performClick();
            idle(100);
            pickFirst();
            row.findViewById(R.id.item_pinci).performClick();
            idle(100);
            pickFirst();
            layout(cart);
            row = cart.getChildAt(i);
            ((TextView) row.findViewById(R.id.item_dcjl)).setText("1");
            ((TextView) row.findViewById(R.id.item_tianshu)).setText(i == 0 ? "0" : "3");
        }
        TextView count = cart.getChildAt(0).findViewById(R.id.item_good_num);
        // An emptied count must be treated as 0 by the + button. The assertion below reads 1, not
        // a parse failure.
        count.setText("");
        cart.getChildAt(0).findViewById(R.id.item_add_btn).performClick();
        assertEquals("+ on an emptied count gives 1", "1", count.getText().toString());
        drugs.findViewById(R.id.tv_ok).performClick();
        // Row 0 still has 0 days, so the save is refused with this toast and the editor stays
        // open.
        assertEquals("用药天数不能为0", ShadowToast.getTextOfLatestToast());
        ((TextView) cart.getChildAt(0).findViewById(R.id.item_tianshu)).setText("5");
        // Row 0 now holds 5 days, so the second save is accepted and the editor finishes.
        idle(600);
        drugs.findViewById(R.id.tv_ok).performClick();
        assertTrue(drugs.isFinishing());
        backWithResult(fast, drugs);
        layout(cards);
        List<String> texts = show(fast);
        assertTrue(texts.toString(), texts.toString().contains("阿莫西林胶囊") && texts.toString().contains("布洛芬缓释胶囊"));
    }

    @Test
    public void adviceAndOtherFees() {
        Activity fast = openPrescribing();
        // tv_advice_add opens the advice editor for a result.
        fast.findViewById(R.id.tv_advice_add).performClick();
        Intent toAdvice = Shadows.shadowOf(fast).getNextStartedActivity();
        assertEquals(DoctorAdviceAddActivity.class.getName(), toAdvice.getComponent().getClassName());
        Activity advice = Robolectric.buildActivity(DoctorAdviceAddActivity.class, delivered(toAdvice)).setup().get();
        // Saving with an empty advice field is refused with a toast and the screen stays open.
        advice.findViewById(R.id.tv_save).performClick();
        idle(100);
        assertEquals("请填写医嘱", ShadowToast.getTextOfLatestToast());
        ((TextView) advice.findViewById(R.id.et_advice)).setText("多饮温水，清淡饮食");
        advice.findViewById(R.id.tv_save).performClick();
        idle(100);
        assertTrue(advice.isFinishing());
        backWithResult(fast, advice);
        // btn_choose_advice shows the advice list, which must hold the new entry beside 忌辛辣油腻.
        fast.findViewById(R.id.btn_choose_advice).performClick();
        idle(100);
        layout(fast.findViewById(R.id.list_view_advice));
        List<String> texts = show(fast);
        assertTrue(texts.toString(), texts.contains("多饮温水，清淡饮食") && texts.contains("忌辛辣油腻"));

        // other fees (其他费用): two charge items from the clinic's list
        idle(1000);
        fast.findViewById(R.id.lay_sfxm).performClick();
        Intent toFees = Shadows.shadowOf(fast).getNextStartedActivity();
        assertEquals(OrtherFeeListActivity.class.getName(), toFees.getComponent().getClassName());
        Activity fees = Robolectric.buildActivity(OrtherFeeListActivity.class, delivered(toFees)).setup().get();
        // Each round reopens the search and taps row i, so round 0 takes the first item and round
        // 1 the second. That gives two distinct items, which the card reports as 已加2项.
        for (int i = 0; i < 2; i++) {
            // Each round waits a second first, because tv_add, btn_search and the row are tapped
            // in quick succession inside the round.
            idle(1000);
            fees.findViewById(R.id.tv_add).performClick();
            fees.findViewById(R.id.btn_search).performClick();
            RecyclerView items = fees.findViewById(R.id.list_fee_name);
            layout(items);
            items.getChildAt(i).findViewById(R.id.lay_item).performClick();
        }
        idle(1000);
        fees.findViewById(R.id.btn_submit).performClick();
        assertTrue(fees.isFinishing());
        backWithResult(fast, fees);
        assertEquals("已加2项", ((TextView) fast.findViewById(R.id.tv_sfxm)).getText().toString());

        // a service fee begun with its decimal point counts as 0 until a digit follows
        TextView total = fast.findViewById(R.id.tv_all_price);
        // The total is read as shown before the edit, so the check holds whatever fees the earlier
        // steps added.
        double before = Double.parseDouble(total.getText().toString());
        ((TextView) fast.findViewById(R.id.tv_yishifwf)).setText(".");
        assertEquals(before, Double.parseDouble(total.getText().toString()), 0.001);
    }

    @Test
    public void internetConsultTopsUpShortBalance() {
        // The shared clinic record is set to charge a 5.00 prescription fee. The finally block
        // restores fee status 0 and 0.00 so later tests see a clinic that charges nothing.
        JsonObject clinic = server.store().byId("tenants", "1");
        clinic.addProperty("cf_fee_status", "1");
        clinic.addProperty("cf_fee", "5.00");
        try {
            loginBySms("13800000001", null);
            // the Home tile 互联网快诊: diagnoses come from the picker
            Intent internet = new Intent().putExtra("is_internet_fast_check", true);
            Activity fast = Robolectric.buildActivity(FastDiagnosisActivityMoreSan.class, internet).setup().get();
            idle(1000);
            ConsultationTest.fillPatient(fast, "赵六", "男", "61", "13900000014");
            ConsultationTest.type(fast, R.id.tv_allergic_history, "青霉素");
            betweenTaps();
            fast.findViewById(R.id.btn_choose_zd).performClick();
            Intent toDiag = Shadows.shadowOf(fast).getNextStartedActivity();
            assertEquals(DiagnosisListMoreActivity.class.getName(), toDiag.getComponent().getClassName());
            Activity diag = Robolectric.buildActivity(DiagnosisListMoreActivity.class, delivered(toDiag)).setup().get();
            ((TextView) diag.findViewById(R.id.et_key)).setText("jx");
            // jx is the search key in the diagnosis picker, and the idle lets its hits load.
            idle(500);
            RecyclerView found = diag.findViewById(R.id.recyclerView);
            layout(found);
            found.getChildAt(0).findViewById(R.id.tv_centent).performClick();
            // The list is laid out again between the two picks, because the first pick may rebind
            // the rows.
            layout(found);
            found.getChildAt(1).findViewById(R.id.tv_centent).performClick();
            diag.findViewById(R.id.tv_save).performClick();
            backWithResult(fast, diag);
            // Two picked diagnoses are joined into et_diagnosis with a full-width comma, so that
            // comma proves both came back.
            assertTrue(((TextView) fast.findViewById(R.id.et_diagnosis)).getText().toString().contains("，"));
            betweenTaps();
            fast.findViewById(R.id.tv_save).performClick();
            idle(500);
            betweenTaps();
            // tv_right switches to the prescription tab once the record is saved.
            fast.findViewById(R.id.tv_right).performClick();

            Activity herbs = openHerbs(fast);
            addHerb(herbs, "gc", "6");
            addHerb(herbs, "fl", "15");
            herbs.findViewById(R.id.tv_ok).performClick();
            idle(500);
            backWithResult(fast, herbs);
            betweenTaps();
            fast.findViewById(R.id.tv_submit).performClick();
            idle(500);
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick(); // 2 bags for 7 doses: confirmed
            idle(500);
            // two clinics: the doctor picks the one that charges a prescription fee
            RecyclerView clinics = fast.findViewById(R.id.rv_tenant);
            layout(clinics);
            clinics.getChildAt(0).performClick();
            idle(500);
            Dialog shortOf = ShadowDialog.getLatestDialog();
            // The chosen clinic charges 5.00 and the doctor's balance cannot cover it, so
            // submission stops at this notice. Its confirm starts the top-up screen.
            assertEquals("处方费余额不足，请充值", ((TextView) shortOf.findViewById(R.id.tv_msg)).getText().toString());
            shortOf.findViewById(R.id.bt_confirm).performClick();
            Intent toTopUp = Shadows.shadowOf(fast).getNextStartedActivity();
            assertEquals(DocChongZhiActivity.class.getName(), toTopUp.getComponent().getClassName());

            Activity topUp = Robolectric.buildActivity(DocChongZhiActivity.class, delivered(toTopUp)).setup().get();
            // A top-up with no amount is refused with a toast.
            topUp.findViewById(R.id.btn_cz).performClick();
            assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
            ((TextView) topUp.findViewById(R.id.edit_czje)).setText("50");
            idle(1000); // the button takes one tap a second
            topUp.findViewById(R.id.btn_cz).performClick();
            idle(500);
            // The newest recharges row is the order just created, and it waits in 待付款 until
            // payment is reported.
            JsonObject order = server.store().table("recharges").get(server.store().table("recharges").size() - 1).getAsJsonObject();
            assertEquals("待付款", order.get("status").getAsString());
            // WeChat reports the payment done; the stand-in counts it paid only through this call
            server.store().markPaid(order.get("wechat_order_no").getAsString());
            // weChatPayResult(0) builds the intent WeChat would send. An errCode of 0 is WeChat's
            // success code. The 2.5 s idle lets the entry screen check the order and show its
            // result dialog.
            Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayResult(0)).setup();
            idle(2500);
            Dialog done = ShadowDialog.getLatestDialog();
            // A 50.00 top-up leaves a balance of exactly 50.00, so the balance was zero before the
            // payment.
            assertEquals("充值金额：50.00元\n当前余额：50.00元", ((TextView) done.findViewById(R.id.tv_msg)).getText().toString());
        } finally {
            clinic.addProperty("cf_fee_status", "0");
            clinic.addProperty("cf_fee", "0.00");
        }
    }

    @Test
    public void recommendedPrescription() {
        loginBySms("13800000001", null);
        // Unlike openPrescribing, no diagnosis is typed here; the smart assistant chooses the
        // illness.
        Activity fast = Robolectric.buildActivity(FastDiagnosisActivityMoreSan.class, new Intent()).setup().get();
        idle(1000);
        ConsultationTest.fillPatient(fast, "钱七", "女", "33", "13900000015");
        ConsultationTest.type(fast, R.id.tv_allergic_history, "无");
        ConsultationTest.smartAssist(fast);
        betweenTaps();
        fast.findViewById(R.id.tv_save).performClick();
        idle(500);
        // the illness chosen with the assistant has a recommendation: its entry shows once it is back
        assertEquals(View.VISIBLE, fast.findViewById(R.id.ll_zjtj_all).getVisibility());
        betweenTaps();
        fast.findViewById(R.id.tv_right).performClick();
        idle(100);
        // ll_zjtj opens the recommendation screen, and tv_submit on it adopts the recommended
        // formula.
        fast.findViewById(R.id.ll_zjtj).performClick();
        Intent toRecommend = Shadows.shadowOf(fast).getNextStartedActivity();
        assertEquals(TjcfActivity.class.getName(), toRecommend.getComponent().getClassName());
        Activity recommend = Robolectric.buildActivity(TjcfActivity.class, delivered(toRecommend)).setup().get();
        idle(500);
        recommend.findViewById(R.id.tv_submit).performClick();
        idle(300);
        // the decoction centre is paid for it (its is_pop): asked first, then the use is recorded
        ReviewTest.confirm();
        idle(500);
        // The first cds_requests row is marked adopted "1" once the recommendation is used.
        assertEquals("1", server.store().all("cds_requests").get(0).get("adopted").getAsString());
        assertTrue(recommend.isFinishing());
        backWithResult(fast, recommend);
        List<String> texts = show(fast);
        // 桂枝汤, the formula recommended for 感冒, is in the prescription
        assertTrue(texts.toString(), texts.contains("桂枝") && texts.contains("大枣") && texts.contains("12g"));
    }

    /** A written Chinese prescription is kept as an own template (存为模板) from its card. */
    @Test
    public void chinesePrescriptionAsTemplate() {
        Activity fast = openPrescribing();
        Activity herbs = openHerbs(fast);
        addHerb(herbs, "gc", "6");
        addHerb(herbs, "fl", "15");
        herbs.findViewById(R.id.tv_ok).performClick();
        idle(500);
        backWithResult(fast, herbs);
        RecyclerView cards = fast.findViewById(R.id.list_view_chufang_zy);
        // The new Chinese card is appended last, so the card just filled is the last child, and
        // its lay_new_mb starts the template form.
        cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.lay_new_mb).performClick();
        Intent toTemplate = Shadows.shadowOf(fast).getNextStartedActivity();
        assertEquals(AddPlcActivity.class.getName(), toTemplate.getComponent().getClassName());
        Activity tpl = Robolectric.buildActivity(AddPlcActivity.class, delivered(toTemplate)).setup().get();
        idle(500);
        ((TextView) tpl.findViewById(R.id.et_mb_name)).setText("止咳方");
        ((TextView) tpl.findViewById(R.id.et_mb_symps)).setText("咳嗽");
        // The table's size before saving is the index the new template takes, so get(before) reads
        // exactly the row this save appends.
        int before = server.store().table("templates").size();
        tpl.findViewById(R.id.tv_submit).performClick();
        idle(500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.store().table("templates").get(before).getAsJsonObject();
        assertEquals("止咳方", saved.get("mb_name").getAsString());
        // Template details hold drug ids, so the first line's med_id is looked up in drugs to
        // confirm it is the first herb typed (gc, 甘草). The size check confirms both lines were
        // kept.
        String first = saved.getAsJsonArray("details").get(0).getAsJsonObject().get("med_id").getAsString();
        assertEquals("甘草", server.store().byId("drugs", first).get("med_name").getAsString());
        assertEquals(2, saved.getAsJsonArray("details").size());
    }

    /** The Western editor's 模板 lists the doctor's templates; picking one fills the cart. */
    @Test
    public void westernTemplate() {
        Activity fast = openPrescribing();
        Activity drugs = drugsFromTemplate(fast);
        RecyclerView cart = drugs.findViewById(R.id.rl_already_sel);
        layout(cart);
        List<String> texts = show(drugs);
        assertTrue(texts.toString(), texts.toString().contains("阿莫西林胶囊") && texts.toString().contains("布洛芬缓释胶囊"));
        // The template fills the cart with a quantity of 1 on its first drug.
        assertEquals("1", ((TextView) cart.getChildAt(0).findViewById(R.id.item_good_num)).getText().toString());
    }

    /** A visit with a Western drug, opened from 开方列表: 成本 on its detail -> 西药 opens the cost list of its lines. */
    @Test
    public void westernCostList() {
        // A visit is requested and approved first, so 开方列表 has a row named 成本甲 to open.
        ReviewTest.approve(ReviewTest.request("成本甲", "13700000101"));
        Activity visits = ReviewTest.open(PlanBListActivity.class, ReviewTest.fromHome("13800000001", "开方列表", PlanBListActivity.class));
        ReviewTest.rowWith(visits.findViewById(R.id.recyclerView), "成本甲").findViewById(R.id.rl_main).performClick();
        Activity detail = ReviewTest.open(CheckInDetailActivity.class, Shadows.shadowOf(visits).getNextStartedActivity());
        // The cost entry is shown only because this visit has a priced Western line.
        assertTrue(detail.findViewById(R.id.lay_cb_img).isShown());
        betweenTaps();
        detail.findViewById(R.id.lay_cb_img).performClick();
        idle(500);
        Dialog costs = ShadowDialog.getLatestDialog();
        assertTrue(costs.findViewById(R.id.text_xyf).isShown());
        betweenTaps();
        costs.findViewById(R.id.text_xyf).performClick();
        Intent toList = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(CostPriceListActivity.class.getName(), toList.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(CostPriceListActivity.class, delivered(toList)).setup().get();
        idle(500);
        RecyclerView lines = list.findViewById(R.id.cost_recyclerView);
        layout(lines);
        List<String> texts = show(list);
        assertTrue(texts.toString(), texts.contains("阿莫西林胶囊  0.25g*24粒") && texts.contains("9.80"));
        // Exactly one cost line is listed, matching the single Western drug of the visit.
        assertEquals(1, lines.getAdapter().getItemCount());
    }

    /** Opens the Western card's drug editor and fills its cart from the doctor's Western template. */
    private static Activity drugsFromTemplate(Activity fast) {
        RecyclerView cards = fast.findViewById(R.id.list_view_chufang_xy);
        layout(cards);
        cards.getChildAt(0).findViewById(R.id.rl_bjyc).performClick();
        Intent toDrugs = Shadows.shadowOf(fast).getNextStartedActivity();
        Activity drugs = Robolectric.buildActivity(AddXIYaoActivity.class, delivered(toDrugs)).setup().get();
        // Each idle of 1.1 s passes the one-second tap guard, so the next tap (tv_mb, then the
        // template row) is not swallowed.
        idle(1100);
        drugs.findViewById(R.id.tv_mb).performClick();
        Intent toTemplates = Shadows.shadowOf(drugs).getNextStartedActivity();
        assertEquals(XYCfmbListActivity.class.getName(), toTemplates.getComponent().getClassName());
        Activity templates = Robolectric.buildActivity(XYCfmbListActivity.class, delivered(toTemplates)).setup().get();
        idle(1100);
        RecyclerView rows = templates.findViewById(R.id.recyclerView);
        layout(rows);
        // The doctor's first template must be 上感常用 before it is picked.
        assertEquals("上感常用", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_mb_name)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.rl_main).performClick();
        assertTrue(templates.isFinishing());
        // The template result is handed back by hand under the request intent toTemplates, then
        // the editor is given time to fill its cart.
        Shadows.shadowOf(drugs).receiveResult(toTemplates, Activity.RESULT_OK, delivered(Shadows.shadowOf(templates).getResultIntent()));
        idle(500);
        return drugs;
    }

    /** The intent WeChat starts the app's wxapi.WXPayEntryActivity with after a payment (token, checksum, PayResp fields). */
    private static Intent weChatPayResult(int errCode) {
        // PayResp.toBundle writes the response fields, errCode among them, as extras. The
        // remaining extras are the token, command type, SDK version, package and checksum that the
        // entry screen reads from such an intent.
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        android.os.Bundle b = new android.os.Bundle();
        resp.toBundle(b);
        String pkg = "com.tencent.mm";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent().putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdk, pkg));
    }

    /** Searches the Western drug catalogue by pinyin (enter key) and taps the first hit. */
    private static void addDrug(Activity drugs, String py) {
        EditText key = drugs.findViewById(R.id.et_key);
        key.setText(py);
        // The catalogue is searched on the Enter key, not on each change of text, so the key event
        // has to be dispatched.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(100);
        RecyclerView hits = drugs.findViewById(R.id.rl_list);
        layout(hits);
        hits.getChildAt(0).findViewById(R.id.rl_main).performClick();
        idle(100);
    }

    private static void pickFirst() {
        // Usage and frequency choices show as AlertDialog lists. An item click at position 0 with
        // a null view selects the first option.
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, 0, 0);
        idle(100);
    }

    /** Adds a Chinese prescription card and opens its herb editor (编辑药方) as the card starts it. */
    private static Activity openHerbs(Activity fast) {
        idle(100);
        // ll_addcf opens the prescription-type chooser, from which ConsultationTest.pick takes
        // 中药处方 to append a new Chinese card.
        fast.findViewById(R.id.ll_addcf).performClick();
        idle(100);
        ConsultationTest.pick("中药处方");
        RecyclerView cards = fast.findViewById(R.id.list_view_chufang_zy);
        layout(cards);
        cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.rl_bjyc).performClick();
        Intent toHerbs = Shadows.shadowOf(fast).getNextStartedActivity();
        assertEquals(AddMedicinalActivity.class.getName(), toHerbs.getComponent().getClassName());
        return Robolectric.buildActivity(AddMedicinalActivity.class, toHerbs).setup().get();
    }

    /** The intent as another screen receives it: its extras copied through a Parcel, as Android does (Robolectric passes the objects). */
    private static Intent delivered(Intent intent) {
        // A screen that finished without setting a result has no result intent, so null is passed
        // straight through.
        if (intent == null) {
            return null;
        }
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            // The read position is rewound so the intent is read from the start. recycle runs in
            // finally so the parcel goes back to the pool even if reading fails.
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /** Hands a finished screen's result to the consultation, which started it for a result. */
    private static void backWithResult(Activity fast, Activity done) {
        Intent result = delivered(Shadows.shadowOf(done).getResultIntent());
        // The finished screen's own intent serves as the request intent, and its result code is
        // passed through unchanged. The Chinese card list is then laid out so callers can read its
        // rows at once.
        Shadows.shadowOf(fast).receiveResult(done.getIntent(), Shadows.shadowOf(done).getResultCode(), result);
        idle(500);
        layout(fast.findViewById(R.id.list_view_chufang_zy));
    }

    /** Types the herb's pinyin in the input slot, taps the first suggestion and types its amount. */
    static void addHerb(Activity herbs, String py, String qty) {
        RecyclerView sel = herbs.findViewById(R.id.rl_already_sel);
        layout(sel);
        ((EditText) sel.getChildAt(sel.getChildCount() - 1).findViewById(R.id.et_py)).setText(py);
        idle(100);
        RecyclerView hits = herbs.findViewById(R.id.rl_list);
        layout(hits);
        hits.getChildAt(0).findViewById(R.id.ll_main).performClick();
        layout(sel);
        ((EditText) sel.getChildAt(sel.getChildCount() - 2).findViewById(R.id.et_count)).setText(qty);
        idle(100);
    }

    /** Lays out a list so its rows exist as child views. */
    static void layout(View v) {
        // The width is exactly 1280 px and the height at most 4000 px, so RecyclerView builds
        // child views only for rows that fit within 4000 px.
        v.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1280, v.getMeasuredHeight());
    }

    /** Logs in, opens the consultation as 快速接诊 does, saves a record and opens the prescription tab. */
    static Activity openPrescribing() {
        loginBySms("13800000001", null);
        Activity fast = Robolectric.buildActivity(FastDiagnosisActivityMoreSan.class, new Intent()).setup().get();
        idle(1000);
        ConsultationTest.fillPatient(fast, "李四", "女", "40", "13900000012");
        ConsultationTest.type(fast, R.id.et_diagnosis, "咳嗽");
        ConsultationTest.type(fast, R.id.tv_allergic_history, "无");
        betweenTaps();
        fast.findViewById(R.id.tv_save).performClick();
        idle(500);
        betweenTaps();
        fast.findViewById(R.id.tv_right).performClick();
        // The latest toast is the failure message, so a save refused by validation shows why the
        // tab did not open.
        assertEquals(ShadowToast.getTextOfLatestToast(), View.VISIBLE, fast.findViewById(R.id.ll_right).getVisibility());
        idle(100);
        return fast;
    }
}
