/*
 * Attaches the settings screen's switch and row views to the matching fields of a
 * PersonSettingActivity, and clears them again. The one-argument constructor searches the activity
 * window's decor view. The two-argument constructor looks up each id under the root it is given,
 * using findRequiredViewAsType, which fails if a view is absent or has another type. No click
 * listeners are set up here, so unbind only has to null the fields. It may be called once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.suke.widget.SwitchButton;

public class PersonSettingActivity_ViewBinding implements Unbinder {
    private PersonSettingActivity target;

    public PersonSettingActivity_ViewBinding(PersonSettingActivity target) {
        // Passes the whole window tree as the search root, so ids resolve against the activity's
        // current content; the content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PersonSettingActivity_ViewBinding(PersonSettingActivity target, View source) {
        this.target = target;

        // The quoted text names the field, so a failed lookup reports which field had no view.
        target.switch_auto_float = Utils.findRequiredViewAsType(source, R.id.switch_auto_float, "field 'switch_auto_float'", SwitchButton.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
        target.laySpacSet = Utils.findRequiredViewAsType(source, R.id.lay_spac_set, "field 'laySpacSet'", LinearLayout.class);
        target.layPw = Utils.findRequiredViewAsType(source, R.id.lay_pw, "field 'layPw'", LinearLayout.class);
        target.lay_advice = Utils.findRequiredViewAsType(source, R.id.lay_advice, "field 'lay_advice'", LinearLayout.class);
        target.lay_security_settings = Utils.findRequiredViewAsType(source, R.id.lay_security_settings, "field 'lay_security_settings'", LinearLayout.class);
        target.ll_docotor = Utils.findRequiredViewAsType(source, R.id.ll_docotor, "field 'll_docotor'", LinearLayout.class);
        target.layKjhfSettings = Utils.findRequiredViewAsType(source, R.id.lay_kjhf_settings, "field 'layKjhfSettings'", LinearLayout.class);
        target.lay_jz_num_settings = Utils.findRequiredViewAsType(source, R.id.lay_jz_num_settings, "field 'lay_jz_num_settings'", LinearLayout.class);
        target.sw_sf_sys_float = Utils.findRequiredViewAsType(source, R.id.sw_sf_sys_float, "field 'sw_sf_sys_float'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        PersonSettingActivity target = this.target;
        // A second unbind throws here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any code in the activity that touches these fields sees null and would fail.
        target.switch_auto_float = null;
        target.switchButton = null;
        target.laySpacSet = null;
        target.layPw = null;
        target.lay_advice = null;
        target.lay_security_settings = null;
        target.ll_docotor = null;
        target.layKjhfSettings = null;
        target.lay_jz_num_settings = null;
        target.sw_sf_sys_float = null;
    }
}
