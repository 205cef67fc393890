package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a CaseBean also serializes turn_over_list, so TurnOverList must stay Serializable.
 */
public class CaseBean implements Serializable {

    /**
     * chief : 主诉
     * present_illness : 现病史
     * personal_history : 无特殊嗜好
     * allergic_history : 无药物过敏史
     * initial_diag : 222
     * check_up : 222
     * family_history : 父母健在，无家族遗传病史
     * medical_history : 2323
     * diagnosis : 2323
     * therapy : 是
     * turn_over : 100%迁愈
     */

    public String chief;
    public String present_illness;
    public String personal_history;
    public String allergic_history;
    public String initial_diag;
    public String check_up;
    public String family_history;
    public String medical_history;
    public String diagnosis;
    public String therapy;
    public String turn_over;

    public String dialectical;
    public String tongue;
    public String pulse;

    /**
     * Each item carries its own sort value. turn_over above is a separate single String kept
     * alongside this list.
     */
    public List<TurnOverList> turn_over_list;

    public static class TurnOverList implements Serializable {

        /**
         * name : 连续40年凌晨才睡
         * value : 100%迁愈
         * sort : 0
         * is_send_msg : 0
         */

        //导诊数据提交的名称
        public String name;
        //导诊数据提交的值
        public String value;

        //终态对应的sort，用于列表排序
        public int sort;
        //是否给医生/用户发消息。0-否，1--是。默认0
        public int is_send_msg;


    }
}
