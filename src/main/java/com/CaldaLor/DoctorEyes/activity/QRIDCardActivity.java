/*
 * Shows the logged-in doctor's card with a QR code for a chosen clinic, and lets the doctor save
 * it or share it as an image. On create, initView sends two requests at once: one for the doctor
 * profile and one for the clinic list. The clinic list fills tenantBeanList, which the
 * TenantAdapter shows. loadQRCode then requests the QR for the first clinic whose selected flag is
 * set. Picking a clinic closes the picker and reloads the QR, and the recreate button asks the
 * server for a new code. Saving and sharing both go through buildCustomBitmap, which snapshots the
 * card with the top bar and buttons hidden.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.TenantAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorQrResp;
import com.CaldaLor.DoctorEyes.model.DoctorResp;
import com.CaldaLor.DoctorEyes.model.DoctorTenantBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成二维码名片
 */

public class QRIDCardActivity extends NewBaseActivity {
    /**
     * Builds the launch intent and stores the id under the INTENT_ID extra.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, QRIDCardActivity.class)
                .putExtra("INTENT_ID", id);
    }


    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.iv_head)
    CircleImageView ivHead;

    @BindView(R.id.ll_qrid_card_main_view)
    LinearLayout llQridCardMainView;


    @BindView(R.id.lay_btn)
    LinearLayout layBtn;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.lay_share)
    RelativeLayout layShare;

    @BindView(R.id.tv_job_title)
    TextView tv_job_title;

    @BindView(R.id.container)
    RelativeLayout container;

    @BindView(R.id.rl_top)
    RelativeLayout rl_top;

    @BindView(R.id.lay_switch)
    LinearLayout lay_switch;

    @BindView(R.id.layout_tenant)
    View layout_tenant;

    @BindView(R.id.rv_tenant)
    RecyclerView rv_tenant;

    @BindView(R.id.tv_tenant_name)
    TextView tv_tenant_name;

    @BindView(R.id.iv_switch)
    ImageView iv_switch;

    @BindView(R.id.iv_qr)
    ImageView iv_qr;

    @BindView(R.id.lay_save)
    LinearLayout lay_save;

    /**
     * Adapter over tenantBeanList; that same list object is cleared and refilled in place, so the
     * adapter always sees the current data.
     */
    private TenantAdapter tenantAdapter;

