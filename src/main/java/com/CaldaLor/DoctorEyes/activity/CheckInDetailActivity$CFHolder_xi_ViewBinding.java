/*
 * Binds the views of a CFHolder_xi row to its fields through ButterKnife lookups, and releases
 * them in unbind(). Compared with CFHolder, it adds fields such as tvDel, tvGoChange, rlBjyc,
 * img_right and lay_pdf_see and has no fields for usage or plan text. Construction and unbind()
 * must keep the same field set: a field bound but not cleared stays pointing at old views after
 * unbind.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;

public class CheckInDetailActivity$CFHolder_xi_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run. That null is the only guard against a double unbind.
     */
    private CheckInDetailActivity.CFHolder_xi target;

    public CheckInDetailActivity$CFHolder_xi_ViewBinding(CheckInDetailActivity.CFHolder_xi target, View source) {
        this.target = target;

        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);

        // Despite its prefix, tvDel must be a LinearLayout in the layout, otherwise this typed
        // lookup throws at bind time.
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", LinearLayout.class);

        target.imgJixing = Utils.findRequiredViewAsType(source, R.id.img_jixing, "field 'imgJixing'", ImageView.class);
        target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
        target.tvGoChange = Utils.findRequiredViewAsType(source, R.id.tv_go_change, "field 'tvGoChange'", TextView.class);
        target.rvMedicinal = Utils.findRequiredViewAsType(source, R.id.rv_medicinal, "field 'rvMedicinal'", RecyclerView.class);
        target.rlBjyc = Utils.findRequiredViewAsType(source, R.id.rl_bjyc, "field 'rlBjyc'", RCRelativeLayout.class);

        target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
        // Both lay_pdf_see and tv_pdf_see are required, so the row layout must contain both ids
        // even if one is hidden.
        target.lay_pdf_see = Utils.findRequiredViewAsType(source, R.id.lay_pdf_see, "field 'lay_pdf_see'", LinearLayout.class);
        target.tv_pdf_see = Utils.findRequiredViewAsType(source, R.id.tv_pdf_see, "field 'tv_pdf_see'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckInDetailActivity.CFHolder_xi target = this.target;
        // Throws IllegalStateException when called twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The clears below follow the same field order as the lookups in the constructor, which
        // makes a missing pair easy to spot.
        target.tvNo = null;
        target.tvDel = null;
        target.imgJixing = null;
        target.tvNation = null;
        target.tvGoChange = null;
        target.rvMedicinal = null;
        target.rlBjyc = null;

        target.img_right = null;
        target.lay_pdf_see = null;
        target.tv_pdf_see = null;
    }
}
