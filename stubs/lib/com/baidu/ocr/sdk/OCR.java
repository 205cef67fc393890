// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk) OCR: the OCR session. There is no recognition service
// here: initAccessToken succeeds with a locally made token, and recognizeIDCard reports an error, so the
// screens go on and the user types the card's fields.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.util.UUID;

public class OCR {

    /** The SDK's error code for a failed recognition service call. */
    public static final int SERVICE_ERROR = 283505;

    private static OCR instance;

    private AccessToken accessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        if (accessToken == null) {
            accessToken = new AccessToken(UUID.randomUUID().toString().replace("-", ""));
        }
        listener.onResult(accessToken);
    }

    /** The licence token of the session: its access token, or null before initAccessToken. */
    public String getLicense() {
        return accessToken == null ? null : accessToken.getAccessToken();
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        listener.onError(new OCRError(SERVICE_ERROR, "ID card recognition service is not available"));
    }
}
