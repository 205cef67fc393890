/*
 * Shows a doctor's income records for one month as a paged list, with pull-to-refresh, load-more
 * and a year-month picker that each reset or advance the shared page counter and call loadList.
 * loadList reads the month from tv_date and fetches a page of IncomeItem rows. It replaces the
 * shared list on page 1 and appends to it on later pages, and the inner adapter renders that same
 * list instance. The is_share extra switches between settled and pending income, which changes the
 * title, the visible controls and each row's second-line label. Tapping a doctor-fee row either
 * offers a refund or fetches and shows the refund reason.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.IncomeItem;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.MediumBoldTextView;
import com.CaldaLor.DoctorEyes.view.RefundTipView;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.date_select.CustomDateYYYYMMPicker;
import com.CaldaLor.DoctorEyes.view.date_select.DateFormatUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收入明细
 */
public class IncomeListActivity extends NewBaseActivity {

    @Override
    public void initView() {
        // tv_date starts at DateUtils.getToday7() and its text is the month parameter every
        // loadList call sends, so whatever the picker writes here decides which month is queried.
        tv_date = (TextView) findView(R.id.tv_date);
        ll_date = (LinearLayout) findView(R.id.ll_date);
        tv_date.setText(DateUtils.getToday7());
        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);
        // The adapter holds the same list object that loadList clears and fills, so
        // notifyDataSetChanged alone is enough to show new data; assigning a new list object to
        // the field would not reach the adapter.
        mAdapter = new MyIncomeListAdapter(mContext, list);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);

        //刷新  加载更多
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh restarts at page 1 so loadList clears the old rows before adding the
            // response; is_refresh blocks touches on the list until the request ends.
            is_refresh = true;
            page = 1;
            loadList(false);
        });

        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = true;
                // Load-more advances to the next page, whose rows loadList appends; if the request
                // fails, onError steps page back so the next load-more asks for the same page
                // again.
                page = page + 1;
                loadList(false);
            }
        });

        // Returning true consumes every touch on the list while is_refresh is set, so rows can't
        // be tapped or scrolled during a refresh or load-more; onData and onError clear the flag.
        userListView.setOnTouchListener((view, motionEvent) -> {
            if (is_refresh) {
                return true;
            } else {
                return false;
            }
        });


        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the month currently shown; the reload below runs at once
                // with the current tv_date text, and a picked month triggers its own page-1 reload
                // through the picker callback.
                mDatePicker.show(tv_date.getText().toString());
                page = 1;
                loadList(false);
            }
        });

        findView(R.id.tv_statistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,IncomeDetailActivity.class));
            }
        });

    }

    @Override
    public void initData() {
        // A missing is_share extra yields null, which is not "0", so the screen falls through to
        // the settled-income layout; show_tj defaults to true when absent.
        is_share = getIntent().getStringExtra("is_share");
        show_tj = getIntent().getBooleanExtra("show_tj",true);  //默认显示
        // Pending income ("0") gets its own title and hides both the statistics link and the month
        // selector, so loadList keeps using the month tv_date was initialised with.
        if("0".equals(is_share)){
            ((MediumBoldTextView)findViewById(R.id.tv_title)).setText("待收入明细");
            findView(R.id.tv_statistics).setVisibility(View.GONE);
            ll_date.setVisibility(View.GONE);
        }else{
            if(show_tj){
                findView(R.id.tv_statistics).setVisibility(View.VISIBLE);
            }else{
                findView(R.id.tv_statistics).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initEvent() {


    }

    LinearLayout ll_date;
    TextView tv_date;
    LinearLayout layout_emty;
    RecyclerView userListView;
    SmartRefreshLayout mRefresh;
    private MyIncomeListAdapter mAdapter;
    /**
     * Backing list shared with the adapter; only loadList modifies it, clearing on page 1 and
     * appending otherwise.
     */
    List<IncomeItem> list = new ArrayList<>();
    /**
     * True while a pull or load-more request is outstanding; read by the touch listener on the
     * list.
     */
    private boolean is_refresh = false;
    /**
     * Page number sent to the API, starting at 1, together with limit as the page size of 15 rows.
     */
    private int page = 1;
    private int limit = 15;

    private String is_share = "1"; //1已结算的数据 0待收入的数据
    private boolean show_tj = true;


    /**
     * Builds an Intent for this screen carrying the given id under "INTENT_ID".
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, IncomeListActivity.class).putExtra("INTENT_ID", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_list_activity);
        ButterKnife.bind(this);
        // The picker is built before initView because the date row's click handler uses
        // mDatePicker, and initView runs before initData because initData hides views that
        // initView looks up.
        initDatePicker();
        initView();
        initData();
        initEvent();
    }

    /**
     * Binds each IncomeItem to a row showing patient, time, product, a signed amount and a status
     * or cost line; it owns no data of its own and reads the activity's is_share and show_tj
     * fields when choosing labels.
     */
    public class MyIncomeListAdapter extends RecyclerView.Adapter<MyIncomeListAdapter.MyHolder> {

        private Context mContext;
        private List<IncomeItem> mData;

        public MyIncomeListAdapter(Context mContext,
                                   List<IncomeItem> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_income_list, parent, false);
            MyHolder item = new MyHolder(view);
            return item;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            // Holders are kept out of reuse: tv_chengben is only set in some branches below, so a
            // reused holder could otherwise keep another row's text.
            holder.setIsRecyclable(false);
            IncomeItem item = mData.get(position);

            // The divider is hidden above the first row only.
            if (position == 0) {
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }

            holder.tv_name.setText(item.person_name);
            // The sign comes from the amount text, then status overrides it: "-500" gives "-",
            // "1200" gives "+", an empty amount gives no sign, a refunded row (已退款) always gets
            // "-", and a row being refunded (退款中) gets none.
            String pre="";
            if(!TextUtils.isEmpty(item.amount)){
                if(item.amount.startsWith("-")){
                    pre="-";
                }else{
                    pre="+";
                }
            }
            if("已退款".equals(item.status)){
                pre="-";
            }
            if("退款中".equals(item.status)){
                pre="";
            }
            holder.tv_money.setText(pre + HelpUtils.formatFen(item.amount));
            holder.tv_time.setText(item.create_time);
            holder.tv_source.setText(item.product_name);

            // Doctor-fee and appointment-payment rows show only a refund status in the second
            // line, and nothing when not refunded; other rows show trade_price labelled as an
            // amount on the pending or statistics-hidden view and as a cost otherwise.
            if ("医生诊费".equals(item.pay_source) || "预约挂号支付".equals(item.pay_source)) {
                if (!TextUtils.isEmpty(item.status) &&
                        ("已退款".equals(item.status) || "退款中".equals(item.status))) {
                    holder.tv_chengben.setText(item.status);
                }
            } else {
                if (!TextUtils.isEmpty(item.trade_price)) {
                    if ("0".equals(is_share)||!show_tj) {
                        holder.tv_chengben.setText("金额：" + HelpUtils.formatFen(item.trade_price));
                    } else {
                        holder.tv_chengben.setText("成本：" + HelpUtils.formatFen(item.trade_price));
                    }
                }
            }

            // Refunded or refunding rows are greyed out in both the amount and the second line;
            // other rows show the amount in red.
            if ("已退款".equals(item.status) || "退款中".equals(item.status)) {
                holder.tv_money.setTextColor(Color.parseColor("#999999"));
                holder.tv_chengben.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.tv_money.setTextColor(Color.parseColor("#FF0000"));
                holder.tv_chengben.setTextColor(Color.parseColor("#888888"));
            }


            // The second line is shown only when the app-wide DemoApplication.is_show_trade flag
            // is "1", whatever text was chosen above.
            if("1".equals(DemoApplication.is_show_trade)){
                holder.tv_chengben.setVisibility(View.VISIBLE);
            }else{
                holder.tv_chengben.setVisibility(View.GONE);
            }

            // Only doctor-fee rows react to taps; the listener does nothing for any other
            // pay_source.
            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("医生诊费".equals(item.pay_source)) {
                        if (!"已退款".equals(item.status) && !"退款中".equals(item.status)) {
                            // The zero check compares the formatted text, so any amount that
                            // formatFen renders as "0.00" cannot be refunded.
                            if("0.00".equals(HelpUtils.formatFen(item.amount))){
                                ToastUtil.show("金额为0.00元，不可退款");
                                return;
                            }
                            TwoBtnWhiteTipView mTipView = new TwoBtnWhiteTipView(mContext);
                            mTipView.showDialog("提示", "是否要给患者退款?", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    // The refund screen receives order number, patient name and
                                    // phone; when it returns, onResume reloads page 1 so the row's
                                    // new status shows.
                                    Intent mIntent = new Intent(mContext, RefundActivity.class);
                                    mIntent.putExtra("order_number", item.order_number);
                                    mIntent.putExtra("person_name", item.person_name);
                                    mIntent.putExtra("mobile_phone", item.mobile_phone);
                                    mContext.startActivity(mIntent);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else {
                            // Rows already refunded or in refund show the stored reason instead,
                            // fetched by check_in_id.
                            get_refund_reason(item.check_in_id);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            View view_line;
            TextView tv_time;//时间
            TextView tv_name;//患者姓名
            TextView tv_source;//来源
            TextView tv_money;//金额
            TextView tv_chengben;//成本
            RelativeLayout rl_main;

            public MyHolder(View itemView) {
                super(itemView);
                view_line = itemView.findViewById(R.id.view_line);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
                tv_chengben = (TextView) itemView.findViewById(R.id.tv_chengben);
                rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
                tv_source = (TextView) itemView.findViewById(R.id.tv_source);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including after the refund screen, reloads from page 1 with
        // a progress dialog, dropping pages added by load-more.
        page = 1;
        loadList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDatePicker != null) {
            mDatePicker.onDestroy();
        }
    }

    /**
     * isshow only controls the progress dialog; the request always uses the month in tv_date, the
     * current page and is_share. Both callbacks clear is_refresh and stop the refresh and
     * load-more animations, so the list becomes touchable again whatever the outcome.
     */
    private void loadList(boolean isshow) {
        if (isshow) {
            showProgressDialog("加载中");
        }
        String month = tv_date.getText().toString();

        NetTool.getApi()
                .get_income_details_new(DemoApplication.getInstance().loginUser.doctor_id, month,is_share, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<IncomeItem>>>() {
                    @Override
                    public void onData(BaseResp<List<IncomeItem>> data) {
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // Rows change only on a "success" status with code "200" and non-null
                        // data; otherwise the list and the empty view stay as they were.
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            if (data.data != null) {
                                // Page 1 replaces the list and later pages append, so fifteen rows
                                // on page 1 plus four on page 2 gives nineteen rows.
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(data.data);
                                mAdapter.notifyDataSetChanged();

                                // The empty layout takes the place of the refresh layout only when
                                // the combined list has no rows.
                                if (list.size() == 0) {
                                    mRefresh.setVisibility(View.GONE);
                                    layout_emty.setVisibility(View.VISIBLE);
                                } else {
                                    mRefresh.setVisibility(View.VISIBLE);
                                    layout_emty.setVisibility(View.GONE);
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // Undoes the load-more increment, so a failed page 2 request leaves page
                        // at 1 and the next load-more asks for page 2 again.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    void showZJJSTips(){
    }
    /**退款详情*/
    void get_refund_reason(String id){
        showProgressDialog();
        NetTool.getApi().get_refund_reason(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            if(data.data!=null){
                                try {
                                    // The untyped response body is converted back to JSON and
                                    // parsed into a map; any parsing error is caught and printed,
                                    // and then no dialog appears.
                                    String strdata= JsonUtils.x2json(data.data);
                                    Map<String,Object> maps=JsonUtils.json2Map(strdata);
                                    if(maps!=null){
                                        String str_reason="退款原因：";
                                        String str_describe="补充描述：";
                                        if(maps.get("reason")!=null){
                                            str_reason="退款原因："+maps.get("reason").toString();
                                        }
                                        if(maps.get("describe")!=null){
                                            str_describe="补充描述："+maps.get("describe").toString();
                                        }
                                        RefundTipView mTipView = new RefundTipView(mContext);
                                        TextView tv_reason=(TextView)mTipView.findViewById(R.id.tv_reason);
                                        TextView tv_msg=(TextView)mTipView.findViewById(R.id.tv_msg);
                                        ForegroundColorSpan httpSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
                                        SpannableStringBuilder nickNameSpannable= new SpannableStringBuilder(str_reason);
                                        // The span covers characters 0 to 5, exactly the
                                        // five-character label "退款原因：", so only the label is
                                        // coloured black and the server text keeps the view's own
                                        // colour.
                                        nickNameSpannable.setSpan(httpSpan,0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tv_reason.setText(nickNameSpannable);

                                        SpannableStringBuilder nickNameSpannable2= new SpannableStringBuilder(str_describe);
                                        // Same range for "补充描述：", which is also five characters.
                                        nickNameSpannable2.setSpan(httpSpan,0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tv_msg.setText(nickNameSpannable2);
                                        mTipView.showDialog();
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
                        dismissProgressDialog();

                    }
                });
    }

    private CustomDateYYYYMMPicker mDatePicker;

    private void initDatePicker() {
        // The picker range runs from a fixed start up to the current moment, so future months
        // can't be chosen.
        long beginTimestamp = DateFormatUtils.str2Long("2018-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        mDatePicker = new CustomDateYYYYMMPicker(this, new CustomDateYYYYMMPicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String mdata = DateFormatUtils.long2Str(timestamp, false);
                // Keeps the first seven characters of the formatted date, the year-month part,
                // which loadList then sends as the month.
                tv_date.setText(mdata.substring(0, 7));
                // A newly picked month always starts again from page 1 with the progress dialog.
                page = 1;
                loadList(true);
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不显示滚动动画
        mDatePicker.setCanShowAnim(false);
    }

}
