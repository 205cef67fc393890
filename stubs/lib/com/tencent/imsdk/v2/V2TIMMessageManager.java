// Stand-in for the Tencent IM SDK (imsdk v2) V2TIMMessageManager: creates text and custom messages, sends them
// through the in-memory store of the V2TIMManager stand-in (both sides keep a copy, the receiver's unread count
// grows, the receiver's message and conversation listeners hear of it, the app's server gets the message callback),
// pages one-to-one history and marks it read.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMMessageManager {
    private final List<V2TIMManager.Bound<V2TIMAdvancedMsgListener>> listeners = new ArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener == null) return;
        synchronized (V2TIMManager.LOCK) {
            listeners.add(new V2TIMManager.Bound<>(V2TIMManager.loginUser, listener));
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        synchronized (V2TIMManager.LOCK) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i).listener == listener) listeners.remove(i);
            }
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        return V2TIMMessage.text(text);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return V2TIMMessage.custom(data);
    }

    /**
     * Sends a one-to-one message from the logged-in user to receiver (the stand-in's short form of the SDK's
     * sendMessage). The callback gets the sender's copy.
     */
    public String sendMessage(V2TIMMessage message, String receiver, V2TIMValueCallback<V2TIMMessage> callback) {
        final String from;
        final V2TIMMessage mine;
        final V2TIMMessage theirs;
        final boolean newForSender;
        final boolean newForReceiver;
        synchronized (V2TIMManager.LOCK) {
            from = V2TIMManager.loginUser;
            if (from == null) {
                V2TIMManager.failValue(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return null;
            }
            if (message == null || TextUtils.isEmpty(receiver)) {
                V2TIMManager.failValue(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message or receiver is empty");
                return null;
            }
            message.stamp(V2TIMManager.nextMsgId(from), from, System.currentTimeMillis() / 1000);
            mine = message.copyFor(receiver, true);
            theirs = message.copyFor(from, false);
            newForSender = !V2TIMManager.convsOf(from).containsKey(receiver);
            conv(from, receiver).messages.add(mine);
            if (from.equals(receiver)) {
                newForReceiver = false;
            } else {
                newForReceiver = !V2TIMManager.convsOf(receiver).containsKey(from);
                V2TIMManager.Conv c = conv(receiver, from);
                c.messages.add(theirs);
                c.unread++;
            }
        }
        MessageCallback.afterSend(from, receiver, message);
        V2TIMManager.post(() -> {
            if (callback != null) callback.onSuccess(mine);
        });
        V2TIMManager.getConversationManager().notifyChanged(from, receiver, newForSender);
        if (!from.equals(receiver)) {
            deliver(receiver, theirs);
            V2TIMManager.getConversationManager().notifyChanged(receiver, from, newForReceiver);
        }
        return mine.getMsgID();
    }

    /**
     * Up to count messages of the conversation with userID that come before lastMsg (the newest ones when
     * lastMsg is null), newest first, as the SDK returns them.
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            String owner = V2TIMManager.loginUser;
            if (owner == null) {
                V2TIMManager.failValue(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMManager.Conv c = V2TIMManager.convsOf(owner).get(userID);
            if (c != null) {
                int end = c.messages.size();
                if (lastMsg != null) {
                    end = 0; // an anchor that is not in this conversation has nothing before it
                    for (int i = 0; i < c.messages.size(); i++) {
                        if (c.messages.get(i).getMsgID() != null && c.messages.get(i).getMsgID().equals(lastMsg.getMsgID())) {
                            end = i;
                            break;
                        }
                    }
                }
                int start = Math.max(0, end - Math.max(count, 0));
                page.addAll(c.messages.subList(start, end));
                Collections.reverse(page);
            }
        }
        V2TIMManager.post(() -> {
            if (callback != null) callback.onSuccess(page);
        });
    }

    /** Clears the unread count of the logged-in user's conversation with userID. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String owner;
        boolean changed = false;
        synchronized (V2TIMManager.LOCK) {
            owner = V2TIMManager.loginUser;
            if (owner == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMManager.Conv c = V2TIMManager.convsOf(owner).get(userID);
            if (c != null) {
                changed = c.unread != 0;
                c.unread = 0;
            }
        }
        V2TIMManager.post(() -> {
            if (callback != null) callback.onSuccess();
        });
        if (changed) V2TIMManager.getConversationManager().notifyChanged(owner, userID, false);
    }

    private static V2TIMManager.Conv conv(String owner, String peer) {
        V2TIMManager.Conv c = V2TIMManager.convsOf(owner).get(peer);
        if (c == null) {
            c = new V2TIMManager.Conv(peer);
            V2TIMManager.convsOf(owner).put(peer, c);
        }
        return c;
    }

    private void deliver(String receiver, V2TIMMessage msg) {
        List<V2TIMAdvancedMsgListener> targets = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMManager.Bound<V2TIMAdvancedMsgListener> b : listeners) {
                if (b.isFor(receiver)) targets.add(b.listener);
            }
        }
        V2TIMManager.post(() -> {
            for (V2TIMAdvancedMsgListener l : targets) l.onRecvNewMessage(msg);
        });
    }
}
