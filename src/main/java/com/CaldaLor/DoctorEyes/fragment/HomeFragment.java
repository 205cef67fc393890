/*
 * Runs the home screen: it shows one of two tile layouts chosen from role flags on
 * DemoApplication, a banner that starts on three bundled images and is swapped for server images
 * by get_banner, and tiles that open their screens, most of them only when attestation_status is
 * "已认证" and otherwise through noRenZhen. onCreateView calls initView, initData and initEvent in
 * turn, so views exist before the requests that fill them. For doctors, loadButton first lays out
 * a built-in list of tile names, then redraws from the server list, numbering slots through
 * getLayoutView. bannerData links the banner reply to the banner click handler.
 */
package com.CaldaLor.DoctorEyes.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.AddUserActivity;
import com.CaldaLor.DoctorEyes.activity.AppointmentListActivity;
import com.CaldaLor.DoctorEyes.activity.AutoSFActivity;
import com.CaldaLor.DoctorEyes.activity.CammerPlanActivity;
import com.CaldaLor.DoctorEyes.activity.DoctorSFListActivity;
import com.CaldaLor.DoctorEyes.activity.DoctorSFListActivityNew;
import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;
import com.CaldaLor.DoctorEyes.activity.KfznActivity;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.activity.NewDrugReviewActivity;
import com.CaldaLor.DoctorEyes.activity.KfjlYaoFangActivity;
import com.CaldaLor.DoctorEyes.activity.WzDoctorListActivity;
import com.CaldaLor.DoctorEyes.activity.ZYDoctorListActivity;
import com.CaldaLor.DoctorEyes.activity.JisuwzActivity;
import com.CaldaLor.DoctorEyes.activity.PasswordSetActivity;
import com.CaldaLor.DoctorEyes.activity.PlanBListActivity;
import com.CaldaLor.DoctorEyes.activity.QRIDCardActivity;
import com.CaldaLor.DoctorEyes.activity.QualificntionAuthActivity;
import com.CaldaLor.DoctorEyes.activity.SignSetActivity;
import com.CaldaLor.DoctorEyes.activity.StudyMainActivity;
import com.CaldaLor.DoctorEyes.activity.YaoshiShenFangListActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.HomePageIconBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.banner.MZBannerView;
import com.CaldaLor.DoctorEyes.view.banner.holder.MZHolderCreator;
import com.CaldaLor.DoctorEyes.view.banner.holder.MZViewHolder;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import zuo.biao.library.base.BaseFragment;

