/*
 * Robolectric tests that drive the doctor app screen by screen against a fake server and then
 * check both what the screens show and the records stored in server.store(). Each test logs in
 * with mainTab, then moves on by tapping visible text (tap, open) or view ids (click). A screen
 * started for a result is built with child and, once it finishes, its result is handed back to the
 * parent with giveBack, so those two are always called in that order. Several tests edit store
 * records before building a screen, so the app loads the changed data. The idle calls after each
 * action give the posted work time to run before anything is asserted.
 */
package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.CaldaLor.DoctorEyes.activity.AddAddressActivity;
import com.CaldaLor.DoctorEyes.activity.AddUserActivity;
import com.CaldaLor.DoctorEyes.activity.AddressListActivity;
import com.CaldaLor.DoctorEyes.activity.CheckDetailReadOnlyActivity;
import com.CaldaLor.DoctorEyes.activity.CheckInDetailActivity;
import com.CaldaLor.DoctorEyes.activity.ChooseAddressListActivity;
import com.CaldaLor.DoctorEyes.activity.CitySelectorActivity;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.activity.NationSelectorActivity;
import com.CaldaLor.DoctorEyes.activity.PatientDetailActivity;
import com.CaldaLor.DoctorEyes.activity.PatientFlagActivity;
import com.CaldaLor.DoctorEyes.activity.PhotoViewActivity;
import com.CaldaLor.DoctorEyes.activity.PlanBListActivity;
import com.CaldaLor.DoctorEyes.activity.UpdatePatientInfoActivity;
import com.CaldaLor.DoctorEyes.faceverify.SelectRoleActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home dashboard and the patients: adding a patient, the patient list and detail, histories,
 * labels, past visits and delivery addresses.
 */
public class PatientTest extends AppTest {

    /**
     * Phone number that every test logs in with.
     */
    private static final String DOCTOR = "13800000001";

    /** Logs in and opens the main tabs (Home on). */
    private static Activity mainTab(String tel) {
        // The intent that the login screen starts is reused so that MainTabActivity gets the same
        // extras a real login would pass it.
        Activity login = loginBySms(tel, null);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        // The latest toast goes into the failure message, so a rejected login shows its reason.
        assertNotNull("login went nowhere: " + ShadowToast.getTextOfLatestToast(), next);
        // setup() takes the activity through create, start and resume before the test touches its
        // views.
        Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        idle(1000);
        return main;
    }

    /** Taps the visible text and builds the activity the tap started. */
    private static <T extends Activity> T open(Activity from, String text, Class<T> screen) {
        tap(from, text);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started; toast: " + ShadowToast.getTextOfLatestToast(), intent);
        // Comparing the target class makes a tap that opens the wrong screen fail here, not at a
        // later view lookup.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(600);
        return activity;
    }

    private static JsonObject person(String name) {
        return server.store().first("persons", "real_name", name);
    }

    /** Taps the visible text as a user would: the nearest clickable view that holds it. */
    private static void tap(Activity activity, String text) {
        // Searches the whole window from the decor view, so text inside any nested layout is
        // found.
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in " + show(activity), v);
        // Visible text usually sits in a child TextView while its row holds the listener, so the
        // loop climbs parents until one is clickable; if none is, it stops at the topmost View and
        // the click on it does nothing.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(600);
    }

    /** Builds the screen the parent started for a result, lets the test drive it, and hands its result back. */
    private static <T extends Activity> T child(Activity parent, Class<T> screen) {
        // peek leaves the entry queued so that giveBack can take the same entry later with
        // getNext; calling giveBack without child first would take an entry the test never drove.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(parent).peekNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        idle(600);
        return activity;
    }

    private static void giveBack(Activity parent, Activity child) {
        // getNext removes the entry that child only peeked, so the next child call sees the next
        // request.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(parent).getNextStartedActivityForResult();
        ShadowActivity c = Shadows.shadowOf(child);
        // The child must have set its result and finished itself, for example after its save tap;
        // if it has not, the result read below would be empty.
        assertTrue(child.isFinishing());
        // receiveResult pairs the intent with the request code it was started with and calls the
        // parent's onActivityResult.
        Shadows.shadowOf(parent).receiveResult(started.intent, c.getResultCode(), c.getResultIntent());
        idle(300);
    }

