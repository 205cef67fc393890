/*
 * Holds a title and a list of Mx entries, each a named int count.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 *
 * 我的评价（二维码+数量）
 *
 */
public class MyEvaluationBean {
    public String title; //二维码
    public List<Mx> mx; //评价集合


    public static class Mx {
        public int count; //数量
        public String title; //评价名字
    }


}