/**首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Header strip with avatar, name and user name; initView makes it visible only for pharmacy
     * users.
     */
    private LinearLayout lay_user_title;
    /**
     * text_kfjl opens the pharmacy prescription-record screen; initView hides it for pharmacists
     * whose isUnder_Yaoshi_user flag is false.
     */
    private  ImageView iv_head_title,text_kfjl;
    /**
     * Prescription-review tile; initView shows it for pharmacists, and onResume and
     * onHiddenChanged show it for pharmacy users with neither pharmacist flag.
     */
    private ImageView text_cfsh;

    private TextView tv_name_title;
    private TextView tv_username_title;
    String roomid = null;

    /**
     * Plain factory that puts no arguments into the fragment, so what it shows comes from
     * DemoApplication and the host's intent.
     */
    public static HomeFragment createInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }


    /**
     * Banner carousel whose pages are first the bundled drawables and later, if the server returns
     * any, the image paths from get_banner.
     */
    private MZBannerView mNormalBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        //非必要写法，简化重写的onCreateView方法
        setContentView(R.layout.home_fragment);

        // The order matters: initView must find the views and build the banner before initData,
        // because get_banner and loadButton write into those same views.
        initView();
        initData();
        initEvent();
        return view;
    }


    @Override
    public void initView() {
        lay_user_title =  view.findViewById(R.id.lay_user_title);
        iv_head_title =  view.findViewById(R.id.iv_head_title);
        tv_name_title =  view.findViewById(R.id.tv_name_title);
        tv_username_title =  view.findViewById(R.id.tv_username_title);

        text_kfjl = view.findViewById(R.id.text_kfjl);
        text_cfsh = view.findViewById(R.id.text_cfsh);

      // Pharmacy users get the pharmacy tile layout instead of the doctor one; for doctors this
      // block is skipped and these views keep the layout file's defaults.
      if(  DemoApplication.isYaofang_user )
      {
          view.findViewById(R.id.lay_doctor).setVisibility(View.GONE);
          view.findViewById(R.id.lay_yaofang).setVisibility(View.VISIBLE);

          // Pharmacists always see the review tile; whether they also see the ordering tiles
          // depends on isUnder_Yaoshi_user.
          if(DemoApplication.isYaoshi_user)
          {
              text_cfsh.setVisibility(View.VISIBLE);

              // A pharmacist without the under-pharmacist flag is left with only the review tile
              // of this group: the five ordering tiles and the record tile are removed with GONE.
              if(!DemoApplication.isUnder_Yaoshi_user)
              {
                  view.findViewById(R.id.text_kswz).setVisibility(View.GONE);
                  view.findViewById(R.id.text_kswzzy).setVisibility(View.GONE);
                  view.findViewById(R.id.text_wzonline).setVisibility(View.GONE);
                  view.findViewById(R.id.text_yycf).setVisibility(View.GONE);
                  view.findViewById(R.id.iv_new_drug_review).setVisibility(View.GONE);
                  text_kfjl.setVisibility(View.GONE);
              }else {
                  // Only an is_dtp of exactly "1" shows the hospital-prescription tile; null or
                  // any other value hides it, and comparing from the literal keeps a null is_dtp
                  // from throwing.
                  if("1".equals(DemoApplication.getInstance().loginUser.is_dtp))
                  {
                      view.findViewById(R.id.text_yycf).setVisibility(View.VISIBLE);
                  }else {
                      view.findViewById(R.id.text_yycf).setVisibility(View.GONE);

                  }
              }

          }else  if("1".equals(DemoApplication.getInstance().loginUser.is_dtp)){
              view.findViewById(R.id.text_yycf).setVisibility(View.VISIBLE);
          }else{
              view.findViewById(R.id.text_yycf).setVisibility(View.GONE);

          }


          // The avatar is loaded only when headimg is non-empty, so the layout's own image stays
          // otherwise; name and user name are set as they are.
          lay_user_title.setVisibility(View.VISIBLE);
          if(!TextUtils.isEmpty(DemoApplication.getInstance().loginUser.headimg)) {
              Glide.with(mContext).load(DemoApplication.getInstance().loginUser.headimg).into(iv_head_title);
          }
          tv_name_title.setText(DemoApplication.getInstance().loginUser.name);
          tv_username_title.setText(DemoApplication.getInstance().loginUser.username);
      }


        mNormalBanner = view.findViewById(R.id.banner_normal);
        mNormalBanner.setIndicatorVisible(false);

        // 3000 ms between automatic page changes.
        mNormalBanner.setDelayedTime(3000);

        //设置数据
        int[] mDatas = new int[]{R.drawable.banner_01, R.drawable.banner_02, R.drawable.banner_03};
        List list= new ArrayList<>();
        for(int i=0;i<3;i++){
            list.add(mDatas[i]);
        }
        // BannerViewHolder_old binds Integer resource ids, matching the boxed ints put into list
        // above.
        mNormalBanner.setPages(list, new MZHolderCreator<BannerViewHolder_old>() {
            @Override
            public BannerViewHolder_old createViewHolder() {
                return new BannerViewHolder_old();
            }
        });

        mNormalBanner.start();
        mNormalBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Clicks are ignored whenever HelpUtils.isFastClick() returns true.
                if (!HelpUtils.isFastClick()) {
                    // 点击页面跳转
                    try {
                        // position indexes bannerData directly, so it depends on the pages having
                        // been built from bannerData in the same order, as get_banner does; the
                        // size check keeps clicks on the bundled pages, or on a shorter list, from
                        // going out of range. Example: with three server banners, a click on
                        // position 1 opens the url of bannerData.get(1).
                        if (bannerData != null && bannerData.size() > position && !TextUtils.isEmpty(bannerData.get(position).get("url"))) {
                            Uri uri = Uri.parse(bannerData.get(position).get("url"));
                            Intent intent = new Intent();
                            // ACTION_VIEW hands the url to any app that handles it; if none does,
                            // startActivity throws and the catch below only prints the stack
                            // trace.
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //添加患者
        view.findViewById(R.id.homefragment_ll_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact status "已认证" opens the screen; every other status goes to
                // noRenZhen, which picks its dialog from the status. For doctors, loadButton later
                // sets new listeners on these numbered slots, replacing the ones set here.
                if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                    startActivity(new Intent(mContext, AddUserActivity.class));
                }else{
                    noRenZhen();
                }

            }
        });

        //快速接诊
        view.findViewById(R.id.homefragment_ll_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                    startActivity(new Intent(mContext, FastDiagnosisActivityMoreSan.class));
                }else{
                    noRenZhen();
                }
            }
        });

        //预约列表
        view.findViewById(R.id.homefragment_ll_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                    startActivity(new Intent(mContext, AppointmentListActivity.class));
                }else{
                    noRenZhen();
                }
            }
        });
        //开方列表
        view.findViewById(R.id.homefragment_ll_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike its neighbours, this tile also drops clicks that HelpUtils.isFastClick()
                // flags.
                if(!  HelpUtils.isFastClick()) {
                    if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                        startActivity(new Intent(mContext, PlanBListActivity.class));
                    }else{
                        noRenZhen();
                    }
                }
            }
        });

        //二维码
        view.findViewById(R.id.homefragment_ll_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                    startActivity(new Intent(mContext, QRIDCardActivity.class));
                }else{
                    noRenZhen();
                }
            }
        });

        //拍照开方
        view.findViewById(R.id.homefragment_ll_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo-prescription tile opens with no attestation check.
                startActivity(new Intent(mContext, CammerPlanActivity.class));
            }
        });
        view.findViewById(R.id.homefragment_ll_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //学习空间
        view.findViewById(R.id.homefragment_ll_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                    startActivity(new Intent(mContext, StudyMainActivity.class));
                }else{
                    noRenZhen();
                }
            }
        });

        //线上问诊
        view.findViewById(R.id.homefragment_ll_10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                    startActivity(new Intent(mContext, DoctorSFListActivity.class));
                }else{
                    noRenZhen();
                }
            }
        });

        //互联网快诊
        view.findViewById(R.id.homefragment_ll_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DemoApplication.getInstance().attestation_status.equals("已认证")) {

                    Intent intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                    // Opens the same screen as homefragment_ll_2; this boolean extra is the only
                    // difference between the two tiles.
                    intent.putExtra("is_internet_fast_check", true);
                    startActivity(intent);
                }else{
                    noRenZhen();
                }
            }
        });

        // This tile and the pharmacy tiles that follow launch without any attestation check;
        // whether they can be seen was already decided in initView.
        view.findViewById(R.id.iv_new_drug_review).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(mContext, NewDrugReviewActivity.class));
            }
        });

        // Pharmacy tiles: 成药处方, 医院处方 (is_dtp "1"), 中药处方, 视频问诊, 开方记录
        view.findViewById(R.id.text_kswz).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(mContext, JisuwzActivity.class));
            }
        });
        // Opens the same activity as text_kswz, differing only by the is_dtp extra set to "1".
        view.findViewById(R.id.text_yycf).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(mContext, JisuwzActivity.class).putExtra("is_dtp", "1"));
            }
        });
        view.findViewById(R.id.text_kswzzy).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(mContext, ZYDoctorListActivity.class));
            }
        });
        view.findViewById(R.id.text_wzonline).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(mContext, WzDoctorListActivity.class));
            }
        });
        text_kfjl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(mContext, KfjlYaoFangActivity.class));
            }
        });

