/*
 * Shows a paged, pull-to-refresh list of check records for the logged-in user, filtered by a
 * search keyword, a date range and a status label. Each refresh, load-more, filter change and
 * onResume goes through loadList. loadList reads the shared fields page, limit, start_date,
 * end_date, the search text and tv_type's label, sends one request, and merges the reply into the
 * shared list field. The inner adapter draws that same list and opens the detail screen when a row
 * is tapped. ButterKnife.bind must run before initView, which uses the bound header and refresh
 * views.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.YssfListItem;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.date_select.CustomDatePicker_new;
import com.CaldaLor.DoctorEyes.view.date_select.DateFormatUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动_审方管理_审方的
 */

public class YaoshiShenFangListActivity extends NewBaseActivity {

    /**
     * Builds the launch intent, storing id as a long extra under the key INTENT_ID.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, YaoshiShenFangListActivity.class).putExtra("INTENT_ID", id);
    }
    /**
     * 下拉刷新
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_head_title)
    CircleImageView ivHeadTitle;
    @BindView(R.id.lay_user_title)
    LinearLayout layUserTitle;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_username_title)
    TextView tvUsernameTitle;
    /**
     * Day strings that both start as today in initView and are replaced by the date picker;
     * loadList sends them as one range string.
     */
    private String end_date, start_date;
    private CustomDatePicker_new mDatePicker;
    ImageView mIvClear;
    TextView mTvCancel;
    EditText mEtKey;
    LinearLayout layout_emty;
    /**是否刷新中*/
    private boolean is_refresh = false;
    /**
     * Page number sent to the server, starting at 1. Every filter change resets it to 1 and
     * load-more raises it; loadList lowers it again when a later page comes back empty or fails.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int limit = 10;
    /**
     * Rows drawn by the adapter; a page 1 reply replaces them and later pages append to them.
     */
    private List<YssfListItem.ListBean> list = new ArrayList<>();
    private YssfListAdapter mAdapter;
    /**
     * Last parsed reply; only its list is read.
     */
    private YssfListItem listData;
    TextView tv_title;
    TextView tv_date;
    TextView tv_type;
    LinearLayout ll_date;
    LinearLayout ll_type;
    RecyclerView userListView;

