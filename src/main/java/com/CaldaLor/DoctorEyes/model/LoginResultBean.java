package com.CaldaLor.DoctorEyes.model;

public class LoginResultBean {

    /**
     * token
     * input_pw_is_strong	1: 弱密码，首页提示修改密码 (HomeFragment); 0: 不提示
     */
    public String input_pw_is_strong;
    /**
     * input_pw_is_strong is a String flag. Compare it with "0" or "1" as text.
     */
    public String token;
}
