/*
 * Robolectric tests drive the doctor app's income, refund, study-space and prescription-template
 * screens against the server store inherited from AppTest, then check both the views and the rows
 * the screens wrote. Each test seeds rows through server.store(), logs in by SMS and walks screen
 * to screen. Robolectric only records the Intent a click starts, so every next activity is built
 * by hand from getNextStartedActivity(), and results are handed back with receiveResult. idle(...)
 * lets pending requests and looper work finish before an assertion. The helpers seed paid orders,
 * open the income list the way the Me tab does, recompute the expected monthly sum from the store
 * and find list rows by the text they show.
 */
package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.activity.AddMedicinalForPlcActivity;
import com.CaldaLor.DoctorEyes.activity.AddPlcActivity;
import com.CaldaLor.DoctorEyes.activity.AddPlcJDCFActivity;
import com.CaldaLor.DoctorEyes.activity.IncomeDetailActivity;
import com.CaldaLor.DoctorEyes.activity.IncomeListActivity;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.activity.RecipeListActivity;
import com.CaldaLor.DoctorEyes.activity.RefundActivity;
import com.CaldaLor.DoctorEyes.activity.StudyDetailsWebViewActivity;
import com.CaldaLor.DoctorEyes.activity.StudyListActivity;
import com.CaldaLor.DoctorEyes.activity.StudyMainActivity;
import com.CaldaLor.DoctorEyes.activity.UpdatePatientInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Income and refunds, prescription templates, study space. */
public class IncomeTest extends AppTest {

    /** The Me tab's income row lists this month's paid orders; 统计 shows their sum and count. */
    @Test
    public void incomeOfThisMonth() {
        // These two paid orders alone add up to 120.00 + 80.50 = 200.50, which is the lower bound
        // checked below. Other paid orders of doctor 1 from this month already in the store also
        // count, hence >= and not ==.
        paidOrder("120.00");
        paidOrder("80.50");
        Activity income = incomeList(loginBySms("13800000001", null));
        // Each income row shows its amount with a leading plus sign, so the texts are looked up as
        // "+120.00" and "+80.50".
        List<String> texts = show(income);
        assertTrue(texts.toString(), texts.contains("+120.00") && texts.contains("+80.50"));

        assertEquals("统计 is offered", android.view.View.VISIBLE, income.findViewById(R.id.tv_statistics).getVisibility());
        income.findViewById(R.id.tv_statistics).performClick();
        // The click only records the IncomeDetailActivity Intent, so the next line builds that
        // screen from it.
        Intent detail = Shadows.shadowOf(income).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity sums = Robolectric.buildActivity(IncomeDetailActivity.class, detail).setup().get();
        // The sums screen loads its figures by request; the pause lets the answer arrive before
        // the total is read.
        idle(500);
        // monthSum is computed after the screen's request so it uses the orders as that request
        // left them.
        double sum = monthSum();
        assertTrue(sum >= 200.5);
        // The screen shows the total with two decimals, so the expected text is formatted the same
        // way: 200.5 becomes "200.50".
        assertEquals(String.format("%.2f", sum), ((TextView) sums.findViewById(R.id.tv_actual_money)).getText().toString());
    }

    /** A consultation-fee row -> 退款: refused without a reason, then applied; the order turns 退款中, the other stays paid. */
    @Test
    public void refundAnOrder() {
        JsonObject first = paidOrder("66.00");
        JsonObject second = paidOrder("33.00");
        Activity income = incomeList(loginBySms("13800000001", null));
        RecyclerView rows = income.findViewById(R.id.recyclerView);

        // Rows are found by amount, so the two orders get different amounts (66.00 and 33.00) to
        // keep them apart. Tapping a row asks first, and confirming starts RefundActivity with the
        // order number.
        rowOf(rows, first.get("order_number").getAsString()).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.bt_confirm).performClick();
        Intent refund = Shadows.shadowOf(income).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(first.get("order_number").getAsString(), refund.getStringExtra("order_number"));

