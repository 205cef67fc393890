// Stand-in for the Tencent IM SDK (imsdk v2) V2TIMConversationManager: lists and deletes the logged-in user's
// conversations kept by the in-memory store of the V2TIMManager stand-in and tells the conversation listener
// about new and changed ones.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMConversationManager {
    private V2TIMManager.Bound<V2TIMConversationListener> listener;

    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener l) {
        synchronized (V2TIMManager.LOCK) {
            // The listener is tied to the user logged in when it is set (or, if set while logged
            // out, to whoever is logged in later), so once another user logs in it hears nothing;
            // the real SDK keeps one listener for whichever user is logged in.
            listener = l == null ? null : new V2TIMManager.Bound<>(V2TIMManager.loginUser, l);
        }
    }

    /** The logged-in user's conversations, the one with the newest message first; nextSeq is an offset. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            String owner = V2TIMManager.loginUser;
            if (owner == null) {
                V2TIMManager.failValue(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (V2TIMManager.Conv c : V2TIMManager.convsOf(owner).values()) {
                all.add(V2TIMManager.snapshot(c));
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(time(b), time(a)));
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(all.size(), from + Math.max(count, 0));
        V2TIMConversationResult result = new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size());
        V2TIMManager.post(() -> {
            if (callback != null) callback.onSuccess(result);
        });
    }

    /** Deletes the logged-in user's conversation "c2c_<userID>" and its messages on this side. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String owner = V2TIMManager.loginUser;
            if (owner == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            String peer = conversationID != null && conversationID.startsWith("c2c_") ? conversationID.substring(4) : conversationID;
            V2TIMManager.convsOf(owner).remove(peer);
        }
        V2TIMManager.post(() -> {
            if (callback != null) callback.onSuccess();
        });
    }

    void notifyChanged(String owner, String peer, boolean isNew) {
        final V2TIMConversationListener l;
        final List<V2TIMConversation> list = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            if (listener == null || !listener.isFor(owner)) return;
            l = listener.listener;
            V2TIMManager.Conv c = V2TIMManager.convsOf(owner).get(peer);
            if (c == null) return;
            list.add(V2TIMManager.snapshot(c));
        }
        V2TIMManager.post(() -> {
            if (isNew) l.onNewConversation(list);
            else l.onConversationChanged(list);
        });
    }

    private static long time(V2TIMConversation c) {
        return c.getLastMessage() == null ? 0 : c.getLastMessage().getTimestamp();
    }
}
