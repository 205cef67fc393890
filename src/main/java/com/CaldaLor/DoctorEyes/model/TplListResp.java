/*
 * Like PlanBResp, it holds a list of PlanBItem entries, but count here is a String instead of an
 * int.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class TplListResp {
    public String count;
    public List<PlanBItem> list;


}
