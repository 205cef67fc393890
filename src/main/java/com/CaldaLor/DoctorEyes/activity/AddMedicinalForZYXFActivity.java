/*
 * Builds the herbal medicine list for one prescription and returns it to the calling screen.
 * Search results for the key the adapter reports appear in a horizontal strip. Picked items join a
 * two-column grid where quantities are edited and rows can be dragged into a new order.
 * select_medicinalList always ends with an empty MedicinalItem that serves as the input row, which
 * is why counts and loops subtract one. Quantity edits are checked locally against per-item
 * limits. Saving copies the valid rows into cfBean and runs three server checks in order:
 * check_cf_sub_num, check_cf_qty, then check_med_fwc. Only a clean result at every step reaches
 * confirm_ok, which sends the list, total doses and usage back through setResult.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.MedHoriForZYXFAdapter;
import com.CaldaLor.DoctorEyes.adapter.MedicinalSelectedForZYXFAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DzcfZYBean;
import com.CaldaLor.DoctorEyes.model.ExcessiveDrugBean;
import com.CaldaLor.DoctorEyes.model.ExcessiveDrugResult;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.model.WeiGuiTipBean;
import com.CaldaLor.DoctorEyes.model.ZYinitBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.BigDecimalUtils;
import com.CaldaLor.DoctorEyes.util.Constant;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SoftKeyBoardListener;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.CustomDialog;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.ViolationTipView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 添加药材并校验处方
 */
public class AddMedicinalForZYXFActivity extends NewBaseActivity {

