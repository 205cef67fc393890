/*
 * Shows a two-pane picker of illnesses fetched from the server, with department categories on the
 * left, a pinned-header list of each category's illnesses on the right, and a flex row of items
 * flagged as common. loadList fetches the data into resp, and splitData groups the items by
 * sp_dept_cate into listData, which both adapters read; only the first load after a fetch rebuilds
 * the common row. Typing in the search box filters resp.data by title and regroups the result.
 * Clicking a left category scrolls the right list to that section, and scrolling the right list
 * highlights the matching category, with isScroll stopping one from triggering the other. Picking
 * an illness either opens SmartHelpActivity, or, when it has a diagnosis sheet id, offers a choice
 * that may open WenZhenDanActivity with an extended diagnosis and close this screen.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DiagnosisBean;
import com.CaldaLor.DoctorEyes.model.GetIllnessesResp;
import com.CaldaLor.DoctorEyes.model.IllnessesClassBean;
import com.CaldaLor.DoctorEyes.model.SelSmartHelpEvent;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ScreenUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.PinnedHeaderListView;
import com.CaldaLor.DoctorEyes.view.SectionedBaseAdapter;
import com.google.android.flexbox.FlexboxLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartHelpFirstActivity extends NewBaseActivity {

    /**
     * Right-hand list; SectionedBaseAdapter flattens it so each section takes one header row
     * followed by its item rows.
     */
    PinnedHeaderListView lv_diagnose;
    LeftListAdapter leftAdapter;
    private ListView leftListView;
    /**
     * Holds one clickable chip per common illness, filled by reSetFlex.
     */
    private FlexboxLayout fl_diagnose;
    RightAdapter mAdapter;
    EditText mEtKey;
    ImageView mIvClear;
    TextView mTvCancel;
    TextView mTvTitle;
    // 为false时跳过一次右边滚动对左边列表的联动
    private boolean isScroll = true;
    /**
     * Last successful server response; null until loadList succeeds. Its data is the unfiltered
     * source for every search, and its common list holds the de-duplicated common items.
     */
    GetIllnessesResp resp;
    /**
     * Reused buffer for search matches; cleared at the start of each non-empty search.
     */
    List<GetIllnessesResp.SypmItem> list_search = new ArrayList<GetIllnessesResp.SypmItem>();
    /**
     * Shared by both adapters: one entry per category with its illnesses in spus and is_sel
     * marking the highlighted left row. splitData swaps in a new list, and the adapters read this
     * field on every call, so they always see the current one.
     */
    private List<IllnessesClassBean> listData = new ArrayList<IllnessesClassBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_help_first_activity);
        // initView must run before initData, because loadList uses mTvCancel and splitData
        // notifies the adapters created in initView.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        leftListView = (ListView) findViewById(R.id.lv_left);
        leftAdapter = new LeftListAdapter();
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 点击左边的listview，右边有相对应的变化
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Cleared so the scroll event caused by setSelection below does not recompute the
                // left highlight from the first visible right row; onScroll turns it back on.
                isScroll = false;
                // Only one category may be highlighted at a time.
                for (int i = 0; i < listData.size(); i++) {
                    listData.get(i).is_sel = false;
                }
                listData.get(position).is_sel = true;
                leftAdapter.notifyDataSetChanged();
                leftListView.setSelection(position); // 左边列表定位到点击的位置
                // Converts the category index into a flat row position: each earlier section adds
                // its items plus one header row. Example: sections with 3 and 5 items and a click
                // on position 2 give (3+1)+(5+1)=10, the header row of the third section.
                int rightSection = 0;
                // 计算title的位置，相对应的右边列表
                for (int i = 0; i < position; i++) {
                    rightSection += mAdapter.getCountForSection(i) + 1;
                }
                lv_diagnose.setSelection(rightSection);  // 右边列表的位置固定
                lv_diagnose.setSelection(rightSection + 1);   //右边列表的位置固定
                // Posted with a 20 ms delay so the smooth scroll starts after the selection above
                // has been applied; the negative distance moves the list toward its top.
                lv_diagnose.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv_diagnose.smoothScrollBy(-ScreenUtils.dp2px(mContext, 24.0F), 20);   // 右边列表回滚24dp
                    }
                }, 20);
            }
        });
        fl_diagnose=(FlexboxLayout) findViewById(R.id.fl_diagnose);
        mTvTitle = (TextView) findView(R.id.tv_title);
        lv_diagnose = (PinnedHeaderListView) findView(R.id.lv_diagnose);
        mAdapter = new RightAdapter();
        lv_diagnose.setAdapter(mAdapter);
        // Keeps the left highlight in step with the section of the first visible right row.
        lv_diagnose.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScroll) {
                    //获取第一个item所属的section的位置，相对应的左边listview
                    for (int i = 0; i < listData.size(); i++) {
                        if (i == mAdapter.getSectionForPosition(firstVisibleItem)) {
                            // Changes state only when that section is not already highlighted, so
                            // continuous scrolling inside one section does not refresh the left
                            // list on every scroll callback.
                            if (!listData.get(i).is_sel) {
                                for (int j = 0; j < listData.size(); j++) {
                                    listData.get(j).is_sel = false;
                                }
                                listData.get(i).is_sel=true;
                                leftAdapter.notifyDataSetChanged();
                                leftListView.setSelection(i); //根据右边item位置设置左边列表焦点
                            }
                        }
                    }
                } else {
                    // Skips exactly one callback after a left click, then resumes normal syncing.
                    isScroll = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
        mEtKey = (EditText) findView(R.id.et_key);
        mIvClear = (ImageView) findView(R.id.iv_clear);
        mTvCancel = (TextView) findView(R.id.tv_cancel);
        // Clearing the text makes the text watcher restore the full list; focus moves to the
        // cancel view and the keyboard is hidden, and losing focus hides the cancel view itself.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtKey.setText("");
                mEtKey.clearFocus();
                mTvCancel.requestFocus();
                HelpUtils.hideSoftInput(getActivity(), mTvCancel);
            }
        });
        // Unlike cancel, keeps the search box focused with the keyboard up, ready for a new
        // keyword.
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtKey.setText("");
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });
        // The cancel view is visible exactly while the search box has focus.
        mEtKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvCancel.setVisibility(View.VISIBLE); // 点击输入框，取消显示
                } else {
                    mTvCancel.setVisibility(View.GONE);
                }
            }
        });
        mEtKey.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Every edit, including clearing, re-filters immediately; the clear icon shows only
            // for non-empty text.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
                resetList();
            }
        });
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Handles only a hardware-style Enter key-down with non-blank text, then consumes
                // it; a null event or any other action returns false so the default editor
                // handling runs.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && mEtKey.getText().toString().trim().length() > 0) {
                    resetList();
                    HelpUtils.hideSoftInput(getActivity(), mEtKey);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Opens SmartHelpActivity for one illness, passing its id, ICD name and code, and forwards the
     * spus and patient_sex extras this activity received unchanged. This screen stays open behind
     * it.
     */
    private void gotoXZZ(GetIllnessesResp.SypmItem sypmItem) {
        Intent intent = new Intent(mContext, SmartHelpActivity.class);
        intent.putExtra("ill_id", sypmItem.ill_id);
        intent.putExtra("ill_name", sypmItem.icd_name);
        intent.putExtra("icd", sypmItem.icd_code);
        intent.putExtra("spus", getIntent().getStringExtra("spus"));
        intent.putExtra("patient_sex", getIntent().getStringExtra("patient_sex"));
        startActivity(intent);
    }

    /**
     * An empty keyword regroups the full data; otherwise keeps items whose title contains the
     * keyword, case-sensitively and without trimming. Passing false keeps the common row as built
     * from the full data.
     */
    private void resetList() {
        // 数据尚未加载成功时不处理搜索
        if (resp == null) {
            return;
        }
        String keyword = mEtKey.getText().toString();
        if (keyword.length() == 0) {
            splitData(resp.data, false);
        } else {
            list_search.clear();
            for (int i = 0; i < resp.data.size(); i++) {
                if (resp.data.get(i).title.contains(keyword)) {
                    list_search.add(resp.data.get(i));
                }
            }
            // With no matches splitData returns early, so the lists keep showing the previous
            // grouping.
            splitData(list_search, false);
        }
    }

    /**
     * Hides the keyboard, shows a progress dialog and fetches the illnesses for the logged-in
     * doctor's id on the io scheduler; results are handled on the main thread.
     */
    private void loadList(boolean refresh) {
        mTvCancel.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), mTvCancel);
        showProgressDialog("加载中");
        NetTool.getApi(). get_illness_of_parent_cate(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the dialog is dismissed; resp and the lists keep their earlier
                        // state.
                        super.onError(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onData(BaseResp<Object> model) {
                        dismissProgressDialog();
                        // A body is accepted only when status is "success" and encode is "200";
                        // any other reply shows the server message.
                        if ("success".equals(model.status) && "200".equals(model.encode)) {
                            try {
                                // The generic body is turned back into JSON and parsed as
                                // GetIllnessesResp. If parsing throws, resp is not reassigned and
                                // the error is only printed.
                                resp = JsonUtils.json2Class(JsonUtils.x2json(model),
                                        GetIllnessesResp.class);
                                // true makes splitData rebuild the common items and chips from
                                // this full list.
                                splitData(resp.data, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(model.msg);
                        }
                    }
                });
    }

    /**
     * Groups items into categories and refreshes both lists. A null or empty list returns without
     * touching listData. When data_case is true it first rebuilds resp.common from items whose
     * in_common is "1", keeping the first item for each title, then redraws the chips.
     */
    private void splitData(List<GetIllnessesResp.SypmItem> spusList, boolean data_case) {
        if (spusList != null && spusList.size() > 0) {
            if (data_case) {
                resp.common = new ArrayList<GetIllnessesResp.SypmItem>();
                for (GetIllnessesResp.SypmItem sypmItem : spusList) {
                    if ("1".equals(sypmItem.in_common)) {
                        boolean sign = false;
                        for (GetIllnessesResp.SypmItem sypmItem2 : resp.common) {
                            if (sypmItem2.title.equals(sypmItem.title)) {
                                sign = true;
                                break;
                            }
                        }
                        if (!sign) {
                            resp.common.add(sypmItem);
                        }
                    }
                }
                reSetFlex();
            }
            // Distinct categories in first-seen order. Example: items in categories A, B, A, C
            // give left rows A, B, C, and each section keeps its items in input order.
            List<String> ss = new ArrayList<String>();
            for (GetIllnessesResp.SypmItem sypmItem : spusList) {
                if (!ss.contains(sypmItem.sp_dept_cate)) {
                    ss.add(sypmItem.sp_dept_cate);
                }
            }
            List<IllnessesClassBean> classBeans = new ArrayList<IllnessesClassBean>();
            for (String s : ss) {
                IllnessesClassBean classBean = new IllnessesClassBean();
                classBean.name = s;
                classBeans.add(classBean);
            }
            // Assigns each item to the category whose name equals its sp_dept_cate.
            for (GetIllnessesResp.SypmItem sypmItem : spusList) {
                for (IllnessesClassBean classBean : classBeans) {
                    if (sypmItem.sp_dept_cate.equals(classBean.name)) {
                        classBean.spus.add(sypmItem);
                    }
                }
            }
            // A fresh list is built rather than edited in place, and both adapters are notified so
            // the left and right panes change together.
            listData=new ArrayList<IllnessesClassBean>();
            listData.addAll(classBeans);
            leftAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs only when there are common items; it removes the old chips and adds one inflated chip
     * per item, so an empty common list leaves existing chips in place.
     */
    private void reSetFlex() {
        if (resp.common != null && resp.common.size() > 0) {
            fl_diagnose.removeAllViews();
            for (int i = 0; i < resp.common.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.fl_sel_spus_item_old, null);
                TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
                tv_name.setText(resp.common.get(i).title);
                fl_diagnose.addView(view);
                // Captured for the listener, which reads resp.common at click time.
                final int index=i;
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or "0" sheet id goes straight to SmartHelpActivity; otherwise a
                        // two-option chooser is shown.
                        if(TextUtils.isEmpty(resp.common.get(index).cds_diagonsis_sheet_id)||"0".equals(resp.common.get(index).cds_diagonsis_sheet_id)){
                            gotoXZZ(resp.common.get(index));
                        }else{
                            // Option order matters: position 0 opens WenZhenDanActivity and
                            // position 1 calls gotoXZZ.
                            List<String> vals = new ArrayList<>();
                            vals.add("问诊单");
                            vals.add("症状");
                            HelpUtils.showKaifangSeleter(vals, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (position == 0) {
                                        Intent intent = new Intent(mContext, WenZhenDanActivity.class);
                                        intent.putExtra("ill_name", resp.common.get(index).icd_name);
                                        intent.putExtra("ill_id", resp.common.get(index).ill_id);
                                        intent.putExtra("icd", resp.common.get(index).icd_code);
                                        intent.putExtra("specialty_id", resp.common.get(index).cds_diagonsis_sheet_id);
                                        intent.putExtra("patient_info", getIntent().getStringExtra("patient_info"));
                                        // The diagnosis extra is sent on only if this activity
                                        // received one.
                                        String diagnosis = getIntent().getStringExtra("diagnosis");
                                        if (diagnosis != null) {
                                            // The received diagnosis is split on full-width
                                            // commas; when the title is already one of the parts,
                                            // it is forwarded unchanged.
                                            String diag[] = diagnosis.split("，");
                                            List<String> diaglist = Arrays.asList(diag);
                                            if (diaglist == null || !Arrays.asList(diag).contains(resp.common.get(index).title)) {
                                                // Here, as in RightAdapter, the is_online extra
                                                // selects the JSON form.
                                                boolean is_online = getIntent().getBooleanExtra("is_online", false);
                                                String more_diag = getIntent().getStringExtra("more_diag");
                                                // In online mode more_diag holds a JSON list of
                                                // DiagnosisBean; a bean with this item's ICD code
                                                // and title is appended and the whole list, as JSON,
                                                // replaces the diagnosis text.
                                                if (is_online) {
                                                    List<DiagnosisBean> mrdiaglist = new ArrayList<>();
                                                    if (!TextUtils.isEmpty(more_diag)) {
                                                        mrdiaglist = JsonUtils.json2List(more_diag, DiagnosisBean.class);
                                                    }
                                                    DiagnosisBean bean = new DiagnosisBean();
                                                    bean.icd = resp.common.get(index).icd_code;
                                                    bean.diagnosis = resp.common.get(index).title;
                                                    mrdiaglist.add(bean);
                                                    diagnosis = JsonUtils.x2json(mrdiaglist);
                                                } else {
                                                    // Otherwise the title is appended with a full-width
                                                    // comma separator unless the text is empty or
                                                    // already ends with one. Example: "A，B" becomes
                                                    // "A，B，C", "A，" becomes "A，C", and "" becomes "C".
                                                    if (!TextUtils.isEmpty(diagnosis) && !diagnosis.endsWith("，")) {
                                                        diagnosis = diagnosis + "，" + resp.common.get(index).title;
                                                    } else {
                                                        diagnosis = diagnosis + resp.common.get(index).title;
                                                    }
                                                }
                                            }
                                            intent.putExtra("diagnosis", diagnosis);
                                        }
                                        startActivity(intent);
                                        // This screen is closed after opening the form, whereas
                                        // the symptom option leaves it on the back stack.
                                        finish();
                                    } else if (position == 1) {
                                        gotoXZZ(resp.common.get(index));
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initData() {
        // Loading starts as soon as the screen is created.
        loadList(true);
    }

    /**
     * Any SelSmartHelpEvent delivered on the main thread closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelSmartHelpEvent(SelSmartHelpEvent event) {
        finish();
    }

    @Override
    public void initEvent() {

    }


    /**
     * 左侧list列表适配器
     */
    public class LeftListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows while listData is null.
            return listData == null ? 0 : listData.size();
        }

        @Override
        public IllnessesClassBean getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView, then styles it from
            // is_sel: marker visible and white text for the highlighted category, hidden marker
            // and black text otherwise.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.categorize_item, null);
            TextView tv_categorize = (TextView) convertView.findViewById(R.id.tv_name);
            View view_sel = convertView.findViewById(R.id.view_sel);
            tv_categorize.setText(listData.get(position).name);
            if (listData.get(position).is_sel) {
                view_sel.setVisibility(View.VISIBLE);
                tv_categorize.setTextColor(Color.WHITE);
            } else {
                view_sel.setVisibility(View.INVISIBLE);
                tv_categorize.setTextColor(Color.BLACK);
            }
            return convertView;
        }

    }

    /**
     * 右侧listview适配器
     */
    public class RightAdapter extends SectionedBaseAdapter {

        /**
         * Sections map to listData entries and positions to the illnesses in that entry's spus.
         */
        @Override
        public Object getItem(int section, int position) {
            return listData.get(section).spus.get(position);

        }

        @Override
        public long getItemId(int section, int position) {
            return position;
        }

        @Override
        public int getSectionCount() {
            return listData.size();
        }

        /**
         * Also used by the left-click handler to compute flat row positions, so both must count
         * the same rows.
         */
        @Override
        public int getCountForSection(int section) {
            return listData.get(section).spus.size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled rows through the ViewHolder tag to avoid repeated view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.product_item, null);
                holder = new ViewHolder();
                holder.rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
                holder.view_top = convertView.findViewById(R.id.view_top);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.iv_sel = (ImageView) convertView.findViewById(R.id.iv_sel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Final so the click listener below refers to the illness bound in this call.
            final GetIllnessesResp.SypmItem product = listData.get(section).spus.get(position);
            // The top divider is hidden for the first item of each section, directly under its
            // header.
            if (position == 0) {
                holder.view_top.setVisibility(View.GONE);
            } else {
                holder.view_top.setVisibility(View.VISIBLE);
            }
            holder.tv_title.setText(product.title);
            // The check mark follows the item's sel flag.
            if (product.sel) {
                holder.iv_sel.setVisibility(View.VISIBLE);
            } else {
                holder.iv_sel.setVisibility(View.INVISIBLE);
            }
            // Same choice as the common chips: direct SmartHelpActivity for an empty or "0" sheet
            // id, otherwise a chooser whose first option opens the form and second calls gotoXZZ.
            holder.rl_main.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if(TextUtils.isEmpty(product.cds_diagonsis_sheet_id)||"0".equals(product.cds_diagonsis_sheet_id)){
                        gotoXZZ(product);
                    }else{
                        List<String> vals = new ArrayList<>();
                        vals.add("问诊单");
                        vals.add("症状");
                        HelpUtils.showKaifangSeleter(vals, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                if (index == 0) {
                                    Intent intent = new Intent(mContext, WenZhenDanActivity.class);
                                    intent.putExtra("ill_name", product.icd_name);
                                    intent.putExtra("ill_id", product.ill_id);
                                    intent.putExtra("icd", product.icd_code);
                                    intent.putExtra("patient_info", getIntent().getStringExtra("patient_info"));
                                    intent.putExtra("specialty_id",product.cds_diagonsis_sheet_id);
                                    // Extends the received diagnosis by the same rules as the
                                    // chips: unchanged if the title is already listed, JSON list
                                    // when is_online is set, otherwise comma-joined text.
                                    String diagnosis = getIntent().getStringExtra("diagnosis");
                                    if (diagnosis != null) {
                                        String diag[] = diagnosis.split("，");
                                        List<String> diaglist = Arrays.asList(diag);
                                        if (diaglist == null || !Arrays.asList(diag).contains(product.title)) {
                                            boolean is_online = getIntent().getBooleanExtra("is_online", false);
                                            String more_diag = getIntent().getStringExtra("more_diag");
                                            if (is_online) {
                                                List<DiagnosisBean> mrdiaglist = new ArrayList<>();
                                                if (!TextUtils.isEmpty(more_diag)) {
                                                    mrdiaglist = JsonUtils.json2List(more_diag, DiagnosisBean.class);
                                                }
                                                DiagnosisBean bean = new DiagnosisBean();
                                                bean.icd = product.icd_code;
                                                bean.diagnosis = product.title;
                                                mrdiaglist.add(bean);
                                                diagnosis = JsonUtils.x2json(mrdiaglist);
                                            } else {
                                                if (!TextUtils.isEmpty(diagnosis) && !diagnosis.endsWith("，")) {
                                                    diagnosis = diagnosis + "，" + product.title;
                                                } else {
                                                    diagnosis = diagnosis + product.title;
                                                }
                                            }
                                        }
                                        intent.putExtra("diagnosis", diagnosis);
                                    }
                                    startActivity(intent);
                                    // Closes this screen after opening the form.
                                    finish();
                                } else if (index == 1) {
                                    gotoXZZ(product);
                                }
                            }
                        });
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            // Reuses a recycled header when given one; the header only shows the category name and
            // is not clickable.
            LinearLayout layout = null;
            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflator.inflate(R.layout.header_item, null);
            } else {
                layout = (LinearLayout) convertView;
            }
            layout.setClickable(false);
            ((TextView) layout.findViewById(R.id.textItem)).setText(listData.get(section).name);
            return layout;
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            public ImageView iv_sel;
            public RelativeLayout rl_main;
            public View view_top;
            public TextView tv_title;
        }
    }

}
