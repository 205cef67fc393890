package com.CaldaLor.DoctorEyes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.activity.AppointmentListActivity;
import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Issue 10: appointments, the prescribing list, a visit's detail and payment, photo prescriptions.
 * Each screen is opened with the Intent its caller (Home tile or the previous screen) builds, after a real login.
 */
public class VisitTest extends AppTest {

    /** J30: two of today's appointments are listed; triaging one opens the consultation; a second tap is refused. */
    @Test
    public void appointmentTriageOpensConsultation() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String first = appointment(today, "08:00-08:30", "1");
        appointment(today, "08:30-09:00", "2");
        doctor();
        Activity list = open(AppointmentListActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertTrue("rows: " + show(list), rv.getAdapter().getItemCount() >= 2);
        row(rv, 0).findViewById(R.id.tv_jiezhen).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(FastDiagnosisActivityMoreSan.class.getName(), next.getComponent().getClassName());
        assertEquals("接诊", next.getStringExtra("title_str"));
        JsonObject a = server.store().byId("appointments", first);
        assertEquals("已接诊", a.get("status").getAsString());
        assertEquals(a.get("check_in_id").getAsString(), next.getStringExtra("check_in_id"));

        row(rv, 0).findViewById(R.id.tv_jiezhen).performClick();
        assertEquals("该预约已接诊", ShadowToast.getTextOfLatestToast());
    }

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

    /** Logs the certified seed doctor in through the real login screen. */
    private static void doctor() {
        Activity login = loginBySms("13800000001", null);
        assertTrue("login failed: " + ShadowToast.getTextOfLatestToast(), nextStarted(login) != null);
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        Activity a = Robolectric.buildActivity(screen, intent.setClassName("com.CaldaLor.DoctorEyes", screen.getName())).setup().get();
        idle(300);
        show(a);
        return a;
    }

    /** Lays the list out and returns the view of the given row. */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }
}
