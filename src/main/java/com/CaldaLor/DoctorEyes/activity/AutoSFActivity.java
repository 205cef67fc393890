/*
 * Shows a waiting animation while it looks for the doctor's first pending item for today, then
 * jumps to the matching detail screen. onResume reads the interval from
 * DemoApplication.sf_auto_reFresh_second. A positive value starts a self-reposting runnable, while
 * zero or less triggers a single request. An EventBus socket event with action doctor_audit_notify
 * also triggers a request. The is_jumping flag keeps more than one screen from opening: a jump or
 * onPause sets it, onResume clears it, and onPause also removes the pending runnable.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorSFItem;
import com.CaldaLor.DoctorEyes.model.WmJsonBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 该页面是点击 自动通过诊断
 * */
public class AutoSFActivity extends NewBaseActivity {
    @BindView(R.id.img_waiting)
    ImageView img_waiting;
    /**
     * Seconds between polls, read in onResume; zero or less means a single request and no polling.
     */
    private int lx_second = 0;
    private Handler mHandler = new Handler();
    /**
     * Set once a jump starts or the screen pauses; it blocks further jumps and socket-triggered
     * loads until onResume clears it.
     */
    private boolean is_jumping = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autosf);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        //设置gif图
        Glide.with(mContext).asGif().load(R.drawable.ic_sf_wait_gif).into(img_waiting);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Each run re-posts itself; e.g. with an interval of 10, there is one request 1 second after
     * resume, then one every 10 seconds until onPause or a jump removes the callback.
     */
    private Runnable reFreshListRun = new Runnable() {
        @Override
        public void run() {
            loadListFirst("5");
            mHandler.postDelayed(reFreshListRun, lx_second * 1000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from a detail screen the jump block is lifted, and polling restarts with
        // the current interval.
        is_jumping = false;
        lx_second = DemoApplication.sf_auto_reFresh_second;
        if (lx_second > 0) {
            mHandler.postDelayed(reFreshListRun, 1 * 1000);
        } else {
            loadListFirst("6");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        is_jumping = true;
        // Removing the pending run stops the self-reposting loop while the screen is not visible.
        mHandler.removeCallbacks(reFreshListRun);
    }

    private void loadListFirst(String type) {
        // Queries today's records, with today as both date bounds, for the logged-in doctor with
        // an empty keyword; the caller supplies the type code.
        NetTool.getApi().getDocWZList(DemoApplication.getInstance().loginUser.doctor_id, "", DateUtils.getToday10(), DateUtils.getToday10(), "默认", type, 1, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<List<DoctorSFItem>>>() {
            @Override
            public void onData(BaseResp<List<DoctorSFItem>> t) {
                if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                    try {
                        if (t.data != null && t.data.size() > 0) {
                            DoctorSFItem doctorSFItem = t.data.get(0);
                            // A suspended first item only shows a toast and returns without
                            // jumping, so polling keeps going.
                            if (1 == doctorSFItem.is_suspend) {
                                ToastUtil.show("此方暂不处理，请等待处理结果。请您继续处理其他处方");
                                return;
                            }
                            if (is_jumping) {
                                return;
                            }
                            // Polling stops and is_jumping is set before the activity starts, so a
                            // later response or socket event cannot open a second screen.
                            mHandler.removeCallbacks(reFreshListRun);
                            is_jumping = true;
                            if ("远程".equals(doctorSFItem.type)) {
                                //开处方
                                Intent intent = new Intent(mContext, DoctorShenFangActivity.class);
                                intent.putExtra("order_status", doctorSFItem.status);
                                intent.putExtra("person_id", doctorSFItem.person_id);
                                intent.putExtra("check_in_id", doctorSFItem.check_in_id);
                                intent.putExtra("customer_id", doctorSFItem.customer_id);
                                intent.putExtra("type", doctorSFItem.type);
                                startActivity(intent);
                            } else if ("线上".equals(doctorSFItem.type)) {
                                //开方详情
                                Intent intent;
                                // Three statuses open the check-in detail screen, one of them
                                // passed on as another of the three; any other status opens the
                                // diagnosis screen. A type matching neither branch starts nothing
                                // but leaves polling stopped until the next onResume.
                                if ("未开方".equals(doctorSFItem.status) || "待审核".equals(doctorSFItem.status) || "已完成".equals(doctorSFItem.status)) {
                                    intent = new Intent(mContext, CheckInDetailActivity.class);
                                    if ("待审核".equals(doctorSFItem.status))
                                        intent.putExtra("order_status", "已完成");
                                    else
                                        intent.putExtra("order_status", doctorSFItem.status);
                                } else {
                                    intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                                }
                                intent.putExtra("check_in_id", doctorSFItem.check_in_id);
                                intent.putExtra("isXswz", true);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("数据解析异常");
                    }
                } else {
                    ToastUtil.show(t.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network failure only shows a toast; the runnable has already re-posted itself,
                // so polling continues.
                ToastUtil.show("无网络连接，请检查网络");
            }
        });
    }

    /**
     * Delivered on the main thread. A load starts only for an event whose e is "n" and whose
     * action is doctor_audit_notify, and only while no jump is in progress; exceptions such as a
     * missing payload are caught.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmJsonBean(WmJsonBean wmJsonBean) {
        if (wmJsonBean != null) {
            try {
                Log.e("socket：", "onWmJsonBean = " + JsonUtils.x2json(wmJsonBean));
                if (!is_jumping) {
                    if ("n".equals(wmJsonBean.e)) {
                        if ("doctor_audit_notify".equals(wmJsonBean.p.action)) {
                            loadListFirst("4");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
