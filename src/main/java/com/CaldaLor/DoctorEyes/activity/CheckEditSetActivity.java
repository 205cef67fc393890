/*
 * Lets a doctor pick which record fields are enabled for one of two modes, chosen with the rbXy
 * and rbZy radio buttons, and saves that choice to the server. A CheckSetInitBean arrives as JSON
 * in the launching intent and is parsed in initData. It then drives the checkbox state through
 * showCbs, and each mode keeps its own comma-separated label list in the bean. Switching modes
 * writes the current checkboxes into the mode being left, through saveNames and getNames, before
 * the other mode's list is loaded. Submitting keeps only the selected mode, posts it through save,
 * and on success returns the updated bean as JSON with RESULT_OK.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.CheckSetInitBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CheckEditSetActivity extends NewBaseActivity {

    @BindView(R.id.rb_zy)
    AppCompatRadioButton rbZy;
    @BindView(R.id.rb_xy)
    AppCompatRadioButton rbXy;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.rv_cbs)
    RecyclerView rvCbs;
    @BindView(R.id.cb_1)
    CheckBox cb1;
    @BindView(R.id.cb_2)
    CheckBox cb2;
    @BindView(R.id.cb_3)
    CheckBox cb3;
    @BindView(R.id.cb_4)
    CheckBox cb4;
    @BindView(R.id.cb_5)
    CheckBox cb5;
    @BindView(R.id.cb_6)
    CheckBox cb6;
    @BindView(R.id.cb_7)
    CheckBox cb7;
    @BindView(R.id.cb_8)
    CheckBox cb8;
    @BindView(R.id.cb_9)
    CheckBox cb9;
    @BindView(R.id.cb_10)
    CheckBox cb10;
    @BindView(R.id.cb_11)
    CheckBox cb11;
    @BindView(R.id.cb_12)
    CheckBox cb12;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.cb_13)
    CheckBox cb13;
    @BindView(R.id.cb_14)
    CheckBox cb14;
    @BindView(R.id.cb_15)
    CheckBox cb15;
    @BindView(R.id.cb_16)
    CheckBox cb16;
    @BindView(R.id.cb_17)
    CheckBox cb17;
    @BindView(R.id.cb_18)
    CheckBox cb18;
    @BindView(R.id.cb_19)
    CheckBox cb19;
    @BindView(R.id.cb_20)
    CheckBox cb20;
    @BindView(R.id.cb_21)
    CheckBox cb21;
    @BindView(R.id.cb_22)
    CheckBox cb22;
    @BindView(R.id.cb_23)
    CheckBox cb23;
    @BindView(R.id.cb_24)
    CheckBox cb24;
    @BindView(R.id.cb_25)
    CheckBox cb25;
    @BindView(R.id.cb_26)
    CheckBox cb26;
    @BindView(R.id.cb_27)
    CheckBox cb27;

    /**
     * Parsed from the intent extra in initData and changed in place by the mode listeners and the
     * submit handler. save sends its fields and, on success, serializes it back to the caller. It
     * stays null when the extra is missing or cannot be parsed.
     */
    private CheckSetInitBean checkSetInitBean;

    /**
     * Stores the current checkbox state as the label list of the given mode, and any flag other
     * than "xy" or "zy" changes nothing. Callers pass the mode being left, not the one being
     * entered.
     */
    private void saveNames(String flag) {
        if ("xy".equals(flag)) {
            checkSetInitBean.xy_checked_names = getNames();
        }
        if ("zy".equals(flag)) {
            checkSetInitBean.zy_checked_names = getNames();
        }
    }

    /**
     * Three fixed labels always come first, so the result is never empty. The other labels follow
     * the fixed order of the checks below, not click order: with only cb5 and cb9 checked, the
     * result is the three fixed labels, then cb5's label, then cb9's. showCbs reads this format
     * back by splitting on commas.
     */
    String getNames() {
        String names = "主诉,诊断,过敏史";
        if (cb4.isChecked()) {
            names = names + "," + "体格检查";
        }
        if (cb5.isChecked()) {
            names = names + "," + "舌诊";
        }
        if (cb6.isChecked()) {
            names = names + "," + "脉诊";
        }
        if (cb7.isChecked()) {
            names = names + "," + "既往史";
        }
        if (cb8.isChecked()) {
            names = names + "," + "个人史";
        }
        if (cb9.isChecked()) {
            names = names + "," + "现病史";
        }
        if (cb10.isChecked()) {
            names = names + "," + "辨证";
        }
        if (cb11.isChecked()) {
            names = names + "," + "治法";
        }
        if (cb12.isChecked()) {
            names = names + "," + "初诊诊断";
        }
        if (cb13.isChecked()) {
            names = names + "," + "转归";
        }
        if (cb14.isChecked()) {
            names = names + "," + "家族史";
        }
        if (cb15.isChecked()) {
            names = names + "," + "中医诊断";
        }
        if (cb16.isChecked()) {
            names = names + "," + "刻下症";
        }
        if (cb17.isChecked()) {
            names = names + "," + "辅助检查";
        }
        if (cb18.isChecked()) {
            names = names + "," + "婚育史";
        }
        if (cb19.isChecked()) {
            names = names + "," + "月经史";
        }
        if (cb20.isChecked()) {
            names = names + "," + "疗效";
        }
        if (cb21.isChecked()) {
            names = names + "," + "手术外伤史";
        }
        if (cb22.isChecked()) {
            names = names + "," + "合并用药";
        }
        if (cb23.isChecked()) {
            names = names + "," + "生活方式";
        }
        if (cb24.isChecked()) {
            names = names + "," + "描述4";
        }
        if (cb25.isChecked()) {
            names = names + "," + "体检诊断";
        }
        return names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkeditset);
        // Binding has to come before initView because the listeners are attached to the injected
        // views.
        ButterKnife.bind(this);
        // initView runs before initData so the radio listeners are already attached when initData
        // checks a radio button.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // On switching tabs, keep the previous tab's selection before showing the new one
        rbXy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition is handled, so a button being unchecked does nothing
                // here.
                if (isChecked) {
                    // The checkboxes still show the zy list at this point, and showCbs below
                    // resets them, so they are stored under zy first.
                    saveNames("zy");
                    // Reset first so that a missing xy list clears every checkbox instead of
                    // reusing the array from an earlier switch. An empty list splits into one
                    // empty string, which matches no label and also clears them all.
                    names = null;
                    if (checkSetInitBean.xy_checked_names != null) {
                        names = checkSetInitBean.xy_checked_names.split(",");
                    }
                    showCbs(names);
                }
            }
        });
        rbZy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the rbXy listener: it stores the boxes under xy, then loads the zy
                // list.
                if (isChecked) {
                    saveNames("xy");
                    names = null;
                    if (checkSetInitBean.zy_checked_names != null) {
                        names = checkSetInitBean.zy_checked_names.split(",");
                    }
                    showCbs(names);
                }
            }
        });
        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only the selected mode is kept. The other mode's flag and list are blanked, and
                // the chosen mode is marked "checked" with a fresh snapshot from getNames, so the
                // bean sent names a single mode.
                if (rbXy.isChecked()) {
                    checkSetInitBean.is_zy = "";
                    checkSetInitBean.zy_checked_names = "";
                    checkSetInitBean.is_xy = "checked";
                    checkSetInitBean.xy_checked_names = getNames();
                } else {
                    checkSetInitBean.is_xy = "";
                    checkSetInitBean.xy_checked_names = "";
                    checkSetInitBean.is_zy = "checked";
                    checkSetInitBean.zy_checked_names = getNames();
                }
                save();
            }
        });
    }

    @Override
    public void initEvent() {
    }

    /**
     * Scratch array shared by initData and both radio listeners. Each of them reassigns it or sets
     * it to null before passing it to showCbs.
     */
    private String[] names = null;

    @Override
    public void initData() {
        // This extra key must match the one save writes back on success. Without the extra,
        // nothing is parsed or shown.
        String checkSetInitBeanJson = getIntent().getStringExtra("checkSetInitBean");
        if (checkSetInitBeanJson != null) {
            try {
                checkSetInitBean = JsonUtils.json2Class(checkSetInitBeanJson, CheckSetInitBean.class);
                if (checkSetInitBean != null) {
                    // Any is_xy other than "checked", including null or empty, selects the zy
                    // mode. Checking a radio button here also triggers its listener from initView.
                    if ("checked".equals(checkSetInitBean.is_xy)) {
                        rbXy.setChecked(true);
                        if (!TextUtils.isEmpty(checkSetInitBean.xy_checked_names)) {
                            names = checkSetInitBean.xy_checked_names.split(",");
                        }
                    } else {
                        rbZy.setChecked(true);
                        if (!TextUtils.isEmpty(checkSetInitBean.zy_checked_names)) {
                            names = checkSetInitBean.zy_checked_names.split(",");
                        }
                    }
                    // names stays null when the chosen list is empty, so showCbs only clears the
                    // boxes.
                    showCbs(names);
                }
            } catch (Exception e) {
                // Parse failures are only logged. The checkbox state is left untouched and
                // checkSetInitBean is not assigned.
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears cb4 to cb25 first so that labels absent from the list end up unchecked, then each
     * label checks its matching box. Labels with no match, such as the three fixed ones getNames
     * always adds, are ignored, and a duplicate just checks the same box again. cb21 to cb23 each
     * also accept a second label, so lists written with either label still restore, although
     * getNames writes only the first.
     */
    private void showCbs(String[] names) {
        cb4.setChecked(false);
        cb5.setChecked(false);
        cb6.setChecked(false);
        cb7.setChecked(false);
        cb8.setChecked(false);
        cb9.setChecked(false);
        cb10.setChecked(false);
        cb11.setChecked(false);
        cb12.setChecked(false);
        cb13.setChecked(false);
        cb14.setChecked(false);
        cb15.setChecked(false);
        cb16.setChecked(false);
        cb17.setChecked(false);
        cb18.setChecked(false);
        cb19.setChecked(false);
        cb20.setChecked(false);
        cb21.setChecked(false);
        cb22.setChecked(false);
        cb23.setChecked(false);
        cb24.setChecked(false);
        cb25.setChecked(false);
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                if ("体格检查".equals(names[i])) {
                    cb4.setChecked(true);
                } else if ("舌诊".equals(names[i])) {
                    cb5.setChecked(true);
                } else if ("脉诊".equals(names[i])) {
                    cb6.setChecked(true);
                } else if ("既往史".equals(names[i])) {
                    cb7.setChecked(true);
                } else if ("个人史".equals(names[i])) {
                    cb8.setChecked(true);
                } else if ("现病史".equals(names[i])) {
                    cb9.setChecked(true);
                } else if ("辨证".equals(names[i])) {
                    cb10.setChecked(true);
                } else if ("治法".equals(names[i])) {
                    cb11.setChecked(true);
                } else if ("初诊诊断".equals(names[i])) {
                    cb12.setChecked(true);
                } else if ("转归".equals(names[i])) {
                    cb13.setChecked(true);
                } else if ("家族史".equals(names[i])) {
                    cb14.setChecked(true);
                } else if ("中医诊断".equals(names[i])) {
                    cb15.setChecked(true);
                } else if ("刻下症".equals(names[i])) {
                    cb16.setChecked(true);
                } else if ("辅助检查".equals(names[i])) {
                    cb17.setChecked(true);
                } else if ("婚育史".equals(names[i])) {
                    cb18.setChecked(true);
                } else if ("月经史".equals(names[i])) {
                    cb19.setChecked(true);
                } else if ("疗效".equals(names[i])) {
                    cb20.setChecked(true);
                } else if ("手术外伤史".equals(names[i]) || "描述1".equals(names[i])) {
                    cb21.setChecked(true);
                } else if ("合并用药".equals(names[i]) || "描述2".equals(names[i])) {
                    cb22.setChecked(true);
                } else if ("生活方式".equals(names[i]) || "描述3".equals(names[i])) {
                    cb23.setChecked(true);
                } else if ("描述4".equals(names[i])) {
                    cb24.setChecked(true);
                }else if ("体检诊断".equals(names[i])) {
                    cb25.setChecked(true);
                }
            }
        }
    }

    /**
     * Sends both modes' flags and lists for the logged-in doctor. The request runs on the io
     * scheduler and its callbacks run on the main thread, where the dialog and views can be
     * touched.
     */
    private void save() {
        showProgressDialog("保存中...");
        NetTool.getApi().save_checkset(DemoApplication.getInstance().loginUser.doctor_id, checkSetInitBean.is_xy, checkSetInitBean.is_zy, checkSetInitBean.xy_checked_names, checkSetInitBean.zy_checked_names)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        dismissProgressDialog();
                        // Success needs both status and encode to match. Any other reply keeps the
                        // screen open and shows the server's message.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            Intent intent = new Intent();
                            // The caller gets the updated bean under the same extra key it used to
                            // launch this screen.
                            String s = JsonUtils.x2json(checkSetInitBean);
                            intent.putExtra("checkSetInitBean", s);
                            setResult(RESULT_OK, intent);
                            finish();
                            ToastUtil.show("保存成功");
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress dialog is dismissed on this path as well as in onData.
                        super.onError(e);
                        ToastUtil.show("获取数据失败");
                        dismissProgressDialog();
                    }
                });
    }
}
