// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk) IDCardResult: the fields read from an ID card and the
// picture's status ("normal" when the card was readable). The OCR stand-in reads no words, so it sets only
// the status and the fields stay null.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private String imageStatus;
    private String name;
    private String gender;
    private String birthday;
    private String address;
    private String idNumber;

    public void setImageStatus(String imageStatus) {
        this.imageStatus = imageStatus;
    }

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
