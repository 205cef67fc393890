// Stand-in for the Umeng share SDK (com.umeng.socialize) UMShareAPI: receives the share target's answer
// through the activity's onActivityResult and tells the share's listener: onResult when the target app
// returned RESULT_OK, onCancel otherwise.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    static final int REQUEST_CODE_SHARE = 10103;

    private static UMShareAPI instance;

    private int pendingRequestCode;
    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Records the share waiting for the answer under requestCode. */
    void expect(int requestCode, SHARE_MEDIA platform, UMShareListener listener) {
        pendingRequestCode = requestCode;
        pendingPlatform = platform;
        pendingListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingListener == null || requestCode != pendingRequestCode) {
            return;
        }
        UMShareListener listener = pendingListener;
        SHARE_MEDIA platform = pendingPlatform;
        expect(0, null, null);
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