    /**
     * The picker is built first, then the views. No request is made here; the first load comes
     * from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yssf_list_activity);
        ButterKnife.bind(this);
        initDatePicker();
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        //显示登录用户
        layUserTitle.setVisibility(View.VISIBLE);
        // The avatar is loaded only when a head image URL is set, so an empty value leaves the
        // view's layout image.
        if (!TextUtils.isEmpty(DemoApplication.getInstance().loginUser.headimg)) {
            Glide.with(mContext).load(DemoApplication.getInstance().loginUser.headimg).into(ivHeadTitle);
        }
        tvNameTitle.setText(DemoApplication.getInstance().loginUser.name);
        tvUsernameTitle.setText(DemoApplication.getInstance().loginUser.username);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_date = (TextView) findView(R.id.tv_date);

        tv_type = (TextView) findView(R.id.tv_type);

        ll_date = (LinearLayout) findView(R.id.ll_date);
        ll_type = (LinearLayout) findView(R.id.ll_type);




        start_date = DateUtils.getToday10();
        end_date = DateUtils.getToday10();
        tv_date.setText(start_date+"至"+end_date);
        // This label doubles as the filter value: loadList reads it back and maps 全部类型 to an empty
        // type.
        tv_type.setText("全部类型");

        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new YssfListAdapter();
        userListView.setAdapter(mAdapter);
        mEtKey = (EditText) findView(R.id.et_key);
        mIvClear = (ImageView) findView(R.id.iv_clear);
        mTvCancel = (TextView) findView(R.id.tv_cancel);

        // Pull-down reloads page 1 without the progress dialog; the header animation is ended in
        // loadList's reply handlers.
        refresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        // Load-more asks for the next page; if that page is empty or fails, loadList steps page
        // back so the same page is asked for again next time.
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = true;
                page++;
                loadList(false);

            }
        });
        // Returning true swallows every touch on the list while a refresh or load-more is in
        // flight. The list can't be scrolled or tapped until a reply clears is_refresh.
        userListView.setOnTouchListener((v, event) -> {
            if (is_refresh) {

                return true;
            } else {
                return false;
            }

        });
        // Clearing the box's focus hides this button through the focus listener below, and the
        // keyboard is closed. No reload happens here; the next load sends the empty keyword.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtKey.setText("");
                mEtKey.clearFocus();
                mTvCancel.requestFocus();
                HelpUtils.hideSoftInput(getActivity(),mTvCancel);
            }
        });
        // The clear icon empties the box but keeps editing: focus and keyboard return to it.
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtKey.setText("");
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext,mEtKey);
            }
        });
        mEtKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                   mTvCancel.setVisibility(View.VISIBLE);
                }else{
                    mTvCancel.setVisibility(View.GONE);
                }
            }
        });
        mEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds at least one character.
                if (s.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Enter key-down event starts a search. A null event or a key-up returns
                // false, leaving the editor to handle it. A search always restarts at page 1 with
                // the dialog shown.
                if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {//点击搜索执行的方法
                    page = 1;
                    loadList(true);
                    return true;
                }
                return false;
            }
        });
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker with today's date, whatever range is currently chosen.
                mDatePicker.show(DateUtils.getToday10());
            }
        });
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全部类型 always sits at position 0, and the other choices depend on the role flags.
                // isYaofang_user without either Yaoshi flag gets four statuses.
                // isUnder_Yaoshi_user gets five, starting with 待审核. Anyone else gets 待审核, 不通过 and
                // 已完成.
                final List<String> unit_list = new ArrayList<>();
                unit_list.add("全部类型");

                if(DemoApplication.isYaofang_user && !DemoApplication.isYaoshi_user && !DemoApplication.isUnder_Yaoshi_user){
                    unit_list.add("已审核");
                    unit_list.add("已调配");
                    unit_list.add("已完成");
                    unit_list.add("不通过");
                }else{
                    if(DemoApplication.isUnder_Yaoshi_user){
                        unit_list.add("待审核");
                        unit_list.add("已审核");
                        unit_list.add("已调配");
                        unit_list.add("已完成");
                        unit_list.add("不通过");
                    }else{
                        unit_list.add("待审核");
                        unit_list.add("不通过");
                        unit_list.add("已完成");
                    }
                }
                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The chosen label is written into tv_type, which loadList reads as the
                        // filter.
                        tv_type.setText(unit_list.get(position));
                        page = 1;
                        loadList(true);
                    }
                });
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Reloads page 1 with the dialog each time the screen comes to the foreground, including the
     * first start. Changes made on the detail screen therefore show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        loadList(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker built in initDatePicker.
        if (null != mDatePicker) {
            mDatePicker.onDestroy();
        }
    }


    /**
     * 加载数据
     */
    private void loadList(boolean isShowLoadView) {
        // Moving focus to the cancel button and hiding the keyboard before every request ends any
        // open edit in the search box.
        mTvCancel.requestFocus();
        HelpUtils.hideSoftInput(getActivity(),mTvCancel);

        if (isShowLoadView) {

            showProgressDialog("加载中");
        }
        String key = mEtKey.getText().toString();
        // The range is sent as one string, the two day strings joined by " - ".
        String applytime = start_date+" - "+end_date;

        String type = tv_type.getText().toString();
        if("全部类型".equals(type)){
            type = "";
        }

        // Sends tenant, doctor, med_type, range, keyword, type, the fixed order time_asc, page and
        // limit. The call runs on a new thread and the reply is handled on the main thread, where
        // views can be touched.
        NetTool.getApi().check_records_list_lk(DemoApplication.getInstance().loginUser.tenant_id,
                DemoApplication.getInstance().loginUser.doctor_id,DemoApplication.med_type,applytime,
                key,type,"time_asc",page,limit)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // Every reply closes the dialog, clears is_refresh and stops both refresh
                        // animations, so the list takes touches again.
                        dismissProgressDialog();
                        is_refresh = false;
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        // Only status success with encode 200 changes the list; any other reply
                        // leaves the current rows. A null data field also returns early, although
                        // the rows themselves come from resp.list.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            if (null == resp.data) {
                                return;
                            }
                            try {
                                //list是个转成json对象的字段
                                listData = new Gson().fromJson(JsonUtils.x2json(resp.list), new TypeToken<YssfListItem>() {
                                }.getType());
                                //如果是第一页就清除list的数据
                                if (page == 1){
                                    list.clear();
                                }
                                // An empty later page means nothing more, so page steps back. For
                                // example, a load-more that asked for page 3 and got nothing
                                // leaves page at 2, and the next pull asks for 3 again.
                                if (listData.list != null && listData.list.size() == 0 && page > 1) {
                                    page--;
                                }
                                list.addAll(listData.list);
                                mAdapter.notifyDataSetChanged();
                                // The empty-state layout shows only when no rows remain after
                                // merging.
                                if(list.size() == 0 ){
                                    layout_emty.setVisibility(View.VISIBLE);
                                }else{
                                    layout_emty.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                        is_refresh = false;
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        // A failed load-more undoes its page++ so the same page is retried; page
                        // is never lowered below 1 here.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void initDatePicker() {
        // The picker's selectable range runs from a fixed start day up to the current moment.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        mDatePicker = new CustomDatePicker_new(this, new CustomDatePicker_new.Callback() {
            @Override
            public void onTimeSelected(long timestamp1,long timestamp2) {
                // Both ends arrive as timestamps. An end before the start is refused with a toast
                // and keeps the old range. A valid pick stores both ends as day strings, updates
                // tv_date and reloads page 1.
                if(timestamp2 < timestamp1){
                    ToastUtil.show("结束日期不能早于开始日期");
                    return;
                }
                end_date = DateFormatUtils.long2Str(timestamp2, false);
                start_date = DateFormatUtils.long2Str(timestamp1, false);
                tv_date.setText(start_date+"至"+end_date);
                page = 1;
                loadList(true);
            }
        }, beginTimestamp, endTimestamp);
// 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
// 不允许循环滚动
        mDatePicker.setScrollLoop(false);
// 不允许动画
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * Reads the activity's list field directly, so it reflects every change loadList makes once
     * notifyDataSetChanged is called.
     */
    public class YssfListAdapter extends RecyclerView.Adapter<YssfListAdapter.ThisViewHolder> {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_kfjl_list, parent, false);

