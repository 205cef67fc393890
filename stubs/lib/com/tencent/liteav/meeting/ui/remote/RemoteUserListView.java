// Stand-in for the Tencent TRTC meeting demo's RemoteUserListView: the panel listing remote members. The app only
// asks it to refresh; it holds no list of its own here, so a refresh just redraws it.
package com.tencent.liteav.meeting.ui.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RemoteUserListView extends FrameLayout {

    public RemoteUserListView(Context context) {
        super(context);
    }

    public RemoteUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyDataSetChanged() {
        invalidate();
    }
}
