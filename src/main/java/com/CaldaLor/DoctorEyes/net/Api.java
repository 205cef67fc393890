/*
 * Declares the Retrofit service interface the app uses to reach its backend: each abstract method
 * maps to one HTTP endpoint, mostly POSTs under api_app/ with form-encoded fields, plus a few
 * JSON-body or GET calls. Retrofit generates the implementation at runtime. Each call returns a
 * cold RxJava Observable that sends the request when subscribed, sends it again on each new
 * subscription, and emits the body converted into the declared type, usually BaseResp around a
 * model or Object. No state lives here; callers pass doctor_id, tenant_id, check_in_id and similar
 * identifiers on every call. Several paths are declared twice with different parameter sets.
 */
package com.CaldaLor.DoctorEyes.net;

import com.CaldaLor.DoctorEyes.adapter.bean.SmartHelpSymp;
import com.CaldaLor.DoctorEyes.faceverify.GetFaceId;
import com.CaldaLor.DoctorEyes.model.AddrItem;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.ChatBean;
import com.CaldaLor.DoctorEyes.model.DoctorAdviceBean;
import com.CaldaLor.DoctorEyes.model.DoctorInfoBean;
import com.CaldaLor.DoctorEyes.model.DoctorResp;
import com.CaldaLor.DoctorEyes.model.DoctorSFItem;
import com.CaldaLor.DoctorEyes.model.DoctorTenantBean;
import com.CaldaLor.DoctorEyes.model.DzcfBean;
import com.CaldaLor.DoctorEyes.model.ExcessiveDrugResult;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.model.GetIllnessesResp;
import com.CaldaLor.DoctorEyes.model.HomePageIconBean;
import com.CaldaLor.DoctorEyes.model.IDCardParseBean;
import com.CaldaLor.DoctorEyes.model.IncomeItem;
import com.CaldaLor.DoctorEyes.model.LoginGetCodeResp;
import com.CaldaLor.DoctorEyes.model.MedicinalForPlcItem;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.model.MyEvaluationBean;
import com.CaldaLor.DoctorEyes.model.NewDrugReviewBean;
import com.CaldaLor.DoctorEyes.model.PatientItem;
import com.CaldaLor.DoctorEyes.model.PauseShenFangUsable;
import com.CaldaLor.DoctorEyes.model.PlanBResp;
import com.CaldaLor.DoctorEyes.model.PlanHistoryItem;
import com.CaldaLor.DoctorEyes.model.PresStatusBean;
import com.CaldaLor.DoctorEyes.model.QFdataBean;
import com.CaldaLor.DoctorEyes.model.RefundInitBean;
import com.CaldaLor.DoctorEyes.model.Ticket;
import com.CaldaLor.DoctorEyes.model.TplDetailForUpdateResp;
import com.CaldaLor.DoctorEyes.model.TplItem;
import com.CaldaLor.DoctorEyes.model.WeiGuiTipBean;
import com.CaldaLor.DoctorEyes.model.XiYaoPharBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描   述：接口统一管理
 */
public interface Api {

    //region 初始化、公共接口
    ////检查版本更新
    @FormUrlEncoded
    @POST("api_app/api_system/check_version")
    Observable<BaseResp<Object>> check_version(@Field("v_num") int v_num);

    @GET("api/oauth2/api_ticket")
    Observable<Ticket> get_nonce_ticket(@Query("app_id") String app_id, @Query("access_token") String access_token, @Query("type") String type, @Query("version") String version, @Query("user_id") String user_id);

    //获取省
    @POST("api_app/api_system/get_provinces")
    Observable<BaseResp<List<AddrItem>>> getProvinces();

    //获取市
    @FormUrlEncoded
    @POST("api_app/api_system/get_citys")
    Observable<BaseResp<List<AddrItem>>> getCitys(@Field("province_id") String province_id);

    //获取区县
    @FormUrlEncoded
    @POST("api_app/api_system/get_areas")
    Observable<BaseResp<List<AddrItem>>> getAreas(@Field("city_id") String city_id);

    //位置转换
    @FormUrlEncoded
    @POST("api_app/api_address/address_conver")
    Observable<BaseResp<Object>> address_conver(@Field("address") String address);

    //获取二维码
    @FormUrlEncoded
    @POST("api_app/api_mine/generate_internet_qrcode")
    Observable<BaseResp<Object>> getWXQrCode(@Field("tenant_id") String tenant_id, @Field("operator_id") String operator_id);

    //获取版本信息
    @FormUrlEncoded
    @POST("api_app/api_system/get_versions_lk")
    Observable<BaseResp<Object>> get_versions_lk(@Field("port") String port, @Field("doctor_id") String doctor_id, @Field("v_num") String v_num);

    //上传图片
    @FormUrlEncoded
    @POST("api_app/api_system/upload_img")
    Observable<BaseResp<Object>> uploadImg(@Field("image") String image, @Field("path") String path, @Field("type") String type);
    //endregion

    //region 登录注册
    ////获取短信验证码
    @FormUrlEncoded
    @POST("api_app/api_login/send_sms_code_sign")
    Observable<LoginGetCodeResp> getCode(@Field("tel") String tel, @Field("sign") String sign, @Field("nonce") String nonce, @Field("timestamp") String timestamp);

    ////医生登录
    @FormUrlEncoded
    @POST("api_app/api_login/doctor_login")
    Observable<BaseResp<Object>> doctor_login(@Field("client_model") String client_model, @Field("client_system_version") String client_system_version, @Field("tel") String tel, @Field("sms_code") String sms_code, @Field("password") String password, @Field("phone_id") String phone_id, @Field("from_app") String from_app, @Field("tx_token") String tx_token, @Field("ver") String ver, @Field("re_login") String re_login);

    ////医生登录
    @FormUrlEncoded
    @POST("api_app/api_login/login")
    Observable<BaseResp<Object>> login(@Field("client_model") String client_model, @Field("client_system_version") String client_system_version, @Field("tel") String tel, @Field("sms_code") String sms_code, @Field("password") String password, @Field("phone_id") String phone_id, @Field("from_app") String from_app, @Field("tx_token") String tx_token, @Field("ver") String ver);

    ////检查是否绑定医生
    @FormUrlEncoded
    @POST("api_app/api_login/check_is_bind")
    Observable<BaseResp<Object>> check_is_bind(@Field("phone_id") String phone_id);

    ////解绑医生
    @FormUrlEncoded
    @POST("api_app/api_login/del_bind")
    Observable<BaseResp<Object>> del_bind(@Field("phone_id") String phone_id);

    ////修改密码
    @FormUrlEncoded
    @POST("api_app/api_login/change_password")
    Observable<BaseResp<Object>> change_password(@Field("account") String account, @Field("password") String password, @Field("new_password") String new_password, @Field("client_model") String client_model, @Field("send_wss") String send_wss);

    ////修改密码
    @FormUrlEncoded
    @POST("api_app/api_login/pw_edit")
    Observable<BaseResp<Object>> pw_edit(@Field("operator_id") String operator_id, @Field("password") String password, @Field("new_password") String new_password);

    ////重新生成二维码
    @FormUrlEncoded
    @POST("api_app/api_login/re_create_qrcode_lk")
    Observable<BaseResp<Object>> re_create_qrcode(@Field("doctor_id") String doctor_id, @Field("tenant_id") String tenant_id);

    ////注销账号
    @FormUrlEncoded
    @POST("api_app/api_doctors/cancel_account")
    Observable<BaseResp> cancel_account(@Field("doctor_id") String doctor_id, @Field("operator_id") String operator_id);

    ////医生登录加载设置
    @FormUrlEncoded
    @POST("api_app/api_login/init_settings")
    Observable<BaseResp<Object>> init_settings(@Field("phone_id") String phone_id, @Field("from_client") String from_client);
    //endregion

    //region 今日接诊、视频、chat
    ////候诊列表
    @FormUrlEncoded
    @POST("api_app/api_check_in/check_in_list_init_lk")
    Observable<BaseResp<Object>> get_check_in_type(@Field("from") String from);

    ////医生工作台
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_check_in_list")
    Observable<BaseResp<PlanBResp>> getPlanBList(@Field("doctor_id") String doctor_id, @Field("status") String status, @Field("keywords") String keywords, @Field("date") String date, @Field("page") int page, @Field("limit") int limit);

    ////警戒值/视频分诊线显示
    @FormUrlEncoded
    @POST("api_app/api_doctors/check_number_info")
    Observable<BaseResp<Object>> get_jz_nums(@Field("doctor_id") String doctor_id);

    ////设置警戒值/视频分诊线
    @FormUrlEncoded
    @POST("api_app/api_doctors/save_check_number")
    Observable<BaseResp<Object>> set_jz_nums(@Field("doctor_id") String doctor_id, @Field("total_number") String total_number, @Field("video_number") String video_number, @Field("chat_number") String chat_number);

    ////设置接诊状态（关闭/开始接诊）
    @FormUrlEncoded
    @POST("api_app/api_doctors/save_check_status")
    Observable<BaseResp<Object>> set_jz_status(@Field("doctor_id") String doctor_id, @Field("check_status") String check_status);

    ////进入问诊
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/check_in_online_init_lk")
    Observable<BaseResp<Object>> check_in_online_init(@Field("check_in_id") String check_in_id);

    ////问诊初始化
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_check_in_initialize_lk")
    Observable<BaseResp<Object>> loadInitialize(@Field("tenant_id") String tenant_id, @Field("doctor_id") String doctor_id, @Field("check_in_id") String check_in_id);

    ////通知患者进房
    @FormUrlEncoded
    @POST("api_app/api_check_in/app_chat_join_room_lk")
    Observable<BaseResp<Object>> check_join_chat_room(@Field("check_in_id") String check_in_id);

    ////关闭聊天页
    @FormUrlEncoded
    @POST("api_app/api_check_in/close_chat_page")
    Observable<BaseResp<Object>> close_chat_page(@Field("check_in_id") String check_in_id);

    ////点击问诊
    @FormUrlEncoded
    @POST("api_app/api_check_in/app_do_fenzhen")
    Observable<BaseResp<Object>> do_fenzhen(@Field("id") String id);

    //获取提示语
    @POST("api_app/api_check_in/get_check_cue_word")
    Observable<BaseResp<String[]>> get_check_cue_word();

    //获取结束问诊话术
    @POST("api_app/api_chat/chat_tips_questions")
    Observable<BaseResp<Object>> chat_tips_questions();

    //获取敏感词
    @POST("api_app/api_chat/sensitive_word")
    Observable<BaseResp<Object>> get_sensitive_word();

