/*
 * Shows one new-drug photo request and lets the user attach a photo to it. onCreate reads the
 * request id, then loadDetail fills in the photo, remark, reason and status label. The upload
 * button asks for storage permission and opens a single-image picker. onActivityResult passes the
 * chosen path to upLoadImg, which sends the image as Base64. On success, savePhoto links the
 * returned URL to the request and then reloads the detail. One progress dialog spans both network
 * calls, and whichever step ends the chain closes it.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.NewDrugReviewBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.MyGlideEngine;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One new-drug photo request (extra id; new_medicine_photos_by_id_app): photo, remark, status and
 * reason. 上传图片 picks a photo, uploads it (uploadImg) and saves it to the request
 * (new_medicine_photos_add).
 */
public class UploadDrugImageActivity extends NewBaseActivity {
    /**
     * Request code that ties the picker's result in onActivityResult back to the upload button.
     */
    private static final int SELECT_IMG_CODE = 301;
    /**
     * Request id from the "id" extra. Both the detail load and the photo save send it.
     */
    private String id;
    private ImageView ivDrug;
    private TextView tvRemark, tvStatus, tvReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_drug_image);
        initView();
        // initView must run first, because it reads id and binds the views that loadDetail fills.
        loadDetail();
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("新药审核");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        ivDrug = findViewById(R.id.iv_drug);
        tvRemark = findViewById(R.id.tv_remark);
        tvStatus = findViewById(R.id.tv_status);
        tvReason = findViewById(R.id.tv_reason);
        TextView tvUpload = findViewById(R.id.tv_upload);
        tvUpload.setText("上传图片");
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is opened only from the success callback of the storage permission
                // dialog.
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        // Allows one uncounted image. The chosen path comes back through
                        // onActivityResult with SELECT_IMG_CODE.
                        Matisse.from(UploadDrugImageActivity.this)
                                .choose(MimeType.ofImage())
                                .countable(false)
                                .maxSelectable(1)
                                .imageEngine(new MyGlideEngine())
                                .forResult(SELECT_IMG_CODE);
                    }
                });
            }
        });
    }

    private void loadDetail() {
        NetTool.getApi().new_medicine_photos_by_id_app(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<NewDrugReviewBean.DrugReview>>() {
                    @Override
                    public void onData(BaseResp<NewDrugReviewBean.DrugReview> ret) {
                        // The fields are filled only when status is "success", encode is "200" and
                        // data is present. Any other reply leaves the views unchanged and toasts
                        // the server's msg.
                        if ("success".equals(ret.status) && "200".equals(ret.encode) && ret.data != null) {
                            NewDrugReviewBean.DrugReview item = ret.data;
                            // An empty photo URL leaves the image view showing whatever it showed
                            // before.
                            if (!TextUtils.isEmpty(item.photos)) {
                                Glide.with(ivDrug).load(item.photos).into(ivDrug);
                            }
                            tvRemark.setText(item.remark == null ? "" : item.remark);
                            tvReason.setText(item.reason == null ? "" : item.reason);
                            tvStatus.setText(statusText(item.status));
                        } else {
                            ToastUtil.show(ret.msg);
                        }
                    }
                });
    }

    /** Status codes as NewDrugReviewAdapter shows them. */
    private static String statusText(String status) {
        // Maps the status string to a label: "0" and "1" both give 待审核, "5" gives 已驳回, "10" gives
        // 已通过 and "15" gives 已作废. Null or any other code gives an empty label.
        if ("0".equals(status) || "1".equals(status)) {
            return "待审核";
        } else if ("5".equals(status)) {
            return "已驳回";
        } else if ("10".equals(status)) {
            return "已通过";
        } else if ("15".equals(status)) {
            return "已作废";
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result for another request code, is ignored.
        if (requestCode == SELECT_IMG_CODE && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                // Only the first path is used, which matches maxSelectable(1).
                upLoadImg(paths.get(0));
            }
        }
    }

    private void upLoadImg(String path) {
        // This dialog stays up through savePhoto when the upload succeeds. Every failure branch
        // below and in savePhoto closes it.
        showProgressDialog("图片上传中...");
        // The image file is sent as a Base64 string. The reply's data is then treated as the
        // stored image's URL.
        NetTool.getApi().uploadImg(PhotoUtils.imageToBase64(path), "app", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // Success hands over to savePhoto without closing the dialog, so the
                            // user sees one continuous upload.
                            savePhoto(resp.data.toString());
                        } else {
                            // A rejected reply or a missing URL ends the chain here, so the dialog
                            // must close now.
                            dismissProgressDialog();
                            ToastUtil.show("图片上传失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    private void savePhoto(String photoUrl) {
        // Links the uploaded URL to the request, together with the logged-in user's id and
        // tenant_id from the app session.
        NetTool.getApi().new_medicine_photos_add(id, DemoApplication.getInstance().getLoginUser().id,
                DemoApplication.getInstance().getLoginUser().tenant_id, photoUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // The dialog closes before the outcome is shown, for both accepted and
                        // rejected replies.
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            ToastUtil.show("上传成功");
                            // Reloading the detail shows the new photo and the status the server
                            // now reports.
                            loadDetail();
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }
}
