/*
 * Holds one prescription: name, record id, pharmacy id and name, ill_id, a drug list and reject
 * records.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 西药处方
 */

public class XiYaoCFBean implements Serializable{

    public String cf_name;          //该处方的名称
    public String his_records_xycf_id = "";
    public String phar_tenant_id;   //选中的处方对应的药房id
    public String phar_tenant_name; //选中的处方对应的药房name
    public String ill_id;           //病程id, 用于西药添加
    /**
     * Both lists start empty, not null, so callers can add or loop without a null check unless
     * null is assigned later.
     */
    public ArrayList<XiyaoBean> xycf_mx = new ArrayList<>();      //处方药品列表
    public ArrayList<RejectRecords> xy_phar_reject_records = new ArrayList<>();//拒绝理由集合
}
