// Stand-in for the Tencent IM SDK (imsdk v4 API): result callback of TIMFriendshipManager calls.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
