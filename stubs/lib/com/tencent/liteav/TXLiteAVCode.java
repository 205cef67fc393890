// Stand-in for the Tencent LiteAV SDK TXLiteAVCode: the error codes the TRTC callbacks report.
package com.tencent.liteav;

public class TXLiteAVCode {
    /** Entering the room failed. */
    public static final int ERR_ROOM_ENTER_FAIL = -3301;
}
