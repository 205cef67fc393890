/*
 * Renders custom chat messages into one shared bubble layout and turns taps on them into server
 * calls, dialogs and screen launches. onDraw picks which section of the inflated layout to show
 * from the message's businessID and attaches click listeners. Most helpers send requests through
 * NetTool with RxJava, running on the io scheduler and handling results on the Android main
 * thread. Clock buttons go through a chain: a permission prompt, a location lookup (last known
 * fix, or live updates with a 15 second timeout), reverse geocoding by the system Geocoder or an
 * HTTP fallback, then doc_clock_status or do_dk_jxsx depending on isDoDk. All state is static and
 * shared by every message, so onDraw must run before any helper, and mContext must be a
 * ChatDetailActivity wherever it is cast.
 */
package com.tencent.qcloud.tim.uikit.config;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.ChatDetailActivity;
import com.CaldaLor.DoctorEyes.activity.CheckInDetailActivity;
import com.CaldaLor.DoctorEyes.activity.DoctorShenFangActivity;
import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;
import com.CaldaLor.DoctorEyes.activity.MyPaiBanDetailActivity;
import com.CaldaLor.DoctorEyes.activity.PTnoticeActivity;
import com.CaldaLor.DoctorEyes.activity.QualificntionAuthActivity;
import com.CaldaLor.DoctorEyes.activity.SystemMessageActivity;
import com.CaldaLor.DoctorEyes.activity.UploadDrugImageActivity;
import com.CaldaLor.DoctorEyes.activity.YaoShiAuthActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.AddressFromJWD;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorSFItem;
import com.CaldaLor.DoctorEyes.model.PrescriptionStateBean;
import com.CaldaLor.DoctorEyes.model.RoomBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.trtc.MeetingManagerNew;
import com.CaldaLor.DoctorEyes.util.CameraUtils;
import com.CaldaLor.DoctorEyes.util.Constant;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.LocationUtils;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 在此类中实现自定义消息的界面元素展示
 */
public class CustomHelloTIMUIController {
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();

    /**
     * Overwritten by every onDraw call, so later clicks, dialogs and network callbacks use the
     * context of the most recently drawn message, not the one that was tapped. Many helpers cast
     * it to ChatDetailActivity to show or dismiss a progress dialog, which throws
     * ClassCastException for any other context.
     */
    public static Context mContext;
    /**
     * Decides what happens once an address has been resolved: true calls doc_clock_status, false
     * calls do_dk_jxsx. Button listeners set it just before do_dk_click, so with one shared flag
     * the most recent press decides the route.
     */
    public static boolean isDoDk = true;

