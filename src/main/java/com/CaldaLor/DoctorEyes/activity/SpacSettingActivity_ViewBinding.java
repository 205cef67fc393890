/*
 * Connects SpacSettingActivity's editMl and tvSave fields to their layout views and releases them
 * again. The one-argument constructor searches the activity's decor view. unbind clears both
 * fields and the target, and a second call throws because the target is already null.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class SpacSettingActivity_ViewBinding implements Unbinder {
    private SpacSettingActivity target;

    public SpacSettingActivity_ViewBinding(SpacSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SpacSettingActivity_ViewBinding(SpacSettingActivity target, View source) {
        this.target = target;
        // A required lookup fails right here when the id is missing or the view has another type,
        // rather than later on first use.
        target.editMl = Utils.findRequiredViewAsType(source, R.id.edit_ml, "field 'editMl'", EditText.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    }

    @Override
    public void unbind() {
        SpacSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.editMl = null;
        target.tvSave = null;
    }
}
