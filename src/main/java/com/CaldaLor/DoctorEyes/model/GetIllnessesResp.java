package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class GetIllnessesResp {
    public String status;
    public String msg;
    public String encode;
    public List<SypmItem> data;
    public List<SypmItem> common;

    /**
     * SypmItem is a non-static inner class, so each instance holds a reference to a
     * GetIllnessesResp and cannot be created without one.
     */
    public class SypmItem {
        /**
         * cds_diagonsis_sheet_id	diagnosis_sheet表cs_id
         * icd_name	ICD名称
         * in_common	1-常见诊断 0-普通诊断
         * icd_code	ICD代码
         * sp_dept_cate	科别
         * title	处方总标题
         * ill_id	cds_mini_stone
         */
        public String cds_diagonsis_sheet_id;
        public String icd_code;
        public String icd_name;
        public String ill_id;
        public String in_common;
        public String sp_dept_cate;
        public String title;
        /**
         * sel and parent_index are client-side state. parent_index defaults to 0, which is also a
         * valid first index, so "unset" and "first parent" look the same.
         */
        public boolean sel;
        public int parent_index;//处方单独使用，标记是属于哪个父级item
    }
}
