/*
 * Binds SignSetActivity's fields to views in its layout and routes clicks on five of them to
 * onViewClicked. The constructor looks up every id in the given root, and unbind later clears the
 * same fields and listeners. Construction must happen after the layout is set, and unbind may run
 * only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.view.SignatureView1;

public class SignSetActivity_ViewBinding implements Unbinder {
  private SignSetActivity target;

  /**
   * The clicked views are kept here so that unbind can detach their listeners after the activity
   * fields are nulled.
   */
  private View ivImage8ClickView;
  private View ivImage81ClickView;
  private View tv8ClickView;
  private View laySignClickView;
  private View tvSaveClickView;

  public SignSetActivity_ViewBinding(SignSetActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SignSetActivity_ViewBinding(final SignSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_image_8, "field 'ivImage8' and method 'onViewClicked'");
    // castView checks that the view is an ImageView before assigning it, failing with the same
    // description otherwise.
    target.ivImage8 = Utils.castView(view, R.id.iv_image_8, "field 'ivImage8'", ImageView.class);
    ivImage8ClickView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, which it passes to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_8_1, "field 'ivImage81' and method 'onViewClicked'");
    target.ivImage81 = Utils.castView(view, R.id.iv_image_8_1, "field 'ivImage81'", ImageView.class);
    ivImage81ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "field 'tv8' and method 'onViewClicked'");
    target.tv8 = Utils.castView(view, R.id.tv_8, "field 'tv8'", TextView.class);
    tv8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and type-checked in a single call.
    target.textCankao5 = Utils.findRequiredViewAsType(source, R.id.text_cankao_5, "field 'textCankao5'", TextView.class);
    target.layCankao5 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_5, "field 'layCankao5'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_sign, "field 'laySign' and method 'onViewClicked'");
    target.laySign = Utils.castView(view, R.id.lay_sign, "field 'laySign'", RelativeLayout.class);
    laySignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layCankao5Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_5_img, "field 'layCankao5Img'", RelativeLayout.class);
    target.laySignActivity = Utils.findRequiredViewAsType(source, R.id.lay_sign_activity, "field 'laySignActivity'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SignatureView1.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.laySvBg1 = Utils.findRequiredViewAsType(source, R.id.lay_sv_bg, "field 'laySvBg1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignSetActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.ivImage8 = null;
    target.ivImage81 = null;
    target.tv8 = null;
    target.textCankao5 = null;
    target.layCankao5 = null;
    target.laySign = null;
    target.layCankao5Img = null;
    target.laySignActivity = null;
    target.sv = null;
    target.btnClear = null;
    target.btnOk = null;
    target.tvSave = null;
    target.laySvBg1 = null;

    // Listeners are removed so the views no longer reference this binding or the activity.
    ivImage8ClickView.setOnClickListener(null);
    ivImage8ClickView = null;
    ivImage81ClickView.setOnClickListener(null);
    ivImage81ClickView = null;
    tv8ClickView.setOnClickListener(null);
    tv8ClickView = null;
    laySignClickView.setOnClickListener(null);
    laySignClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
  }
}
