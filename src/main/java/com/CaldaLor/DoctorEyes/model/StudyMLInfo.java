package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class StudyMLInfo {

    public FirstPage first_page;//	FirstPage	M   首页信息
    public List<StudyMLItem> catalogs;//	Catalog	M   其它章节目录



    public static class FirstPage{
        /**
         * These field names keep their capitalised form, such as BiaoTi and NeiRong. Only
         * first_page carries NeiRong; catalog items have none.
         */
        public String BiaoTi;//	    标题
        public String TypeID;//	    二级目录TypeID
        public String ID;//	        三级目录ID
        public String guid;//  guid
        public String NeiRong;//	内容

    }

    public static class StudyMLItem{
        public String BiaoTi;//	标题
        public String ID;//2   二级目录ID
        public String guid;//   guid

    }


}