                return new ThisViewHolder(view);

        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, final int position) {
            // Holders are not reused because the three action labels below are only ever made
            // visible, never hidden again; a reused holder would keep labels from an earlier row.
            holder.setIsRecyclable(false);
                final YssfListItem.ListBean item = list.get(position);
                // img_xing shows only when is_auto is exactly "0"; null or any other value hides
                // it.
                if("0".equals(item.getIs_auto())){
                    holder.img_xing.setVisibility(View.VISIBLE);
                }else{
                    holder.img_xing.setVisibility(View.GONE);
                }

                // A null real_name leaves tv_name with its layout text.
                if(item.getReal_name()!= null ){
                    holder.tv_name.setText(item.getReal_name());
                }

                holder.tv_tel.setText(item.getMobile_phone()==null?"":item.getMobile_phone());
                // 待审核, 已审核 and 已调配 get one color and every other status gets a second. An empty or
                // null status leaves text and color at their layout defaults.
                if(item.getStatus() != null && !TextUtils.isEmpty(item.getStatus())){
                    holder.tv_status.setText(item.getStatus());
                    if (item.getStatus().equals("待审核") || item.getStatus().equals("已审核") || item.getStatus().equals("已调配")) {
                        holder.tv_status.setTextColor(Color.parseColor("#4CB9A4"));
                    }else {
                        holder.tv_status.setTextColor(Color.parseColor("#A7A7A7"));
                    }
                }

                holder.tv_time.setText(item.getCf_apply_time()!= null?item.getCf_apply_time():"");

                // A tap acts only for isYaofang_user; for other users the row does nothing.
                holder.rl_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(DemoApplication.isYaofang_user ){
                            // Without signature_status "1", a dialog offers SignSetActivity
                            // (confirm) or opens the record anyway (cancel). With it, the record
                            // opens directly. Both paths pass the same five extras to
                            // YaoShiShenFangActivity.
                            if(!"1".equals(DemoApplication.getInstance().loginUser.signature_status)){
                                new TwoBtnWhiteTipView(mContext).showDialog("提示","您未上传签名图片！\n 请尽快在 我的 > 我的签名 中上传",
                                        "稍后上传", "立即上传", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                            @Override
                                            public void confirm() {//上传
                                                startActivity(new Intent(mContext, SignSetActivity.class));
                                            }
                                            @Override
                                            public void cancel() {//稍后上传，直接进入审方
                                                Intent as = new Intent(mContext, YaoShiShenFangActivity.class);
                                                as.putExtra("check_in_id", item.getCheck_in_id());
                                                as.putExtra("his_records_id", item.getHis_records_id());
                                                as.putExtra("cf_id", item.getId());
                                                as.putExtra("status", item.getStatus());
                                                as.putExtra("item_type", item.getItem_type());
                                                holder.rl_main.getContext().startActivity(as);
                                            }
                                        });
                            }else{
                                Intent as = new Intent(mContext, YaoShiShenFangActivity.class);
                                as.putExtra("check_in_id", item.getCheck_in_id());
                                as.putExtra("his_records_id", item.getHis_records_id());
                                as.putExtra("cf_id", item.getId());
                                as.putExtra("status", item.getStatus());
                                as.putExtra("item_type", item.getItem_type());
                                holder.rl_main.getContext().startActivity(as);
                            }

                        }
                    }
                });
                // Up to the first three doctor_action entries fill tv_status_1 to tv_status_3. A
                // list of two fills the first two labels and leaves the third as laid out; entries
                // past the third are not shown.
                if(item.getDoctor_action() != null && item.getDoctor_action().size()>0){
                    holder.tv_status_1.setVisibility(View.VISIBLE);
                    holder.tv_status_1.setText(item.getDoctor_action().get(0));
                    if(item.getDoctor_action().size() > 1){
                        holder.tv_status_2.setVisibility(View.VISIBLE);
                        holder.tv_status_2.setText(item.getDoctor_action().get(1));
                    }
                    if(item.getDoctor_action().size() > 2){
                        holder.tv_status_3.setVisibility(View.VISIBLE);
                        holder.tv_status_3.setText(item.getDoctor_action().get(2));
                    }
                }
        }

        @Override
        public int getItemCount() {
            if (list == null || list == null) {
                return 0;
            }
            return list.size()  ;
        }

        /**
         * 普通View
         */
        class ThisViewHolder extends RecyclerView.ViewHolder {


            /**主体*/
            RelativeLayout rl_main;

            TextView tv_status,tv_tel,tv_name,tv_time,img_xing;

            TextView tv_status_1,tv_status_2,tv_status_3;

            /**
             * Looks up each row view once, so onBindViewHolder can set them without searching
             * again.
             */
            public ThisViewHolder(View view) {
                super(view);
                rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_status = (TextView) view.findViewById(R.id.tv_status);

                tv_tel = (TextView) view.findViewById(R.id.tv_tel);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                img_xing = (TextView) view.findViewById(R.id.img_xing);

                tv_status_1 = (TextView) view.findViewById(R.id.tv_status_1);
                tv_status_2 = (TextView) view.findViewById(R.id.tv_status_2);
                tv_status_3 = (TextView) view.findViewById(R.id.tv_status_3);
            }

        }

    }
}
