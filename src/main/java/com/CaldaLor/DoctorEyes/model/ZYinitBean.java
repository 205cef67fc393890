/*
 * Holds a qty_usage string, an Integer qty and four lists of nested beans. The lists hold
 * parameter presets (zy_param), usage entries, special-usage name and value pairs, and frequency
 * entries. Every class here implements Serializable and exposes public fields. Each list stays
 * null until set, so callers must check before looping.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;
import java.util.List;

public class ZYinitBean implements Serializable {

    /**
     * qty_usage : 剂
     * zy_param : [{"usage":"he_tun","qty":1,"unit":"粒","frequency":"1101","update_time":null,"status":null,"id":"3bdbe2aa-6b07-muqn-yofh-81e453679c78fca","is_default":"0","tenant_id":null,"frequency_value":"2"}]
     * usage : [{"usage_name":"口服","usage_way":"he_tun"},{"usage_name":"膀胱灌注","usage_way":"bt_gz"},{"usage_name":"鼻腔吸入","usage_way":"bq_xr"},{"usage_name":"饭前口服","usage_way":"zh_kf_fq"}]
     * qty : 1
     *  special_usage : [{"dict_name":"煎法","dict_value":"0"},{"dict_name":"服药方法","dict_value":"0"},{"dict_name":"食后服","dict_value":"1"},{"dict_name":"用药部位","dict_value":"0"},{"dict_name":"加水量","dict_value":"0"},{"dict_name":"服用温度","dict_value":"1"}]
     * frequency : [{"frequency_value":"2","frequency":"1101"},{"frequency_value":"频率","frequency":"0101"},{"frequency_value":"1","frequency":"1W"},{"frequency_value":"2","frequency":"2W"},{"frequency_value":"3","frequency":"3W"},{"frequency_value":"4","frequency":"4W"},{"frequency_value":"5","frequency":"5W"},{"frequency_value":"6","frequency":"6W"},{"frequency_value":"1","frequency":"2D"},{"frequency_value":"2","frequency":"3D"},{"frequency_value":"3","frequency":"4D"},{"frequency_value":"4","frequency":"5D"},{"frequency_value":"5","frequency":"6D"},{"frequency_value":"6","frequency":"7D"},{"frequency_value":"7","frequency":"8D"},{"frequency_value":"8","frequency":"9D"}]
     */

    public String qty_usage;
    /**
     * Boxed Integer, so it can be null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    public Integer qty;
    public List<ZyParamBean> zy_param;
    public List<UsageBean> usage;
    public List<SpecialUsageBean> special_usage;
    public List<FrequencyBean> frequency;

    /**
     * Each preset keeps only usage, qty_usage, frequency and frequency_value. Its frequency and
     * frequency_value pair up the same way as in FrequencyBean.
     */
    public static class ZyParamBean implements Serializable{
        /**
         * usage : he_tun
         * qty : 1
         * unit : 粒
         * frequency : 1101
         * update_time : null
         * status : null
         * id : 3bdbe2aa-6b07-muqn-yofh-81e453679c78fca
         * is_default : 0
         * tenant_id : null
         * frequency_value : 2
         */

        public String usage;
        public String qty_usage;

        public String frequency;
        public String frequency_value;

    }

    /**
     * A name and value pair. dict_value is a String, so compare it as text, for example "0" or
     * "1".
     */
    public static class SpecialUsageBean implements Serializable{
        /**
         * dict_name : 煎法
         * dict_value : 0
         */

        public String dict_name;
        public String dict_value;
    }

    /**
     * Pairs a frequency code with its frequency_value, both Strings; nothing here checks or
     * converts either.
     */
    public static class FrequencyBean implements Serializable {
        /**
         * frequency_value : 2
         * frequency : 1101
         */

        public String frequency_value;
        public String frequency;
    }

    /**
     * Pairs a display name with a usage_way key. Finding one from the other means scanning the
     * usage list.
     */
    public static class UsageBean implements Serializable{
        /**
         * usage_name : 口服
         * usage_way : he_tun
         */

        public String usage_name;
        public String usage_way;
    }
}
