/*
 * Runs a scripted pre-consultation chat. Each answer button hides its button row, fills in and
 * shows the matching answer bubble, then shows the next question or a closing message, so the
 * conversation grows down the scroll view one step at a time. initView reads the intent extras (a
 * JSON prescription, the doctor's avatar URL and name) before anything can be clicked. Two flags
 * set along the way, showTips and doSubmit, are read only when the exit button is pressed; they
 * decide whether it submits, shows a notice dialog, or simply closes.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.DzcfBean;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fields annotated with BindView are filled by WenZhenFuWuActivity_ViewBinding when
 * ButterKnife.bind runs. The plain private view fields are looked up by hand in initView; both
 * sets exist only after setContentView.
 */
public class WenZhenFuWuActivity extends NewBaseActivity {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;

    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_zw)
    TextView textZw;
    @BindView(R.id.text_tips)
    TextView textTips;
    @BindView(R.id.text_hd1)
    TextView textHd1;
    @BindView(R.id.text_wt2)
    TextView textWt2;
    @BindView(R.id.text_hd2)
    TextView textHd2;
    @BindView(R.id.text_wt3)
    TextView textWt3;
    @BindView(R.id.text_hd3)
    TextView textHd3;

    @BindView(R.id.btn_hd_1_1)
    Button btnHd11;
    @BindView(R.id.btn_hd_1_2)
    Button btnHd12;
    @BindView(R.id.lay_hd_bottom1)
    LinearLayout layHdBottom1;
    @BindView(R.id.btn_hd_2_1)
    Button btnHd21;
    @BindView(R.id.btn_hd_2_2)
    Button btnHd22;
    @BindView(R.id.lay_hd_bottom2)
    LinearLayout layHdBottom2;
    @BindView(R.id.btn_hd_3_1)
    Button btnHd31;
    @BindView(R.id.btn_hd_3_2)
    Button btnHd32;
    @BindView(R.id.lay_hd_bottom3)
    LinearLayout layHdBottom3;
    @BindView(R.id.text_wt01)
    TextView textWt01;
    @BindView(R.id.text_hd01)
    TextView textHd01;

    private ScrollView scrollView;
    private LinearLayout lay_hd1;
    private LinearLayout lay_wt01;
    private LinearLayout lay_hd01;
    private LinearLayout lay_wt2;
    private LinearLayout lay_hd2;
    private LinearLayout lay__exit;
    private LinearLayout lay_wt02;
    private LinearLayout lay_wt3;
    private LinearLayout lay_hd3;
    private LinearLayout lay_wt04;
    private TextView text_wt04;
    private TextView text_wt02;
    private TextView text_finish;

    private CircleImageView iv_head_1;
    private CircleImageView iv_head_04;
    private CircleImageView iv_head_01;
    private CircleImageView iv_head_3;
    private CircleImageView iv_head_2;
    private CircleImageView iv_head_02;

    /**
     * Set only when the follow-up to question 1 is answered with btn_hd_1_1. It makes the exit
     * button show a notice dialog before closing.
     */
    private boolean showTips=false;
    /**
     * Set only when question 3 is answered as normal and a prescription was parsed. It makes the
     * exit button call submit instead of closing.
     */
    private boolean doSubmit=false;
    private String doc_header="";
    private String doc_name="";

    /**
     * Stays null when the extra is absent or fails to parse. In this screen it only gates
     * doSubmit.
     */
    DzcfBean bean=null;

    Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzhenfuwu);
        // Must follow setContentView, because the binding looks up the views of the inflated
        // layout.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        try {
            // A parse failure is caught, logged and reported with a toast; the screen still opens,
            // just without a prescription.
            String bean_str=getIntent().getStringExtra("dzcfbean");
            if(bean_str!=null){
                bean=JsonUtils.json2Class(bean_str,DzcfBean.class);
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.show("处方解析异常");
        }

        scrollView=(ScrollView) findView(R.id.scrollView);
        lay_hd1=(LinearLayout)findView(R.id.lay_hd1);
        lay_wt01=(LinearLayout)findView(R.id.lay_wt01);
        lay_hd01=(LinearLayout)findView(R.id.lay_hd01);
        lay_wt2=(LinearLayout)findView(R.id.lay_wt2);
        lay_hd2=(LinearLayout)findView(R.id.lay_hd2);
        lay__exit=(LinearLayout)findView(R.id.lay__exit);
        lay_wt02=(LinearLayout)findView(R.id.lay_wt02);
        lay_wt3=(LinearLayout)findView(R.id.lay_wt3);
        lay_hd3=(LinearLayout)findView(R.id.lay_hd3);
        lay_wt04=(LinearLayout)findView(R.id.lay_wt04);

        text_wt04=(TextView)findView(R.id.text_wt04);
        text_wt02=(TextView)findView(R.id.text_wt02);
        text_finish=(TextView)findView(R.id.text_finish);

        iv_head_1=(CircleImageView) findView(R.id.iv_head_1);
        iv_head_04=(CircleImageView) findView(R.id.iv_head_04);
        iv_head_01=(CircleImageView) findView(R.id.iv_head_01);
        iv_head_3=(CircleImageView) findView(R.id.iv_head_3);
        iv_head_2=(CircleImageView) findView(R.id.iv_head_2);
        iv_head_02=(CircleImageView) findView(R.id.iv_head_02);


        // Both extras may be null, and TextUtils.isEmpty treats null as empty, so the title and
        // the six avatars then keep their defaults.
        doc_header=getIntent().getStringExtra("doc_header");
        doc_name=getIntent().getStringExtra("doc_name");
        if(!TextUtils.isEmpty(doc_name)) {
            tvBaseTitle.setText(doc_name);
        }
        if(!TextUtils.isEmpty(doc_header)){
            // The same avatar URL goes into every doctor bubble in the transcript, with one Glide
            // request per view.
            Glide.with(iv_head_1).load(doc_header).into(iv_head_1);
            Glide.with(iv_head_01).load(doc_header).into(iv_head_01);
            Glide.with(iv_head_2).load(doc_header).into(iv_head_2);
            Glide.with(iv_head_02).load(doc_header).into(iv_head_02);
            Glide.with(iv_head_3).load(doc_header).into(iv_head_3);
            Glide.with(iv_head_04).load(doc_header).into(iv_head_04);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_hd_1_1, R.id.btn_hd_1_2, R.id.btn_hd_2_1, R.id.btn_hd_2_2, R.id.btn_hd_3_1, R.id.btn_hd_3_2, R.id.btn_exit})
    public void onViewClicked(View view) {
        // Question 1 can be asked twice. The first tap of btn_hd_1_1 shows a follow-up (lay_wt01)
        // and leaves button row 1 visible, so where an answer lands depends on whether that
        // follow-up is showing.
        switch (view.getId()) {
            case R.id.btn_hd_1_1:
                // Second "no" (follow-up already shown): ends the chat with a message that a
                // patient who is not returning cannot be prescribed medicine, shows the exit row
                // and sets showTips.
                if(lay_wt01.getVisibility()==View.VISIBLE){
                    layHdBottom1.setVisibility(View.GONE);
                    textHd01.setText("否");
                    lay_hd01.setVisibility(View.VISIBLE);
                    lay__exit.setVisibility(View.VISIBLE);
                    text_finish.setVisibility(View.VISIBLE);
                    text_wt02.setText("您不是复诊，不能为您开药品处方");
                    lay_wt02.setVisibility(View.VISIBLE);
                    showTips=true;
                }else {
                    textHd1.setText("否");
                    lay_hd1.setVisibility(View.VISIBLE);
                    lay_wt01.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_hd_1_2:
                // Shows the answer bubble under whichever copy of question 1 is the latest, then
                // moves on to question 2.
                if(lay_wt01.getVisibility()==View.VISIBLE){
                    lay_hd01.setVisibility(View.VISIBLE);
                }else {
                    lay_hd1.setVisibility(View.VISIBLE);
                }
                layHdBottom1.setVisibility(View.GONE);
                layHdBottom2.setVisibility(View.VISIBLE);
                lay_wt2.setVisibility(View.VISIBLE);
                break;
            // Answering question 2 with this button ends the chat with lay_wt02; its text is not
            // set on this path.
            case R.id.btn_hd_2_1:
                layHdBottom2.setVisibility(View.GONE);
                textHd2.setText("有");
                lay_hd2.setVisibility(View.VISIBLE);
                lay_wt02.setVisibility(View.VISIBLE);
                lay__exit.setVisibility(View.VISIBLE);
                text_finish.setVisibility(View.VISIBLE);
                scroll_bottom();
                break;
            case R.id.btn_hd_2_2:
                layHdBottom2.setVisibility(View.GONE);
                layHdBottom3.setVisibility(View.VISIBLE);
                lay_hd2.setVisibility(View.VISIBLE);
                lay_wt3.setVisibility(View.VISIBLE);
                scroll_bottom();
                break;
            case R.id.btn_hd_3_1:
                // Normal result: shows the closing platform notice and, only if a prescription was
                // parsed, arms doSubmit for exit.
                layHdBottom3.setVisibility(View.GONE);
                textHd3.setText("正常");
                lay_hd3.setVisibility(View.VISIBLE);
                text_wt04.setText("示例互联网医院在线诊疗平台，互联网诊疗仅限部分常见病，慢性病复诊，我已查看您的问诊信息，请在预问诊结束后，点击退出问诊！");
                lay_wt04.setVisibility(View.VISIBLE);
                lay__exit.setVisibility(View.VISIBLE);
                text_finish.setVisibility(View.VISIBLE);
                scroll_bottom();
                if(bean!=null){
                    doSubmit=true;
                }
                break;
            // Abnormal result also ends the chat, but lay_wt04 keeps its layout text and doSubmit
            // stays false. Since this path passed through btn_hd_1_2, showTips is false too, so
            // exit just finishes.
            case R.id.btn_hd_3_2:
                layHdBottom3.setVisibility(View.GONE);
                textHd3.setText("异常");
                lay_hd3.setVisibility(View.VISIBLE);
                lay_wt04.setVisibility(View.VISIBLE);
                lay__exit.setVisibility(View.VISIBLE);
                text_finish.setVisibility(View.VISIBLE);
                scroll_bottom();
                break;
            case R.id.btn_exit:
                // The whole exit action, submit and dialog alike, is skipped whenever
                // HelpUtils.isFastClick() returns true.
                if(HelpUtils.isFastClick()){
                    return;
                }
                // showTips and doSubmit are set on different branches that each end the chat, so
                // at most one is true; doSubmit is checked first.
                if(doSubmit){
                    submit();
                }else {
                    if(showTips) {
                        TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
                        TextView cancelBtn = (TextView) tipView.findViewById(R.id.bt_cancel);
                        // The tip dialog offers only its confirm button, which closes the screen;
                        // cancel does nothing.
                        cancelBtn.setVisibility(View.GONE);
                        tipView.showDialog("温馨提示", "本院互联网医院在线问医平台目前仅针对复诊患者，且主要提供常见病、慢性病的复诊服务。", null, "确认", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {
                                finish();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    void submit(){
    }

    void scroll_bottom(){
        // Posting to the main-thread handler runs the scroll after the click handler has returned,
        // not in the middle of the visibility changes it just made.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
}
