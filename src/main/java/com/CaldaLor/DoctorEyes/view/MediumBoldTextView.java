/*
 * Draws text slightly heavier than regular. Just before the normal TextView drawing, it switches
 * the view's own Paint to fill-and-stroke with a 0.8-pixel outline.
 */
package com.CaldaLor.DoctorEyes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn in a medium weight: between regular and bold, by stroking the glyphs thinly.
 */
public class MediumBoldTextView extends AppCompatTextView {
    /**
     * Raw pixels, not dp: the outline is 0.8 px on every screen density.
     */
    private static final float STROKE_WIDTH = 0.8f;

    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // The view's own paint is changed before super.onDraw, so the stroke applies to this draw
        // and stays set on the paint afterwards.
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
