/*
 * Holds two string lists: order statuses and refund application reasons.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class RefundInitBean {


    public List<String> order_status;
    public List<String> refund_apply_reason;


}
