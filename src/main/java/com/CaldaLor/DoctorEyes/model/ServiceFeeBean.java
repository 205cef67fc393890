/*
 * Holds a total fee string and a list of entries, each pairing a zycfId with its own fee.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class ServiceFeeBean {

    public String   serviceAmount     ;      //服务费总和，单位：元

    public List<ServiceMXBean> serviceMx;


    public static class ServiceMXBean{

        //服务费对应处方单id
        public String   zycfId   ;

        //服务费，单位：元
        public String serviceShould  ;

    }


}
