/*
 * Holds check-in identifiers, contact name and phone, doctor and tenant ids, and a list of picture
 * strings.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 *
 * 诊疗接口实体类
 */
public class PlanCheckInDetail {

    public String check_in_id;
    public String time;
    public String sign;
    public String name;
    public String tel;


    public String doctor_id;
    public String id;


    public String p_tenant_id;
    public String p_tenant_name;


    public List<String> pic;
}