        Activity form = Robolectric.buildActivity(RefundActivity.class, refund).setup().get();
        // A pause is needed before the first submit, as before each later one.
        betweenTaps();
        form.findViewById(R.id.btn_refund).performClick();
        // The first submit has no reason chosen, so the form refuses it with a toast and stays
        // open.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        idle(100);
        form.findViewById(R.id.lay_choose_reason).performClick();
        idle(100);
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the reasons list dialog is taken, then the free-text description is filled in.
        Shadows.shadowOf(reasons).clickOnItem(0);
        ((EditText) form.findViewById(R.id.et_reason)).setText("患者要求");
        betweenTaps();
        form.findViewById(R.id.btn_refund).performClick();
        // A successful submit finishes the form. The statuses below are read from the order
        // objects that paidOrder returned.
        assertTrue(form.isFinishing());
        assertEquals("退款中", first.get("status").getAsString());
        assertEquals("已付款", second.get("status").getAsString());
        // The refund row is looked up by order number, and its describe field holds the text typed
        // into et_reason.
        List<JsonObject> refunds = server.store().where("refunds", "order_number", first.get("order_number").getAsString());
        assertEquals("患者要求", refunds.get(0).get("describe").getAsString());
    }

    /** Home 学习空间 -> search (empty first) over all kinds; 中成药 list -> a medicine's page; a book's first page. */
    @Test
    public void studySpace() {
        loginBySms("13800000001", null);
        Activity hub = Robolectric.buildActivity(StudyMainActivity.class, new Intent()).setup().get();
        EditText key = hub.findViewById(R.id.et_key);
        // An empty key is refused with a toast before any search runs.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        key.setText("汤");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = hub.findViewById(R.id.lv_result);
        // The key "汤" matches two entries in the seed data, and 桂枝汤 is listed first.
        assertEquals(2, found.getAdapter().getCount());
        assertEquals("桂枝汤", found.getAdapter().getItem(0));

        hub.findViewById(R.id.tv_zcy).performClick();
        Intent toList = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(StudyListActivity.class.getName(), toList.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(StudyListActivity.class, toList).setup().get();
        idle(500);
        List<String> texts = show(list);
        assertTrue(texts.toString(), texts.contains("连花清瘟胶囊") && texts.contains("板蓝根颗粒"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Child 1 is the second visible row of the 中成药 list. The test expects its page to carry
        // the content of knowledge row 3.
        rows.getChildAt(1).findViewById(R.id.lay_item).performClick();
        Intent toPage = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(StudyDetailsWebViewActivity.class.getName(), toPage.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(StudyDetailsWebViewActivity.class, toPage).setup().get();
        idle(500);
        WebView web = page.findViewById(R.id.webView);
        // The detail screen loads its HTML through loadDataWithBaseURL, so the shadow's last load
        // holds the page body.
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains(
                server.store().byId("knowledge", "3").get("content").getAsString()));

        // A book is opened directly, with the extras a book entry passes: title, id "1" and type
        // 1.
        Intent book = new Intent().putExtra("title", "中医诊断学").putExtra("id", "1").putExtra("type", 1);
        Activity reader = Robolectric.buildActivity(StudyDetailsWebViewActivity.class, book).setup().get();
        idle(500);
        assertTrue(Shadows.shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("中医诊断学是根据中医学理论"));
    }

    /** Me 处方模板: a classic formula opens read-only; a new template without a name is refused; an own one is edited and saved. */
    @Test
    public void prescriptionTemplates() {
        loginBySms("13800000001", null);
        // The template list is opened directly with ADD set to true, and the idle lets both
        // template lists load.
        Activity tpls = Robolectric.buildActivity(RecipeListActivity.class, new Intent().putExtra("ADD", true)).setup().get();
        idle(500);
        // tv_left switches to the classic formulas, three in the seed data; tv_right later
        // switches to the doctor's own templates.
        tpls.findViewById(R.id.tv_left).performClick();
        idle(100);
        RecyclerView classic = tpls.findViewById(R.id.recyclerView_left);
        assertEquals(3, classic.getAdapter().getItemCount());
        // A classic formula opens in AddPlcJDCFActivity, which shows its name in et_mb_name.
        classic.getChildAt(0).findViewById(R.id.rl_main).performClick();
        Intent toClassic = Shadows.shadowOf(tpls).getNextStartedActivity();
        assertEquals(AddPlcJDCFActivity.class.getName(), toClassic.getComponent().getClassName());
        Activity formula = Robolectric.buildActivity(AddPlcJDCFActivity.class, toClassic).setup().get();
        idle(500);
        assertEquals("桂枝汤", ((TextView) formula.findViewById(R.id.et_mb_name)).getText().toString());

        tpls.findViewById(R.id.tv_right).performClick();
        idle(100);
        tpls.findViewById(R.id.tv_add).performClick();
        // tv_add starts an empty AddPlcActivity, and submitting it with no name is refused.
        Activity fresh = Robolectric.buildActivity(AddPlcActivity.class, Shadows.shadowOf(tpls).getNextStartedActivity()).setup().get();
        fresh.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入模板名称", ShadowToast.getTextOfLatestToast());

        RecyclerView own = tpls.findViewById(R.id.recyclerView);
        assertTrue(own.getAdapter().getItemCount() >= 1);
        // The seeded own template is found by its shown name; its editor loads its six herbs into
        // rv_medicinal.
        rowNamed(own, "归脾汤加减").performClick();
        Intent toEdit = Shadows.shadowOf(tpls).getNextStartedActivity();
        assertEquals(AddPlcActivity.class.getName(), toEdit.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(AddPlcActivity.class, toEdit).setup().get();
        idle(500);
        assertEquals(6, ((RecyclerView) edit.findViewById(R.id.rv_medicinal)).getAdapter().getItemCount());
        idle(100);
        // Tapping the symptoms field opens UpdatePatientInfoActivity for free text. Its result
        // reaches the editor only through receiveResult on the next lines.
        edit.findViewById(R.id.et_mb_symps).performClick();
        Intent toText = Shadows.shadowOf(edit).getNextStartedActivity();
        Activity text = Robolectric.buildActivity(UpdatePatientInfoActivity.class, toText).setup().get();
        ((EditText) text.findViewById(R.id.et_value)).setText("失眠多梦 心悸 健忘");
        text.findViewById(R.id.tv_save).performClick();
        // The result is delivered against the same Intent that started the text screen, so the
        // editor matches it to its request.
        Shadows.shadowOf(edit).receiveResult(toText, Activity.RESULT_OK, Shadows.shadowOf(text).getResultIntent());
        idle(100);
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The edited template is row 1 of templates; saving changes its symptoms and keeps all six
        // herb details.
        JsonObject saved = server.store().byId("templates", "1");
        assertEquals("失眠多梦 心悸 健忘", saved.get("mb_symps").getAsString());
        assertEquals(6, saved.getAsJsonArray("details").size());
    }

    /** A new own template gets its herbs through 编辑药材 (AddMedicinalForPlcActivity, pinyin search) and saves with them. */
    @Test
    public void newTemplateWithHerbs() {
        loginBySms("13800000001", null);
        Activity tpls = Robolectric.buildActivity(RecipeListActivity.class, new Intent().putExtra("ADD", true)).setup().get();
        idle(500);
        tpls.findViewById(R.id.tv_right).performClick();
        idle(100);
        tpls.findViewById(R.id.tv_add).performClick();
        Activity fresh = Robolectric.buildActivity(AddPlcActivity.class, Shadows.shadowOf(tpls).getNextStartedActivity()).setup().get();
        // rl_bjyc opens the herb editor AddMedicinalForPlcActivity for the new template.
        fresh.findViewById(R.id.rl_bjyc).performClick();
        Intent toHerbs = Shadows.shadowOf(fresh).getNextStartedActivity();
        assertEquals(AddMedicinalForPlcActivity.class.getName(), toHerbs.getComponent().getClassName());
        Activity herbs = Robolectric.buildActivity(AddMedicinalForPlcActivity.class, toHerbs).setup().get();
        idle(500);
        // PrescribeTest.addHerb searches by pinyin initials and sets a quantity. "dg" gives the
        // herb checked below as 当归 with qty 10.
        PrescribeTest.addHerb(herbs, "gc", "6");
        PrescribeTest.addHerb(herbs, "dg", "10");
        herbs.findViewById(R.id.tv_ok).performClick();
        assertTrue(herbs.isFinishing());
        // The chosen herbs come back only through this result, after which the template's herb
        // list holds two rows.
        Shadows.shadowOf(fresh).receiveResult(toHerbs, Activity.RESULT_OK, Shadows.shadowOf(herbs).getResultIntent());
        idle(100);
        assertEquals(2, ((RecyclerView) fresh.findViewById(R.id.rv_medicinal)).getAdapter().getItemCount());
        ((TextView) fresh.findViewById(R.id.et_mb_name)).setText("甘归方");
        ((TextView) fresh.findViewById(R.id.et_mb_symps)).setText("血虚");
        ((TextView) fresh.findViewById(R.id.et_qty_usage)).setText("200ml");
        // The row count before saving is where the new template lands, assuming the store appends
        // at the end.
        int before = server.store().table("templates").size();
        fresh.findViewById(R.id.tv_submit).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.store().table("templates").get(before).getAsJsonObject();
        assertEquals("甘归方", saved.get("mb_name").getAsString());
        assertEquals(2, saved.getAsJsonArray("details").size());
        JsonObject second = saved.getAsJsonArray("details").get(1).getAsJsonObject();
        // A detail names its herb only by med_id, so the name is read from the drugs table.
        assertEquals("当归", server.store().byId("drugs", second.get("med_id").getAsString()).get("med_name").getAsString());
        assertEquals("10", second.get("qty").getAsString());
    }

    // ---- helpers ----

    /** The clickable part of the template row with this name. */
    private static android.view.View rowNamed(RecyclerView rows, String name) {
        // Only the rows currently attached to the RecyclerView are scanned; a template scrolled
        // out of view is reported as missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_mb_name)).getText().toString())) return row.findViewById(R.id.rl_main);
        }
        throw new AssertionError("no template " + name);
    }

    /** The income list as the Me tab's income row opens it (the seed doctor's settings show the row). */
    private static Activity incomeList(Activity login) {
        // A successful SMS login starts MainTabActivity, and that recorded Intent is what builds
        // the main screen here.
        Activity main = Robolectric.buildActivity(MainTabActivity.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
        idle(1000);
        main.findViewById(R.id.tv_tab_me).performClick();
        idle(1000);
        betweenTaps();
        // The income row on the Me tab starts IncomeListActivity, which the seed doctor's settings
        // leave visible.
        main.findViewById(R.id.ll_income).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(IncomeListActivity.class.getName(), intent.getComponent().getClassName());
        Activity income = Robolectric.buildActivity(IncomeListActivity.class, intent).setup().get();
        idle(500);
        return income;
    }

    /** Doctor 1's paid income of this month in the store (orders refreshed by the list's request). */
    private static double monthSum() {
        double sum = 0;
        for (JsonObject o : server.store().where("orders", "doctor_id", "1")) {
            // An order counts only when it is paid and its pay_time starts with the current year
            // and month, the first seven characters of the ISO date. An order with an empty
            // pay_time never matches.
            if ("已付款".equals(o.get("status").getAsString()) && o.get("pay_time").getAsString().startsWith(LocalDate.now().toString().substring(0, 7))) {
                // Amounts are stored as strings, so each one is parsed before it is added.
                sum += Double.parseDouble(o.get("amount").getAsString());
            }
        }
        return sum;
    }

    /** A consultation-fee order of doctor 1 for a new visit, paid through the payment stand-in's callback. */
    private static JsonObject paidOrder(String amount) {
        JsonObject v = new JsonObject();
        v.addProperty("customer_id", "1");
        v.addProperty("person_id", "1");
        v.addProperty("doctor_id", "1");
        // insert returns the stored row with its assigned id, which the order then refers to.
        v = server.store().insert("visits", v);
        JsonObject o = new JsonObject();
        // The order number is the fixed prefix plus the visit id, so each new visit gives a
        // distinct number.
        o.addProperty("order_number", "DDT6" + v.get("id").getAsString());
        o.addProperty("check_in_id", v.get("id").getAsString());
        o.addProperty("doctor_id", "1");
        // The order is inserted unpaid with an empty pay_time. markPaid then sets it paid by order
        // number, as the payment callback would.
        o.addProperty("status", "待付款");
        o.addProperty("amount", amount);
        o.addProperty("pay_source", "医生诊费");
        o.addProperty("product_name", "图文问诊");
        o.addProperty("person_name", "陈静");
        o.addProperty("create_time", LocalDate.now() + " 09:00:00");
        o.addProperty("pay_time", "");
        o = server.store().insert("orders", o);
        server.store().markPaid(o.get("order_number").getAsString());
        return o;
    }

    /** The clickable part of the list row that shows this order's amount. */
    private static android.view.View rowOf(RecyclerView rows, String orderNumber) {
        // The order's amount is read back from the store by number, and rows are matched on that
        // amount. Two shown orders with equal amounts would resolve to the first one attached.
        JsonObject o = server.store().first("orders", "order_number", orderNumber);
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_money)).getText().toString().contains(o.get("amount").getAsString())) {
                return row.findViewById(R.id.rl_main);
            }
        }
        throw new AssertionError("no row for " + orderNumber);
    }
}