    /** Picks the item at the given position of the list dialog on screen. */
    private static void pick(int position) {
        // Positions are zero-based, so pick(1) chooses the second item of the list.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        idle(300);
    }

    /** Taps a view and lets the tap's posted work (ButterKnife's debounce reset, dialogs) run. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(300);
    }

    /**
     * setText replaces the whole field and fires any TextWatchers, as typing would.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addPatientFromTheHomeTileWithRegionAndNation() {
        Activity main = mainTab(DOCTOR);
        AddUserActivity add = open(main, "添加患者", AddUserActivity.class);
        // With every field empty, the phone check fails first, so its toast is the one shown.
        click(add, R.id.tv_save);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // a birthday before 1980 can be picked
        click(add, R.id.tv_birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) picker.findViewById(R.id.date_picker)).updateDate(1950, 4, 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("1950-05-01", ((TextView) add.findViewById(R.id.tv_birthday)).getText().toString());

        type(add, R.id.et_tel, "13900000077");
        type(add, R.id.et_name, "王小红");
        type(add, R.id.et_age, "35");
        // Replacing the text of the Editable in place checks that a watcher on the age field
        // accepts a new value written over an old one.
        Editable age = ((EditText) add.findViewById(R.id.et_age)).getText();
        age.replace(0, age.length(), "4");
        assertEquals("an age typed over another is taken", "4", age.toString());
        type(add, R.id.et_id_card, "110105199003070025");
        click(add, R.id.tv_sex);
        // The sex list is a list dialog; item 1 is the value that the saved record is later
        // checked against.
        pick(1);

        click(add, R.id.tv_area);
        CitySelectorActivity city = child(add, CitySelectorActivity.class);
        // Province, city and district are tapped in that order, since each tap lists the next
        // level; the district tap finishes the selector.
        tap(city, "广东省");
        tap(city, "深圳市");
        tap(city, "南山区");
        giveBack(add, city);

        click(add, R.id.tv_nation);
        NationSelectorActivity nation = child(add, NationSelectorActivity.class);
        tap(nation, "回族");
        giveBack(add, nation);
        show(add);

        // betweenTaps comes before a click that follows the earlier clicks on the same screen, as
        // in the other tests.
        betweenTaps();
        click(add, R.id.tv_save);
        // Looks the patient up by name in the store, so null here means the save request never
        // reached the server.
        JsonObject p = person("王小红");
        assertNotNull("not saved; toast: " + ShadowToast.getTextOfLatestToast(), p);
        assertEquals("女", p.get("sex").getAsString());
        // The birthday saved is the one contained in the ID card number, not the date picked
        // above.
        assertEquals("1990-03-07", p.get("birthday").getAsString());
        assertEquals("南山区", p.get("live_area").getAsString());
        assertEquals("回族", p.get("nation").getAsString());
        assertTrue(add.isFinishing());
        idle(600);
        // After saving, the main tabs, not the add screen, must list the new patient.
        assertTrue("saving opens the patients tab with the new patient", show(main).contains("王小红"));
    }
    @Test
    public void patientFromTheListGetsHistoryAndLabels() {
        Activity main = mainTab(DOCTOR);
        // Switches to the patients tab so that the patient name is on screen for open.
        click(main, R.id.tv_tab_patient);
        show(main);
        PatientDetailActivity detail = open(main, "陈静", PatientDetailActivity.class);
        show(detail);

        // The allergy row opens a one-field editor for a result, and the detail screen shows the
        // value on return.
        click(detail, R.id.ll_allergic_history);
        UpdatePatientInfoActivity edit = child(detail, UpdatePatientInfoActivity.class);
        type(edit, R.id.et_value, "青霉素");
        click(edit, R.id.tv_save);
        giveBack(detail, edit);
        assertEquals("青霉素", person("陈静").get("allergic_history").getAsString());
        assertTrue(show(detail).contains("青霉素"));

        betweenTaps();
        click(detail, R.id.ll_flag);
        // The label screen is started without a result request, so it is read from the plain
        // started-activity queue and not with child.
        Intent flags = Shadows.shadowOf(detail).getNextStartedActivity();
        PatientFlagActivity flag = Robolectric.buildActivity(PatientFlagActivity.class, flags).setup().get();
        idle(600);
        show(flag);
        tap(flag, "气虚质");
        click(flag, R.id.tv_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String labels = person("陈静").get("label_details_arr").toString();
        // The saved labels must hold both the new pick and the label the patient already had.
        assertTrue("the pick and the label she had (sent unpicked) are kept: " + labels, labels.contains("气虚质") && labels.contains("高血压"));

        betweenTaps();
        // Tapping the head opens AddUserActivity in edit mode, filled from the patient; the name
        // check below confirms the form was filled.
        click(detail, R.id.iv_head);
        Intent toEdit = Shadows.shadowOf(detail).getNextStartedActivity();
        AddUserActivity edit2 = Robolectric.buildActivity(AddUserActivity.class, toEdit).setup().get();
        idle(600);
        assertEquals("陈静", ((EditText) edit2.findViewById(R.id.et_name)).getText().toString());
        type(edit2, R.id.et_height, "165");
        click(edit2, R.id.tv_top_save);
        assertEquals("165", person("陈静").get("height").getAsString());
        // A single match by name shows that the save updated the record instead of adding another
        // patient.
        assertEquals("edit mode keeps the same patient", 1, server.store().where("persons", "real_name", "陈静").size());
    }
    @Test
    public void addressIsParsedSavedAndMadeDefault() {
        Activity main = mainTab(DOCTOR);
        click(main, R.id.tv_tab_patient);
        PatientDetailActivity detail = open(main, "陈静", PatientDetailActivity.class);
        // Kept so the test can check that the new address belongs to this patient.
        String customer = person("陈静").get("customer_id").getAsString();
        click(detail, R.id.ll_addr);
        Intent toList = Shadows.shadowOf(detail).getNextStartedActivity();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, toList).setup().get();
        idle(600);
        // The list screen shows the patient's stored address before anything is added.
        assertTrue(show(list).toString().contains("朝阳路5号"));

        AddAddressActivity add = open(list, "新增地址", AddAddressActivity.class);
        // Parsing an empty field only shows a toast and fills nothing.
        click(add, R.id.tv_parse_address);
        assertEquals("请填写要识别的地址", ShadowToast.getTextOfLatestToast());
        // One line holding name, phone and a full address is split by the parse tap into the form
        // fields; the area check below depends on that split.
        type(add, R.id.et_address_parse, "李四 13900000055 广东省深圳市南山区科技园1号");
        click(add, R.id.tv_parse_address);
        // Picks the home label, which is saved as the address label.
        click(add, R.id.tv_home);
        show(add);
        click(add, R.id.tv_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.store().first("addresses", "receiver", "李四");
        assertNotNull(saved);
        assertEquals(customer, saved.get("customer_id").getAsString());
        assertEquals("南山区", saved.get("area").getAsString());
        assertEquals("家", saved.get("label").getAsString());

        // Drains whatever the list screen started last, then rebuilds the list from the same
        // intent so that it reloads with the new address.
        Shadows.shadowOf(list).getNextStartedActivity();
        list = Robolectric.buildActivity(AddressListActivity.class, toList).setup().get();
        idle(600);
        // Tapping a row makes it the default; the earlier default must go back to "0".
        tap(list, "李四");
        assertEquals("已设为默认地址", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.store().first("addresses", "receiver", "李四").get("is_default").getAsString());
        assertEquals("0", server.store().first("addresses", "address", "朝阳路5号").get("is_default").getAsString());
    }
    /**
     * A visit without a delivery address opens the address picker from its detail; an address added there is
     * saved for the visit's patient, listed on return, and picking it puts it on the visit.
     */
    @Test
    public void visitAddressIsAddedInThePickerAndChosen() {
        // ReviewTest creates and approves a visit request, giving a visit that has no delivery
        // address yet.
        String visit = ReviewTest.request("配送甲", "13700000091");
        ReviewTest.approve(visit);
        String customer = server.store().byId("visits", visit).get("customer_id").getAsString();
        // the doctor is still signed in where the request was approved: the login answers the prompt
        Activity list = ReviewTest.open(PlanBListActivity.class, ReviewTest.fromHome(DOCTOR, "开方列表", PlanBListActivity.class));
        ReviewTest.rowWith(list.findViewById(R.id.recyclerView), "配送甲").findViewById(R.id.rl_main).performClick();
        Intent toDetail = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(CheckInDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        CheckInDetailActivity detail = Robolectric.buildActivity(CheckInDetailActivity.class, toDetail).setup().get();
        idle(600);
        // Without an address, the visit detail shows a prompt in place of one.
        assertTrue(show(detail).contains("请先填写配送地址"));

        click(detail, R.id.rl_address);
        Intent toPicker = ReviewTest.startedForResult(detail, ChooseAddressListActivity.class);
        // The controller is kept so that the picker can be paused and resumed later, as happens
        // when the add screen returns to it.
        ActivityController<ChooseAddressListActivity> picker = Robolectric.buildActivity(ChooseAddressListActivity.class, toPicker).setup();
        ChooseAddressListActivity choose = picker.get();
        idle(600);
        // Besides the patient's addresses, the picker lists the clinic by its tenant name.
        assertTrue("the clinic's own address is offered", show(choose).contains(server.store().byId("tenants", "1").get("name").getAsString()));
        click(choose, R.id.tv_add);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, Shadows.shadowOf(choose).getNextStartedActivity()).setup().get();
        idle(600);
        type(add, R.id.et_address_parse, "王五 13900000066 广东省深圳市南山区科技园2号");
        click(add, R.id.tv_parse_address);
        click(add, R.id.tv_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // An address added from the picker is stored under the visit's customer, not under the
        // doctor.
        assertEquals(customer, server.store().first("addresses", "receiver", "王五").get("customer_id").getAsString());

        // Cycling pause and resume, as coming back from the add screen would, lets the picker list
        // the new address that the row lookup below needs.
        picker.pause().resume();
        idle(600);
        ReviewTest.rowWith(choose.findViewById(R.id.recyclerView), "王五").findViewById(R.id.rl_main).performClick();
        assertTrue(choose.isFinishing());
        // The picker was built from the queued intent and not with child, so its result is passed
        // to the detail screen by hand here.
        Shadows.shadowOf(detail).receiveResult(toPicker, Shadows.shadowOf(choose).getResultCode(), Shadows.shadowOf(choose).getResultIntent());
        idle(300);
        // The detail then shows the chosen address as street, receiver and phone on one line.
        assertTrue(show(detail).toString().contains("科技园2号 王五 13900000066"));
    }
    @Test
    public void homeShowsTheServerTilesAndABannerTapOpensItsLink() {
        // Each banner gets a link in the store before login, so the home screen loads the banners
        // with links.
        for (JsonObject b : server.store().all("banners")) {
            b.addProperty("url", "https://example.org/banner/" + b.get("id").getAsString());
        }
        Activity main = mainTab(DOCTOR);
        List<String> texts = show(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("添加患者", "快速接诊", "预约列表", "开方列表", "邀请患者", "学习空间", "线上问诊", "互联网快诊")));
        // Home must list the tiles it gets from the server except the video tile.
        assertFalse("the video tile is always dropped", texts.contains("视频问诊"));

        ViewGroup banner = main.findViewById(R.id.banner_normal);
        ViewPager pager = null;
        // The banner widget holds a ViewPager among its children; if more than one were present,
        // the last would be used.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) banner.getChildAt(i);
            }
        }
        assertNotNull(pager);
        // One page is expected for each stored banner.
        assertEquals(server.store().all("banners").size(), pager.getAdapter().getCount());
        betweenTaps();
        // Clicking the first page must open that banner's link with an ACTION_VIEW intent.
        pager.getChildAt(0).performClick();
        Intent link = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(link);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().startsWith("https://example.org/banner/"));
    }
    @Test
    public void pastVisitOpensReadOnlyFromThePatient() {
        // A finished visit is put straight into the store for this patient so that the patient's
        // detail lists it, with the diagnosis as the text that open taps.
        JsonObject visit = new JsonObject();
        visit.addProperty("person_id", person("刘伟").get("id").getAsString());
        visit.addProperty("doctor_id", "1");
        visit.addProperty("tenant_id", "1");
        visit.addProperty("time", "2026-12-01 09:30:00");
        visit.addProperty("order_status", "已完成");
        visit.addProperty("diagnosis", "胃痞病");
        visit.addProperty("chief", "胃脘胀满三天");
        JsonArray tongue = new JsonArray();
        // The tongue photo URL points at the fake server, and the photo viewer must receive
        // exactly this string.
        tongue.add(server.baseUrl() + "upload/tongue/1.jpg");
        visit.add("tongue_img", tongue);
        server.store().insert("visits", visit);
        Activity main = mainTab(DOCTOR);
        click(main, R.id.tv_tab_patient);
        PatientDetailActivity detail = open(main, "刘伟", PatientDetailActivity.class);
        betweenTaps();
        CheckDetailReadOnlyActivity past = open(detail, "胃痞病", CheckDetailReadOnlyActivity.class);
        List<String> texts = show(past);
        // the visits strip reads the date as yyyy-MM-dd and shows a clinic visit's badge
        assertTrue(texts.toString(), texts.contains("26年12月01日"));
        android.widget.ImageView badge = past.findViewById(R.id.iv_source);
        // getCreatedFromResId shows which drawable resource the badge was set from.
        assertEquals(R.drawable.icon_tenant, Shadows.shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertTrue(texts.toString(), texts.toString().contains("胃脘胀满三天"));

        betweenTaps();
        // The second image slot shows the tongue photo, and tapping it passes the photo's URL in
        // the PATH extra.
        click(past, R.id.iv_image_2);
        Intent photo = Shadows.shadowOf(past).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(tongue.get(0).getAsString(), photo.getStringExtra("PATH"));
        PhotoViewActivity view = Robolectric.buildActivity(PhotoViewActivity.class, photo).setup().get();
        idle(300);
        // The delete control must not be visible for a photo opened from a past visit.
        assertFalse("a past visit's photo can't be deleted", view.findViewById(R.id.rl_del).getVisibility() == View.VISIBLE);
    }
    @Test
    public void homeTilesWaitForCertification() {
        // The doctor record's status is changed before each login, so the home screen reads the
        // new status.
        JsonObject me = server.store().byId("doctors", "1");
        me.addProperty("status", "待审批");
        Activity main = mainTab(DOCTOR);
        tap(main, "添加患者");
        assertTrue(show(ShadowDialog.getLatestDialog()).contains("请耐心等待"));
        // While certification is pending, the tile shows a dialog and starts no screen.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        // A second login is needed so that the home screen reads the changed status.
        me.addProperty("status", "未认证");
        main = mainTab(DOCTOR);
        tap(main, "添加患者");
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(show(gate).contains("请尽快认证"));
        // Confirming the second dialog opens the role selection screen.
        gate.findViewById(R.id.bt_confirm).performClick();
        idle(300);
        assertEquals(SelectRoleActivity.class.getName(), nextStarted(main));
    }

    /** The texts of a dialog on screen. */
    private static List<String> show(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        // Prints the collected texts so that a failing run shows what the dialog held.
        System.out.println("[dialog] " + texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden text
        // never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, and texts are added in depth-first order of the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
