// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk) OCRError: why an OCR request failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
