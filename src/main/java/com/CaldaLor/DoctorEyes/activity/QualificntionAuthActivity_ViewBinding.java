/*
 * Wires the views of a QualificntionAuthActivity layout to that activity's fields and sends their
 * clicks to its single onViewClicked method, following Butter Knife's Unbinder contract. The
 * constructor looks up each view by id inside a source view, casts it to the field's declared type
 * and assigns it on the activity. For the clickable views it also keeps its own reference and
 * installs a debouncing click listener. unbind reverses this: it clears the activity fields, then
 * detaches the listeners through the references kept here, and it may run only once per binding.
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
 * Each view that gets a click listener has a matching private field below, so unbind can still
 * reach that view after the activity's own field has been set to null. Views bound without a
 * listener have no such field.
 */
public class QualificntionAuthActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled by unbind, and a null value
   * is how unbind detects a second call.
   */
  private QualificntionAuthActivity target;

  /**
   * This field and the other ...View fields hold the clickable views in the same order the
   * constructor binds them. unbind uses each one exactly once to remove its listener.
   */
  private View ivImage1View;

  private View ivImage11View;

  private View tv1View;

  private View ivImage2View;

  private View ivImage21View;

  private View tv2View;

  private View ivImage3View;

  private View ivImage31View;

  private View tv3View;

  private View ivImage4View;

  private View ivImage41View;

  private View tv4View;

  private View ivImage5View;

  private View ivImage51View;

  private View tv5View;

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
   * The convenience form searches the window's decor view, so it finds the layout's ids only once
   * the activity's content view is in place. Called before that, the first required lookup fails.
   */
  public QualificntionAuthActivity_ViewBinding(QualificntionAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup uses a Butter Knife "required" helper, so an id missing from the layout or a view
   * of the wrong class throws during construction instead of leaving a null field. The quoted
   * strings name the field and method and appear only in that error message.
   */
  public QualificntionAuthActivity_ViewBinding(final QualificntionAuthActivity target, View source) {
    this.target = target;

    // tvTips1 has no click handler, so it is bound in one call and the binding keeps no reference
    // to it.
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips_1, "field 'tvTips1'", TextView.class);
    View view;
    // Clickable views take two steps: find the plain View first so the same object can receive a
    // listener, then cast it for the field in the next step.
    view = Utils.findRequiredView(source, R.id.iv_image_1, "field 'ivImage1' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored. If the layout's
    // element type changes, this field's type has to change with it.
    target.ivImage1 = Utils.castView(view, R.id.iv_image_1, "field 'ivImage1'", ImageView.class);
    ivImage1View = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap reaches
    // onViewClicked once rather than twice. Every listener in this constructor forwards the tapped
    // view, so onViewClicked must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter captured by the anonymous listener, not
        // this.target. That is why the listener keeps working even after unbind nulls the field,
        // until unbind also removes the listener.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_1_1, "field 'ivImage11' and method 'onViewClicked'");
    target.ivImage11 = Utils.castView(view, R.id.iv_image_1_1, "field 'ivImage11'", ImageView.class);
    ivImage11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the eight groups binds two images and one text view the same way, all three
    // clickable. tv1 is the text entry for the first group.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_2, "field 'ivImage2' and method 'onViewClicked'");
    target.ivImage2 = Utils.castView(view, R.id.iv_image_2, "field 'ivImage2'", ImageView.class);
    ivImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_2_1, "field 'ivImage21' and method 'onViewClicked'");
    target.ivImage21 = Utils.castView(view, R.id.iv_image_2_1, "field 'ivImage21'", ImageView.class);
    ivImage21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tips text views are bound between the groups without listeners: tvTips2 before group 3,
    // tvTips3 before group 5, tvTips4 before group 6 and tvTips5 before group 8. The order only
    // mirrors the activity's fields and has no effect at runtime.
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips_2, "field 'tvTips2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image_3, "field 'ivImage3' and method 'onViewClicked'");
    target.ivImage3 = Utils.castView(view, R.id.iv_image_3, "field 'ivImage3'", ImageView.class);
    ivImage3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_3_1, "field 'ivImage31' and method 'onViewClicked'");
    target.ivImage31 = Utils.castView(view, R.id.iv_image_3_1, "field 'ivImage31'", ImageView.class);
    ivImage31View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_4, "field 'ivImage4' and method 'onViewClicked'");
    target.ivImage4 = Utils.castView(view, R.id.iv_image_4, "field 'ivImage4'", ImageView.class);
    ivImage4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_4_1, "field 'ivImage41' and method 'onViewClicked'");
    target.ivImage41 = Utils.castView(view, R.id.iv_image_4_1, "field 'ivImage41'", ImageView.class);
    ivImage41View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv4' and method 'onViewClicked'");
    target.tv4 = Utils.castView(view, R.id.tv_4, "field 'tv4'", TextView.class);
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTips3 is bound here rather than after group 3. Any edit that moves these lines must keep
    // the id and the field together; their position in the sequence does not matter.
    target.tvTips3 = Utils.findRequiredViewAsType(source, R.id.tv_tips_3, "field 'tvTips3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image_5, "field 'ivImage5' and method 'onViewClicked'");
    target.ivImage5 = Utils.castView(view, R.id.iv_image_5, "field 'ivImage5'", ImageView.class);
    ivImage5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_5_1, "field 'ivImage51' and method 'onViewClicked'");
    target.ivImage51 = Utils.castView(view, R.id.iv_image_5_1, "field 'ivImage51'", ImageView.class);
    ivImage51View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv5' and method 'onViewClicked'");
    target.tv5 = Utils.castView(view, R.id.tv_5, "field 'tv5'", TextView.class);
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTips4 = Utils.findRequiredViewAsType(source, R.id.tv_tips_4, "field 'tvTips4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image_6, "field 'ivImage6' and method 'onViewClicked'");
    target.ivImage6 = Utils.castView(view, R.id.iv_image_6, "field 'ivImage6'", ImageView.class);
    ivImage6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_6_1, "field 'ivImage61' and method 'onViewClicked'");
    target.ivImage61 = Utils.castView(view, R.id.iv_image_6_1, "field 'ivImage61'", ImageView.class);
    ivImage61View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv6' and method 'onViewClicked'");
    target.tv6 = Utils.castView(view, R.id.tv_6, "field 'tv6'", TextView.class);
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_7, "field 'ivImage7' and method 'onViewClicked'");
    target.ivImage7 = Utils.castView(view, R.id.iv_image_7, "field 'ivImage7'", ImageView.class);
    ivImage7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_7_1, "field 'ivImage71' and method 'onViewClicked'");
    target.ivImage71 = Utils.castView(view, R.id.iv_image_7_1, "field 'ivImage71'", ImageView.class);
    ivImage71View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "field 'tv7' and method 'onViewClicked'");
    target.tv7 = Utils.castView(view, R.id.tv_7, "field 'tv7'", TextView.class);
    tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTips5 = Utils.findRequiredViewAsType(source, R.id.tv_tips_5, "field 'tvTips5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image_8, "field 'ivImage8' and method 'onViewClicked'");
    target.ivImage8 = Utils.castView(view, R.id.iv_image_8, "field 'ivImage8'", ImageView.class);
    ivImage8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_8_1, "field 'ivImage81' and method 'onViewClicked'");
    target.ivImage81 = Utils.castView(view, R.id.iv_image_8_1, "field 'ivImage81'", ImageView.class);
    ivImage81View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "field 'tv8' and method 'onViewClicked'");
    target.tv8 = Utils.castView(view, R.id.tv_8, "field 'tv8'", TextView.class);
    tv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The whole RelativeLayout laySign is made clickable, so a tap anywhere inside it reaches
    // onViewClicked with laySign as the view.
    view = Utils.findRequiredView(source, R.id.lay_sign, "field 'laySign' and method 'onViewClicked'");
    target.laySign = Utils.castView(view, R.id.lay_sign, "field 'laySign'", RelativeLayout.class);
    laySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to tvJump, every view is bound only as a field with no listener. Any click
    // behaviour for btnOk, btnClear, ivCheck or the reference layouts therefore has to be set up
    // by the activity itself.
    target.laySignActivity = Utils.findRequiredViewAsType(source, R.id.lay_sign_activity, "field 'laySignActivity'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SignatureView1.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    // btnClear, like btnOk, gets no listener from this binding. Changing the layout ids of these
    // two buttons breaks construction even though nothing here handles their clicks.
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    // The reference blocks come in pairs, an outer container and an inner image container, one
    // pair for each of five blocks.
    target.layCankao1 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_1, "field 'layCankao1'", LinearLayout.class);
    target.layCankao1Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_1_img, "field 'layCankao1Img'", LinearLayout.class);
    target.layCankao2 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_2, "field 'layCankao2'", LinearLayout.class);
    target.layCankao2Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_2_img, "field 'layCankao2Img'", LinearLayout.class);
    target.layCankao3 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_3, "field 'layCankao3'", LinearLayout.class);
    target.layCankao3Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_3_img, "field 'layCankao3Img'", LinearLayout.class);
    target.layCankao4 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_4, "field 'layCankao4'", LinearLayout.class);
    target.layCankao4Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_4_img, "field 'layCankao4Img'", LinearLayout.class);
    target.layCankao5 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_5, "field 'layCankao5'", LinearLayout.class);
    // layCankao5Img is cast to RelativeLayout, while the other four image containers are
    // LinearLayout. The layout has to keep that element type, or castView throws here.
    target.layCankao5Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_5_img, "field 'layCankao5Img'", RelativeLayout.class);
    // tvSubmitAgain, laySubmit and layXieyi are bound as fields only, so their visibility or
    // contents are controlled by the activity code that reads these fields.
    target.tvSubmitAgain = Utils.findRequiredViewAsType(source, R.id.tv_submit_again, "field 'tvSubmitAgain'", TextView.class);
    target.laySubmit = Utils.findRequiredViewAsType(source, R.id.lay_submit, "field 'laySubmit'", LinearLayout.class);
    target.layXieyi = Utils.findRequiredViewAsType(source, R.id.lay_xieyi, "field 'layXieyi'", LinearLayout.class);
    // tvJump and tv_save are the last two clickable views and follow the same find, cast, store,
    // listen sequence as the image groups.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is literally named tv_save, unlike the camel-case fields around it. The
    // error-message string repeats that name so a failure points at the right field.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field laySv is bound from id lay_sv_bg, so the field name and the layout id differ.
    // Search for the id, not the field name, when editing the layout.
    target.laySv = Utils.findRequiredViewAsType(source, R.id.lay_sv_bg, "field 'laySv'", LinearLayout.class);
  }

  /**
   * A binding supports exactly one unbind. A second call throws IllegalStateException because
   * target was cleared by the first.
   */
  @Override
  public void unbind() {
    QualificntionAuthActivity target = this.target;
    // The check runs before any field is touched, so a repeated call changes nothing before it
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's reference comes first; that is what makes any later call fail at the
    // check above.
    this.target = null;

    // Every field the constructor assigned on the activity is set back to null, including the
    // views bound without listeners. After this the activity no longer refers to the views of the
    // layout being torn down.
    target.tvTips1 = null;
    target.ivImage1 = null;
    target.ivImage11 = null;
    target.tv1 = null;
    target.ivImage2 = null;
    target.ivImage21 = null;
    target.tv2 = null;
    target.tvTips2 = null;
    target.ivImage3 = null;
    target.ivImage31 = null;
    target.tv3 = null;
    target.ivImage4 = null;
    target.ivImage41 = null;
    target.tv4 = null;
    target.tvTips3 = null;
    target.ivImage5 = null;
    target.ivImage51 = null;
    target.tv5 = null;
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
    target.layCankao1 = null;
    target.layCankao1Img = null;
    target.layCankao2 = null;
    target.layCankao2Img = null;
    target.layCankao3 = null;
    target.layCankao3Img = null;
    target.layCankao4 = null;
    target.layCankao4Img = null;
    target.layCankao5 = null;
    target.layCankao5Img = null;
    target.tvSubmitAgain = null;
    target.laySubmit = null;
    target.layXieyi = null;
    target.tvJump = null;
    target.tv_save = null;
    target.laySv = null;

    // Listeners are removed only after the activity fields are cleared, which is why the binding's
    // own copies of the views are needed here. Each removed listener held the captured target, so
    // removing it releases the view's reference to the activity.
    ivImage1View.setOnClickListener(null);
    // Dropping the binding's own copy leaves this object holding no views once unbind finishes.
    ivImage1View = null;
    ivImage11View.setOnClickListener(null);
    ivImage11View = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    ivImage2View.setOnClickListener(null);
    ivImage2View = null;
    ivImage21View.setOnClickListener(null);
    ivImage21View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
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
    // Groups five to eight are handled exactly like groups one to four, in the constructor's
    // order.
    ivImage5View.setOnClickListener(null);
    ivImage5View = null;
    ivImage51View.setOnClickListener(null);
    ivImage51View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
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
    // laySign, tvJump and tv_save finish the list of clickable views. Adding a new clickable view
    // means adding a field, a listener block in the constructor and a matching pair of lines here;
    // without that pair, its listener would stay attached.
    laySignView.setOnClickListener(null);
    laySignView = null;
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
    // This is the last stored view. After this line every ...View field is null and target is
    // null, so the binding holds no references at all.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