    ////详情
    @FormUrlEncoded
    @POST("api_app/api_patient/get_case_info")
    Observable<BaseResp<Object>> load_check_in_detail(@Field("check_in_id") String check_in_id);

    //按台次进入会诊
    @FormUrlEncoded
    @POST("api_app/api_check_in/datas_set_by_check_in_id_lk")
    Observable<BaseResp<Object>> goto_check_in(@Field("check_in_id") String check_in_id);

    //点击im信息
    @FormUrlEncoded
    @POST("api_app/api_records_check/click_im_msg")
    Observable<BaseResp<Object>> click_im_msg(@Field("pres_id") String pres_id, @Field("pres_type_en") String pres_type_en, @Field("doctor_id") String doctor_id);

    //获取用户中文名
    @FormUrlEncoded
    @POST("api_app/api_check_in/app_get_chinese_name")
    Observable<BaseResp<Object>> get_chinese_name(@Field("check_in_id") String check_in_id, @Field("user_name[]") String[] user_name);

    //发送模板消息
    @FormUrlEncoded
    @POST("api_app/api_check_in/app_send_tmlp_msg_lk")
    Observable<BaseResp<Object>> send_tmlp_msg_lk(@Field("check_in_id") String check_in_id, @Field("customer_id") String customer_id, @Field("send_type") String send_type, @Field("content") String content);

    //视频准备
    @FormUrlEncoded
    @POST("api_app/api_video_room/be_ready")
    Observable<BaseResp<Object>> video_be_ready(@Field("room_type") String room_type, @Field("link_id") String link_id, @Field("join_role") String join_role, @Field("role_id") String role_id, @Field("cf_id") String cf_id, @Field("cf_type") String cf_type, @Field("is_second") String is_second);

    //保存截图
    @FormUrlEncoded
    @POST("api_app/api_records_check/save_snapshot")
    Observable<BaseResp<Object>> save_snapshot(@Field("room_id") String room_id, @Field("join_role") String join_role, @Field("snapshot_url") String snapshot_url);
    //endregion

    //region 资方检查
    ////获取审方列表
    @FormUrlEncoded
    @POST("api_app/api_records_check/doc_examine_pres_list_init")
    Observable<BaseResp<List<DoctorSFItem>>> getDocSFList(@Field("tenant_id") String tenant_id, @Field("doc_id") String doc_id, @Field("keywords") String keywords, @Field("date_range") String date_range, @Field("status") String status, @Field("page") int page, @Field("limit") int limit);

    ////医生审方
    @FormUrlEncoded
    @POST("api_app/api_records_check/doc_examine_pres_result_save")
    Observable<BaseResp<Object>> doctor_sf_presi(@Field("pres_id") String pres_id, @Field("tenant_id") String tenant_id, @Field("type") String type, @Field("result_number") int result_number, @Field("doc_id") String doc_id, @Field("diagnosis_agg") String diagnosis_agg, @Field("drug_mx_agg") String drug_mx_agg, @Field("reason") String reason, @Field("doctor_advice_json") String doctor_advice_json, @Field("advice_customize") String advice_customize, @Field("qty") String qty, @Field("usage") String usage, @Field("frequency") String frequency, @Field("qty_usage") String qty_usage);

    //审方 审方完整的结果
    @FormUrlEncoded
    @POST("api_app/api_records_check/doc_examine_pres_detail")
    Observable<BaseResp<Object>> get_docsf_detail(@Field("check_in_id") String check_in_id);

    //读取快速签名配置(诊疗单据等)
    @FormUrlEncoded
    @POST("api_app/api_records_check/quick_sign_config")
    Observable<BaseResp<List<QFdataBean>>> get_quick_sign_config(@Field("cf_id") String cf_id, @Field("cf_type") String cf_type, @Field("doctor_id") String doctor_id);

    //医生拒绝
    @FormUrlEncoded
    @POST("api_app/api_records_check/doctor_refuse_lk")
    Observable<BaseResp<Object>> doctor_refuse_lk(@Field("reason") String reason, @Field("cf_id") String cf_id);

    ////获取审方状态列表
    @FormUrlEncoded
    @POST("api_app/api_records_check/examine_pres_status_list")
    Observable<BaseResp<List<PresStatusBean>>> examine_pres_status_list(@Field("doc_id") String doc_id);

    //获取处方详情
    @FormUrlEncoded
    @POST("api_app/api_case/get_pres_info")
    Observable<BaseResp<Object>> get_pres_info(@Field("pres_id") String pres_id, @Field("pres_type") String pres_type, @Field("is_again_order") String is_again_order);

    //药师审方
    @FormUrlEncoded
    @POST("api_app/api_records_check/phar_exmaine_pres_save_second")
    Observable<BaseResp<Object>> yaoshi_sf_presi(@Field("pres_id") String pres_id, @Field("type") String type, @Field("doc_id") String doc_id, @Field("result_number") int result_number, @Field("reason") String reason, @Field("btn_word") String btn_word, @Field("action_settings") String action_settings, @Field("tenant_id") String tenant_id);

    //审核记录详情初始化
    @FormUrlEncoded
    @POST("api_app/api_records_check/check_records_info_init_lk")
    Observable<Object> check_records_info_init_lk(@Field("check_in_id") String check_in_id, @Field("his_records_id") String his_records_id, @Field("med_type") String med_type, @Field("tenant_id") String tenant_id, @Field("doctor_id") String doctor_id, @Field("cf_id") String cf_id);

    //审核记录列表
    @FormUrlEncoded
    @POST("api_app/api_records_check/check_records_list_lk")
    Observable<BaseResp<Object>> check_records_list_lk(@Field("tenant_id") String tenant_id, @Field("doctor_id") String doctor_id, @Field("med_type") String med_type, @Field("date") String date, @Field("keywords") String keywords, @Field("status") String status, @Field("order") String order, @Field("page") int page, @Field("limit") int limit);

    //保存审核记录
    @FormUrlEncoded
    @POST("api_app/api_records_check/check_records_save_lk")
    Observable<BaseResp<Object>> check_records_save_lk(@Field("doctor_id_lk") String doctor_id_lk, @Field("tenant_id") String tenant_id, @Field("his_records_id") String his_records_id, @Field("check_in_id") String check_in_id, @Field("status") String status, @Field("med_type") String med_type, @Field("reson") String reson, @Field("cf_id") String cf_id);

    //医生申请药品错误
    @FormUrlEncoded
    @POST("api_app/api_records_check/doc_apply_med_error")
    Observable<BaseResp<Object>> doc_apply_med_error(@Field("cf_id") String cf_id, @Field("cf_type") String cf_type, @Field("doctor_id") String doctor_id, @Field("med_info") String med_info);

    //修改中药处方剂数
    @FormUrlEncoded
    @POST("api_app/api_records_check/edit_zycf_sum_qty")
    Observable<BaseResp<Object>> edit_zycf_sum_qty(@Field("cf_id") String cf_id, @Field("edit_qty") String edit_qty);

    //获取开方医生信息
    @FormUrlEncoded
    @POST("api_app/api_records_check/cp_doctor_info_init_lk")
    Observable<BaseResp<Object>> get_doctor_info(@Field("check_in_id") String check_in_id);
    //endregion

    //region 配药处方
    ////拍照处方列表
    @FormUrlEncoded
    @POST("api_app/api_check_in/photograph_prescription_list")
    Observable<BaseResp<List<PlanHistoryItem>>> getPlanHistoryList(@Field("doctor_id") String doctor_id, @Field("page") int page, @Field("limit") int limit);

    ////拍照处方详情
    @FormUrlEncoded
    @POST("api_app/api_check_in/photograph_prescription_info")
    Observable<BaseResp<Object>> get_photograph_prescription_info(@Field("id") String id);

    ////保存拍照处方
    @FormUrlEncoded
    @POST("api_app/api_check_in/save_photograph_prescription")
    Observable<BaseResp> savePhotograph(@Field("doctor_id") String doctor_id, @Field("doctor_phone") String doctor_phone, @Field("sign") String sign, @Field("p_tenant_id") String p_tenant_id, @Field("pic") String pic);

    //获取配药诊断信息
    @FormUrlEncoded
    @POST("api_app/api_system/get_diagnosis")
    Observable<BaseResp<Object>> get_diagnosis(@Field("check_in_id") String check_in_id, @Field("p_tenant_id") String p_tenant_id, @Field("py") String py, @Field("page") int page, @Field("limit") int limit);

    //诊断列表
    @FormUrlEncoded
    @POST("api_app/api_his_sys/get_zd_list")
    Observable<BaseResp<Object>> get_zd_list(@Field("doctor_id") String doctor_id, @Field("py") String py, @Field("page") int page, @Field("limit") int limit);

    //中医诊断列表
    @FormUrlEncoded
    @POST("api_app/api_his_sys/get_tcm_list")
    Observable<BaseResp<Object>> get_zd_zy_list(@Field("doctor_id") String doctor_id, @Field("py") String py, @Field("page") int page, @Field("limit") int limit);

    //根据药剂名获取对应元素(中药选择)
    @FormUrlEncoded
    @POST("api_app/api_system/zy_py_meds_list")
    Observable<BaseResp<List<MedicinalItem>>> getMedByPy(@Field("tenant_id") String tenant_id, @Field("phar_tenant_id") String phar_tenant_id, @Field("py") String py, @Field("sign") String sign, @Field("p_tenant_id") String p_tenant_id);

    ////提交电子处方
    @Headers({ "Content-Type: application/json"})
    @POST("api_app/api_his_check_in/oper_record")
    Observable<BaseResp<Object>> submit_dzcf(@Body DzcfBean bean);

    ////提交电子处方
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/oper_record")
    Observable<BaseResp<Object>> submit_dzcf_app(@Field("operator_id") String operator_id, @Field("tenant_id") String tenant_id, @Field("z_tenant_id") String z_tenant_id, @Field("doctor_id") String doctor_id, @Field("mobile_phone") String mobile_phone, @Field("cp_type") String cp_type, @Field("type") String type, @Field("tenant_auditor_type") String tenant_auditor_type, @Field("record") String record, @Field("customer") String customer, @Field("person") String person, @Field("total_money") String total_money, @Field("drug") String drug, @Field("zy_drug") String zy_drug, @Field("yc_cf_img") String yc_cf_img, @Field("yc_check_img") String yc_check_img, @Field("write_diagnosis") String write_diagnosis, @Field("answer") String answer);

    ////校验中药处方味数
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/check_cf_sub_num")
    Observable<BaseResp<Object>> check_cf_sub_num(@Field("zy_drug") String zy_drug);

    ////获取处方pdf
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/get_cf_pdf")
    Observable<BaseResp<Object>> get_cf_pdf(@Field("check_in_id") String check_in_id);

