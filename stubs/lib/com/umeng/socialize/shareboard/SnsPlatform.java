// Stand-in for the Umeng share SDK (com.umeng.socialize) SnsPlatform: a share target as a share board shows it.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
    public String mShowWord;
}
