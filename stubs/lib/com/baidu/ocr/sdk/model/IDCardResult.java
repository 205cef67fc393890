// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk) IDCardResult: the fields read from an ID card and the
// picture's status ("normal" when the card was readable). This stand-in recognises nothing, so no result is
// ever made; the type is here for the screens' listeners.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private String imageStatus;
    private String name;
    private String gender;
    private String birthday;
    private String address;
    private String idNumber;

    public String getImageStatus() {
        return imageStatus;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
