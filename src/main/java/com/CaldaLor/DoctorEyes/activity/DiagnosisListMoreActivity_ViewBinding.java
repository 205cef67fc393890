/*
 * Binds the three @BindView fields of DiagnosisListMoreActivity to their views by id, failing at
 * bind time if a view is missing or has the wrong type. unbind clears the fields again.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiagnosisListMoreActivity_ViewBinding implements Unbinder {
    private DiagnosisListMoreActivity target;

    public DiagnosisListMoreActivity_ViewBinding(DiagnosisListMoreActivity target) {
        // Looks the views up in the activity's whole window (its decor view).
        this(target, target.getWindow().getDecorView());
    }

    public DiagnosisListMoreActivity_ViewBinding(DiagnosisListMoreActivity target, View source) {
        this.target = target;

        target.flSelDiag = Utils.findRequiredViewAsType(source, R.id.fl_sel_diag, "field 'flSelDiag'", FlexboxLayout.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DiagnosisListMoreActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flSelDiag = null;
        target.tvSave = null;
        target.refresh = null;
    }
}
