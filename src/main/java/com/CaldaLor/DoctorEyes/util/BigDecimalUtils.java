/*
 * Static helpers that parse two decimal strings through one lenient parser, then add, subtract or
 * compare them exactly.
 */
package com.CaldaLor.DoctorEyes.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on number strings (drug quantities). Empty or invalid strings count
 * as 0.
 */
public class BigDecimalUtils {

    /**
     * Whitespace around the number is trimmed; "abc" or "" becomes 0, so sub("abc", "2", 1)
     * returns "-2.0".
     */
    private static BigDecimal of(String v) {
        if (TextUtils.isEmpty(v)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** v1 + v2, rounded half-up to scale decimals. */
    public static String add(String v1, String v2, int scale) {
        // Example: add("1.005", "", 2) is 1.005 rounded half-up to "1.01".
        return of(v1).add(of(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** v1 - v2, rounded half-up to scale decimals. */
    public static String sub(String v1, String v2, int scale) {
        return of(v1).subtract(of(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** True when v1 is greater than v2. */
    public static boolean compare(String v1, String v2) {
        // compareTo ignores scale, so "1.0" and "1.00" are equal and compare returns false.
        return of(v1).compareTo(of(v2)) > 0;
    }

    /** -1, 0 or 1 as v1 is less than, equal to or greater than v2. */
    public static int compareToInt(String v1, String v2) {
        return of(v1).compareTo(of(v2));
    }
}
