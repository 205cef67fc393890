package com.CaldaLor.DoctorEyes.model;

public class MedicinalForPlcItem {

    /**
     * "med_id": "",
     * "med_name": "麻杏石甘冲剂",
     * "capacity": "",
     * "packing_unit": "g",
     * "packing_spac": "12",
     * "unit": "盒",
     * "qty": 1,
     * "price": "4.20",
     * "kind": "西药",
     * "technology": "",
     * "equivalent": "",
     * "usage": "口服"
     */

    public String med_id;
    public String med_name;
    public String capacity;//装量
    public String packing_unit;
    public String packing_spac;
    public String unit;
    /**
     * qty is a String here even though the sample shows the number 1. price is a String too
     * ("4.20"), so parse both before arithmetic.
     */
    public String qty;
    public String price;
    public String kind;
    public String technology;
    public String equivalent;

    public String usage;
    /**
     * isRed and show_del are client-side primitive flags that start false.
     */
    public boolean isRed;
    public boolean show_del;
}
