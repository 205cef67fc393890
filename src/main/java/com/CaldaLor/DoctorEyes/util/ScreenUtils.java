/*
 * Converts density-independent units to device pixels using the display density.
 */
package com.CaldaLor.DoctorEyes.util;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class ScreenUtils {

    /** dp to pixels of this screen, rounded. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28 px.
        return (int) (dp * density + 0.5f);
    }
}
