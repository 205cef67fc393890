package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 *
 *大小标题返回数据实体类
 */
public class SmsInfoBean {


    /**
     * show_type is a string. Compare it with "0", "1" or "2" to choose which of the two texts to
     * show.
     */
    public String show_type;//    显示类型 0: 只显示适应症 1：只显示用法用量 2：都显示
    public String adaptation_disease;//    适应症
    public String usage;//    用法用量
    public String chief_cure;//    功能主治
    public List<SpacListBean> spac_list;//    规格集合

    public static class SpacListBean {
        public String spac;//    spac
    }


}
