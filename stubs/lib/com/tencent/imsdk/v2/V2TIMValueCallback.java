// Stand-in for the Tencent IM SDK (imsdk v2): the callback that carries a result value.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
