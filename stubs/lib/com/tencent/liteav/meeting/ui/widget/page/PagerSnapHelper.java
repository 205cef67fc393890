// Stand-in for the Tencent TRTC meeting demo's PagerSnapHelper: after a fling or drag of a list laid out by
// MeetingPageLayoutManager, settles on a whole page (the next or previous one on a fling, else the nearest).
package com.tencent.liteav.meeting.ui.widget.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PagerSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (!(layoutManager instanceof MeetingPageLayoutManager)) return out;
        MeetingPageLayoutManager lm = (MeetingPageLayoutManager) layoutManager;
        int page = lm.pageOf(lm.getPosition(targetView));
        int d = page * lm.pageLength() - lm.getOffset();
        if (lm.canScrollHorizontally()) out[0] = d;
        else out[1] = d;
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof MeetingPageLayoutManager)) return null;
        MeetingPageLayoutManager lm = (MeetingPageLayoutManager) layoutManager;
        int page = Math.round(lm.getOffset() / (float) Math.max(1, lm.pageLength()));
        return lm.findViewByPosition(page * lm.pageSize());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof MeetingPageLayoutManager)) return RecyclerView.NO_POSITION;
        MeetingPageLayoutManager lm = (MeetingPageLayoutManager) layoutManager;
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        int page = lm.getOffset() / Math.max(1, lm.pageLength());
        if (velocity > 0) page++;
        page = Math.max(0, Math.min(page, lm.pageCount() - 1));
        return page * lm.pageSize();
    }
}
