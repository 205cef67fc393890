/*
 * Holds two lists. The first, chao, has rows of drug name, quantity and unit. The second, xfxw,
 * has rows that link one id and name to a conflicting id and name, along with a kind. Every field
 * is private behind getters and setters that store and return references unchanged. A caller that
 * edits a list returned by a getter therefore edits the bean itself. ChaoBean.getStr builds a
 * display string that wraps the quantity in a font tag with a fixed color.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class WeiGuiTipBean {
    /**
     * id : 0be6a9b0-69a6-47ca-ae15-73e9eba088d9
     * med_name : 阿莫西林
     * qty : 60
     * unit : 片
     */

    private List<ChaoBean> chao;
    /**
     * conflict_his_help_zy_yd_id : 11031
     * his_help_zy_yd_id : 11094
     * kind : 1
     */

    private List<XfxwBean> xfxw;

    /**
     * Returns the stored list itself, or null if setXfxw has never been called.
     */
    public List<XfxwBean> getXfxw() {
        return xfxw;
    }

    public void setXfxw(List<XfxwBean> xfxw) {
        this.xfxw = xfxw;
    }

    public List<ChaoBean> getChao() {
        return chao;
    }

    /**
     * Keeps the caller's list reference; no copy is made.
     */
    public void setChao(List<ChaoBean> chao) {
        this.chao = chao;
    }

    /**
     * One row of drug name, quantity and unit, all strings with no parsing or range check.
     */
    public static class ChaoBean {
        private String id;
        private String med_name;
        private String qty;
        private String unit;

        /**
         * Joins med_name, the tagged qty and unit with no escaping or separators. For med_name
         * "A", qty "60" and unit "B" it returns A<font color="#ff5900">60</font>B. Any null field
         * shows up as the text null.
         */
        public String getStr() {
            return med_name + "<font color=\"#ff5900\">" + qty + "</font>" + unit;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMed_name() {
            return med_name;
        }

        public void setMed_name(String med_name) {
            this.med_name = med_name;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Each row pairs a his_help_zy_yd id and name with the conflict id and name it is linked to.
     * kind is kept as an unparsed string.
     */
    public static class XfxwBean {
        private String conflict_his_help_zy_yd_id;
        private String conflict_his_help_zy_yd_name;
        private String his_help_zy_yd_id;
        private String his_help_zy_yd_name;
        private String kind;

        public String getHis_help_zy_yd_name() {
            return his_help_zy_yd_name;
        }

        public void setHis_help_zy_yd_name(String his_help_zy_yd_name) {
            this.his_help_zy_yd_name = his_help_zy_yd_name;
        }

        public String getConflict_his_help_zy_yd_name() {
            return conflict_his_help_zy_yd_name;
        }

        public void setConflict_his_help_zy_yd_name(String conflict_his_help_zy_yd_name) {
            this.conflict_his_help_zy_yd_name = conflict_his_help_zy_yd_name;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getHis_help_zy_yd_id() {
            return his_help_zy_yd_id;
        }

        public void setHis_help_zy_yd_id(String his_help_zy_yd_id) {
            this.his_help_zy_yd_id = his_help_zy_yd_id;
        }

        public String getConflict_his_help_zy_yd_id() {
            return conflict_his_help_zy_yd_id;
        }

        public void setConflict_his_help_zy_yd_id(String conflict_his_help_zy_yd_id) {
            this.conflict_his_help_zy_yd_id = conflict_his_help_zy_yd_id;
        }
    }
}
