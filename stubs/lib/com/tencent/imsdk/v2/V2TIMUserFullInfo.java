// Stand-in for the Tencent IM SDK (imsdk v2): a user's profile (nickname, avatar, self signature) as kept by the stand-in.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private String userID;
    private String nickName;
    private String faceUrl;
    private String selfSignature;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }

    V2TIMUserFullInfo copyFor(String id) {
        V2TIMUserFullInfo c = new V2TIMUserFullInfo();
        c.userID = id;
        c.nickName = nickName;
        c.faceUrl = faceUrl;
        c.selfSignature = selfSignature;
        return c;
    }
}
