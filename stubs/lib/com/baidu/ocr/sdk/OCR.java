// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk) OCR: the OCR session. There is no recognition service
// here: initAccessToken succeeds with a locally made token, and recognizeIDCard reads no words: it reports
// image status "normal" for a file that decodes as a picture and an error for one that doesn't, so the
// screens take the photo and the user types the card's fields.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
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
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        File file = params.getImageFile();
        if (file != null) {
            BitmapFactory.decodeFile(file.getPath(), bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            listener.onError(new OCRError(SERVICE_ERROR, "image is not a picture: " + file));
            return;
        }
        IDCardResult result = new IDCardResult();
        result.setImageStatus("normal");
        listener.onResult(result);
    }
}
