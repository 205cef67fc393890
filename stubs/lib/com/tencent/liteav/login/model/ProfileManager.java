// Stand-in for the Tencent LiteAV demo's ProfileManager: logs a video user in for the meeting screens (id plus a
// test UserSig from GenerateTestUserSig) and keeps that user for the process.
package com.tencent.liteav.login.model;

import android.text.TextUtils;

import com.tencent.liteav.debug.GenerateTestUserSig;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();
    private UserModel mUserModel;

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    /** The user of the last successful login, or null. */
    public UserModel getUserModel() {
        return mUserModel;
    }

    public void login(String userId, String token, ActionCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) callback.onFailed(-1, "userId is empty");
            return;
        }
        UserModel model = new UserModel();
        model.userId = userId;
        model.userSig = GenerateTestUserSig.genTestUserSig(userId);
        mUserModel = model;
        if (callback != null) callback.onSuccess();
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }
}
