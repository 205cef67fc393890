/*
 * Lets the user search medicines by text or scanned barcode and put up to five kinds into a cart
 * with counts, plus usage, frequency, single dose, unit and days when is_dtp is "1". A search goes
 * through loadList, which replaces mGoodsList with server rows, zeroes their counts and copies
 * cart values back onto rows with the same his_sys_ypzd_id. Quantity edits in either list go
 * through TextWatchers into changeListData, which keeps mGoodsinCart, the badge and the totals in
 * step and schedules a deferred rebind. xy_edit_init must succeed before the usage, frequency and
 * unit pickers react. Submit hands the cart back to the caller with result code 12.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.XiYaoInitBean;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.InputFilterUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.PointLengthFilter;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.SoftKeyBoardListener;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*药品列表*/
public class ChooseYaopinActivity extends NewBaseActivity {
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.img_lanzi)
    ImageView imgLanzi;
    @BindView(R.id.tv_unread)
    TextView tvUnread;
    @BindView(R.id.lay_sousuo)
    LinearLayout laySousuo;
    @BindView(R.id.lay_list_choosed)
    RelativeLayout layListChoosed;
    @BindView(R.id.lay_list_choosed_all)
    RelativeLayout layListChoosedAll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_choosed)
    RecyclerView recyclerViewChoosed;
    @BindView(R.id.text_all_num)
    TextView textAllNum;
    @BindView(R.id.text_num_type)
    TextView textNumType;
    @BindView(R.id.lay_bottom)
    RelativeLayout layBottom;
    @BindView(R.id.layout_emty)
    LinearLayout layoutEmty;
    /**
     * Adapter for the cart panel; it reads mGoodsinCart directly, so any change to that list needs
     * a notify on this adapter.
     */
    private CartListAdapter cartListAdapter;
    YaopinListAdapter yaopinListAdapter;
    /**
     * Rows of the search list. Each successful loadList replaces the whole list. Before any search
     * it is a shallow clone of the incoming cart, so its rows are the very same bean objects as
     * the cart entries.
     */
    ArrayList<XiyaoBean> mGoodsList = new ArrayList<>();
    /**
     * Cart entries, unique by his_sys_ypzd_id. changeListData only appends a bean when its count
     * is above zero and removes it when the count drops to zero. This list is what submit returns.
     */
    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();
    /**
     * Deep copy of the latest search results, taken before cart values are merged in;
     * resetXiYaoData restores a row's usage fields from it.
     */
    private ArrayList<XiyaoBean> mXiyaoInitialList = new ArrayList<>();
    /**
     * Sum of num_incart over the cart, recomputed from scratch in changeListData; for example,
     * counts 2 and 3 give 5, shown as 共5件.
     */
    private int goods_incart_num = 0;
    /**
     * When the intent carries this id the screen becomes view-only: search, bottom bar, cart panel
     * and scan button are hidden, and row inputs are disabled.
     */
    private String check_in_id = null;
    /**
     * Read from SPUtil in initData; loadList checks it after every successful response.
     */
    private boolean isCheckQC = false;// 是否 对查询结果 去重
    /**
     * Stays null until xy_edit_init succeeds, and while it is null the three dictionary pickers
     * return without opening.
     */
    private XiYaoInitBean initBean = null;// 西药初始化数据
    /**
     * Only the exact string "1" turns on the usage rows, the zero-count resets, the day handling
     * and the completeness checks in disableSomeOperation; null or any other value leaves them
     * off.
     */
    private String is_dtp = null;
    @BindView(R.id.iv_scan_barcode)
    ImageView iv_scan_barcode;
    /**
     * onActivityResult checks this code together with RESULT_OK before reading a scan result.
     */
    public final static int REQUEST_CODE_BARCODE = 300;//扫码完成后跳回请求码

    /**
     * ButterKnife.bind and reading is_dtp must come before initView, because initView touches
     * bound views and its listeners test is_dtp; initData then starts the dictionary request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_yaopin);
        ButterKnife.bind(this);
        is_dtp = getIntent().getStringExtra("is_dtp");
        initView();
        initData();
        initEvent();
    }

    /**
     * Wires both adapters and all input listeners, then seeds the cart from the cart_yaopin extra
     * and applies view-only mode when check_in_id is present.
     */
    @Override
    public void initView() {
        cartListAdapter = new CartListAdapter();
        yaopinListAdapter = new YaopinListAdapter();
        recyclerView.setAdapter(yaopinListAdapter);
        recyclerViewChoosed.setAdapter(cartListAdapter);
        // The keyboard height becomes the bottom margin of both the bottom bar and the search list
        // so neither is covered; hiding the keyboard resets both margins to zero and rebinds both
        // lists.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int bottomMargin) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layBottom.getLayoutParams();
                params.bottomMargin = bottomMargin;
                layBottom.setLayoutParams(params);
                ViewGroup.MarginLayoutParams params01 = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                params01.bottomMargin = bottomMargin;
                recyclerView.setLayoutParams(params01);
            }

            @Override
            public void keyBoardHide(int bottomMargin) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layBottom.getLayoutParams();
                params.bottomMargin = 0;
                layBottom.setLayoutParams(params);
                ViewGroup.MarginLayoutParams params01 = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                params01.bottomMargin = 0;
                recyclerView.setLayoutParams(params01);
                cartListAdapter.notifyDataSetChanged();
                yaopinListAdapter.notifyDataSetChanged();
            }
        });
        // Emptying the text hides ivClear through the TextWatcher, and clearing focus lets etKey's
        // focus listener hide this cancel button.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etKey.setText("");
                etKey.clearFocus();
                tvCancel.requestFocus();
                HelpUtils.hideSoftInput(getActivity(), tvCancel);
            }
        });
        // The clear button keeps the focus in the search field and reopens the keyboard so the
        // user can type again straight away.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etKey.setText("");
                etKey.requestFocus();
                HelpUtils.showSoftInput(mContext, etKey);
            }
        });
        etKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setVisibility(View.GONE);
                }
            }
        });
        // In quick-search mode every non-empty edit searches without a progress dialog and without
        // closing the keyboard. loadList itself ignores keys shorter than two characters by
        // emptying the list, so typing "a" clears the rows and "ab" queries. In the other mode
        // only the Enter key below starts a search.
        if (HelpUtils.isQuickSearch(mContext)) {
            etKey.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {
                        ivClear.setVisibility(View.VISIBLE);
                        // In DTP mode a new search is refused while disableSomeOperation finds a
                        // cart item without valid days or single dose.
                        if (disableSomeOperation()) {
                            ToastUtil.show(getString(R.string.xiyao_disable_submit_msg));
                            return;
                        }
                        loadList(false);
                    } else {
                        ivClear.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            etKey.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {
                        ivClear.setVisibility(View.VISIBLE);
                    } else {
                        ivClear.setVisibility(View.GONE);
                    }
                }
            });
        }
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only an Enter key-down event is handled; editor actions that arrive without a
                // KeyEvent fall through and return false.
                if ((keyEvent != null) && (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    handled = true;
                    if (disableSomeOperation()) {
                        ToastUtil.show(getString(R.string.xiyao_disable_submit_msg));
                        // A refused search returns false, so the Enter event is left unconsumed
                        // even though it was recognised.
                        return false;
                    }
                    // The no-argument overload searches with the progress dialog and closes the
                    // keyboard.
                    loadList();
                }
                return handled;
            }
        });
        // Because mGoodsList is a shallow clone, editing a row before any search changes the cart
        // bean itself.
        if (getIntent().getSerializableExtra("cart_yaopin") != null) {
            mGoodsinCart = (ArrayList<XiyaoBean>) getIntent().getSerializableExtra("cart_yaopin");
            mGoodsList = (ArrayList<XiyaoBean>) mGoodsinCart.clone();
            // 遍历,有几种药品和总的件数
            if (mGoodsinCart != null) {
                for (int i = 0; i < mGoodsinCart.size(); i++) {
                    try {
                        int temp = 0;
                        // qty is parsed as a double and truncated, so "2.0" gives 2. An unparsable
                        // qty skips this item: its num_incart is not set and it adds nothing to
                        // the total.
                        temp = (int) Double.parseDouble(mGoodsinCart.get(i).getQty());
                        mGoodsinCart.get(i).setNum_incart(temp);
                        goods_incart_num += temp;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                textAllNum.setText("共" + goods_incart_num + "件");
                // The badge shows the number of kinds, capped at 99+; textNumType below shows the
                // same number without the cap.
                if (mGoodsinCart.size() > 99) {
                    tvUnread.setText("99+");
                } else {
                    tvUnread.setText(mGoodsinCart.size() + "");
                }
                if (mGoodsinCart.size() <= 0) {
                    tvUnread.setVisibility(View.GONE);
                } else {
                    tvUnread.setVisibility(View.VISIBLE);
                }
                textNumType.setText(mGoodsinCart.size() + "");
                yaopinListAdapter.notifyDataSetChanged();
                cartListAdapter.notifyDataSetChanged();
            }
        }
        // The view-only layout is applied after the cart is seeded, so the cart figures are still
        // computed even though the bottom bar is hidden.
        check_in_id = getIntent().getStringExtra("check_in_id");
        if (check_in_id != null) {
            laySousuo.setVisibility(View.GONE);
            layBottom.setVisibility(View.GONE);
            layListChoosedAll.setVisibility(View.GONE);
            iv_scan_barcode.setVisibility(View.GONE);
        }

        iv_scan_barcode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Scanning starts a new search, so in DTP mode it is refused under the same rule
                // as typed searches.
                if ("1".equals(is_dtp) && disableSomeOperation()) {
                    ToastUtil.show(getString(R.string.xiyao_disable_submit_msg));
                    return;
                }
                startScanBarcode();
            }
        });
    }

    /**
     * The stored flag is read with false as its default and cast to boolean, so the preference
     * must hold a boolean; the dictionary request then starts.
     */
    @Override
    public void initData() {
        Object setting_search_qc_json = SPUtil.getData(mContext, "setting_search_qc_json", false);
        isCheckQC = (boolean) setting_search_qc_json;
        xy_edit_init();
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ids listed here without a case below, such as tv_cancel and btnPrescription, reach the
     * default branch and do nothing in this method.
     */
    @OnClick({R.id.tv_cancel, R.id.img_lanzi, R.id.text_submit, R.id.lay_bg, R.id.btn_clear, R.id.btnPrescription})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_lanzi:
                if (layListChoosedAll.getVisibility() == View.GONE) {
                    layListChoosedAll.setVisibility(View.VISIBLE);
                } else {
                    layListChoosedAll.setVisibility(View.GONE);
                }
                break;
            case R.id.lay_bg:
                layListChoosedAll.setVisibility(View.GONE);
                // Closing the cart panel by tapping its background also hides the keyboard, using
                // the window token of the decor view.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.text_submit:
                // Submit is refused in DTP mode while any counted cart item lacks days or a
                // positive whole single dose.
                if ("1".equals(is_dtp) && disableSomeOperation()) {
                    ToastUtil.show(getString(R.string.xiyao_disable_submit_msg));
                    return;
                }
                // The caller receives the cart beans under choosed_yaopin and the total count
                // under goods_incart_num, with result code 12.
                Intent intent = new Intent();
                intent.putExtra("choosed_yaopin", mGoodsinCart);
                intent.putExtra("goods_incart_num", goods_incart_num);
                setResult(12, intent);
                finish();
                break;
            case R.id.btn_clear:
                // An empty cart just closes the panel, with no confirmation dialog.
                if (mGoodsinCart.size() == 0) {
                    layListChoosedAll.setVisibility(View.GONE);
                    return;
                }
                TwoBtnWhiteTipView mTwoBtn = new TwoBtnWhiteTipView(mContext);
                mTwoBtn.showDialog("提示", "确认清空吗？", "取消", "确认", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        clearCart();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Empties the cart and zeroes num_incart on every search row; the badge is hidden and both
     * lists are rebound. qty on the rows is not touched.
     */
    void clearCart() {
        goods_incart_num = 0;
        tvUnread.setVisibility(View.GONE);
        tvUnread.setText("0");
        textAllNum.setText("共" + goods_incart_num + "件");
        mGoodsinCart.clear();
        for (int i = 0; i < mGoodsList.size(); i++) {
            mGoodsList.get(i).setNum_incart(0);
        }
        textNumType.setText(mGoodsinCart.size() + "");
        cartListAdapter.notifyDataSetChanged();
        layListChoosedAll.setVisibility(View.GONE);
        yaopinListAdapter.notifyDataSetChanged();
    }

    /**
     * Binds mGoodsList rows. Quantity changes in a row reach changeListData through the
     * itemGoodNum TextWatcher. Usage, dose and day edits are written both to the row bean and to
     * the cart bean with the same id.
     */
    class YaopinListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(ChooseYaopinActivity.this, R.layout.item_search_xiyao, null);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            // TextWatchers are added on every bind, so the holder is kept out of RecyclerView's
            // reuse pool rather than collecting watchers from earlier positions.
            viewHolder.setIsRecyclable(false);
            // The day field is emptied and given its input rules first; refreshUsageView fills it
            // again from the bean further down.
            InputFilterUtils.setEditTextValueAndInputFilter(viewHolder.item_day, "", InputFilterUtils.EditTextType.MEDICATION_DAYS);

            // The display name prefers med_name, falls back to drug_name, and appends spac after a
            // space; for example, med_name "A" with spac "10mg" shows "A 10mg".
            String name = "";
            if (!TextUtils.isEmpty(mGoodsList.get(position).getMed_name())) {
                name = name + mGoodsList.get(position).getMed_name();
            } else if (!TextUtils.isEmpty(mGoodsList.get(position).getDrug_name())) {
                name = name + mGoodsList.get(position).getDrug_name();
            }
            if (!TextUtils.isEmpty(mGoodsList.get(position).getSpac())) {
                name = name + " " + mGoodsList.get(position).getSpac();
            }
            viewHolder.itemGoodName.setText(name);
            if (mGoodsList.get(position).getUnit() != null) {
                viewHolder.item_type.setText(mGoodsList.get(position).getUnit());
            }
            viewHolder.itemGoodPrice.setVisibility(View.INVISIBLE);
            // When the dose field loses focus its text is rewritten through
            // HelpUtils.forPointStripTrailingZeros.
            viewHolder.item_dcjl.setOnFocusChangeListener(new View.OnFocusChangeListener(){

                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b && view instanceof EditText) {
                        EditText editText = (EditText) view;
                        if (!TextUtils.isEmpty(editText.getText().toString())) {
                            viewHolder.item_dcjl.setText(HelpUtils.forPointStripTrailingZeros(editText.getText().toString()));
                        }
                    }
                }
            });
            // Each non-empty dose edit is normalised and stored both on the first cart bean with
            // this row's id and on the row bean. An emptied field leaves the stored dose
            // unchanged.
            viewHolder.item_dcjl.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        for (XiyaoBean xiyaoBean : mGoodsinCart) {
                            if(xiyaoBean.getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())){
                                xiyaoBean.setSingle_qty(HelpUtils.forPointStripTrailingZeros(editable.toString()));
                                break;
                            }
                        }
                        mGoodsList.get(position).setSingle_qty(HelpUtils.forPointStripTrailingZeros(editable.toString()));
                    }
                }
            });
            // The dose input takes decimal numbers and is further limited by PointLengthFilter(4).
            InputFilter[] filters = {new PointLengthFilter(4)};
            viewHolder.item_dcjl.setFilters(filters);
            viewHolder.item_dcjl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            // The quantity field shows qty truncated to an int, not num_incart. In DTP mode a zero
            // qty hides the usage rows and restores the bean's usage fields from the search
            // snapshot.
            try {
                if (!TextUtils.isEmpty(mGoodsList.get(position).getQty())) {
                    int temp = (int) Double.parseDouble(mGoodsList.get(position).getQty());
                    viewHolder.itemGoodNum.setText(temp + "");
                    if ("1".equals(is_dtp)) {
                        if (temp == 0) {
                            viewHolder.ll_usage.setVisibility(View.GONE);
                            viewHolder.ll_dcjl.setVisibility(View.GONE);
                            resetXiYaoData(mGoodsList.get(position));
                        } else {
                            viewHolder.ll_usage.setVisibility(View.VISIBLE);
                            viewHolder.ll_dcjl.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after any reset above so the row shows the restored values.
            refreshUsageView(mGoodsList.get(position), viewHolder);
            // View-only rows keep their values readable in black text while every input is
            // disabled.
            if (check_in_id != null) {
                // 不能改变药品数量
                viewHolder.itemMinBtn.setVisibility(View.INVISIBLE);
                viewHolder.itemAddBtn.setVisibility(View.INVISIBLE);
                viewHolder.itemGoodNum.setEnabled(false);
                viewHolder.item_yongfa.setEnabled(false);
                viewHolder.item_yongfa.setTextColor(getResources().getColor(R.color.black_text));
                viewHolder.item_pinci.setEnabled(false);
                viewHolder.item_pinci.setTextColor(getResources().getColor(R.color.black_text));
                viewHolder.item_dcjl.setEnabled(false);
                viewHolder.item_dcjl.setTextColor(getResources().getColor(R.color.black_text));
                viewHolder.item_single_unit.setEnabled(false);
                viewHolder.item_single_unit.setTextColor(getResources().getColor(R.color.black_text));
                viewHolder.item_day.setEnabled(false);
                viewHolder.item_day.setTextColor(getResources().getColor(R.color.black_text));
            }
            // Add refuses to go past max_qty, truncated to an int, and refuses a sixth kind; for
            // example, with five other ids already in the cart, this row cannot go from 0 to 1.
            // Otherwise it only changes the text, and the itemGoodNum TextWatcher does the cart
            // update.
            viewHolder.itemAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int temp = TextUtils.isEmpty(viewHolder.itemGoodNum.getText()) ? 0 : (int) Double.parseDouble(viewHolder.itemGoodNum.getText().toString());
                    if (!TextUtils.isEmpty(mGoodsList.get(position).getMax_qty()) && temp >= (int) Double.parseDouble(mGoodsList.get(position).getMax_qty())) {
                        String holename = "";
                        if (!TextUtils.isEmpty(mGoodsList.get(position).getMed_name())) {
                            holename = holename + mGoodsList.get(position).getMed_name();
                        } else if (!TextUtils.isEmpty(mGoodsList.get(position).getDrug_name())) {
                            holename = holename + mGoodsList.get(position).getDrug_name();
                        }
                        ToastUtil.show(holename + "最多能开" + (int) Double.parseDouble(mGoodsList.get(position).getMax_qty()));
                        return;
                    }
                    // 增加数量之前，先去查看 购物车里 有多少 种
                    boolean isAlreadyHaveInCart = false;
                    for (int i = 0; i < mGoodsinCart.size(); i++) {
                        if (mGoodsinCart.get(i).getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())) {
                            isAlreadyHaveInCart = true;
                        }
                    }
                    if (mGoodsinCart.size() >= 5 && !isAlreadyHaveInCart) {
                        ToastUtil.show("最多能选5种药品");
                        return;
                    }
                    temp++;
                    viewHolder.itemGoodNum.setText(temp + "");
                }
            });
            // Minus stops at zero; setting the text to 0 makes the TextWatcher remove the item
            // from the cart.
            viewHolder.itemMinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int temp = TextUtils.isEmpty(viewHolder.itemGoodNum.getText()) ? 0 : (int) Double.parseDouble(viewHolder.itemGoodNum.getText().toString());
                    if (temp <= 0) {
                        return;
                    }
                    temp--;
                    viewHolder.itemGoodNum.setText(temp + "");
                }
            });
            // All quantity changes pass through here, whether from the buttons or typed. An empty
            // field changes nothing. A new kind beyond five is rejected with a toast and a
            // deferred rebind that restores the old text.
            viewHolder.itemGoodNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        // 增加数量之前，先去查看 购物车里 有多少 种
                        boolean isAlreadyHaveInCart = false;
                        for (int i = 0; i < mGoodsinCart.size(); i++) {
                            if (mGoodsinCart.get(i).getHis_sys_ypzd_id().equals(mGoodsList.get(position).getHis_sys_ypzd_id())) {
                                isAlreadyHaveInCart = true;
                            }
                        }
                        if (mGoodsinCart.size() >= 5 && !isAlreadyHaveInCart) {
                            handler.postDelayed(adapterRun, 100);
                            ToastUtil.show("最多能选5种药品");
                            return;
                        }

                        // The text is parsed as a double and truncated, so "3.7" counts as 3.
                        int temp = (int) Double.parseDouble(editable.toString());
                        // A value above max_qty is clamped by setting the text again. That
                        // re-enters this watcher with the clamped value, and the outer call then
                        // also continues with maxNum, so changeListData runs twice with the same
                        // count; for example, typing 12 with max_qty 10 stores 10.
                        if (!TextUtils.isEmpty(mGoodsList.get(position).getMax_qty())) {
                            int maxNum = (int) Double.parseDouble(mGoodsList.get(position).getMax_qty());
                            if (temp > maxNum) {
                                String holename = "";
                                if (!TextUtils.isEmpty(mGoodsList.get(position).getMed_name())) {
                                    holename = holename + mGoodsList.get(position).getMed_name();
                                } else if (!TextUtils.isEmpty(mGoodsList.get(position).getDrug_name())) {
                                    holename = holename + mGoodsList.get(position).getDrug_name();
                                }
                                ToastUtil.show(holename + "最多能开" + maxNum);
                                temp = maxNum;
                                viewHolder.itemGoodNum.setText(temp + "");
                            }
                        }
                        // In DTP mode a count of 0 hides the usage rows and restores the bean's
                        // server values; a positive count shows them again.
                        if ("1".equals(is_dtp)) {
                            if (temp == 0) {
                                Log.e("hello", "afterTextChanged: 剂量为0");
                                viewHolder.ll_usage.setVisibility(View.GONE);
                                viewHolder.ll_dcjl.setVisibility(View.GONE);
                                resetXiYaoData(mGoodsList.get(position));
                                refreshUsageView(mGoodsList.get(position), viewHolder);
                            } else {
                                viewHolder.ll_usage.setVisibility(View.VISIBLE);
                                viewHolder.ll_dcjl.setVisibility(View.VISIBLE);
                            }
                        }
                        // The count lives in num_incart; qty is not updated here.
                        mGoodsList.get(position).setNum_incart(temp);
                        changeListData(mGoodsList.get(position));
                    }
                }
            });
            viewHolder.item_yongfa.setOnClickListener(view -> {
                // Needs the dictionaries from xy_edit_init. The picked name is written to this
                // row's bean and its cart entry, and the whole list is rebound.
                if (initBean == null || initBean.getUsage() == null || initBean.getUsage().size() <= 0) {
                    return;
                }
                // Picker entries are the dict_name values in dictionary order, so the index
                // returned by the picker maps straight back into list.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < initBean.getUsage().size(); i++) {
                    list.add(initBean.getUsage().get(i).getDict_name());
                }
                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // 点击选择 后
                        mGoodsList.get(position).setUsage(list.get(index));
                        XiyaoBean cartBean = findCartBean(mGoodsList.get(position).getHis_sys_ypzd_id());
                        if (cartBean != null) {
                            cartBean.setUsage(list.get(index));
                        }
                        // Rebinding every row redraws the chosen value through refreshUsageView.
                        yaopinListAdapter.notifyDataSetChanged();
                    }
                });
            });
            // Same flow as the usage picker, using the frequency dictionary.
            viewHolder.item_pinci.setOnClickListener(view -> {
                if (initBean == null || initBean.getFrequency() == null || initBean.getFrequency().size() <= 0) {
                    return;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < initBean.getFrequency().size(); i++) {
                    list.add(initBean.getFrequency().get(i).getDict_name());
                }
                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // 点击选择 后
                        mGoodsList.get(position).setFrequency(list.get(index));
                        XiyaoBean cartBean = findCartBean(mGoodsList.get(position).getHis_sys_ypzd_id());
                        if (cartBean != null) {
                            cartBean.setFrequency(list.get(index));
                        }
                        yaopinListAdapter.notifyDataSetChanged();
                    }
                });
            });
            // Same flow, reading the unit dictionary through its public fields.
            viewHolder.item_single_unit.setOnClickListener(view -> {
                if (initBean == null || initBean.unit == null || initBean.unit.size() <= 0) {
                    return;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < initBean.unit.size(); i++) {
                    list.add(initBean.unit.get(i).dict_name);
                }
                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // 点击选择 后
                        mGoodsList.get(position).setSingle_unit(list.get(index));
                        XiyaoBean cartBean = findCartBean(mGoodsList.get(position).getHis_sys_ypzd_id());
                        if (cartBean != null) {
                            cartBean.setSingle_unit(list.get(index));
                        }
                        yaopinListAdapter.notifyDataSetChanged();
                    }
                });
            });
            // In DTP mode a positive whole number is stored in canonical form on both the row and
            // the cart bean, so "007" becomes "7". Empty, zero or negative text stores "". Text
            // such as "2.5" throws in parseInt, is caught, and leaves both beans unchanged.
            viewHolder.item_day.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if ("1".equals(is_dtp)) {
                        String dayNum = editable.toString();
                        try {
                            XiyaoBean cartBean = findCartBean(mGoodsList.get(position).getHis_sys_ypzd_id());
                            if (!TextUtils.isEmpty(dayNum) && Integer.parseInt(dayNum) > 0) {
                                mGoodsList.get(position).setDay_num(String.valueOf(Integer.parseInt(dayNum)));
                                if (cartBean != null) {
                                    cartBean.setDay_num(String.valueOf(Integer.parseInt(dayNum)));
                                }
                                return;
                            }
                            mGoodsList.get(position).setDay_num("");
                            if (cartBean != null) {
                                cartBean.setDay_num("");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list field may be replaced by a null Gson result in loadList, so a null list
            // counts as empty.
            return mGoodsList != null ? mGoodsList.size() : 0;
        }
    }

    /**
     * Holder for a search row; ButterKnife fills these fields through its ViewBinding class, which
     * needs them to be non-private.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.item_good_price)
        TextView itemGoodPrice;
        @BindView(R.id.item_min_btn)
        Button itemMinBtn;
        @BindView(R.id.item_good_num)
        EditText itemGoodNum;
        @BindView(R.id.item_add_btn)
        Button itemAddBtn;
        @BindView(R.id.item_type)
        TextView item_type;
        @BindView(R.id.ll_usage)
        LinearLayout ll_usage;
        @BindView(R.id.ll_dcjl)
        LinearLayout ll_dcjl;
        @BindView(R.id.item_yongfa)
        TextView item_yongfa;
        @BindView(R.id.item_pinci)
        TextView item_pinci;
        @BindView(R.id.item_single_unit)
        TextView item_single_unit;
        @BindView(R.id.item_dcjl)
        EditText item_dcjl;
        @BindView(R.id.item_day)
        EditText item_day;

        public MyViewHolder(@NonNull View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Binds the cart panel from mGoodsinCart. Positions index the cart list, so the removal in
     * changeListData is followed by a rebind of this adapter.
     */
    class CartListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(ChooseYaopinActivity.this, R.layout.item_cart_list, null);
            return new CartViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final CartViewHolder holder = (CartViewHolder) viewHolder;
            holder.setIsRecyclable(false);
            String name = "";
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                name = name + mGoodsinCart.get(position).getMed_name();
            } else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name())) {
                name = name + mGoodsinCart.get(position).getDrug_name();
            }
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getSpac())) {
                name = name + " " + mGoodsinCart.get(position).getSpac();
            }
            holder.itemGoodName.setText(name);
            holder.itemGoodPrice.setVisibility(View.INVISIBLE);
            try {
                if (!TextUtils.isEmpty(mGoodsinCart.get(position).getQty())) {
                    // The cart row also shows qty truncated to an int rather than num_incart.
                    holder.itemGoodNum.setText(((int) Double.parseDouble(mGoodsinCart.get(position).getQty())) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getUnit())) {
                holder.item_type.setText(mGoodsinCart.get(position).getUnit());
            }
            // Cart add checks only max_qty; the five-kind limit does not apply because the item is
            // already in the cart.
            holder.itemAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int temp = TextUtils.isEmpty(holder.itemGoodNum.getText()) ? 0 : (int) Double.parseDouble(holder.itemGoodNum.getText().toString());
                    String maxQty = mGoodsinCart.get(position).getMax_qty();
                    if (!TextUtils.isEmpty(maxQty) && temp >= (int) Double.parseDouble(maxQty)) {
                        String holename = "";
                        if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                            holename = holename + mGoodsinCart.get(position).getMed_name();
                        } else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name())) {
                            holename = holename + mGoodsinCart.get(position).getDrug_name();
                        }
                        ToastUtil.show(holename + "最多能开" + (int) Double.parseDouble(mGoodsinCart.get(position).getMax_qty()));
                        return;
                    }
                    temp++;
                    holder.itemGoodNum.setText(temp + "");
                }
            });
            // Stepping down to 0 makes the TextWatcher remove the entry from the cart.
            holder.itemMinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int temp = TextUtils.isEmpty(holder.itemGoodNum.getText()) ? 0 : (int) Double.parseDouble(holder.itemGoodNum.getText().toString());
                    if (temp <= 0) {
                        return;
                    }
                    temp--;
                    holder.itemGoodNum.setText(temp + "");
                }
            });
            holder.itemGoodNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The non-empty-cart check matters because position indexes mGoodsinCart,
                    // which shrinks when an entry reaches zero.
                    if (!TextUtils.isEmpty(editable.toString()) && mGoodsinCart.size() > 0) {
                        int temp = (int) Double.parseDouble(editable.toString());
                        if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMax_qty())) {
                            int maxNum = (int) Double.parseDouble(mGoodsinCart.get(position).getMax_qty());
                            if (temp > maxNum) {
                                String holename = "";
                                if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                                    holename = holename + mGoodsinCart.get(position).getMed_name();
                                } else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name())) {
                                    holename = holename + mGoodsinCart.get(position).getDrug_name();
                                }
                                ToastUtil.show(holename + "最多能开" + maxNum);
                                temp = maxNum;
                                // The field is rewritten only when the clamp is above zero; with
                                // max_qty 0 the typed text stays while the stored count becomes 0,
                                // which removes the entry.
                                if (temp > 0) {
                                    holder.itemGoodNum.setText(temp + "");
                                }
                            }
                        }
                        // The same bean may also be a search row, so updating it here is also seen
                        // in the search list.
                        mGoodsinCart.get(position).setNum_incart(temp);
                        changeListData(mGoodsinCart.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGoodsinCart != null ? mGoodsinCart.size() : 0;
        }
    }

    class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.item_good_price)
        TextView itemGoodPrice;
        @BindView(R.id.item_min_btn)
        Button itemMinBtn;
        @BindView(R.id.item_good_num)
        EditText itemGoodNum;
        @BindView(R.id.item_add_btn)
        Button itemAddBtn;
        @BindView(R.id.item_type)
        TextView item_type;

        public CartViewHolder(@NonNull View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Created while the activity is being constructed on the main thread, so posted runnables run
     * on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Posting with a 100 ms delay keeps the rebind out of the TextWatcher callback that scheduled
     * it. When the cart panel is visible it rebinds the search list; otherwise it rebinds the cart
     * list.
     */
    Runnable adapterRun = new Runnable() {
        @Override
        public void run() {
            if (layListChoosedAll.getVisibility() == View.VISIBLE) {
                yaopinListAdapter.notifyDataSetChanged();
            } else {
                cartListAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Copies usage, frequency, single dose, unit and days from the snapshot entry with the same
     * id. A bean with no snapshot entry, such as one from the incoming cart before any search, is
     * left unchanged.
     */
    private void resetXiYaoData(XiyaoBean mGood3) {
        for (XiyaoBean xiyaoBean : mXiyaoInitialList) {
            if (xiyaoBean.getHis_sys_ypzd_id().equals(mGood3.getHis_sys_ypzd_id())) {
                Log.e("hello", "resetXiYaoData: 重置药品数据");
                mGood3.setUsage(xiyaoBean.getUsage());
                mGood3.setFrequency(xiyaoBean.getFrequency());
                mGood3.setSingle_qty(xiyaoBean.getSingle_qty());
                mGood3.setSingle_unit(xiyaoBean.getSingle_unit());
                Log.e("网络", "#####initXiyaoBean.getDay_num(): " + xiyaoBean.getDay_num());
                mGood3.setDay_num(xiyaoBean.getDay_num());
                break;
            }
        }
    }

    /**
     * Empty usage and frequency show the placeholder labels 用法 and 用药频次. Dose and unit are written
     * only when non-null, so null keeps the previous text. Days show as an int, so "3.0" becomes
     * "3", and unparsable text shows empty.
     */
    private void refreshUsageView(XiyaoBean mGood2, MyViewHolder viewHolder) {
        if (!TextUtils.isEmpty(mGood2.getUsage())) {
            viewHolder.item_yongfa.setText(mGood2.getUsage());
        } else {
            viewHolder.item_yongfa.setText("用法");
        }
        if (!TextUtils.isEmpty(mGood2.getFrequency())) {
            viewHolder.item_pinci.setText(mGood2.getFrequency());
        } else {
            viewHolder.item_pinci.setText("用药频次");
        }
        if (mGood2.getSingle_qty() != null) {
            viewHolder.item_dcjl.setText(HelpUtils.forPointStripTrailingZeros(mGood2.getSingle_qty()));
        }
        if (mGood2.getSingle_unit() != null) {
            viewHolder.item_single_unit.setText(mGood2.getSingle_unit());
        }
        String dayTxt = "";
        try {
            if (!TextUtils.isEmpty(mGood2.getDay_num())) {
                int dayNum = Double.valueOf(mGood2.getDay_num()).intValue();
                dayTxt = String.valueOf(dayNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.item_day.setText(dayTxt);
    }

    /**
     * Returns true only in DTP mode, when a counted cart item has empty days or single dose, or
     * either value at or below zero. Both are read with Integer.parseInt, so a dose like "0.5"
     * throws, is caught, and that item does not block. For example, days "3" with dose "2" passes,
     * while days "" blocks.
     */
    private boolean disableSomeOperation() {
        if ("1".equals(is_dtp)) {
            if (mGoodsinCart != null && mGoodsinCart.size() > 0) {
                for (XiyaoBean xiyaoBean : mGoodsinCart) {
                    if (xiyaoBean != null) {
                        try {
                            if (xiyaoBean.getNum_incart() > 0) {
                                if (TextUtils.isEmpty(xiyaoBean.getDay_num()) || Integer.parseInt(xiyaoBean.getDay_num()) <= 0 || TextUtils.isEmpty(xiyaoBean.getSingle_qty()) || Integer.parseInt(xiyaoBean.getSingle_qty()) <= 0) {
                                    return true;
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first cart bean with this id, or null; callers then update only the row bean.
     */
    private XiyaoBean findCartBean(String id) {
        for (XiyaoBean xiyaoBean : mGoodsinCart) {
            if (xiyaoBean.getHis_sys_ypzd_id().equals(id)) {
                return xiyaoBean;
            }
        }
        return null;
    }

    /**
     * Merges one bean's count into the cart: it updates the entry with the same id and removes it
     * at zero, or appends the bean itself when it is new and positive, then recomputes the total
     * and the badge. For example, with cart counts [2, 3], setting the second to 0 leaves [2] with
     * total 2 and badge 1.
     */
    private void changeListData(XiyaoBean good) {
        goods_incart_num = 0;
        boolean isExistInCart = false;
        for (int i = 0; i < mGoodsinCart.size(); i++) {
            if (good.getHis_sys_ypzd_id().equals(mGoodsinCart.get(i).getHis_sys_ypzd_id())) {
                mGoodsinCart.get(i).setNum_incart(good.getNum_incart());
                if (good.getNum_incart() == 0) {
                    // The break right after the removal stops the loop before it reads the shifted
                    // list.
                    mGoodsinCart.remove(i);
                    cartListAdapter.notifyDataSetChanged();
                }
                isExistInCart = true;
                break;
            }
        }
        // The appended object is the row bean itself, so later edits on that row change the cart
        // entry directly.
        if (!isExistInCart && good.getNum_incart() > 0) {
            mGoodsinCart.add(good);
        }
        // 遍历,有几种药品和总的件数
        for (int i = 0; i < mGoodsinCart.size(); i++) {
            int temp = mGoodsinCart.get(i).getNum_incart();
            goods_incart_num += temp;
        }
        if (mGoodsinCart.size() == 0) {
            tvUnread.setVisibility(View.GONE);
        } else {
            tvUnread.setVisibility(View.VISIBLE);
        }
        if (mGoodsinCart.size() > 99) {
            tvUnread.setText("99+");
        } else {
            tvUnread.setText(mGoodsinCart.size() + "");
        }
        textAllNum.setText("共" + goods_incart_num + "件");
        textNumType.setText(mGoodsinCart.size() + "");
        // The matching list is rebound after a delay through adapterRun rather than here.
        handler.postDelayed(adapterRun, 100);
    }

    /**
     * Typed search with progress dialog and keyboard hiding.
     */
    private void loadList() {
        loadList(true);
    }

    /**
     * Typed search, showing the progress dialog only when show is true.
     */
    private void loadList(boolean show) {
        loadList(show, 0, "");
    }

    /**
     * 查询药品列表
     */
    private void loadList(boolean show, int searchType, String barcode) {
        // Text searches need at least two characters; a shorter key empties the list without
        // querying. Barcode searches (searchType 1) skip this check.
        if (searchType == 0 && etKey.getText().toString().length() < 2) {
            mGoodsList.clear();
            yaopinListAdapter.notifyDataSetChanged();
            return;
        }
        if (show) {
            tvCancel.requestFocus();
            HelpUtils.hideSoftInput(getActivity(), tvCancel);
            showProgressDialog("加载中");
        }
        String med_name = "";
        if (searchType == 0) {
            med_name = etKey.getText().toString();
        } else {
            med_name = barcode;
        }
        // The request runs on the io scheduler and the result comes back on the main thread, where
        // the lists and views are touched.
        NetTool.getApi()
                .xy_py_meds_list(DemoApplication.getInstance().loginUser.tenant_id, med_name, DemoApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if (show) {
                            dismissProgressDialog();
                        }
                        // A response counts only when status is "success", encode is "200" and
                        // data is present; otherwise the list is left as it was.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            String json = JsonUtils.x2json(resp.data);
                            Gson gson = new Gson();
                            // The field is replaced by a new list object; both adapters read the
                            // fields on every call, so notifying is enough to show it.
                            mGoodsList = gson.fromJson(json, new TypeToken<ArrayList<XiyaoBean>>() {
                            }.getType());
                            if (mGoodsList != null) {
                                // Pairs with the same med_name + spac + unit collapse to the one
                                // with the larger numeric id; for example, ids 12 and 7 keep 12.
                                // After a removal, i is stepped back and the inner loop breaks, so
                                // the same index is compared again. A non-numeric id throws and
                                // leaves the list partly deduplicated.
                                if (isCheckQC) {
                                    try {
                                        for (int i = 0; i < mGoodsList.size(); i++) {
                                            for (int j = i + 1; j < mGoodsList.size(); j++) {
                                                if ((mGoodsList.get(i).getMed_name() + mGoodsList.get(i).getSpac() + mGoodsList.get(i).getUnit()).equals(mGoodsList.get(j).getMed_name() + mGoodsList.get(j).getSpac() + mGoodsList.get(j).getUnit())) {
                                                    if (Integer.parseInt(mGoodsList.get(i).getHis_sys_ypzd_id()) > Integer.parseInt(mGoodsList.get(j).getHis_sys_ypzd_id())) {
                                                        mGoodsList.remove(j);
                                                        i--;
                                                        break;
                                                    } else {
                                                        mGoodsList.remove(i);
                                                        i--;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Fresh rows start with count 0 and, in DTP mode, empty days. The
                                // snapshot below is taken after this, so resetXiYaoData restores
                                // these cleared values.
                                for (int i = 0; i < mGoodsList.size(); i++) {
                                    mGoodsList.get(i).setNum_incart(0);
                                    if ("1".equals(is_dtp)) {
                                        mGoodsList.get(i).setDay_num("");
                                    }
                                }
                                // The deep copy goes through Gson with the XiyaoBean list type, so
                                // later edits to rows never reach the snapshot.
                                mXiyaoInitialList = CloneUtils.deepClone(mGoodsList, GsonUtils.getListType(XiyaoBean.class));
                                // Cart values are copied onto rows with the same id, but the row
                                // and cart beans stay separate objects; that is why edits also
                                // write to findCartBean.
                                for (XiyaoBean cartGood : mGoodsinCart) {
                                    // 遍历购物车里 的产品
                                    for (XiyaoBean listGood : mGoodsList) {
                                        if (cartGood.getHis_sys_ypzd_id().equals(listGood.getHis_sys_ypzd_id())) {
                                            listGood.setNum_incart(cartGood.getNum_incart());
                                            listGood.setUsage(cartGood.getUsage());
                                            listGood.setFrequency(cartGood.getFrequency());
                                            listGood.setSingle_qty(cartGood.getSingle_qty());
                                            listGood.setSingle_unit(cartGood.getSingle_unit());
                                            listGood.setDay_num(cartGood.getDay_num());
                                        }
                                    }
                                }
                            }
                            // The empty-state view appears for a null or empty result list.
                            if (mGoodsList != null && mGoodsList.size() > 0) {
                                layoutEmty.setVisibility(View.GONE);
                            } else {
                                layoutEmty.setVisibility(View.VISIBLE);
                            }
                            yaopinListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed only when this search opened it.
                        super.onError(e);
                        if (show) {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Sorts in place by numeric id, largest first, and returns the same list; for example, ids 3,
     * 10, 7 become 10, 7, 3.
     */
    public static ArrayList<XiyaoBean> listSorting(ArrayList<XiyaoBean> arrayList) {
        Collections.sort(arrayList, new Comparator<XiyaoBean>() {
            @Override
            public int compare(XiyaoBean o1, XiyaoBean o2) {
                if (Integer.parseInt(o1.getHis_sys_ypzd_id()) < Integer.parseInt(o2.getHis_sys_ypzd_id())) {
                    return 1;
                }
                return -1;
            }
        });
        return arrayList;
    }

    /**
     * 开启扫描条形码
     */
    private void startScanBarcode() {
        //申请摄像头权限
        HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
            @Override
            public void onSuccess() {
                //跳装到二维码扫描界面
                Intent intent = new Intent(mContext, ScanActivity.class);
                // The scanner opens only after permission is granted; its result arrives in
                // onActivityResult under REQUEST_CODE_BARCODE.
                startActivityForResult(intent, REQUEST_CODE_BARCODE);
            }
        });
    }

    /**
     * Loads the usage, frequency and unit dictionaries into initBean. A failed or unsuccessful
     * response leaves initBean null, so the three pickers do nothing.
     */
    void xy_edit_init() {
        // 查询西药数据
        showProgressDialog("加载中");
        NetTool.getApi()
                .xy_edit_init()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            String json = JsonUtils.x2json(resp.data);
                            Gson gson = new Gson();
                            initBean = gson.fromJson(json, new TypeToken<XiYaoInitBean>() {
                            }.getType());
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
     * A successful scan clears the key first; in quick-search mode that empty text does not
     * trigger a search. The scan then searches with searchType 1, which skips the two-character
     * minimum and sends the scanned text as the name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BARCODE && resultCode == RESULT_OK) {
            String result = data.getStringExtra("RESULT_QRCODE_STRING");
            Log.e(ChooseYaopinActivity.class.getSimpleName(), "onActivityResult: 条形码扫描结果：" + result);

            // 清除 上次 的搜索词
            etKey.setText("");
            etKey.clearFocus();
            loadList(true, 1, result);
        }
    }
}
