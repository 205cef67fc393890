package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class NewDrugReviewBean {

    /**
     * count is separate from list, and this class does not keep it equal to list.size().
     */
    public int count;
    public List<DrugReview> list;

    public static class DrugReview{

        public String id; //ID
        public String user_id ; //申请人ID
        public String his_sys_ypzd_id; //	药品ID
        public String photos;//	照片
        public String remark;//	说明
        public String confirm_time ;//确认时间
        public String order_number;//	订单号
        public String tenant_id;//		租户id
        public String create_time ;//		创建时间
        public String is_delete ;//		是否删除
        public String reason;//		备注信息
        /**
         * status is a string, so compare it as text with "0", "1" or "2".
         */
        public String status;//		2已审核 0待审核 1拒绝
    }


}
