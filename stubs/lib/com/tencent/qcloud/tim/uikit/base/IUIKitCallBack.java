// Stand-in for Tencent TUIKit (tim.uikit): the callback of TUIKit calls (module name, error code and text on failure).
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
