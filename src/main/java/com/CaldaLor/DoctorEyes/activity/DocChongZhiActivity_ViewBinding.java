/*
 * Connects DocChongZhiActivity's two EditText fields and its top-up button to views looked up by
 * id, and clears them again in unbind. The one-argument constructor searches the window's decor
 * view, so setContentView must already have run. Each lookup is required, so a missing view makes
 * binding fail.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class DocChongZhiActivity_ViewBinding implements Unbinder {
    private DocChongZhiActivity target;

    public DocChongZhiActivity_ViewBinding(DocChongZhiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DocChongZhiActivity_ViewBinding(DocChongZhiActivity target, View source) {
        this.target = target;

        target.editDqye = Utils.findRequiredViewAsType(source, R.id.edit_dqye, "field 'editDqye'", EditText.class);
        target.editCzje = Utils.findRequiredViewAsType(source, R.id.edit_czje, "field 'editCzje'", EditText.class);
        target.btnCz = Utils.findRequiredViewAsType(source, R.id.btn_cz, "field 'btnCz'", Button.class);
    }

    @Override
    public void unbind() {
        DocChongZhiActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editDqye = null;
        target.editCzje = null;
        target.btnCz = null;
    }
}
