// Stand-in for the Tencent TRTC meeting component: the data classes of TRTCMeeting.
package com.tencent.liteav.meeting.model;

public class TRTCMeetingDef {
    /** A meeting member's profile. */
    public static class UserInfo {
        public String userId;
        public String userName;
        public String userAvatar;
    }
}
