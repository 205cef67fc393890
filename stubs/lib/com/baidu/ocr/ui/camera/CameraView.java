// Stand-in for the Baidu OCR SDK (com.baidu.ocr.ui.camera) CameraView: the OCR camera preview. Only its
// native-quality-control error codes are used by the screens; it shows nothing.
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    /** The native library could not be loaded. */
    public static final int NATIVE_SOLOAD_FAIL = 10;
    /** The native library refused the licence. */
    public static final int NATIVE_AUTH_FAIL = 11;
    /** The native library failed to start. */
    public static final int NATIVE_INIT_FAIL = 12;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
