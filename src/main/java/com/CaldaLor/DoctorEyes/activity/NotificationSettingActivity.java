/*
 * Mirrors the system's notification permission for this app in a switch and a text label, and
 * sends the user to the system settings to change it. The switch and the state row both call
 * openNotificationSettings. onResume re-reads the permission and writes it back into the switch,
 * and the updating flag tells the switch listener that this change came from code. The screen
 * never changes the permission itself, so the switch only follows what the system reports.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.gcssloop.widget.RCRelativeLayout;
import com.suke.widget.SwitchButton;

/**
 * 消息通知: shows whether the system lets this app post notifications; the switch and the state
 * row open the system notification settings of this app (as HomeFragment's notice tip does).
 */
public class NotificationSettingActivity extends NewBaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate; these fields are null until that call, so any use
     * must come after it.
     */
    @BindView(R.id.switch_btn_notification)
    SwitchButton switch_btn_notification;
    @BindView(R.id.rl_notification_state)
    RCRelativeLayout rl_notification_state;
    @BindView(R.id.tv_notification_state)
    TextView tv_notification_state;

    /** True while the switch is set from the system state, so that does not open the settings. */
    private boolean updating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        ButterKnife.bind(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("消息通知");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        rl_notification_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
            }
        });
        switch_btn_notification.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Any user toggle, on or off, only opens the settings page; the switch is set to
                // the real state in onResume once the user returns.
                if (!updating) {
                    openNotificationSettings();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every return from the system settings.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // The flag is set around setChecked so the listener fired by this change from code skips
        // openNotificationSettings; otherwise the settings page could open again right after
        // returning whenever the reported state differs from the switch.
        updating = true;
        switch_btn_notification.setChecked(enabled);
        updating = false;
        tv_notification_state.setText(enabled ? "已开启" : "未开启");
    }

    private void openNotificationSettings() {
        Intent intent = new Intent();
        // From Android O the app's own notification page is opened by package name; older versions
        // fall back to the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        startActivity(intent);
    }
}
