// Stand-in for the Tencent IM SDK (imsdk v2): listener for messages that arrive for the logged-in user.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    /** A new message for the user who was logged in when the listener was added. */
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
