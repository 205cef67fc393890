package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 * Names the fields that must be filled. The list is null until assigned.
 */
public class RequiredItemBean {

//    request_field	string[]	M	数组必传字段 例如：["prescription_description"] 表示已经填写字段传参：{ “prescription_description”:"测试请填写" 其它参数 }

    public List<String> request_field ;

}
