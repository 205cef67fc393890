/*
 * Drives a doctor's review of one prescription check-in: initView reads check_in_id,
 * loadCheckInDeatil fetches the detail into checkIn, and reSetViewData renders patient data,
 * diagnoses, signatures, attachments and either the herbal rows (pres_type "zy") or the western
 * rows in mGoodsinCart. The doctor approves through xy_med_save_lk or rejects through reBack; both
 * post doctor_sf_presi with status 1 or 0, and gotoNext then opens the next check-in or finishes.
 * Video consults in status 接诊中 start a call either through MeetingManagerNew's floating window or
 * an in-page TRTCCloud view, chosen by use_sys_float. Hang-up, back navigation and passing are
 * held back until the minimum call time has elapsed.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.MedicinalAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.AdviceSfItem;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DiagnosisBean;
import com.CaldaLor.DoctorEyes.model.DocSFZXyBean;
import com.CaldaLor.DoctorEyes.model.LogOutEvent;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.model.PrescriptionStateBean;
import com.CaldaLor.DoctorEyes.model.RoomBean;
import com.CaldaLor.DoctorEyes.model.ShenFangRefreshEvent;
import com.CaldaLor.DoctorEyes.model.SmsInfoBean;
import com.CaldaLor.DoctorEyes.model.VideoStateBean;
import com.CaldaLor.DoctorEyes.model.XiYaoInitBean;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.model.ZYinitBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.trtc.FloatCallViewNew;
import com.CaldaLor.DoctorEyes.trtc.MeetingManagerNew;
import com.CaldaLor.DoctorEyes.trtc.SingleVideoLayoutNew;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.PointLengthFilter;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.SoftKeyBoardListener;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.AdviceSFTipView;
import com.CaldaLor.DoctorEyes.view.MediumBoldTextView;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.YGSHVideoTipView;
import com.CaldaLor.DoctorEyes.view.YpSMSHaveTipView;
import com.CaldaLor.DoctorEyes.view.YpSMSNoTipView;
import com.CaldaLor.DoctorEyes.view.YpbcTipView;
import com.CaldaLor.DoctorEyes.view.ZDGZVideoTipView;
import com.CaldaLor.DoctorEyes.view.ZanyEditText;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.login.model.UserModel;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.liteav.meeting.model.TRTCMeeting;
import com.tencent.liteav.meeting.model.TRTCMeetingCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorShenFangActivity extends NewBaseActivity {
    private static final int POINTER_LENGTH = 1;
    // TRTC SDKAppID
    private static final int SDK_APP_ID = 0;

    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.lay_jcjybg)
    LinearLayout layJcjybg;
    @BindView(R.id.edit_shuoming)
    EditText editShuoming;
    @BindView(R.id.checkbox_3)
    CheckBox checkbox3;
    @BindView(R.id.checkbox_2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox_1)
    CheckBox checkbox1;
    /**
     * Medicine name of the last get_SMS call; GGsRvBcXxAdapter reuses it, so choosing a spec in
     * the list dialog repeats the lookup for the same medicine with that spec.
     */
    String med_name_click;
    private String person_id;
    /**
     * Own-name label inside the in-page video layout; initFloat looks it up and onEnterRoom fills
     * it with the logged-in doctor's name, so it stays null until initFloat has run.
     */
    private TextView tv_my_name;
    @BindView(R.id.img_zdgz)
    ImageView imgZdgz;
    @BindView(R.id.tv_age_jhr)
    TextView tv_age_jhr;
    @BindView(R.id.tv_name_jhr)
    TextView tv_name_jhr;
    @BindView(R.id.tv_sign_value_1)
    TextView tv_sign_value_1;
    @BindView(R.id.tv_sign_value_2)
    TextView tv_sign_value_2;
    @BindView(R.id.tv_sign_value_3)
    TextView tv_sign_value_3;
    @BindView(R.id.tv_sign_value_4)
    TextView tv_sign_value_4;
    @BindView(R.id.tv_sign_value_5)
    TextView tv_sign_value_5;
    @BindView(R.id.tv_reject_reason)
    TextView tv_reject_reason;
    private String customer_id;
    @BindView(R.id.iv_sex)
    ImageView ivSex;

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.text_yycf)
    TextView textYycf;
    @BindView(R.id.btn_sel_yz)
    TextView btn_sel_yz;
    @BindView(R.id.rl_container_sf)
    RelativeLayout rl_container_sf;
    @BindView(R.id.lay_btn_yhy)
    LinearLayout layBtnYhy;
    @BindView(R.id.lay_btn)
    LinearLayout layBtn;
    @BindView(R.id.rl_jhr)
    RelativeLayout rl_jhr;
    @BindView(R.id.btn_pass)
    Button btnPass;
    @BindView(R.id.text_jcjybg)
    TextView textJcjybg;
    @BindView(R.id.text_qtbs)
    TextView textQtbs;
    @BindView(R.id.text_gms)
    TextView textGms;
    @BindView(R.id.text_no)
    TextView textNo;
    @BindView(R.id.btn_not)
    Button btnNot;
    @BindView(R.id.lay_yycf)
    LinearLayout layYycf;
    @BindView(R.id.lay_reson)
    LinearLayout layReson;
    @BindView(R.id.text_reson)
    TextView textReson;
    @BindView(R.id.btn_yl0)
    Button btnYl0;
    @BindView(R.id.tv_sign_name_1)
    TextView tvSignName1;
    @BindView(R.id.tv_sign_name_2)
    TextView tvSignName2;
    @BindView(R.id.tv_sign_name_3)
    TextView tvSignName3;
    @BindView(R.id.tv_sign_name_4)
    TextView tvSignName4;
    @BindView(R.id.tv_sign_name_5)
    TextView tvSignName5;
    @BindView(R.id.iv_modify)
    ImageView iv_modify;
    @BindView(R.id.lay_sign_pic_1)
    LinearLayout laySignPic1;
    @BindView(R.id.lay_sign_pic_2)
    LinearLayout laySignPic2;
    @BindView(R.id.lay_sign_pic_3)
    LinearLayout laySignPic3;
    @BindView(R.id.lay_sign_pic_4)
    LinearLayout laySignPic4;
    @BindView(R.id.lay_sign_pic_5)
    LinearLayout laySignPic5;
    @BindView(R.id.tv_dtp)
    TextView tv_dtp;
    @BindView(R.id.btn_goto_tw)
    TextView btnGotoTw;
    @BindView(R.id.tv_ypbc)
    TextView tvYpbc;
    @BindView(R.id.btn_yhy)
    Button btnYhy;
    @BindView(R.id.et_qty)
    EditText etQty;
    @BindView(R.id.et_yl)
    EditText etYl;
    @BindView(R.id.tv_usage)
    TextView tvUsage;
    @BindView(R.id.tv_pc)
    TextView tvPc;
    @BindView(R.id.text_dy_update)
    TextView textDyUpdate;
    @BindView(R.id.lay_zhusu)
    LinearLayout layZhusu;
    @BindView(R.id.text_zhusu)
    TextView textZhusu;
    @BindView(R.id.text_yun)
    TextView textYun;
    @BindView(R.id.lay_yun)
    LinearLayout layYun;
    /**
     * Numeric room id stored by initFloat; getName, add_video_file and end_video send it to the
     * server as the room identifier.
     */
    private int mRoomId;
    /**
     * User id of the remote party, recorded in onRemoteUserEnterRoom and used by reFreshVideo to
     * restart that user's remote view.
     */
    private String remote_userId;
    /**
     * True when check_info.is_doctor_follow is "1" and check_level is not "10". It adds the
     * ZDGZVideoTipView when the call banner appears, starts the hang-up countdown in enterMeeting
     * and is passed to MeetingManagerNew.init_ZDGZ.
     */
    private boolean is_ZDGZ = false;

    @BindView(R.id.lay_gms)
    LinearLayout layGms;
    @BindView(R.id.lay_qtbs)
    LinearLayout layQtbs;
    @BindView(R.id.lay_zhongyao)
    LinearLayout layZhongyao;
    @BindView(R.id.lay_xiyao)
    LinearLayout layXiyao;
    @BindView(R.id.tv_modify)
    TextView tv_modify;
    @BindView(R.id.lay_bohui)
    LinearLayout layBohui;

    @BindView(R.id.rl_xy)
    RecyclerView rlXy;
    @BindView(R.id.rl_med)
    RecyclerView rlMed;
    @BindView(R.id.img_yycf)
    ImageView imgYycf;
    @BindView(R.id.img_yycf_2)
    ImageView imgYycf2;
    @BindView(R.id.img_yycf_3)
    ImageView imgYycf3;
    @BindView(R.id.img_jcjybg)
    ImageView imgJcjybg;
    @BindView(R.id.img_jcjybg_2)
    ImageView imgJcjybg2;
    @BindView(R.id.img_jcjybg_3)
    ImageView imgJcjybg3;
    @BindView(R.id.img_ygsh)
    ImageView imgYgsh;
    @BindView(R.id.tv_fb)
    TextView tv_fb;
    @BindView(R.id.tv_fb_zy)
    TextView tv_fb_zy;
    @BindView(R.id.lay_add_zd)
    RelativeLayout layAddZd;
    @BindView(R.id.tv_yz)
    TextView tv_yz;
    @BindView(R.id.lay_chufang)
    LinearLayout layChufang;
    @BindView(R.id.lay_chat_record)
    RelativeLayout layChatRecord;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.img_sign1)
    ImageView imgSign1;
    @BindView(R.id.img_sign2)
    ImageView imgSign2;
    @BindView(R.id.img_sign3)
    ImageView imgSign3;
    @BindView(R.id.img_sign4)
    ImageView imgSign4;
    @BindView(R.id.img_sign5)
    ImageView imgSign5;

    @BindView(R.id.cl_video)
    ConstraintLayout cl_video;
    @BindView(R.id.lay_time_tip)
    LinearLayout layTimeTip;
    @BindView(R.id.tv_time_tip)
    TextView tvTimeTip;
    @BindView(R.id.cl_chat)
    ConstraintLayout cl_chat;
    @BindView(R.id.tv_video_msg)
    TextView tv_video_msg;


    @BindView(R.id.edit_supplement)
    EditText edit_supplement;
    @BindView(R.id.text_supplement)
    TextView text_supplement;
    @BindView(R.id.lay_supplement)
    LinearLayout lay_supplement;
    @BindView(R.id.lay_supplement_tip)
    LinearLayout lay_supplement_tip;
    /**
     * Kind of the next check-in from the server reply; gotoNext stores it and compares it with
     * "远程" and "线上" to pick the next screen.
     */
    private String type = null;

    /**
     * Western usage and frequency dictionaries loaded by xy_edit_init. Until that request succeeds
     * it stays null and the usage and frequency pickers in DoctorYaopinListAdapter open nothing.
     */
    private XiYaoInitBean initBean = null;
    /**
     * Latest check-in detail. Every successful loadCheckInDeatil replaces it. reSetViewData,
     * gotoChat and onActivityResult read its parts directly, so they rely on a successful load
     * having set it.
     */
    private DocSFZXyBean checkIn;
    /**
     * Starts as the intent extra and is then overwritten by pres_info.check_in_id during rendering
     * and by gotoNext. It keys the detail, video state, video room, IM id and chat record
     * requests.
     */
    private String check_in_id = null;
    private String his_records_id = null;
    private String pres_id;
    /**
     * Prescription kind from pres_info.pres_type_en. "zy" selects the herbal path (zyList, dose
     * fields, zy_edit_init); any other value, including null, takes the western path.
     */
    private String pres_type = null;
    /**
     * Herbal option dictionaries from zy_edit_init. Its usage and frequency lists replace the
     * built-in picker defaults in onViewClicked, and its special_usage names fill tsyf_list.
     */
    private ZYinitBean zy_initBean = null;
    /**
     * Herbal rows parsed from pres_mx_info. They are replaced by the herbal editor's result, have
     * their quantities updated by save_qty, and are serialized as the medicine JSON when a "zy"
     * prescription is passed.
     */
    private List<MedicinalItem> zyList = new ArrayList<>();
    private DoctorYaopinListAdapter doctorYaopinListAdapter;
    /**
     * Doctor advice options whose selected field holds "1" or "0". getAdviceStr, needShowAdviceTip
     * and the advice dialog all read it, and it is sent as JSON with both pass and reject.
     */
    private List<AdviceSfItem> adviceList = new ArrayList<>();
    /**
     * Names of special herbal usages filled by zy_edit_init; handed to MedicinalAdapter and, as
     * JSON, to the herbal editor screen.
     */
    private List<String> tsyf_list = new ArrayList<>();
    private String icd_code;
    /**
     * JSON array of {diagnosis, icd_code} maps. reSetViewData builds it only when diagnosis and
     * ICD code counts match; the diagnosis picker result also rebuilds it. xy_med_save_lk refuses
     * to submit while it is empty.
     */
    private String more_diag;
    /**
     * Set once enterMeeting runs. In floating-window mode it makes the call banner and the
     * error-report tap refuse a second entry while FloatWindowService is running.
     */
    private boolean had_goto_video = false;
    private UnAbleListAdapter unAbleListAdapter;
    /**
     * Minimum call length in seconds from check_info. In in-page mode time_run counts it down once
     * per second, and cannot_close keeps hang-up blocked while it is above zero.
     * onShenFangRefreshEvent resets it to 0.
     */
    private int video_min_seconds = 0;
    /**
     * Free-text advice appended after the selected items by getAdviceStr and sent with both
     * submissions; the advice dialog's et_zdy field edits it.
     */
    private String advice_customize = "";

    /**
     * Single handler for the ButterKnife-bound controls. Each case either validates and opens a
     * confirmation, starts another screen for a result, or writes a picker choice into a label
     * that is only read when the prescription is submitted.
     */
    @OnClick({R.id.btn_pass, R.id.btn_not, R.id.bt_confirm, R.id.bt_cancel,
            R.id.btn_supplement_confirm, R.id.btn_supplement_cancel,
            R.id.iv_modify, R.id.tv_modify, R.id.lay_add_zd, R.id.img_right_1, R.id.tv_usage, R.id.img_right_2, R.id.tv_pc, R.id.lay_chat_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_chat_record: {
                //聊天记录
                Intent intent = new Intent(this, ChatRecordActivity.class);
                intent.putExtra("check_in_id", check_in_id);
                startActivity(intent);
                break;
            }
            case R.id.lay_add_zd:
                // Diagnoses can be changed only in the editable states 接诊中, 不通过 and 已视频; taps in
                // other states do nothing. onActivityResult recognises the picker's answer by
                // resultCode 12 with data, not by this request code 11.
                if ("接诊中".equals(order_status) || "不通过".equals(order_status) || "已视频".equals(order_status)) {
                    //最新 添加诊断
                    Intent _intent = new Intent(this, DiagnosisListMoreActivity.class);
                    // Passes the current more_diag JSON, which can still be null when
                    // reSetViewData could not pair diagnoses with ICD codes.
                    _intent.putExtra("jsonstr", more_diag);
                    _intent.putExtra("check_in_id", check_in_id);
                    startActivityForResult(_intent, 11);
                }
                break;
            case R.id.btn_supplement_confirm:
                // Default confirmation text. video_status, last stored by loadVideoState, swaps in
                // the in-video or post-video message; it stays null until that request has
                // succeeded, and then the default is kept.
                String msg = "确定审方通过？";
                if ("视频中".equals(video_status)) {
                    msg = getString(R.string.video_check_pass_msg);
                } else if ("已视频".equals(video_status)) {
                    msg = getString(R.string.check_pass_msg);
                }
                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);

                twoBtnWhiteTipView.showHtmlDialog("提示", msg, "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        // Confirming here submits the pass directly and skips the advice review
                        // that showCheckPassDialog performs.
                        xy_med_save_lk();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.btn_supplement_cancel:
                lay_supplement_tip.setVisibility(View.GONE);
                break;
            case R.id.btn_pass:
                //提交审核
                if (TextUtils.isEmpty(textChoosedZd.getText().toString().trim())) {
                    ToastUtil.show("请选择诊断");
                    return;
                } else {
                    if ("zy".equals(pres_type)) {
                        // The herbal total must parse to a number above zero, so "0" or "-2" is
                        // refused. Amount, usage and frequency only need to be non-blank.
                        if (TextUtils.isEmpty(etQty.getText().toString().trim()) ||
                                Double.parseDouble(etQty.getText().toString().trim()) <= 0) {
                            ToastUtil.show("请填写总剂数");
                            return;
                        }
                        if (TextUtils.isEmpty(etYl.getText().toString().trim())) {
                            ToastUtil.show("请填写用量");
                            return;
                        }
                        if (TextUtils.isEmpty(tvUsage.getText().toString().trim())) {
                            ToastUtil.show("请填写用法");
                            return;
                        }
                        if (TextUtils.isEmpty(tvPc.getText().toString().trim())) {
                            ToastUtil.show("请填写频次");
                            return;
                        }
                    }
                    // Western rows are checked in list order, and the first incomplete row stops
                    // the pass. The checks read the values that DoctorYaopinListAdapter's watchers
                    // and pickers wrote into mGoodsinCart.
                    if (mGoodsinCart != null) {
                        for (int i = 0; i < mGoodsinCart.size(); i++) {
                            try {
                                if (TextUtils.isEmpty(mGoodsinCart.get(i).getDay_num())) {
                                    ToastUtil.show("请填写药品天数");
                                    return;
                                }
                                // The day count must be a number above zero, so "0" is refused
                                // here after the blank check above has passed.
                                if (TextUtils.isEmpty(mGoodsinCart.get(i).getDay_num()) ||
                                        Double.parseDouble(mGoodsinCart.get(i).getDay_num()) <= 0) {
                                    ToastUtil.show("请输入正确的天数");
                                    return;
                                }
                                if (TextUtils.isEmpty(mGoodsinCart.get(i).getSingle_qty()) ||
                                        Double.parseDouble(mGoodsinCart.get(i).getSingle_qty()) <= 0) {
                                    ToastUtil.show("请填写药品单次剂量");
                                    return;
                                }
                                if (TextUtils.isEmpty(mGoodsinCart.get(i).getUsage())) {
                                    ToastUtil.show("请填写用法");
                                    return;
                                }
                                if (TextUtils.isEmpty(mGoodsinCart.get(i).getFrequency())) {
                                    ToastUtil.show("请填写频次");
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // isFastClick drops repeated taps, so a quick double tap cannot start two
                    // confirmation flows.
                    if (!HelpUtils.isFastClick()) {
                        // Video consults ask the server for the current video state first.
                        // loadVideoState(0) then either opens the confirmation with matching text
                        // or refuses the pass.
                        if (checkIn != null && checkIn.check_info != null && "视频".equals(checkIn.check_info.cp_type)) {
                            // While the call banner is visible and the minimum call time has not
                            // elapsed, passing would end the call early. It is refused with the
                            // remaining-seconds tip.
                            if (cannot_close() && cl_video.getVisibility() == View.VISIBLE) {
                                showCannotCloseTip();
                                return;
                            }
                            loadVideoState(0);
                        } else {
                            showCheckPassDialog(getString(R.string.check_pass_msg));
                        }

                    }
                }
                break;
            case R.id.btn_not:
                // Rejection reasons are chosen in RejectReasonActivity. onActivityResult receives
                // them under REJECT_REASON_REQUESTC_CODE and calls reBack straight away.
                if (!HelpUtils.isFastClick()) {
                    Intent intent0 = new Intent(this, RejectReasonActivity.class);
                    intent0.putExtra("PARAM_WHERE_FROM", RejectReasonActivity.VALUE_WHERE_FROM.DOCTOR);
                    startActivityForResult(intent0, REJECT_REASON_REQUESTC_CODE);
                }
                break;
            case R.id.bt_confirm:
                // Builds the reason from the inline panel: each checked box adds its label and a
                // comma, then the note is appended. With boxes 1 and 3 labelled A and C and note x
                // the result is "A,C,x". With no note it is "A,C," until the trailing comma is cut
                // below.
                bohui_reson = "";
                if (checkbox1.isChecked()) {
                    bohui_reson = bohui_reson + checkbox1.getText().toString() + ",";
                }
                if (checkbox2.isChecked()) {
                    bohui_reson = bohui_reson + checkbox2.getText().toString() + ",";
                }
                if (checkbox3.isChecked()) {
                    bohui_reson = bohui_reson + checkbox3.getText().toString() + ",";
                }
                bohui_reson = bohui_reson + editShuoming.getText().toString();
                if (bohui_reson.endsWith(",")) {
                    bohui_reson = bohui_reson.substring(0, bohui_reson.length() - 1);
                }
                // An empty result means nothing was checked or typed, so the panel stays open.
                if (TextUtils.isEmpty(bohui_reson)) {
                    ToastUtil.show("请选择或填写驳回原因");
                    return;
                } else {
                    layBohui.setVisibility(View.GONE);
                    reBack();
                }

                break;
            case R.id.bt_cancel:
                layBohui.setVisibility(View.GONE);
                break;
            case R.id.iv_modify:
            case R.id.tv_modify: {
                // Both edit controls send the herbal rows and the special usages as JSON. The
                // edited list comes back under request code 3 and replaces the contents of zyList
                // in onActivityResult.
                Intent intent = new Intent(mContext, UpdateMedicinalForDoctorShenFangActivity.class);
                intent.putExtra("MEDICINAL", JsonUtils.x2json(zyList));
                intent.putExtra("tsyf_list", JsonUtils.x2json(tsyf_list));
                startActivityForResult(intent, 3);
                break;
            }
            case R.id.img_right_1:
            case R.id.tv_usage:
                // Built-in usage choices. They are used only when zy_initBean has not loaded or
                // its usage list is empty; otherwise the server list replaces them entirely.
                List<String> usage_list_yz = new ArrayList<>();
                usage_list_yz.add("水煎服");
                usage_list_yz.add("外敷");
                usage_list_yz.add("泡脚");
                usage_list_yz.add("代茶饮");
                usage_list_yz.add("外洗");
                usage_list_yz.add("其他");
                if (zy_initBean != null && zy_initBean.usage != null && zy_initBean.usage.size() > 0) {
                    usage_list_yz.clear();
                    for (int i = 0; i < zy_initBean.usage.size(); i++) {
                        usage_list_yz.add(zy_initBean.usage.get(i).usage_name);
                    }
                }
                HelpUtils.showKaifangSeleter(usage_list_yz, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Only the label changes; tvUsage is read when the prescription is
                        // submitted.
                        tvUsage.setText(usage_list_yz.get(position));
                    }
                });
                break;
            case R.id.img_right_2:
            case R.id.tv_pc:
                // Same fallback as for usage: three built-in frequencies unless zy_initBean
                // supplies its own list.
                List<String> frequency_list_yz = new ArrayList<>();
                frequency_list_yz.add("一日一次");
                frequency_list_yz.add("一日两次");
                frequency_list_yz.add("一日三次");
                if (zy_initBean != null && zy_initBean.frequency != null && zy_initBean.frequency.size() > 0) {
                    frequency_list_yz.clear();
                    for (int i = 0; i < zy_initBean.frequency.size(); i++) {
                        frequency_list_yz.add(zy_initBean.frequency.get(i).frequency);
                    }
                }
                HelpUtils.showKaifangSeleter(frequency_list_yz, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        tvPc.setText(frequency_list_yz.get(position));
                    }
                });
                break;
        }
    }

    /**
     * Kept as a field so that the error-type dialog's success handler can also close this medicine
     * selection dialog, which stays open underneath it.
     */
    YpbcTipView ypbcTipView;
    /**
     * Western rows parsed from pres_mx_info. The editable adapter writes usage, frequency, single
     * dose and days back into these objects, and the same list is serialized on pass.
     */
    private List<XiyaoBean> mGoodsinCart = new ArrayList<>();
    /**
     * Rows picked for an error report. showYpbcTips or tvYpbc's single-row path fills it; it is
     * emptied after cancel or after a successful report.
     */
    private List<XiyaoBean> mGoodsinCart_bc_sel = new ArrayList<>();
    /**
     * Spec choices returned by get_SMS when show_type is "list", listed by GGsRvBcXxAdapter.
     */
    private List<SmsInfoBean.SpacListBean> sms_ggs = new ArrayList<>();

    /**
     * Routes the pass confirmation. When needShowAdviceTip says the advice must be reviewed,
     * bohui_reson is cleared and the advice dialog opens with submission on confirm. Otherwise a
     * plain confirmation with msg submits on confirm.
     */
    private void showCheckPassDialog(String msg) {
        if (needShowAdviceTip()) {
            bohui_reson = "";
            showAdviceTips(true);
        } else {
            TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
            tipView.showHtmlDialog("提示", msg, "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {
                    xy_med_save_lk();
                }

                @Override
                public void cancel() {

                }
            });
        }
    }


    /**
     * Loads western usage and frequency dictionaries into initBean. Only a "success" status with
     * encode "200" and non-null data updates it. Any other reply leaves the previous value, and
     * errors go to BaseObserver's default handling.
     */
    void xy_edit_init() {
        NetTool.getApi().xy_edit_init().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                Gson gson = new Gson();
                                // data is typed Object, so it is serialized back to JSON and
                                // parsed with a TypeToken into the concrete bean.
                                String jsonStr = JsonUtils.x2json(baseResp.data);
                                initBean = gson.fromJson(jsonStr, new TypeToken<XiYaoInitBean>() {
                                }.getType());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Loads herbal dictionaries into zy_initBean and copies the special_usage names into
     * tsyf_list. A parse failure is caught and printed.
     */
    void zy_edit_init() {
        NetTool.getApi().zy_init_param().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                try {
                                    Gson gson = new Gson();
                                    String jsonStr = JsonUtils.x2json(baseResp.data);
                                    zy_initBean = gson.fromJson(jsonStr, new TypeToken<ZYinitBean>() {
                                    }.getType());
                                    if (zy_initBean != null && zy_initBean.special_usage != null
                                            && zy_initBean.special_usage.size() > 0) {
                                        // tsyf_list is cleared and refilled only when the server
                                        // sends at least one special usage; an empty list keeps
                                        // the old entries.
                                        tsyf_list.clear();
                                        for (int i = 0; i < zy_initBean.special_usage.size(); i++) {
                                            tsyf_list.add(zy_initBean.special_usage.get(i).dict_name);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Rejection text sent by reBack; set either by the inline reason panel or by
     * RejectReasonActivity's result.
     */
    private String bohui_reson = "";

    /**
     * Submits the pass. It refuses without more_diag, closes any running call in the mode in use,
     * then posts doctor_sf_presi with status 1, the dose fields, the advice and the medicine JSON.
     * The reply can show a notice, move to the next check-in, reload this one or show an error
     * toast.
     */
    void xy_med_save_lk() {
        if (TextUtils.isEmpty(more_diag)) {
            ToastUtil.show("诊断数据异常，请重新选择诊断");
            return;
        }
        // Floating-window mode ends the MeetingManagerNew call only while its service is running.
        // In-page mode tears down the TRTC view only while its container is visible.
        if (use_sys_float) {
            if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
                MeetingManagerNew.createInstance(mContext).dismissMeeting();
                cl_video.setVisibility(View.GONE);
            }
        }
        if (!use_sys_float) {
            if (rl_container_sf.getVisibility() == View.VISIBLE) {
                cl_video.setVisibility(View.GONE);
                dismissMeeting();
            }
        }
        showProgressDialog("加载中");
        String pres_type_save = pres_type;
        String med_json = "";
        // The medicine payload follows the prescription kind: zyList for "zy", otherwise
        // mGoodsinCart including any edits made in the list.
        if ("zy".equals(pres_type_save)) {
            med_json = JsonUtils.x2json(zyList);
        } else {
            med_json = JsonUtils.x2json(mGoodsinCart);
        }
        // The 1 marks a pass; reBack sends 0 with a reason instead of diagnoses and medicines. The
        // herbal dose fields are passed in both calls, so a western pass also sends their current
        // text.
        NetTool.getApi().doctor_sf_presi(pres_id, DemoApplication.getInstance().loginUser.tenant_id, pres_type_save,
                1, DemoApplication.getInstance().loginUser.doctor_id, more_diag, med_json, null,
                JsonUtils.x2json(adviceList), advice_customize, etQty.getText().toString(), tvUsage.getText().toString(),
                tvPc.getText().toString(), etYl.getText().toString()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            // A success reply without data only dismisses the spinner and leaves
                            // the screen open.
                            if (baseResp.data != null) {
                                try {
                                    PrescriptionStateBean bean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), PrescriptionStateBean.class);
                                    if (bean != null) {
                                        // confirm == 1 shows the server's message with only a
                                        // confirm button before moving on; any other value runs
                                        // gotoNext at once.
                                        if (1 == bean.confirm) {
                                            TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
                                            TextView btn_cancel = (TextView) tipView.findViewById(R.id.bt_cancel);
                                            btn_cancel.setVisibility(View.GONE);
                                            //提醒框跳转
                                            tipView.showHtmlDialog("提示", bean.msg, "", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                                @Override
                                                public void confirm() {
                                                    gotoNext(bean);
                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                        } else {
                                            gotoNext(bean);
                                        }

                                    } else {
                                        // A null bean closes the screen without opening another.
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } else if ("fail".equals(baseResp.status) && "302".equals(baseResp.encode)) {
                            //弹出提示框
                            TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
                            // On "fail" with encode "302" the only action offered reopens this
                            // screen for the same check_in_id and finishes the current one, so the
                            // latest state is loaded.
                            TextView btn_cancel = (TextView) tipView.findViewById(R.id.bt_cancel);
                            btn_cancel.setVisibility(View.GONE);
                            tipView.showHtmlDialog("提示", baseResp.msg, "", "刷新", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    Intent intent = new Intent(mContext, DoctorShenFangActivity.class);
                                    intent.putExtra("check_in_id", check_in_id);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else if (!TextUtils.isEmpty(baseResp.msg)) {
                            // Any other failure shows the server message, or a generic text when
                            // it is blank.
                            ToastUtil.show(baseResp.msg);
                        } else {
                            ToastUtil.show("获取数据失败");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Fetches the detail into checkIn. A null callback marks the initial load: a spinner is shown,
     * reSetViewData renders the whole screen and the dictionaries for the prescription kind are
     * requested. With a callback only the status label is refreshed, the call banner is hidden
     * once the status leaves 接诊中, and the status is reported.
     */
    private void loadCheckInDeatil(RefreshStatusCallback callback) {
        if (callback == null) {
            showProgressDialog();
        }
        NetTool.getApi().get_docsf_detail(check_in_id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if (callback == null) {
                            dismissProgressDialog();
                        }
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                checkIn = JsonUtils.json2Class(JsonUtils.x2json(resp.data), DocSFZXyBean.class);
                                if (callback == null) {
                                    boolean is_video = false;
                                    if (checkIn != null) {
                                        if (checkIn.check_info != null) {
                                            if ("视频".equals(checkIn.check_info.cp_type)) {
                                                is_video = true;
                                            }
                                        }
                                    }
                                    reSetViewData();
                                    // pres_type is set inside reSetViewData, so this choice has to
                                    // come after it.
                                    if ("zy".equals(pres_type)) {
                                        zy_edit_init();
                                    } else {
                                        xy_edit_init();
                                    }
                                } else {
                                    // The callback fires only when pres_info exists, so a detail
                                    // without it ends a polling chain without a report.
                                    if (checkIn != null && checkIn.pres_info != null) {
                                        if (!TextUtils.isEmpty(checkIn.pres_info.status)) {
                                            tvStatus.setText(checkIn.pres_info.status);
                                            if ("不通过".equals(checkIn.pres_info.status)) {
                                                tvStatus.setTextColor(getResources().getColor(R.color.red_text));
                                            } else {
                                                tvStatus.setTextColor(getResources().getColor(R.color.topbar_bg));
                                            }
                                            // Any status other than 接诊中 means the consult is over,
                                            // so the call banner is removed.
                                            if (!"接诊中".equals(checkIn.pres_info.status)) {
                                                cl_video.setVisibility(View.GONE);
                                            }
                                        }
                                        callback.onCallback(checkIn.pres_info.status);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            // Non-success replies show the server message; in callback mode the
                            // callback is not invoked.
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors dismiss the spinner in both modes and leave checkIn unchanged.
                        dismissProgressDialog();
                        ToastUtil.show("查询失败，请重试！");
                    }
                });
    }

    /**
     * Last video state from check_video_status, such as "视频中", "已视频" or "已挂断"; the supplement
     * confirm button reads it.
     */
    private String video_status;

    /**
     * Asks the server for the video state and acts on it. Type 0 is the pass path: 视频中 and 已视频
     * open the pass confirmation with matching text, 已挂断 asks the doctor to reject instead, and
     * any other state shows the in-video message. Any other type is the reject path: 已挂断 or 已视频
     * opens RejectReasonActivity, and other states are refused.
     */
    private void loadVideoState(int type) {
        showProgressDialog();
        NetTool.getApi().check_video_status(check_in_id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                VideoStateBean videoStateBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), VideoStateBean.class);
                                if (videoStateBean != null) {
                                    video_status = videoStateBean.video_status;
                                    if (type == 0) {
                                        if ("视频中".equals(videoStateBean.video_status)) {
                                            showCheckPassDialog(getString(R.string.video_check_pass_msg));
                                        } else if ("已视频".equals(videoStateBean.video_status)) {
                                            showCheckPassDialog(getString(R.string.check_pass_msg));
                                        } else if ("已挂断".equals(videoStateBean.video_status)) {
                                            ToastUtil.show("已挂断，请点击驳回");
                                        } else {
                                            ToastUtil.show(getString(R.string.video_diagnose_msg));
                                        }
                                    } else {
                                        if ("已挂断".equals(videoStateBean.video_status) || "已视频".equals(videoStateBean.video_status)) {
                                            //展示驳回
                                            Intent intent0 = new Intent(DoctorShenFangActivity.this, RejectReasonActivity.class);
                                            intent0.putExtra("PARAM_WHERE_FROM", RejectReasonActivity.VALUE_WHERE_FROM.DOCTOR);
                                            startActivityForResult(intent0, REJECT_REASON_REQUESTC_CODE);
                                        } else {
                                            ToastUtil.show(getString(R.string.video_diagnose_msg));
                                        }
                                    }

                                } else {
                                    ToastUtil.show(getString(R.string.video_diagnose_msg));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure only shows a toast and changes no state.
                                ToastUtil.show("解析数据失败");
                            }


                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Shows the chosen diagnoses, possibly as HTML with written ones highlighted; btn_pass treats
     * blank text here as no diagnosis.
     */
    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;
    @BindView(R.id.lay_wcn)
    LinearLayout lay_wcn;

    /**
     * Renders checkIn into the views and copies ids and state into fields. It expects checkIn to
     * be set, runs after the initial load, and can finish the screen early for a suspended
     * prescription. Order matters: pres_type and order_status come from pres_info before the
     * medicine lists and call banner use them.
     */
    private void reSetViewData() {

        if (checkIn.check_info != null) {
            // A suspended prescription (is_suspend 1) cannot be handled here, so the screen closes
            // before anything is drawn.
            if (1 == checkIn.check_info.is_suspend) {
                ToastUtil.show("此方暂不处理，请等待处理结果。请您继续处理其他处方");
                finish();
                return;
            }
            try {
                // A missing or non-numeric value keeps the previous count, which starts at 0 and
                // so allows hang-up at once.
                video_min_seconds = Integer.parseInt(checkIn.check_info.video_min_seconds);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // check_level "10" shows the quality-review badge and skips the follow check, so
            // is_ZDGZ keeps its previous value in that case.
            if ("10".equals(checkIn.check_info.check_level)) {
                //优质审核单
                imgYgsh.setVisibility(View.VISIBLE);
            } else {
                imgYgsh.setVisibility(View.GONE);
                if ("1".equals(checkIn.check_info.is_doctor_follow)) {
                    imgZdgz.setVisibility(View.VISIBLE);
                    is_ZDGZ = true;
                } else {
                    imgZdgz.setVisibility(View.GONE);
                    is_ZDGZ = false;
                }
            }
            try {
                // insurance_status "0" shows the insurance message and hides both btnPass and
                // layBtnYhy.
                if ("0".equals(checkIn.check_info.insurance_status)) {
                    ToastUtil.show(checkIn.check_info.insurance_msg);
                    layBtnYhy.setVisibility(View.GONE);
                    btnPass.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (checkIn.pres_info != null) {
            // These overwrite the intent values with the server's, so later requests use the ids
            // from the detail.
            pres_type = checkIn.pres_info.pres_type_en;
            pres_id = checkIn.pres_info.pres_id;
            check_in_id = checkIn.pres_info.check_in_id;
            advice_customize = checkIn.pres_info.advice_customize;
            // adviceList is replaced only by a non-empty server list; otherwise the earlier list
            // stays.
            if (checkIn.pres_info.doctor_advice != null && checkIn.pres_info.doctor_advice.size() > 0) {
                adviceList = checkIn.pres_info.doctor_advice;
                tv_yz.setText(getAdviceStr());
            }
            if (!TextUtils.isEmpty(checkIn.pres_info.status)) {
                order_status = checkIn.pres_info.status;
                if (!TextUtils.isEmpty(order_status)) {
                    tvStatus.setText(order_status);
                    if ("不通过".equals(order_status)) {
                        tvStatus.setTextColor(getResources().getColor(R.color.red_text));
                    } else {
                        tvStatus.setTextColor(getResources().getColor(R.color.topbar_bg));
                    }
                    // Action buttons show only in the editable states; the other states also hide
                    // the advice selector.
                    if ("接诊中".equals(order_status) || "不通过".equals(order_status) || "已视频".equals(order_status)) {
                        layBtn.setVisibility(View.VISIBLE);
                    } else {
                        layBtn.setVisibility(View.GONE);
                        btn_sel_yz.setVisibility(View.GONE);
                    }
                }
            }
            // Collects every rejection record as its time, then "驳回原因：" and the reason, each on
            // its own line. The first record is also shown on its own in tv_reject_reason.
            StringBuffer sp = new StringBuffer();
            if (checkIn.pres_info.examine_reject_record != null &&
                    checkIn.pres_info.examine_reject_record.size() > 0) {
                for (int i = 0; i < checkIn.pres_info.examine_reject_record.size(); i++) {
                    sp.append(checkIn.pres_info.examine_reject_record.get(i).time + "\n");
                    sp.append("驳回原因：" + checkIn.pres_info.examine_reject_record.get(i).reason + "\n");
                    if (i == 0) {
                        tv_reject_reason.setText("驳回原因：" + checkIn.pres_info.examine_reject_record.get(i).reason);
                        tv_reject_reason.setVisibility(View.VISIBLE);
                    }
                }
                layReson.setVisibility(View.VISIBLE);
                textReson.setText(sp.toString());
            }

            // Up to five signature slots are filled in order from sign_config; entries past the
            // fifth are ignored. A name is added in full-width brackets only when present, so name
            // X shows as （X）.
            if (checkIn.pres_info.sign_config != null && checkIn.pres_info.sign_config.size() > 0) {
                laySignPic1.setVisibility(View.VISIBLE);
                tvSignName1.setText(checkIn.pres_info.sign_config.get(0).title);
                if (!TextUtils.isEmpty(checkIn.pres_info.sign_config.get(0).name)) {
                    tv_sign_value_1.setText(String.format("（%s）", checkIn.pres_info.sign_config.get(0).name));
                }
                Glide.with(mContext).load(checkIn.pres_info.sign_config.get(0).img).into(imgSign1);
                if (checkIn.pres_info.sign_config.size() > 1) {
                    laySignPic2.setVisibility(View.VISIBLE);
                    tvSignName2.setText(checkIn.pres_info.sign_config.get(1).title);
                    if (!TextUtils.isEmpty(checkIn.pres_info.sign_config.get(1).name)) {
                        tv_sign_value_2.setText(String.format("（%s）", checkIn.pres_info.sign_config.get(1).name));
                    }
                    Glide.with(mContext).load(checkIn.pres_info.sign_config.get(1).img).into(imgSign2);
                }
                if (checkIn.pres_info.sign_config.size() > 2) {
                    laySignPic3.setVisibility(View.VISIBLE);
                    tvSignName3.setText(checkIn.pres_info.sign_config.get(2).title);
                    if (!TextUtils.isEmpty(checkIn.pres_info.sign_config.get(2).name)) {
                        tv_sign_value_3.setText(String.format("（%s）", checkIn.pres_info.sign_config.get(2).name));
                    }
                    Glide.with(mContext).load(checkIn.pres_info.sign_config.get(2).img).into(imgSign3);
                }
                if (checkIn.pres_info.sign_config.size() > 3) {
                    laySignPic4.setVisibility(View.VISIBLE);
                    tvSignName4.setText(checkIn.pres_info.sign_config.get(3).title);
                    if (!TextUtils.isEmpty(checkIn.pres_info.sign_config.get(3).name)) {
                        tv_sign_value_4.setText(String.format("（%s）", checkIn.pres_info.sign_config.get(3).name));
                    }
                    Glide.with(mContext).load(checkIn.pres_info.sign_config.get(3).img).into(imgSign4);
                }
                if (checkIn.pres_info.sign_config.size() > 4) {
                    laySignPic5.setVisibility(View.VISIBLE);
                    tvSignName5.setText(checkIn.pres_info.sign_config.get(4).title);
                    if (!TextUtils.isEmpty(checkIn.pres_info.sign_config.get(4).name)) {
                        tv_sign_value_5.setText(String.format("（%s）", checkIn.pres_info.sign_config.get(4).name));
                    }
                    Glide.with(mContext).load(checkIn.pres_info.sign_config.get(4).img).into(imgSign5);
                }
            }
        }
        if (checkIn.check_info != null) {
            // check_type "快" and "续" pick their badges; other values leave the image as it is.
            if ("快".equals(checkIn.check_info.check_type)) {
                iv_type.setImageResource(R.drawable.ic_source_kuai);
            } else if ("续".equals(checkIn.check_info.check_type)) {
                iv_type.setImageResource(R.drawable.ic_source_xu);
            }
            textNo.setText(checkIn.check_info.patient_number);
        }
        if ("zy".equals(pres_type)) {
            layZhongyao.setVisibility(View.VISIBLE);
            try {
                // Converts the generic pres_mx_info into herbal rows; a failure is printed and
                // keeps the earlier zyList.
                zyList = JsonUtils.json2List(JsonUtils.x2json(checkIn.pres_mx_info), MedicinalItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The four-column herbal grid is set up only when there are rows; the status and
            // consult type are passed to the adapter along with tsyf_list.
            if (zyList != null && zyList.size() > 0) {
                String cp_type = "";
                if (checkIn != null && checkIn.check_info != null) {
                    cp_type = checkIn.check_info.cp_type;
                }
                MedicinalAdapter medicinalAdapter = new MedicinalAdapter(mContext, zyList, false,
                        tsyf_list, order_status, cp_type);

                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                rlMed.setLayoutManager(gridLayoutManager);
                rlMed.setAdapter(medicinalAdapter);
            }
            if (checkIn.pres_info != null) {
                etQty.setText(checkIn.pres_info.qty);
                // qty_sure records the server's total, so the etQty watcher added below does not
                // save an unchanged value again.
                qty_sure = checkIn.pres_info.qty;
                tvUsage.setText(checkIn.pres_info.usage);
                etYl.setText(checkIn.pres_info.qty_usage);
                tvPc.setText(checkIn.pres_info.frequency);
            }
        } else {
            layZhongyao.setVisibility(View.GONE);
            layXiyao.setVisibility(View.VISIBLE);
            // 接诊中  展示 EditText  其他状态 展示  TextView
            try {
                mGoodsinCart = JsonUtils.json2List(JsonUtils.x2json(checkIn.pres_mx_info), XiyaoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mGoodsinCart != null && mGoodsinCart.size() > 0) {
                // Editable states get DoctorYaopinListAdapter, which writes into mGoodsinCart; any
                // other state gets the read-only UnAbleListAdapter. No adapter is set when the
                // list is empty.
                if ("接诊中".equals(order_status) || "不通过".equals(order_status) || "已视频".equals(order_status)) {
                    DoctorYaopinListAdapter doctorYaopinListAdapter = new DoctorYaopinListAdapter();
                    // Stored in the field so the row pickers can refresh the whole list after a
                    // change.
                    this.doctorYaopinListAdapter = doctorYaopinListAdapter;
                    rlXy.setAdapter(doctorYaopinListAdapter);
                } else {
                    UnAbleListAdapter unAbleListAdapter = new UnAbleListAdapter();
                    this.unAbleListAdapter = unAbleListAdapter;
                    rlXy.setAdapter(unAbleListAdapter);
                }
            }
            if (checkIn != null && checkIn.record_info != null) {
                if ("1".equals(checkIn.record_info.is_dtp)) {
                    tv_dtp.setVisibility(View.VISIBLE);
                }
            }

        }
        if (checkIn.record_info != null) {
            // Pregnancy status is shown only when is_pregnant is "1" and a status text exists.
            if ("1".equals(checkIn.record_info.is_pregnant)) {
                if (!TextUtils.isEmpty(checkIn.record_info.pregnant_status)) {
                    layYun.setVisibility(View.VISIBLE);
                    textYun.setText(checkIn.record_info.pregnant_status);
                }
            }

            if ("男".equals(checkIn.record_info.person_sex)) {
                ivSex.setVisibility(View.VISIBLE);
                Glide.with(ivSex).load(R.drawable.ic_sex_nan).into(ivSex);
            } else if ("女".equals(checkIn.record_info.person_sex)) {
                ivSex.setVisibility(View.VISIBLE);
                Glide.with(ivSex).load(R.drawable.ic_sex_nv).into(ivSex);
            } else {
                ivSex.setVisibility(View.INVISIBLE);
            }
            // Age and unit are joined without a space, so age "3" with unit "岁" displays "3岁".
            tvAge.setText(checkIn.record_info.person_age + checkIn.record_info.person_age_unit);

            tvName.setText(checkIn.record_info.person_name);
            if (!TextUtils.isEmpty(checkIn.record_info.allergic_history)) {
                textGms.setText(checkIn.record_info.allergic_history);
            } else {
                textGms.setText("无");
            }
            if (!TextUtils.isEmpty(checkIn.record_info.medical_history)) {
                textQtbs.setText(checkIn.record_info.medical_history);
            } else {
                textQtbs.setText("无");
            }
            if (!TextUtils.isEmpty(checkIn.record_info.chief)) {
                layZhusu.setVisibility(View.VISIBLE);
                textZhusu.setVisibility(View.VISIBLE);
                textZhusu.setText(checkIn.record_info.chief);
            } else {
                layZhusu.setVisibility(View.GONE);
                textZhusu.setVisibility(View.GONE);
            }
            // update_diag_type "1" shows the diagnosis-updated marker.
            if (!TextUtils.isEmpty(checkIn.record_info.update_diag_type) && checkIn.record_info.update_diag_type.equals("1")) {
                textDyUpdate.setVisibility(View.VISIBLE);
            } else {
                textDyUpdate.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(checkIn.record_info.diagnosis)) {
                String diagnosis_show = checkIn.record_info.diagnosis;
                // When the prescription has written diagnoses, they come first in blue, followed
                // by the record's diagnoses that are not among them. With diagnosis "A，B，C" and
                // write_diagnosis "B" the HTML is blue "B" followed by "，A，C".
                if (checkIn.pres_info != null && !TextUtils.isEmpty(checkIn.pres_info.write_diagnosis)) {
                    diagnosis_show = "<font color=\"#3495f8\">" + checkIn.pres_info.write_diagnosis + "</font>";
                    String[] all_diags = checkIn.record_info.diagnosis.split("，");
                    if (!checkIn.pres_info.write_diagnosis.endsWith("，")) {
                        diagnosis_show = diagnosis_show + "，";
                    }
                    String[] write_diagnosis_sp = checkIn.pres_info.write_diagnosis.split("，");
                    List<String> wds = new ArrayList<>();
                    for (int j = 0; j < write_diagnosis_sp.length; j++) {
                        wds.add(write_diagnosis_sp[j]);
                    }
                    for (int i = 0; i < all_diags.length; i++) {
                        if (!wds.contains(all_diags[i])) {
                            if (i == all_diags.length - 1) {
                                diagnosis_show = diagnosis_show + all_diags[i];
                            } else {
                                diagnosis_show = diagnosis_show + all_diags[i] + "，";
                            }
                        }
                    }
                    // A trailing separator is left when the last record diagnosis was already
                    // written, so it is cut here.
                    if (diagnosis_show.endsWith("，")) {
                        diagnosis_show = diagnosis_show.substring(0, diagnosis_show.length() - 1);
                    }
                    textChoosedZd.setText(Html.fromHtml(diagnosis_show));

                } else {
                    textChoosedZd.setText(checkIn.record_info.diagnosis);
                }

                // Diagnoses and ICD codes are paired by position only when both lists have the
                // same length: "A，B" with "X1，X2" gives [{A, X1}, {B, X2}]. Otherwise more_diag is
                // left unset and passing stays blocked until a diagnosis is picked again.
                String[] zds = checkIn.record_info.diagnosis.split("，");
                if (!TextUtils.isEmpty(checkIn.record_info.icd_code)) {
                    String[] icds = checkIn.record_info.icd_code.split("，");
                    if (icds != null && zds != null && icds.length > 0 && icds.length == zds.length) {
                        List<Map<String, String>> zd_list = new ArrayList<>();
                        for (int i = 0; i < icds.length; i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("diagnosis", zds[i]);
                            map.put("icd_code", icds[i]);
                            zd_list.add(map);
                        }
                        more_diag = JsonUtils.x2json(zd_list);
                    }
                }
            }
            icd_code = checkIn.record_info.icd_code;
        }
        try {
            // show_minors containing "1" reveals the guardian block. The age is parsed as a double
            // and truncated, so "12.0" shows 12岁. A failure is caught after the block is already
            // visible, leaving whatever text was set by then.
            if (checkIn.show_minors != null && checkIn.show_minors.contains("1")) {
                //展示监护人信息
                rl_jhr.setVisibility(View.VISIBLE);
                lay_wcn.setVisibility(View.VISIBLE);
                tv_name_jhr.setText("监护人姓名：" + checkIn.guardian.name);
                tv_age_jhr.setText("监护人年龄：" + (int) Double.parseDouble(checkIn.guardian.age) + "岁");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // All attachment views are hidden first and revealed below only for groups that have
        // images.
        layYycf.setVisibility(View.GONE);
        layJcjybg.setVisibility(View.GONE);
        imgYycf2.setVisibility(View.GONE);
        imgJcjybg2.setVisibility(View.GONE);
        imgYycf3.setVisibility(View.GONE);
        imgJcjybg3.setVisibility(View.GONE);
        // Only the first two attachment groups are shown: group 0 in the yycf row and group 1 in
        // the jcjybg row, each with at most three images. Later groups and images are ignored.
        if (checkIn.attaches_info != null && checkIn.attaches_info.size() > 0) {
            for (int i = 0; i < checkIn.attaches_info.size(); i++) {
                DocSFZXyBean.AttachesInfoBean attachesInfoBean = checkIn.attaches_info.get(i);
                if (i == 0) {
                    if (attachesInfoBean.mx != null && attachesInfoBean.mx.size() > 0) {
                        layYycf.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(attachesInfoBean.remark)) {
                            textYycf.setVisibility(View.VISIBLE);
                            textYycf.setText(attachesInfoBean.remark_key + "：" + attachesInfoBean.remark);
                        } else {
                            textYycf.setVisibility(View.GONE);
                        }
                        Glide.with(mContext).load(attachesInfoBean.mx.get(0).content).into(imgYycf);
                        // Each thumbnail opens PhotoViewActivity on its own image with deletion
                        // disabled; isFastClick drops repeated taps.
                        imgYycf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!HelpUtils.isFastClick()) {
                                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                    intent.putExtra("PATH", attachesInfoBean.mx.get(0).content);
                                    intent.putExtra("can_del", false);
                                    startActivity(intent);
                                }
                            }
                        });
                        if (attachesInfoBean.mx.size() > 1) {
                            imgYycf2.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(attachesInfoBean.mx.get(1).content).into(imgYycf2);
                            imgYycf2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!HelpUtils.isFastClick()) {
                                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                        intent.putExtra("PATH", attachesInfoBean.mx.get(1).content);
                                        intent.putExtra("can_del", false);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                        if (attachesInfoBean.mx.size() > 2) {
                            imgYycf3.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(attachesInfoBean.mx.get(2).content).into(imgYycf3);
                            imgYycf3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!HelpUtils.isFastClick()) {
                                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                        intent.putExtra("PATH", attachesInfoBean.mx.get(2).content);
                                        intent.putExtra("can_del", false);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                } else if (i == 1) {
                    if (attachesInfoBean.mx != null && attachesInfoBean.mx.size() > 0) {
                        layJcjybg.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(attachesInfoBean.remark)) {
                            textJcjybg.setVisibility(View.VISIBLE);
                            textJcjybg.setText(attachesInfoBean.remark_key + "：" + attachesInfoBean.remark);
                        } else {
                            textJcjybg.setVisibility(View.GONE);
                        }
                        Glide.with(mContext).load(attachesInfoBean.mx.get(0).content).into(imgJcjybg);
                        imgJcjybg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!HelpUtils.isFastClick()) {
                                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                    intent.putExtra("PATH", attachesInfoBean.mx.get(0).content);
                                    intent.putExtra("can_del", false);
                                    startActivity(intent);
                                }
                            }
                        });
                        if (attachesInfoBean.mx.size() > 1) {
                            imgJcjybg2.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(attachesInfoBean.mx.get(1).content).into(imgJcjybg2);
                            imgJcjybg2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!HelpUtils.isFastClick()) {
                                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                        intent.putExtra("PATH", attachesInfoBean.mx.get(1).content);
                                        intent.putExtra("can_del", false);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                        if (attachesInfoBean.mx.size() > 2) {
                            imgJcjybg3.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(attachesInfoBean.mx.get(2).content).into(imgJcjybg3);
                            imgJcjybg3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!HelpUtils.isFastClick()) {
                                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                        intent.putExtra("PATH", attachesInfoBean.mx.get(2).content);
                                        intent.putExtra("can_del", false);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
        // A video consult in 接诊中 shows the call banner and fires its click listener. initView
        // attached that listener before this asynchronous render, and it requests camera and
        // microphone and then joins the room.
        if (checkIn != null && checkIn.check_info != null && "视频".equals(checkIn.check_info.cp_type) &&
                "接诊中".equals(order_status)) {
            cl_video.setVisibility(View.VISIBLE);
            tv_video_msg.setText(String.format("%s邀请您进入视频", checkIn.record_info.person_name));
            cl_video.callOnClick();
            // The follow tip and the quality-review tip can both appear, each as its own dialog.
            if (is_ZDGZ) {
                ZDGZVideoTipView tipView = new ZDGZVideoTipView(mContext);
                tipView.showDialog();
            }
            if ("10".equals(checkIn.check_info.check_level)) {
                YGSHVideoTipView tipView = new YGSHVideoTipView(mContext);
                tipView.showDialog();
            }
        } else {
            cl_video.setVisibility(View.GONE);
        }
        // A non-video consult in 接诊中 with auto_chat_status "0" offers the image-text chat entry
        // instead of the call banner.
        if (checkIn != null && checkIn.check_info != null && !"视频".equals(checkIn.check_info.cp_type) &&
                "接诊中".equals(order_status)
                && "0".equals(checkIn.check_info.auto_chat_status)) {
            cl_video.setVisibility(View.GONE);
            cl_chat.setVisibility(View.VISIBLE);
            btnGotoTw.setText(String.format("%s邀请您进入图文聊天", checkIn.record_info.person_name));
            cl_chat.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    get_im_uid();
                }
            });
        }
        // A server notice (confirm 1) is shown on load. Confirming closes the screen, and the
        // cancel button is visible only when cancel is 1.
        if (checkIn != null && 1 == checkIn.confirm) {
            TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
            TextView btn_cancel = (TextView) tipView.findViewById(R.id.bt_cancel);
            if (1 == checkIn.cancel) {
                btn_cancel.setVisibility(View.VISIBLE);
            } else {
                btn_cancel.setVisibility(View.GONE);
            }
            tipView.showDialog("提示", checkIn.msg, "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
        }
        // Debounces edits of the herbal total: each non-empty change reschedules etQtyRun 500 ms
        // later, so typing "12" quickly saves once. Clearing the field schedules nothing.
        etQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etQty.getText().toString())) {
                    handler.removeCallbacks(etQtyRun);
                    handler.postDelayed(etQtyRun, 500);
                }

            }
        });
    }

    /**
     * Saves the total only when it is non-empty and differs from qty_sure, the last value the
     * server accepted.
     */
    Runnable etQtyRun = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(etQty.getText().toString()) &&
                    !etQty.getText().toString().equals(qty_sure)) {
                save_qty();
            }
        }
    };

    /**
     * Resolves the img src used for OTC rows by parsing it as a drawable resource id and giving it
     * fixed 66 by 40 pixel bounds.
     */
    Html.ImageGetter imgGetterFromProject = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int drawableId = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(drawableId);
            drawable.setBounds(0, 0, 66, 40);
            return drawable;
        }
    };

    private Handler mHandler = new Handler();

    /**
     * Read-only rendering of mGoodsinCart for non-editable states. Each row shows name, quantity,
     * single dose, usage, frequency and days, plus a leaflet lookup button.
     */
    class UnAbleListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(DoctorShenFangActivity.this, R.layout.item_xiyaocf_list_copy, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders are marked non-recyclable, so each bound row keeps the listeners created for
            // its own position.
            holder.setIsRecyclable(false);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            String nameTxt = "";
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                nameTxt = nameTxt + mGoodsinCart.get(position).getMed_name();
            }
            // Name and spec are separated by two spaces, and either part may be missing.
            nameTxt = nameTxt + "  ";
            if (mGoodsinCart.get(position).getSpac() != null) {
                nameTxt = nameTxt + mGoodsinCart.get(position).getSpac();
            }
            myViewHolder.itemGoodName.setText(nameTxt);
            myViewHolder.itemGoodName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    myViewHolder.itemGoodName.selectAll();
                    return false;
                }
            });
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getQty())) {
                String qty = mGoodsinCart.get(position).getQty();
                // The quantity goes through the default locale's NumberFormat, so "2.0" shows as
                // "2" before the unit.
                String format = NumberFormat.getInstance().format(Double.parseDouble(qty));
                myViewHolder.itemGoodNum.setText(format + mGoodsinCart.get(position).getUnit());
            }
            if (mGoodsinCart.get(position).getUsage() != null) {
                myViewHolder.item_yongfa.setText(mGoodsinCart.get(position).getUsage());
            }
            if (mGoodsinCart.get(position).getFrequency() != null) {
                myViewHolder.item_pinci.setText(mGoodsinCart.get(position).getFrequency());
            }
            if (mGoodsinCart.get(position).getSingle_qty() != null) {
                String str = HelpUtils.forPointStripTrailingZeros(mGoodsinCart.get(position).getSingle_qty());
                myViewHolder.item_dcjl.setText("一次 " + str + mGoodsinCart.get(position).getSingle_unit());
            }
            if (mGoodsinCart.get(position).getDay_num() != null) {
                myViewHolder.item_tianshu.setText(mGoodsinCart.get(position).getDay_num() + " 天");
            }
            // Looks up the leaflet for this row's name and spec through get_SMS.
            myViewHolder.btn_ysfwf_tip.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    get_SMS(mGoodsinCart.get(position).getMed_name(), mGoodsinCart.get(position).getSpac());
                }
            });

        }

        @Override
        public int getItemCount() {
            return mGoodsinCart != null ? mGoodsinCart.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_good_name)
            EditText itemGoodName;
            @BindView(R.id.item_good_num)
            TextView itemGoodNum;
            @BindView(R.id.item_dcjl)
            TextView item_dcjl;
            @BindView(R.id.item_yongfa)
            TextView item_yongfa;
            @BindView(R.id.item_pinci)
            TextView item_pinci;
            @BindView(R.id.item_tianshu)
            TextView item_tianshu;
            @BindView(R.id.btn_ysfwf_tip)
            LinearLayout btn_ysfwf_tip;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Editable rendering of mGoodsinCart. Pickers and text watchers write usage, frequency, day
     * count and single dose straight back into the row objects, which btn_pass validates and
     * xy_med_save_lk submits.
     */
    class DoctorYaopinListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(DoctorShenFangActivity.this, R.layout.item_xiyaoedit_shenfang_list, null);
            return new DoctorMyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DoctorMyViewHolder myHolder = (DoctorMyViewHolder) holder;
            myHolder.setIsRecyclable(false);
            String nameTxt = "";
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                nameTxt = nameTxt + mGoodsinCart.get(position).getMed_name();
            }
            nameTxt = nameTxt + "  ";
            if (mGoodsinCart.get(position).getSpac() != null) {
                nameTxt = nameTxt + mGoodsinCart.get(position).getSpac();
            }
            // OTC rows get an inline image tag that imgGetterFromProject turns into a drawable.
            if ("OTC".equals(mGoodsinCart.get(position).med_classification)) {
                nameTxt = nameTxt + " <img src=\"2131231127\"/>";
            }
            Spanned sp = Html.fromHtml(nameTxt, imgGetterFromProject, null);
            myHolder.itemGoodName.setText(sp);
            myHolder.itemGoodName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    myHolder.itemGoodName.selectAll();
                    return false;
                }
            });
            if (mGoodsinCart.get(position).getQty() != null) {
                String qty = mGoodsinCart.get(position).getQty();
                // The quantity is truncated to an integer for display, so "2.5" shows "2".
                myHolder.itemGoodNum.setText(((int) Double.parseDouble(qty)) + "");
            }
            if (mGoodsinCart.get(position).getUnit() != null) {
                myHolder.item_type.setText(mGoodsinCart.get(position).getUnit());
            }
            if (mGoodsinCart.get(position).getSingle_unit() != null) {
                myHolder.item_single_unit.setText(mGoodsinCart.get(position).getSingle_unit());
            }
            if (mGoodsinCart.get(position).getUsage() != null) {
                myHolder.item_yongfa.setText(mGoodsinCart.get(position).getUsage());
            }
            if (mGoodsinCart.get(position).getFrequency() != null) {
                myHolder.item_pinci.setText(mGoodsinCart.get(position).getFrequency());
            }
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getSingle_qty())) {

                myHolder.item_dcjl.setText(HelpUtils.forPointStripTrailingZeros(mGoodsinCart.get(position).getSingle_qty()));
            }
            if (mGoodsinCart.get(position).getDay_num() != null) {
                myHolder.item_tianshu.setText(mGoodsinCart.get(position).getDay_num());
            }
            // Usage choices come only from initBean; before xy_edit_init succeeds the tap does
            // nothing. The chosen name is stored in the row and the whole list is rebound.
            myHolder.item_yongfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (initBean != null && initBean.getUsage() != null && initBean.getUsage().size() > 0) {
                        List<String> usage_list = new ArrayList<>();
                        for (int i = 0; i < initBean.getUsage().size(); i++) {
                            usage_list.add(initBean.getUsage().get(i).getDict_name());
                        }
                        HelpUtils.showKaifangSeleter(usage_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position1) {
                                mGoodsinCart.get(position).setUsage(usage_list.get(position1));
                                doctorYaopinListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
            myHolder.item_pinci.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (initBean != null && initBean.getFrequency() != null && initBean.getFrequency().size() > 0) {
                        List<String> frequency_list = new ArrayList<>();
                        for (int i = 0; i < initBean.getFrequency().size(); i++) {
                            frequency_list.add(initBean.getFrequency().get(i).getDict_name());
                        }
                        HelpUtils.showKaifangSeleter(frequency_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position1) {
                                mGoodsinCart.get(position).setFrequency(frequency_list.get(position1));
                                doctorYaopinListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
            // Day count input keeps at most one decimal digit, turns a lone "." into "0." and cuts
            // a leading 0 followed by a digit back to "0". For example "3.45" becomes "3.4" with a
            // warning toast.
            myHolder.item_tianshu.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //判断是否有.,
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 1 + 1);
                            myHolder.item_tianshu.setText(s);
                            myHolder.item_tianshu.setSelection(s.length());
                            ToastUtil.show("请输入正确的天数");
                        }
                    }
                    // substring(0) is the whole trimmed text, so this matches input that is
                    // exactly ".".
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        myHolder.item_tianshu.setText(s);
                        myHolder.item_tianshu.setSelection(2);
                    }
                    //若第一个数字为0，第二个不为点，就不允许输入
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            myHolder.item_tianshu.setText(s.subSequence(0, 1));
                            myHolder.item_tianshu.setSelection(1);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The stored day count is the truncated integer, so "3.4" is saved as "3" and
                    // an empty field as "". Non-numeric text is caught and leaves the old value
                    // and advice unchanged.
                    try {
                        String content = s.toString();
                        if (TextUtils.isEmpty(content)) {
                            mGoodsinCart.get(position).setDay_num("");
                        } else {
                            String day = ((int) Double.parseDouble(s.toString())) + "";
                            mGoodsinCart.get(position).setDay_num(day);
                        }
                        // A day count change can cross the long-prescription threshold, so
                        // long-prescription advice items are reselected from isLongChuFang, the
                        // advice text is rebuilt, and needShowAdTip makes the next pass open the
                        // advice dialog.
                        if (adviceList != null && adviceList.size() > 0) {
                            for (AdviceSfItem item : adviceList) {
                                if ("1".equals(item.is_long_cf)) {
                                    if (isLongChuFang()) {
                                        item.selected = "1";
                                    } else {
                                        item.selected = "0";
                                    }
                                }
                            }
                        }
                        tv_yz.setText(getAdviceStr());
                        needShowAdTip = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            myHolder.item_dcjl.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit stores the dose as returned by
                    // HelpUtils.forPointStripTrailingZeros; btn_pass later requires it to parse
                    // above zero.
                    mGoodsinCart.get(position).setSingle_qty(HelpUtils.forPointStripTrailingZeros(editable.toString()));
                }
            });
            myHolder.item_dcjl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // On losing focus a decimal dose is rewritten through the same helper, so the
                    // field shows the stored form.
                    if (!b) {
                        String s = ((EditText) view).getText().toString();
                        if (!TextUtils.isEmpty(s)) {
                            if (s.contains(".")) {
                                myHolder.item_dcjl.setText(HelpUtils.forPointStripTrailingZeros(s));
                            }
                        }
                    }
                }
            });

            InputFilter[] filters = new InputFilter[1];
            filters[0] = new PointLengthFilter(4);

            myHolder.item_dcjl.setFilters(filters);

            // Decimal number input, used together with the PointLengthFilter set just above.
            myHolder.item_dcjl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            myHolder.btn_ysfwf_tip.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    get_SMS(mGoodsinCart.get(position).getMed_name(), mGoodsinCart.get(position).getSpac());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGoodsinCart != null ? mGoodsinCart.size() : 0;
        }
    }

    /**
     * Holder for DoctorYaopinListAdapter rows; ButterKnife binds its views by id in the
     * constructor.
     */
    class DoctorMyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_good_name)
        EditText itemGoodName;
        @BindView(R.id.item_good_num)
        TextView itemGoodNum;
        @BindView(R.id.item_type)
        TextView item_type;
        @BindView(R.id.item_single_unit)
        TextView item_single_unit;
        @BindView(R.id.item_dcjl)
        EditText item_dcjl;
        @BindView(R.id.item_yongfa)
        TextView item_yongfa;
        @BindView(R.id.item_pinci)
        TextView item_pinci;
        @BindView(R.id.item_tianshu)
        EditText item_tianshu;
        @BindView(R.id.btn_ysfwf_tip)
        LinearLayout btn_ysfwf_tip;

        public DoctorMyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Request codes for the rejection reason screen and for the image-text chat.
     */
    private static final int REJECT_REASON_REQUESTC_CODE = 101;
    private static final int CHAT_REQUESTC_CODE = 102;

    /**
     * Handles three results independently: a diagnosis picker answer recognised by resultCode 12
     * with data, a rejection reason under REJECT_REASON_REQUESTC_CODE that is submitted at once,
     * and herbal edits under request code 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 12 && data != null) {
            icd_code = data.getStringExtra("icd_code");
            String dia_name = data.getStringExtra("dia_name");
            String sel_list = data.getStringExtra("sel_list");
            // Rebuilds both the display text, joined with full-width commas, and more_diag from
            // the picked list; with no selections more_diag is serialized from an empty list.
            List<DiagnosisBean> diagnosisBeans = JsonUtils.json2List(sel_list, DiagnosisBean.class);
            String zds = "";
            List<Map<String, String>> zd_list = new ArrayList<>();
            if (diagnosisBeans != null && diagnosisBeans.size() > 0) {
                for (int i = 0; i < diagnosisBeans.size(); i++) {
                    if (i == diagnosisBeans.size() - 1) {
                        zds = zds + diagnosisBeans.get(i).diagnosis;
                    } else {
                        zds = zds + diagnosisBeans.get(i).diagnosis + "，";
                    }
                }
                for (int i = 0; i < diagnosisBeans.size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("diagnosis", diagnosisBeans.get(i).diagnosis);
                    map.put("icd_code", diagnosisBeans.get(i).icd);
                    zd_list.add(map);
                }
            }
            more_diag = JsonUtils.x2json(zd_list);

            // Picked diagnoses found inside write_diagnosis are grouped first in blue and the rest
            // follow. Matching uses String.contains, so "A" counts as written when write_diagnosis
            // is "AB". Picks "A，B，C" with write_diagnosis "B，C" give blue "B，C" followed by "，A".
            if (checkIn.pres_info != null && !TextUtils.isEmpty(checkIn.pres_info.write_diagnosis)) {
                boolean write_pre = false;
                String[] zd_sp = zds.split("，");
                String zds_pre = "<font color=\"#3495f8\">";
                for (int i = 0; i < zd_sp.length; i++) {
                    if (checkIn.pres_info.write_diagnosis.contains(zd_sp[i])) {
                        zds_pre = zds_pre + zd_sp[i] + "，";
                        write_pre = true;
                    }
                }
                if (zds_pre.endsWith("，")) {
                    zds_pre = zds_pre.substring(0, zds_pre.length() - 1);
                }
                zds_pre = zds_pre + "</font>";
                if (write_pre) {
                    zds_pre = zds_pre + "，";
                }
                for (int i = 0; i < zd_sp.length; i++) {
                    if (!checkIn.pres_info.write_diagnosis.contains(zd_sp[i])) {
                        if (i == zd_sp.length - 1) {
                            zds_pre = zds_pre + zd_sp[i];
                        } else {
                            zds_pre = zds_pre + zd_sp[i] + "，";
                        }
                    }
                }
                if (zds_pre.endsWith("，")) {
                    zds_pre = zds_pre.substring(0, zds_pre.length() - 1);
                }
                textChoosedZd.setText(Html.fromHtml(zds_pre));
            } else {
                textChoosedZd.setText(zds);
            }

        }
        // The rejection reason is submitted immediately, and return keeps the herbal branch from
        // handling this result.
        if (requestCode == REJECT_REASON_REQUESTC_CODE && resultCode == RESULT_OK) {
            bohui_reson = data.getStringExtra("REJECT_REASON_PARAM");
            Log.e("DoctorShenFangActivity", "onActivityResult 驳回原因: " + bohui_reson);
            reBack();
            return;
        }

        if (requestCode == 3 && resultCode == RESULT_OK) {
            //修改中药
            if (data != null) {
                // Rows with an empty qty are dropped; the rest replace zyList's contents and the
                // herbal grid is refreshed.
                if (data.hasExtra("MEDICINAL")) {
                    String med_json = data.getStringExtra("MEDICINAL");
                    List<MedicinalItem> list = JsonUtils.json2List(med_json, MedicinalItem.class);
                    if (list != null) {
                        zyList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            if (!TextUtils.isEmpty(list.get(i).qty)) {
                                try {
                                    zyList.add(list.get(i));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    rlMed.getAdapter().notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void initData() {

    }


    private TXDeviceManager mTXDeviceManager;
    /**
     * Chooses the call implementation: true uses MeetingManagerNew's floating window and
     * FloatWindowService, false the in-page TRTCCloud view in rl_container_sf. initView reads it
     * from SPUtil key "use_sf_sys_float" with default true.
     */
    private boolean use_sys_float = false;
    /**
     * Current prescription status; starts from the intent and is replaced by pres_info.status. The
     * values 接诊中, 不通过 and 已视频 mark the editable states checked throughout the screen.
     */
    private String order_status;

    /**
     * Binds the views, then runs initView, which starts the detail request, before initData and
     * initEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_shenfang_doc);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
        // While the keyboard is up the action bar is hidden and the content lifted by the keyboard
        // height. On hide the margin returns to 0 and the bar comes back only in editable states.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                layBtn.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                params.bottomMargin = height;
                container.setLayoutParams(params);
            }

            @Override
            public void keyBoardHide(int height) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                params.bottomMargin = 0;
                container.setLayoutParams(params);
                if ("接诊中".equals(order_status) || "不通过".equals(order_status) || "已视频".equals(order_status)) {
                    layBtn.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Reads the intent extras and the call-mode setting, shows the intent's status until the
     * detail arrives, starts loadCheckInDeatil(null) and attaches the listeners for the call
     * banner, error report and advice selector.
     */
    @Override
    public void initView() {
        use_sys_float = (boolean) SPUtil.getData(mContext, "use_sf_sys_float", true);
        order_status = getIntent().getStringExtra("order_status");
        person_id = getIntent().getStringExtra("person_id");
        check_in_id = getIntent().getStringExtra("check_in_id");
        customer_id = getIntent().getStringExtra("customer_id");
        if (!TextUtils.isEmpty(order_status)) {
            tvStatus.setText(order_status);
            if ("接诊中".equals(order_status) || "不通过".equals(order_status) || "已视频".equals(order_status)) {
                layBtn.setVisibility(View.VISIBLE);
            }
        }
        loadCheckInDeatil(null);
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // Entry to the video call. It is refused while a call is already active in the chosen
        // mode; otherwise permissions are requested and person_is_wait_lk prepares the room.
        // reSetViewData triggers it through callOnClick.
        cl_video.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (use_sys_float) {
                    if (had_goto_video && ServiceUtils.isServiceRunning(FloatWindowService.class)) {
                        //已经进入视频
                        ToastUtil.show(getString(R.string.video_diagnose_msg));
                        return;
                    }
                } else {
                    if (rl_container_sf.getVisibility() == View.VISIBLE) {
                        ToastUtil.show(getString(R.string.video_diagnose_msg));
                        return;
                    }
                }
                initPermission();
            }
        });
        // Error report for western rows, refused during an active call. More than one row opens
        // the selection dialog; a single row is copied into mGoodsinCart_bc_sel and goes straight
        // to the error-type dialog; an empty list does nothing.
        tvYpbc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (use_sys_float) {
                    if (had_goto_video && ServiceUtils.isServiceRunning(FloatWindowService.class)) {
                        //已经进入视频
                        ToastUtil.show(getString(R.string.video_diagnose_msg));
                        return;
                    }
                } else {
                    if (rl_container_sf.getVisibility() == View.VISIBLE) {
                        ToastUtil.show(getString(R.string.video_diagnose_msg));
                        return;
                    }
                }
                if (mGoodsinCart != null && mGoodsinCart.size() > 0) {
                    if (mGoodsinCart.size() > 1) {
                        showYpbcTips();
                    } else {
                        mGoodsinCart_bc_sel.clear();
                        mGoodsinCart_bc_sel.addAll(mGoodsinCart);
                        showYpbcXxTips();
                    }

                }

            }
        });
        // Opens the advice dialog without submitting; nothing happens when there are no advice
        // items.
        btn_sel_yz.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //医嘱选择
                if (adviceList != null && adviceList.size() > 0) {
                    showAdviceTips(false);
                }
            }
        });

        btnYhy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });

    }

    /**
     * Becomes true once the advice dialog has been confirmed; needShowAdviceTip then stops forcing
     * the dialog just because advice is selected.
     */
    private boolean showedAdviceTip = false;
    /**
     * Set after the day count or herbal total changes, because long-prescription advice may have
     * been reselected; confirming the advice dialog clears it.
     */
    private boolean needShowAdTip = false;
    /**
     * Draft of adviceList's selected flags, indexed like adviceList and edited by the dialog's
     * check boxes.
     */
    private List<String> advice_sel_list = new ArrayList<>();

    /**
     * Opens the advice dialog on a draft copy of the selected flags. Check boxes edit only the
     * draft; confirm copies it into adviceList, saves the custom text, refreshes tv_yz, marks the
     * advice as reviewed and, when is_inSF is true, submits the pass. Closing the dialog another
     * way discards the draft.
     */
    void showAdviceTips(boolean is_inSF) {
        advice_sel_list.clear();
        for (AdviceSfItem bean : adviceList) {
            advice_sel_list.add(bean.selected);
        }
        AdviceSFTipView adviceTipView = new AdviceSFTipView(mContext);
        RecyclerView rv_yz = (RecyclerView) adviceTipView.findViewById(R.id.rv_yz);
        TextView btn_confirm = (TextView) adviceTipView.findViewById(R.id.bt_confirm);
        EditText et_zdy = (EditText) adviceTipView.findViewById(R.id.et_zdy);
        et_zdy.setText(advice_customize);
        btn_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                adviceTipView.dismiss();
                showedAdviceTip = true;
                needShowAdTip = false;
                if (adviceList != null) {
                    for (int i = 0; i < adviceList.size(); i++) {
                        if (advice_sel_list.size() > i) {
                            adviceList.get(i).selected = advice_sel_list.get(i);
                        }
                    }
                }
                advice_customize = et_zdy.getText().toString();
                tv_yz.setText(getAdviceStr());
                if (is_inSF) {
                    // 确定
                    xy_med_save_lk();
                }
            }
        });
        AdviceRvAdapter adviceRvAdapter = new AdviceRvAdapter();
        rv_yz.setAdapter(adviceRvAdapter);
        adviceTipView.showDialog();


    }

    /**
     * Lists advice items as check boxes bound to advice_sel_list by position.
     */
    class AdviceRvAdapter extends RecyclerView.Adapter<AdviceRvAdapter.AdviceRvHolder> {

        @Override
        public AdviceRvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advice_sf_list, parent, false);
            return new AdviceRvHolder(view);
        }

        @Override
        public void onBindViewHolder(AdviceRvHolder holder, int position) {
            holder.setIsRecyclable(false);
            holder.cb_advice.setText(adviceList.get(position).name);
            // The listener is attached before setChecked, so the initial state is written into the
            // draft too and matches adviceList.
            holder.cb_advice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (advice_sel_list.size() > position) {
                        if (isChecked) {
                            advice_sel_list.set(position, "1");
                        } else {
                            advice_sel_list.set(position, "0");
                        }
                    }
                }
            });
            holder.cb_advice.setChecked("1".equals(adviceList.get(position).selected));

            // Long-prescription items cannot be toggled by hand because they follow isLongChuFang;
            // they are hidden unless currently selected.
            if ("1".equals(adviceList.get(position).is_long_cf)) {
                holder.cb_advice.setButtonDrawable(getDrawable(R.drawable.checkbox_selector_longcf));
                holder.cb_advice.setEnabled(false);
                if (!"1".equals(adviceList.get(position).selected)) {
                    holder.cb_advice.setVisibility(View.GONE);
                } else {
                    holder.cb_advice.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return adviceList.size();
        }

        class AdviceRvHolder extends RecyclerView.ViewHolder {
            CheckBox cb_advice;

            public AdviceRvHolder(View itemView) {
                super(itemView);
                cb_advice = itemView.findViewById(R.id.cb_advice);

            }
        }
    }

    /**
     * Decides whether a pass must go through the advice dialog. True when some advice is selected
     * and the dialog was never confirmed, or when a dose change set needShowAdTip and at least one
     * item is selected. With one selected item the first pass opens the dialog; after confirming,
     * later passes skip it until days or the herbal total change.
     */
    boolean needShowAdviceTip() {
        if (adviceList != null && adviceList.size() > 0) {
            for (AdviceSfItem adviceSfItem : adviceList) {
                if ("1".equals(adviceSfItem.selected)) {
                    if (!showedAdviceTip) {
                        return true;
                    }
                    break;
                }
            }
            int advice_count = 0;
            for (AdviceSfItem adviceSfItem : adviceList) {
                if ("1".equals(adviceSfItem.selected)) {
                    advice_count++;
                }
            }
            if (needShowAdTip && advice_count > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the selected advice names, each followed by ";", then appends advice_customize:
     * selected A and B with custom "x" give "A;B;x".
     */
    String getAdviceStr() {
        String res = "";
        if (adviceList != null && adviceList.size() > 0) {
            for (AdviceSfItem adviceSfItem : adviceList) {
                if ("1".equals(adviceSfItem.selected)) {
                    res = res + adviceSfItem.name + ";";
                }
            }
        }
        res = res + advice_customize;
        return res;
    }

    @Override
    public void initEvent() {

    }

    private String getLongCfNotice() {
        if ("1".endsWith(checkIn.pres_info.is_long_cf)) {
            return checkIn.pres_info.long_cf_notice;
        } else {
            return "";
        }
    }

    /**
     * Tells whether the prescription reaches long_cf_day_count, which must be positive. For "xy",
     * true when any row's day count is at least the threshold, so threshold 30 with rows of 7 and
     * 30 days is true. For any other kind, true only when qty_sure is strictly above it. Missing
     * data or a parse failure gives false.
     */
    private boolean isLongChuFang() {
        try {
            if ("xy".equals(pres_type)) {
                if (mGoodsinCart == null || mGoodsinCart.size() <= 0 ||
                        checkIn.pres_info == null || TextUtils.isEmpty(checkIn.pres_info.long_cf_day_count)) {
                } else {
                    if (Integer.parseInt(checkIn.pres_info.long_cf_day_count) > 0) {
                        for (XiyaoBean xiyaoBean : mGoodsinCart) {
                            if (xiyaoBean != null) {
                                if (Double.parseDouble(xiyaoBean.getDay_num()) >= Double.parseDouble(checkIn.pres_info.long_cf_day_count)) {
                                    return true;
                                }
                            }
                        }
                    }
                }

            } else {
                if (zyList == null || zyList.size() <= 0 ||
                        checkIn.pres_info == null || TextUtils.isEmpty(checkIn.pres_info.long_cf_day_count)) {
                } else {
                    if (Integer.parseInt(checkIn.pres_info.long_cf_day_count) > 0) {
                        if (Double.parseDouble(qty_sure) > Double.parseDouble(checkIn.pres_info.long_cf_day_count)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Submits the rejection with status 0 and bohui_reson, sending no diagnoses or medicines,
     * after closing any running call the same way as xy_med_save_lk. The reply is handled the same
     * way as for a pass.
     */
    void reBack() {
        if (use_sys_float) {
            if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
                MeetingManagerNew.createInstance(mContext).dismissMeeting();
                cl_video.setVisibility(View.GONE);
            }
        }
        if (!use_sys_float) {
            if (rl_container_sf.getVisibility() == View.VISIBLE) {
                cl_video.setVisibility(View.GONE);
                dismissMeeting();
            }
        }
        showProgressDialog("加载中");
        NetTool.getApi().doctor_sf_presi(pres_id, DemoApplication.getInstance().loginUser.tenant_id, pres_type,
                0, DemoApplication.getInstance().loginUser.doctor_id, null, null, bohui_reson,
                JsonUtils.x2json(adviceList), advice_customize, etQty.getText().toString(), tvUsage.getText().toString(),
                tvPc.getText().toString(), etYl.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                try {
                                    PrescriptionStateBean bean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), PrescriptionStateBean.class);
                                    if (bean != null) {
                                        if (1 == bean.confirm) {
                                            TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
                                            TextView btn_cancel = (TextView) tipView.findViewById(R.id.bt_cancel);
                                            btn_cancel.setVisibility(View.GONE);
                                            //提醒框跳转
                                            tipView.showHtmlDialog("提示", bean.msg, "", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                                @Override
                                                public void confirm() {
                                                    gotoNext(bean);
                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                        } else {
                                            gotoNext(bean);
                                        }

                                    } else {
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } else if ("fail".equals(baseResp.status) && "302".equals(baseResp.encode)) {
                            //弹出提示框
                            TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
                            TextView btn_cancel = (TextView) tipView.findViewById(R.id.bt_cancel);
                            btn_cancel.setVisibility(View.GONE);
                            tipView.showHtmlDialog("提示", baseResp.msg, "", "刷新", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    Intent intent = new Intent(mContext, DoctorShenFangActivity.class);
                                    intent.putExtra("check_in_id", check_in_id);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else if (!TextUtils.isEmpty(baseResp.msg)) {
                            ToastUtil.show(baseResp.msg);
                        } else {
                            ToastUtil.show("获取数据失败");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");

                    }
                });
    }

    /**
     * Moves on after a submission. With both check_in_id and type present, "远程" reopens this
     * screen for the new check-in and "线上" opens FastDiagnosisActivityMoreSan with isXswz; the
     * current screen finishes in every case.
     */
    void gotoNext(PrescriptionStateBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.check_in_id) && !TextUtils.isEmpty(bean.type)) {
            check_in_id = bean.check_in_id;
            type = bean.type;
            if ("远程".equals(type)) {
                Intent intent = new Intent(mContext, DoctorShenFangActivity.class);
                intent.putExtra("check_in_id", check_in_id);
                startActivity(intent);
            } else if ("线上".equals(type)) {
                Intent intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                intent.putExtra("check_in_id", check_in_id);
                intent.putExtra("isXswz", true);
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Back is swallowed during a call: in floating mode while the banner is visible and
     * FloatWindowService runs, in in-page mode while the call container is visible.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (use_sys_float) {
                if (cl_video.getVisibility() == View.VISIBLE) {
                    if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
                        ToastUtil.show(getString(R.string.video_diagnose_msg));
                        return false;
                    }
                }
            } else {
                if (rl_container_sf.getVisibility() == View.VISIBLE) {
                    ToastUtil.show(getString(R.string.video_diagnose_msg));
                    return false;
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The title-bar return button uses the same call guard as the back key.
     */
    @Override
    public void onReturnClick(View view) {
        if (use_sys_float) {
            if (cl_video.getVisibility() == View.VISIBLE) {
                if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
                    ToastUtil.show(getString(R.string.video_diagnose_msg));
                    return;
                }
            }
        } else {
            if (rl_container_sf.getVisibility() == View.VISIBLE) {
                ToastUtil.show(getString(R.string.video_diagnose_msg));
                return;
            }
        }
        super.onReturnClick(view);
    }

    /**
     * Herbal total last accepted by the server. It is the baseline for etQtyRun, the rollback
     * value for failed saves, and the amount isLongChuFang compares for herbal prescriptions.
     */
    private String qty_sure = "";


    /**
     * Saves the herbal total and merges the server's per-row quantities into zyList. On success
     * qty_sure advances and long-prescription advice is recomputed. On failure etQty is reset to
     * qty_sure, which fires the watcher again, but etQtyRun finds no difference and does not save.
     */
    private void save_qty() {
        showProgressDialog();
        NetTool.getApi().edit_zycf_sum_qty(pres_id, etQty.getText().toString()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) &&
                                "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                qty_sure = etQty.getText().toString();
                                List<MedicinalItem> medicinalItems =
                                        JsonUtils.json2List(JsonUtils.x2json(baseResp.data), MedicinalItem.class);
                                // Rows are matched by his_sys_ypzd_id; rows missing from the reply
                                // keep their quantity.
                                for (MedicinalItem item : zyList) {
                                    for (MedicinalItem item_re : medicinalItems) {
                                        if (item.his_sys_ypzd_id.equals(item_re.his_sys_ypzd_id)) {
                                            item.qty = item_re.qty;
                                        }
                                    }
                                }
                                rlMed.getAdapter().notifyDataSetChanged();
                                if (adviceList != null && adviceList.size() > 0) {
                                    for (AdviceSfItem item : adviceList) {
                                        if ("1".equals(item.is_long_cf)) {
                                            if (isLongChuFang()) {
                                                item.selected = "1";
                                            } else {
                                                item.selected = "0";
                                            }
                                        }
                                    }
                                }
                                tv_yz.setText(getAdviceStr());
                                needShowAdTip = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(baseResp.msg);
                            etQty.setText(qty_sure);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                        etQty.setText(qty_sure);
                    }
                });
    }

    private boolean showDisableMsg() {
        if (checkIn != null && checkIn.check_info != null && "视频".equals(checkIn.check_info.cp_type)) {
            if ("接诊中".equals(order_status)) {
                //接诊中的视频
                ToastUtil.show(getString(R.string.video_diagnose_msg));
                return true;
            }
        }
        return false;
    }

    /**
     * First error-report dialog. It clears every row's is_sel, lists all rows with check boxes,
     * and on confirm collects the checked ones into mGoodsinCart_bc_sel, requiring at least one,
     * before opening the error-type dialog on top. Cancel closes it and clears the marks.
     */
    void showYpbcTips() {
        for (int i = 0; i < mGoodsinCart.size(); i++) {
            mGoodsinCart.get(i).is_sel = false;
        }
        ypbcTipView = new YpbcTipView(mContext);
        RecyclerView rv_wt = (RecyclerView) ypbcTipView.findViewById(R.id.rv_wt);
        TextView btn_confirm = (TextView) ypbcTipView.findViewById(R.id.bt_confirm);
        TextView btn_cancel = (TextView) ypbcTipView.findViewById(R.id.bt_cancel);
        btn_cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ypbcTipView.dismiss();
                for (int i = 0; i < mGoodsinCart.size(); i++) {
                    mGoodsinCart.get(i).is_sel = false;
                }
            }
        });
        btn_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mGoodsinCart_bc_sel.clear();
                for (int i = 0; i < mGoodsinCart.size(); i++) {
                    if (mGoodsinCart.get(i).is_sel) {
                        mGoodsinCart_bc_sel.add(mGoodsinCart.get(i));
                    }
                }
                if (mGoodsinCart_bc_sel.size() == 0) {
                    ToastUtil.show("请选择药品");
                    return;
                } else {
                    showYpbcXxTips();
                }
            }
        });

        MyRvAdapter rvAdapterShow = new MyRvAdapter();
        rv_wt.setAdapter(rvAdapterShow);
        ypbcTipView.showDialog();
    }

    /**
     * Binds each check box to its row's is_sel flag; the listener is attached before setChecked,
     * so the initial state is written back unchanged.
     */
    class MyRvAdapter extends RecyclerView.Adapter<MyRvAdapter.MyRvHolder> {

        @Override
        public MyRvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ypbc_list, parent, false);
            return new MyRvHolder(view);
        }

        @Override
        public void onBindViewHolder(MyRvHolder holder, int position) {
            holder.cb_yp.setText(mGoodsinCart.get(position).getMed_name() + " " + mGoodsinCart.get(position).getSpac());
            holder.cb_yp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mGoodsinCart.get(position).is_sel = isChecked;
                }
            });
            holder.cb_yp.setChecked(mGoodsinCart.get(position).is_sel);
        }

        @Override
        public int getItemCount() {
            return mGoodsinCart.size();
        }

        class MyRvHolder extends RecyclerView.ViewHolder {
            CheckBox cb_yp;

            public MyRvHolder(View itemView) {
                super(itemView);
                cb_yp = itemView.findViewById(R.id.cb_yp);

            }
        }
    }

    /**
     * Second error-report dialog. For each selected row the doctor marks a wrong name, spec, pack
     * unit or single-dose unit, or types another problem. Confirm requires a reason for every row
     * and sends them to doc_apply_med_error; on success both dialogs close, the marks are cleared
     * and a result notice appears.
     */
    void showYpbcXxTips() {
        YpbcTipView tipView = new YpbcTipView(mContext);
        MediumBoldTextView tv_title = (MediumBoldTextView) tipView.findViewById(R.id.tv_title);
        RecyclerView rv_wt = (RecyclerView) tipView.findViewById(R.id.rv_wt);
        TextView btn_confirm = (TextView) tipView.findViewById(R.id.bt_confirm);
        TextView btn_cancel = (TextView) tipView.findViewById(R.id.bt_cancel);
        tv_title.setText("请选择错误类型");
        btn_cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tipView.dismiss();
                for (int i = 0; i < mGoodsinCart_bc_sel.size(); i++) {
                    mGoodsinCart_bc_sel.get(i).is_sel_name = false;
                    mGoodsinCart_bc_sel.get(i).is_sel_gg = false;
                    mGoodsinCart_bc_sel.get(i).is_sel_unit = false;
                    mGoodsinCart_bc_sel.get(i).is_sel_si_unit = false;
                    mGoodsinCart_bc_sel.get(i).other_problem = "";
                }
                mGoodsinCart_bc_sel.clear();
            }
        });
        btn_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //提交
                List<Map<String, String>> maps = new ArrayList<>();
                for (int i = 0; i < mGoodsinCart_bc_sel.size(); i++) {
                    if ((!mGoodsinCart_bc_sel.get(i).is_sel_name) &&
                            (!mGoodsinCart_bc_sel.get(i).is_sel_gg) &&
                            (!mGoodsinCart_bc_sel.get(i).is_sel_unit) &&
                            (!mGoodsinCart_bc_sel.get(i).is_sel_si_unit) &&
                            (TextUtils.isEmpty(mGoodsinCart_bc_sel.get(i).other_problem))) {
                        ToastUtil.show("请选择错误类型");
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("his_sys_ypzd_id", mGoodsinCart_bc_sel.get(i).getHis_sys_ypzd_id());
                    map.put("mb_id", mGoodsinCart_bc_sel.get(i).mb_id);
                    map.put("other_problem", mGoodsinCart_bc_sel.get(i).other_problem);
                    // Marked reasons are joined as codes: name 5, spec 10, pack unit 15,
                    // single-dose unit 20. A leading comma is removed, so spec with pack unit
                    // gives "10,15" and name with single-dose unit gives "5,20".
                    String error_type = "";
                    if (mGoodsinCart_bc_sel.get(i).is_sel_name) {
                        error_type = error_type + "5";
                    }
                    if (mGoodsinCart_bc_sel.get(i).is_sel_gg) {
                        error_type = error_type + ",10";
                    }
                    if (mGoodsinCart_bc_sel.get(i).is_sel_unit) {
                        error_type = error_type + ",15";
                    }
                    if (mGoodsinCart_bc_sel.get(i).is_sel_si_unit) {
                        error_type = error_type + ",20";
                    }
                    if (error_type.startsWith(",")) {
                        error_type = error_type.substring(1, error_type.length());
                    }
                    Log.e("submit_ypbc: ", "error_type = " + error_type);
                    map.put("error_type", error_type);
                    maps.add(map);
                }
                showProgressDialog();
                NetTool.getApi().doc_apply_med_error(pres_id, pres_type, DemoApplication.getInstance().loginUser.doctor_id, JsonUtils.x2json(maps))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResp>() {
                            @Override
                            public void onData(BaseResp baseResp) {
                                dismissProgressDialog();
                                if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                                    tipView.dismiss();
                                    // 弹出处理结果弹框
                                    if (ypbcTipView != null) {
                                        ypbcTipView.dismiss();
                                    }
                                    for (int i = 0; i < mGoodsinCart_bc_sel.size(); i++) {
                                        mGoodsinCart_bc_sel.get(i).is_sel_name = false;
                                        mGoodsinCart_bc_sel.get(i).is_sel_gg = false;
                                        mGoodsinCart_bc_sel.get(i).is_sel_unit = false;
                                        mGoodsinCart_bc_sel.get(i).is_sel_si_unit = false;
                                        mGoodsinCart_bc_sel.get(i).other_problem = "";
                                    }
                                    mGoodsinCart_bc_sel.clear();
                                    TwoBtnWhiteTipView resultTipView = new TwoBtnWhiteTipView(mContext);
                                    TextView result_cancel = (TextView) resultTipView.findViewById(R.id.bt_cancel);
                                    result_cancel.setVisibility(View.GONE);
                                    resultTipView.showDialog("反馈成功", "此方暂不处理，请等待处理结果。\n请您继续处理其他处方", "", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            // The result notice's confirm moves to the next
                                            // check-in when the reply data parses into a bean;
                                            // otherwise it just closes the screen.
                                            if (baseResp.data != null) {
                                                try {
                                                    PrescriptionStateBean bean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), PrescriptionStateBean.class);
                                                    if (bean != null) {
                                                        gotoNext(bean);
                                                        return;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            finish();
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                } else {
                                    ToastUtils.showLong(baseResp.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgressDialog();
                                ToastUtils.showShort("获取数据失败");
                            }
                        });
            }
        });
        MyRvBcXxAdapter myRvBcXxAdapter = new MyRvBcXxAdapter();
        rv_wt.setAdapter(myRvBcXxAdapter);
        tipView.showDialog();
    }

    /**
     * Spec list for a leaflet lookup. Tapping a spec closes the dialog and repeats get_SMS with
     * med_name_click and that spec.
     */
    class GGsRvBcXxAdapter extends RecyclerView.Adapter<GGsRvBcXxAdapter.GGsRvBcXxHolder> {
        @Override
        public GGsRvBcXxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gg_list, parent, false);
            return new GGsRvBcXxHolder(view);
        }

        @Override
        public void onBindViewHolder(GGsRvBcXxHolder holder, int position) {
            holder.setIsRecyclable(false);
            holder.tv_gg.setText(sms_ggs.get(position).spac);
            holder.rl_main.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (tipView_no != null) {
                        tipView_no.dismiss();
                    }
                    get_SMS(med_name_click, sms_ggs.get(position).spac);
                }
            });
        }

        @Override
        public int getItemCount() {
            return sms_ggs.size();
        }

        class GGsRvBcXxHolder extends RecyclerView.ViewHolder {
            TextView tv_gg;
            RelativeLayout rl_main;

            public GGsRvBcXxHolder(View itemView) {
                super(itemView);
                tv_gg = itemView.findViewById(R.id.tv_gg);
                rl_main = itemView.findViewById(R.id.rl_main);
            }
        }
    }

    /**
     * Error-type rows for mGoodsinCart_bc_sel. Each check box writes its own flag, and et_qt
     * writes other_problem as the text changes.
     */
    class MyRvBcXxAdapter extends RecyclerView.Adapter<MyRvBcXxAdapter.MyRvBcXxHolder> {

        @Override
        public MyRvBcXxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ypbcxx_list, parent, false);
            return new MyRvBcXxHolder(view);
        }

        @Override
        public void onBindViewHolder(MyRvBcXxHolder holder, int position) {
            holder.setIsRecyclable(false);
            holder.cb_name.setText("药品名称：" + mGoodsinCart_bc_sel.get(position).getMed_name());
            holder.cb_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mGoodsinCart_bc_sel.get(position).is_sel_name = isChecked;
                }
            });
            holder.cb_name.setChecked(mGoodsinCart_bc_sel.get(position).is_sel_name);

            holder.cb_gg.setText("规格：" + mGoodsinCart_bc_sel.get(position).getSpac());
            holder.cb_gg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mGoodsinCart_bc_sel.get(position).is_sel_gg = isChecked;
                }
            });
            holder.cb_gg.setChecked(mGoodsinCart_bc_sel.get(position).is_sel_gg);

            holder.cb_unit.setText("包装单位：" + mGoodsinCart_bc_sel.get(position).getUnit());
            holder.cb_unit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    mGoodsinCart_bc_sel.get(position).is_sel_unit = isChecked;
                }
            });
            holder.cb_unit.setChecked(mGoodsinCart_bc_sel.get(position).is_sel_unit);

            holder.cb_si_unit.setText("一次剂量单位：" + mGoodsinCart_bc_sel.get(position).getSingle_unit());
            holder.cb_si_unit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    mGoodsinCart_bc_sel.get(position).is_sel_si_unit = isChecked;
                }
            });
            holder.cb_si_unit.setChecked(mGoodsinCart_bc_sel.get(position).is_sel_si_unit);

            holder.et_qt.setText(mGoodsinCart_bc_sel.get(position).other_problem);
            holder.et_qt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mGoodsinCart_bc_sel.get(position).other_problem = holder.et_qt.getText().toString();
                }
            });
            // On ZanyEditText's delete-key callback the last character is removed and the cursor
            // moved to the end, whatever the cursor position was.
            holder.et_qt.setDelKeyEventListener(new ZanyEditText.OnDelKeyEventListener() {
                @Override
                public void onDeleteClick() {
                    if (holder.et_qt.getText().toString().length() > 0) {
                        holder.et_qt.setText(holder.et_qt.getText().toString().substring(0, holder.et_qt.getText().toString().length() - 1));
                        holder.et_qt.setSelection(holder.et_qt.getText().toString().length());
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return mGoodsinCart_bc_sel.size();
        }

        class MyRvBcXxHolder extends RecyclerView.ViewHolder {
            CheckBox cb_name, cb_gg, cb_si_unit, cb_unit;
            ZanyEditText et_qt;

            public MyRvBcXxHolder(View itemView) {
                super(itemView);
                cb_name = itemView.findViewById(R.id.cb_name);
                cb_gg = itemView.findViewById(R.id.cb_gg);
                cb_si_unit = itemView.findViewById(R.id.cb_si_unit);
                cb_unit = itemView.findViewById(R.id.cb_unit);
                et_qt = itemView.findViewById(R.id.et_qt);

            }
        }
    }


    /**
     * Fetches the leaflet for a medicine name and spec. show_type "detail" opens the leaflet text,
     * "hidde" opens the dialog with its spec list hidden, and "list" stores spac_list and lets the
     * doctor pick a spec; other values show nothing.
     */
    void get_SMS(String med_name, String spac) {
        med_name_click = med_name;
        showProgressDialog();
        NetTool.getApi().get_yp_sms(med_name, spac).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) &&
                                "200".equals(resp.encode) && resp.data != null) {
                            try {
                                SmsInfoBean smsInfoBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), SmsInfoBean.class);
                                if ("detail".equals(smsInfoBean.show_type)) {
                                    showYpSmsHave(smsInfoBean);
                                }
                                if ("hidde".equals(smsInfoBean.show_type)) {
                                    showYpSmsNo(false);
                                }
                                if ("list".equals(smsInfoBean.show_type)) {
                                    sms_ggs = smsInfoBean.spac_list;
                                    showYpSmsNo(true);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (!TextUtils.isEmpty(resp.msg)) {
                            ToastUtil.show(resp.msg);
                        } else {
                            ToastUtil.show("数据获取失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Composes the leaflet as three labelled sections, indications, main treatment and usage, each
     * heading on its own line followed by its text.
     */
    void showYpSmsHave(SmsInfoBean bean) {
        YpSMSHaveTipView tipView = new YpSMSHaveTipView(mContext);
        TextView tv_sm = (TextView) tipView.findViewById(R.id.tv_sm);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("【适应症】" + "\n");
        stringBuffer.append(bean.adaptation_disease + "\n\n");
        stringBuffer.append("【主治】" + "\n");
        stringBuffer.append(bean.chief_cure + "\n\n");
        stringBuffer.append("【用法】" + "\n");
        stringBuffer.append(bean.usage + "\n");
        tv_sm.setText(stringBuffer.toString());
        tipView.showDialog();
    }

    /**
     * Kept so a spec tap in GGsRvBcXxAdapter can close this dialog before the next lookup.
     */
    YpSMSNoTipView tipView_no;

    /**
     * With is_show_list the specs from sms_ggs are listed; without it both the list and the tv_no
     * label are hidden.
     */
    void showYpSmsNo(boolean is_show_list) {
        tipView_no = new YpSMSNoTipView(mContext);
        RecyclerView rv_gg = (RecyclerView) tipView_no.findViewById(R.id.rv_gg);
        TextView tv_no = (TextView) tipView_no.findViewById(R.id.tv_no);
        if (is_show_list) {
            GGsRvBcXxAdapter rvAdapterShow = new GGsRvBcXxAdapter();
            rv_gg.setAdapter(rvAdapterShow);
        } else {
            tv_no.setVisibility(View.GONE);
            rv_gg.setVisibility(View.GONE);
        }
        tipView_no.showDialog();
    }

    /**
     * Gets the patient's IM id for this check-in from the patient_im_id key and opens the chat. A
     * missing key or a parse problem is caught, and nothing opens.
     */
    private void get_im_uid() {
        showProgressDialog();
        NetTool.getApi().get_im_uid(check_in_id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)
                                && baseResp.data != null) {
                            try {
                                String uid = JsonUtils.json2Map(JsonUtils.x2json(baseResp.data)).get("patient_im_id").toString();
                                gotoChat(uid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //请求成功
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Opens ChatDetailSFTWActivity for the given IM id with the patient's name from record_info,
     * so it relies on the detail having loaded.
     */
    void gotoChat(String uid) {
        ChatInfo chatInfo = new ChatInfo();
        // 单聊
        chatInfo.setType(1);
        chatInfo.setId(uid);
        chatInfo.setChatName(checkIn.record_info.person_name);
        Intent intent = new Intent(this, ChatDetailSFTWActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("check_in_id", check_in_id);
        intent.putExtra("isDocSFTWWZ", true);
        startActivityForResult(intent, CHAT_REQUESTC_CODE);
    }

    /**
     * In in-page mode an active TRTCCloud call is ended first; afterwards pending handler
     * callbacks such as etQtyRun and time_run are removed.
     */
    @Override
    protected void onDestroy() {
        if (!use_sys_float && mTRTCCloud != null) {
            dismissMeeting();
        }
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * TRTCCloud callbacks for the in-page call. The two leave paths share isRoomClose, so only the
     * first of them tears the call down.
     */
    protected class TRTCCloudImplListener extends TRTCCloudListener {
        public TRTCCloudImplListener() {
            super();
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // Records the remote user and fetches their display name for the video label.
            remote_userId = userId;
            getName(userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            if (isRoomClose) {
                return;
            }
            isRoomClose = true;
            Log.e("onRemoteUserLeaveRoom", "#####onUserLeaveRoom: 对方离开，关闭视频");
            dismissMeeting(true, true);
            ToastUtil.show(mContext.getString(R.string.other_exit_video));
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (available) {
                // Remote video is attached to txcvv_main_remote when available and stopped
                // otherwise.
                mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, txcvv_main_remote);
            } else {
                mTRTCCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            }
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            // A positive result means the room was entered; the recording file is then registered
            // and the doctor's name shown.
            if (result > 0) {
                add_video_file();
                tv_my_name.setText(DemoApplication.getInstance().loginUser.name);

                // The draggable call window is created and added to rl_container_sf only on the
                // first successful entry.
                if (!have_did_float) {
                    have_did_float = true;
                    // 成功进入房间
                    mFloatCallView = createFloatView();
                    mFloatCallView.reloadVideoView();

                    rl_container_sf.addView(mFloatCallView);
                    rl_container_sf.setVisibility(View.VISIBLE);
                    try {
                        // Pins the call window to the right of rl_container_sf; a layout-param
                        // failure is caught and leaves it where it was placed.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFloatCallView.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); // 对齐父布局右边
                        mFloatCallView.setLayoutParams(params);
                        mFloatCallView.requestLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Dragging: ACTION_DOWN stores the offset between view and finger, and
                    // ACTION_MOVE moves by it and clamps to the screen. With screen width 1080 and
                    // view width 300, a target x of 950 is clamped to 780.
                    mFloatCallView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    dX = v.getX() - event.getRawX();
                                    dY = v.getY() - event.getRawY();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    float newX = event.getRawX() + dX;
                                    float newY = event.getRawY() + dY;

                                    // 防止控件移出屏幕边界
                                    newX = Math.max(0, Math.min(newX, getScreenWidth() - v.getWidth()));
                                    newY = Math.max(0, Math.min(newY, getScreenHeight() - v.getHeight()));

                                    // 更新控件位置
                                    v.setX(newX);
                                    v.setY(newY);
                                    break;
                                default:
                                    // Other actions return false, so the event is not consumed.
                                    return false;
                            }
                            return true;
                        }
                    });

                }
            } else {
                Toast.makeText(mContext, "进房失败！", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d("onError", "sdk callback onError");
            // 进房失败
            if (errCode == -3301) {
                ToastUtil.show("进入房间失败：" + errCode + " " + errMsg);
                exitRoom();
            }
        }

        @Override
        public void onExitRoom(int reason) {
            if (isRoomClose) {
                return;
            }
            isRoomClose = true;
            Log.e("onExitRoom", "#####视频sdk onExitRoom：" + reason);
            dismissMeeting(false, true);
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        }
    }

    /**
     * Remote user's name label in the video layout; getName fills it.
     */
    private TextView tv_remote_name;
    /**
     * Offset between the call window and the finger, recorded on ACTION_DOWN and applied on each
     * move.
     */
    private float dX, dY;
    /**
     * Shared TRTCCloud for the in-page call; exitRoom sets it to null, and onDestroy and the
     * signThenEnter callback check it.
     */
    private TRTCCloud mTRTCCloud;
    private SingleVideoLayoutNew mVideoContainer;
    private TXCloudVideoView txcvv_main_remote;
    private TXCloudVideoView txcvv_main_local;

    /**
     * Builds the in-page call window. Its close button obeys the minimum call time; once that has
     * passed it hides the banner and ends the call.
     */
    private FloatCallViewNew createFloatView() {
        FloatCallViewNew floatView = new FloatCallViewNew(mContext, mVideoContainer);
        floatView.setOnCloseClickListener(new FloatCallViewNew.OnClickListener() {
            @Override
            public void onClick() {
                if (cannot_close()) {
                    showCannotCloseTip();
                } else {
                    cl_video.setVisibility(View.GONE);
                    dismissMeeting();
                }
            }
        });
        return floatView;
    }

    /**
     * Asks the server for display names of the user in room mRoomId and shows the remote user's
     * name when the reply contains it.
     */
    private void getName(String userId) {
        NetTool.getApi().get_chinese_name(String.valueOf(mRoomId), new String[]{userId}).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            //请求成功
                            try {
                                Gson gson = new Gson();
                                String jsonStr = JsonUtils.x2json(resp.data);
                                final HashMap<String, Object> info = gson.fromJson(jsonStr, new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                if (info != null && info.get(userId) != null) {
                                    tv_remote_name.setText(info.get(userId).toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Registers the call recording for mRoomId; the reply is ignored.
     */
    private void add_video_file() {
        Log.e("add_video_file", "add_video_file - ");
        NetTool.getApi().add_video_file(mRoomId + "").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Stores the room id, builds the video layout and finds its remote and local views and name
     * labels before initTRTCCloud, which starts the local preview in txcvv_main_local.
     */
    void initFloat(int code) {
        mRoomId = code;
        //创建悬浮窗
        mVideoContainer = new SingleVideoLayoutNew(mContext);
        txcvv_main_remote = (TXCloudVideoView) mVideoContainer.findViewById(R.id.txcvv_main_remote);
        txcvv_main_local = (TXCloudVideoView) mVideoContainer.findViewById(R.id.txcvv_main_local);
        tv_remote_name = (TextView) mVideoContainer.findViewById(R.id.tv_remote_name);
        tv_my_name = (TextView) mVideoContainer.findViewById(R.id.tv_my_name);

        initTRTCCloud();
    }

    /**
     * Configures the shared TRTCCloud with fixed encoder settings at 15 fps and 550 kbps, the
     * listener, the user id "doctor_" plus doctor_id (doctor_id "42" gives "doctor_42") and the
     * room. Local preview and audio start first; the room is entered only when
     * MeetingManagerNew.signThenEnter calls back.
     */
    public void initTRTCCloud() {
        mTRTCCloud = TRTCCloud.sharedInstance(mContext);

        TRTCCloudDef.TRTCVideoEncParam encParams = new TRTCCloudDef.TRTCVideoEncParam();
        encParams.videoResolution = 108;
        encParams.videoResolutionMode = 1;
        encParams.videoFps = 15;
        encParams.videoBitrate = 550;
        mTRTCCloud.setVideoEncoderParam(encParams);

        mTXDeviceManager = mTRTCCloud.getDeviceManager();

        mTRTCCloud.addListener(new TRTCCloudImplListener());

        String user_id = "doctor" + "_" + DemoApplication.getInstance().loginUser.doctor_id;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = SDK_APP_ID;
        params.userId = user_id;
        params.roomId = mRoomId;

        mTRTCCloud.startLocalPreview(true, txcvv_main_local);
        mTRTCCloud.startLocalAudio(2);
        MeetingManagerNew.signThenEnter(params, () -> {
            // exitRoom may have set mTRTCCloud to null before the callback arrives, in which case
            // entry is skipped.
            if (mTRTCCloud != null) {
                mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
            }
        });

    }

    /**
     * Stops local audio and preview, leaves the room, detaches the listener and destroys the
     * shared instance, leaving mTRTCCloud null.
     */
    protected void exitRoom() {
        if (null != mTRTCCloud) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();

            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
    }

    public void reFreshVideo() {
        mTRTCCloud.startLocalPreview(true, txcvv_main_local);
        mTRTCCloud.startRemoteView(remote_userId, 0, txcvv_main_remote);
    }

    /**
     * Ensures the draggable call window is built only on the first successful room entry.
     */
    private boolean have_did_float = false;

    /**
     * Ends the in-page call with both flags set to true.
     */
    public void dismissMeeting() {
        dismissMeeting(true, true);
    }

    /**
     * Ends the in-page call. The container is hidden on every call, but isEndVideo lets the rest
     * run only once: the server is told the call ended, ShenFangRefreshEvent is posted, the room
     * is left and the call window removed.
     */
    public void dismissMeeting(boolean is_nor_dismiss, boolean count_bc) {
        rl_container_sf.setVisibility(View.GONE);
        if (isEndVideo) {
            return;
        }
        isEndVideo = true;
        end_video();
        // onShenFangRefreshEvent handles this event by hiding the banner and stopping the
        // countdown.
        EventBus.getDefault().post(new ShenFangRefreshEvent());
        exitRoom();
        try {
            cl_video.setVisibility(View.GONE);
            rl_container_sf.removeAllViews();
            mFloatCallView = null;
            mVideoContainer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports the end of the call in room mRoomId for this doctor; the reply is ignored.
     */
    private void end_video() {
        String doctor_id = DemoApplication.getInstance().loginUser.doctor_id;
        NetTool.getApi().end_video(mRoomId + "", "doctor", doctor_id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The in-page call window; dismissMeeting sets it back to null.
     */
    private FloatCallViewNew mFloatCallView;

    /**
     * Guards dismissMeeting so its teardown runs once per activity.
     */
    private boolean isEndVideo = false;
    /**
     * Set by whichever TRTC leave callback fires first, so the other one returns at once.
     */
    private boolean isRoomClose = false;

    /**
     * Tells how many seconds remain before hang-up is allowed, taken from MeetingManagerNew in
     * floating mode or from video_min_seconds in in-page mode.
     */
    public void showCannotCloseTip() {
        if (use_sys_float) {
            ToastUtil.show("需要接诊" + MeetingManagerNew.createInstance(mContext).get_seconds() + "秒后才可挂断");
        } else {
            ToastUtil.show("需要接诊" + video_min_seconds + "秒后才可挂断");
        }

    }

    /**
     * True while minimum call time remains: MeetingManagerNew's remaining seconds in floating
     * mode, video_min_seconds in in-page mode. A start value of 60 stays true for 60 ticks of
     * time_run.
     */
    public boolean cannot_close() {
        if (use_sys_float) {
            if (MeetingManagerNew.createInstance(mContext).get_seconds() <= 0) {
                return false;
            } else {
                return true;
            }
        } else {
            if (video_min_seconds <= 0) {
                return false;
            } else {
                return true;
            }
        }

    }

    private int lastX, lastY;

    /**
     * Screen size in pixels from the display metrics, used to keep the dragged call window on
     * screen.
     */
    private int getScreenWidth() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    private int getScreenHeight() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Reacts to a finished call: hides the banner, zeroes the minimum time, stops the countdown
     * and hides its tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShenFangRefreshEvent(ShenFangRefreshEvent shenFangRefreshEvent) {
        cl_video.setVisibility(View.GONE);
        video_min_seconds = 0;
        handler.removeCallbacks(time_run);
        layTimeTip.setVisibility(View.GONE);
    }

    /**
     * On logout an in-page call still on screen is ended before the screen closes.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent logOutEvent) {
        if (!use_sys_float) {
            if (rl_container_sf.getVisibility() == View.VISIBLE) {
                dismissMeeting();
            }
        }
        finish();
    }

    /**
     * Delay in milliseconds between status polls in runnable.
     */
    private final int loop_time = 3000;
    Handler handler = new Handler();

    private int loop_count = 0;
    /**
     * Status poll: runs loadCheckInDeatil in callback mode and reposts itself after loop_time
     * while the status is 接诊中 and fewer than three polls have finished, so at most three polls
     * run; otherwise it dismisses the spinner.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                loadCheckInDeatil(new RefreshStatusCallback() {
                    @Override
                    public void onCallback(String result) {
                        try {
                            loop_count++;
                            if ("接诊中".equals(result) && loop_count < 3) {
                                handler.postDelayed(runnable, loop_time);
                            } else {
                                dismissProgressDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                dismissProgressDialog();
            }


        }
    };
    /**
     * Hang-up countdown in tvTimeTip, once per second. Floating mode reads the remaining seconds
     * from MeetingManagerNew; in-page mode decrements video_min_seconds itself. At zero it shows
     * the minimum-reached message and stops reposting.
     */
    Runnable time_run = new Runnable() {
        @Override
        public void run() {
            if (use_sys_float) {
                int sys_sec = MeetingManagerNew.createInstance(getApplicationContext()).get_seconds();
                if (sys_sec > 0) {
                    tvTimeTip.setText(MeetingManagerNew.createInstance(getApplicationContext()).get_seconds() + "  秒后可挂断视频");
                    handler.postDelayed(time_run, 1000);
                } else {
                    tvTimeTip.setText("当前视频问诊已达最低时长，如问诊已结束可选择关闭诊室。");
                }
            } else if (video_min_seconds > 0) {
                video_min_seconds--;
                tvTimeTip.setText(video_min_seconds + "  秒后可挂断视频");
                handler.postDelayed(time_run, 1000);
            } else {
                tvTimeTip.setText("当前视频问诊已达最低时长，如问诊已结束可选择关闭诊室。");
            }

        }
    };

    /**
     * Asks for camera and microphone; only on success is the video room prepared.
     */
    private void initPermission() {
        HelpUtils.showCameraAndMicrophonePermissionDialog(mContext, new ActionCallback() {
            @Override
            public void onSuccess() {
                //有权限
                person_is_wait_lk(check_in_id);
            }
        });
    }

    /**
     * Tells the server the doctor is ready for video on this check-in and enters the returned
     * room. check_in_id is used as the room number when room_info.room_id is absent, data is null
     * or parsing fails.
     */
    private void person_is_wait_lk(String check_in_id) {
        showProgressDialog();
        NetTool.getApi().video_be_ready("rx", check_in_id, "doctor",
                DemoApplication.getInstance().loginUser.doctor_id, null, null, null).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            //请求成功
                            RoomBean roomBean = null;
                            String room_code = check_in_id;
                            try {
                                if (resp.data != null) {
                                    roomBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), RoomBean.class);
                                    if (roomBean != null) {
                                        if (roomBean.room_info != null) {
                                            if (!TextUtils.isEmpty(roomBean.room_info.room_id)) {
                                                room_code = roomBean.room_info.room_id;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String room_code_is = room_code;
                            String doctor_id = DemoApplication.getInstance().loginUser.doctor_id;
                            enterMeeting(room_code_is, DemoApplication.getInstance().loginUser.name);

                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");

                    }
                });
    }

    /**
     * Room ids must parse as integers; anything else shows an invalid-room toast and stops. The
     * call then goes to MeetingManagerNew in floating mode or to initFloat in in-page mode, and
     * the countdown starts when the consult is followed or has a minimum time.
     */
    private void enterMeeting(String meetingId, String name) {
        int tem_code = 10000;
        try {
            tem_code = Integer.parseInt(meetingId);
        } catch (Exception e) {
            ToastUtil.show("房间号无效");
            return;
        }
        if (use_sys_float) {
            MeetingManagerNew.createInstance(getApplicationContext()).init_ZDGZ(is_ZDGZ, video_min_seconds, MeetingManagerNew.GO_NONE, mContext, tem_code, name);
            MeetingManagerNew.createInstance(getApplicationContext()).showVideoView();
        } else {
            initFloat(tem_code);
        }


        had_goto_video = true;
        if (is_ZDGZ || video_min_seconds > 0) {
            tvTimeTip.setText(video_min_seconds + "  秒后可挂断视频");
            layTimeTip.setVisibility(View.VISIBLE);
            handler.postDelayed(time_run, 1000);
        }
    }

    // 登录 TRTCMeeting
    private void initMeetingData() {
        UserModel user = ProfileManager.getInstance().getUserModel();
        TRTCMeeting trtcMeeting = TRTCMeeting.sharedInstance(DemoApplication.getInstance().getApplicationContext());


        trtcMeeting.login(SDK_APP_ID, user.userId, user.userSig, new TRTCMeetingCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
            }
        });

    }

    /**
     * Callback for loadCheckInDeatil's refresh mode; it receives pres_info.status.
     */
    private interface RefreshStatusCallback {
        void onCallback(String result);
    }

}
