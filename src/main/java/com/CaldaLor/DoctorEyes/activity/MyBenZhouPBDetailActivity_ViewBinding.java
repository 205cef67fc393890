/*
 * Connects MyBenZhouPBDetailActivity's fields to its layout: the lay_hb container, seven tvYue and
 * seven tvDate text views, the rvPb list, the btnSubmit button and the lay_btn CardView. All are
 * looked up under the given root when the binding is built. unbind sets all of them back to null,
 * so the constructor and unbind must name the same set of fields.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class MyBenZhouPBDetailActivity_ViewBinding implements Unbinder {
  private MyBenZhouPBDetailActivity target;

  @UiThread
  public MyBenZhouPBDetailActivity_ViewBinding(MyBenZhouPBDetailActivity target) {
    // Uses the decor view as the root, which covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBenZhouPBDetailActivity_ViewBinding(MyBenZhouPBDetailActivity target, View source) {
    // Keeping target lets unbind reach the activity later. It also serves as the sign that the
    // binding is still live.
    this.target = target;

    target.lay_hb = Utils.findRequiredViewAsType(source, R.id.lay_hb, "field 'lay_hb'", LinearLayout.class);
    // The tvYue fields are bound from 7 down to 1 and the tvDate fields from 1 up to 7. Each
    // lookup is independent, so the order does not matter. A missing id stops the constructor with
    // an exception, and fields already assigned keep their views.
    target.tvYue7 = Utils.findRequiredViewAsType(source, R.id.tv_yue7, "field 'tvYue7'", TextView.class);
    target.tvYue6 = Utils.findRequiredViewAsType(source, R.id.tv_yue6, "field 'tvYue6'", TextView.class);
    target.tvYue5 = Utils.findRequiredViewAsType(source, R.id.tv_yue5, "field 'tvYue5'", TextView.class);
    target.tvYue4 = Utils.findRequiredViewAsType(source, R.id.tv_yue4, "field 'tvYue4'", TextView.class);
    target.tvYue3 = Utils.findRequiredViewAsType(source, R.id.tv_yue3, "field 'tvYue3'", TextView.class);
    target.tvYue2 = Utils.findRequiredViewAsType(source, R.id.tv_yue2, "field 'tvYue2'", TextView.class);
    target.tvYue1 = Utils.findRequiredViewAsType(source, R.id.tv_yue1, "field 'tvYue1'", TextView.class);
    target.tvDate1 = Utils.findRequiredViewAsType(source, R.id.tv_date1, "field 'tvDate1'", TextView.class);
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tv_date2, "field 'tvDate2'", TextView.class);
    target.tvDate3 = Utils.findRequiredViewAsType(source, R.id.tv_date3, "field 'tvDate3'", TextView.class);
    target.tvDate4 = Utils.findRequiredViewAsType(source, R.id.tv_date4, "field 'tvDate4'", TextView.class);
    target.tvDate5 = Utils.findRequiredViewAsType(source, R.id.tv_date5, "field 'tvDate5'", TextView.class);
    target.tvDate6 = Utils.findRequiredViewAsType(source, R.id.tv_date6, "field 'tvDate6'", TextView.class);
    target.tvDate7 = Utils.findRequiredViewAsType(source, R.id.tv_date7, "field 'tvDate7'", TextView.class);
    // rvPb and btnSubmit are only located here. Setting an adapter and handling clicks are left to
    // the activity.
    target.rvPb = Utils.findRequiredViewAsType(source, R.id.rv_pb, "field 'rvPb'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // lay_btn is declared as a CardView, so the layout's view with that id must be a CardView or
    // the lookup fails.
    target.lay_btn = Utils.findRequiredViewAsType(source, R.id.lay_btn, "field 'lay_btn'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBenZhouPBDetailActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's hold on its views. Any use of these fields
    // after unbind will throw a NullPointerException.
    target.lay_hb = null;
    target.tvYue7 = null;
    target.tvYue6 = null;
    target.tvYue5 = null;
    target.tvYue4 = null;
    target.tvYue3 = null;
    target.tvYue2 = null;
    target.tvYue1 = null;
    target.tvDate1 = null;
    target.tvDate2 = null;
    target.tvDate3 = null;
    target.tvDate4 = null;
    target.tvDate5 = null;
    target.tvDate6 = null;
    target.tvDate7 = null;
    target.rvPb = null;
    target.btnSubmit = null;
    target.lay_btn = null;
  }
}
