package com.CaldaLor.DoctorEyes.model;

public class LoginResultBean {

    /**
     * token
     * input_pw_is_strong	是否强密码 0:弱密码1:强密码
     */
    public String input_pw_is_strong;
    /**
     * input_pw_is_strong is a String flag. Compare it with "0" or "1" as text.
     */
    public String token;
}
