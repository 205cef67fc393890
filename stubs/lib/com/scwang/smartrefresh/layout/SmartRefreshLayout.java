// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh) SmartRefreshLayout: a FrameLayout that
// holds one content view (a list). Pulling down while the content is at its top starts a refresh, pulling
// up at its bottom starts a load-more; autoRefresh()/autoLoadmore() start them from code. Starting one
// calls the listener; the app ends it with finishRefresh()/finishLoadmore(). A ClassicsHeader shows the
// state while pulling and refreshing.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;

    private ClassicsHeader header;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    /** +1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /**
     * Sets the state and calls the listener at once, inside this call, with no animation; the
     * library first animates the header open and calls the listener afterwards.
     */
    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        showHeader(ClassicsHeader.REFRESH_HEADER_REFRESHING);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (refreshing || loading || !enableLoadmore) {
            return false;
        }
        // No footer is shown during a load-more in this stub, unlike the library, which shows its
        // footer while loading.
        loading = true;
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Hides the header at once; the library first shows the finish text
        // (REFRESH_HEADER_FINISH) and then animates the header closed after a short delay, and
        // this stub never shows that text.
        refreshing = false;
        hideHeader();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    /** A ClassicsHeader placed in the layout becomes this layout's header. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsHeader) {
                header = (ClassicsHeader) getChildAt(i);
                header.setVisibility(GONE);
            }
        }
    }

    /** The first child that is not the header: the list being refreshed. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ClassicsHeader)) {
                return child;
            }
        }
        return null;
    }

    private void showHeader(String text) {
        if (header == null) {
            header = new ClassicsHeader(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.TOP);
            addView(header, lp);
        }
        header.setStateText(text);
        header.setVisibility(VISIBLE);
        header.bringToFront();
    }

    private void hideHeader() {
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loading) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    dragDirection = 1;
                    return true;
                }
                if (dy < -touchSlop && enableLoadmore && (content == null || !content.canScrollVertically(1))) {
                    dragDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragDirection == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the header text changes while pulling; the content is not moved with the
                // finger as it is in the library.
                if (dragDirection > 0) {
                    showHeader(dy >= triggerDistance ? ClassicsHeader.REFRESH_HEADER_RELEASE
                            : ClassicsHeader.REFRESH_HEADER_PULLDOWN);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int direction = dragDirection;
                dragDirection = 0;
                hideHeader();
                if (direction > 0 && dy >= triggerDistance) {
                    autoRefresh();
                } else if (direction < 0 && -dy >= triggerDistance) {
                    autoLoadmore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                hideHeader();
                return true;
            default:
                return true;
        }
    }
}
