// Stand-in for the Tencent IM SDK (imsdk v2) entry point V2TIMManager. The real SDK loads native libraries
// that cannot load on the JVM, so this stand-in keeps the "cloud" in memory for the process: users' profiles,
// every user's one-to-one conversations with their messages and unread counts. What one user sends is stored
// on both sides and delivered to the receiver's listeners (the listeners added while the receiver was logged in).
// Callbacks arrive on the main thread, as with the real SDK.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    /** Error code the real SDK uses for an invalid parameter. */
    static final int ERR_INVALID_PARAMETERS = 6017;
    /** Error code the real SDK uses when a call needs a logged-in user. */
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    static final Object LOCK = new Object();
    static String loginUser;
    static final Map<String, V2TIMUserFullInfo> PROFILES = new HashMap<>();
    /** owner -> peer -> conversation, in order of first contact. */
    static final Map<String, LinkedHashMap<String, Conv>> CONVS = new HashMap<>();
    private static long msgSeq;

    /** One side's conversation with a peer. */
    static class Conv {
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;

        Conv(String peer) {
            this.peer = peer;
        }
    }

    /** A listener together with the user it belongs to (null: whoever is logged in). */
    static class Bound<L> {
        final String owner;
        final L listener;

        Bound(String owner, L listener) {
            this.owner = owner;
            this.listener = listener;
        }

        boolean isFor(String user) {
            return owner != null ? owner.equals(user) : user != null && user.equals(loginUser);
        }
    }

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        // Any non-empty userSig is accepted and no initSDK call is needed first; the real SDK
        // fails a login before initialization and has the server verify the signature.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        synchronized (LOCK) {
            loginUser = userID;
        }
        post(() -> {
            if (callback != null) callback.onSuccess();
        });
    }

    public void logout(V2TIMCallback callback) {
        synchronized (LOCK) {
            loginUser = null;
        }
        post(() -> {
            if (callback != null) callback.onSuccess();
        });
    }

    public String getLoginUser() {
        synchronized (LOCK) {
            return loginUser;
        }
    }

    /** Profiles of the given users; a user who never set a profile has only an id. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (userIDList == null || userIDList.isEmpty()) {
            failValue(callback, ERR_INVALID_PARAMETERS, "userIDList is empty");
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (LOCK) {
            for (String id : userIDList) {
                result.add(profile(id).copyFor(id));
            }
        }
        post(() -> {
            if (callback != null) callback.onSuccess(result);
        });
    }

    /** Sets the logged-in user's own profile fields that are not null. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        // Only nickname, avatar and self signature are stored, and other fields of the info are
        // dropped, while the real SDK also updates gender, birthday, custom fields and the rest.
        synchronized (LOCK) {
            if (loginUser == null) {
                fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo p = profile(loginUser);
            if (info.getNickName() != null) p.setNickname(info.getNickName());
            if (info.getFaceUrl() != null) p.setFaceUrl(info.getFaceUrl());
            if (info.getSelfSignature() != null) p.setSelfSignature(info.getSelfSignature());
        }
        post(() -> {
            if (callback != null) callback.onSuccess();
        });
    }

    // ---- store helpers used by the managers (call with LOCK held) ----

    static V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo p = PROFILES.get(userID);
        if (p == null) {
            p = new V2TIMUserFullInfo();
            PROFILES.put(userID, p);
        }
        return p;
    }

    static LinkedHashMap<String, Conv> convsOf(String owner) {
        LinkedHashMap<String, Conv> m = CONVS.get(owner);
        if (m == null) {
            m = new LinkedHashMap<>();
            CONVS.put(owner, m);
        }
        return m;
    }

    static V2TIMConversation snapshot(Conv c) {
        V2TIMUserFullInfo p = profile(c.peer);
        String name = TextUtils.isEmpty(p.getNickName()) ? c.peer : p.getNickName();
        V2TIMMessage last = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        return new V2TIMConversation(c.peer, name, p.getFaceUrl(), c.unread, last);
    }

    static String nextMsgId(String from) {
        msgSeq++;
        return from + "-" + System.currentTimeMillis() + "-" + msgSeq;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        post(() -> {
            if (callback != null) callback.onError(code, desc);
        });
    }

    static <T> void failValue(V2TIMValueCallback<T> callback, int code, String desc) {
        post(() -> {
            if (callback != null) callback.onError(code, desc);
        });
    }
}
