/*
 * Connects the form screen of JisuwzActivity to its layout with Butter Knife. The constructor
 * looks up each required view under the given root, stores it in the activity's fields and checks
 * its type. It puts one debouncing click listener on each of 21 views, and every listener forwards
 * to the same target.onViewClicked(View). The binding keeps those 21 views in its own fields so
 * that unbind() can later clear both the activity's view fields and the listeners. The expected
 * order is a single bind after the layout is in place, then a single unbind().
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

public class JisuwzActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind(), and that null is how a
   * second unbind() is detected.
   */
  private JisuwzActivity target;

  /**
   * Each of the 21 *Click fields holds the same View object as the matching activity field, as a
   * plain View. unbind() uses them to remove listeners after the activity's typed fields have
   * already been set to null.
   */
  private View llChooseUserClick;

  private View tvSexClick;

  private View tvAgeUnitClick;

  private View layAddYaopinClick;

  private View radio1Click;

  private View radio2Click;

  private View radio3Click;

  private View radio4Click;

  private View radio6Click;

  private View textGmsClick;

  private View textQtbsClick;

  private View btnSubmitClick;

  private View layPdfClick;

  private View layAddZdClick;

  private View btnDelClick;

  private View btnOnceMoreClick;

  private View layChatRecordClick;

  private View radio8Click;

  private View tvAreaClick;

  private View radioYunYesClick;

  private View radioYunNoClick;

  /**
   * Binds against the activity's decor view, so every id is searched in the whole window. It only
   * succeeds once the content view has been set; called earlier, the first lookup throws because
   * ll_choose_user is missing.
   */
  public JisuwzActivity_ViewBinding(JisuwzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in one pass in layout order. Any missing id or wrong view type throws
   * IllegalStateException partway through, leaving the earlier fields set and no Unbinder
   * returned. The source may be any view that contains all the ids, not just the decor view.
   */
  public JisuwzActivity_ViewBinding(final JisuwzActivity target, View source) {
    this.target = target;

    // Holds the view that is being wired to a click before it is copied into its *Click field; it
    // is reused for each clickable view.
    View view;
    // The description string is used only in the exception message when the id is missing. It
    // names both the field and the click method so a layout mismatch points at the right member.
    view = Utils.findRequiredView(source, R.id.ll_choose_user, "field 'llChooseUser' and method 'onViewClicked'");
    // castView checks that the found view is an RCRelativeLayout and throws, with the "field
    // 'llChooseUser'" text, if the layout declares another type under this id.
    target.llChooseUser = Utils.castView(view, R.id.ll_choose_user, "field 'llChooseUser'", RCRelativeLayout.class);
    llChooseUserClick = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // double tap runs doClick once. The anonymous class captures target, which is why unbind()
    // must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes here with itself as v, so onViewClicked has to tell the
        // views apart, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    // Fields with no click method are looked up and type-checked in one call; the text field only
    // gets a reference and no listener.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_age_unit, "field 'tvAgeUnit' and method 'onViewClicked'");
    target.tvAgeUnit = Utils.castView(view, R.id.tv_age_unit, "field 'tvAgeUnit'", TextView.class);
    tvAgeUnitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lay_add_yaopin, "field 'layAddYaopin' and method 'onViewClicked'");
    target.layAddYaopin = Utils.castView(view, R.id.lay_add_yaopin, "field 'layAddYaopin'", RelativeLayout.class);
    layAddYaopinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // radio1 to radio4, radio6 and radio8 are TextViews used as choice items. Their selection
    // behaviour comes only from onViewClicked, not from a platform RadioButton.
    view = Utils.findRequiredView(source, R.id.radio1, "field 'radio1' and method 'onViewClicked'");
    target.radio1 = Utils.castView(view, R.id.radio1, "field 'radio1'", TextView.class);
    radio1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio2, "field 'radio2' and method 'onViewClicked'");
    target.radio2 = Utils.castView(view, R.id.radio2, "field 'radio2'", TextView.class);
    radio2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain display field with no listener, unlike the clickable lay_add_yaopin row bound just
    // above it.
    target.textChoosedYp = Utils.findRequiredViewAsType(source, R.id.text_choosed_yp, "field 'textChoosedYp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radio3, "field 'radio3' and method 'onViewClicked'");
    target.radio3 = Utils.castView(view, R.id.radio3, "field 'radio3'", TextView.class);
    radio3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio4, "field 'radio4' and method 'onViewClicked'");
    target.radio4 = Utils.castView(view, R.id.radio4, "field 'radio4'", TextView.class);
    radio4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // radio5 is bound without a click listener, so taps on it never reach onViewClicked and it has
    // no radio5Click field to clear.
    target.radio5 = Utils.findRequiredViewAsType(source, R.id.radio5, "field 'radio5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radio6, "field 'radio6' and method 'onViewClicked'");
    target.radio6 = Utils.castView(view, R.id.radio6, "field 'radio6'", TextView.class);
    radio6Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_gms, "field 'textGms' and method 'onViewClicked'");
    target.textGms = Utils.castView(view, R.id.text_gms, "field 'textGms'", TextView.class);
    textGmsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The RadioGroup ids are bound as LinearLayout, so they are containers only; grouping of the
    // radio items is not enforced by the view type.
    target.RadioGroup1 = Utils.findRequiredViewAsType(source, R.id.RadioGroup1, "field 'RadioGroup1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_qtbs, "field 'textQtbs' and method 'onViewClicked'");
    target.textQtbs = Utils.castView(view, R.id.text_qtbs, "field 'textQtbs'", TextView.class);
    textQtbsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.RadioGroup2 = Utils.findRequiredViewAsType(source, R.id.RadioGroup2, "field 'RadioGroup2'", LinearLayout.class);
    target.RadioGroup3 = Utils.findRequiredViewAsType(source, R.id.RadioGroup3, "field 'RadioGroup3'", LinearLayout.class);
    // The image and text pairs here (1, 1_1, tv_1 and 2, 2_2, tv_2) are display-only references;
    // none of them gets a listener in this binding.
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image_1, "field 'ivImage1'", ImageView.class);
    target.ivImage11 = Utils.findRequiredViewAsType(source, R.id.iv_image_1_1, "field 'ivImage11'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image_2, "field 'ivImage2'", ImageView.class);
    target.ivImage22 = Utils.findRequiredViewAsType(source, R.id.iv_image_2_2, "field 'ivImage22'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    // The photo slots are RCRelativeLayout instances from the gcssloop widget library. A layout
    // that uses a plain RelativeLayout under these ids fails the type check.
    target.imgPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_photo1, "field 'imgPhoto1'", RCRelativeLayout.class);
    target.imgPhoto2 = Utils.findRequiredViewAsType(source, R.id.img_photo2, "field 'imgPhoto2'", RCRelativeLayout.class);
    target.layPhoto = Utils.findRequiredViewAsType(source, R.id.lay_photo, "field 'layPhoto'", LinearLayout.class);
    // The submit button goes through the same onViewClicked as the choice items. Any submit logic
    // is therefore dispatched by id inside the activity, alongside radio handling.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lay_pdf is a RelativeLayout row made clickable as a whole, not a Button.
    view = Utils.findRequiredView(source, R.id.lay_pdf, "field 'layPdf' and method 'onViewClicked'");
    target.layPdf = Utils.castView(view, R.id.lay_pdf, "field 'layPdf'", RelativeLayout.class);
    layPdfClick = view;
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
    layAddZdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_del and btn_once_more, bound next, are two separate Buttons, each with its own listener
    // and its own *Click field.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
    btnDelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_once_more, "field 'btnOnceMore' and method 'onViewClicked'");
    target.btnOnceMore = Utils.castView(view, R.id.btn_once_more, "field 'btnOnceMore'", Button.class);
    btnOnceMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Clickable row, handled like the other whole-row targets such as lay_add_zd.
    view = Utils.findRequiredView(source, R.id.lay_chat_record, "field 'layChatRecord' and method 'onViewClicked'");
    target.layChatRecord = Utils.castView(view, R.id.lay_chat_record, "field 'layChatRecord'", RelativeLayout.class);
    layChatRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three fields keep the declared field names clayout_no, iv_hospital_icon and tv_no as
    // written; the strings still match them so error messages name the right field.
    target.clayout_no = Utils.findRequiredViewAsType(source, R.id.clayout_no, "field 'clayout_no'", ConstraintLayout.class);
    target.iv_hospital_icon = Utils.findRequiredViewAsType(source, R.id.iv_hospital_icon, "field 'iv_hospital_icon'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    // Like radio5, radio7 gets no listener. Of radio7 and radio8, only radio8 dispatches clicks.
    target.radio7 = Utils.findRequiredViewAsType(source, R.id.radio7, "field 'radio7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radio8, "field 'radio8' and method 'onViewClicked'");
    target.radio8 = Utils.castView(view, R.id.radio8, "field 'radio8'", TextView.class);
    radio8Click = view;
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
    // iv_invalid is a reference only, with no listener attached here.
    target.iv_invalid = Utils.findRequiredViewAsType(source, R.id.iv_invalid, "field 'iv_invalid'", ImageView.class);
    // tv_area is clickable, while the et_address, ll_area and ll_address views bound after it are
    // references only.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.ll_area = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    // The check boxes are bound as AppCompatCheckBox without any listener here. Their own
    // checked-state toggling still works, but changes do not reach onViewClicked.
    target.checkboxTwwz = Utils.findRequiredViewAsType(source, R.id.checkbox_twwz, "field 'checkboxTwwz'", AppCompatCheckBox.class);
    target.layTwwz = Utils.findRequiredViewAsType(source, R.id.lay_twwz, "field 'layTwwz'", LinearLayout.class);
    target.checkboxSpwz = Utils.findRequiredViewAsType(source, R.id.checkbox_spwz, "field 'checkboxSpwz'", AppCompatCheckBox.class);
    target.laySpwz = Utils.findRequiredViewAsType(source, R.id.lay_spwz, "field 'laySpwz'", LinearLayout.class);
    target.layWzfs = Utils.findRequiredViewAsType(source, R.id.lay_wzfs, "field 'layWzfs'", LinearLayout.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    // et_price is a separate EditText from the display-only text_price above it, and both sit
    // inside lay_price.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.layPrice = Utils.findRequiredViewAsType(source, R.id.lay_price, "field 'layPrice'", RelativeLayout.class);
    // radio_yun_yes and radio_yun_no are two TextViews with separate listeners. Any rule that only
    // one is selected at a time has to live in onViewClicked.
    view = Utils.findRequiredView(source, R.id.radio_yun_yes, "field 'radioYunYes' and method 'onViewClicked'");
    target.radioYunYes = Utils.castView(view, R.id.radio_yun_yes, "field 'radioYunYes'", TextView.class);
    radioYunYesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_yun_no, "field 'radioYunNo' and method 'onViewClicked'");
    target.radioYunNo = Utils.castView(view, R.id.radio_yun_no, "field 'radioYunNo'", TextView.class);
    radioYunNoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layYun = Utils.findRequiredViewAsType(source, R.id.lay_yun, "field 'layYun'", LinearLayout.class);
    // The three check boxes checkbox_byz, checkbox_hyz and checkbox_brq are references only and
    // have no click wiring.
    target.checkboxByz = Utils.findRequiredViewAsType(source, R.id.checkbox_byz, "field 'checkboxByz'", AppCompatCheckBox.class);
    target.checkboxHyz = Utils.findRequiredViewAsType(source, R.id.checkbox_hyz, "field 'checkboxHyz'", AppCompatCheckBox.class);
    target.checkboxBrq = Utils.findRequiredViewAsType(source, R.id.checkbox_brq, "field 'checkboxBrq'", AppCompatCheckBox.class);
    target.layHyXz = Utils.findRequiredViewAsType(source, R.id.lay_hy_xz, "field 'layHyXz'", LinearLayout.class);
    target.textYunDx = Utils.findRequiredViewAsType(source, R.id.text_yun_dx, "field 'textYunDx'", TextView.class);
    // Last lookup. Reaching this line means every required id was present with the declared type.
    target.layYunDx = Utils.findRequiredViewAsType(source, R.id.lay_yun_dx, "field 'layYunDx'", LinearLayout.class);
  }

  /**
   * Releases everything set up by the constructor so the views and listeners no longer reference
   * the activity. It may be called only once per binding.
   */
  @Override
  public void unbind() {
    JisuwzActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again; the *Click
    // fields would also be null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the binding itself stops holding the activity, even though
    // the local copy is still used below.
    this.target = null;

    // Every view field set in the constructor is nulled here, including radio5, radio7 and the
    // other views without listeners. After this, any activity code that reads these fields gets
    // null.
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
    target.checkboxByz = null;
    target.checkboxHyz = null;
    target.checkboxBrq = null;
    target.layHyXz = null;
    target.textYunDx = null;
    target.layYunDx = null;

    // The listeners are removed through the saved *Click views because the activity's fields were
    // nulled above. Without this step each view would keep an anonymous listener that still holds
    // the activity.
    llChooseUserClick.setOnClickListener(null);
    llChooseUserClick = null;
    tvSexClick.setOnClickListener(null);
    tvSexClick = null;
    tvAgeUnitClick.setOnClickListener(null);
    tvAgeUnitClick = null;
    layAddYaopinClick.setOnClickListener(null);
    layAddYaopinClick = null;
    radio1Click.setOnClickListener(null);
    radio1Click = null;
    radio2Click.setOnClickListener(null);
    radio2Click = null;
    radio3Click.setOnClickListener(null);
    radio3Click = null;
    radio4Click.setOnClickListener(null);
    radio4Click = null;
    radio6Click.setOnClickListener(null);
    radio6Click = null;
    textGmsClick.setOnClickListener(null);
    textGmsClick = null;
    textQtbsClick.setOnClickListener(null);
    textQtbsClick = null;
    btnSubmitClick.setOnClickListener(null);
    btnSubmitClick = null;
    layPdfClick.setOnClickListener(null);
    layPdfClick = null;
    layAddZdClick.setOnClickListener(null);
    layAddZdClick = null;
    btnDelClick.setOnClickListener(null);
    btnDelClick = null;
    btnOnceMoreClick.setOnClickListener(null);
    btnOnceMoreClick = null;
    layChatRecordClick.setOnClickListener(null);
    layChatRecordClick = null;
    radio8Click.setOnClickListener(null);
    radio8Click = null;
    tvAreaClick.setOnClickListener(null);
    tvAreaClick = null;
    radioYunYesClick.setOnClickListener(null);
    radioYunYesClick = null;
    // radioYunNoClick is the last of the 21 saved click views and is cleared the same way; after
    // this no field of the binding refers to a view.
    radioYunNoClick.setOnClickListener(null);
    radioYunNoClick = null;
  }
}
