// Stand-in for the Tencent IM SDK (imsdk v4 API) TIMFriendshipManager: modifySelfProfile writes the standard
// profile tags (nickname, avatar, self signature) of the logged-in user into the V2TIMManager stand-in's store.
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.HashMap;

public class TIMFriendshipManager {
    public static final String TIM_PROFILE_TYPE_KEY_NICK = "Tag_Profile_IM_Nick";
    public static final String TIM_PROFILE_TYPE_KEY_FACEURL = "Tag_Profile_IM_Image";
    public static final String TIM_PROFILE_TYPE_KEY_SELFSIGNATURE = "Tag_Profile_IM_SelfSignature";

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(HashMap<String, Object> profileMap, final TIMCallBack callBack) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        // Only the nickname, avatar and self signature keys are read, and any other key in the map
        // is ignored, while the real method also writes other standard and custom profile tags.
        Object nick = profileMap.get(TIM_PROFILE_TYPE_KEY_NICK);
        Object face = profileMap.get(TIM_PROFILE_TYPE_KEY_FACEURL);
        Object sign = profileMap.get(TIM_PROFILE_TYPE_KEY_SELFSIGNATURE);
        if (nick != null) info.setNickname(nick.toString());
        if (face != null) info.setFaceUrl(face.toString());
        if (sign != null) info.setSelfSignature(sign.toString());
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) callBack.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) callBack.onError(code, desc);
            }
        });
    }
}
