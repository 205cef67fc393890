// Stand-in for the Umeng share SDK (com.umeng.socialize) SHARE_MEDIA: the share targets, each with the
// package of the app that receives the share.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm", "微信"),
    WEIXIN_CIRCLE("com.tencent.mm", "微信朋友圈"),
    QQ("com.tencent.mobileqq", "QQ"),
    QZONE("com.tencent.mobileqq", "QQ空间"),
    SINA("com.sina.weibo", "新浪微博");

    private final String packageName;
    private final String showWord;

    SHARE_MEDIA(String packageName, String showWord) {
        this.packageName = packageName;
        this.showWord = showWord;
    }

    /** The package of the app that receives shares to this target. */
    public String getPackageName() {
        return packageName;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mPlatform = this;
        platform.mShowWord = showWord;
        return platform;
    }
}
