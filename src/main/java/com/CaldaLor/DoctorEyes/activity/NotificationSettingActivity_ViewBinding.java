/*
 * Wires three views of NotificationSettingActivity to its fields by resource id and clears them
 * again on unbind; both constructors share one lookup path, the one-argument form searching the
 * activity window's decor view.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;
import com.suke.widget.SwitchButton;

/**
 * 消息通知
 */
public class NotificationSettingActivity_ViewBinding implements Unbinder {
    private NotificationSettingActivity target;

    public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the quoted field if the id is missing or
        // the view has another type.
        target.switch_btn_notification = Utils.findRequiredViewAsType(source, R.id.switch_btn_notification, "field 'switch_btn_notification'", SwitchButton.class);
        target.rl_notification_state = Utils.findRequiredViewAsType(source, R.id.rl_notification_state, "field 'rl_notification_state'", RCRelativeLayout.class);
        target.tv_notification_state = Utils.findRequiredViewAsType(source, R.id.tv_notification_state, "field 'tv_notification_state'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationSettingActivity target = this.target;
        // Unbind works once per binding: target is cleared first, so a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switch_btn_notification = null;
        target.rl_notification_state = null;
        target.tv_notification_state = null;
    }
}
