// Stand-in for the Tencent TRTC meeting component: result callbacks of TRTCMeeting calls (code 0 = success).
package com.tencent.liteav.meeting.model;

import java.util.List;

public class TRTCMeetingCallback {
    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    public interface UserListCallback {
        void onCallback(int code, String msg, List<TRTCMeetingDef.UserInfo> list);
    }
}
