// Stand-in for the Tencent LiteAV SDK TXCloudVideoView: the view a TRTC video stream is drawn into. There is no
// media on this host, so it stays a plain dark frame; TRTCCloud records which stream it is bound to.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }
}
