/*
 * Binds the view fields of a DoctorShenFangActivity to views found by resource id in its layout,
 * and sends clicks on sixteen of those views to the activity's single onViewClicked method. The
 * constructor does all the work in one pass: it looks up each required view under the source root,
 * casts it to the field's widget type and stores it in the activity. It also attaches a debouncing
 * click listener where a click handler is bound. Each clickable view is also kept in this object's
 * own fields, so unbind can later detach the listeners. unbind may run only once; it clears every
 * field it set on the activity and every listener it attached.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class DoctorShenFangActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DoctorShenFangActivity target;

  /**
   * The sixteen View fields that follow hold every view given a click listener. unbind needs them
   * because the activity's fields are nulled first, and five of these views (bt_cancel,
   * bt_confirm, btn_person_go and the two supplement buttons) have no activity field at all.
   */
  private View layAddZdView;

  private View btnPassView;

  private View btnNotView;

  private View layChufangView;

  private View layChatRecordView;

  private View tvUsageView;

  private View tvPcView;

  private View ivModifyView;

  private View tvModifyView;

  private View btCancelView;

  private View btConfirmView;

  private View btnPersonGoView;

  private View btnSupplementCancelView;

  private View btnSupplementConfirmView;

  private View imgRight1View;

  private View imgRight2View;

  /**
   * Uses the window's decor view as the search root. The activity's layout must already be set on
   * the window before this runs; otherwise the first required lookup finds nothing and throws.
   */
  public DoctorShenFangActivity_ViewBinding(DoctorShenFangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view to search. Every lookup here is a required one, so a missing id or
   * a view of the wrong class throws at once. The quoted "field ..." strings only name the binding
   * in that error message.
   */
  public DoctorShenFangActivity_ViewBinding(final DoctorShenFangActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same found instance is cast into the activity field,
    // kept for unbind and given its listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. The type passed, here
    // TextView, must match the class the layout inflates for tv_name or a subclass of it.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.textChoosedZd = Utils.findRequiredViewAsType(source, R.id.text_choosed_zd, "field 'textChoosedZd'", TextView.class);
    // Clickable views use a two-step pattern: findRequiredView gets the plain View, then castView
    // narrows it for the activity field. The uncast View is what is stored in layAddZdView and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.lay_add_zd, "field 'layAddZd' and method 'onViewClicked'");
    target.layAddZd = Utils.castView(view, R.id.lay_add_zd, "field 'layAddZd'", RelativeLayout.class);
    layAddZdView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched on the main thread. For example, two quick taps on lay_add_zd reach onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onViewClicked with the clicked view.
        // The activity must tell the sources apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.imgYycf = Utils.findRequiredViewAsType(source, R.id.img_yycf, "field 'imgYycf'", ImageView.class);
    target.textYycf = Utils.findRequiredViewAsType(source, R.id.text_yycf, "field 'textYycf'", TextView.class);
    target.layYycf = Utils.findRequiredViewAsType(source, R.id.lay_yycf, "field 'layYycf'", LinearLayout.class);
    target.imgJcjybg = Utils.findRequiredViewAsType(source, R.id.img_jcjybg, "field 'imgJcjybg'", ImageView.class);
    target.textJcjybg = Utils.findRequiredViewAsType(source, R.id.text_jcjybg, "field 'textJcjybg'", TextView.class);
    target.layJcjybg = Utils.findRequiredViewAsType(source, R.id.lay_jcjybg, "field 'layJcjybg'", LinearLayout.class);
    target.rlMed = Utils.findRequiredViewAsType(source, R.id.rl_med, "field 'rlMed'", RecyclerView.class);
    target.layZhongyao = Utils.findRequiredViewAsType(source, R.id.lay_zhongyao, "field 'layZhongyao'", LinearLayout.class);
    target.rlXy = Utils.findRequiredViewAsType(source, R.id.rl_xy, "field 'rlXy'", RecyclerView.class);
    target.layXiyao = Utils.findRequiredViewAsType(source, R.id.lay_xiyao, "field 'layXiyao'", LinearLayout.class);
    // btn_pass and btn_not are bound both as Button fields and as click sources. The activity can
    // change their state through the fields while clicks still arrive through onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
    target.btnPass = Utils.castView(view, R.id.btn_pass, "field 'btnPass'", Button.class);
    btnPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not, "field 'btnNot' and method 'onViewClicked'");
    target.btnNot = Utils.castView(view, R.id.btn_not, "field 'btnNot'", Button.class);
    btnNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here down to the lay_chufang lookup, views are only stored in the activity, with no
    // listeners. The activity must fill or show them itself after binding.
    target.editShuoming = Utils.findRequiredViewAsType(source, R.id.edit_shuoming, "field 'editShuoming'", EditText.class);
    target.layBohui = Utils.findRequiredViewAsType(source, R.id.lay_bohui, "field 'layBohui'", LinearLayout.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox_1, "field 'checkbox1'", CheckBox.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox_2, "field 'checkbox2'", CheckBox.class);
    target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox_3, "field 'checkbox3'", CheckBox.class);
    target.textNo = Utils.findRequiredViewAsType(source, R.id.text_no, "field 'textNo'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.textZhusu = Utils.findRequiredViewAsType(source, R.id.text_zhusu, "field 'textZhusu'", TextView.class);
    target.imgYycf2 = Utils.findRequiredViewAsType(source, R.id.img_yycf_2, "field 'imgYycf2'", ImageView.class);
    target.imgJcjybg2 = Utils.findRequiredViewAsType(source, R.id.img_jcjybg_2, "field 'imgJcjybg2'", ImageView.class);
    target.imgYycf3 = Utils.findRequiredViewAsType(source, R.id.img_yycf_3, "field 'imgYycf3'", ImageView.class);
    target.imgJcjybg3 = Utils.findRequiredViewAsType(source, R.id.img_jcjybg_3, "field 'imgJcjybg3'", ImageView.class);
    target.layBtn = Utils.findRequiredViewAsType(source, R.id.lay_btn, "field 'layBtn'", LinearLayout.class);
    target.layZhusu = Utils.findRequiredViewAsType(source, R.id.lay_zhusu, "field 'layZhusu'", LinearLayout.class);
    target.layReson = Utils.findRequiredViewAsType(source, R.id.lay_reson, "field 'layReson'", LinearLayout.class);
    target.textReson = Utils.findRequiredViewAsType(source, R.id.text_reson, "field 'textReson'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // lay_chufang is a whole LinearLayout made clickable, so a tap anywhere inside it that no
    // child consumes reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.lay_chufang, "field 'layChufang' and method 'onViewClicked'");
    target.layChufang = Utils.castView(view, R.id.lay_chufang, "field 'layChufang'", LinearLayout.class);
    layChufangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.imgSign1 = Utils.findRequiredViewAsType(source, R.id.img_sign1, "field 'imgSign1'", ImageView.class);
    target.imgSign2 = Utils.findRequiredViewAsType(source, R.id.img_sign2, "field 'imgSign2'", ImageView.class);
    target.imgSign3 = Utils.findRequiredViewAsType(source, R.id.img_sign3, "field 'imgSign3'", ImageView.class);
    target.imgSign4 = Utils.findRequiredViewAsType(source, R.id.img_sign4, "field 'imgSign4'", ImageView.class);
    target.textDyUpdate = Utils.findRequiredViewAsType(source, R.id.text_dy_update, "field 'textDyUpdate'", TextView.class);
    target.textGms = Utils.findRequiredViewAsType(source, R.id.text_gms, "field 'textGms'", TextView.class);
    target.layGms = Utils.findRequiredViewAsType(source, R.id.lay_gms, "field 'layGms'", LinearLayout.class);
    target.textQtbs = Utils.findRequiredViewAsType(source, R.id.text_qtbs, "field 'textQtbs'", TextView.class);
    target.layQtbs = Utils.findRequiredViewAsType(source, R.id.lay_qtbs, "field 'layQtbs'", LinearLayout.class);
    target.tvSignName1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_1, "field 'tvSignName1'", TextView.class);
    // Field names here mix camelCase and underscore styles. Each activity field must exist with
    // exactly the name assigned here.
    target.tv_sign_value_1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_1, "field 'tv_sign_value_1'", TextView.class);
    target.laySignPic1 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_1, "field 'laySignPic1'", LinearLayout.class);
    target.tvSignName2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_2, "field 'tvSignName2'", TextView.class);
    target.tv_sign_value_2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_2, "field 'tv_sign_value_2'", TextView.class);
    target.laySignPic2 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_2, "field 'laySignPic2'", LinearLayout.class);
    target.tvSignName3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_3, "field 'tvSignName3'", TextView.class);
    target.tv_sign_value_3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_3, "field 'tv_sign_value_3'", TextView.class);
    target.laySignPic3 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_3, "field 'laySignPic3'", LinearLayout.class);
    target.tvSignName4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_4, "field 'tvSignName4'", TextView.class);
    target.tv_sign_value_4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_4, "field 'tv_sign_value_4'", TextView.class);
    target.laySignPic4 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_4, "field 'laySignPic4'", LinearLayout.class);
    target.tvSignName5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_5, "field 'tvSignName5'", TextView.class);
    target.tv_sign_value_5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_5, "field 'tv_sign_value_5'", TextView.class);
    target.imgSign5 = Utils.findRequiredViewAsType(source, R.id.img_sign5, "field 'imgSign5'", ImageView.class);
    target.laySignPic5 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_5, "field 'laySignPic5'", LinearLayout.class);
    target.lay_supplement = Utils.findRequiredViewAsType(source, R.id.lay_supplement, "field 'lay_supplement'", LinearLayout.class);
    target.text_supplement = Utils.findRequiredViewAsType(source, R.id.text_supplement, "field 'text_supplement'", TextView.class);
    target.lay_supplement_tip = Utils.findRequiredViewAsType(source, R.id.lay_supplement_tip, "field 'lay_supplement_tip'", LinearLayout.class);
    target.edit_supplement = Utils.findRequiredViewAsType(source, R.id.edit_supplement, "field 'edit_supplement'", EditText.class);
    // lay_chat_record is cast to RelativeLayout, so the layout must declare it as that class or a
    // subclass, or castView throws.
    view = Utils.findRequiredView(source, R.id.lay_chat_record, "field 'layChatRecord' and method 'onViewClicked'");
    target.layChatRecord = Utils.castView(view, R.id.lay_chat_record, "field 'layChatRecord'", RelativeLayout.class);
    layChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etQty = Utils.findRequiredViewAsType(source, R.id.et_qty, "field 'etQty'", EditText.class);
    // tv_usage and tv_pc are TextViews that also act as click sources, next to the et_qty and
    // et_yl edit fields bound plainly.
    view = Utils.findRequiredView(source, R.id.tv_usage, "field 'tvUsage' and method 'onViewClicked'");
    target.tvUsage = Utils.castView(view, R.id.tv_usage, "field 'tvUsage'", TextView.class);
    tvUsageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etYl = Utils.findRequiredViewAsType(source, R.id.et_yl, "field 'etYl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pc, "field 'tvPc' and method 'onViewClicked'");
    target.tvPc = Utils.castView(view, R.id.tv_pc, "field 'tvPc'", TextView.class);
    tvPcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_modify and tv_modify get separate listeners that both call onViewClicked. A handler that
    // should treat them alike has to match both ids.
    view = Utils.findRequiredView(source, R.id.iv_modify, "field 'iv_modify' and method 'onViewClicked'");
    target.iv_modify = Utils.castView(view, R.id.iv_modify, "field 'iv_modify'", ImageView.class);
    ivModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tv_modify' and method 'onViewClicked'");
    target.tv_modify = Utils.castView(view, R.id.tv_modify, "field 'tv_modify'", TextView.class);
    tvModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cl_video and cl_chat are typed as ConstraintLayout. A layout change to another container
    // class would make the cast in findRequiredViewAsType fail.
    target.cl_video = Utils.findRequiredViewAsType(source, R.id.cl_video, "field 'cl_video'", ConstraintLayout.class);
    target.tv_video_msg = Utils.findRequiredViewAsType(source, R.id.tv_video_msg, "field 'tv_video_msg'", TextView.class);
    target.tv_dtp = Utils.findRequiredViewAsType(source, R.id.tv_dtp, "field 'tv_dtp'", TextView.class);
    target.btnGotoTw = Utils.findRequiredViewAsType(source, R.id.btn_goto_tw, "field 'btnGotoTw'", TextView.class);
    target.cl_chat = Utils.findRequiredViewAsType(source, R.id.cl_chat, "field 'cl_chat'", ConstraintLayout.class);
    target.tv_reject_reason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tv_reject_reason'", TextView.class);
    target.textYun = Utils.findRequiredViewAsType(source, R.id.text_yun, "field 'textYun'", TextView.class);
    target.layYun = Utils.findRequiredViewAsType(source, R.id.lay_yun, "field 'layYun'", LinearLayout.class);
    target.tvYpbc = Utils.findRequiredViewAsType(source, R.id.tv_ypbc, "field 'tvYpbc'", TextView.class);
    target.imgZdgz = Utils.findRequiredViewAsType(source, R.id.img_zdgz, "field 'imgZdgz'", ImageView.class);
    target.imgYgsh = Utils.findRequiredViewAsType(source, R.id.img_ygsh, "field 'imgYgsh'", ImageView.class);
    target.tvTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_time_tip, "field 'tvTimeTip'", TextView.class);
    target.layTimeTip = Utils.findRequiredViewAsType(source, R.id.lay_time_tip, "field 'layTimeTip'", LinearLayout.class);
    target.layBtnYhy = Utils.findRequiredViewAsType(source, R.id.lay_btn_yhy, "field 'layBtnYhy'", LinearLayout.class);
    // btn_yl0, btn_yhy and btn_sel_yz are bound without listeners. Clicks on them do not reach
    // onViewClicked unless the activity registers a handler itself.
    target.btnYl0 = Utils.findRequiredViewAsType(source, R.id.btn_yl0, "field 'btnYl0'", Button.class);
    target.btnYhy = Utils.findRequiredViewAsType(source, R.id.btn_yhy, "field 'btnYhy'", Button.class);
    target.tv_fb = Utils.findRequiredViewAsType(source, R.id.tv_fb, "field 'tv_fb'", TextView.class);
    target.tv_fb_zy = Utils.findRequiredViewAsType(source, R.id.tv_fb_zy, "field 'tv_fb_zy'", TextView.class);
    target.lay_wcn = Utils.findRequiredViewAsType(source, R.id.lay_wcn, "field 'lay_wcn'", LinearLayout.class);
    target.rl_jhr = Utils.findRequiredViewAsType(source, R.id.rl_jhr, "field 'rl_jhr'", RelativeLayout.class);
    target.tv_name_jhr = Utils.findRequiredViewAsType(source, R.id.tv_name_jhr, "field 'tv_name_jhr'", TextView.class);
    target.tv_age_jhr = Utils.findRequiredViewAsType(source, R.id.tv_age_jhr, "field 'tv_age_jhr'", TextView.class);
    target.tv_yz = Utils.findRequiredViewAsType(source, R.id.tv_yz, "field 'tv_yz'", TextView.class);
    target.btn_sel_yz = Utils.findRequiredViewAsType(source, R.id.btn_sel_yz, "field 'btn_sel_yz'", TextView.class);
    target.rl_container_sf = Utils.findRequiredViewAsType(source, R.id.rl_container_sf, "field 'rl_container_sf'", RelativeLayout.class);
    // From here on, the description names only the method, so these views get no activity field.
    // The activity sees them only as the View passed to onViewClicked, and only this object keeps
    // a reference to them.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_person_go, "method 'onViewClicked'");
    btnPersonGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_supplement_cancel, "method 'onViewClicked'");
    btnSupplementCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_supplement_confirm, "method 'onViewClicked'");
    btnSupplementConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // img_right_1 and img_right_2 are the last click sources. Adding another means a new field, a
    // lookup and listener here, and a matching detach in unbind.
    view = Utils.findRequiredView(source, R.id.img_right_1, "method 'onViewClicked'");
    imgRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_2, "method 'onViewClicked'");
    imgRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the activity's view fields and detaches the sixteen listeners attached in the
   * constructor. It must not be called twice.
   */
  @Override
  public void unbind() {
    DoctorShenFangActivity target = this.target;
    // A second call finds the field already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, so even if a later step throws, this binding
    // counts as cleared.
    this.target = null;

    // After these assignments the activity holds no references into its view hierarchy. Activity
    // code that reads any of these fields afterwards gets null and must guard against it.
    target.tvName = null;
    target.tvAge = null;
    target.iv_type = null;
    target.textChoosedZd = null;
    target.layAddZd = null;
    target.imgYycf = null;
    target.textYycf = null;
    target.layYycf = null;
    target.imgJcjybg = null;
    target.textJcjybg = null;
    target.layJcjybg = null;
    target.rlMed = null;
    target.layZhongyao = null;
    target.rlXy = null;
    target.layXiyao = null;
    target.btnPass = null;
    target.btnNot = null;
    target.editShuoming = null;
    target.layBohui = null;
    target.checkbox1 = null;
    target.checkbox2 = null;
    target.checkbox3 = null;
    target.textNo = null;
    target.ivSex = null;
    target.textZhusu = null;
    target.imgYycf2 = null;
    target.imgJcjybg2 = null;
    target.imgYycf3 = null;
    target.imgJcjybg3 = null;
    target.layBtn = null;
    target.layZhusu = null;
    target.layReson = null;
    target.textReson = null;
    target.tvStatus = null;
    target.layChufang = null;
    target.container = null;
    target.imgSign1 = null;
    target.imgSign2 = null;
    target.imgSign3 = null;
    target.imgSign4 = null;
    target.textDyUpdate = null;
    target.textGms = null;
    target.layGms = null;
    target.textQtbs = null;
    target.layQtbs = null;
    target.tvSignName1 = null;
    target.tv_sign_value_1 = null;
    target.laySignPic1 = null;
    target.tvSignName2 = null;
    target.tv_sign_value_2 = null;
    target.laySignPic2 = null;
    target.tvSignName3 = null;
    target.tv_sign_value_3 = null;
    target.laySignPic3 = null;
    target.tvSignName4 = null;
    target.tv_sign_value_4 = null;
    target.laySignPic4 = null;
    target.tvSignName5 = null;
    target.tv_sign_value_5 = null;
    target.imgSign5 = null;
    target.laySignPic5 = null;
    target.lay_supplement = null;
    target.text_supplement = null;
    target.lay_supplement_tip = null;
    target.edit_supplement = null;
    target.layChatRecord = null;
    target.etQty = null;
    target.tvUsage = null;
    target.etYl = null;
    target.tvPc = null;
    target.iv_modify = null;
    target.tv_modify = null;
    target.cl_video = null;
    target.tv_video_msg = null;
    target.tv_dtp = null;
    target.btnGotoTw = null;
    target.cl_chat = null;
    target.tv_reject_reason = null;
    target.textYun = null;
    target.layYun = null;
    target.tvYpbc = null;
    target.imgZdgz = null;
    target.imgYgsh = null;
    target.tvTimeTip = null;
    target.layTimeTip = null;
    target.layBtnYhy = null;
    target.btnYl0 = null;
    target.btnYhy = null;
    target.tv_fb = null;
    target.tv_fb_zy = null;
    target.lay_wcn = null;
    target.rl_jhr = null;
    target.tv_name_jhr = null;
    target.tv_age_jhr = null;
    target.tv_yz = null;
    target.btn_sel_yz = null;
    target.rl_container_sf = null;

    // Each anonymous listener captured the final target parameter. Removing it stops a view that
    // outlives this binding from keeping the activity reachable. The own fields are used because
    // five of these views have no activity field, and the others were just nulled above.
    layAddZdView.setOnClickListener(null);
    layAddZdView = null;
    btnPassView.setOnClickListener(null);
    btnPassView = null;
    btnNotView.setOnClickListener(null);
    btnNotView = null;
    layChufangView.setOnClickListener(null);
    layChufangView = null;
    layChatRecordView.setOnClickListener(null);
    layChatRecordView = null;
    tvUsageView.setOnClickListener(null);
    tvUsageView = null;
    tvPcView.setOnClickListener(null);
    tvPcView = null;
    ivModifyView.setOnClickListener(null);
    ivModifyView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    // bt_cancel, bt_confirm, btn_person_go, the two supplement buttons and the two right images
    // are reachable here only through this object's fields. Skipping them would leave their
    // listeners in place.
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    btnPersonGoView.setOnClickListener(null);
    btnPersonGoView = null;
    btnSupplementCancelView.setOnClickListener(null);
    btnSupplementCancelView = null;
    btnSupplementConfirmView.setOnClickListener(null);
    btnSupplementConfirmView = null;
    imgRight1View.setOnClickListener(null);
    imgRight1View = null;
    // img_right_2 is the last view. Once it is done, this object holds no views or activity, and
    // any call to unbind throws.
    imgRight2View.setOnClickListener(null);
    imgRight2View = null;
  }
}
