/*
 * A floating top banner that inflates its layout into itself and forwards taps to plain callbacks.
 * A tap anywhere on the view goes to the click listener, and a tap on the confirm button goes to
 * the close listener. It also records its laid-out size so callers can read the width and height
 * after layout.
 */
package com.CaldaLor.DoctorEyes.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;

public class FloatTopTipView extends RelativeLayout {

    private static final String TAG = "FloatCallView";

    private TextView bt_confirm;
    private RelativeLayout mLayoutVideoView;
    private OnClickListener mOnClickListener;
    private OnClickListener mOnCloseClickListener;
    private int myheight;
    private int mywidth;
    public FloatTopTipView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.top_dialog_layout, this);

        bt_confirm = findViewById(R.id.bt_confirm);
        // Listeners are read at click time, so they may be set after construction. The button
        // consumes its own tap, so that tap does not also reach the whole-view listener.
        bt_confirm.setOnClickListener((v)->{
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onClick();
            }
        });
        // View.OnClickListener is written out in full because the nested OnClickListener interface
        // shadows that name inside this class.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
        });
    }


    public void reloadVideoView() {
    }


    /**
     * Both sizes stay 0 until the first layout pass calls onSizeChanged.
     */
    public int getMywidth() {
        return mywidth;
    }

    public int getMyheight() {
        return myheight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mywidth = w;
        myheight = h;
    }

    /**
     * This overload takes the nested interface, so it does not replace the View listener set in
     * initView; it only stores the callback that listener forwards to.
     */
    public void setOnClickListener(OnClickListener floatingListener) {
        mOnClickListener = floatingListener;
    }

    public void setOnCloseClickListener(OnClickListener floatingListener) {
        mOnCloseClickListener = floatingListener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
