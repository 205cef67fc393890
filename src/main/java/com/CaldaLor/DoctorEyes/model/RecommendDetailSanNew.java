/*
 * Holds one prescription record laid out like RecommendDetailRespSan, with four differences.
 * Western lines use XiyaoBean instead of a local type, and MedsBean gains isStock. The trade and
 * retail totals are dropped, and herbal cost, herbal total and a Res_xy_price breakdown are added.
 * The nested classes are separate types from the same-named ones in RecommendDetailRespSan, so
 * instances must be copied field by field to move between the two.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class RecommendDetailSanNew {

    //---------------------暂时--------------------///

    public String id;//	结方记录处方ID
    public String doc_info;//		处方医生
    public String phar_tenant_name;//		药房名称
    public String meds_str;//		药品信息
    public String med_img;//		药品图片
    public String med_num;//		药品数量
    public String phar_tenant_id;//		药房ID
    //---------------------------------------///


    //---结方---///
    public String ill_id;//	结方ID
    public String ill_title;
    public String globally_unique_identifier;
    public String is_pop;//	首次弹出

    //--面诊记录
    public List<String> main_performance ;//	主要表现
    public List<String> zy_qty ;//	中药
    public List<String> sports_health_care ;//	运动保健
    public List<String> recuperates;//	调养保健

    //--西药
    public String xy_usage;//	西药用法
    public String xy_frequency;//	西药服用频次
    public String xy_qty_usage;//	西药用法
    public String xy_take_meds_point;//	西药取药注意事项
    public String xy_qty;//	西药天数
    /**
     * The element type is XiyaoBean, not this file's MedsBean, so Western and herbal lines have
     * different shapes here.
     */
    public List<XiyaoBean> xy_mx;//		西药明细

    //---西药
    //--中药 组方
    public String zy_diag;//中药	诊断结论
    public String zy_advice;// 中药	处理意见
    public String frequency;//	服用频次
    public String take_meds_point;//	服用注意事项
    public String usage;//	服用方式
    public String qty_usage;
    public String qty;//	服用天数
    /**
     * An int that defaults to 0 when never set, while the other quantities are strings.
     */
    public int bag_qty;//	袋数
    public List<MedsBean> mx ;//	处方明细
    public String zy_treatment ;//	治则治法
    public String zy_working_process ;//	组方思路（药材）
    /**
     * These price figures are strings, so any sum or comparison needs parsing first.
     */
    public String zy_cost ;//	中药明细价格
    public String zy_total ;//	中药加服务费总价格
    public Res_xy_price res_xy_price ;//	西药、中成药价格


    //--中药
    //处方状态
    public String status;

    //-面象图片
    public String tongue_img;
    public String tongue_cut_img;
    public String tongue_back_img;
    public String tongue_back_cut_img;
    //推荐食疗
    public List<FoodsBean> foods;
    //推荐康复
    public DietRehabilitationBean diet_rehabilitation;
    //推荐运动保健
    public MassageHealthCareBean massage_health_care;
    //易感人群
    public String predisposition;

    //----------------------------------///

    public static class  Res_xy_price{

        /**
         * Cost and total for two medicine groups, kept as four separate strings with no derived
         * values.
         */
        public String zcy_cost;
        public String xy_cost;
        public String zcy_total;
        public String xy_total;
    }


    public static class MassageHealthCareBean {

        /**
         * ArrBean differs from TextBean only by its extra desc_two field.
         */
        public  List<TextBean> text;
        public  List<ArrBean> arr;

        public static class ArrBean{

            public String photo;
            public String desc;
            public String desc_two;
            public String message;
            public String bottom;


        }

        public static class TextBean{

            public String message;
            public String photo;
            public String desc;
            public String bottom;
        }

    }



    public static class DietRehabilitationBean{

        /**
         * Nested lists that group ItemsBean entries. Both levels are null until assigned.
         */
        public List<List<ItemsBean>> items;
        public String message;
    }

    public static class FoodsBean {
        public String message;
        public List<ItemsBean> items;
    }

    public static class ItemsBean{
        public String name;
        public String desc;
        public String photo;
    }




    //---西药 中药共用的---///
    public static class MedsBean{
        public String his_sys_ypzd_phar_id;
        public String his_sys_ypzd_base_id;
        public String his_help_zy_yd_id;
        public String id;//处方详情id
        public String med_name;
        public String unit;
        //两个price为了兼容共用
        public String trade_price;
        /**
         * Both trade_price and price exist here, and nothing keeps them in step.
         */
        public String price;
        /**
         * A stock marker that the RecommendDetailRespSan MedsBean does not have.
         */
        public String isStock;
        //单剂份量
        public String constituent_dosage;
        public String qty;
        public String special_usage;
        public String num_value;
        //0不存在药房，1存在药房
        //1：西药有实际质量规格，
        public String is_exist;


    }


}
