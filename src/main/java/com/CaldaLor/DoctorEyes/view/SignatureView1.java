/*
 * Records a finger signature on an off-screen ARGB bitmap. Each stroke is built as a smoothed Path
 * while the finger moves, drawn live above the bitmap, and burned into the bitmap when the finger
 * lifts or the gesture is cancelled. mSigned is set by any move or lift and reset only by clear(),
 * and save() writes the bitmap only when it is set. saveBitmap writes any given bitmap, choosing
 * JPEG or PNG from the path's extension. The bitmap exists only after the first non-zero size
 * change.
 */
package com.CaldaLor.DoctorEyes.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: draws the finger strokes in black on a transparent canvas. getSigstatus() tells
 * whether anything has been drawn since the last clear(); save(path) writes the drawing as a PNG,
 * saveBitmap(bitmap, path) writes a given bitmap (JPEG for .jpg/.jpeg paths, else PNG).
 */
public class SignatureView1 extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Holds all finished strokes; it is recreated on each resize.
     */
    private Bitmap mCacheBitmap;
    private Canvas mCacheCanvas;
    /**
     * Previous touch point, used as the control point of the next curve segment.
     */
    private float mLastX, mLastY;
    private boolean mSigned;

    public SignatureView1(Context context) {
        this(context, null);
    }

    public SignatureView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 6 dp converted to pixels, so the line keeps the same physical thickness on every
        // density.
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size makes no bitmap, and Bitmap.createBitmap would reject zero dimensions.
        if (w <= 0 || h <= 0) {
            return;
        }
        // The old drawing is copied to the top-left of the new bitmap, so a resize keeps the
        // signature, cut off if the view shrank. The old bitmap is recycled only after the copy.
        Bitmap old = mCacheBitmap;
        mCacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCacheCanvas = new Canvas(mCacheBitmap);
        if (old != null) {
            mCacheCanvas.drawBitmap(old, 0, 0, null);
            old.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCacheBitmap != null) {
            canvas.drawBitmap(mCacheBitmap, 0, 0, null);
        }
        // The stroke in progress is drawn on top each frame until it is burned into the bitmap.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keep a surrounding scroll view from taking the stroke.
                if (getParent() != null) {
                    // Stops parent views such as a scroll container from intercepting the rest of
                    // this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Each stroke starts a fresh path, since earlier strokes are already in the
                // bitmap.
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move curves through the previous point to the midpoint between it and the
                // new point. Example: last (10,10) and new (20,30) end the segment at (15,20),
                // which rounds the corners between samples.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                mSigned = true;
                break;
            case MotionEvent.ACTION_UP:
                // A lift counts as signing even without a move, so a single tap marks the pad
                // signed.
                mSigned = true;
                // fall through: a tap leaves a dot
            case MotionEvent.ACTION_CANCEL:
                // Ends the path at the last point and draws it into the bitmap; without a bitmap
                // the stroke is lost when the path resets. A cancelled gesture is kept too, but
                // doesn't set mSigned by itself.
                mPath.lineTo(x, y);
                if (mCacheCanvas != null) {
                    mCacheCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                break;
            default:
                // Other actions, such as a second finger going down, are reported as unconsumed.
                return false;
        }
        // Redraws so the new path segment or the finished stroke appears.
        invalidate();
        return true;
    }

    /** Erases the drawing. */
    public void clear() {
        if (mCacheBitmap != null) {
            // Keeps the bitmap and its size and resets only its pixels to transparent.
            mCacheBitmap.eraseColor(Color.TRANSPARENT);
        }
        mPath.reset();
        mSigned = false;
        invalidate();
    }

    /** Whether something has been drawn since the last clear. */
    public boolean getSigstatus() {
        return mSigned;
    }

    /** Writes the drawing as a PNG; false when nothing is drawn or it couldn't be encoded. */
    public boolean save(String path) throws IOException {
        // No file is written unless something was drawn and the bitmap exists.
        if (!mSigned || mCacheBitmap == null) {
            return false;
        }
        // PNG keeps the transparent background around the strokes.
        return write(mCacheBitmap, path, Bitmap.CompressFormat.PNG);
    }

    /** Writes the given bitmap to path; false when it couldn't be encoded. */
    public boolean saveBitmap(Bitmap bitmap, String path) throws IOException {
        if (bitmap == null) {
            return false;
        }
        // The format follows only the extension, ignoring case: "sig.JPG" gives JPEG, while
        // "sig.webp" or a path with no extension gives PNG.
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        return write(bitmap, path, format);
    }

    private static boolean write(Bitmap bitmap, String path, Bitmap.CompressFormat format) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // Missing parent folders are created; if that fails, opening the stream throws a
            // FileNotFoundException to the caller.
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality, and PNG ignores it. Try-with-resources
            // closes the stream even when compress fails, and write errors reach the caller as
            // IOException.
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        }
    }
}
