// Stand-in for the Baidu OCR SDK (com.baidu.ocr.ui.camera) CameraNativeHelper: starts the native ID-card
// quality control of the OCR camera. There is no native library here, so init reports NATIVE_SOLOAD_FAIL,
// as the real one does when its library cannot load.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        if (callback != null) {
            callback.onError(CameraView.NATIVE_SOLOAD_FAIL,
                    new UnsatisfiedLinkError("OCR native library is not available"));
        }
    }

    public static void release() {
    }
}