    ////获取处方图片
    @FormUrlEncoded
    @POST("api_app/api_system/get_cf_img")
    Observable<BaseResp<Object>> get_cf_img(@Field("check_in_id") String check_in_id, @Field("cf_id") String cf_id, @Field("is_download") String is_download);

    ////初始化处方地址
    @FormUrlEncoded
    @POST("api_app/api_system/init_cf_url")
    Observable<BaseResp<Object>> init_cf_url(@Field("check_in_id") String check_in_id, @Field("is_download") boolean is_download);

    ////加载患者
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/load_patient")
    Observable<BaseResp<Object>> load_patient(@Field("tenant_id") String tenant_id, @Field("tel") String tel);

    /**
     * Posts sixteen String fields to save_zycf, in parameter order, starting with check_in_id and
     * ending with sign. The same path is declared again as save_zycf_new, which sends these
     * sixteen fields plus xy_meds. Any argument passed as null is left out of the body instead of
     * being sent as an empty value. That includes meds and advice, whose content is whatever
     * string the caller built; nothing in this declaration checks its format.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/save_zycf")
    Observable<BaseResp<Object>> save_zycf(@Field("check_in_id") String check_in_id, @Field("qty") String qty, @Field("usage") String usage, @Field("frequency") String frequency, @Field("take_meds_point") String take_meds_point, @Field("qty_usage") String qty_usage, @Field("phar_tenant_id") String phar_tenant_id, @Field("militer") String militer, @Field("dialectical") String dialectical, @Field("therapy") String therapy, @Field("need_decoction") String need_decoction, @Field("bag_qty") String bag_qty, @Field("post_type") String post_type, @Field("meds") String meds, @Field("advice") String advice, @Field("sign") String sign);

    //保存中西药处方
    @FormUrlEncoded
    @POST("api_app/api_check_in/save_zycf_xycf")
    Observable<BaseResp<Object>> save_zycf_xycf(@Field("temporary_save") String temporary_save, @Field("doctor_discount") String doctor_discount, @Field("check_in_id") String check_in_id, @Field("advice") String advice, @Field("remark") String remark, @Field("dialectical") String dialectical, @Field("therapy") String therapy, @Field("zy_is_delete") String zy_is_delete, @Field("xy_is_delete") String xy_is_delete, @Field("zycf") String zycf, @Field("xycf") String xycf, @Field("service") String service, @Field("practice_tenant_id") String practice_tenant_id, @Field("none_cf_reson") String none_cf_reson, @Field("treat_list") String treat_list);

    ////删除处方
    @FormUrlEncoded
    @POST("api_app/api_records_check/edit_pres_status")
    Observable<BaseResp<Object>> del_dzcf(@Field("pres_id") String pres_id, @Field("type") String type);

    /**
     * Sends only check_in_id. If that argument is null, Retrofit skips the field and the POST
     * still goes out with an empty form body. The reply is BaseResp<Object>, so the caller reads
     * the data part in whatever untyped structure the configured converter produces.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/add_video_file")
    Observable<BaseResp<Object>> add_video_file(@Field("check_in_id") String check_in_id);

    //获取处方线价值和仓库库存
    @FormUrlEncoded
    @POST("api_app/api_settle/get_meds_price_info_lk")
    Observable<BaseResp<Object>> get_meds_price_info(@Field("xycf") String xycf, @Field("type") String type);

    //获取处方线价值和仓库库存
    @FormUrlEncoded
    @POST("api_app/api_settle/get_all_meds_price_lk")
    Observable<BaseResp<Object>> get_all_meds_price_lk(@Field("zycf") String zycf, @Field("xycf") String xycf, @Field("tenant_id") String tenant_id);
    //获取所有西药详情
    @FormUrlEncoded
    @POST("api_app/api_check_in/all_xy_phar_meds_info")
    Observable<BaseResp<List<XiYaoPharBean>>> all_xy_phar_meds_info(@Field("tenant_id") String tenant_id, @Field("meds") String meds, @Field("ill_id") String ill_id, @Field("p_tenant_id") String p_tenant_id);

    //获取所有西药仓库
    @FormUrlEncoded
    @POST("api_app/api_his_sys/get_xy_phar_tenant_list")
    Observable<BaseResp<List<XiYaoPharBean>>> get_xy_phar_tenant_list(@Field("tenant_id") String tenant_id, @Field("meds") String meds, @Field("ill_id") String ill_id);

    //获取西药模板详情
    @FormUrlEncoded
    @POST("api_app/api_check_in/check_in_xy_mb")
    Observable<BaseResp<Object>> getXYmbInfo(@Field("check_in_id") String check_in_id, @Field("mb_id") String mb_id, @Field("phar_tenant_id") String phar_tenant_id);

    //获取西药模板列表
    @FormUrlEncoded
    @POST("api_app/api_his_sys/get_xy_tpl_list")
    Observable<BaseResp<Object>> getXYmbList(@Field("doctor_id") String doctor_id, @Field("tenant_id") String tenant_id, @Field("keywords") String keywords, @Field("page") int page, @Field("limit") int limit);

    //获取模板列表
    @FormUrlEncoded
    @POST("api_app/api_his_sys/get_tpl_list")
    Observable<BaseResp<Object>> get_tpl_list(@Field("doctor_id") String doctor_id);

    //获取就诊信息
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_check_in_info_lk")
    Observable<BaseResp<Object>> get_check_in_info_lk(@Field("person_id") String person_id, @Field("check_in_id") String check_in_id, @Field("customer_id") String customer_id, @Field("ill_id") String ill_id);

    //获取所有中药仓库
    @FormUrlEncoded
    @POST("api_app/api_check_in/all_phar_meds_info_lk")
    Observable<BaseResp<Object>> get_all_phartent(@Field("check_in_id") String check_in_id, @Field("doctor_id") String doctor_id, @Field("tenant_id") String tenant_id, @Field("zy_mb_id") String zy_mb_id, @Field("meds") String meds, @Field("ill_id") String ill_id, @Field("qty") String qty, @Field("globally_unique_identifier") String globally_unique_identifier, @Field("p_tenant_id") String p_tenant_id);

    //西药违规校验
    @FormUrlEncoded
    @POST("api_app/api_check_in/check_med_fwc")
    Observable<BaseResp<WeiGuiTipBean>> check_med_fwc(@Field("check_arr") String check_arr);

    //收费项目列表
    @FormUrlEncoded
    @POST("api_app/api_check_in/py_charge_items_list")
    Observable<BaseResp<Object>> get_sfxm_list(@Field("check_in_id") String check_in_id, @Field("tenant_id") String tenant_id, @Field("py") String py);

    //查看费用信息
    @FormUrlEncoded
    @POST("api_app/api_settle/look_check_cost_info_lk")
    Observable<BaseResp<Object>> look_check_cost_info(@Field("check_in_id") String check_in_id, @Field("type") String type);

    @POST("api_app/api_meds/xy_edit_init_lk")
    Observable<BaseResp<Object>> xy_edit_init();

    /**
     * Searches by the py text within tenant_id and under_tenant_id. The search_list variant below
     * hits a different path and scopes by phar_tenant_id and p_tenant_id instead of
     * under_tenant_id. Fields are encoded in parameter order, and a null scope id is omitted, not
     * sent as blank.
     */
    @FormUrlEncoded
    @POST("api_app/api_meds/xy_py_meds_list")
    Observable<BaseResp<Object>> xy_py_meds_list(@Field("tenant_id") String tenant_id, @Field("py") String py, @Field("under_tenant_id") String under_tenant_id);

    /**
     * Takes four String fields: tenant_id, py, phar_tenant_id and p_tenant_id. Compared with
     * xy_py_meds_list it drops under_tenant_id and adds the two pharmacy/parent tenant ids. Like
     * its neighbour it returns untyped BaseResp<Object>, so the result rows are not checked
     * against a model class.
     */
    @FormUrlEncoded
    @POST("api_app/api_meds/xy_py_meds_search_list")
    Observable<BaseResp<Object>> xy_py_meds_search_list(@Field("tenant_id") String tenant_id, @Field("py") String py, @Field("phar_tenant_id") String phar_tenant_id, @Field("p_tenant_id") String p_tenant_id);

    @POST("api_app/api_his_check_in/app_zy_init_param")
    Observable<BaseResp<Object>> zy_init_param();


    /**
     * Identifies the refund by order_number. get_refund_reason further down reads refund
     * information by check_in_id instead, so a caller that needs both calls must hold both
     * identifiers. apply_reason and apply_describe are separate fields, and either is omitted from
     * the body when null.
     */
    @FormUrlEncoded
    @POST("api_app/api_settle/refund_apply_lk")
    Observable<BaseResp<Object>> refund_apply(@Field("order_number") String order_number, @Field("apply_reason") String apply_reason, @Field("apply_describe") String apply_describe);
    //endregion

    //region我的中心
    ////获取我的评价
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_doc_evaluate")
    Observable<BaseResp<List<MyEvaluationBean>>> get_doc_evaluate(@Field("doctor_id") String doctor_id);

    ////获取医生信息
    @FormUrlEncoded
    @POST("api_app/api_doctors/doctor_info")
    Observable<BaseResp<DoctorResp>> getDoctorInfo(@Field("doctor_id") String doctor_id);

    ////医生认证信息
    @FormUrlEncoded
    @POST("api_app/api_doctors/attestation_doctors")
    Observable<BaseResp<Object>> get_attestation_doctors(@Field("doctors_id") String doctors_id);

    ////获取banner
    @FormUrlEncoded
    @POST("api_app/api_his_sys/get_banner")
    Observable<BaseResp<Object>> get_banner(@Field("doctor_id") String doctor_id);

    ////重置医生appqrcode
    @FormUrlEncoded
    @POST("api_app/api_doctors/return_qrcode_lk")
    Observable<BaseResp<Object>> getDoctorQrCode(@Field("doctor_id") String doctor_id, @Field("tenant_id") String tenant_id, @Field("reset") String reset);

    //获取中心个人信息
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_center_tenant")
    Observable<BaseResp<Object>> get_center_tenant(@Field("sign") String sign, @Field("tenant_id") String tenant_id, @Field("operator_id") String operator_id);

    //获取套餐包
    @FormUrlEncoded
    @POST("api_app/api_doctors/doc_setting_package_spac_info")
    Observable<BaseResp<Object>> doc_setting_package_spac_info(@Field("operator_id") String operator_id);

    //设置套餐包
    @FormUrlEncoded
    @POST("api_app/api_doctors/doc_setting_package_spac_update")
    Observable<BaseResp<Object>> doc_setting_package_spac_update(@Field("package_spac_num") String package_spac_num, @Field("operator_id") String operator_id);

