/*
 * Fills and clears the activity's ButterKnife fields. The constructor looks up each view by id
 * under a root view and fails if one is missing or has the wrong type. unbind sets them all to
 * null.
 */
package com.tencent.liteav.meeting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WaitingCreateMeetingActivity_ViewBinding implements Unbinder {

    private WaitingCreateMeetingActivity target;

    /**
     * Uses the window's decor view as the root, so any view in the activity's layout can be found.
     */
    public WaitingCreateMeetingActivity_ViewBinding(WaitingCreateMeetingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The ids and types here must match the activity's BindView fields and its layout.
     */
    public WaitingCreateMeetingActivity_ViewBinding(WaitingCreateMeetingActivity target, View source) {
        this.target = target;
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", Chronometer.class);
        target.tv_room_number = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'tv_room_number'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        target.tv_wait_doctor_num = Utils.findRequiredViewAsType(source, R.id.tv_wait_doctor_num, "field 'tv_wait_doctor_num'", TextView.class);
        target.btnCui = Utils.findRequiredViewAsType(source, R.id.btn_cui, "field 'btnCui'", Button.class);
    }

    @Override
    public void unbind() {
        WaitingCreateMeetingActivity target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tvTime = null;
        target.tv_room_number = null;
        target.btnCancel = null;
        target.tv_wait_doctor_num = null;
        target.btnCui = null;
    }
}
