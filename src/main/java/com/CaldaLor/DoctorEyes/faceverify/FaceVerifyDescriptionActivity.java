/*
 * Shows the person's name and a button that runs the face check. startVerify reads the static
 * verifyPass flag. When the flag is false, it shows a retry toast and the screen stays. When it is
 * true, it opens MainTabActivity carrying input_pw_is_strong, then posts LogOutEvent if the screen
 * came from account adding or switching, then closes.
 */
package com.CaldaLor.DoctorEyes.faceverify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.AddAccountActivity;
import com.CaldaLor.DoctorEyes.activity.ChangeUserActivity;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.LogOutEvent;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Face verification required after login when the account has face_recognition_logo "1"
 * (extras idcard_file_path, face_verify_name_param, input_pw_is_strong, START_SOURCE).
 * The face service is an outside sign-in service that does not run here: the check refuses
 * unless a test's own call has set it to pass (setVerifyPassForTest). A passed check goes on to
 * MainTabActivity, as the callers' non-face path does.
 */
public class FaceVerifyDescriptionActivity extends NewBaseActivity {

    /** Result of the face service stand-in; only a test sets it. */
    private static boolean verifyPass = false;

    /** For tests only: makes the face check pass (true) or refuse (false). */
    public static void setVerifyPassForTest(boolean pass) {
        // The flag is static, so a value set here holds for every later instance in the same
        // process.
        verifyPass = pass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_verify_description);
        initView();
    }

    @Override
    public void initView() {
        TextView tvName = findViewById(R.id.tv_face_name);
        String name = getIntent().getStringExtra("face_verify_name_param");
        tvName.setText(name == null ? "" : name);
        TextView tvStart = findViewById(R.id.tv_start_verify);
        tvStart.setText("开始人脸验证");
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerify();
            }
        });
    }

    private void startVerify() {
        // verifyPass starts false, so unless setVerifyPassForTest(true) was called first, every
        // press ends here.
        if (!verifyPass) {
            ToastUtil.show("人脸识别未通过，请重试");
            return;
        }
        Intent intent = new Intent(mContext, MainTabActivity.class);
        // Handed on with the type the caller used (int or String); HomeFragment reads it.
        Bundle extras = getIntent().getExtras();
        // Any other type, or no extra at all, forwards nothing.
        Object pwIsStrong = extras == null ? null : extras.get("input_pw_is_strong");
        if (pwIsStrong instanceof Integer) {
            intent.putExtra("input_pw_is_strong", ((Integer) pwIsStrong).intValue());
        } else if (pwIsStrong instanceof String) {
            intent.putExtra("input_pw_is_strong", (String) pwIsStrong);
        }
        startActivity(intent);
        String source = getIntent().getStringExtra("START_SOURCE");
        // START_SOURCE is compared with the simple class names, for example "AddAccountActivity".
        // Any other value, or none, skips the event.
        if (AddAccountActivity.class.getSimpleName().equals(source)
                || ChangeUserActivity.class.getSimpleName().equals(source)) {
            // Same as those screens' non-face path: the old account's screens close.
            EventBus.getDefault().post(new LogOutEvent());
        }
        // The screen closes only on success. A refused check keeps it open for another try.
        finish();
    }
}