    ////标记已读
    @FormUrlEncoded
    @POST("api_app/api_doctor_message/mark_message_as_read")
    Observable<BaseResp<Object>> mark_pt_msg_as_read(@Field("details_id") String details_id);

    //随访信息列表
    @FormUrlEncoded
    @POST("api_app/api_doctor_message/get_message_notice_detail_arr")
    Observable<BaseResp<Object>> get_pt_notice_lists(@Field("doctor_id") String doctor_id);

    //随访每条详情
    @FormUrlEncoded
    @POST("api_app/api_doctor_message/get_doctor_message_notice_info")
    Observable<BaseResp<Object>> get_pt_notice_info(@Field("details_id") String details_id);

    //获取医生列表
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_doctor_list")
    Observable<BaseResp<Object>> get_doctor_list(@Field("tenant_id") String tenant_id);

    //    视频问诊设置
    @FormUrlEncoded
    @POST("api_app/api_check_in/save_doctor_records_setting_lk")
    Observable<BaseResp<Object>> save_checkset(@Field("doctor_id") String doctor_id, @Field("is_xy") String is_xy, @Field("is_zy") String is_zy, @Field("xy_checked_names") String xy_checked_names, @Field("zy_checked_names") String zy_checked_names);

    /**
     * page and limit are Strings here, unlike the int paging used by most list calls. The text is
     * passed through as given, and a null page or limit removes that field entirely. An int
     * parameter is always sent, for example page=0 when left at its default. A call such as ("",
     * "1", "20") sends keywords, page=1 and limit=20.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/fj_list")
    Observable<BaseResp<Object>> get_fj_list(@Field("keywords") String keywords, @Field("page") String page, @Field("limit") String limit);

    /**
     * Detail lookup keyed by one id field. Like the list call above it returns BaseResp<Object>,
     * so no model class validates the shape of the detail payload; the caller must read it field
     * by field.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/fj_details")
    Observable<BaseResp<Object>> get_fj_details(@Field("id") String id);

    /**
     * Sends keywords alone, with no page or limit fields, so the size of the result is decided
     * entirely by the server. The result is untyped BaseResp<Object>.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/main_search")
    Observable<BaseResp<Object>> get_study_main_list(@Field("keywords") String keywords);

    /**
     * Same request shape as get_fj_list: keywords plus String page and limit, any of which drops
     * out when null. It posts to the zcy_list path under api_knowledge.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/zcy_list")
    Observable<BaseResp<Object>> get_zcy_list(@Field("keywords") String keywords, @Field("page") String page, @Field("limit") String limit);

    /**
     * Single-id detail request for the zcy section, posting to zcy_details. It mirrors
     * get_fj_details, returning untyped data that the caller must interpret.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/zcy_details")
    Observable<BaseResp<Object>> get_zcy_details(@Field("id") String id);

    /**
     * Paged keyword search with String page and limit, posted to zydc_list. A null keywords
     * argument sends only the paging fields.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/zydc_list")
    Observable<BaseResp<Object>> get_zydc_list(@Field("keywords") String keywords, @Field("page") String page, @Field("limit") String limit);

    /**
     * Although the method is named get_zydc_menu, it posts id to the zydc_details path. Chapter
     * content comes from a separate call that takes catalog_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/zydc_details")
    Observable<BaseResp<Object>> get_zydc_menu(@Field("id") String id);

    /**
     * Keyed by catalog_id rather than id, unlike the other detail calls in this group. The caller
     * therefore needs an identifier taken from a catalog entry, not the item id used by
     * get_zydc_menu.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/zydc_details_chapter")
    Observable<BaseResp<Object>> get_zydc_details_chapter(@Field("catalog_id") String catalog_id);
    //endregion

    //region 医生钱包
    ////获取账户信息
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_finance_lk")
    Observable<BaseResp<Object>> get_finance_lk(@Field("doctor_id") String doctor_id);


    ////收入明细
    @FormUrlEncoded
    @POST("api_app/api_doctors/income_details")
    Observable<BaseResp<List<IncomeItem>>> get_income_details(@Field("doctor_id") String doctor_id, @Field("month") String month, @Field("page") int page, @Field("limit") int limit);

    /**
     * Despite the income-style method name, it posts to api_settle/refund_list_lk rather than
     * income_details. It still declares List<IncomeItem>, so that model must fit both endpoints'
     * rows. It adds an is_share String between month and the int paging fields, and page and limit
     * are always sent; for example page=2, limit=10 requests the second block of ten.
     */
    @FormUrlEncoded
    @POST("api_app/api_settle/refund_list_lk")
    Observable<BaseResp<List<IncomeItem>>> get_income_details_new(@Field("doctor_id") String doctor_id, @Field("month") String month, @Field("is_share") String is_share, @Field("page") int page, @Field("limit") int limit);

    /**
     * A no-argument POST with an empty body, and one of the few calls here whose data is typed, as
     * RefundInitBean. Fields the server leaves out of the JSON come through as defaults in that
     * bean.
     */
    @POST("api_app/api_settle/refund_list_init")
    Observable<BaseResp<RefundInitBean>> refund_list_init();

    //查询订单支付状态
    @FormUrlEncoded
    @POST("api_app/api_pay/check_order_status")
    Observable<BaseResp<Object>> doc_pay_status(@Field("order_id") String order_id);

    /**
     * Sends med_name and spac as two form fields. When either is null only the other is sent, so
     * the server receives a narrower lookup instead of an error on the client side.
     */
    @FormUrlEncoded
    @POST("api_app/api_case/med_instruction")
    Observable<BaseResp<Object>> get_yp_sms(@Field("med_name") String med_name,@Field("spac")String spac);
    //endregion

    //region 工作站
    ////销方列表
    @FormUrlEncoded
    @POST("api_app/api_records_check/doc_workstation_list")
    Observable<BaseResp<List<DoctorSFItem>>> getDocWZList(@Field("doc_id") String doc_id, @Field("keyword") String keyword, @Field("start_date") String start_date, @Field("end_date") String end_date, @Field("status") String status, @Field("a") String a, @Field("page") int page, @Field("limit") int limit);

    ////初始化坐诊诊所
    @FormUrlEncoded
    @POST("api_app/api_doctors/init_doctor_practice_clinic_list")
    Observable<BaseResp<DoctorTenantBean>> init_doctor_practice_clinic_list(@Field("doctor_id") String doctor_id);

    ////中医医生列表
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_zy_doctor_list")
    Observable<BaseResp<List<DoctorInfoBean>>> get_zy_doctor_list(@Field("under_tenant_id") String under_tenant_id, @Field("page") int page, @Field("limit") int limit);

    ////问诊医生列表
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_doctor_list_second")
    Observable<BaseResp<List<DoctorInfoBean>>> get_wzdoctor_list(@Field("p_tenant_id") String p_tenant_id, @Field("tenant_id") String tenant_id, @Field("page") int page, @Field("limit") int limit);

    /**
     * Note the parameter order: limit comes before page, the reverse of most paged calls here.
     * get_chufang_list(t, u, s, e, n, st, 20, 1) sends limit=20&page=1 and asks for the first page
     * of twenty. Swapping the last two arguments would send limit=1&page=20 instead.
     */
    @FormUrlEncoded
    @POST("api_app/api_case/get_check_list")
    Observable<BaseResp<Object>> get_chufang_list(@Field("tenant_id") String tenant_id, @Field("under_tenant_id") String under_tenant_id, @Field("start_time") String start_time, @Field("end_time") String end_time, @Field("name") String name, @Field("status") String status, @Field("limit") int limit, @Field("page") int page);

    /**
     * Needs both check_in_id and xycf_id. If xycf_id is null, only check_in_id reaches the server,
     * and what the server does with the missing field is not visible here.
     */
    @FormUrlEncoded
    @POST("api_app/api_case/get_check_info")
    Observable<BaseResp<Object>> get_chufang_info(@Field("check_in_id") String check_in_id, @Field("xycf_id") String xycf_id);

    /**
     * Posts pres_id, pres_type and doc_id to api_case/do_void_pres. The earlier del_dzcf call uses
     * a different path, api_records_check/edit_pres_status, and takes pres_id plus a type field
     * instead.
     */
    @FormUrlEncoded
    @POST("api_app/api_case/do_void_pres")
    Observable<BaseResp<Object>> do_void_pres(@Field("pres_id") String pres_id, @Field("pres_type") String pres_type, @Field("doc_id") String doc_id);//作废处方

    /**
     * Keyed only by doctor_id and posted to the this_week variant of the date/time-range endpoint.
     * week_advance_init below uses the general path and adds where_page.
     */
    @FormUrlEncoded
    @POST("api_app/api_scheduling/get_this_week_date_with_time_range")
    Observable<BaseResp<Object>> get_this_week_advance(@Field("doctor_id") String doctor_id);

    /**
     * Posts doctor_id and where_page to get_date_with_time_range. Because where_page is a String,
     * a null value omits it, and the request then matches what a doctor_id-only call would send to
     * this path.
     */
    @FormUrlEncoded
    @POST("api_app/api_scheduling/get_date_with_time_range")
    Observable<BaseResp<Object>> week_advance_init(@Field("doctor_id") String doctor_id, @Field("where_page") String where_page);

    /**
     * advance_record is sent as one String field. Any list or structure must already be serialised
     * by the caller, because this declaration performs no conversion beyond form-encoding the
     * text.
     */
    @FormUrlEncoded
    @POST("api_app/api_scheduling/next_week_advance_save_second")
    Observable<BaseResp<Object>> next_week_advance_save(@Field("doctor_id") String doctor_id, @Field("advance_record") String advance_record);

    /**
     * internet_sch_record_id_list is a single String field. Retrofit sends it as one value, unlike
     * the String[] parameters named with [] elsewhere, which it expands into one repeated field
     * per element. Any list of ids must therefore already be joined or encoded by the caller.
     */
    @FormUrlEncoded
    @POST("api_app/api_scheduling/batch_transfer_doc_list")
    Observable<BaseResp<Object>> get_hb_docs(@Field("internet_sch_record_id_list") String internet_sch_record_id_list);
    //endregion

    //region 排班登班
    @FormUrlEncoded
    @POST("api_app/api_scheduling/batch_transfer_doc_save")
    Observable<BaseResp<Object>> save_hb(@Field("internet_sch_record_id_list") String internet_sch_record_id_list, @Field("doctor_id") String doctor_id, @Field("transfer_doctor_id") String transfer_doctor_id);

