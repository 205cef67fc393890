package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class Ticket {


    //code 状态码 0 成功
    public String code;

    //msg 状态提示信息，成功为“success”
    public String msg;

    //transactionTime 初始化Sdk服务时间
    public String transactionTime;

    //tickets 为文件上传凭据信息
    public List<Tickets> tickets;

    /**
     * expire_in is a duration and expire_time a point in time, both in seconds. Both are strings
     * and need parsing.
     */
    public static class Tickets {

        //value Ticket值
        public String value;

        //expire_in  有效时间，单位：秒
        public String expire_in;

        //expire_time ticket失效时间，单位：秒
        public String expire_time;
    }
}
