/*
 * Shows one week's schedule from the JSON extra "advanceBean" as seven date headers over a
 * RecyclerView grid, with one row per time range and seven day cells in each row. onCreate binds
 * the views before initView reads the extras, parses the JSON through bind_Data and wires the two
 * buttons. When the "is_do_bb" extra is true, tapping a cell flips its "1"/"0" flag in the shared
 * time_range list, copy() can swap in last week's rows from the server, and submit() posts the
 * rows and closes the screen on success. When the extra is false, the copy control and submit
 * button are hidden and cells get no click listeners.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.AdvanceBean;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyPaiBanDetailActivity extends NewBaseActivity {
    @BindView(R.id.lay_copy)
    LinearLayout layCopy;
    @BindView(R.id.tv_date1)
    TextView tvDate1;
    @BindView(R.id.tv_date2)
    TextView tvDate2;
    @BindView(R.id.tv_date3)
    TextView tvDate3;
    @BindView(R.id.tv_date4)
    TextView tvDate4;
    @BindView(R.id.tv_date5)
    TextView tvDate5;
    @BindView(R.id.tv_date6)
    TextView tvDate6;
    @BindView(R.id.tv_date7)
    TextView tvDate7;
    @BindView(R.id.rv_pb)
    RecyclerView rvPb;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Raw JSON taken from the intent; bind_Data parses it only when it is non-null.
     */
    private String advance = null;
    /**
     * Parsed model; submit returns without a request while this is null, and a successful copy
     * replaces it.
     */
    private AdvanceBean advanceBean = null;
    /**
     * Rows the adapter reads by position. After bind_Data or copy assigns it, this is the same
     * list object as advanceBean.time_range, so cell toggles change exactly what submit
     * serializes. It starts as an empty list.
     */
    public List<AdvanceBean.TimeRangeBean> time_range = new ArrayList<>();
    private MyPbAdapter myPbAdapter = null;

    /**
     * Read once in initView; it also decides in onBindViewHolder whether cells get click
     * listeners.
     */
    private boolean is_do_bb = false;//是否是  设置排班

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypaibandetail);
        // Must follow setContentView so the bound IDs exist, and precede initView, which uses
        // layCopy, btnSubmit and the date views.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra leaves the existing title text in place.
        if ( !TextUtils.isEmpty(title)) {
            tvBaseTitle.setText(title);
        }
        String advanceStr = getIntent().getStringExtra("advanceBean");
        advance = advanceStr;
        // Rows are bound on a later layout pass, so the is_do_bb value read below is already set
        // when onBindViewHolder checks it.
        bind_Data();


        is_do_bb = getIntent().getBooleanExtra("is_do_bb", false);
        // Only visibility changes here; the listeners below are still attached, but GONE views
        // cannot receive taps.
        if ( !is_do_bb) {
            layCopy.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }


        //上周
        layCopy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                copy();
            }
        });
        //提交
        btnSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit();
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
     * Fills each date header only when the list has that many entries. For example, a five-item
     * date list sets tvDate1 to tvDate5 and leaves tvDate6 and tvDate7 with their layout text, and
     * items past the seventh are ignored. The adapter is created only when time_range has rows;
     * otherwise the RecyclerView gets no adapter and the field keeps its initial empty list.
     */
    void bind_Data() {
        if (advance != null) {

            // A null parse result skips all binding, leaving advanceBean null, so submit later
            // does nothing.
            advanceBean = JsonUtils.json2Class(advance, AdvanceBean.class);
            if (advanceBean != null) {
                if (advanceBean.date != null && advanceBean.date.size() > 0) {
                    tvDate1.setText(advanceBean.date.get(0));
                }
                if (advanceBean.date != null && advanceBean.date.size() > 1) {
                    tvDate2.setText(advanceBean.date.get(1));
                }
                if (advanceBean.date != null && advanceBean.date.size() > 2) {
                    tvDate3.setText(advanceBean.date.get(2));
                }
                if (advanceBean.date != null && advanceBean.date.size() > 3) {
                    tvDate4.setText(advanceBean.date.get(3));
                }
                if (advanceBean.date != null && advanceBean.date.size() > 4) {
                    tvDate5.setText(advanceBean.date.get(4));
                }
                if (advanceBean.date != null && advanceBean.date.size() > 5) {
                    tvDate6.setText(advanceBean.date.get(5));
                }
                if (advanceBean.date != null && advanceBean.date.size() > 6) {
                    tvDate7.setText(advanceBean.date.get(6));
                }

                if (advanceBean.time_range != null && advanceBean.time_range.size() > 0) {
                    // Shares the reference instead of copying, which links grid edits to
                    // advanceBean.
                    time_range = advanceBean.time_range;
                    myPbAdapter = new MyPbAdapter();
                    rvPb.setAdapter(myPbAdapter);
                }
            }
        }
    }


    /**
     * Loads last week's schedule ("copy_last_week_advance") and replaces advanceBean when it has
     * rows. Only the rows are rebuilt; the date headers keep the values from the intent extra.
     */
    public void copy() {
        showProgressDialog("加载中");
        NetTool.getApi()
                .week_advance_init(DemoApplication.getInstance().loginUser.doctor_id, "copy_last_week_advance")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp resp) {
                        dismissProgressDialog();
                        // Success needs all three: status "success", encode "200" and non-null
                        // data. Anything else shows the server's msg.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            //成功
                            AdvanceBean copied = JsonUtils.json2Class(JsonUtils.x2json(resp.data), AdvanceBean.class);
                            if (copied != null) {
                                // A copied result with no rows leaves the current grid and
                                // advanceBean as they were, with no message shown.
                                if (copied.time_range != null && copied.time_range.size() > 0) {
                                    advanceBean = copied;
                                    time_range = advanceBean.time_range;
                                    // A fresh adapter is set instead of calling notify, so every
                                    // row is built from the new list.
                                    myPbAdapter = new MyPbAdapter();
                                    rvPb.setAdapter(myPbAdapter);
                                }
                            }

                        } else {
                            ToastUtils.showLong(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is dismissed on failure too, so it does not stay on screen
                        // after a network error.
                        dismissProgressDialog();
                        ToastUtils.showShort("获取数据失败");
                    }
                });

    }

    /**
     * Sends only the rows, serialized with x2json, plus the logged-in doctor_id; the date headers
     * are not sent. It uses the same three-part success check as copy, then shows a toast and
     * closes the activity.
     */
    public void submit() {
        if (advanceBean == null) {
            return;
        }
        showProgressDialog("保存中");
        NetTool.getApi()
                .next_week_advance_save(DemoApplication.getInstance().loginUser.doctor_id, JsonUtils.x2json(advanceBean.time_range))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            //成功
                            ToastUtils.showLong("保存成功");
                            MyPaiBanDetailActivity.this.finish();

                        } else {
                            ToastUtils.showLong(resp.msg);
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
     * Reads the activity's time_range field at each call, so reassigning that field changes both
     * the row count and the content.
     */
    class MyPbAdapter extends RecyclerView.Adapter<MyPbAdapter.MyPbHolder> {

        @NonNull
        @Override
        public MyPbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_paiban, parent, false);
            MyPbHolder holder = new MyPbHolder(view);
            // Holders are never reused, so the backgrounds and per-cell listeners set while
            // binding one position cannot carry over to another row.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyPbHolder holder, int position) {
            AdvanceBean.TimeRangeBean timeRangeBean = time_range.get(position);
            if ( !TextUtils.isEmpty(timeRangeBean.time)) {
                String tiem = timeRangeBean.time;
                try {
                    // Every space becomes a line break, e.g. "08:00 - 12:00" shows as three lines:
                    // "08:00", "-" and "12:00".
                    tiem = tiem.replace(" ", "\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.tv_time.setText(tiem);
            }else {
                // A null or empty time clears the text.
                holder.tv_time.setText("");
            }

            //设置背景颜色
            if ("晚上".equals(timeRangeBean.range_cn)) {
                holder.tv_time.setBackgroundColor(Color.parseColor("#7ebffc"));
            } else if ("下午".equals(timeRangeBean.range_cn)) {
                holder.tv_time.setBackgroundColor(Color.parseColor("#b5dafd"));
            } else {
                holder.tv_time.setBackgroundColor(Color.parseColor("#d1e7fe"));
            }

            // Holds one flag per weekday column, from index 0 for lay_1 to index 6 for lay_7. A
            // "1" shows the drawable matching the row's range_cn, and any other value shows the
            // gray outline. A shorter list leaves the trailing cells with their layout background
            // and no listener; a null list leaves all seven that way.
            List<String> date_check = timeRangeBean.date_check;
            if (date_check != null && date_check.size() > 0) {
                if ("1".equals(date_check.get(0))) {
                    if ("晚上".equals(timeRangeBean.range_cn)) {
                        holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                    } else if ("下午".equals(timeRangeBean.range_cn)) {
                        holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                    } else {
                        holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                    }
                } else {
                    holder.lay_1.setBackground(getApplicationContext().getDrawable(R.drawable.radius_gray_line_xi));
                }
                // Edits the flag in place in the shared list, then rebinds every row through
                // notifyDataSetChanged so the cell redraws with its new background.
                if (is_do_bb) {
                    holder.lay_1.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Any value other than "1", such as "0" or an empty string, becomes
                            // "1"; a "1" becomes "0".
                            if ("1".equals(date_check.get(0))) {
                                time_range.get(position).date_check.set(0,"0");
                            } else {
                                time_range.get(position).date_check.set(0,"1");
                            }
                            myPbAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            // Second column, with the same rules as the first: index 1 drives lay_2.
            if (date_check != null && date_check.size() > 1) {
                if ("1".equals(date_check.get(1))) {
                    if ("晚上".equals(timeRangeBean.range_cn)) {
                        holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                    } else if ("下午".equals(timeRangeBean.range_cn)) {
                        holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                    } else {
                        holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                    }
                } else {
                    holder.lay_2.setBackground(getApplicationContext().getDrawable(R.drawable.radius_gray_line_xi));
                }
                if (is_do_bb) {
                    holder.lay_2.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if ("1".equals(date_check.get(1))) {
                                time_range.get(position).date_check.set(1,"0");
                            } else {
                                time_range.get(position).date_check.set(1,"1");
                            }
                            myPbAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            if (date_check != null && date_check.size() > 2) {
                if ("1".equals(date_check.get(2))) {
                    if ("晚上".equals(timeRangeBean.range_cn)) {
                        holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                    } else if ("下午".equals(timeRangeBean.range_cn)) {
                        holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                    } else {
                        holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                    }
                } else {
                    holder.lay_3.setBackground(getApplicationContext().getDrawable(R.drawable.radius_gray_line_xi));
                }
                if (is_do_bb) {
                    holder.lay_3.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if ("1".equals(date_check.get(2))) {
                                time_range.get(position).date_check.set(2,"0");
                            } else {
                                time_range.get(position).date_check.set(2,"1");
                            }
                            myPbAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            if (date_check != null && date_check.size() > 3) {
                if ("1".equals(date_check.get(3))) {
                    if ("晚上".equals(timeRangeBean.range_cn)) {
                        holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                    } else if ("下午".equals(timeRangeBean.range_cn)) {
                        holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                    } else {
                        holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                    }
                } else {
                    holder.lay_4.setBackground(getApplicationContext().getDrawable(R.drawable.radius_gray_line_xi));
                }
                if (is_do_bb) {
                    holder.lay_4.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if ("1".equals(date_check.get(3))) {
                                time_range.get(position).date_check.set(3,"0");
                            } else {
                                time_range.get(position).date_check.set(3,"1");
                            }
                            myPbAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            if (date_check != null && date_check.size() > 4) {
                if ("1".equals(date_check.get(4))) {
                    if ("晚上".equals(timeRangeBean.range_cn)) {
                        holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                    } else if ("下午".equals(timeRangeBean.range_cn)) {
                        holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                    } else {
                        holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                    }
                } else {
                    holder.lay_5.setBackground(getApplicationContext().getDrawable(R.drawable.radius_gray_line_xi));
                }
                if (is_do_bb) {
                    holder.lay_5.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if ("1".equals(date_check.get(4))) {
                                time_range.get(position).date_check.set(4,"0");
                            } else {
                                time_range.get(position).date_check.set(4,"1");
                            }
                            myPbAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            if (date_check != null && date_check.size() > 5) {
                if ("1".equals(date_check.get(5))) {
                    if ("晚上".equals(timeRangeBean.range_cn)) {
                        holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                    } else if ("下午".equals(timeRangeBean.range_cn)) {
                        holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                    } else {
                        holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                    }
                } else {
                    holder.lay_6.setBackground(getApplicationContext().getDrawable(R.drawable.radius_gray_line_xi));
                }
                if (is_do_bb) {
                    holder.lay_6.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if ("1".equals(date_check.get(5))) {
                                time_range.get(position).date_check.set(5,"0");
                            } else {
                                time_range.get(position).date_check.set(5,"1");
                            }
                            myPbAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            // Last column: index 6 drives lay_7, and flags past index 6 are never shown or
            // toggled.
            if (date_check != null && date_check.size() > 6) {
                if ("1".equals(date_check.get(6))) {
                    if ("晚上".equals(timeRangeBean.range_cn)) {
                        holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_ws));
                    } else if ("下午".equals(timeRangeBean.range_cn)) {
                        holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_xw));
                    } else {
                        holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.ic_pb_sw));
                    }
                } else {
                    holder.lay_7.setBackground(getApplicationContext().getDrawable(R.drawable.radius_gray_line_xi));
                }
                if (is_do_bb) {
                    holder.lay_7.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if ("1".equals(date_check.get(6))) {
                                time_range.get(position).date_check.set(6,"0");
                            } else {
                                time_range.get(position).date_check.set(6,"1");
                            }
                            myPbAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

        }

        @Override
        public int getItemCount() {
            // time_range starts as an empty list and is only ever reassigned to non-null lists, so
            // it is never null here.
            return time_range.size();
        }

        /**
         * Looks up the time label and the seven day-cell layouts once, when each row is inflated.
         */
        class MyPbHolder extends RecyclerView.ViewHolder {
            TextView tv_time;
            LinearLayout lay_1;
            LinearLayout lay_2;
            LinearLayout lay_3;
            LinearLayout lay_4;
            LinearLayout lay_5;
            LinearLayout lay_6;
            LinearLayout lay_7;

            public MyPbHolder(@NonNull View itemView) {
                super(itemView);
                tv_time = itemView.findViewById(R.id.tv_time);
                lay_1 = itemView.findViewById(R.id.lay_1);
                lay_2 = itemView.findViewById(R.id.lay_2);
                lay_3 = itemView.findViewById(R.id.lay_3);
                lay_4 = itemView.findViewById(R.id.lay_4);
                lay_5 = itemView.findViewById(R.id.lay_5);
                lay_6 = itemView.findViewById(R.id.lay_6);
                lay_7 = itemView.findViewById(R.id.lay_7);
            }
        }

    }
}