    /**
     * Accepts a transfer by a single record id. hb_refuse takes the same field but posts to
     * batch_transfer_doc_refuse, so the same identifier drives both outcomes.
     */
    @FormUrlEncoded
    @POST("api_app/api_scheduling/batch_transfer_doc_accept")
    Observable<BaseResp<Object>> hb_accept(@Field("doctor_sch_apply_transfer_records_id") String doctor_sch_apply_transfer_records_id);

    /**
     * Counterpart of hb_accept with the identical field name and type. Only the path differs, so
     * passing the id to the wrong method sends the opposite decision.
     */
    @FormUrlEncoded
    @POST("api_app/api_scheduling/batch_transfer_doc_refuse")
    Observable<BaseResp<Object>> hb_refuse(@Field("doctor_sch_apply_transfer_records_id") String doctor_sch_apply_transfer_records_id);

    /**
     * Returns typed data as PauseShenFangUsable from api_doctors/get_current_sch, given only
     * doctor_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_current_sch")
    Observable<BaseResp<PauseShenFangUsable>> get_current_sch(@Field("doctor_id") String doctor_id);


    ////医生上下班卡
    @FormUrlEncoded
    @POST("api_app/api_scheduling/doctor_online_check_in_again")
    Observable<BaseResp<Object>> dk_jxsb(@Field("doctor_id") String doctor_id, @Field("sch_records_id") String sch_records_id, @Field("abnormal_type") String abnormal_type, @Field("check_province") String check_province, @Field("check_city") String check_city, @Field("check_area") String check_area);

    ////医生请假卡
    @FormUrlEncoded
    @POST("api_app/api_scheduling/doctor_leave_work")
    Observable<BaseResp<Object>> dk_qj(@Field("doctor_id") String doctor_id, @Field("log_id") String log_id);

    ////获取医生打卡
    @FormUrlEncoded
    @POST("api_app/api_doctors/timeing_clock_in")
    Observable<BaseResp<Object>> doClockIn(@Field("doctor_id") String doctor_id);

    /**
     * Posts doctor_id to get_clock_in_state and returns untyped data. doClockIn just above posts
     * the same single field to timeing_clock_in.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_clock_in_state")
    Observable<BaseResp<Object>> get_clock_in_state(@Field("doctor_id") String doctor_id);

    /**
     * Sends six String fields. The location is split into check_province, check_city and
     * check_area, the same three names dk_jxsb uses. clock_img and is_gfzy_clock are the last two,
     * and each is dropped when null.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/clock_success_lk")
    Observable<BaseResp<Object>> doc_clock(@Field("log_id") String log_id, @Field("check_province") String check_province, @Field("check_city") String check_city, @Field("check_area") String check_area, @Field("clock_img") String clock_img, @Field("is_gfzy_clock") String is_gfzy_clock);

    /**
     * Status lookup by log_id, the same identifier doc_clock sends. Each subscription to the
     * returned Observable issues a fresh POST, so polling means re-subscribing or using a repeat
     * operator.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_clock_status_lk")
    Observable<BaseResp<Object>> doc_clock_status(@Field("log_id") String log_id);

    /**
     * Single doctor_id field posted to doctor_app_review_time; the result comes back as untyped
     * BaseResp<Object>.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/doctor_app_review_time")
    Observable<BaseResp<Object>> get_sf_review_time(@Field("doctor_id") String doctor_id);
    //endregion

    //region 个人设置
    ////医生图片初始化
    @FormUrlEncoded
    @POST("api_app/api_doctors/doc_img_initialize")
    Observable<BaseResp<Object>> get_doc_img_initialize(@Field("doctor_id") String doctor_id);

    ////保存医生信息
    @FormUrlEncoded
    @POST("api_app/api_mine/save_doctor")
    Observable<BaseResp<Object>> save_doctor(@Field("operator_id") String operator_id, @Field("name") String name, @Field("tel") String tel, @Field("sex") String sex, @Field("age") String age, @Field("birthday") String birthday, @Field("introduce") String introduce, @Field("expert_in") String expert_in, @Field("head_img") String head_img, @Field("id_card") String id_card, @Field("live_address") String live_address, @Field("face_recognition_photos") String face_recognition_photos);

    ////个性化建议
    @FormUrlEncoded
    @POST("api_app/api_tenants/get_personal_advice")
    Observable<BaseResp<List<DoctorAdviceBean>>> get_personal_advice(@Field("operator_id") String operator_id);

    ////默认个性化建议
    @FormUrlEncoded
    @POST("api_app/api_tenants/set_default_personal_advice")
    Observable<BaseResp<Object>> set_default_advice(@Field("operator_id") String operator_id, @Field("advice_default") String advice_default);

    ////编辑个性化建议
    @FormUrlEncoded
    @POST("api_app/api_tenants/edit_personal_advice")
    Observable<BaseResp> edit_personal_advice(@Field("operator_id") String operator_id, @Field("setting_value") String setting_value);

    ////机构设置初始化
    @FormUrlEncoded
    @POST("api_app/api_tenants/init_tenant_settings")
    Observable<BaseResp<Object>> init_tenant_settings(@Field("tenant_id") String tenant_id);

    ////问诊方式设置初始化
    @FormUrlEncoded
    @POST("api_app/api_system/init_tenant_settings")
    Observable<BaseResp<Object>> init_wzfs(@Field("under_tenant_id") String under_tenant_id);

    ////保存机构设置项
    @FormUrlEncoded
    @POST("api_app/api_tenants/save_tenant_setting_info")
    Observable<BaseResp<Object>> save_tenant_setting_info(@Field("tenant_id") String tenant_id, @Field("field_key") String field_key, @Field("field_value") String field_value);

    ////获取医生手写签信息
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_doc_digital_sign")
    Observable<BaseResp> get_doc_digital_sign(@Field("doctor_id") String doctor_id);

    ////获取医生签名
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_doc_sign_zjy")
    Observable<BaseResp<Object>> get_doc_sign(@Field("doctor_id") String doctor_id);

    ////按姓名获取医生信息
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_doc_info")
    Observable<BaseResp<Object>> get_doc_info(@Field("doc_name") String doc_name);

    ////修改医生手写签信息
    @FormUrlEncoded
    @POST("api_app/api_doctors/update_doc_digital_sign")
    Observable<BaseResp<Object>> update_doc_digital_sign(@Field("doctor_id") String doctor_id, @Field("digital_sign") String digital_sign);

    ////上传医生手写签
    @FormUrlEncoded
    @POST("api_app/api_mine/dy_upload_digital_sign")
    Observable<BaseResp<Object>> dy_upload_digital_sign(@Field("doctor_id") String doctor_id, @Field("digital_sign") String digital_sign);

    ////暂时休息
    @FormUrlEncoded
    @POST("api_app/api_doctors/temp_rest")
    Observable<BaseResp> temp_rest(@Field("doctor_id") String doctor_id);
    //endregion

    //region 聊天
    ////获取token和uid
    @FormUrlEncoded
    @POST("api_app/api_wss/token")
    Observable<BaseResp<Object>> get_token_wm(@Field("client_id") String client_id, @Field("uid") String uid, @Field("user_type") String user_type, @Field("terminal") String terminal);

    ////获取聊天uid
    @FormUrlEncoded
    @POST("api_app/chat_pro/api_chat/chat_init_for_doctor")
    Observable<BaseResp<Object>> get_im_uid(@Field("check_in_id") String check_in_id);

    ////聊天消息列表
    @FormUrlEncoded
    @POST("api_app/api_chat/im_message_list")
    Observable<BaseResp<List<ChatBean>>> im_message_list(@Field("check_in_id") String check_in_id, @Field("page") String page, @Field("limit") String limit);

    ////聊天历史记录
    @FormUrlEncoded
    @POST("api_app/Api_chat/im_message_per_page")
    Observable<BaseResp<Object>> get_im_history(@Field("doctor_id") String doctor_id, @Field("customer_id") String customer_id, @Field("per_page") int per_page, @Field("page") int page);

    ////获取医生加密sign
    @FormUrlEncoded
    @POST("api_app/chat_pro/api_chat/get_doctor_sign")
    Observable<BaseResp<Object>> get_im_sign(@Field("doctor_id") String doctor_id);
    //endregion

    //region 认证
    ////获取access_token
    @POST("api_app/api_system/get_access_token")
    Observable<BaseResp<Object>> get_access_token();

    ////人脸验证
    @Headers({ "Content-Type: application/json"})
    @POST("api/server/getfaceid")
    Observable<GetFaceId.GetFaceIdResponse> get_faceid(@Body GetFaceId.GetFaceIdParam faceParam);
    //endregion

    //region 舌诊
    ////获取舌诊access_token
    @POST("api_screen/Api_tongue/get_access/")
    Observable<BaseResp<Object>> get_access_tongue();

    ////舌诊任务
    @FormUrlEncoded
    @POST("api_screen/Api_tongue/taskSimple/")
    Observable<BaseResp<Object>> taskSimple_tongue(@Field("outId") String outId, @Field("age") String age, @Field("sex") String sex, @Field("access_token") String access_token);

    ////上传舌象图片
    @FormUrlEncoded
    @POST("api_app/Api_tongue/index/")
    Observable<BaseResp<Object>> up_img_tongue(@Field("images") String images, @Field("backImages") String backImages, @Field("access_token") String access_token, @Field("is_default_pass") String is_default_pass);

    /**
     * The path is sent exactly as written, with the capitalised Api_tongue_check segment and the
     * trailing slash, the same prefix tongue_info uses. It sends outId in camel case, while
     * prejudge_result sends out_id, so the two families of calls expect different field names.
     */
    @FormUrlEncoded
    @POST("api_app/Api_tongue_check/index/")
    Observable<BaseResp<Object>> up_img_tongue_check(@Field("outId") String outId);

    ////舌诊结果
    @FormUrlEncoded
    @POST("api_app/Api_tongue_check/tongue_info/")
    Observable<BaseResp<Object>> tongue_info(@Field("outId") String outId);

    ////舌象图片预判
    @FormUrlEncoded
    @POST("api_app/api_tongue/tongue_img_prejudge")
    Observable<BaseResp<Object>> tongue_img_prejudge(@Field("top_img") String top_img, @Field("bottom_img") String bottom_img, @Field("age") String age, @Field("age_unit") String age_unit, @Field("sex") String sex);

    ////预判结果
    @FormUrlEncoded
    @POST("api_app/api_tongue/prejudge_result")
    Observable<BaseResp<Object>> prejudge_result(@Field("out_id") String out_id);
    //endregion

