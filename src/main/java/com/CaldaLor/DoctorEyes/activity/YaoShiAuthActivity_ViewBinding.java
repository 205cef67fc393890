/*
 * Connects YaoShiAuthActivity to its layout with ButterKnife: each widget is looked up by resource
 * id, cast to its declared type and stored in a field of the activity, and eighteen of them get a
 * click listener that forwards to the activity's single onViewClicked(View) handler. The
 * constructor does all the binding, and unbind() reverses it. The binding keeps its own references
 * to the clickable views so unbind() can still reach them after it has cleared the activity's
 * fields. Create the binding after the activity's layout is in place, and call unbind() at most
 * once.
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

/**
 * The activity must declare every bound field with at least package visibility, because this class
 * assigns them directly.
 */
public class YaoShiAuthActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs; unbind() nulls it and uses that null to detect a
   * second call.
   */
  private YaoShiAuthActivity target;

  /**
   * This and the following View fields keep each clickable view so unbind() can detach its
   * listener; the activity fields pointing at the same views are nulled first, so these are the
   * only route back to them.
   */
  private View ivImage3View;

  private View ivImage31View;

  private View tv3View;

  private View ivImage4View;

  private View ivImage41View;

  private View tv4View;

  private View ivImage6View;

  private View ivImage61View;

  private View tv6View;

  private View ivImage7View;

  private View ivImage71View;

  private View tv7View;

  private View ivImage8View;

  private View ivImage81View;

  private View tv8View;

  private View laySignView;

  private View tvJumpView;

  private View tvSaveView;

  /**
   * Binds against the window's decor view, so the lookup covers the whole content hierarchy; with
   * no layout set yet, the first required lookup fails.
   */
  public YaoShiAuthActivity_ViewBinding(YaoShiAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through findRequiredView or findRequiredViewAsType, which throw
   * IllegalStateException when the id is absent or the view has the wrong type, so a layout
   * missing any of these ids fails here rather than later with a null field.
   */
  public YaoShiAuthActivity_ViewBinding(final YaoShiAuthActivity target, View source) {
    this.target = target;

    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips_2, "field 'tvTips2'", TextView.class);
    // Reused for each clickable view so one local can feed castView, the stored field and
    // setOnClickListener in turn.
    View view;
    // For a clicked view the lookup and the cast are split: findRequiredView returns the untyped
    // view, which is kept for the listener, and castView then checks its type for the activity
    // field. The quoted text only appears in the exception message.
    view = Utils.findRequiredView(source, R.id.iv_image_3, "field 'ivImage3' and method 'onViewClicked'");
    target.ivImage3 = Utils.castView(view, R.id.iv_image_3, "field 'ivImage3'", ImageView.class);
    ivImage3View = view;
    // DebouncingOnClickListener ignores a further click on any such listener until the main thread
    // re-enables clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same handler with the tapped view, so the activity must tell
        // the sources apart, for example by v.getId(); a new clickable id needs a matching branch
        // there.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_3_1, "field 'ivImage31' and method 'onViewClicked'");
    target.ivImage31 = Utils.castView(view, R.id.iv_image_3_1, "field 'ivImage31'", ImageView.class);
    ivImage31View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_4, "field 'ivImage4' and method 'onViewClicked'");
    target.ivImage4 = Utils.castView(view, R.id.iv_image_4, "field 'ivImage4'", ImageView.class);
    ivImage4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_4_1, "field 'ivImage41' and method 'onViewClicked'");
    target.ivImage41 = Utils.castView(view, R.id.iv_image_4_1, "field 'ivImage41'", ImageView.class);
    ivImage41View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv4' and method 'onViewClicked'");
    target.tv4 = Utils.castView(view, R.id.tv_4, "field 'tv4'", TextView.class);
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain field with no click handling, so it needs no stored View and no listener
    // cleanup in unbind().
    target.tvTips4 = Utils.findRequiredViewAsType(source, R.id.tv_tips_4, "field 'tvTips4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image_6, "field 'ivImage6' and method 'onViewClicked'");
    target.ivImage6 = Utils.castView(view, R.id.iv_image_6, "field 'ivImage6'", ImageView.class);
    ivImage6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_6_1, "field 'ivImage61' and method 'onViewClicked'");
    target.ivImage61 = Utils.castView(view, R.id.iv_image_6_1, "field 'ivImage61'", ImageView.class);
    ivImage61View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv6' and method 'onViewClicked'");
    target.tv6 = Utils.castView(view, R.id.tv_6, "field 'tv6'", TextView.class);
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_7, "field 'ivImage7' and method 'onViewClicked'");
    target.ivImage7 = Utils.castView(view, R.id.iv_image_7, "field 'ivImage7'", ImageView.class);
    ivImage7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_7_1, "field 'ivImage71' and method 'onViewClicked'");
    target.ivImage71 = Utils.castView(view, R.id.iv_image_7_1, "field 'ivImage71'", ImageView.class);
    ivImage71View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "field 'tv7' and method 'onViewClicked'");
    target.tv7 = Utils.castView(view, R.id.tv_7, "field 'tv7'", TextView.class);
    tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTips5 = Utils.findRequiredViewAsType(source, R.id.tv_tips_5, "field 'tvTips5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image_8, "field 'ivImage8' and method 'onViewClicked'");
    target.ivImage8 = Utils.castView(view, R.id.iv_image_8, "field 'ivImage8'", ImageView.class);
    ivImage8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_8_1, "field 'ivImage81' and method 'onViewClicked'");
    target.ivImage81 = Utils.castView(view, R.id.iv_image_8_1, "field 'ivImage81'", ImageView.class);
    ivImage81View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "field 'tv8' and method 'onViewClicked'");
    target.tv8 = Utils.castView(view, R.id.tv_8, "field 'tv8'", TextView.class);
    tv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // laySign is bound as a RelativeLayout but is still clickable; the whole layout area forwards
    // taps to onViewClicked.
    view = Utils.findRequiredView(source, R.id.lay_sign, "field 'laySign' and method 'onViewClicked'");
    target.laySign = Utils.castView(view, R.id.lay_sign, "field 'laySign'", RelativeLayout.class);
    laySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fields bound from here to laySubmit and layXieyi take no clicks here; btnOk, btnClear
    // and ivCheck get their listeners elsewhere if they respond at all.
    target.laySignActivity = Utils.findRequiredViewAsType(source, R.id.lay_sign_activity, "field 'laySignActivity'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SignatureView1.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    target.layCankao2 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_2, "field 'layCankao2'", LinearLayout.class);
    target.layCankao2Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_2_img, "field 'layCankao2Img'", LinearLayout.class);
    target.layCankao4 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_4, "field 'layCankao4'", LinearLayout.class);
    target.layCankao4Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_4_img, "field 'layCankao4Img'", LinearLayout.class);
    target.layCankao5 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_5, "field 'layCankao5'", LinearLayout.class);
    // layCankao5Img is cast to RelativeLayout while the other layCankao image containers are
    // LinearLayout, so the layout must use that type for this id or the cast fails.
    target.layCankao5Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_5_img, "field 'layCankao5Img'", RelativeLayout.class);
    target.tvSubmitAgain = Utils.findRequiredViewAsType(source, R.id.tv_submit_again, "field 'tvSubmitAgain'", TextView.class);
    target.laySubmit = Utils.findRequiredViewAsType(source, R.id.lay_submit, "field 'laySubmit'", LinearLayout.class);
    target.layXieyi = Utils.findRequiredViewAsType(source, R.id.lay_xieyi, "field 'layXieyi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field and the message both use tv_save, so a rename in the activity must also change
    // this binding and the unbind() line that nulls it.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound last, after the click targets; the order does not matter because each lookup is
    // independent of the others.
    target.laySvBg = Utils.findRequiredViewAsType(source, R.id.lay_sv_bg, "field 'laySvBg'", LinearLayout.class);
  }

  /**
   * Releases the binding in three steps: guard against reuse, clear the activity's fields, then
   * detach the listeners from the stored views.
   */
  @Override
  public void unbind() {
    // Copied to a local so the activity fields can still be cleared after this.target is set to
    // null on the next lines.
    YaoShiAuthActivity target = this.target;
    // A second call finds target already null and throws, so callers must keep track of whether
    // they have unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so that, even if a later step throws, the binding counts as
    // spent.
    this.target = null;

    // Every field set in the constructor is reset, so any activity code that runs after unbind()
    // and touches these widgets gets a NullPointerException.
    target.tvTips2 = null;
    target.ivImage3 = null;
    target.ivImage31 = null;
    target.tv3 = null;
    target.ivImage4 = null;
    target.ivImage41 = null;
    target.tv4 = null;
    target.tvTips4 = null;
    target.ivImage6 = null;
    target.ivImage61 = null;
    target.tv6 = null;
    target.ivImage7 = null;
    target.ivImage71 = null;
    target.tv7 = null;
    target.tvTips5 = null;
    target.ivImage8 = null;
    target.ivImage81 = null;
    target.tv8 = null;
    target.laySign = null;
    target.laySignActivity = null;
    target.sv = null;
    target.btnOk = null;
    target.btnClear = null;
    target.ivCheck = null;
    target.tvXieyi = null;
    target.layCankao2 = null;
    target.layCankao2Img = null;
    target.layCankao4 = null;
    target.layCankao4Img = null;
    target.layCankao5 = null;
    target.layCankao5Img = null;
    target.tvSubmitAgain = null;
    target.laySubmit = null;
    target.layXieyi = null;
    target.tvJump = null;
    target.tv_save = null;
    target.laySvBg = null;

    // Each listener captures the final target parameter, so removing it drops the view's path back
    // to the activity; nulling the stored field then releases the view from this binding. The
    // sequence covers the same eighteen views that got listeners in the constructor, and a new
    // clickable view needs a matching pair here.
    ivImage3View.setOnClickListener(null);
    ivImage3View = null;
    ivImage31View.setOnClickListener(null);
    ivImage31View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    ivImage4View.setOnClickListener(null);
    ivImage4View = null;
    ivImage41View.setOnClickListener(null);
    ivImage41View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    ivImage6View.setOnClickListener(null);
    ivImage6View = null;
    ivImage61View.setOnClickListener(null);
    ivImage61View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    ivImage7View.setOnClickListener(null);
    ivImage7View = null;
    ivImage71View.setOnClickListener(null);
    ivImage71View = null;
    tv7View.setOnClickListener(null);
    tv7View = null;
    ivImage8View.setOnClickListener(null);
    ivImage8View = null;
    ivImage81View.setOnClickListener(null);
    ivImage81View = null;
    tv8View.setOnClickListener(null);
    tv8View = null;
    laySignView.setOnClickListener(null);
    laySignView = null;
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
