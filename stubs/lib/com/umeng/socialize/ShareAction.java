// Stand-in for the Umeng share SDK (com.umeng.socialize) ShareAction: shares a picture to one target app.
// share() tells the listener onStart, then hands the picture (saved to the gallery) to the target's app
// with ACTION_SEND; the activity's onActivityResult passes the outcome to UMShareAPI, which tells the
// listener onResult (done) or onCancel. A target app that is not installed gives onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private UMImage media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            fail(new Throwable("没有安装应用"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(platform.getPackageName());
        intent.setType("image/*");
        if (media != null && media.asBitmap() != null) {
            String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), media.asBitmap(),
                    "share_" + System.currentTimeMillis(), null);
            if (url == null) {
                fail(new Throwable("图片保存失败"));
                return;
            }
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        }
        try {
            UMShareAPI.get(activity).expect(UMShareAPI.REQUEST_CODE_SHARE, platform, listener);
            activity.startActivityForResult(intent, UMShareAPI.REQUEST_CODE_SHARE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).expect(0, null, null);
            fail(e);
        }
    }

    private void fail(Throwable t) {
        if (listener != null) {
            listener.onError(platform, t);
        }
    }
}