    //region 医生身份、日志
    ////医生切换身份
    @FormUrlEncoded
    @POST("api_app/api_mine/update_doc_type")
    Observable<BaseResp<Object>> update_doc_type(@Field("doctor_id") String doctor_id, @Field("doc_type") String doc_type);

    ////上传日志
    @FormUrlEncoded
    @POST("api_app/api_system/upload_apptxt_log_lk")
    Observable<BaseResp<Object>> upload_apptxt_log_lk(@Field("file_url") String file_url, @Field("date") String date, @Field("operator_id") String operator_id);

    ////上传文件
    @FormUrlEncoded
    @POST("api_app/api_system/upload_txt_lk")
    Observable<BaseResp<Object>> upload_txt_lk(@Field("file") String file);
    //endregion

    //region 资方审方
    ////设置收货地址
    @FormUrlEncoded
    @POST("api_app/api_check_in/set_address_id")
    Observable<BaseResp<Object>> doc_pay(@Field("check_in_id") String check_in_id, @Field("address_id") String address_id);

    /**
     * Sends the same person_id, check_in_id and customer_id trio as get_check_in_info_lk but
     * without ill_id, and posts to a separate doctor_check_info path.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_doctor_check_info_lk")
    Observable<BaseResp<Object>> get_doctor_check_info_lk(@Field("person_id") String person_id, @Field("check_in_id") String check_in_id, @Field("customer_id") String customer_id);

    /**
     * Shares the api_pay/nat_order path with getPayQrCode_new and sends only amount and
     * check_in_id. amount is a String, so its decimal format is whatever text the caller supplies.
     */
    @FormUrlEncoded
    @POST("api_app/api_pay/nat_order")
    Observable<BaseResp<Object>> getPayQrCode(@Field("amount") String amount, @Field("check_in_id") String check_in_id);

    /**
     * Posts to the same nat_order path as getPayQrCode. Because null fields are omitted and order
     * is preserved, getPayQrCode_new("10", id, null, null, null, null) sends exactly
     * amount=10&check_in_id=id, the same body as getPayQrCode("10", id).
     */
    @FormUrlEncoded
    @POST("api_app/api_pay/nat_order")
    Observable<BaseResp<Object>> getPayQrCode_new(@Field("amount")String amount, @Field("check_in_id") String check_in_id, @Field("amount_discount")String amount_discount, @Field("order_number")String order_number, @Field("address_id")String address_id, @Field("tenant_id")String tenant_id);

    /**
     * Sends seven String fields, with actual_money and amount_discount as caller-formatted text.
     * order_audit_type is last, and a null for any field simply leaves it out of the settlement
     * request.
     */
    @FormUrlEncoded
    @POST("api_app/api_settle/settle_action")
    Observable<BaseResp<Object>> settle_action(@Field("check_in_id") String check_in_id, @Field("operator_id") String operator_id, @Field("actual_money") String actual_money, @Field("amount_discount") String amount_discount, @Field("tenant_id") String tenant_id, @Field("address_id") String address_id, @Field("order_audit_type") String order_audit_type);

    /**
     * Reads one setting by field_key for a tenant and also sends doctor_id. The write side,
     * save_tenant_setting_info, posts tenant_id, field_key and field_value without doctor_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_tenants/init_tenant_setting_info")
    Observable<BaseResp<Object>> init_tenant_setting_info(@Field("tenant_id") String tenant_id, @Field("field_key") String field_key, @Field("doctor_id") String doctor_id);

    /**
     * Carries two visit identifiers, check_in_id and main_check_in_id, along with doc_id. Callers
     * must not swap the two check-in ids, since both are plain Strings and the compiler cannot
     * tell them apart.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/doc_call_case")
    Observable<BaseResp<Object>> doc_call_case(@Field("doc_id") String doc_id, @Field("check_in_id") String check_in_id, @Field("main_check_in_id") String main_check_in_id);

    /**
     * mail_info is a single String field, so any structured address must already be serialised by
     * the caller. mobile_phone and mail_info are sent alongside check_in_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_perfect_info")
    Observable<BaseResp<Object>> patient_perfect_info(@Field("check_in_id") String check_in_id, @Field("mobile_phone") String mobile_phone, @Field("mail_info") String mail_info);

    /**
     * Sits under api_pay rather than api_patient, unlike the neighbouring perfect_info calls. It
     * adds operate_pay_kind and tenant_id to check_in_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_pay/patient_perfect_info_qrcode")
    Observable<BaseResp<Object>> patient_perfect_info_qrcode(@Field("check_in_id") String check_in_id, @Field("operate_pay_kind") String operate_pay_kind, @Field("tenant_id") String tenant_id);

    /**
     * Single check_in_id status lookup. Since each subscription re-posts, repeated checks need a
     * fresh subscribe each time.
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_perfect_info_status")
    Observable<BaseResp<Object>> patient_perfect_info_status(@Field("check_in_id") String check_in_id);

    /**
     * Posts check_in_id and a String amount to api_pay/pay_online. The amount format is whatever
     * the caller passes in.
     */
    @FormUrlEncoded
    @POST("api_app/api_pay/pay_online")
    Observable<BaseResp<Object>> pay_online(@Field("check_in_id") String check_in_id, @Field("amount") String amount);
    //endregion

    @FormUrlEncoded
    @POST("api_app/api_his_check_in/under_settle_action_lk")
    Observable<BaseResp<Object>> under_settle_action(@Field("p_tenant_id") String p_tenant_id, @Field("operator_id") String operator_id, @Field("tenant_id") String tenant_id, @Field("doctor_id") String doctor_id, @Field("mobile_phone") String mobile_phone, @Field("id_card") String id_card, @Field("person_name") String person_name, @Field("person_sex") String person_sex, @Field("person_age") String person_age, @Field("initial_diag") String initial_diag, @Field("person_id") String person_id, @Field("yc_cf_img[]") String[] yc_cf_img, @Field("yc_check_img[]") String[] yc_check_img, @Field("live_province_id") String live_province_id, @Field("live_province") String live_province, @Field("live_city_id") String live_city_id, @Field("live_city") String live_city, @Field("live_area_id") String live_area_id, @Field("live_area") String live_area, @Field("live_address") String live_address);

    /**
     * Status lookup keyed by check_in_id. The other video-room calls below are keyed by room_id
     * instead.
     */
    @FormUrlEncoded
    @POST("api_app/api_video_room/check_video_status")
    Observable<BaseResp<Object>> check_video_status(@Field("check_in_id") String check_in_id);

    /**
     * Takes the room_id, join_role, role_id trio that cancel_ready and is_allow_join_room also
     * use. video_be_ready takes link_id and room_type rather than room_id, so the room id has to
     * come from a response before this call.
     */
    @FormUrlEncoded
    @POST("api_app/api_video_room/end_video")
    Observable<BaseResp<Object>> end_video(@Field("room_id") String room_id, @Field("join_role") String join_role, @Field("role_id") String role_id);

    /**
     * Same three fields as end_video, posted to cancel_ready. The methods differ only by path, so
     * choosing the wrong one sends the other action.
     */
    @FormUrlEncoded
    @POST("api_app/api_video_room/cancel_ready")
    Observable<BaseResp<Object>> cancel_ready(@Field("room_id") String room_id, @Field("join_role") String join_role, @Field("role_id") String role_id);

    /**
     * Takes only check_in_id and posts to api_chat/over_inquiry, with untyped data in the reply.
     */
    @FormUrlEncoded
    @POST("api_app/api_chat/over_inquiry")
    Observable<BaseResp<Object>> over_inquiry(@Field("check_in_id") String check_in_id);

    /**
     * Same single check_in_id shape as over_inquiry, posted to to_patient_begin.
     */
    @FormUrlEncoded
    @POST("api_app/api_chat/to_patient_begin")
    Observable<BaseResp<Object>> to_patient_begin(@Field("check_in_id") String check_in_id);

    /**
     * Sends the same zy_drug field name as check_cf_sub_num but to check_cf_qty. Its reply is
     * typed as List<ExcessiveDrugResult>, so the caller receives model objects rather than raw
     * data.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/check_cf_qty")
    Observable<BaseResp<List<ExcessiveDrugResult>>> check_cf_qty(@Field("zy_drug") String zy_drug);

    /**
     * Posts check_in_id to api_his_check_in/send_message_to_app_doctor_lk, with untyped data in
     * the response.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/send_message_to_app_doctor_lk")
    Observable<BaseResp<Object>> send_message_to_app_doctor_lk(@Field("check_in_id") String check_in_id);

    /**
     * Despite the name, it posts to refund_apply_info_lk and is keyed by check_in_id. refund_apply
     * above uses order_number instead.
     */
    @FormUrlEncoded
    @POST("api_app/api_settle/refund_apply_info_lk")
    Observable<BaseResp<Object>> get_refund_reason(@Field("check_in_id") String check_in_id);

