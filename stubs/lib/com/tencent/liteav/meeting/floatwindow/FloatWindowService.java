// Stand-in for the Tencent TRTC calling demo's FloatWindowService: the small Service that shows a running call's
// floating video window (a FloatCallView or the app's FloatCallViewNew) over other apps through the
// WindowManager, where the "display over other apps" permission is granted; the window can be dragged, and it is
// removed when the service stops.
package com.tencent.liteav.meeting.floatwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FloatWindowService extends Service {
    private static View sFloatView;

    private WindowManager mWindowManager;
    private View mShownView;

    /** Shows floatView in the floating window (the service starts if it is not running). */
    public static void startFloatService(Context context, View floatView) {
        sFloatView = floatView;
        context.startService(new Intent(context, FloatWindowService.class));
    }

    /** Stops the service, which removes the floating window. */
    public static void stopService(Context context) {
        context.stopService(new Intent(context, FloatWindowService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        show(sFloatView);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        removeShown();
        sFloatView = null;
        super.onDestroy();
    }

    private void show(View view) {
        if (view == null || view == mShownView || !PermissionUtils.hasPermission(this)) return;
        removeShown();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.START;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        params.width = lp != null ? lp.width : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = lp != null ? lp.height : WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        params.y = (int) (80 * getResources().getDisplayMetrics().density);
        view.setOnTouchListener(new DragListener(params));
        mWindowManager.addView(view, params);
        mShownView = view;
    }

    private void removeShown() {
        if (mShownView != null) {
            mShownView.setOnTouchListener(null);
            if (mShownView.getParent() != null) mWindowManager.removeView(mShownView);
            mShownView = null;
        }
    }

    /** Moves the window with the finger; a touch that does not move stays a tap for the view. */
    private class DragListener implements View.OnTouchListener {
        private final WindowManager.LayoutParams params;
        private final int slop = ViewConfiguration.get(FloatWindowService.this).getScaledTouchSlop();
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        DragListener(WindowManager.LayoutParams params) {
            this.params = params;
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getRawX();
                    downY = e.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getRawX() - downX;
                    float dy = e.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > slop) {
                        dragging = true;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        v.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (dragging) {
                        params.x = startX + (int) dx;
                        params.y = startY + (int) dy;
                        mWindowManager.updateViewLayout(v, params);
                        return true;
                    }
                    return false;
                default:
                    return dragging;
            }
        }
    }
}
