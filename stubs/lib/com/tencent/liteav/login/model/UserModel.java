// Stand-in for the Tencent LiteAV demo's UserModel: the logged-in video user (id, UserSig, name, avatar).
package com.tencent.liteav.login.model;

public class UserModel {
    public String userId;
    public String userSig;
    public String userAvatar;
}
