package com.CaldaLor.DoctorEyes.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.PatientItem;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.InputFilterUtils;

public class FastDiagnosisActivityMoreSan extends NewBaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.tv_age_unit)
    TextView tv_age_unit;
    @BindView(R.id.et_tel)
    EditText etTel;

    @BindView(R.id.tv_hys)
    EditText tvHys;
    @BindView(R.id.tv_yjs)
    EditText tvYjs;

    @BindView(R.id.tv_tel)
    TextView tvTel;

    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.tv_allergic_history)
    EditText tvAllergicHistory;
    @BindView(R.id.tv_jz_history)
    EditText tvJzHistory;
    @BindView(R.id.tv_person_history)
    EditText tvPersonHistory;

    @BindView(R.id.tv_medical_history)
    EditText tvMedicalHistory;


    private PatientItem user;

    private String customer_id;




    private String person_id;
    private String check_in_id;


    /**
     * Fills the form from user, which must be non-null. Age comes from age and age_unit when both
     * are present, otherwise it is derived from birthday.
     */
    private void reSetUser(){
        if (!TextUtils.isEmpty(this.person_id = user.person_id)){
            llHistory.setVisibility(View.VISIBLE);
        }
        this.customer_id = user.customer_id;
        InputFilterUtils.setEditTextValueAndInputFilter(etName, user.real_name, InputFilterUtils.EditTextType.NAME);

        tvSex.setText(user.sex);

        if (!TextUtils.isEmpty(user.allergic_history)) {
            tvAllergicHistory.setText(user.allergic_history);
        } else {
            // An empty allergy history shows "无", while the other histories show an empty string.
            tvAllergicHistory.setText("无");
        }

        this.tvJzHistory.setText(user.family_history == null ? "" : user.family_history);

        tvPersonHistory.setText(user.personal_history == null ? "" : user.personal_history);

        tvMedicalHistory.setText(user.medical_history == null ? "" : user.medical_history);

        tvHys.setText(user.marital_history == null ? "" : user.marital_history);
        tvYjs.setText(user.menstrual_history == null ? "" : user.menstrual_history);

        if (!TextUtils.isEmpty(user.age) && !TextUtils.isEmpty(user.age_unit)) {
            tv_age_unit.setText(user.age_unit);
            InputFilterUtils.setEditTextValueAndInputFilter(etAge, user.age, InputFilterUtils.EditTextType.AGE);
        }else {

            String ageAndUnit = HelpUtils.getAgeAndUnit(user.birthday);
            if (!TextUtils.isEmpty(ageAndUnit) && !"未知".equals(ageAndUnit)) {
                // Only 岁, 月 and 天 suffixes are handled; any other non-empty result leaves the age
                // field and unit as they were.
                if (ageAndUnit.endsWith("岁")) {
                    tv_age_unit.setText("岁");
                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, ageAndUnit.replace("岁", ""), InputFilterUtils.EditTextType.AGE);

                } else if (ageAndUnit.endsWith("月")) {
                    tv_age_unit.setText("月");
                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, ageAndUnit.replace("月", ""), InputFilterUtils.EditTextType.AGE);
                } else if (ageAndUnit.endsWith("天")) {
                    tv_age_unit.setText("天");
                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, ageAndUnit.replace("天", ""), InputFilterUtils.EditTextType.AGE);
                }
            } else {
                InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
                tv_age_unit.setText("岁");
            }
        }


        etTel.setText(user.mobile_phone); //手机号码

        tvTel.setText(HelpUtils.getPhoneTM(user.mobile_phone));

        // check_in_id is not set here, so it must be assigned before this runs for editing to be
        // disabled.
        if (!TextUtils.isEmpty(check_in_id)){
            disableUserEdit();
        }
        // For a known person the phone cannot be edited. The raw number stays in etTel, and only
        // the getPhoneTM form in tvTel is visible.
        if (!TextUtils.isEmpty(person_id)) {
            etTel.setEnabled(false);
            etTel.setTextColor(Color.BLACK);
            tvTel.setVisibility(View.VISIBLE);
            etTel.setVisibility(View.GONE);
        }
    }
}
