/*
 * Shows three rows. The first opens MyBenZhouPBDetailActivity directly, and the other two each
 * call week_advance_init for the logged-in doctor with a type string, then open
 * MyPaiBanDetailActivity with the result. Each fetch method follows the same steps: it shows a
 * progress dialog, runs the request on the io scheduler and handles the result on the main thread.
 * It then dismisses the dialog and either passes the data as JSON through goToPBDetails, or shows
 * the server's msg through showT. A network error gives a short toast. get_bzpb_detail uses the
 * same steps with "this_week_advance".
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyPaiBanActivity extends NewBaseActivity {

    @BindView(R.id.ll_pb_1)
    LinearLayout llPb1;
    @BindView(R.id.ll_pb_2)
    LinearLayout llPb2;
    @BindView(R.id.ll_pb_3)
    LinearLayout llPb3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypaiban);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        llPb1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // This row sends no request here; it starts the activity with an empty intent.
                Intent intent = new Intent(MyPaiBanActivity.this,MyBenZhouPBDetailActivity.class);
                startActivity(intent);
            }
        });
        llPb2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                get_bb_detail();
            }
        });
        llPb3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                get_xzpb_detail();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {

    }

    //本周排班详情
    public void get_bzpb_detail(){
        showProgressDialog("加载中");
        String user_id = DemoApplication.getInstance().loginUser.doctor_id;
        // The second argument selects what the endpoint returns; the three fetch methods differ
        // only in this string, the title and the is_do_bb flag.
        NetTool.getApi().week_advance_init(user_id,"this_week_advance")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp listBaseResp) {
                        dismissProgressDialog();

                        // A response counts as good only with status "success", encode "200" and
                        // non-null data; otherwise, including success with null data, the server
                        // msg is shown in a dialog.
                        if ("success".equals(listBaseResp.status) && "200".equals(listBaseResp.encode) && listBaseResp.data != null) {
                            // data is serialized back to a JSON string so it can travel as a
                            // String extra under "advanceBean".
                            String data = JsonUtils.x2json(listBaseResp.data);
                            goToPBDetails(data,"本周排班",false);
                        }else {
                            showT(listBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // A request failure shows only a toast, not the dialog that showT uses.
                        ToastUtils.showShort("获取数据失败");
                    }
                });
    }
    //报班
    public void get_bb_detail(){
        showProgressDialog("加载中");
        String user_id = DemoApplication.getInstance().loginUser.doctor_id;
        NetTool.getApi().week_advance_init(user_id,"next_week_advance_init")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp listBaseResp) {
                        dismissProgressDialog();

                        if ("success".equals(listBaseResp.status) && "200".equals(listBaseResp.encode) && listBaseResp.data != null) {
                            String data = JsonUtils.x2json(listBaseResp.data);
                            // Only this path passes true, so the detail activity gets is_do_bb set
                            // only when opened from the second row.
                            goToPBDetails(data,"报班编辑",true);
                        }else {
                            showT(listBaseResp.msg);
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

    //下周排班
    public void get_xzpb_detail(){

        showProgressDialog("加载中");
        String user_id = DemoApplication.getInstance().loginUser.doctor_id;
        NetTool.getApi().week_advance_init(user_id,"next_week_advance")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp listBaseResp) {
                        dismissProgressDialog();

                        if ("success".equals(listBaseResp.status) && "200".equals(listBaseResp.encode) && listBaseResp.data != null) {
                            String data = JsonUtils.x2json(listBaseResp.data);
                            goToPBDetails(data,"下周排班",false);
                        }else {
                            showT(listBaseResp.msg);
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

    /**
     * Sends the JSON under "advanceBean", the boolean under "is_do_bb" and the screen title under
     * "title"; these keys are the link between this activity and MyPaiBanDetailActivity.
     */
    void goToPBDetails(String data,String title,boolean is_do_bb){
        Intent intent = new Intent(MyPaiBanActivity.this, MyPaiBanDetailActivity.class);
        intent.putExtra("advanceBean", data);
        intent.putExtra("is_do_bb", is_do_bb);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    /**
     * Builds a new dialog view on each call and shows msg with a single confirm button.
     */
    void showT(String msg){
        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
        TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);     //取消按钮
        // The cancel button is hidden, so "知道了" is the only button shown.
        bt_cancel.setVisibility(View.GONE);
        twoBtnWhiteTipView.showDialog("提示", msg, null, "知道了", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void cancel() {

            }
            // Both callbacks are empty; confirming takes no further action here.
            @Override
            public void confirm() {
            }
        });
    }
}
