/*
 * After the list draws its rows, dispatchDraw gets from the SectionedBaseAdapter the header view
 * of the section holding the first visible row. It measures and lays that view out to the list's
 * inner width and draws it over the top of the list. When the next visible row is a header whose
 * top has reached the pinned header's bottom, the pinned header moves up by the overlap, so the
 * new header pushes it out. The same view is passed back each frame as convertView.
 */
package com.CaldaLor.DoctorEyes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a {@link SectionedBaseAdapter} that keeps the header of the section being scrolled
 * pinned at its top; the next section's header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {
    /**
     * Last drawn pinned header, reused as convertView; it is drawn straight onto the canvas and
     * never added as a child.
     */
    private View mPinnedHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        // Nothing is pinned for other adapters, an empty adapter, or before any row is laid out.
        if (!(adapter instanceof SectionedBaseAdapter) || adapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        SectionedBaseAdapter sectioned = (SectionedBaseAdapter) adapter;
        // Converts the first visible list position to an adapter position by removing the
        // ListView's own header views.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0) {
            return;
        }
        int section = sectioned.getSectionForPosition(first);
        mPinnedHeader = sectioned.getSectionHeaderView(section, mPinnedHeader, this);
        measureAndLayout(mPinnedHeader);
        int headerHeight = mPinnedHeader.getMeasuredHeight();
        int offset = 0;
        // Only a header row right below the first visible row can push; child 1 is that row.
        // Example: header height 60 and next header top at 40 give offset -20, so the pinned
        // header is drawn 20 px higher.
        if (getChildCount() > 1 && first + 1 < sectioned.getCount() && sectioned.isSectionHeader(first + 1)) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < headerHeight) {
                offset = nextTop - headerHeight;
            }
        }
        int saved = canvas.save();
        // Places the header inside the list padding; the clip keeps it from painting past its
        // measured size.
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        canvas.clipRect(0, 0, mPinnedHeader.getMeasuredWidth(), headerHeight);
        mPinnedHeader.draw(canvas);
        // Restoring undoes the translate and clip before any later drawing.
        canvas.restoreToCount(saved);
    }

    private void measureAndLayout(View header) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The width is exact, so the header fills the list's inner width; a negative width from an
        // unlaid-out list is clamped to 0.
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A fixed positive layout height is used exactly; match_parent, wrap_content or missing
        // params measure unconstrained, so the header takes its natural height.
        int heightSpec = (lp != null && lp.height > 0)
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        // Laid out at the origin because dispatchDraw positions it by translating the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
