/*
 * Collects attachments by kind, each kind in its own list: face and tongue photos, images,
 * prescription slips, video, audio, reports, illness photos, external tongue links and extension
 * entries. The constructor gives every list an empty ArrayList, so callers can add or iterate
 * without null checks unless a list is later replaced with null. tongue_check_status is not
 * initialised and starts as null.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FuJianInitBean implements Serializable {
    public List<FujianBean> face;// 面象照
    public List<FujianBean> tongue;// 舌象照
    public List<FujianBean> visiting_img;// 住院留影
    public List<FujianBean> cf_img;// 处方笺
    public List<FujianBean> video;// 视频
    public List<FujianBean> audio;// 语音
    public List<FujianBean> check_report;// 检查报告单
    public List<FujianBean> sicken;// 患病照片
    public List<FujianBean> h5_url;// 外部舌象地址
    public List<FujianBean> check_in_expand;//检查扩展字段

    public String tongue_check_status;//原始是否按钮（1显示）：0显示最近一条 1单条查看

    public FuJianInitBean() {
        face = new ArrayList<>();
        tongue = new ArrayList<>();
        visiting_img = new ArrayList<>();
        cf_img = new ArrayList<>();
        video = new ArrayList<>();
        audio = new ArrayList<>();
        check_report = new ArrayList<>();
        sicken = new ArrayList<>();
        h5_url = new ArrayList<>();
        check_in_expand = new ArrayList<>();
    }

    public static class FujianBean implements Serializable {
        public String name;
        public String attaches_id;
        public String content;
        public String type;
    }
}
