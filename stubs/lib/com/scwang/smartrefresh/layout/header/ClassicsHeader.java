// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh) ClassicsHeader: the classic text header.
// Its texts are process-wide statics an app may replace; the header shows the text of its state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ClassicsHeader extends RelativeLayout {

    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";
    public static String REFRESH_HEADER_LASTTIME = "上次更新 M-d HH:mm";

    private final TextView titleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    /**
     * Builds only the title text; the library's header also shows an arrow or progress icon and
     * the last update time (REFRESH_HEADER_LASTTIME), which this stub never displays.
     */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText(REFRESH_HEADER_PULLDOWN);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleText, lp);
    }

    /** Shows the text of the state: pull-down, release, refreshing, finish or failed. */
    public void setStateText(String text) {
        titleText.setText(text);
    }
}
