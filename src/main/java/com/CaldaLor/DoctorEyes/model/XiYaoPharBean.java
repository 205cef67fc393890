/*
 * Holds one pharmacy's offer: tenant id and name, total, sign fields, cost and a meds list, plus a
 * local isSelect flag.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;

/**
 * 药房的返回
 */

public class XiYaoPharBean {
    /**
     * Starts false; nothing in this class changes it.
     */
    public boolean isSelect = false;
    /**
     * phar_tenant_id : phar_tenant_id
     * phar_tenant_name : 药房1
     * meds : [{"phar_tenant_id":"phar_tenant_id","unit":"片","med_num":"12","single_qty":"1","day_num":"7","spac":"0.5g*24粒","price":"13.65","med_name":"布洛芬","qty":"3","total":"3","usage":"bid","frequency":"3","type":"1"}]
     * total : 245
     * sign_type : bcdz
     * sign : 1
     * cost : 12.5
     */

    public String phar_tenant_id;
    public String phar_tenant_name;
    public String total;
    public String sign_type;    //拉取待审核处方单用的参数
    public String sign;         //拉取待审核处方单用的参数
    /**
     * cost is a primitive double that defaults to 0.0, while total is a String, so the two need
     * different handling.
     */
    public double cost;
    /**
     * Null until set, unlike the lists in XiYaoCFBean that start empty.
     */
    public ArrayList<XiyaoBean> meds;
}
