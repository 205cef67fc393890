/*
 * Gray container that holds the call's video views. It is inflated from a layout when built in
 * code, which is how the call manager creates it. While the floating window service runs, it
 * intercepts every touch so its children receive none.
 */
package com.CaldaLor.DoctorEyes.trtc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.CaldaLor.DoctorEyes.R;
import com.blankj.utilcode.util.ServiceUtils;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;

public class SingleVideoLayoutNew extends RelativeLayout {
    private static final String TAG = SingleVideoLayoutNew.class.getSimpleName();

    private RelativeLayout mLayoutUserContainer;

    /**
     * This constructor does not inflate the layout, so `mLayoutUserContainer` stays null.
     */
    public SingleVideoLayoutNew(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    public SingleVideoLayoutNew(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);

        LayoutInflater        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.tuicalling_single_view, this);
        mLayoutUserContainer = findViewById(R.id.rl_video_container);
    }


    /**
     * Intercepting sends the whole gesture to this view's own touch handling instead of its
     * children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 浮窗显示状态下，拦截所有事件
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            return true;
        }
        return false;
    }


}
