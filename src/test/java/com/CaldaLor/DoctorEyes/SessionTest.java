/*
 * Checks the shared handling of a lost session with one real API call through NetTool. The server
 * knows nothing of the token, yet the observer must still get the 401 reply, and afterwards the
 * token is cleared and the application has started the login screen.
 */
package com.CaldaLor.DoctorEyes;

import android.content.Intent;

import com.CaldaLor.DoctorEyes.activity.LoginActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A lost session: any reply with encode 401 hands the caller its data, then sends the user back to login. */
public class SessionTest extends AppTest {

    @Test
    public void unknownTokenAnswers401AndOpensLogin() {
        // A token the server has no session for.
        DemoApplication.token = "no-such-token";
        final BaseResp<?>[] seen = new BaseResp<?>[1];
        // The checks right after subscribe expect the reply to have been delivered before it
        // returns; the array lets the callback hand out its value.
        NetTool.getApi().init_settings("device-1", "doctor_client").subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                seen[0] = resp;
            }
        });
        assertEquals("401", seen[0].encode);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The token is cleared along with the redirect.
        assertNull(DemoApplication.token);
    }
}
