/*
 * Writes a value into an EditText and then installs the input rules chosen by EditTextType: the
 * HelpUtils character check for names, length caps for ID card and phone, and numeric ranges plus
 * length caps for age and medication days. Each setter first clears the existing filters, then
 * writes the value, then installs the new filters. This order keeps the preset value from being
 * rejected by the rules meant for typing. The range filters check the whole text an edit would
 * produce, not just the typed characters.
 */
package com.CaldaLor.DoctorEyes.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class InputFilterUtils {

    public enum EditTextType {
        NAME,
        IDCARD,
        AGE,
        PHONE,
        MEDICATION_DAYS
    }
    
    //创建中文和英文输入过滤器
    private static InputFilter buildInputFilterOfChineseAndEnglish() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Drops the whole inserted chunk by returning "" when HelpUtils.isMatchCNAndEN
                // fails; returning null keeps the input unchanged.
                if (!HelpUtils.isMatchCNAndEN(source.toString())) {
                    return "";
                }
                return null;
            }
        };
    }

    //创建数字范围输入过滤器
    private static InputFilter buildInputFilterOfRangeNumber(final int min, final int max) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // Splices the new characters into the current text at the edit position to get
                    // the would-be value: with "15" present, typing "1" at the end tests 151,
                    // which the age range rejects, and a leading "0" tests 0, which is below 1.
                    int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
                    if (isInRange(min, max, input))
                        return null;
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                // Non-numbers and out-of-range values both drop the edit; a deletion that empties
                // the field fails to parse, but returning "" for an empty source still lets the
                // deletion through.
                return "";
            }

            //判断是否在数字区域
            private boolean isInRange(int a, int b, int c) {
                // Accepts the two bounds in either order, inclusive at both ends.
                return b > a ? (c >= a && c <= b) : (c >= b && c <= a);
            }
        };
    }

    public static void setEditTextValueAndInputFilter(final EditText editText, final String value, final EditTextType editTextType) {
        // A null editTextType throws NullPointerException at this switch.
        switch (editTextType) {
            case NAME:
                setEditTextValueAndInputFilterForName(editText, value);
                break;

            case IDCARD:
                setEditTextValueAndInputFilterForIDCard(editText, value);
                break;

            case AGE:
                setEditTextValueAndInputFilterForAge(editText, value);
                break;

            case PHONE:
                setEditTextValueAndInputFilterForPhone(editText, value);
                break;

            case MEDICATION_DAYS:
                setEditTextValueAndInputFilterForMedicationDays(editText, value);
                break;

            default:
                break;
        }
    }

    //过滤姓名
    private static void setEditTextValueAndInputFilterForName(final EditText editText, final String value) {
        // Filters also run on setText, so they are removed before the value is written and put
        // back afterwards.
        editText.setFilters(new InputFilter[]{});
        editText.setText(value);
        editText.setFilters(new InputFilter[]{buildInputFilterOfChineseAndEnglish()});
    }

    //过滤身份证
    private static void setEditTextValueAndInputFilterForIDCard(final EditText editText, final String value) {
        editText.setFilters(new InputFilter[]{});
        editText.setText(value);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
    }

    //过滤年龄
    private static void setEditTextValueAndInputFilterForAge(final EditText editText, final String value) {
        editText.setFilters(new InputFilter[]{});
        editText.setText(value);
        editText.setFilters(new InputFilter[]{buildInputFilterOfRangeNumber(1, 150), new InputFilter.LengthFilter(3)});
    }

    //过滤手机号
    private static void setEditTextValueAndInputFilterForPhone(final EditText editText, final String value) {
        editText.setFilters(new InputFilter[]{});
        editText.setText(value);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    //过滤用药天数
    private static void setEditTextValueAndInputFilterForMedicationDays(final EditText editText, final String value) {
        editText.setFilters(new InputFilter[]{});
        editText.setText(value);
        editText.setFilters(new InputFilter[]{buildInputFilterOfRangeNumber(1, 99), new InputFilter.LengthFilter(2)});
    }
}
