/*
 * Groups pharmacy offers into two lists, decoction and keli. Each offer carries tenant id and
 * name, fees, a double cost, sign data and its medicine items, and isSelect starts false.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

public class AllPharList {

    public List<PharBean> decoction;
    public List<PharBean> keli;

    public static class PharBean {
        public boolean isSelect = false;//是否选中

        public String phar_tenant_id;
        public String phar_tenant_name;
        public String mb_service_fee;
        public double cost;
        public String total;
        public String sign_type;
        public String sign;
        public ArrayList<MedicinalItem> meds;

    }
}
