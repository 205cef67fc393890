/*
 * Bundles an id, a title, an icd string, a current-page string, a SmartHelpSpus list and a
 * WenZhenDanBean.
 */
package com.CaldaLor.DoctorEyes.model;

import com.CaldaLor.DoctorEyes.adapter.bean.SmartHelpSpus;

import java.util.List;

public class SelSmartHelpEvent {
    public String id;//主id
    public String title;//科室
    public String icd;//icd
    public String isViewNow;//是否在当前页面
    public List<SmartHelpSpus> spus;//spu集合
    public  WenZhenDanBean wenZhenDanBean;//问诊单

}
