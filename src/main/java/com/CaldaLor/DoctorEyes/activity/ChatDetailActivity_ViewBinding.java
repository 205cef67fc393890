/*
 * Attaches ChatDetailActivity's quick-reply panel views: the layDocKjhf and layKongbaiKjhf
 * RelativeLayouts, the rvKjhfType and rvKjhfDetail RecyclerViews and the btnKjhfBj text. No
 * listeners are set here, so any click handling lives in the activity. unbind only nulls the
 * fields and may run only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

/**
 * Binds ChatDetailActivity's quick-reply panel fields (the @BindView fields of the activity).
 */
public class ChatDetailActivity_ViewBinding implements Unbinder {
  private ChatDetailActivity target;

  public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is required. A layout without one of them throws an IllegalStateException naming the
   * field, and fields bound before it stay set.
   */
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View source) {
    this.target = target;

    target.layDocKjhf = Utils.findRequiredViewAsType(source, R.id.lay_doc_kjhf, "field 'layDocKjhf'", RelativeLayout.class);
    target.layKongbaiKjhf = Utils.findRequiredViewAsType(source, R.id.lay_kongbai_kjhf, "field 'layKongbaiKjhf'", RelativeLayout.class);
    target.rvKjhfType = Utils.findRequiredViewAsType(source, R.id.rv_kjhf_type, "field 'rvKjhfType'", RecyclerView.class);
    target.rvKjhfDetail = Utils.findRequiredViewAsType(source, R.id.rv_kjhf_detail, "field 'rvKjhfDetail'", RecyclerView.class);
    target.btnKjhfBj = Utils.findRequiredViewAsType(source, R.id.btn_kjhf_bj, "field 'btnKjhfBj'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not use these fields, because they are null.
    target.layDocKjhf = null;
    target.layKongbaiKjhf = null;
    target.rvKjhfType = null;
    target.rvKjhfDetail = null;
    target.btnKjhfBj = null;
  }
}
