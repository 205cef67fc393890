/*
 * Fills the view fields of a CFHolder from an inflated row view using ButterKnife, and clears them
 * again on unbind. The constructor does every lookup at once, so a holder is fully bound or
 * construction fails. The caller keeps this object as an Unbinder and calls unbind() at most once.
 * After that the holder's fields are null and the binding cannot be reused.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;

public class CheckInDetailActivity$CFHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind() runs. Null here means the bindings are already
     * cleared.
     */
    private CheckInDetailActivity.CFHolder target;

    public CheckInDetailActivity$CFHolder_ViewBinding(CheckInDetailActivity.CFHolder target, View source) {
        this.target = target;

        // Each lookup searches the source view's tree by id. It throws if the id is missing or the
        // view is not of the given class, and the quoted field name appears in that error message.
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
        target.imgJixing = Utils.findRequiredViewAsType(source, R.id.img_jixing, "field 'imgJixing'", ImageView.class);
        target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
        target.rvMedicinal = Utils.findRequiredViewAsType(source, R.id.rv_medicinal, "field 'rvMedicinal'", RecyclerView.class);
        target.tv_yongfa = Utils.findRequiredViewAsType(source, R.id.tv_yongfa, "field 'tv_yongfa'", TextView.class);
        target.tv_fysm = Utils.findRequiredViewAsType(source, R.id.tv_fysm, "field 'tv_fysm'", TextView.class);
        target.rl_fangan = Utils.findRequiredViewAsType(source, R.id.rl_fangan, "field 'rl_fangan'", RCRelativeLayout.class);
        target.fan_name = Utils.findRequiredViewAsType(source, R.id.fan_name, "field 'fan_name'", TextView.class);
        target.fan_usage = Utils.findRequiredViewAsType(source, R.id.fan_usage, "field 'fan_usage'", TextView.class);
        target.tv_pdf_see = Utils.findRequiredViewAsType(source, R.id.tv_pdf_see, "field 'tv_pdf_see'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckInDetailActivity.CFHolder target = this.target;
        // A second unbind() fails fast here instead of silently nulling an already cleared holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the holder from holding onto views of a row it no longer shows.
        target.tvNo = null;
        target.imgJixing = null;
        target.tvNation = null;
        target.rvMedicinal = null;
        target.tv_yongfa = null;
        target.tv_fysm = null;
        target.rl_fangan = null;
        target.fan_name = null;
        target.fan_usage = null;
        target.tv_pdf_see = null;
    }
}
