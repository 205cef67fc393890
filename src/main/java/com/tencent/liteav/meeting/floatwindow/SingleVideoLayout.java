/*
 * Provides a gray container for a call's video list that takes all touches while the
 * floating-window service runs. Only the one-argument constructor inflates the layout and finds
 * the RecyclerView, so the XML constructor leaves getmListRv returning null.
 */
package com.tencent.liteav.meeting.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.blankj.utilcode.util.ServiceUtils;

public class SingleVideoLayout extends RelativeLayout {

    private static final String    TAG = SingleVideoLayout.class.getSimpleName();

    // 定义控件
    private RelativeLayout mLayoutUserContainer;
    private RecyclerView mListRv;

    public SingleVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    public SingleVideoLayout(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
        LayoutInflater.from(context).inflate(R.layout.tuicalling_background_single_view, this);
        //初始化控件
        mLayoutUserContainer = findViewById(R.id.rl_video_container);
        mListRv = mLayoutUserContainer.findViewById(R.id.rv_list);

    }

    public RecyclerView getmListRv(){
        return mListRv;
    }

    /**
     * Returning true takes the gesture away from children such as the list, which then get no
     * touches while FloatWindowService is running.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ServiceUtils.isServiceRunning(FloatWindowService.class)){
            return true;
        }
        return false;
    }
}
