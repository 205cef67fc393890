/*
 * Looks up the five tenant-address views of ChooseAddressListActivity in a root view and stores
 * them in its fields; unbind clears those fields again. It keeps the activity only so that unbind
 * can reach it.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class ChooseAddressListActivity_ViewBinding implements Unbinder {
    private ChooseAddressListActivity target;

    public ChooseAddressListActivity_ViewBinding(ChooseAddressListActivity target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's content are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseAddressListActivity_ViewBinding(ChooseAddressListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.textPostName = Utils.findRequiredViewAsType(source, R.id.text_post_name, "field 'textPostName'", TextView.class);
        target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
        target.textPostAddress = Utils.findRequiredViewAsType(source, R.id.text_post_address, "field 'textPostAddress'", TextView.class);
        target.layTenantAddress = Utils.findRequiredViewAsType(source, R.id.lay_tenant_address, "field 'layTenantAddress'", RelativeLayout.class);
        target.tvZsAddrTitle = Utils.findRequiredViewAsType(source, R.id.tv_zs_addr_title, "field 'tvZsAddrTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseAddressListActivity target = this.target;
        // A second unbind call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textPostName = null;
        target.textPhone = null;
        target.textPostAddress = null;
        target.layTenantAddress = null;
        target.tvZsAddrTitle = null;
    }
}