    /**
     * Clinics from the last successful clinic-list response. loadQRCode and reloadQRCode scan it
     * in order for the first selected entry, so list order decides which clinic wins when several
     * are flagged.
     */
    private List<DoctorTenantBean.Clinic> tenantBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrid_card_activity);
        // Must run before initView, which uses the bound view fields at once; without it they
        // would still be null.
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The clinic switcher stays disabled until the clinic-list response reports btn_status
        // true.
        lay_switch.setEnabled(false);
        iv_switch.setEnabled(false);
        // Choosing a clinic closes the picker and calls loadQRCode. That method reads the selected
        // flags, so the QR shown is that of whichever clinic is flagged when this runs.
        tenantAdapter = new TenantAdapter(mContext, tenantBeanList) {
            @Override
            public void addListener() {
                switchTenant(false);
                loadQRCode();
            }
        };
        rv_tenant.setAdapter(tenantAdapter);
        //加载个人信息
        NetTool.getApi().getDoctorInfo(DemoApplication.getInstance().getLoginUser().doctor_id)
                .subscribeOn((Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<DoctorResp>>() {
                    @Override
                    public void onData(BaseResp<DoctorResp> baseResp) {
                        // The profile UI is updated only when status is "success", encode is "200"
                        // and data is non-null. Any other response leaves the name, title and
                        // avatar as laid out.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                // Caches the profile as JSON under the "doctor" key before filling
                                // the name, title and avatar.
                                SPUtil.saveData(mContext, "doctor", JsonUtils.x2json(baseResp.data));
                                tvName.setText(baseResp.data.name);
                                tv_job_title.setText(baseResp.data.professional);
                                // A null or empty head_img leaves the avatar as laid out instead
                                // of starting a load.
                                if (!TextUtils.isEmpty(baseResp.data.head_img)) {
                                    Glide.with(mContext).load(baseResp.data.head_img).into(ivHead);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });

        // The clinic list is requested alongside the profile, and its response triggers the first
        // QR load.
        init_doctor_practice_clinic_list();
        // Saving goes through the storage-permission dialog in downloadQRCode before savePic runs.
        lay_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                downloadQRCode();
            }
        });
    }

    /**
     * @param tenantId
     * @param regenerate 0：没有点击重新生成 1：点击重新生成
     */
    void getQR(String tenantId, String regenerate) {
        // regenerate is sent as the string "0" from loadQRCode and "1" from reloadQRCode. The
        // progress dialog shown here is dismissed in both onData and onError.
        showProgressDialog();
        NetTool.getApi().getDoctorQrCode(DemoApplication.getInstance().getLoginUser().doctor_id,
                tenantId, regenerate)
                .subscribeOn((Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                // data arrives untyped as Object, so it is serialized back to JSON
                                // and parsed as DoctorQrResp to read the qrcode URL.
                                DoctorQrResp doctorQrResp = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), DoctorQrResp.class);
                                if (doctorQrResp != null && !TextUtils.isEmpty(doctorQrResp.qrcode)) {
                                    Glide.with(iv_qr).load(doctorQrResp.qrcode).into(iv_qr);
                                } else {
                                    // A successful response without a qrcode clears the image, so
                                    // the previous clinic's code does not stay on screen.
                                    iv_qr.setImageDrawable(null);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }


    private void downloadQRCode() {
        try {
            // savePic runs only from onSuccess of the permission dialog. An exception thrown while
            // showing the dialog is printed and swallowed, so nothing is saved.
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    savePic();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    private void init_doctor_practice_clinic_list() {
        showProgressDialog();
        NetTool.getApi().init_doctor_practice_clinic_list(DemoApplication.getInstance().getLoginUser().doctor_id)
                .subscribeOn((Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<DoctorTenantBean>>() {

                    @Override
                    public void onData(BaseResp<DoctorTenantBean> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                // clear and addAll keep the same list instance shared with the
                                // adapter and the two lookup loops.
                                tenantBeanList.clear();
                                tenantBeanList.addAll(baseResp.data.clinic);
                                tenantAdapter.notifyDataSetChanged();
                                // Runs after the adapter refresh. If no clinic is flagged
                                // selected, no QR request is made, and the clinic name and tips
                                // keep their previous text.
                                loadQRCode();
                                // btn_status alone decides whether the switcher is clickable; the
                                // else branch disables it again on later responses.
                                if (baseResp.data.btn_status) {
                                    lay_switch.setEnabled(true);
                                    iv_switch.setEnabled(true);
                                } else {
                                    lay_switch.setEnabled(false);
                                    iv_switch.setEnabled(false);
                                }

                            }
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
     * 保存图片
     */
    private void savePic() {
        // The file name is System.currentTimeMillis() plus ".jpg", so each save normally gets a
        // new name.
        Bitmap bitmap = buildCustomBitmap();
        PhotoUtils.saveBitmapToPhotos(mContext, bitmap, System.currentTimeMillis() + ".jpg");
        // The bitmap is recycled once written, since nothing else holds it.
        bitmap.recycle();
        ToastUtil.showToast("已成功保存至相册");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.layout_top, R.id.lay_wx, R.id.lay_wx_quan
            , R.id.lay_qq, R.id.lay_qq_zone, R.id.lay_wb
            , R.id.btn_cancel_share, R.id.iv_close, R.id.lay_kongbai_share
            , R.id.lay_switch, R.id.lay_recreate})
    public void onClick(View v) {
        // Every bound click first closes the share panel and restores the button bar, so the
        // cancel button and the blank area need no logic of their own.
        layShare.setVisibility(View.GONE);
        layBtn.setVisibility(View.VISIBLE);
        switch (v.getId()) {
            // Each share option takes its platform value through toSnsPlatform().mPlatform and
            // hands it to shareImageLocal.
            case R.id.lay_wx://微信
                shareImageLocal(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
                break;
            case R.id.lay_wx_quan://微信朋友圈
                shareImageLocal(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
                break;
            case R.id.lay_qq://QQ
                shareImageLocal(SHARE_MEDIA.QQ.toSnsPlatform().mPlatform);

                break;
            case R.id.lay_qq_zone://QQ空间
                shareImageLocal(SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform);
                break;
            case R.id.lay_wb://微博
                shareImageLocal(SHARE_MEDIA.SINA.toSnsPlatform().mPlatform);
                break;
            case R.id.btn_cancel_share:
                break;
            case R.id.lay_kongbai_share:
                break;
            // Close and the top area both hide the clinic picker, while lay_switch shows it.
            case R.id.iv_close:
            case R.id.layout_top:
                switchTenant(false);
                break;
            case R.id.lay_switch:
                switchTenant(true);
                break;
            // Requests a fresh code for the selected clinic; unlike loadQRCode, it leaves the
            // clinic name and tips untouched.
            case R.id.lay_recreate:
                reloadQRCode();
                break;
        }
    }

    @Override
    public void onForwardClick(View view) {
        super.onForwardClick(view);
        // The share panel opens only if isFastClick reports that this tap is not a rapid repeat.
        if (!HelpUtils.isFastClick()) {
            layBtn.setVisibility(View.GONE);
            layShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK can deliver its callbacks after the
        // target app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void shareImageLocal(SHARE_MEDIA platform) {
        try {
            // The image and its thumbnail are built from the same snapshot. Any exception shows a
            // failure toast instead of propagating.
            Bitmap bitmap = buildCustomBitmap();
            UMImage image = new UMImage(this, bitmap);
            UMImage thumb = new UMImage(this, bitmap);
            image.setThumb(thumb);
            new ShareAction(QRIDCardActivity.this)
                    .withMedia(image)
                    .setPlatform(platform)
                    .setCallback(shareListener).share();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("分享出现异常");
        }

    }

    /**
     * Reports share outcomes as toasts; onStart does nothing, and onError appends the throwable's
     * message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show("分享失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("分享取消了");
        }
    };

    /**
     * Toggles only the clinic picker overlay; it neither changes the selection nor reloads
     * anything.
     */
    private void switchTenant(boolean show) {
        if (show) {
            layout_tenant.setVisibility(View.VISIBLE);
        } else {
            layout_tenant.setVisibility(View.GONE);
        }

    }

    private void loadQRCode() {
        // Stops at the first selected clinic. Given A unselected, B selected and C selected, B's
        // tenant_name fills the label and B's tenant_id is requested with regenerate "0".
        for (DoctorTenantBean.Clinic clinic : tenantBeanList) {
            if (clinic.selected) {
                tv_tenant_name.setText(clinic.tenant_name);
                // is_internet picks the tips text that names the clinic's official account, or
                // else the generic text. buildCustomBitmap shows tvTips only while capturing.
                if (clinic.is_internet) {
                    tvTips.setText(String.format("关注【%s】公众号" + "\n" + "即可随时在微信与医生沟通，在家进行复诊调方", clinic.tenant_name));
                }else {
                    tvTips.setText("关注公众号" + "\n" + "即可随时在微信与医生沟通，在家进行复诊调方");
                }

                getQR(clinic.tenant_id, "0");
                break;
            }
        }
    }

    private void reloadQRCode() {
        // Uses the same first-selected rule as loadQRCode but sends regenerate "1".
        for (DoctorTenantBean.Clinic clinic : tenantBeanList) {
            if (clinic.selected) {
                getQR(clinic.tenant_id, "1");
                break;
            }
        }
    }

    /**
     * 截取名片视图：截图时显示提示文字、隐藏顶部栏和按钮，截完后恢复
     */
    private Bitmap buildCustomBitmap() {
        // INVISIBLE rather than GONE keeps the space of the top bar and buttons, so the card is
        // captured at its on-screen layout.
        tvTips.setVisibility(View.VISIBLE);
        rl_top.setVisibility(View.INVISIBLE);
        layBtn.setVisibility(View.INVISIBLE);
        Bitmap bitmap = ConvertUtils.view2Bitmap(container);
        // After the capture tvTips is always left INVISIBLE, whatever it was before, while the top
        // bar and buttons return to VISIBLE.
        tvTips.setVisibility(View.INVISIBLE);
        rl_top.setVisibility(View.VISIBLE);
        layBtn.setVisibility(View.VISIBLE);
        return bitmap;
    }
}