    /**
     * Called once per drawn custom message. It inflates the bubble, adds it to the parent, then
     * runs three independent businessID checks in order: caption and colour, the clock section,
     * and the shift-transfer section. Later checks can hide lay_old after the first has styled it.
     * data may be null, in which case only the fallback text is shown and a tap only shows a
     * toast.
     */
    public static void onDraw(Context context, ICustomMessageViewGroup parent,
                              CustomHelloMessage data) {

        mContext = context;
        // 加载布局文件。
        View view = LayoutInflater.from(DemoApplication.getInstance()).inflate(R.layout.test_custom_message_layout1, null, false);
        parent.addMessageContentView(view);
        // 通过 findViewById 获取到对应的控件，并完成对这些控件的业务处理即可。
        final TextView text = view.findViewById(R.id.test_custom_message_tv);
        final TextView text_btn_type = view.findViewById(R.id.text_btn_type);
        final TextView text_title = view.findViewById(R.id.text_title);
        final TextView text_date = view.findViewById(R.id.text_date);
        final TextView text_content = view.findViewById(R.id.text_content);
        final LinearLayout lay_dk_btn = view.findViewById(R.id.lay_dk_btn);
        final TextView text_dk = view.findViewById(R.id.text_dk_btn);
        final TextView text_qj = view.findViewById(R.id.text_qj_btn);
        final TextView text_jxsb = view.findViewById(R.id.text_jxsb_btn);
        final RelativeLayout lay_dk = view.findViewById(R.id.lay_dk);
        final LinearLayout lay_old = view.findViewById(R.id.lay_old);
        final ImageView img_ydk = view.findViewById(R.id.img_ydk);
        final LinearLayout lay_zdgz = view.findViewById(R.id.lay_zdgz);
        final LinearLayout lay_ygsh = view.findViewById(R.id.lay_ygsh);
        final TextView tv_hb_title = view.findViewById(R.id.tv_hb_title);
        final TextView tv_hb_content = view.findViewById(R.id.tv_hb_content);
        final TextView btn_hb_jj = view.findViewById(R.id.btn_hb_jj);
        final TextView btn_hb_ok = view.findViewById(R.id.btn_hb_ok);
        final LinearLayout lay_hb_btn = view.findViewById(R.id.lay_hb_btn);
        final RelativeLayout lay_hb = view.findViewById(R.id.lay_hb);
        final TextView tv_pt_title = view.findViewById(R.id.tv_pt_title);
        final TextView tv_pt_content = view.findViewById(R.id.tv_pt_content);
        final TextView tv_pt_yd = view.findViewById(R.id.tv_pt_yd);
        final RelativeLayout tv_pt_ckxq = view.findViewById(R.id.tv_pt_ckxq);
        final LinearLayout lay_pt_tz = view.findViewById(R.id.lay_pt_tz);

        // A null message still gets a bubble and a click listener; the listener checks for null
        // again and shows the same text as a toast.
        if (data == null) {
            text.setText("不支持的自定义消息");
        } else {
            text.setText(data.text);

            // Logs the whole payload as JSON at error level each time a message is drawn, which
            // helps when matching a businessID to a branch.
            Log.e("Custom Data", "data: " + JsonUtils.x2json(data));
            // Each branch repeats the null check on businessID, so a null id skips all of them and
            // falls to the final else. Example: "clock_notify" matches none of these branches, so
            // it first gets "进入房间>>"; the clock block below then hides lay_old, so that caption is
            // never seen.
            if (null != data.businessID && data.businessID.equals("pc_system_msg")){
                text_btn_type.setText("查看详情>>");
            } else if (null != data.businessID && data.businessID.equals("msg_params")) {
                text_btn_type.setText("查看详情>>");
            } else if (null != data.businessID && data.businessID.equals("online_doctor_over")) {
                text_btn_type.setText("查看详情>>");
            } else if (null != data.businessID && data.businessID.equals("scheduling")) {
                text_btn_type.setText("查看详情>>");
            } else if (null != data.businessID && data.businessID.equals("new_drug_review")) {
                // Adds the order number on a new line. For text "A" and order_number "123", the
                // bubble shows "A", then Constant.LINE_SEPARATOR, then "订单号：123".
                text.setText(String.format("%s%s订单号：%s",data.text, Constant.LINE_SEPARATOR, data.order_number));
                text_btn_type.setText("查看详情>>");
            } else if (null != data.businessID && data.businessID.equals("zzcf_audit")) {
                text_btn_type.setText("查看详情>>");
            } else if (null != data.businessID && data.businessID.equals("zzcf_detail")) {
                text_btn_type.setText("查看详情>>");
            } else if (null != data.businessID && data.businessID.equals("physician_msg")) {
                text_btn_type.setText("去认证>>");
            } else if (null != data.businessID && data.businessID.equals("MedError")) {
                text_btn_type.setText("查看详情>>");
            } else if (null != data.businessID && data.businessID.equals("doctor_follow")) {
                // The two follow ids share red captions and the lay_zdgz section, and the two
                // strict-check ids further down share lay_ygsh. The video variants differ only in
                // their caption, "进入房间>>".
                text_btn_type.setText("查看详情>>");
                text_btn_type.setTextColor(Color.RED);
                lay_zdgz.setVisibility(View.VISIBLE);
            } else if (null != data.businessID && data.businessID.equals("video_doctor_follow")) {
                text_btn_type.setText("进入房间>>");
                text_btn_type.setTextColor(Color.RED);
                lay_zdgz.setVisibility(View.VISIBLE);
            } else if (null != data.businessID && data.businessID.equals("doctor_check_strict")) {
                text_btn_type.setText("查看详情>>");
                text_btn_type.setTextColor(Color.RED);
                lay_ygsh.setVisibility(View.VISIBLE);
            } else if (null != data.businessID && data.businessID.equals("video_doctor_check_strict")) {
                text_btn_type.setText("进入房间>>");
                text_btn_type.setTextColor(Color.RED);
                lay_ygsh.setVisibility(View.VISIBLE);
            } else if (null != data.businessID && data.businessID.equals("platform_work_notify")) {
                // Platform notices replace the standard body with the lay_pt_tz section and take
                // their title and content from the payload rather than data.text.
                lay_old.setVisibility(View.GONE);
                tv_pt_title.setText(data.title);
                tv_pt_content.setText(data.content);
                try {
                    Log.e("platform_work_notify: ", "data.details_id = " + data.details_id);
                    // Read state comes from the lists cached on DemoApplication. If details_id is
                    // in both lists, the read check runs second, so "已读" wins. If it is in
                    // neither, tv_pt_yd keeps its layout default. A null ptNoticeLists or list
                    // throws NullPointerException, which the catch below only logs.
                    if (DemoApplication.ptNoticeLists.not_read_list.contains(data.details_id)) {
                        tv_pt_yd.setTextColor(Color.RED);
                        tv_pt_yd.setText("未读");
                        tv_pt_yd.setVisibility(View.VISIBLE);
                    }
                    if (DemoApplication.ptNoticeLists.read_list.contains(data.details_id)) {
                        tv_pt_yd.setTextColor(Color.parseColor("#666666"));
                        tv_pt_yd.setText("已读");
                        tv_pt_yd.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lay_pt_tz.setVisibility(View.VISIBLE);
            } else {
                text_btn_type.setText("进入房间>>");
            }

            // The second check ignores the first chain's result and can override it. The clock ids
            // swap lay_old for the lay_dk card that shows title, date and content.
            if (null != data.businessID && (data.businessID.equals("clock_notify") ||
                    data.businessID.equals("clock_success") || data.businessID.equals("cancel_sch_notify"))) {
                lay_old.setVisibility(View.GONE);
                lay_dk.setVisibility(View.VISIBLE);
                text_title.setText(data.title);
                text_date.setText(data.date);
                text_content.setText(data.content);
                // An already-clocked message shows the stamp image instead of the buttons, and no
                // button listeners are attached.
                if (data.businessID.equals("clock_success")) {
                    lay_dk_btn.setVisibility(View.GONE);
                    img_ydk.setVisibility(View.VISIBLE);
                } else if (data.businessID.equals("clock_notify")) {
                    lay_dk_btn.setVisibility(View.VISIBLE);
                    img_ydk.setVisibility(View.GONE);
                    text_jxsb.setVisibility(View.GONE);
                    // When is_gfzy_clock is "1" the button reads "去打卡" and the leave button stays
                    // hidden whatever docotr_monitor holds. Only the other path consults
                    // docotr_monitor.
                    if ("1".equals(data.is_gfzy_clock)) {
                        text_dk.setText("去打卡");
                        text_qj.setVisibility(View.GONE);
                    } else {
                        text_dk.setText("打卡");
                        // 为 "1" 时显示请假按钮
                        if ("1".equals(data.docotr_monitor)) {
                            text_qj.setVisibility(View.VISIBLE);
                        } else {
                            text_qj.setVisibility(View.GONE);
                        }
                    }
                    // isDoDk is set to true before do_dk_click so that, after the location chain,
                    // getAddressFromLocation or GeocodeRequest calls doc_clock_status.
                    text_dk.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            isDoDk = true;
                            do_dk_click(data);
                        }
                    });
                    text_qj.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The confirm dialog is built on mContext. Confirming calls do_dk_qj
                            // with the message's log_id; cancelling does nothing.
                            TwoBtnWhiteTipView tipView_quit = new TwoBtnWhiteTipView(mContext);
                            tipView_quit.showDialog("提示", "确定要请假吗？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    do_dk_qj(data.log_id);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        }
                    });
                } else if (data.businessID.equals("cancel_sch_notify")) {
                    lay_dk_btn.setVisibility(View.VISIBLE);
                    img_ydk.setVisibility(View.GONE);
                    // A cancelled schedule shows only text_jxsb; the clock and leave buttons are
                    // hidden.
                    text_jxsb.setVisibility(View.VISIBLE);
                    text_dk.setVisibility(View.GONE);
                    text_qj.setVisibility(View.GONE);
                    text_jxsb.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // end_interval_time is compared in seconds, so milliseconds are
                            // divided by 1000. Example: now is 1,000,000 s and end_interval_time
                            // is 1,000,000, so the check fails and the expired toast shows. The
                            // press is accepted only strictly before that second.
                            long cur_time = System.currentTimeMillis() / 1000;
                            if (cur_time < data.end_interval_time) {
                                // false sends the resolved address to do_dk_jxsx with
                                // sch_records_id and abnormal_type instead of the clock status
                                // check.
                                isDoDk = false;
                                do_dk_click(data);
                            } else {
                                ToastUtil.toastShortMessage("排班已过期");
                            }
                        }
                    });
                }
            }

            // The third independent check handles shift-transfer messages with the lay_hb card.
            // "notify" only informs, and "transfer_notify" also offers accept and refuse.
            if (null != data.businessID && (data.businessID.equals("transfer_notify") || data.businessID.equals("notify"))) {
                lay_old.setVisibility(View.GONE);
                lay_hb.setVisibility(View.VISIBLE);
                tv_hb_title.setText(data.title);
                tv_hb_content.setText(data.content);
                if (data.businessID.equals("notify")) {
                    // An informational notify hides the buttons and attaches no listeners.
                    lay_hb_btn.setVisibility(View.GONE);
                } else {
                    lay_hb_btn.setVisibility(View.VISIBLE);
                    btn_hb_ok.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Accept and refuse both send the same
                            // doctor_sch_apply_transfer_records_id. The server's answer appears
                            // only as a toast; the bubble does not change after the reply.
                            do_hb_js(data.doctor_sch_apply_transfer_records_id);
                        }
                    });
                    btn_hb_jj.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            do_hb_jj(data.doctor_sch_apply_transfer_records_id);
                        }
                    });
                }
            }
        }
        // 在自定义布局中监听点击事件，按照消息体中的数据来决定如何处理。
        view.setClickable(true);
        // 设置点击事件。
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener reads data through the closure, so each bubble dispatches on its
                // own message even though mContext is shared. A null businessID reaches no branch,
                // so the tap does nothing. The three clock ids also land in an empty branch,
                // because their buttons do the work.
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }
                if (data.businessID != null) {
                    if (data.businessID.equals("pc_system_msg")) {
                        // The application instance is used as the context here. Starting an
                        // activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
                        // every launch through DemoApplication.getInstance() in this class adds
                        // it.
                        Intent intent = new Intent(DemoApplication.getInstance(), SystemMessageActivity.class);
                        intent.putExtra("link", data.link);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DemoApplication.getInstance().startActivity(intent);
                    } else if (data.businessID.equals("physician_msg")) {
                        // Queries the logged-in doctor's attestation state, then opens the screen
                        // that matches the user's kind with the returned status and rejection
                        // cause.
                        NetTool.getApi().get_attestation_doctors(DemoApplication.getInstance().getLoginUser().doctor_id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseResp<Object>>() {
                                    @Override
                                    public void onData(BaseResp<Object> baseResp) {
                                        // The success test used throughout the class: status must
                                        // be "success" and encode must be "200". Here data must
                                        // also be non-null, otherwise the failure toast below
                                        // shows.
                                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                                            // The data object is written to JSON and read back as
                                            // a map. "status" and "reject_cause" are cast to
                                            // String, so a non-string value in either field throws
                                            // ClassCastException inside onData.
                                            HashMap<String, Object> map = new Gson().fromJson(JsonUtils.x2json(baseResp.data), new TypeToken<HashMap<String, Object>>() {
                                            }.getType());
                                            // Three outcomes: isYaofang_user and isYaoshi_user
                                            // both true opens YaoShiAuthActivity; isYaofang_user
                                            // true with isYaoshi_user false opens nothing;
                                            // isYaofang_user false opens
                                            // QualificntionAuthActivity.
                                            if (DemoApplication.isYaofang_user) {
                                                if (DemoApplication.isYaoshi_user) {
                                                    Intent intent = YaoShiAuthActivity.createIntent(DemoApplication.getInstance(), (String) map.get("status"), true, (String) map.get("reject_cause"));
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    DemoApplication.getInstance().startActivity(intent);
                                                }
                                            } else {
                                                Intent intent = QualificntionAuthActivity.createIntent(DemoApplication.getInstance(), (String) map.get("status"), true, (String) map.get("reject_cause"));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                DemoApplication.getInstance().startActivity(intent);
                                            }
                                        } else {
                                            com.CaldaLor.DoctorEyes.util.ToastUtil.show("查询认证信息失败,请重试");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Errors are left to BaseObserver's default handling; no
                                        // toast of its own is shown here.
                                        super.onError(e);
                                    }
                                });

                    } else if (data.businessID.equals("msg_params")) {
                        // These three ids all open the first item of today's prescription list
                        // through loadListFirst, which chooses the screen from that item's type
                        // and status.
                        loadListFirst();
                    } else if (data.businessID.equals("doctor_follow")) {
                        loadListFirst();
                    } else if (data.businessID.equals("doctor_check_strict")) {
                        loadListFirst();
                    } else if (data.businessID.equals("clock_notify") || data.businessID.equals("cancel_sch_notify") ||
                            data.businessID.equals("clock_success")) {
                    } else if (data.businessID.equals("scheduling")) {
                        // HelpUtils.isFastClick adds a second throttle on top of
                        // NoDoubleClickListener before the next-week schedule is fetched.
                        if (!HelpUtils.isFastClick()) {
                            get_xzpb_detail(mContext);
                        }
                    } else if (data.businessID.equals("new_drug_review")) {
                        // Unlike the launches above, this one starts from mContext without
                        // FLAG_ACTIVITY_NEW_TASK, which relies on mContext being an Activity.
                        Intent intent = new Intent(mContext, UploadDrugImageActivity.class);
                        intent.putExtra("id", data.id);
                        mContext.startActivity(intent);
                    } else if (data.businessID.equals("MedError")) {
                        Intent intent = new Intent(mContext, DoctorShenFangActivity.class);
                        // For MedError the message's link field is passed on as check_in_id.
                        intent.putExtra("check_in_id", data.link);
                        mContext.startActivity(intent);
                    } else if (data.businessID.equals("zzcf_audit")) {
                        // Both zzcf ids only show the to_store_app_hint string and open nothing.
                        com.CaldaLor.DoctorEyes.util.ToastUtil.show(mContext.getString(R.string.to_store_app_hint));
                    } else if (data.businessID.equals("zzcf_detail")) {
                        com.CaldaLor.DoctorEyes.util.ToastUtil.show(mContext.getString(R.string.to_store_app_hint));
                    } else if (data.businessID.equals("transfer_notify") || data.businessID.equals("notify")) {

                    } else if (data.businessID.equals("platform_work_notify")) {
                        // details_id is passed as notice_id. It is the same id used above to
                        // decide the read or unread label.
                        Intent intent = new Intent(mContext, PTnoticeActivity.class);
                        intent.putExtra("notice_id", data.details_id);
                        mContext.startActivity(intent);
                    } else {
                        // The fallback covers any id not matched above, for example
                        // "online_doctor_over". link is stored globally on DemoApplication as the
                        // check-in id, then camera and microphone permissions are requested before
                        // the room is joined.
                        DemoApplication.check_in_id_chat = data.link;
                        initPermission(mContext, data.link);
                    }
                }
            }
        });

    }

    /**
     * 打卡确认点击
     */
    static void do_dk_click(CustomHelloMessage data) {
        // Order matters: the location service switch is checked first, then location permission,
        // and only then does checkLocationEnabled start the lookup. If location is off, the user
        // gets a dialog that can open the system settings, and nothing else happens.
        if (LocationUtils.isLocationEnabled(mContext)) {
            HelpUtils.showLocationPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    checkLocationEnabled(mContext, data);
                }
            });
        } else {
            showLocationEnableDialog();
        }
    }

    /**
     * Refuses to join while FloatWindowService runs, since a meeting window is already open.
     * Otherwise it reports readiness through video_be_ready and enters the meeting with the
     * server's room id, falling back to check_in_id.
     */
    private static void check_join_room(String check_in_id) {
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            com.CaldaLor.DoctorEyes.util.ToastUtil.show(StringUtils.getString(R.string.no_enter_meeting));
            return;
        }
        NetTool.getApi().video_be_ready("videoCheck", check_in_id, "doctor",
                DemoApplication.getInstance().loginUser.doctor_id, null, null,
                null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        //医生进房间前，向平台发送医生已进入房间消息。
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            // check_in_id is the default room. It is replaced only when the
                            // response parses into a RoomBean whose room_info carries a non-empty
                            // room_id.
                            String roomId = check_in_id;
                            try {
                                if (baseResp.data != null) {
                                    // A parse failure is only logged, and the default room id is
                                    // kept.
                                    RoomBean roomBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), RoomBean.class);
                                    if (roomBean != null) {
                                        if (roomBean.room_info != null && !TextUtils.isEmpty(roomBean.room_info.room_id)) {
                                            roomId = roomBean.room_info.room_id;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The doctor's display name from the login user is the meeting user
                            // name.
                            enterMeeting(roomId, DemoApplication.getInstance().loginUser.name);
                        } else {
                            // A failed readiness call shows the server's msg and does not enter
                            // the meeting.
                            com.CaldaLor.DoctorEyes.util.ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        com.CaldaLor.DoctorEyes.util.ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * 进入会议
     */
    private static void enterMeeting(String roomId, String userName) {
        // When roomId cannot be parsed as an int, such as null, text, or a value beyond int
        // range like "3000000000", no meeting is entered.
        int id = 10000;
        try {
            id = Integer.parseInt(roomId); // 进入的会议号。
        } catch (Exception ignored) {
            com.CaldaLor.DoctorEyes.util.ToastUtil.show("房间号无效");
            return;
        }
        // init must run before showVideoView. Both calls go through createInstance with the
        // application context, and the mode passed to init is MeetingManagerNew.GO_KAI_FANG.
        MeetingManagerNew.createInstance(DemoApplication.getInstance().getApplicationContext()).init(MeetingManagerNew.GO_KAI_FANG,
                DemoApplication.getInstance().getApplicationContext(), id, userName);
        MeetingManagerNew.createInstance(DemoApplication.getInstance().getApplicationContext()).showVideoView();
    }

    /**
     * Enters the room only from the permission callback's onSuccess; without camera and microphone
     * permission check_join_room is never called.
     */
    private static void initPermission(Context context, String check_in_id) {
        HelpUtils.showCameraAndMicrophonePermissionDialog(context, new ActionCallback() {
            @Override
            public void onSuccess() {
                check_join_room(check_in_id);
            }
        });
    }

    /**
     * Recreated by each checkLocationEnabled call and read by getLocation, the listener and
     * getAddressFromLocation, so only one lookup's objects exist at a time.
     */
    private static Geocoder geocoder;
    private static LocationListener locationListener;
    private static LocationManager locationManager;
    /**
     * Shared results of the latest successful reverse geocode, written by either geocoder path and
     * read by do_clock and do_dk_jxsx. Nothing clears them, so they keep the previous values until
     * a new lookup succeeds. Any of them may be null if the address has no such part.
     */
    private static String city;
    private static String area;
    private static String province;
    // 是否已收到实时定位结果，用于跳过超时处理
    private static boolean locationReceived;

    /**
     * Copied from the message in doc_clock_status before the confirm dialog. They are public and
     * static; in the shown code they are only written, never read.
     */
    public static String m_log_id;
    public static String m_is_gfzy_clock;

    /**
     * Sends the clock request with the shared address parts. When province is empty or null, city
     * is sent in its place. Example: province "" and city "X" sends "X" as both province and city.
     * img is null on the path without a photo.
     */
    public static void do_clock(Context mContext, String log_id, String img, String is_gfzy_clock) {
        String str_province = TextUtils.isEmpty(province) ? city : province;
        NetTool.getApi().doc_clock(log_id, str_province, city, area, img, is_gfzy_clock)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        // Success shows a toast. A server refusal shows its msg in a single-button
                        // dialog whose buttons do nothing.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            com.CaldaLor.DoctorEyes.util.ToastUtil.show("打卡成功");
                        } else {
                            TwoBtnWhiteTipView tipView_dk = new TwoBtnWhiteTipView(mContext);
                            // bt_cancel is hidden before showDialog, so only the "确定" button is
                            // offered; the same pattern recurs in the dialogs below.
                            TextView button = tipView_dk.findViewById(R.id.bt_cancel);
                            button.setVisibility(View.GONE);
                            tipView_dk.showDialog("提示", baseResp.msg, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Checks with the server whether this log_id can be clocked, then asks for confirmation. If
     * is_gfzy_clock is "1", it requests camera and then storage permission and starts a capture
     * intent with request code 909. Otherwise it calls do_clock at once with no image.
     */
    private static void doc_clock_status(Context mContext, CustomHelloMessage data) {
        m_log_id = data.log_id;
        m_is_gfzy_clock = data.is_gfzy_clock;
        NetTool.getApi().doc_clock_status(data.log_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            TwoBtnWhiteTipView tipView_dk = new TwoBtnWhiteTipView(mContext);
                            tipView_dk.showDialog("提示", "是否确认打卡", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    if ("1".equals(data.is_gfzy_clock)) {
                                        // The two permission prompts are nested, so storage is
                                        // asked only after camera has been granted, and the
                                        // capture starts only after both.
                                        HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                                            @Override
                                            public void onSuccess() {
                                                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        CameraUtils.dispatchCaptureIntent(mContext, 909);
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        do_clock(mContext, data.log_id, null, data.is_gfzy_clock);
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else {
                            TwoBtnWhiteTipView tipView_dk = new TwoBtnWhiteTipView(mContext);
                            TextView button = tipView_dk.findViewById(R.id.bt_cancel);
                            button.setVisibility(View.GONE);
                            tipView_dk.showDialog("提示", baseResp.msg, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Loads next week's schedule with the fixed "next_week_advance" key and opens
     * MyPaiBanDetailActivity with the data serialized to JSON, is_do_bb set to false and a fixed
     * title. Any other result shows the server message in a one-button dialog.
     */
    private static void get_xzpb_detail(Context mContext) {
        NetTool.getApi().week_advance_init(DemoApplication.getInstance().loginUser.doctor_id, "next_week_advance")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp infoResp) {
                        if ("success".equals(infoResp.status) && "200".equals(infoResp.encode) && infoResp.data != null) {
                            Intent intent = new Intent(DemoApplication.getInstance(), MyPaiBanDetailActivity.class);
                            intent.putExtra("advanceBean", JsonUtils.x2json(infoResp.data));
                            intent.putExtra("is_do_bb", false);
                            intent.putExtra("title", "下周排班");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            DemoApplication.getInstance().startActivity(intent);
                        } else {
                            TwoBtnWhiteTipView tipView_dk = new TwoBtnWhiteTipView(mContext);
                            TextView button = tipView_dk.findViewById(R.id.bt_cancel);
                            button.setVisibility(View.GONE);
                            tipView_dk.showDialog("提示", infoResp.msg, null, "知道了", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike some handlers above, a request error here adds a "获取数据失败" toast
                        // after BaseObserver's default handling.
                        ToastUtil.toastShortMessage("获取数据失败");
                    }
                });
    }

    /**
     * Asks the server about a prescription's state before opening it. With a state it shows the
     * server message and opens DoctorShenFangActivity only when confirm_next is "detail". With no
     * parsable state it opens the screen directly. All five ids are passed through unchanged.
     */
    private static void click_im_msg(Context mContext, String check_in_id, String pres_id, String pres_type, String person_id, String customer_id) {
        NetTool.getApi().click_im_msg(pres_id, pres_type, DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                PrescriptionStateBean prescriptionStateBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), PrescriptionStateBean.class);
                                if (prescriptionStateBean != null) {
                                    TwoBtnWhiteTipView tipView_cancel = new TwoBtnWhiteTipView(mContext);
                                    TextView button = tipView_cancel.findViewById(R.id.bt_cancel);
                                    // cancel equal to 1 shows the cancel button; any other value
                                    // leaves only the confirm button.
                                    if (1 == prescriptionStateBean.cancel) {
                                        button.setVisibility(View.VISIBLE);
                                    } else {
                                        button.setVisibility(View.GONE);
                                    }
                                    tipView_cancel.showDialog("提示", prescriptionStateBean.msg, "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            // Confirming does nothing unless confirm_next is
                                            // exactly "detail".
                                            if ("detail".equals(prescriptionStateBean.confirm_next)) {
                                                Intent intent3 = new Intent(DemoApplication.getInstance(), DoctorShenFangActivity.class);
                                                intent3.putExtra("person_id", person_id);
                                                intent3.putExtra("check_in_id", check_in_id);
                                                intent3.putExtra("customer_id", customer_id);
                                                intent3.putExtra("pres_id", pres_id);
                                                intent3.putExtra("pres_type", pres_type);
                                                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                DemoApplication.getInstance().startActivity(intent3);
                                            }
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });
                                } else {
                                    // A null parse result skips the dialog and opens the
                                    // prescription screen directly with the same extras.
                                    Intent intent = new Intent(DemoApplication.getInstance(), DoctorShenFangActivity.class);
                                    intent.putExtra("person_id", person_id);
                                    intent.putExtra("check_in_id", check_in_id);
                                    intent.putExtra("customer_id", customer_id);
                                    intent.putExtra("pres_id", pres_id);
                                    intent.putExtra("pres_type", pres_type);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    DemoApplication.getInstance().startActivity(intent);
                                }
                            } catch (Exception e) {
                                // A parse or launch exception is only logged, and no toast is
                                // shown.
                                e.printStackTrace();
                            }
                        } else {
                            com.CaldaLor.DoctorEyes.util.ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        com.CaldaLor.DoctorEyes.util.ToastUtil.show("处方状态查询失败，请重试！");
                    }
                });
    }

    /**
     * 根据位置信息获取地址
     */
    private static void checkLocationEnabled(Context context, CustomHelloMessage data) {
        ((ChatDetailActivity)context).showProgressDialog("正在获取位置信息...");

        // The progress dialog opened just above must be dismissed by a later step: the permission
        // error, the timeout, the geocoder result, or the fallback request. The cast requires the
        // context to be a ChatDetailActivity.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 初始化Geocoder，用于将经纬度转换为地址
        geocoder = new Geocoder(context, Locale.getDefault());

        getLocation(data);
    }

    /**
     * locationReceived is reset first so the timeout in requestLocationUpdates can tell whether a
     * live fix arrived for this attempt.
     */
    private static void getLocation(CustomHelloMessage data) {
        locationReceived = false;
        // 定义位置监听器
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // 获取到位置信息
                locationReceived = true;
                // Removing this listener cancels both its GPS and network registrations, so only
                // the first fix is geocoded.
                locationManager.removeUpdates(this); // 停止监听
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                float accuracy = location.getAccuracy(); // 获取精度

                // 在后台线程中进行地理编码操作
                getAddressFromLocation(latitude, longitude, data);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };

        try {
            // 尝试获取上一次已知的位置（最快）
            Location lastKnownLocation = getLastKnownLocation(data);
            if (lastKnownLocation != null) {
                // 使用最后一次已知位置进行地理编码
                new Handler().postDelayed(() -> {
                    getAddressFromLocation(
                            lastKnownLocation.getLatitude(),
                            lastKnownLocation.getLongitude(),
                            data);
                }, 1000);
            } else {
                // 请求实时位置更新
                requestLocationUpdates(data);
            }
        } catch (SecurityException e) {
            Log.e("Location", "权限错误", e);
            ((ChatDetailActivity)mContext).dismissProgressDialog();
            ToastUtil.toastShortMessage("位置访问权限错误");
        }
    }

    /**
     * Starts from the GPS fix and replaces it with the network fix when the network one has a
     * smaller accuracy radius. Example: GPS 30 m and network 20 m returns the network fix; GPS 15
     * m and network 20 m keeps GPS. Returns null when neither provider has a cached fix.
     */
    private static Location getLastKnownLocation(CustomHelloMessage data) {
        Location bestLocation = null;
        try {
            // 尝试从GPS获取最后一次已知位置
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                bestLocation = gpsLocation;
            }

            // 尝试从网络获取最后一次已知位置
            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (networkLocation != null) {
                if (bestLocation == null || networkLocation.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = networkLocation;
                }
            }
        } catch (SecurityException e) {
            // 权限检查由调用者处理
        }
        return bestLocation;
    }

    /**
     * Registers the shared listener only with providers that are currently enabled, both
     * delivering on the main looper. GPS uses 1000 ms and 1 m as minimum interval and distance;
     * network uses 1000 ms and 10 m. If neither provider is enabled nothing is registered, and the
     * timeout fires after 15 seconds.
     */
    private static void requestLocationUpdates(CustomHelloMessage data) {
        try {
            // 请求GPS位置更新
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        1000,  // 最小时间间隔（毫秒）
                        1,     // 最小距离间隔（米）
                        locationListener,
                        Looper.getMainLooper()
                );
            }

            // 请求网络位置更新
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        1000,
                        10,
                        locationListener,
                        Looper.getMainLooper()
                );
            }

            // 设置超时机制
            new Handler().postDelayed(() -> {
                // A fix has already arrived and the listener has removed itself, so the timeout
                // does nothing.
                if (locationReceived) {
                    return;
                }
                // Without this, the listener would stay registered after the timeout toast.
                locationManager.removeUpdates(locationListener);
                ((ChatDetailActivity)mContext).dismissProgressDialog();
                com.CaldaLor.DoctorEyes.util.ToastUtil.show("获取位置超时，请重试");

            }, 15000); // 15秒超时

        } catch (SecurityException e) {
            Log.e("Location", "权限错误", e);
            com.CaldaLor.DoctorEyes.util.ToastUtil.show("获取位置权限失败");
            ((ChatDetailActivity)mContext).dismissProgressDialog();
        }
    }

    /**
     * getFromLocation blocks, so it runs on a new thread and asks for at most one result. A
     * non-empty result fills the shared address fields and continues the clock flow. An empty or
     * null result hands the coordinates to GeocodeRequest.
     */
    private static void getAddressFromLocation(double latitude, double longitude, CustomHelloMessage data) {
        // 在后台线程中执行地址解析
        new Thread(() -> {
            try {
                // 尝试使用系统Geocoder获取地址信息
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    ((ChatDetailActivity)mContext).dismissProgressDialog();
                    Address address = addresses.get(0);
                    StringBuilder sb = new StringBuilder();
                    // 收集地址的不同组件
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        sb.append(address.getAddressLine(i)).append("\n");
                    }
                    // Admin area, locality and sub-locality become province, city and area. Any of
                    // them can be null, and do_clock substitutes city only for a missing province.
                    province = address.getAdminArea();
                    city = address.getLocality();
                    area = address.getSubLocality();
                    Log.e("Geocoder", "getAddressFromLocation city = "+province+""+city+""+area);
                    // isDoDk was set by the button that started this lookup.
                    if (isDoDk) {
                        doc_clock_status(mContext, data);
                    } else {
                        do_dk_jxsx(data.sch_records_id, data.abnormal_type);
                    }
                } else {
                    // 系统Geocoder无结果时，改用天地图API
                    ((ChatDetailActivity)mContext).dismissProgressDialog();
                    // The constructor takes longitude before latitude, so the arguments are in
                    // that order here.
                    GeocodeRequest geocodeRequest = new GeocodeRequest(mContext, longitude, latitude, data);
                    geocodeRequest.execute();
                }
            } catch (IOException e) {
                // Only IOException is caught here, for example when the geocoder service is
                // unreachable; the error text is appended to the toast.
                Log.e("Geocoder", "反向地理编码失败", e);
                ToastUtil.toastShortMessage("地址查询失败: " + e.getMessage());
                ((ChatDetailActivity)mContext).dismissProgressDialog();
            }
        }).start();
    }

    /**
     * Confirming opens the system location settings through LocationUtils; the clock action is not
     * retried afterwards, so the user must press the button again.
     */
    private static void showLocationEnableDialog() {
        TwoBtnWhiteTipView tipView_sfz = new TwoBtnWhiteTipView(mContext);
        tipView_sfz.showDialog("提示", "请开启定位服务以使用位置相关功能", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                LocationUtils.openLocationSettings(mContext);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Reverse-geocodes over HTTP when the system Geocoder returns nothing. doInBackground returns
     * the raw response body or null. onPostExecute parses it into AddressFromJWD, stores province,
     * city and county in the shared fields, and continues with the same isDoDk dispatch as
     * getAddressFromLocation.
     */
    public static class GeocodeRequest extends AsyncTask<Void, Void, String> {
        /** The geocoder host is a setting like the server's: system property doctor.geocoder. */
        private static final String API_URL = System.getProperty("doctor.geocoder", "https://api.tianditu.gov.cn/geocoder");
        /**
         * Sent as the tk query parameter on every request.
         */
        private static final String TK = "YOUR_TIANDITU_TK";

        private Context context;
        private double latitude, longitude;
        private CustomHelloMessage msgdata;

        /**
         * Parameter order is longitude, then latitude.
         */
        public GeocodeRequest(Context context, double longitud, double latitude, CustomHelloMessage msgdata) {
            this.context = context;
            this.latitude = latitude;
            this.longitude = longitud;
            this.msgdata = msgdata;
        }

        @Override
        protected String doInBackground(Void... voids) {
            ((ChatDetailActivity)mContext).showProgressDialog();
            try {
                // 构建请求URL
                String postStr = "{'lon':" + longitude + ",'lat':" + latitude + ",'ver':1}";
                String urlParams = "?postStr=" + postStr + "&type=geocode&tk=" + TK;
                String targetUrl = API_URL + urlParams;

                // 创建URL连接
                URL url = new URL(targetUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Connecting and reading are each limited to 5000 ms, so a stalled request fails
                // with an exception instead of hanging.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);

                // 读取响应
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with "\n", so the JSON parser receives the body with
                        // its line breaks kept.
                        response.append(line).append("\n");
                    }
                    reader.close();
                    return response.toString();
                }
            } catch (Exception e) {
                Log.e("GeocodeError", "Request failed", e);
                ToastUtil.toastShortMessage("无法获取地址信息");
                ((ChatDetailActivity)mContext).dismissProgressDialog();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            ((ChatDetailActivity)mContext).dismissProgressDialog();
            if (result != null) {
                try {
                    // 将返回的JSON数据解析为AddressFromJWD
                    AddressFromJWD jwd = JsonUtils.json2Class(result, AddressFromJWD.class);
                    String address = jwd.result.formatted_address;
                    province = jwd.result.addressComponent.province;
                    city = jwd.result.addressComponent.city;
                    area = jwd.result.addressComponent.county;
                    Log.e("Geocoder", "getAddressFromLocation city = "+province+""+city+""+area);

                    if (isDoDk) {
                        doc_clock_status(mContext, msgdata);
                    } else {
                        do_dk_jxsx(msgdata.sch_records_id, msgdata.abnormal_type);
                    }
                } catch (Exception e) {
                    Log.e("JSONError", "Parse failed", e);
                    ToastUtil.toastShortMessage("获取地址信息异常");
                }
            }
        }
    }

    /**
     * Accepts the shift transfer with this record id. The progress dialog is dismissed on both the
     * data path and the error path before the toast.
     */
    private static void do_hb_js(String doctor_sch_apply_transfer_records_id) {
        ((ChatDetailActivity)mContext).showProgressDialog();
        NetTool.getApi().hb_accept(doctor_sch_apply_transfer_records_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        ((ChatDetailActivity)mContext).dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            ToastUtil.toastShortMessage("换班成功");
                        } else {
                            ToastUtil.toastShortMessage(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((ChatDetailActivity)mContext).dismissProgressDialog();
                        ToastUtil.toastShortMessage("获取数据失败");
                    }
                });
    }

    /**
     * Mirrors do_hb_js but calls hb_refuse; on success the toast is "已拒绝".
     */
    private static void do_hb_jj(String doctor_sch_apply_transfer_records_id) {
        ((ChatDetailActivity)mContext).showProgressDialog();
        NetTool.getApi().hb_refuse(doctor_sch_apply_transfer_records_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        ((ChatDetailActivity)mContext).dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            ToastUtil.toastShortMessage("已拒绝");
                        } else {
                            ToastUtil.toastShortMessage(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((ChatDetailActivity)mContext).dismissProgressDialog();
                        ToastUtil.toastShortMessage("获取数据失败");
                    }
                });
    }

    /**
     * Sends the leave request with the doctor id and the given id; the clock_notify button passes
     * the message's log_id here.
     */
    private static void do_dk_qj(String sch_records_id) {
        ((ChatDetailActivity)mContext).showProgressDialog();
        NetTool.getApi().dk_qj(DemoApplication.getInstance().loginUser.doctor_id, sch_records_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        ((ChatDetailActivity)mContext).dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            ToastUtil.toastShortMessage("请假提交成功");
                        } else {
                            ToastUtil.toastShortMessage(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((ChatDetailActivity)mContext).dismissProgressDialog();
                        ToastUtil.toastShortMessage("获取数据失败");
                    }
                });
    }

    /**
     * Sends the shared province, city and area from the last successful geocode with the record id
     * and abnormal_type. It must run after an address has been resolved, which the location chain
     * ensures.
     */
    private static void do_dk_jxsx(String sch_records_id, String abnormal_type) {
        ((ChatDetailActivity)mContext).showProgressDialog();
        NetTool.getApi().dk_jxsb(DemoApplication.getInstance().loginUser.doctor_id, sch_records_id, abnormal_type, province, city, area)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        ((ChatDetailActivity)mContext).dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            ToastUtil.toastShortMessage("上班提交成功");
                        } else {
                            ToastUtil.toastShortMessage(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((ChatDetailActivity)mContext).dismissProgressDialog();
                        ToastUtil.toastShortMessage("获取数据失败");
                    }
                });
    }

    /**
     * Requests the doctor's list for today, passing DateUtils.getToday10() as both bounds along
     * with "默认", "3", 1 and 1, and acts only on the first returned item. The progress dialog is
     * dismissed when the response arrives or the request fails.
     */
    private static void loadListFirst() {
        ((ChatDetailActivity)mContext).showProgressDialog("加载中");
        NetTool.getApi().getDocWZList(DemoApplication.getInstance().loginUser.doctor_id,
                "",
                DateUtils.getToday10(),
                DateUtils.getToday10(),
                "默认",
                "3",
                1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<DoctorSFItem>>>() {
                    @Override
                    public void onData(BaseResp<List<DoctorSFItem>> listBaseResp) {
                        ((ChatDetailActivity)mContext).dismissProgressDialog();
                        if ("success".equals(listBaseResp.status) && "200".equals(listBaseResp.encode) && listBaseResp.data != null) {
                            try {
                                // An empty list shows the "暂时没有待审核的处方！" toast.
                                if (listBaseResp.data != null && listBaseResp.data.size() > 0) {
                                    DoctorSFItem doctorSFItem = listBaseResp.data.get(0);
                                    // A suspended item (is_suspend 1) only shows a toast and opens
                                    // nothing.
                                    if (1 == doctorSFItem.is_suspend) {
                                        com.CaldaLor.DoctorEyes.util.ToastUtil.show("此方暂不处理，请等待处理结果。请您继续处理其他处方");
                                    } else {
                                        // "远程" opens DoctorShenFangActivity and "线上" opens a
                                        // screen chosen by status; any other type opens nothing.
                                        if ("远程".equals(doctorSFItem.type)) {
                                            Intent intent = new Intent(mContext, DoctorShenFangActivity.class);
                                            intent.putExtra("order_status", doctorSFItem.status);
                                            intent.putExtra("person_id", doctorSFItem.person_id);
                                            intent.putExtra("check_in_id", doctorSFItem.check_in_id);
                                            intent.putExtra("customer_id", doctorSFItem.customer_id);
                                            intent.putExtra("type", doctorSFItem.type);
                                            ((ChatDetailActivity)mContext).startActivity(intent);
                                        } else if ("线上".equals(doctorSFItem.type)) {
                                            Intent intent;
                                            // "未开方" and "已完成" open CheckInDetailActivity with
                                            // their own status. "待审核" opens it with "已完成" instead.
                                            // Any other status opens FastDiagnosisActivityMoreSan
                                            // without an order_status extra.
                                            if ("未开方".equals(doctorSFItem.status) || "待审核".equals(doctorSFItem.status) || "已完成".equals(doctorSFItem.status)) {
                                                intent = new Intent(mContext, CheckInDetailActivity.class);
                                                if ("待审核".equals(doctorSFItem.status)) {
                                                    intent.putExtra("order_status", "已完成");
                                                } else {
                                                    intent.putExtra("order_status", doctorSFItem.status);
                                                }
                                            } else {
                                                intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                                            }
                                            // Both online screens receive check_in_id and isXswz
                                            // true.
                                            intent.putExtra("check_in_id", doctorSFItem.check_in_id);
                                            intent.putExtra("isXswz", true);
                                            ((ChatDetailActivity)mContext).startActivity(intent);
                                        }
                                    }
                                } else {
                                    com.CaldaLor.DoctorEyes.util.ToastUtil.show("暂时没有待审核的处方！");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception while reading the item or starting a screen is
                                // logged and reported with the "数据解析异常" toast.
                                com.CaldaLor.DoctorEyes.util.ToastUtil.show("数据解析异常");
                            }
                        } else {
                            // A response that fails the success test or has null data shows the
                            // server's msg.
                            com.CaldaLor.DoctorEyes.util.ToastUtil.show(listBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((ChatDetailActivity)mContext).dismissProgressDialog();
                        com.CaldaLor.DoctorEyes.util.ToastUtil.show("获取数据失败");
                    }
                });
    }
}