    /**
     * Sends check_in_id and ill_id to look_check_cost_amount_lk. A null ill_id leaves only
     * check_in_id in the body.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/look_check_cost_amount_lk")
    Observable<BaseResp<Object>> check_chengben(@Field("check_in_id") String check_in_id,@Field("ill_id") String ill_id);

    /**
     * zycf and service use the same field names that save_zycf_xycf sends, so the same
     * caller-serialised strings can feed both calls. They are posted together with check_in_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_processing_fee")
    Observable<BaseResp<Object>> get_JGFee(@Field("check_in_id") String check_in_id,
                                           @Field("zycf") String zycf,
                                           @Field("service") String service);

    /**
     * no_revise is a String flag sent next to check_in_id. When it is null it is omitted, not sent
     * as false.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_medical_record")
    Observable<BaseResp<Object>> get_medical_record(@Field("check_in_id") String check_in_id, @Field("no_revise") String no_revise);

    /**
     * Searches by person_name and tel within tenant_id, using String paging. Passing null for
     * either search term removes that filter field from the request.
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/vague_search_person")
    Observable<BaseResp<Object>> vague_search_person(@Field("tenant_id") String tenant_id, @Field("person_name") String person_name, @Field("tel") String tel, @Field("page") String page, @Field("limit") String limit);

    /**
     * check_id_card is sent as a String field with tenant_id, person_id and doctor_id. It is
     * dropped when null.
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_info_lk")
    Observable<BaseResp<Object>> load_patient_info(@Field("tenant_id") String tenant_id, @Field("person_id") String person_id, @Field("doctor_id") String doctor_id, @Field("check_id_card") String check_id_card);

    /**
     * Overloads the five-argument getMedByPy. Java chooses by argument count: getMedByPy(t, "abc")
     * posts to api_his_sys/zy_py_meds_list_base and yields MedicinalForPlcItem. The five-argument
     * form posts to api_system/zy_py_meds_list and yields MedicinalItem.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/zy_py_meds_list_base")
    Observable<BaseResp<List<MedicinalForPlcItem>>> getMedByPy(@Field("tenant_id") String tenant_id, @Field("py") String py);

    /**
     * Sends thirteen String fields, from tenant_id through details. mb_symps, advice and details
     * are single strings whose structure the caller must build, and any null field is left out of
     * the saved request.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/save_his_sys_zycf")
    Observable<BaseResp<Object>> save_his_sys_zycf(@Field("tenant_id") String tenant_id, @Field("doctor_id") String doctor_id, @Field("mb_name") String mb_name, @Field("mb_symps") String mb_symps, @Field("usage") String usage, @Field("frequency") String frequency, @Field("frequency_value") String frequency_value, @Field("qty_usage") String qty_usage, @Field("mb_id") String mb_id, @Field("type") String type, @Field("source") String source, @Field("advice") String advice, @Field("details") String details);

    /**
     * Overloads getTplDetail. The two-argument form posts doctor_id and zycf_mb_id to
     * query_his_sys_zycf and returns TplDetailForUpdateResp. The three-argument form posts to
     * check_in_mb and returns List<MedicinalItem>.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/query_his_sys_zycf")
    Observable<BaseResp<TplDetailForUpdateResp>> getTplDetail(@Field("doctor_id") String doctor_id, @Field("zycf_mb_id") String zycf_mb_id);

    /**
     * Posts to the same get_tpl_list path as get_tpl_list, which sends only doctor_id and returns
     * untyped data. This form adds tenant_id, int paging and keywords, and types each row as
     * TplItem, the same item type getJDTplList uses.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/get_tpl_list")
    Observable<BaseResp<List<TplItem>>> getTplList(@Field("doctor_id") String doctor_id, @Field("tenant_id") String tenant_id, @Field("page") int page, @Field("limit") int limit, @Field("keywords") String keywords);

    /**
     * Single tenant_id field; the label library comes back as untyped data.
     */
    @FormUrlEncoded
    @POST("api_app/api_tenants/person_label_library_init")
    Observable<BaseResp<Object>> flag_init(@Field("tenant_id") String tenant_id);

    @FormUrlEncoded
    @POST("api_app/api_patient/person_label_details_save")
    Observable<BaseResp<Object>> flag_save(@Field("person_id") String person_id, @Field("tenant_id") String tenant_id, @Field("content_json") String content_json);

    /**
     * Sends phar_tenant_id and operator_id to the tenant package endpoint.
     * doc_setting_package_spac_info posts only operator_id to a different path.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_center_tenant_package_spac")
    Observable<BaseResp<Object>>  get_center_tenant_package_spac(@Field("phar_tenant_id") String phar_tenant_id,@Field("operator_id") String operator_id);

    /**
     * The amount is a String field sent with doctor_id to api_settle/cf_fee_recharge. Its reply is
     * untyped, so any order number must be read from the data part by the caller.
     */
    @FormUrlEncoded
    @POST("api_app/api_settle/cf_fee_recharge")
    Observable<BaseResp<Object>>  doc_pay_cffee(@Field("doctor_id") String doctor_id, @Field("amount") String amount);

    /**
     * Looks up by the single wechat_order_no field. Each subscription issues a new POST, so
     * checking again means subscribing again.
     */
    @FormUrlEncoded
    @POST("api_app/api_settle/check_cf_fee_recharge")
    Observable<BaseResp<Object>>  doc_pay_result(@Field("wechat_order_no") String wechat_order_no);

    /**
     * Returns typed List<HomePageIconBean> for doc_id. Note that the field is doc_id here, not
     * doctor_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_mine/doc_index_function_icon")
    Observable<BaseResp<List<HomePageIconBean>>>  doc_index_function_icon(@Field("doc_id") String doc_id);

    //提交医生资质证件
    @FormUrlEncoded
    @POST("api_app/api_mine/doctor_sub_cert")
    Observable<BaseResp>  savePhotograph(@Field("doctor_id") String doctor_id,
                                         @Field("doc_cert_img_pos") String doc_cert_img_pos,
                                         @Field("doc_cert_img_back") String doc_cert_img_back,
                                         @Field("doc_prac_img_1") String doc_prac_img_1,
                                         @Field("doc_prac_img_2") String doc_prac_img_2,
                                         @Field("doc_pro_img_1") String doc_pro_img_1,
                                         @Field("id_card_img_pos") String id_card_img_pos,
                                         @Field("id_card_img_back") String id_card_img_back,
                                         @Field("digital_sign") String digital_sign,
                                         @Field("phar_cert_img_1") String cert_img_1,
                                         @Field("phar_cert_img_2") String cert_img_2);

    //身份证解析
    @FormUrlEncoded
    @POST("api_app/api_system/idcard_parsing")
    Observable<BaseResp<IDCardParseBean>>  idcard_parsing(@Field("idcard") String idcard);

    /**
     * Posts check_in_id and tenant_id to record_word_item_data, with untyped data in the reply.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/record_word_item_data")
    Observable<BaseResp<Object>>  record_word_item_data(@Field("check_in_id") String check_in_id,
                                                        @Field("tenant_id") String tenant_id);

    /**
     * Sends six String fields, including med_mx_arr as a single pre-serialised string. The result
     * is typed as List<MedicinalItem>, the same item type as getMedByPy's five-argument form.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/call_pres")
    Observable<BaseResp<List< MedicinalItem >>> call_pres(@Field("tenant_id") String tenant_id,
                                                          @Field("phar_tenant_id") String phar_tenant_id,
                                                          @Field("med_mx_arr") String med_mx_arr,
                                                          @Field("technology") String technology,
                                                          @Field("pre_qty") String pre_qty,
                                                          @Field("p_tenant_id") String p_tenant_id);

    //是否允许进入房间
    @FormUrlEncoded
    @POST("api_app/api_video_room/is_allow_join_room")
    Observable<BaseResp<Object>> is_allow_join_room(@Field("room_id") String room_id,
                                                    @Field("join_role") String join_role,
                                                    @Field("role_id") String role_id);

    //region 病历
    ////历史患者信息
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_list_lk")
    Observable<BaseResp<List<PatientItem>>> getPatientList(@Field("doctor_id") String doctor_id, @Field("keywords") String keywords, @Field("page") int page, @Field("limit") int limit);

    //新增患者初始化
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_add_init")
    Observable<BaseResp<Object>> patient_add_init(@Field("doctor_id") String doctor_id, @Field("tenant_id") String tenant_id);

    //新增患者
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_add_lk")
    Observable<BaseResp<Object>> add_patient(@Field("person_id") String person_id, @Field("tenant_id") String tenant_id,
                                             @Field("doctor_id") String doctor_id, @Field("mobile_phone") String mobile_phone,
                                             @Field("real_name") String real_name, @Field("sex") String sex,
                                             @Field("birthday") String birthday, @Field("head_image") String head_image,
                                             @Field("live_province_id") String live_province_id, @Field("live_city_id") String live_city_id,
                                             @Field("live_area_id") String live_area_id, @Field("live_address") String live_address,
                                             @Field("id_card") String id_card, @Field("height") String height,
                                             @Field("weight") String weight, @Field("nation") String nation,
                                             @Field("id_card_type") String id_card_type, @Field("blood_type") String blood_type,
                                             @Field("married") String married, @Field("profession") String profession,
                                             @Field("emergency_contact_number") String emergency_contact_number,
                                             @Field("emergency_contact_name") String emergency_contact_name);

    //通过id查看信息
    @FormUrlEncoded
    @POST("api_app/api_address/patient_address_edit_lk")
    Observable<BaseResp<Object>> getAddrById(@Field("address_id") String address_id);

    //患者地址列表
    @FormUrlEncoded
    @POST("api_app/api_address/patient_address_list_lk")
    Observable<BaseResp<Object>> get_patient_address_list_lk(@Field("customer_id") String customer_id);

    //保存患者地址
    @FormUrlEncoded
    @POST("api_app/api_address/patient_address_save_lk")
    Observable<BaseResp<Object>> patient_address_save_lk(@Field("receiver") String receiver, @Field("mobile_phone") String mobile_phone, @Field("province_id") String province_id, @Field("city_id") String city_id, @Field("area_id") String area_id, @Field("addressinfo") String addressinfo, @Field("customer_id") String customer_id, @Field("label") String label, @Field("is_default") String is_default, @Field("address_id") String address_id);

    //设置默认地址
    @FormUrlEncoded
    @POST("api_app/api_address/patient_address_set_default_lk")
    Observable<BaseResp<Object>> patient_address_set_default_lk(@Field("address_id") String address_id);

    //修改病人信息
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_field_update_lk")
    Observable<BaseResp<Object>> updatePatient(@Field("field_str") String field_str, @Field("field_content") String field_content, @Field("person_id") String person_id);

    //保存病历
    @FormUrlEncoded
    @POST("api_app/api_check_in/save_medical_record")
    Observable<BaseResp<Object>> save_medical_record(@Field("source") String source,
                                                     @Field("real_name") String real_name,
                                                     @Field("mobile_phone") String mobile_phone,
                                                     @Field("birthday") String birthday,
                                                     @Field("tenant_id") String tenant_id,
                                                     @Field("doctor_id") String doctor_id,
                                                     @Field("sex") String sex,
                                                     @Field("check_in_id") String check_in_id,
                                                     @Field("customer_id") String customer_id,
                                                     @Field("person_id") String person_id,
                                                     @Field("chief") String chief,
                                                     @Field("present_illness") String present_illness,
                                                     @Field("check_up") String check_up,
                                                     @Field("tongue") String tongue,
                                                     @Field("pulse") String pulse,
                                                     @Field("diagnosis") String diagnosis,
                                                     @Field("medical_history") String medical_history,
                                                     @Field("tongue_img[]") String[] tongue_img,
                                                     @Field("face_img[]") String[] face_img,
                                                     @Field("age") String age,
                                                     @Field("ill_id") String ill_id,
                                                     @Field("chief_symps[]") String[] chief_symps,
                                                     @Field("present_illness_symps[]") String[] present_illness_symps,
                                                     @Field("check_up_symps[]") String[] check_up_symps,
                                                     @Field("tongue_symps[]") String[] tongue_symps,
                                                     @Field("pulse_symps[]") String[] pulse_symps,
                                                     @Field("age_unit") String age_unit,
                                                     @Field("allergic_history") String allergic_history,
                                                     @Field("his_pre_diag_id") String his_pre_diag_id,
                                                     @Field("recommend_pres_show_all") String recommend_pres_show_all,
                                                     @Field("out_id") String out_id,
                                                     @Field("attaches_id_agg") String attaches_id_agg,
                                                     @Field("personal_history") String personal_history,
                                                     @Field("family_history") String family_history,
                                                     @Field("initial_diag") String initial_diag,
                                                     @Field("turn_over") String turn_over,
                                                     @Field("current_symps") String current_symps,
                                                     @Field("assist_check") String assist_check,
                                                     @Field("marital_history") String marital_history,
                                                     @Field("menstrual_history") String menstrual_history,
                                                     @Field("tcm_diagnosis") String tcm_diagnosis,
                                                     @Field("curative") String curative,
                                                     @Field("description1") String description1,
                                                     @Field("description2") String description2,
                                                     @Field("description3") String description3,
                                                     @Field("description4") String description4,
                                                     @Field("description5") String description5);

    //完善病历
    @FormUrlEncoded
    @POST("api_app/api_check_in/record_edit_perfect")
    Observable<BaseResp<Object>> record_edit_perfect(@Field("check_in_id") String check_in_id, @Field("record_info") String record_info, @Field("attaches_id_agg") String attaches_id_agg);

    //附件初始化
    @FormUrlEncoded
    @POST("api_app/api_check_in/init_all_enclosure")
    Observable<BaseResp<FuJianInitBean>> init_all_enclosure(@Field("check_in_id") String check_in_id);

    //保存附件
    @FormUrlEncoded
    @POST("api_app/api_check_in/insert_all_enclosure")
    Observable<BaseResp<Object>> insert_all_enclosure(@Field("attaches") String attaches, @Field("check_in_id") String check_in_id);

    /**
     * Status by check_in_id; the result is untyped, so the caller interprets the returned status
     * values itself.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/check_in_status")
    Observable<BaseResp<Object>> check_in_status(@Field("check_in_id") String check_in_id);

    /**
     * Single check_in_id sent to get_under_tenant_rala_phar_ypzd, despite the shorter method name.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_under_tenant_rala_phar_ypzd")
    Observable<BaseResp<Object>> get_tjyp(@Field("check_in_id") String check_in_id);

    //预约列表
    @FormUrlEncoded
    @POST("api_app/api_appointment/appointment_list_zjy")
    Observable<BaseResp<Object>> get_appointment_list(@Field("doctor_id") String doctor_id, @Field("limit") int limit, @Field("page") int page, @Field("keywords") String keywords, @Field("date") String date);

    //诊断
    @FormUrlEncoded
    @POST("api_app/api_cds/pre_diag_init")
    Observable<BaseResp<Object>> pre_diag_init(@Field("ill_id") String ill_id, @Field("check_in_id") String check_in_id, @Field("phar_tenant_id") String phar_tenant_id, @Field("sign") String sign);

    //智能推荐
    @FormUrlEncoded
    @POST("api_app/api_cds/recommend_cf_init")
    Observable<BaseResp<Object>> recommend_cf_init(@Field("check_in_id") String check_in_id, @Field("phar_tenant_id") String phar_tenant_id, @Field("technology") String technology, @Field("p_tenant_id") String p_tenant_id);

    //智能推荐状态
    @FormUrlEncoded
    @POST("api_app/api_cds/get_recommend_status")
    Observable<BaseResp<Object>> get_recommend_status(@Field("check_in_id") String check_in_id);

    //智能推荐同步
    @FormUrlEncoded
    @POST("api_app/api_cds/save_call_recommend_pres_charge")
    Observable<BaseResp<Object>> sure_tjcf(@Field("his_demands_request_id") String his_demands_request_id, @Field("retail_price_total") String retail_price_total, @Field("trade_price_total") String trade_price_total);
    //endregion

    @FormUrlEncoded
    @POST("api_app/api_cds/get_symp")
    Observable<BaseResp<List<SmartHelpSymp>>> getSymp(@Field("ill_id") String ill_id,
                                                      @Field("patient_sex") String patient_sex);

    /**
     * Unlike getSymp above, which shares the patient_sex field, the reply is parsed directly into
     * GetIllnessesResp with no BaseResp wrapper.
     */
    @FormUrlEncoded
    @POST("api_app/api_cds/get_illnesses")
    Observable<GetIllnessesResp> getIllnesses(@Field("doctor_id") String doctor_id,
                                              @Field("patient_sex") String patient_sex);

