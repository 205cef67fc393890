/*
 * Looks up the activity's widgets by resource id inside a root view, stores each one in the
 * matching field of the activity, and sends taps on 24 of them to the activity's single
 * onViewClicked(View) method. The constructor does all the wiring in one pass. For each clickable
 * widget it keeps a second reference in this object so the listener can be removed later. unbind()
 * reverses the work: it nulls every activity field this class set, then removes and drops each
 * listener. It may run only once per instance, and a second call throws IllegalStateException.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;

/**
 * Implements ButterKnife's Unbinder, so the owner can keep it as that interface and call unbind()
 * when its views are torn down. Apart from the click-view references below, its only state is the
 * activity.
 */
public class JisuwzZYActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, and that null is the only
   * marker that the bindings were already cleared.
   */
  private JisuwzZYActivity target;

  /**
   * Each *ClickView field holds the same View object that got a click listener in the constructor.
   * unbind() nulls the activity's own fields before it removes listeners, so these separate
   * references are what let it still reach the views.
   */
  private View llChooseUserClickView;

  private View tvSexClickView;

  private View tvAgeUnitClickView;

  private View layAddYaopinClickView;

  private View radio1ClickView;

  private View radio2ClickView;

  private View radio3ClickView;

  private View radio4ClickView;

  /**
   * There is no click reference for radio5 or radio7. Those two are bound as plain fields only, so
   * taps on them never reach onViewClicked through this class.
   */
  private View radio6ClickView;

  private View textGmsClickView;

  private View textQtbsClickView;

  private View btnSubmitClickView;

  private View layPdfClickView;

  private View layAddZdClickView;

  private View btnDelClickView;

  private View imgRight1ClickView;

  private View tvPcClickView;

  private View imgRight2ClickView;

  private View btnOnceMoreClickView;

  private View layChatRecordClickView;

  private View radio8ClickView;

  private View tvAreaClickView;

  private View radioYunYesClickView;

  private View radioYunNoClickView;

  /**
   * Searches from the window's decor view. The activity's layout must already be set, or the
   * required lookups below fail because the ids are missing from the hierarchy. Constructing
   * before setContentView therefore throws instead of binding.
   */
  public JisuwzZYActivity_ViewBinding(JisuwzZYActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains every id used below, for example an inflated layout. The
   * target is declared final because each anonymous listener captures it. It is stored in
   * this.target first so unbind() has it even though the listeners use the captured copy.
   */
  public JisuwzZYActivity_ViewBinding(final JisuwzZYActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable widget. It carries the found view from the lookup to
    // the cast, the stored reference and the listener registration, in that order.
    View view;
    // Clickable widgets are found and cast in two separate steps because the untyped View is
    // needed again for the listener. findRequiredView throws when the id is absent. The
    // description string names both the field and the method, so that error message shows what
    // failed to bind.
    view = Utils.findRequiredView(source, R.id.ll_choose_user, "field 'llChooseUser' and method 'onViewClicked'");
    // castView checks the found view against RCRelativeLayout and throws if the layout declares a
    // different type under this id. That means a layout change cannot leave a wrongly typed field.
    target.llChooseUser = Utils.castView(view, R.id.ll_choose_user, "field 'llChooseUser'", RCRelativeLayout.class);
    // Keeps the reference before adding the listener, so every listener added here has a matching
    // reference for unbind() to clear.
    llChooseUserClickView = view;
    // ButterKnife's DebouncingOnClickListener uses one shared enable flag for every instance.
    // After one click is accepted, further clicks on any of these widgets are dropped until the
    // flag is reset on the main thread. Two quick taps on different controls produce one
    // onViewClicked call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable widget uses this same method, and it receives only the tapped view.
        // onViewClicked must therefore tell the 24 sources apart by the view itself.
        target.onViewClicked(v);
      }
    });
    // Widgets that take no clicks use findRequiredViewAsType, which does the lookup and the type
    // check in one call. It throws on a missing id or a wrong class, just like the two-step path.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_age_unit, "field 'tvAgeUnit' and method 'onViewClicked'");
    target.tvAgeUnit = Utils.castView(view, R.id.tv_age_unit, "field 'tvAgeUnit'", TextView.class);
    tvAgeUnitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lay_add_yaopin, "field 'layAddYaopin' and method 'onViewClicked'");
    target.layAddYaopin = Utils.castView(view, R.id.lay_add_yaopin, "field 'layAddYaopin'", RelativeLayout.class);
    layAddYaopinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // radio1 through radio8 are bound as TextView, not as a checkable radio widget. Any selected
    // state among them has to be kept and shown by the activity's own code.
    view = Utils.findRequiredView(source, R.id.radio1, "field 'radio1' and method 'onViewClicked'");
    target.radio1 = Utils.castView(view, R.id.radio1, "field 'radio1'", TextView.class);
    radio1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio2, "field 'radio2' and method 'onViewClicked'");
    target.radio2 = Utils.castView(view, R.id.radio2, "field 'radio2'", TextView.class);
    radio2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The non-clickable fields are mixed in with the clickable ones. The order of lookups only
    // decides which missing or wrongly typed id is reported first, because the first failure ends
    // construction.
    target.textChoosedYp = Utils.findRequiredViewAsType(source, R.id.text_choosed_yp, "field 'textChoosedYp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radio3, "field 'radio3' and method 'onViewClicked'");
    target.radio3 = Utils.castView(view, R.id.radio3, "field 'radio3'", TextView.class);
    radio3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio4, "field 'radio4' and method 'onViewClicked'");
    target.radio4 = Utils.castView(view, R.id.radio4, "field 'radio4'", TextView.class);
    radio4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // radio5 goes through the typed lookup with no listener, so it is only available to the
    // activity for display or state changes.
    target.radio5 = Utils.findRequiredViewAsType(source, R.id.radio5, "field 'radio5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radio6, "field 'radio6' and method 'onViewClicked'");
    target.radio6 = Utils.castView(view, R.id.radio6, "field 'radio6'", TextView.class);
    radio6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_gms, "field 'textGms' and method 'onViewClicked'");
    target.textGms = Utils.castView(view, R.id.text_gms, "field 'textGms'", TextView.class);
    textGmsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // RadioGroup1 through RadioGroup4 are typed as LinearLayout. The container only holds its
    // children and enforces no single choice among the TextViews inside it.
    target.RadioGroup1 = Utils.findRequiredViewAsType(source, R.id.RadioGroup1, "field 'RadioGroup1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_qtbs, "field 'textQtbs' and method 'onViewClicked'");
    target.textQtbs = Utils.castView(view, R.id.text_qtbs, "field 'textQtbs'", TextView.class);
    textQtbsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.RadioGroup2 = Utils.findRequiredViewAsType(source, R.id.RadioGroup2, "field 'RadioGroup2'", LinearLayout.class);
    target.RadioGroup3 = Utils.findRequiredViewAsType(source, R.id.RadioGroup3, "field 'RadioGroup3'", LinearLayout.class);
    // The image and label fields below are only looked up and type-checked. This class gives them
    // no behavior.
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image_1, "field 'ivImage1'", ImageView.class);
    target.ivImage11 = Utils.findRequiredViewAsType(source, R.id.iv_image_1_1, "field 'ivImage11'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image_2, "field 'ivImage2'", ImageView.class);
    target.ivImage22 = Utils.findRequiredViewAsType(source, R.id.iv_image_2_2, "field 'ivImage22'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    // RCRelativeLayout comes from the com.gcssloop.widget library. The cast means the layout must
    // declare exactly that class, or a subclass of it, under these ids.
    target.imgPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_photo1, "field 'imgPhoto1'", RCRelativeLayout.class);
    target.imgPhoto2 = Utils.findRequiredViewAsType(source, R.id.img_photo2, "field 'imgPhoto2'", RCRelativeLayout.class);
    target.layPhoto = Utils.findRequiredViewAsType(source, R.id.lay_photo, "field 'layPhoto'", LinearLayout.class);
    // The submit button gets the same shared, debounced handler as everything else. A rapid second
    // tap on it is dropped along with taps on any other wired widget.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_pdf, "field 'layPdf' and method 'onViewClicked'");
    target.layPdf = Utils.castView(view, R.id.lay_pdf, "field 'layPdf'", RelativeLayout.class);
    layPdfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textTips1 = Utils.findRequiredViewAsType(source, R.id.text_tips1, "field 'textTips1'", TextView.class);
    target.textTips2 = Utils.findRequiredViewAsType(source, R.id.text_tips2, "field 'textTips2'", TextView.class);
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image_3, "field 'ivImage3'", ImageView.class);
    target.imgPhoto3 = Utils.findRequiredViewAsType(source, R.id.img_photo3, "field 'imgPhoto3'", RCRelativeLayout.class);
    target.ivImage4 = Utils.findRequiredViewAsType(source, R.id.iv_image_4, "field 'ivImage4'", ImageView.class);
    target.imgPhoto4 = Utils.findRequiredViewAsType(source, R.id.img_photo4, "field 'imgPhoto4'", RCRelativeLayout.class);
    target.layPhotoJc = Utils.findRequiredViewAsType(source, R.id.lay_photo_jc, "field 'layPhotoJc'", LinearLayout.class);
    target.etChief = Utils.findRequiredViewAsType(source, R.id.et_chief, "field 'etChief'", EditText.class);
    target.textChoosedZd = Utils.findRequiredViewAsType(source, R.id.text_choosed_zd, "field 'textChoosedZd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_add_zd, "field 'layAddZd' and method 'onViewClicked'");
    target.layAddZd = Utils.castView(view, R.id.lay_add_zd, "field 'layAddZd'", RelativeLayout.class);
    layAddZdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnDel, like every clickable widget, is stored in the activity field and in btnDelClickView.
    // Both point to the same view.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
    btnDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etQty = Utils.findRequiredViewAsType(source, R.id.et_qty, "field 'etQty'", EditText.class);
    target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tvUsage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right_1, "field 'imgRight1' and method 'onViewClicked'");
    target.imgRight1 = Utils.castView(view, R.id.img_right_1, "field 'imgRight1'", ImageView.class);
    imgRight1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etYl = Utils.findRequiredViewAsType(source, R.id.et_yl, "field 'etYl'", EditText.class);
    target.layYl = Utils.findRequiredViewAsType(source, R.id.lay_yl, "field 'layYl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pc, "field 'tvPc' and method 'onViewClicked'");
    target.tvPc = Utils.castView(view, R.id.tv_pc, "field 'tvPc'", TextView.class);
    tvPcClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_2, "field 'imgRight2' and method 'onViewClicked'");
    target.imgRight2 = Utils.castView(view, R.id.img_right_2, "field 'imgRight2'", ImageView.class);
    imgRight2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_once_more, "field 'btnOnceMore' and method 'onViewClicked'");
    target.btnOnceMore = Utils.castView(view, R.id.btn_once_more, "field 'btnOnceMore'", Button.class);
    btnOnceMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_chat_record, "field 'layChatRecord' and method 'onViewClicked'");
    target.layChatRecord = Utils.castView(view, R.id.lay_chat_record, "field 'layChatRecord'", RelativeLayout.class);
    layChatRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // clayout_no is the only ConstraintLayout lookup. Its layout element must be that class for
    // the cast to succeed.
    target.clayout_no = Utils.findRequiredViewAsType(source, R.id.clayout_no, "field 'clayout_no'", ConstraintLayout.class);
    target.iv_hospital_icon = Utils.findRequiredViewAsType(source, R.id.iv_hospital_icon, "field 'iv_hospital_icon'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.radio7 = Utils.findRequiredViewAsType(source, R.id.radio7, "field 'radio7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radio8, "field 'radio8' and method 'onViewClicked'");
    target.radio8 = Utils.castView(view, R.id.radio8, "field 'radio8'", TextView.class);
    radio8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.RadioGroup4 = Utils.findRequiredViewAsType(source, R.id.RadioGroup4, "field 'RadioGroup4'", LinearLayout.class);
    target.ivImage31 = Utils.findRequiredViewAsType(source, R.id.iv_image_3_1, "field 'ivImage31'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.ivImage41 = Utils.findRequiredViewAsType(source, R.id.iv_image_4_1, "field 'ivImage41'", ImageView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    // iv_invalid is a plain ImageView reference. Whether it is shown is up to the activity, not to
    // anything bound here.
    target.iv_invalid = Utils.findRequiredViewAsType(source, R.id.iv_invalid, "field 'iv_invalid'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.ll_area = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    // The checkboxes bound here get no listener from this class. Their checked changes are not
    // sent to onViewClicked, so the activity must read or observe them itself.
    target.checkboxTwwz = Utils.findRequiredViewAsType(source, R.id.checkbox_twwz, "field 'checkboxTwwz'", AppCompatCheckBox.class);
    target.layTwwz = Utils.findRequiredViewAsType(source, R.id.lay_twwz, "field 'layTwwz'", LinearLayout.class);
    target.checkboxSpwz = Utils.findRequiredViewAsType(source, R.id.checkbox_spwz, "field 'checkboxSpwz'", AppCompatCheckBox.class);
    target.laySpwz = Utils.findRequiredViewAsType(source, R.id.lay_spwz, "field 'laySpwz'", LinearLayout.class);
    target.layWzfs = Utils.findRequiredViewAsType(source, R.id.lay_wzfs, "field 'layWzfs'", LinearLayout.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.layPrice = Utils.findRequiredViewAsType(source, R.id.lay_price, "field 'layPrice'", RelativeLayout.class);
    // radioYunYes and radioYunNo are the last clickable widgets. Any change to the clickable set
    // has to update three places together: a reference field, this wiring, and the matching
    // removal in unbind().
    view = Utils.findRequiredView(source, R.id.radio_yun_yes, "field 'radioYunYes' and method 'onViewClicked'");
    target.radioYunYes = Utils.castView(view, R.id.radio_yun_yes, "field 'radioYunYes'", TextView.class);
    radioYunYesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_yun_no, "field 'radioYunNo' and method 'onViewClicked'");
    target.radioYunNo = Utils.castView(view, R.id.radio_yun_no, "field 'radioYunNo'", TextView.class);
    radioYunNoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layYun = Utils.findRequiredViewAsType(source, R.id.lay_yun, "field 'layYun'", LinearLayout.class);
    target.textYunDx = Utils.findRequiredViewAsType(source, R.id.text_yun_dx, "field 'textYunDx'", TextView.class);
    target.layYunDx = Utils.findRequiredViewAsType(source, R.id.lay_yun_dx, "field 'layYunDx'", LinearLayout.class);
    target.checkboxByz = Utils.findRequiredViewAsType(source, R.id.checkbox_byz, "field 'checkboxByz'", AppCompatCheckBox.class);
    target.checkboxHyz = Utils.findRequiredViewAsType(source, R.id.checkbox_hyz, "field 'checkboxHyz'", AppCompatCheckBox.class);
    target.checkboxBrq = Utils.findRequiredViewAsType(source, R.id.checkbox_brq, "field 'checkboxBrq'", AppCompatCheckBox.class);
    // When the constructor returns, every field of the activity handled here is non-null. Any
    // missing or wrong view would already have thrown before this point.
    target.layHyXz = Utils.findRequiredViewAsType(source, R.id.lay_hy_xz, "field 'layHyXz'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JisuwzZYActivity target = this.target;
    // The null target is the only sign of an earlier unbind. A repeated call fails loudly here
    // instead of hitting null click references further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The flag is set before any field is cleared, so it is already marked as cleared when the
    // activity fields are nulled below.
    this.target = null;

    // Nulling the activity fields lets the views be collected even if the activity object lives
    // on. Activity code that uses one of these fields after unbind() gets a NullPointerException,
    // not a detached view.
    target.llChooseUser = null;
    target.etName = null;
    target.tvSex = null;
    target.etAge = null;
    target.tvAgeUnit = null;
    target.etTel = null;
    target.layAddYaopin = null;
    target.radio1 = null;
    target.radio2 = null;
    target.textChoosedYp = null;
    target.radio3 = null;
    target.radio4 = null;
    target.radio5 = null;
    target.radio6 = null;
    target.textGms = null;
    target.RadioGroup1 = null;
    target.textQtbs = null;
    target.RadioGroup2 = null;
    target.RadioGroup3 = null;
    target.ivImage1 = null;
    target.ivImage11 = null;
    target.tv1 = null;
    target.ivImage2 = null;
    target.ivImage22 = null;
    target.tv2 = null;
    target.imgPhoto1 = null;
    target.imgPhoto2 = null;
    target.layPhoto = null;
    target.btnSubmit = null;
    target.layPdf = null;
    target.textTips1 = null;
    target.textTips2 = null;
    target.ivImage3 = null;
    target.imgPhoto3 = null;
    target.ivImage4 = null;
    target.imgPhoto4 = null;
    target.layPhotoJc = null;
    target.etChief = null;
    target.textChoosedZd = null;
    target.layAddZd = null;
    target.btnDel = null;
    target.etQty = null;
    target.tvUsage = null;
    target.imgRight1 = null;
    target.etYl = null;
    target.layYl = null;
    target.tvPc = null;
    target.imgRight2 = null;
    target.btnOnceMore = null;
    target.layChatRecord = null;
    target.clayout_no = null;
    target.iv_hospital_icon = null;
    target.tv_no = null;
    target.radio7 = null;
    target.radio8 = null;
    target.RadioGroup4 = null;
    target.ivImage31 = null;
    target.tv3 = null;
    target.ivImage41 = null;
    target.tv4 = null;
    target.iv_invalid = null;
    target.tvArea = null;
    target.etAddress = null;
    target.ll_area = null;
    target.ll_address = null;
    target.checkboxTwwz = null;
    target.layTwwz = null;
    target.checkboxSpwz = null;
    target.laySpwz = null;
    target.layWzfs = null;
    target.textPrice = null;
    target.etPrice = null;
    target.layPrice = null;
    target.radioYunYes = null;
    target.radioYunNo = null;
    target.layYun = null;
    target.textYunDx = null;
    target.layYunDx = null;
    target.checkboxByz = null;
    target.checkboxHyz = null;
    target.checkboxBrq = null;
    target.layHyXz = null;

    // Removing listeners goes through the saved references because the activity fields are already
    // null. Each anonymous listener captures the activity. If a view were kept somewhere else with
    // its listener still attached, it would keep the activity in memory.
    llChooseUserClickView.setOnClickListener(null);
    llChooseUserClickView = null;
    tvSexClickView.setOnClickListener(null);
    tvSexClickView = null;
    tvAgeUnitClickView.setOnClickListener(null);
    tvAgeUnitClickView = null;
    layAddYaopinClickView.setOnClickListener(null);
    layAddYaopinClickView = null;
    radio1ClickView.setOnClickListener(null);
    radio1ClickView = null;
    radio2ClickView.setOnClickListener(null);
    radio2ClickView = null;
    radio3ClickView.setOnClickListener(null);
    radio3ClickView = null;
    radio4ClickView.setOnClickListener(null);
    radio4ClickView = null;
    radio6ClickView.setOnClickListener(null);
    radio6ClickView = null;
    textGmsClickView.setOnClickListener(null);
    textGmsClickView = null;
    textQtbsClickView.setOnClickListener(null);
    textQtbsClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
    layPdfClickView.setOnClickListener(null);
    layPdfClickView = null;
    layAddZdClickView.setOnClickListener(null);
    layAddZdClickView = null;
    btnDelClickView.setOnClickListener(null);
    btnDelClickView = null;
    imgRight1ClickView.setOnClickListener(null);
    imgRight1ClickView = null;
    tvPcClickView.setOnClickListener(null);
    tvPcClickView = null;
    imgRight2ClickView.setOnClickListener(null);
    imgRight2ClickView = null;
    btnOnceMoreClickView.setOnClickListener(null);
    btnOnceMoreClickView = null;
    layChatRecordClickView.setOnClickListener(null);
    layChatRecordClickView = null;
    radio8ClickView.setOnClickListener(null);
    radio8ClickView = null;
    tvAreaClickView.setOnClickListener(null);
    tvAreaClickView = null;
    radioYunYesClickView.setOnClickListener(null);
    radioYunYesClickView = null;
    radioYunNoClickView.setOnClickListener(null);
    // After this line every reference field is null as well, so nothing in this object still
    // points to a view or to the activity.
    radioYunNoClickView = null;
  }
}
