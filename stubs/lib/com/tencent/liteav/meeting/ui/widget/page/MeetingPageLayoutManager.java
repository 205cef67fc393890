// Stand-in for the Tencent TRTC meeting demo's MeetingPageLayoutManager: lays the member cells out in pages of
// rows x columns that scroll sideways (or downwards), and tells its PageListener which items are visible, the
// page count and the selected page.
package com.tencent.liteav.meeting.ui.widget.page;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MeetingPageLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    private int mOffset;
    private boolean mAllowContinuousScroll = true;
    private PageListener mPageListener;
    private RecyclerView mRecyclerView;
    private int mLastPageCount = -1;
    private int mLastPage = -1;
    private int mLastStart = -1;
    private int mLastEnd = -1;

    public MeetingPageLayoutManager(int rows, int columns, int orientation) {
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mOrientation = orientation;
    }

    public void setAllowContinuousScroll(boolean allow) {
        mAllowContinuousScroll = allow;
    }

    public void setPageListener(PageListener listener) {
        mPageListener = listener;
        mLastPageCount = mLastPage = mLastStart = mLastEnd = -1;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    int pageSize() {
        return mRows * mColumns;
    }

    int pageLength() {
        return mOrientation == HORIZONTAL ? getWidth() : getHeight();
    }

    int pageCount() {
        return (getItemCount() + pageSize() - 1) / pageSize();
    }

    int getOffset() {
        return mOffset;
    }

    int pageOf(int position) {
        return position / pageSize();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        mOffset = Math.max(0, Math.min(mOffset, maxOffset()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        mOffset = pageOf(position) * pageLength();
        requestLayout();
    }

    /**
     * In this stub a smooth scroll is the same instant jump as scrollToPosition. No scroller runs,
     * so nothing animates, and the RecyclerView's scroll listeners see no animated settling.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        scrollToPosition(position);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int target = pageOf(targetPosition) * pageLength();
        float d = Math.signum(target - mOffset);
        return mOrientation == HORIZONTAL ? new PointF(d, 0) : new PointF(0, d);
    }

    private int maxOffset() {
        return Math.max(0, (pageCount() - 1) * pageLength());
    }

    private int scrollBy(int d, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(mOffset + d, maxOffset()));
        if (!mAllowContinuousScroll) {
            int page = Math.round(mOffset / (float) Math.max(1, pageLength()));
            int lo = Math.max(0, (page - 1) * pageLength());
            int hi = Math.min(maxOffset(), (page + 1) * pageLength());
            target = Math.max(lo, Math.min(target, hi));
        }
        int consumed = target - mOffset;
        mOffset = target;
        fill(recycler);
        return consumed;
    }

    /** Lays out the cells of the pages that touch the visible area. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) return;
        int cellW = width / mColumns;
        int cellH = height / mRows;
        int length = Math.max(1, pageLength());
        int firstPage = mOffset / length;
        int lastPage = (mOffset + length - 1) / length;
        for (int i = firstPage * pageSize(); i < Math.min(getItemCount(), (lastPage + 1) * pageSize()); i++) {
            int page = pageOf(i);
            int index = i % pageSize();
            int row = index / mColumns;
            int col = index % mColumns;
            int left = getPaddingLeft() + col * cellW;
            int top = getPaddingTop() + row * cellH;
            if (mOrientation == HORIZONTAL) left += page * length - mOffset;
            else top += page * length - mOffset;
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(cellW, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellH, View.MeasureSpec.EXACTLY));
            layoutDecorated(child, left, top, left + cellW, top + cellH);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
        report();
    }

    /** Tells the listener about changes of page count, selected page and visible items (after the layout pass). */
    private void report() {
        if (mPageListener == null || getItemCount() == 0) return;
        final int count = pageCount();
        final int page = Math.round(mOffset / (float) Math.max(1, pageLength()));
        final int start = page * pageSize();
        final int end = Math.min(getItemCount(), start + pageSize()) - 1;
        final boolean countChanged = count != mLastPageCount;
        final boolean pageChanged = page != mLastPage;
        final boolean itemsChanged = start != mLastStart || end != mLastEnd;
        mLastPageCount = count;
        mLastPage = page;
        mLastStart = start;
        mLastEnd = end;
        if (!countChanged && !pageChanged && !itemsChanged) return;
        final PageListener listener = mPageListener;
        Runnable r = () -> {
            if (countChanged) listener.onPageSizeChanged(count);
            if (pageChanged) listener.onPageSelect(page);
            if (itemsChanged && end >= start) listener.onItemVisible(start, end);
        };
        if (mRecyclerView != null) mRecyclerView.post(r);
        else r.run();
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);

        void onItemVisible(int fromItem, int toItem);
    }
}