    /**
     * Views are bound by ButterKnife.bind in onCreate, so they are null until that call.
     */
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_usage)
    LinearLayout ll_usage;
    @BindView(R.id.rl_list)
    RecyclerView rlHorizontalList;
    @BindView(R.id.lay_list)
    LinearLayout layList;
    @BindView(R.id.rl_already_sel)
    RecyclerView rlAlreadySel;
    @BindView(R.id.et_qty)
    EditText et_qty;
    @BindView(R.id.tv_usage)
    TextView tv_usage;

    /**
     * Comes from the "zyinit" extra and may be null. When present it supplies the usage choices
     * and the usage_way each quantity check uses.
     */
    private ZYinitBean initBean;
    private MedHoriForZYXFAdapter mHorizontalAdapter;
    private MedicinalSelectedForZYXFAdapter mAlreadySelAdapter;
    /**
     * Holds the last result of check_med_fwc so showWeiGuiTips can read it after the request
     * completes.
     */
    private WeiGuiTipBean weiGuiTipBean;

    /**
     * Shared by reference with mAlreadySelAdapter, so every change here must be followed by a
     * notify call. The last element is always the empty input row.
     */
    private List<MedicinalItem> select_medicinalList = new ArrayList<>();
    //拖动排序
    ItemTouchHelper mItemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public boolean isLongPressDragEnabled() {
            //默认不长按拖动
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // rlAlreadySel uses a two-column GridLayoutManager, so this branch applies and rows
            // can move in all four directions. The swipe flags are 0, so swiping is disabled.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            } else {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Positions are read from the holders at call time, because earlier moves in the same
            // drag have already shifted them.
            int from = viewHolder.getAdapterPosition();
            //拖拽到的目标位置
            int to = target.getAdapterPosition();
            //最后一项为输入占位项，不参与排序
            if(to==select_medicinalList.size()-1){
                return true;
            }
            // The dragged item moves by adjacent swaps, so the rows in between each shift by one.
            // For example, from 0 to 3 the swaps are (0,1), (1,2), (2,3): the first item lands at
            // index 3 and the old items 1 to 3 move up one place.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(select_medicinalList, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(select_medicinalList, i, i - 1);
                }
            }
            mAlreadySelAdapter.notifyItemMoved(from, to);
            return true;
        }

        // Never reached, because the swipe flags above are 0.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        //拖动时改变ViewHolder背景
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Gray marks the row being dragged. clearView resets the color when the drag ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
        }

        //拖动结束后恢复背景并刷新
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(0);
            // A full refresh after the drop rebinds every row, so any position a view holder
            // cached matches the reordered list again.
            mAlreadySelAdapter.notifyDataSetChanged();
        }
    });

    /**
     * Backs mHorizontalAdapter. It is cleared whenever the key is too short or an item is picked.
     */
    private List<MedicinalItem> medicinalList = new ArrayList<>();//搜索到的横向列表
    /**
     * The latest key the adapter reported. Search responses check it on arrival, so results are
     * not shown once the key has been erased or shortened.
     */
    private String currentSearchKey;
    /**
     * Parsed from the "tsyf_list" JSON extra and passed to the selected-items adapter. It stays
     * empty when the extra is absent or empty.
     */
    private List<String> tsyf_list = new ArrayList<>();

    public AddMedicinalForZYXFActivity() {
    }

    /**
     * Puts only INTENT_ID. The caller must add the extras onCreate and initData read ("tsyf_list",
     * "zyinit", "usage", "total_qty", "MEDICINAL") separately.
     */
    public static Intent createIntent(Context context, long selID) {
        return new Intent(context, AddMedicinalForZYXFActivity.class)
                .putExtra("INTENT_ID", selID);
    }

    /**
     * Reused for every save attempt. qty, usage and drug_list are overwritten each time, and the
     * same object goes to all three server checks.
     */
    private DzcfZYBean.CFBean cfBean = new DzcfZYBean.CFBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_medicinal_for_zyxf_activity);
        ButterKnife.bind(this);

        // tsyf_list must be replaced before initView runs, because initView hands the current list
        // reference to the adapter.
        String tsyf_list_Str = getIntent().getStringExtra("tsyf_list");
        if (!TextUtils.isEmpty(tsyf_list_Str)) {
            tsyf_list = JsonUtils.json2List(tsyf_list_Str, String.class);
        }

        initBean = (ZYinitBean) getIntent().getSerializableExtra("zyinit");
        initView();
        initData();
        initEvent();
        //设置键盘收缩监听器
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //设置layList的距底部的距离
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layList.getLayoutParams();
                lp.bottomMargin = height;
                layList.setLayoutParams(lp);
            }

            @Override
            public void keyBoardHide(int height) {
                rlHorizontalList.setVisibility(View.GONE);
                //设置layList的距底部的距离
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layList.getLayoutParams();
                lp.bottomMargin = 0;
                layList.setLayoutParams(lp);
            }
        });

        tvOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Snapshot the current form into cfBean. The loop stops one short of the end to
                // skip the empty input row.
                cfBean.qty = et_qty.getText().toString();
                cfBean.usage = tv_usage.getText().toString();
                if (cfBean.drug_list == null) {
                    cfBean.drug_list = new ArrayList<>();
                }
                cfBean.drug_list.clear();
                for (int i = 0; i < select_medicinalList.size() - 1; i++) {
                    if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
                        try {
                            // Only rows with a quantity above zero and a non-empty name are
                            // submitted. If a quantity makes the comparison throw, the exception
                            // is caught and that row is simply left out.
                            if (BigDecimalUtils.compareToInt(select_medicinalList.get(i).qty, "0") > 0) {
                                if (!TextUtils.isEmpty(select_medicinalList.get(i).med_name)) {
                                    cfBean.drug_list.add(select_medicinalList.get(i));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // With at least one valid drug, the total dose count must be a positive integer
                // before the server checks start. With none, the screen returns at once through
                // confirm_ok.
                if (cfBean.drug_list.size() > 0) {
                    if (TextUtils.isEmpty(cfBean.qty) || Integer.parseInt(cfBean.qty) <= 0) {
                        ToastUtil.show("请填写总剂数");
                        return;
                    }
                    check_cf_sub_num(cfBean);

                } else {
                    confirm_ok();
                }
            }
        });
        ll_usage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // These are the default usage choices. They are replaced entirely by the
                // usage_name values from initBean when that list is non-empty.
                List<String> list = new ArrayList<>();
                list.add("水煎服");
                list.add("外敷");
                list.add("泡脚");
                list.add("代茶饮");
                list.add("外洗");
                list.add("其他");
                if (initBean != null) {
                    if (initBean.usage != null && initBean.usage.size() > 0) {
                        list.clear();
                        for (int i = 0; i < initBean.usage.size(); i++) {
                            list.add(initBean.usage.get(i).usage_name);
                        }
                    }
                }
                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // The chosen text must equal a usage_name for the local quantity check in
                        // initView to find its usage_way.
                        tv_usage.setText(list.get(position));

                    }
                });
            }
        });

    }

    @Override
    public void initView() {
        // Prefill from the caller's extras. A missing extra sets null, which shows as empty text.
        tv_usage.setText(getIntent().getStringExtra("usage"));
        et_qty.setText(getIntent().getStringExtra("total_qty"));
        // Shows 0 until initData recounts from the "MEDICINAL" extra.
        tvBaseTitle.setText("已选0味药材");
        mAlreadySelAdapter = new MedicinalSelectedForZYXFAdapter(this, mItemHelper, select_medicinalList, tsyf_list);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rlAlreadySel.setLayoutManager(manager);
        rlAlreadySel.setAdapter(mAlreadySelAdapter);
        mItemHelper.attachToRecyclerView(rlAlreadySel);

        mHorizontalAdapter = new MedHoriForZYXFAdapter(mContext, medicinalList);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlHorizontalList.setLayoutManager(manager1);
        rlHorizontalList.setAdapter(mHorizontalAdapter);

        // Checks the edited row locally. The row's usage is the initBean.usage entry whose
        // usage_name equals the selected usage text. The "内服" branch reports a banned item when
        // is_ban_eat is "1". Otherwise it compares qty with homology_in_max_submit_num if every
        // listed item is homology, or with in_max_submit_num if not. The "外用" branch uses
        // out_max_submit_num. The method returns after the first matching usage, and nothing
        // happens when initBean is null or no usage matches.
        mAlreadySelAdapter.setTextChangeListener((position) -> {
            MedicinalItem medicinalItem = select_medicinalList.get(position);
            if (initBean != null) {
                if (initBean.usage != null && initBean.usage.size() > 0) {
                    for (ZYinitBean.UsageBean usageBean : initBean.usage) {
                        if (tv_usage.getText().toString().equals(usageBean.usage_name)) {
                            switch (usageBean.usage_way) {
                                case "内服": {//校验常规超量单剂量
                                    if (!TextUtils.isEmpty(medicinalItem.qty)) {
                                        if ("1".equals(medicinalItem.is_ban_eat)) {
                                            ExcessiveDrugBean excessiveDrugBean = new ExcessiveDrugBean();
                                            ExcessiveDrugBean.BanEat banEatBean = new ExcessiveDrugBean.BanEat();
                                            banEatBean.med_name = medicinalItem.med_name;
                                            excessiveDrugBean.ban_eat = new ArrayList<>();
                                            excessiveDrugBean.ban_eat.add(banEatBean);
                                            showExcessDrugTips(excessiveDrugBean);
                                        } else {
                                            // isHomology looks at the whole list, not only this
                                            // row. One non-homology item anywhere switches every
                                            // row to the in_max_submit_num limit.
                                            if (isHomology(select_medicinalList)) {
                                                if (!TextUtils.isEmpty(medicinalItem.homology_in_max_submit_num) && BigDecimalUtils.compare(medicinalItem.qty, medicinalItem.homology_in_max_submit_num)) {
                                                    ExcessiveDrugBean excessiveDrugBean = new ExcessiveDrugBean();
                                                    excessiveDrugBean.pass_submit_num = new ArrayList<>();
                                                    ExcessiveDrugBean.PassSubmitNum passSubmitNum = new ExcessiveDrugBean.PassSubmitNum();
                                                    passSubmitNum.med_name = medicinalItem.med_name;
                                                    passSubmitNum.unit = medicinalItem.unit;
                                                    passSubmitNum.max_submit_num = medicinalItem.homology_in_max_submit_num;
                                                    excessiveDrugBean.pass_submit_num.add(passSubmitNum);

                                                    showExcessDrugTips(excessiveDrugBean);
                                                }
                                            } else {
                                                if (!TextUtils.isEmpty(medicinalItem.in_max_submit_num) && BigDecimalUtils.compare(medicinalItem.qty, medicinalItem.in_max_submit_num)) {
                                                    ExcessiveDrugBean excessiveDrugBean = new ExcessiveDrugBean();
                                                    excessiveDrugBean.pass_submit_num = new ArrayList<>();
                                                    ExcessiveDrugBean.PassSubmitNum passSubmitNum = new ExcessiveDrugBean.PassSubmitNum();
                                                    passSubmitNum.med_name = medicinalItem.med_name;
                                                    passSubmitNum.unit = medicinalItem.unit;
                                                    passSubmitNum.max_submit_num = medicinalItem.in_max_submit_num;
                                                    excessiveDrugBean.pass_submit_num.add(passSubmitNum);

                                                    showExcessDrugTips(excessiveDrugBean);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                                case "外用": {//校验外用单剂量
                                    if (!TextUtils.isEmpty(medicinalItem.qty) && !TextUtils.isEmpty(medicinalItem.out_max_submit_num) && BigDecimalUtils.compare(medicinalItem.qty, medicinalItem.out_max_submit_num)) {
                                        ExcessiveDrugBean excessiveDrugBean = new ExcessiveDrugBean();
                                        excessiveDrugBean.pass_submit_num = new ArrayList<>();
                                        ExcessiveDrugBean.PassSubmitNum passSubmitNum = new ExcessiveDrugBean.PassSubmitNum();
                                        passSubmitNum.med_name = medicinalItem.med_name;
                                        passSubmitNum.unit = medicinalItem.unit;
                                        passSubmitNum.max_submit_num = medicinalItem.out_max_submit_num;
                                        excessiveDrugBean.pass_submit_num.add(passSubmitNum);

                                        showExcessDrugTips(excessiveDrugBean);
                                    }
                                }
                                break;
                            }
                            return;
                        }
                    }
                }
            }
        });

        // Each key change starts a new search. currentSearchKey is set first so the response can
        // compare against it.
        mAlreadySelAdapter.setPyChangeListener(new MedicinalSelectedForZYXFAdapter.OnPyChangeListener() {
            @Override
            public void OnPyChangeListener(String py) {
                currentSearchKey = py;
                loadMedicinal(py);
            }
        });

        mAlreadySelAdapter.setDelListener(new MedicinalSelectedForZYXFAdapter.OnDelListener() {
            @Override
            public void OnDelListener(int position) {

                // The adapter supplies the position. The title subtracts one for the input row, so
                // [A, B, input] shows 2 after B is removed.
                select_medicinalList.remove(position);
                mAlreadySelAdapter.notifyDataSetChanged();
                tvBaseTitle.setText("已选" + (select_medicinalList.size() - 1) + "味药材");
            }
        });

        mAlreadySelAdapter.setOnCourseEnterListener(new MedicinalSelectedForZYXFAdapter.OnCourseEnterListener() {//回车
            @Override
            public void OnCourseEnterListener(int position) {

                // Enter moves the delete marker. Every row's show_del is cleared and only the row
                // after the one where Enter was pressed keeps it.
                for (int i = 0; i < select_medicinalList.size(); i++){
                    select_medicinalList.get(i).show_del=false;
                }

                select_medicinalList.get(position+1).show_del=true;
                mAlreadySelAdapter.notifyDataSetChanged();
            }
        });

        mHorizontalAdapter.setOnItemClickListener(new MedHoriForZYXFAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(MedicinalItem bean) {
                boolean can_add = true;
                // Picks are deduplicated by med_name. Picking a name that is already listed does
                // nothing, with no message.
                for (int i = 0; i < select_medicinalList.size(); i++) {
                    if (select_medicinalList.get(i).med_name != null) {
                        if (bean.med_name.equals(select_medicinalList.get(i).med_name)) {
                            can_add = false;
                        }
                    }
                }
                if (can_add) {
                    medicinalList.clear();
                    mHorizontalAdapter.notifyDataSetChanged();

                    // The input row is removed, the pick is appended, and a fresh input row is
                    // added, so the input row stays last. For example, [A, input] becomes [A, B,
                    // input] and the title shows 2. Only the new row shows its delete marker.
                    select_medicinalList.remove(select_medicinalList.size() - 1);
                    for (int i = 0; i < select_medicinalList.size(); i++) {
                        select_medicinalList.get(i).show_del = false;
                    }
                    bean.show_del = true;
                    select_medicinalList.add(bean);
                    select_medicinalList.add(new MedicinalItem());

                    mAlreadySelAdapter.notifyDataSetChanged();
                    tvBaseTitle.setText("已选" + (select_medicinalList.size() - 1) + "味药材");

                    rlHorizontalList.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Keys that are empty or shorter than two characters clear the strip without a request. For
     * example, "a" sends nothing and "ab" queries search_zy.
     */
    private void loadMedicinal(String py) {
        if (TextUtils.isEmpty(py)) {
            medicinalList.clear();
            mHorizontalAdapter.notifyDataSetChanged();
            return;
        }
        //少于两个字符时不搜索
        if (py != null && py.length() < 2) {
            medicinalList.clear();
            mHorizontalAdapter.notifyDataSetChanged();
            return;
        }
        NetTool.getApi().search_zy(py, "YOUR_SEARCH_KEY", DemoApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<MedicinalItem>>>() {
                    @Override
                    public void onData(BaseResp<List<MedicinalItem>> res) {
                        // Results are used only when status is "success", encode is "200" and data
                        // is present. Any other response leaves the strip as it was.
                        if ("success".equals(res.status) && "200".equals(res.encode) && res.data != null) {
                            //返回时搜索关键字已清空或过短，则不显示结果
                            if (TextUtils.isEmpty(currentSearchKey)) {
                                medicinalList.clear();
                                mHorizontalAdapter.notifyDataSetChanged();
                                return;
                            }
                            if (currentSearchKey != null && currentSearchKey.length() < 2) {
                                medicinalList.clear();
                                mHorizontalAdapter.notifyDataSetChanged();
                                return;
                            }
                            List<MedicinalItem> list = new ArrayList<>();
                            list.addAll(res.data);
                            medicinalList.clear();
                            // Each response replaces the whole strip and makes it visible. It is
                            // hidden again when the keyboard closes or an item is picked.
                            medicinalList.addAll(res.data);
                            mHorizontalAdapter.notifyDataSetChanged();
                            rlHorizontalList.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Prefilled rows come from the "MEDICINAL" JSON extra. The title is set before the input row
     * is appended, so it counts only real rows.
     */
    @Override
    public void initData() {
        if (getIntent().hasExtra("MEDICINAL")) {
            select_medicinalList.addAll(JsonUtils.json2List(getIntent().getStringExtra("MEDICINAL"), MedicinalItem.class));
            tvBaseTitle.setText("已选" + select_medicinalList.size() + "味药材");
        }
        // The input row is appended after the prefilled rows, so the list holds at least one
        // element from here on.
        select_medicinalList.add(new MedicinalItem());
        mAlreadySelAdapter.notifyDataSetChanged();

    }

    @Override
    public void onReturnClick(View btnBack) {
        leave();
    }


    /**
     * The hardware back key goes through the same save prompt as the title bar back button instead
     * of closing directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Collects valid rows exactly as the OK button does. If any exist, the user is asked whether
     * to save. Confirm runs the same dose check and server chain. Cancel empties the list down to
     * the input row, so confirm_ok returns an empty list. With no valid rows the screen returns at
     * once.
     */
    private void leave() {
        cfBean.qty = et_qty.getText().toString();
        cfBean.usage = tv_usage.getText().toString();
        if (cfBean.drug_list == null) {
            cfBean.drug_list = new ArrayList<>();
        }
        cfBean.drug_list.clear();
        for (int i = 0; i < select_medicinalList.size() - 1; i++) {
            if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
                try {
                    if (BigDecimalUtils.compareToInt(select_medicinalList.get(i).qty, "0") > 0) {
                        if (!TextUtils.isEmpty(select_medicinalList.get(i).med_name)) {
                            cfBean.drug_list.add(select_medicinalList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (cfBean.drug_list.size() > 0) {
            TwoBtnWhiteTipView retryTip = new TwoBtnWhiteTipView(mContext);
            retryTip.showDialog("提示", "是否需要保存", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {
                    if (cfBean.drug_list.size() > 0) {
                        if (TextUtils.isEmpty(cfBean.qty) || Integer.parseInt(cfBean.qty) <= 0) {
                            ToastUtil.show("请填写总剂数");
                            return;
                        }
                        check_cf_sub_num(cfBean);

                    } else {
                        confirm_ok();
                    }
                }

                @Override
                public void cancel() {
                    if (select_medicinalList != null) {
                        select_medicinalList.clear();
                        select_medicinalList.add(new MedicinalItem());
                    }
                    confirm_ok();
                }
            });
        } else {
            confirm_ok();
        }

    }

    /**
     * Assumes the last element is the input row and removes it, so it must run only once per
     * finish. Rows are kept when their quantity parses as a double above zero and their name is
     * non-empty; non-numeric quantities are skipped through the catch. "total_qty" and "usage"
     * come from the views, not from cfBean.
     */
    void confirm_ok() {
        Intent intent = new Intent();
        select_medicinalList.remove(select_medicinalList.size() - 1);
        List<MedicinalItem> tmp_list = new ArrayList<>();
        for (int i = 0; i < select_medicinalList.size(); i++) {
            if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
                try {
                    if (Double.valueOf(Double.parseDouble(select_medicinalList.get(i).qty)) > 0) {
                        if (!TextUtils.isEmpty(select_medicinalList.get(i).med_name)) {
                            tmp_list.add(select_medicinalList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        intent.putExtra("MEDICINAL", JsonUtils.x2json(tmp_list));

        intent.putExtra("total_qty", et_qty.getText().toString());
        intent.putExtra("usage", tv_usage.getText().toString());

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Resets the selection to just the input row. Total doses and usage are not touched.
     */
    @OnClick(R.id.tv_clear)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                select_medicinalList.clear();
                select_medicinalList.add(new MedicinalItem());
                mAlreadySelAdapter.notifyDataSetChanged();
                tvBaseTitle.setText("已选0味药材");
                break;
        }
    }

    /**
     * The last server check. It posts the drug list as JSON. A non-empty getXfxw result opens the
     * conflict dialog, and an empty one finishes through confirm_ok. A failed status shows the
     * server's msg, and a network error shows a generic toast.
     */
    void check_med_fwc(List<MedicinalItem> drug_list) {
        showProgressDialog("加载中");
        NetTool.getApi().check_med_fwc(JsonUtils.x2json(drug_list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<WeiGuiTipBean>>() {
                    @Override
                    public void onData(BaseResp<WeiGuiTipBean> dzcf) {
                        dismissProgressDialog();

                        if ("success".equals(dzcf.status) && "200".equals(dzcf.encode) && dzcf.data != null) {
                            weiGuiTipBean = dzcf.data;
                            if (weiGuiTipBean != null) {
                                if (weiGuiTipBean.getXfxw() != null && weiGuiTipBean.getXfxw().size() > 0) {
                                    showWeiGuiTips();
                                } else {
                                    confirm_ok();
                                }

                            }
                        } else {
                            ToastUtil.show(dzcf.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * The first server check. data arrives typed as Object, so it is serialized back to JSON and
     * parsed as ExcessiveDrugBean. If any of its four lists has entries, the tip dialog is shown
     * and the chain stops. Otherwise check_cf_qty follows with the same cfBean.
     */
    void check_cf_sub_num(DzcfZYBean.CFBean cfBean) {
        showProgressDialog("加载中");
        NetTool.getApi().check_cf_sub_num(JsonUtils.x2json(cfBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> res) {
                        dismissProgressDialog();

                        if ("success".equals(res.status) && "200".equals(res.encode) && res.data != null) {
                            String jstr = JsonUtils.x2json(res.data);
                            ExcessiveDrugBean excessiveDrugBean = JsonUtils.json2Class(jstr, ExcessiveDrugBean.class);

                            if (excessiveDrugBean != null &&
                                    (CollectionUtils.isNotEmpty(excessiveDrugBean.ban_eat)
                                            || CollectionUtils.isNotEmpty(excessiveDrugBean.pass_submit_num)
                                            || CollectionUtils.isNotEmpty(excessiveDrugBean.same_meds)
                                            || CollectionUtils.isNotEmpty(excessiveDrugBean.repeat_meds))) {
                                showExcessDrugTips(excessiveDrugBean);
                            } else {
                                //无药品超量、禁用，校验总剂量最大使用量
                                check_cf_qty(cfBean);
                            }
                        } else {
                            ToastUtil.show(res.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * The second server check, on total doses. A non-empty result stops the chain, and only its
     * first entry is shown. An empty list moves on to check_med_fwc with cfBean.drug_list.
     */
    void check_cf_qty(DzcfZYBean.CFBean cfBean) {
        showProgressDialog("加载中");
        NetTool.getApi().check_cf_qty(JsonUtils.x2json(cfBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<ExcessiveDrugResult>>>() {
                    @Override
                    public void onData(BaseResp<List<ExcessiveDrugResult>> res) {
                        dismissProgressDialog();

                        if ("success".equals(res.status) && "200".equals(res.encode) && res.data != null) {
                            List<ExcessiveDrugResult> list = res.data;
                            if (list != null && list.size() > 0) {
                                ExcessiveDrugResult excessiveDrugResult = list.get(0);
                                if (excessiveDrugResult != null) {
                                    showExcessTotalAgentTips(excessiveDrugResult);
                                }
                            } else {
                                check_med_fwc(cfBean.drug_list);
                            }
                        } else {
                            ToastUtil.show(res.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Lists each conflicting pair as HTML with both names highlighted. The dialog's confirm button
     * is labeled for editing and only dismisses. Its cancel button is labeled for
     * confirm-and-submit and finishes through confirm_ok.
     */
    void showWeiGuiTips() {
        ViolationTipView weiguiView = new ViolationTipView(mContext);
        TextView tv_title = weiguiView.findViewById(R.id.tv_title);
        TextView tv_sub_title = weiguiView.findViewById(R.id.tv_sub_title);
        TextView text_tip1 = weiguiView.findViewById(R.id.text_tip1);
        TextView text_tip2 = weiguiView.findViewById(R.id.text_tip2);

        TextView bt_confirm = weiguiView.findViewById(R.id.bt_confirm);
        TextView bt_cancel = weiguiView.findViewById(R.id.bt_cancel);
        TextView tv_warn = weiguiView.findViewById(R.id.tv_warn);
        tv_warn.setVisibility(View.VISIBLE);
        tv_title.setText("提示");
        tv_sub_title.setText("您提交的处方存在以下超常规问题");

        bt_confirm.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_confirm.setTextColor(ColorUtils.getColor(R.color.white));
        bt_confirm.setText("修改处方");

        bt_cancel.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_cancel.setTextColor(ColorUtils.getColor(R.color.white));
        bt_cancel.setText("确定并提交");

        if (weiGuiTipBean != null) {
            if (weiGuiTipBean.getXfxw() != null && weiGuiTipBean.getXfxw().size() > 0) {
                String mess = "";
                for (int i = 0; i < weiGuiTipBean.getXfxw().size(); i++) {
                    mess += "<font color=\"#ff5900\">" + weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_name() +
                            "</font>与<font color=\"#ff5900\">" + weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_name()
                            + "</font>" + weiGuiTipBean.getXfxw().get(i).getKind() + " ，";
                    // Every listed row whose his_help_zy_yd_id matches either side of a conflict
                    // gets sign_status "是". These are the shared row objects, so the marking is
                    // included in the JSON that confirm_ok returns.
                    for (int j = 0; j < select_medicinalList.size(); j++) {
                        if (select_medicinalList.get(j).his_help_zy_yd_id != null) {
                            if (weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_id() != null) {
                                if (weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_id() != null)
                                    if (select_medicinalList.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_id()) ||
                                            select_medicinalList.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_id()))
                                        select_medicinalList.get(j).sign_status = "是";
                            }
                        }
                    }
                }
                // Each entry ends with " ，", and the substring drops only the final "，". For
                // example, two conflicts give "A与B… ，C与D…" followed by a trailing space.
                if (mess.length() > 1) {
                    text_tip2.setText(Html.fromHtml("以下药材不宜同用：<br>" + mess.substring(0, mess.length() - 1)));
                    text_tip2.setVisibility(View.VISIBLE);
                }
            }
        }
        weiguiView.showDialog(new ViolationTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                weiguiView.dismiss();
            }

            @Override
            public void cancel() {
                confirm_ok();
            }
        });
    }

    /**
     * Builds one styled block for each non-empty category: over-limit amounts, items that cannot
     * be taken orally, same items, and repeated items. These blocks go into one dialog that cannot
     * be dismissed by touch. Its single button only refreshes the grid and never submits. The
     * method serves both local quantity checks and check_cf_sub_num.
     */
    void showExcessDrugTips(ExcessiveDrugBean excessiveDrugBean) {
        List msgInfoList = new ArrayList<>();

        if (excessiveDrugBean != null && CollectionUtils.isNotEmpty(excessiveDrugBean.pass_submit_num)) {
            StringBuilder messPass = new StringBuilder();
            for (ExcessiveDrugBean.PassSubmitNum temp : excessiveDrugBean.pass_submit_num) {
                // forPointStripTrailingZeros formats the limit. Each item ends with "，", for
                // example "X单剂药材最大使用量30g，" when the limit and unit read 30 and g.
                messPass.append(String.format("%s单剂药材最大使用量%s%s，", temp.med_name, HelpUtils.forPointStripTrailingZeros(temp.max_submit_num), temp.unit));
            }
            CharSequence chatSequence1 = SpanUtils.with(null)
                    .append("以下药品超过最大使用量").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(messPass.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .appendLine()
                    .append("超量不能提交，可修改总剂数。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create();
            msgInfoList.add(chatSequence1);
        }

        if (excessiveDrugBean != null && CollectionUtils.isNotEmpty(excessiveDrugBean.ban_eat)) {
            StringBuilder messBan = new StringBuilder();
            for (ExcessiveDrugBean.BanEat temp : excessiveDrugBean.ban_eat) {
                messBan.append(temp.med_name).append("，");
            }
            // Names are joined with "，". The last separator is replaced by the suffix, so [X, Y]
            // gives "X，Y不能口服，".
            if (messBan.length() > 0) {
                messBan.deleteCharAt(messBan.length() - 1);
                messBan.append("不能口服，");
            }

            CharSequence chatSequence2 = SpanUtils.with(null)
                    .append("以下药品不能口服").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(messBan.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .appendLine()
                    .append("请修改用法后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create();
            msgInfoList.add(chatSequence2);
        }

        if (excessiveDrugBean != null && CollectionUtils.isNotEmpty(excessiveDrugBean.same_meds)) {
            StringBuilder messSame = new StringBuilder();
            for (List<String> sameMeds : excessiveDrugBean.same_meds) {
                for (String temp : sameMeds) {
                    messSame.append(temp).append("、");
                }

                // One builder collects every group. Each group's trailing "、" is dropped and a
                // suffix plus Constant.LINE_SEPARATOR is added, so [[A,B],[C,D]] gives two lines,
                // "A、B为相同药材，" and "C、D为相同药材，".
                if (messSame.length() > 0) {
                    messSame.deleteCharAt(messSame.length() - 1);
                    messSame.append("为相同药材，");
                    messSame.append(Constant.LINE_SEPARATOR);
                }
            }

            CharSequence chatSequence3 = SpanUtils.with(null)
                    .append("以下药品为相同药材重复添加").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(messSame.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .append("请勿重复添加，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create();
            msgInfoList.add(chatSequence3);
        }

        if (excessiveDrugBean != null && CollectionUtils.isNotEmpty(excessiveDrugBean.repeat_meds)) {
            StringBuilder messRepeat = new StringBuilder();
            for (List<String> sameMeds : excessiveDrugBean.repeat_meds) {
                for (String temp : sameMeds) {
                    messRepeat.append(temp).append("、");
                }

                // Same joining as the same-item block, with each group ending in "重复用药，" plus
                // Constant.LINE_SEPARATOR.
                if (messRepeat.length() > 0) {
                    messRepeat.deleteCharAt(messRepeat.length() - 1);
                    messRepeat.append("重复用药，");
                    messRepeat.append(Constant.LINE_SEPARATOR);
                }
            }

            CharSequence chatSequence4 = SpanUtils.with(null)
                    .append("以下药品为重复用药").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(messRepeat.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .append("请勿重复添加，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create();
            msgInfoList.add(chatSequence4);
        }

        new CustomDialog.Builder(this, R.style.NormalDialogStyle)
                .setTitle("温馨提示")
                .setContent(msgInfoList)
                .setPositiveButton("去修改", (view) -> {
                    //继续开方，刷新列表页
                    mAlreadySelAdapter.notifyDataSetChanged();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Shows the name and max_qty_num of the single result passed in. The button has no listener,
     * so it only closes the dialog and the user stays on the screen to edit.
     */
    void showExcessTotalAgentTips(ExcessiveDrugResult excessiveDrugResult) {
        List msgInfoList = new ArrayList<>();

        if (excessiveDrugResult != null) {
            CharSequence chatSequence2 = SpanUtils.with(null)
                    .append("以下药品总剂数超量").setForegroundColor(Color.BLACK)
                    .appendLine()
                    .append(String.format("%s的最大总剂数是%s，", excessiveDrugResult.med_name, excessiveDrugResult.max_qty_num)).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .appendLine()
                    .append("超量不能提交，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create();
            msgInfoList.add(chatSequence2);
        }

        new CustomDialog.Builder(this, R.style.NormalDialogStyle)
                .setTitle("温馨提示")
                .setContent(msgInfoList)
                .setPositiveButton("去修改", null)
                .setCancelable(false)
                .show();
    }

    /**
     * Returns true only when every element except the last (the input row) has is_homology "1". A
     * list holding only the input row, or an empty list, also returns true because the loop never
     * runs. The first non-"1" value returns false at once.
     */
    private boolean isHomology(List<MedicinalItem> medList) {
        boolean result = false;
        Log.e("网络", "药品列表: " + GsonUtils.toJson(medList));
        for (int i = 0; i < medList.size() - 1; i++) {
            if (!"1".equals(medList.get(i).is_homology)) {
                return result;
            }
        }
        return true;
    }
}
