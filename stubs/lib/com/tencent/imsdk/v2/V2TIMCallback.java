// Stand-in for the Tencent IM SDK (imsdk v2): the plain result callback of V2TIMManager calls.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