    //经典方列表
    @FormUrlEncoded
    @POST("api_app/api_his_sys/classic_pres_list")
    Observable<BaseResp<List<TplItem>>> getJDTplList(@Field("page") int page,
                                                     @Field("limit") int limit,
                                                     @Field("keywords") String keywords);

    //疾病类型列表
    @FormUrlEncoded
    @POST("api_app/api_cds/illness_of_parent_cate")
    Observable<BaseResp<Object>> get_illness_of_parent_cate(@Field("doctor_id") String doctor_id);

    //保存数字化医嘱
    @FormUrlEncoded
    @POST("api_app/api_records_check/xy_med_save_lk")
    Observable<BaseResp<Object>> xy_med_save_lk(@Field("check_in_id") String checkInId,
                                               @Field("diagnosis") String diagnosis,@Field("icd_code") String icdCode,
                                               @Field("his_records_id") String hisRecordsId,@Field("datas") String datas,
                                               @Field("more_diag") String moreDiag);

    /**
     * Posts to the same save_zycf path as save_zycf, with the same sixteen fields in the same
     * order followed by xy_meds. With xy_meds null, the body is identical to what save_zycf sends
     * for the same other arguments.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/save_zycf")
    Observable<BaseResp<Object>> save_zycf_new(@Field("check_in_id") String check_in_id,
                                               @Field("qty") String qty,
                                               @Field("usage") String usage,
                                               @Field("frequency") String frequency,
                                               @Field("take_meds_point") String take_meds_point,
                                               @Field("qty_usage") String qty_usage,
                                               @Field("phar_tenant_id") String phar_tenant_id,
                                               @Field("militer") String militer,
                                               @Field("dialectical") String dialectical,
                                               @Field("therapy") String therapy,
                                               @Field("need_decoction") String need_decoction,
                                               @Field("bag_qty") String bag_qty,
                                               @Field("post_type") String post_type,
                                               @Field("meds") String meds,
                                               @Field("advice") String advice,
                                               @Field("sign") String sign,
                                               @Field("xy_meds") String xy_meds);

    /**
     * Sends tenant_id and operator_id to api_check_in/zycf_params and receives untyped parameter
     * data.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/zycf_params")
    Observable<BaseResp<Object>> zycf_params(@Field("tenant_id") String tenant_id,
                                                    @Field("operator_id") String operator_id);

    /**
     * Sends tenant_id, p_tenant_id, py and doctor_id to mb_py_meds_list. The reply is typed as
     * List<MedicinalItem>, the same as getMedByPy's five-argument form.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/mb_py_meds_list")
    Observable<BaseResp<List<MedicinalItem>>> getMbByPy(@Field("tenant_id") String tenant_id,
                                                        @Field("p_tenant_id") String p_tenant_id,
                                                        @Field("py") String py,
                                                        @Field("doctor_id") String doctor_id);


    /**
     * Parameter order puts py first, before tenant_id and under_tenant_id, unlike most search
     * calls here. Positional arguments must follow that order, because all three are Strings and a
     * swap still compiles.
     */
    @FormUrlEncoded
    @POST("api_app/api_meds/app_search_zy")
    Observable<BaseResp<List<MedicinalItem>>> search_zy(@Field("py") String py,
                @Field("tenant_id")String tenant_id,
                @Field("under_tenant_id") String under_tenant_id);


    /**
     * want_amount and want_discount are separate String fields. For example, ("id", "100", null)
     * sends only check_in_id and want_amount=100, leaving the discount out of the request.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/doctor_want_amount_lk")
    Observable<BaseResp<Object>> get_zidingyi_mingxi(@Field("check_in_id") String check_in_id,
                                                     @Field("want_amount") String want_amount,
                                                     @Field("want_discount") String want_discount);

    //获取签名串
    @FormUrlEncoded
    @POST("api_app/api_system/get_sign_str")
    Observable<BaseResp<Object>> get_sign_str(@Field("sign_data") String sign_data);

    //获取中药模板详情
    @FormUrlEncoded
    @POST("api_app/api_check_in/check_in_mb")
    Observable<BaseResp<List<MedicinalItem>>> getTplDetail(@Field("check_in_id") String check_in_id,
                                                           @Field("mb_id") String mb_id,
                                                           @Field("phar_tenant_id") String phar_tenant_id);

    //获取医生驳回话术
    @POST("api_app/api_cue_word/get_doctor_reject_words")
    Observable<BaseResp<String[]>> get_doctor_reject_words();

    //获取药师驳回话术
    @POST("api_app/api_cue_word/get_phar_reject_words")
    Observable<BaseResp<String[]>> get_phar_reject_words();

    //新增快速回复
    @FormUrlEncoded
    @POST("api_app/api_check_in/set_quick_reply")
    Observable<BaseResp<Object>> set_quick_reply(@Field("doctor_id") String doctor_id,
                                                 @Field("id") String id,
                                                 @Field("category_id") String category_id,
                                                 @Field("content") String content
                                                 );

    //快速回复列表
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_quick_replies")
    Observable<BaseResp<Object>> get_quick_replies(@Field("doctor_id") String doctor_id
                                                 );

    //删除快速回复
    @FormUrlEncoded
    @POST("api_app/api_check_in/del_quick_reply")
    Observable<BaseResp<Object>> del_quick_reply(@Field("doctor_id") String doctor_id,
                                                 @Field("id") String id
                                                 );

    //饮片图片上传和编辑
    @FormUrlEncoded
    @POST("api_app/api_meds/new_medicine_photos_add")
    Observable<BaseResp<Object>> new_medicine_photos_add(@Field("id") String id,
                                                         @Field("user_id") String user_id,
                                                         @Field("tenant_id") String tenant_id,
                                                         @Field("photos") String photos
    );

    //新药审核详情
    @FormUrlEncoded
    @POST("api_app/api_meds/new_medicine_photos_by_id_app")
    Observable<BaseResp<NewDrugReviewBean.DrugReview>> new_medicine_photos_by_id_app(@Field("id") String id
    );

    //新药审核列表
    @FormUrlEncoded
    @POST("api_app/api_meds/new_medicine_photos_list_app")
    Observable<BaseResp<NewDrugReviewBean>> new_medicine_photos_list_app(@Field("tenant_id") String tenant_id,
                                                                         @Field("begin_date") String begin_date,
                                                                         @Field("end_date") String end_date,
                                                                         @Field("status") String status,
                                                                         @Field("page") int page
    );

}
