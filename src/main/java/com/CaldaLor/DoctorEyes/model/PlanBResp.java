/*
 * Pairs an int count with a list of PlanBItem entries.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class PlanBResp  {

    public int count;
    public List<PlanBItem> list;
}
