// Stand-in for rclayout (com.gcssloop.widget) RCRelativeLayout: a RelativeLayout. The real one rounds its
// corners from XML attributes (round_corner...), which this build's generated layouts do not carry, so it
// lays out and draws as a plain RelativeLayout.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {

    public RCRelativeLayout(Context context) {
        super(context);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
