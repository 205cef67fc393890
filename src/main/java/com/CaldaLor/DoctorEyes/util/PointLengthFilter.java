/*
 * Rejects an edit to a number field when the text it would produce holds a second decimal point or
 * more than decimalDigits digits after the point. Returning null keeps the edit and returning ""
 * drops the inserted characters.
 */
package com.CaldaLor.DoctorEyes.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for number fields: at most one decimal point and at most the given number of
 * digits after it.
 */
public class PointLengthFilter implements InputFilter {

    private final int decimalDigits;

    public PointLengthFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text as it would be after the edit: the text before the replaced range, the
        // new characters, then the rest. Example: dest "3.1" with "4" typed at 3 and decimalDigits
        // 2 gives "3.14", which is kept; a further "5" would give "3.145", which is dropped.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point < 0) {
            return null;
        }
        if (result.indexOf('.', point + 1) >= 0) {
            return "";
        }
        if (result.length() - point - 1 > decimalDigits) {
            return "";
        }
        return null;
    }
}
