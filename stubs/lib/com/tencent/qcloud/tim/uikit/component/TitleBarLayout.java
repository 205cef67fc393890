// Stand-in for Tencent TUIKit (tim.uikit) TitleBarLayout: a plain title bar (a centred title text) built in code.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private TextView mTitle;

    public TitleBarLayout(Context context) {
        super(context);
        init();
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds only the middle title, while TUIKit's TitleBarLayout also has left and right groups
     * with icons and texts.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mTitle = new TextView(getContext());
        mTitle.setTextSize(17);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getMiddleTitle() {
        return mTitle;
    }
}