//处方审核
        text_cfsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pharmacists in a pharmacy must be verified before reviewing; pharmacy users
                // without the pharmacist flag, and doctors, skip this check.
                if(DemoApplication.isYaofang_user &&DemoApplication.isYaoshi_user)
                {
                    if(!"已认证".equals(DemoApplication.getInstance().attestation_status)) {
                        noRenZhen();
                        return;
                    }
                }
                // Pharmacy users whose signature_status is not "1" get a reminder: confirm opens
                // the signature screen, while cancel still continues to the review list, so a
                // missing signature never blocks access. Doctors go straight to the list.
                if(DemoApplication.isYaofang_user &&!"1".equals(DemoApplication.getInstance().loginUser.signature_status)) {
                    new TwoBtnWhiteTipView(mContext).showDialog("提示","您未上传签名图片！\n 请尽快在 我的 > 我的签名 中上传","稍后上传", "立即上传", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {

                            startActivity(new Intent(mContext, SignSetActivity.class));

                        }

                        @Override
                        public void cancel() {
                                 startActivity(new Intent(mContext, YaoshiShenFangListActivity.class));
                            }
                    });
                }else {
                    startActivity(new Intent(mContext, YaoshiShenFangListActivity.class));
                }
            }
        });

        view.findViewById(R.id.iv_kfzn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), KfznActivity.class);
                startActivity(intent);
            }
        });
        // Opens the system notification settings for this app; onResume shows this tip only while
        // notifications are disabled.
        view.findViewById(R.id.text_notice_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Android 8.0 (API 26) and later take the package through EXTRA_APP_PACKAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", getActivity().getPackageName());
                    intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                }
                startActivity(intent);

            }
        });
    }

    /**
     * Shows the prompt for a user whose attestation_status is not "已认证". The pending status "待审批"
     * gets a single-button notice: the cancel button is hidden before showDialog and both
     * callbacks do nothing. Any other status gets a two-button prompt whose confirm either asks
     * the host to update the role or opens the qualification screen.
     */
    void noRenZhen(){

        if( DemoApplication.getInstance().attestation_status.equals("待审批"))
        {
            TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
            TextView cancle = tipView.findViewById(R.id.bt_cancel);
            cancle.setVisibility(View.GONE);

            tipView.showDialog("请耐心等待", "认证之后,解锁更多功能", null, "我知道了", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {

                }
            });

        }else {
            TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);

            tipView.showDialog("请尽快认证", "认证之后,解锁更多功能", "我知道了", "去认证", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm ()
                {
                    // For "未认证" the host's updateRole is called, which requires the fragment to
                    // sit in MainTabActivity; any other status is passed on to
                    // QualificntionAuthActivity.createIntent.
                    if("未认证".equals(DemoApplication.getInstance().attestation_status)){
                        ((MainTabActivity) getActivity()).updateRole();
                    }else {
                        Intent intent = QualificntionAuthActivity.createIntent(getActivity(), DemoApplication.getInstance().attestation_status, false, null);
                        startActivity(intent);
                    }

                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Server banner entries as string maps: get_banner reads "img_path" for the pages and the
     * click handler reads "url". It starts empty, so banner clicks before the reply arrives do
     * nothing.
     */
    private ArrayList<HashMap<String ,String>> bannerData=new ArrayList<>();
    @Override
    public void initData() {
        // A value of 1 for input_pw_is_strong in the host's intent brings up the change-password
        // prompt; skipping just closes the dialog.
        if (getIntent().getIntExtra("input_pw_is_strong", 0) == 1) {
            new TwoBtnWhiteTipView(mContext).showDialog("提示", "您当前账号密码不安全，为了保证您的诊疗数据安全，请尽快修改密码！", "跳过", "去修改", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {
                    startActivity(new Intent(mContext, PasswordSetActivity.class));
                }

                @Override
                public void cancel() {
                }
            });
        }
        // Banners are requested for doctors and pharmacy users alike; the tile requests below are
        // for doctors only.
        get_banner();


        // Only doctors get the numbered tile grid: the built-in list is laid out at once so the
        // page works before doc_index_function_icon answers, and the server list then redraws it.
        if( !DemoApplication.isYaofang_user) {
            // Nine built-in tile names; a name takes a slot only if it matches a case in
            // loadButton's switch and survives its filter.
            String  function_icon_str="[{\"fun_name\":\"添加患者\"},{\"fun_name\":\"快速接诊\"},{\"fun_name\":\"预约列表\"},{\"fun_name\":\"开方列表\"},{\"fun_name\":\"邀请患者\"},{\"fun_name\":\"拍照开方\"},{\"fun_name\":\"学习空间\"},{\"fun_name\":\"互联网快诊\"},{\"fun_name\":\"线上问诊\"}]";
            List<HomePageIconBean>list= JsonUtils.json2List(function_icon_str,HomePageIconBean.class);
            loadButton(list);
            doc_index_function_icon();
        }
    }


    private void logout() {
        context.finish();
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked again on each resume, so the tip goes away once the user enables notifications
        // from the settings page it opens.
        if (!NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            view.findViewById(R.id.text_notice_tip).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.text_notice_tip).setVisibility(View.GONE);

        }

        // Pharmacy users with neither pharmacist flag also get the review tile; initView shows it
        // only for pharmacists.
        if (DemoApplication.isYaofang_user && !DemoApplication.isYaoshi_user && !DemoApplication.isUnder_Yaoshi_user) {
            text_cfsh.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again by a show/hide transaction gets no onResume, so the same
        // review-tile rule is applied here when it becomes visible.
        if (!hidden) {
            if (DemoApplication.isYaofang_user && !DemoApplication.isYaoshi_user && !DemoApplication.isUnder_Yaoshi_user) {
                text_cfsh.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 获取banner
     */
    void get_banner() {
        // Requests banners for the logged-in doctor_id on an io thread and handles the reply on
        // the main thread, which is needed because the reply touches mNormalBanner.
        NetTool.getApi().get_banner(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> model) {
                        // Both status "success" and encode "200" are required; any other reply
                        // shows its msg as a toast and leaves the banner unchanged.
                        if ("success".equals(model.status) && "200".equals(model.encode)) {
                            try {
                                //数据列表
                                bannerData = new Gson().fromJson(JsonUtils.x2json(model.data), new TypeToken<ArrayList<HashMap<String, String>> >() {
                                }.getType());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A null or empty result keeps the current pages, so the bundled
                            // images stay. Otherwise each entry's img_path becomes one page in
                            // list order, keeping page positions aligned with bannerData for the
                            // click handler. Example: two entries give pages 0 and 1.
                            if (bannerData != null && bannerData.size() > 0) {
                                List list = new ArrayList<>();
                                for (int i = 0; i < bannerData.size(); i++) {
                                    list.add(bannerData.get(i).get("img_path"));
                                }
                                mNormalBanner.setPages(list, new MZHolderCreator<BannerPaddingViewHolder>() {
                                    @Override
                                    public BannerPaddingViewHolder createViewHolder() {
                                        return new BannerPaddingViewHolder();
                                    }
                                });
                                // start() is called again for the new pages, as initView does
                                // after its own setPages.
                                mNormalBanner.start();
                            }

                        } else {
                            ToastUtil.show(model.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });

    }

    /**
     * 网络图片的Holder
     */
    public class BannerPaddingViewHolder implements MZViewHolder<String> {
        /**
         * Set in createView and used in onBind, so each holder binds data into the view it
         * created.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * data is one img_path value from bannerData, loaded into the image with Glide.
         */
        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Glide.with(context).load(data).into(mImageView);
        }
    }
    /**
     * 本地图片的Holder
     */
    public class BannerViewHolder_old implements MZViewHolder<Integer> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * data is one drawable resource id from the bundled list built in initView.
         */
        @Override
        public void onBind(Context context, int position, Integer data) {
            // 数据绑定
            mImageView.setImageResource(data);
        }
    }


    @Override
    public void initEvent() {

    }
    /**
     * Asks, by device id, whether the third tile row should be shown. After checking model.data
     * for null it reads model.data_info into a map, and only a non-null doctor_is_check entry
     * leads to any change.
     */
    private void check_doctor(){
        NetTool.getApi().check_is_bind(HelpUtils.getDeviceId(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> model) {
                        if ("success".equals(model.status) && "200".equals(model.encode) && model.data != null) {

                            try {
                                HashMap<String,Object> data = new Gson().fromJson(JsonUtils.x2json(model.data_info), new TypeToken<HashMap<String,Object>>() {
                                }.getType());
                                if (data != null && data.get("doctor_is_check") !=null ) {
                                    // Gson reads untyped values as Object, so these checks match
                                    // only when the server sends the string "1". Either flag shows
                                    // ll_btns_3, then each flag shows or hides its own tile:
                                    // doctor_is_check for homefragment_ll_10, internet_fast_check
                                    // for homefragment_ll_9. With neither, the row is hidden.
                                    if ("1".equals(data.get("doctor_is_check")) || "1".equals(data.get("internet_fast_check"))){
                                        view.findViewById(R.id.ll_btns_3).setVisibility(View.VISIBLE);
                                       if ("1".equals(data.get("doctor_is_check"))){
                                           view.findViewById(R.id.homefragment_ll_10).setVisibility(View.VISIBLE);
                                       }else {
                                           view.findViewById(R.id.homefragment_ll_10).setVisibility(View.GONE);
                                       }
                                        if ("1".equals(data.get("internet_fast_check"))){
                                            view.findViewById(R.id.homefragment_ll_9).setVisibility(View.VISIBLE);
                                        }else {
                                            view.findViewById(R.id.homefragment_ll_9).setVisibility(View.GONE);
                                        }
                                    }else {
                                        view.findViewById(R.id.ll_btns_3).setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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
     * Fetches this doctor's tile list; a successful, non-empty list goes to loadButton, which lays
     * every tile out again. A failed or empty reply leaves the built-in layout from initData in
     * place.
     */
    private void doc_index_function_icon(){
        NetTool.getApi().doc_index_function_icon(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<HomePageIconBean>>>() {
                    @Override
                    public void onData(BaseResp<List<HomePageIconBean>> model) {
                        if ("success".equals(model.status) && "200".equals(model.encode) && model.data != null) {
                            try {
                                if (model!=null && !CollectionUtils.isEmpty(model.data)){
                                    List<HomePageIconBean> data = model.data;
                                    loadButton(data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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
     * Lays out the tile grid from a list of names. It removes duplicates and filtered names from
     * the list itself, so the caller's list changes, hides every slot, then gives each recognised
     * name the next slot number through getLayoutView and attaches its click handler. Null entries
     * and names matching no case take no slot; the count j of slots used decides how many rows
     * show.
     */
    private void loadButton(List<HomePageIconBean> data) {
        if (CollectionUtils.isEmpty(data)){
            return;
        }
        // 删除重复数据
        for (int i=0;i<data.size()-1;i++){  //遍历
            for (int j=data.size()-1;j>i;j--){  //遍历
                if (data.get(j) != null && data.get(j).fun_name.equals(data.get(i).fun_name)){
                    data.remove(j);
                }
            }
        }
        Log.e("网络","#####去重: " + data);
        // All eleven slots are set INVISIBLE rather than GONE, so unused slots keep their place in
        // the rows; slots are then refilled from 1 in list order, so a tile's position follows the
        // list, not its name.
        for (int i = 1; i <= 11 ; i++) {
            View homefragment_ll_1 = findViewById(context.getResources().getIdentifier("homefragment_ll_" + i, "id", context.getPackageName()));
            homefragment_ll_1.setVisibility(View.INVISIBLE);
        }
        // 视频问诊 is always dropped, and 互联网快诊 is kept only when DemoApplication.internet_fast_check
        // is "1"; the iterator's remove lets the list shrink during the loop.
        for (Iterator<HomePageIconBean> iterator = data.iterator(); iterator.hasNext();) {
            HomePageIconBean val = iterator.next();
            if(val != null){
                switch (val.fun_name){
                    case "视频问诊":  // 隐藏视频问诊
                        iterator.remove();
                        break;
                    case "互联网快诊":
                        if (!"1".equals(DemoApplication.internet_fast_check)){
                            iterator.remove();
                        }
                        break;
                }
            }

        }
        // j counts the slots used and is also the slot for the current tile; it is raised before
        // each getLayoutView, so the first recognised name goes into homefragment_ll_1.
        int j=0;
        for (HomePageIconBean val : data) {
            // A null entry becomes "", which matches no case below and so uses no slot.
            String fun_name = "";
            if(val!=null){
                fun_name = val.fun_name;
            }
            switch (fun_name){
                case "添加患者":
                    j++;
                    View layoutView = getLayoutView(j, fun_name,R.drawable.icon_home_1);
                    // When getLayoutView cannot find the slot it returns null and no listener is
                    // set, though j has still moved on.
                    if (layoutView!=null)layoutView.setOnClickListener(view -> {
                        if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                            startActivity(new Intent(mContext, AddUserActivity.class));
                        }else{
                            noRenZhen();
                        }
                    });

                    break;
                case "快速接诊":
                    j++;
                     layoutView = getLayoutView(j, fun_name,R.drawable.icon_home_2);
                     if (layoutView!=null)layoutView.setOnClickListener(view -> {
                        if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                            startActivity(new Intent(mContext, FastDiagnosisActivityMoreSan.class));
                        }else{
                            noRenZhen();
                        }
                    });
                    break;
                case "预约列表":
                    j++;
                    layoutView = getLayoutView(j, fun_name,R.drawable.icon_home_3);
                    if (layoutView!=null)layoutView.setOnClickListener(view -> {
                        if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                            startActivity(new Intent(mContext, AppointmentListActivity.class));
                        }else{
                            noRenZhen();
                        }
                    });
                    break;
                case "开方列表":
                    j++;
                    layoutView = getLayoutView(j, fun_name,R.drawable.icon_home_4);
                    if (layoutView!=null)layoutView.setOnClickListener(view -> {
                        if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                            startActivity(new Intent(mContext, PlanBListActivity.class));
                        }else{
                            noRenZhen();
                        }
                    });
                    break;
                case "邀请患者":
                    j++;
                    layoutView = getLayoutView(j, fun_name,R.drawable.icon_home_5);
                    if (layoutView!=null)layoutView.setOnClickListener(view -> {
                        if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                            startActivity(new Intent(mContext, QRIDCardActivity.class));
                        }else{
                            noRenZhen();
                        }
                    });
                    break;
                case "拍照开方":
                    j++;
                    layoutView = getLayoutView(j, fun_name,R.drawable.icon_home_6);
                    if (layoutView!=null)layoutView.setOnClickListener(view -> {
                        // Photo prescription is the one tile in this switch with no attestation
                        // check.
                        startActivity(new Intent(mContext, CammerPlanActivity.class));
                    });
                    break;
                case "视频问诊":
                    j++;
                    getLayoutView(j, fun_name, R.drawable.ic_vdieo_diagnose);
                    break;
                case "学习空间":
                    j++;
                    layoutView = getLayoutView(j, fun_name,R.drawable.ic_learn_space);
                    if (layoutView!=null)layoutView.setOnClickListener(view -> {
                        if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                            startActivity(new Intent(mContext, StudyMainActivity.class));
                        }else{
                            noRenZhen();
                        }
                    });
                    break;
                case "互联网快诊":
                    j++;
                    layoutView = getLayoutView(j, fun_name,R.drawable.icon_home_10);
                    if (layoutView!=null)layoutView.setOnClickListener(view -> {
                        if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                            Intent intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                            intent.putExtra("is_internet_fast_check", true);
                            startActivity(intent);
                        }else{
                            noRenZhen();
                        }
                    });
                    break;
                case "线上问诊":
                    j++;
                    layoutView =getLayoutView(j, "线上问诊",R.drawable.ic_doc_sf_home);
                    if (layoutView!=null) layoutView.setOnClickListener(view -> {
                        if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                            startActivity(new Intent(mContext, DoctorSFListActivity.class));
                        }else{
                            noRenZhen();
                        }
                    });
                    break;
                // 审方列表 and 开始审方 appear only when the server list contains them, since the built-in
                // list has neither.
                case "审方列表":
                    j++;
                    layoutView = getLayoutView(j, "审方列表",R.drawable.ic_doc_sflb_home);
                    if (layoutView!=null)layoutView.setOnClickListener(view -> {
                        if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                            startActivity(new Intent(mContext, DoctorSFListActivityNew.class));
                        }else{
                            noRenZhen();
                        }
                    });
                    break;
                case "开始审方":
                    j++;
                    layoutView = getLayoutView(j, "开始审方",R.drawable.ic_doc_kssf_home);
                    if (layoutView!=null)layoutView.setOnClickListener(view -> {
                        if(DemoApplication.getInstance().attestation_status.equals("已认证")) {
                            startActivity(new Intent(mContext, AutoSFActivity.class));
                        }else{
                            noRenZhen();
                        }
                    });
                    break;
            }
        }


        // 根据 j 决定显示几行按钮

        if (j > 8){
            // Rows are chosen from j in steps of four: more than eight tiles show all three rows,
            // five to eight show two, four or fewer show one. Example: the built-in nine names
            // with internet_fast_check "1" give j = 9 and three rows; without it 互联网快诊 is removed,
            // j = 8, and ll_btns_3 is hidden.
            view.findViewById(R.id.ll_btns_1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_btns_2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_btns_3).setVisibility(View.VISIBLE);
        }else if (j > 4) {
            view.findViewById(R.id.ll_btns_1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_btns_2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_btns_3).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.ll_btns_1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_btns_2).setVisibility(View.GONE);
            view.findViewById(R.id.ll_btns_3).setVisibility(View.GONE);
        }



    }
    /**
     * Fills slot j by resolving ids from their names at run time: homefragment_ll_<j> for the
     * container and homefragment_iv<j> and homefragment_tv<j>, with no underscore, for its icon
     * and label. It sets the icon and label and makes the slot visible. Example: j = 3 resolves
     * homefragment_ll_3, homefragment_iv3 and homefragment_tv3. If the container is not found it
     * returns null, and callers then skip the listener.
     */
    private View getLayoutView(int j,String pNname,int pImageId) {
        int llId = mContext.getResources().getIdentifier("homefragment_ll_" + j, "id", mContext.getPackageName());
        int ivId = mContext.getResources().getIdentifier("homefragment_iv" + j, "id", mContext.getPackageName());
        int tvId = mContext.getResources().getIdentifier("homefragment_tv" + j, "id", mContext.getPackageName());
        View ll_1 = findViewById(llId);
        if (ll_1==null)return null;
        View iv_1 = ll_1.findViewById(ivId);
        // The icon is set as the view's background rather than as an image; a missing icon or
        // label view is simply skipped.
        if (iv_1!=null)iv_1.setBackground(mContext.getDrawable(pImageId));
        View tv_1 = ll_1.findViewById(tvId);
        if (tv_1!=null)((TextView)tv_1).setText(pNname);
        ll_1.setVisibility(View.VISIBLE);
        return ll_1;
    }
}
