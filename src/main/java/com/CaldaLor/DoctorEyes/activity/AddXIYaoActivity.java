/*
 * Lets the user build a list of medicines and hands it back to the calling screen. A keyword typed
 * into etKey goes to the search API on Enter, and the results fill mGoodsList and the search
 * panel. Tapping a result copies its defaults onto it and appends it to mGoodsinCart, the list
 * that the editable cart rows show; items can also be merged in from the template screen through
 * onActivityResult. The usage and frequency pickers, and the check on default values, depend on
 * initBean, which xy_edit_init loads once at start. tv_ok checks every cart entry and only then
 * returns the cart with result code 12.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.MedicinalHorizontalForPlcAdapter;
import com.CaldaLor.DoctorEyes.adapter.MedicinalSelectedForPlcAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.MedicinalForPlcItem;
import com.CaldaLor.DoctorEyes.model.XiYaoInitBean;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.PointLengthFilter;
import com.CaldaLor.DoctorEyes.util.SoftKeyBoardListener;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddXIYaoActivity extends NewBaseActivity {

    /**
     * Read from intent extras in initView. check_in_id is forwarded to the template screen only
     * when it is non-null, and both tenant ids go to the search request.
     */
    private String check_in_id;
    private String phar_tenant_id;
    private String p_tenant_id;
    /**
     * initView treats the last element of this list as a blank placeholder row: a picked item is
     * inserted just before it, and the drag callback refuses to move anything onto it.
     */
    List<MedicinalForPlcItem> select_medicinalList = new ArrayList<>();
    /**
     * Backs mHorizontalAdapter and is emptied as soon as one of its items is picked.
     */
    List<MedicinalForPlcItem> medicinalList = new ArrayList<>();
    MedicinalSelectedForPlcAdapter mAlreadySelAdapter;
    MedicinalHorizontalForPlcAdapter mHorizontalAdapter;
    @BindView(R.id.rl_already_sel)
    RecyclerView rlAlreadySel;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.lay_sousuo)
    LinearLayout laySousuo;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.layout_emty)
    LinearLayout layout_emty;
    @BindView(R.id.tv_mb)
    TextView tvMb;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.lay_list)
    LinearLayout layList;
    /**
     * 选择以往处方模板
     */
    public static final int SELECT_MB = 110;

    /**
     * 从处方模板返回的西药列表
     */
    private List<XiyaoBean> mMbXysList = new ArrayList<>();

    /**
     * Puts only a long under "INTENT_ID". The extras that initView reads (check_in_id,
     * phar_tenant_id, p_tenant_id, cart_yaopin) must be added to the intent separately.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, AddXIYaoActivity.class).putExtra("INTENT_ID", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_xiyao_activity);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();

        // While the soft keyboard is up, the bottom margin of layList is set to the keyboard
        // height so the list sits above the keyboard; on hide the margin returns to 0.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layList.getLayoutParams();
                mlp.bottomMargin = height;
                layList.setLayoutParams(mlp);
            }

            @Override
            public void keyBoardHide(int height) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layList.getLayoutParams();
                mlp.bottomMargin = 0;
                layList.setLayoutParams(mlp);
            }
        });

        // Cancel empties the search and moves focus to tvCancel. etKey then loses focus, and its
        // focus listener hides tvCancel. It also hides the keyboard, the result list and the empty
        // view.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etKey.setText("");
                etKey.clearFocus();
                tvCancel.requestFocus();
                HelpUtils.hideSoftInput(getActivity(), tvCancel);
                rl_list.setVisibility(View.GONE);
                layout_emty.setVisibility(View.GONE);
            }
        });

        // Unlike cancel, this keeps the search field focused and reopens the keyboard. The emptied
        // text makes the watcher below hide the clear icon again.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etKey.setText("");
                etKey.requestFocus();
                HelpUtils.showSoftInput(mContext, etKey);
            }
        });


        // The cancel button is shown only while the search field has focus.
        etKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setVisibility(View.GONE);
                }
            }
        });

        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while there is text to clear.
                if (editable.toString().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });

        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The search runs only on the key-down of Enter. The matching key-up, and any
                // editor action that arrives without a KeyEvent (event is null), return false and
                // are not handled here.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    loadList();
                    return true;
                }
                return false;
            }
        });


        // Hides any search results and opens the template list for request code SELECT_MB; the
        // chosen medicines come back in onActivityResult.
        tvMb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                rl_list.setVisibility(View.GONE);
                layout_emty.setVisibility(View.GONE);
                Intent intent = new Intent(AddXIYaoActivity.this, XYCfmbListActivity.class);
                if (check_in_id != null) {
                    intent.putExtra("check_in_id", check_in_id);
                }
                intent.putExtra("phar_tenant_id", phar_tenant_id);
                startActivityForResult(intent, SELECT_MB);
            }
        });

    }

    /**
     * Adapter for the search results; it reads mGoodsList afresh on every bind and count.
     */
    private ChaxunListAdapter chaxunListAdapter;

    @Override
    public void initView() {
        // If no "cart_yaopin" extra is present, mGoodsinCart keeps the empty list from its field
        // initializer, which has already run by the time onCreate is called.
        check_in_id = getIntent().getStringExtra("check_in_id");
        phar_tenant_id = getIntent().getStringExtra("phar_tenant_id");
        p_tenant_id = getIntent().getStringExtra("p_tenant_id");
        if (getIntent().getSerializableExtra("cart_yaopin") != null) {
            mGoodsinCart = (ArrayList<XiyaoBean>) getIntent().getSerializableExtra("cart_yaopin");
        }

        // tvCancel is shown directly here because the focus listener that would show it is only
        // attached later in onCreate.
        etKey.requestFocus();
        tvCancel.setVisibility(View.VISIBLE);

        // 设置适配器
        yaopinListAdapter = new YaopinListAdapter();
        chaxunListAdapter = new ChaxunListAdapter();
        mAlreadySelAdapter = new MedicinalSelectedForPlcAdapter(
                this, mItemHelper, select_medicinalList, null);
        // The cart RecyclerView shows yaopinListAdapter, which is backed by mGoodsinCart.
        rlAlreadySel.setAdapter(yaopinListAdapter);
        // mItemHelper is also passed to mAlreadySelAdapter above. Its callback turns long-press
        // drag off, so a drag starts only through an explicit startDrag call.
        mItemHelper.attachToRecyclerView(rlAlreadySel);
        mHorizontalAdapter = new MedicinalHorizontalForPlcAdapter(mContext, medicinalList);
        rl_list.setAdapter(chaxunListAdapter);
        // Only one row shows its delete key at a time: every flag is reset, then the flag at pos +
        // 1 is set. pos + 1 must be a valid index, or get throws IndexOutOfBoundsException; for
        // example, pos 0 marks element 1.
        mAlreadySelAdapter.setOnCourseEnterListener(new MedicinalSelectedForPlcAdapter.OnCourseEnterListener() {
            @Override
            public void OnCourseEnterListener(int pos) {
                //将其他位置的删除键关闭
                for (int i = 0; i < select_medicinalList.size(); i++) {
                    select_medicinalList.get(i).show_del = false;
                }
                //将此位置的删除键打开,因为最后一项是空白项，所以多一位
                select_medicinalList.get(pos + 1).show_del = true;
                mAlreadySelAdapter.notifyDataSetChanged();
            }
        });

        mHorizontalAdapter.setOnItemClickListener(new MedicinalHorizontalForPlcAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(MedicinalForPlcItem medicinalForPlcItem) {
                // Duplicates are matched by med_id. Entries whose med_id is null, such as the
                // blank placeholder, are skipped. The picked item's own med_id must be non-null,
                // since equals is called on it.
                boolean same = false;
                for (int i = 0; i < select_medicinalList.size(); i++) {
                    if (select_medicinalList.get(i).med_id != null
                            && medicinalForPlcItem.med_id.equals(select_medicinalList.get(i).med_id)) {
                        same = true;
                    }
                }
                if (!same) {
                    medicinalList.clear();
                    mHorizontalAdapter.notifyDataSetChanged();

                    // Removes the placeholder, appends the pick, then appends a fresh placeholder,
                    // so the blank row stays last. Example: [A, blank] becomes [A], then [A, B],
                    // then [A, B, blank], and only B shows its delete key. The list must not be
                    // empty when this runs.
                    select_medicinalList.remove(select_medicinalList.size() - 1);
                    for (int i = 0; i < select_medicinalList.size(); i++) {
                        select_medicinalList.get(i).show_del = false;
                    }
                    medicinalForPlcItem.show_del = true;
                    select_medicinalList.add(medicinalForPlcItem);
                    select_medicinalList.add(new MedicinalForPlcItem());

                    mAlreadySelAdapter.notifyDataSetChanged();
                    rl_list.setVisibility(View.GONE);
                    layout_emty.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initData() {
        // The dictionary request that follows runs asynchronously; until it succeeds, initBean
        // stays null.
        mAlreadySelAdapter.notifyDataSetChanged();
        // 获取西药编辑页面初始化字典等数据
        xy_edit_init();
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private YaopinListAdapter yaopinListAdapter;

    /**
     * Walks the cart in order and stops at the first problem, showing one toast. For each item it
     * checks, in this order: the stock flag "1", then usage, single dose (empty or numerically 0),
     * frequency, and day count (empty or 0). Example: an item with usage set but single_qty "0.0"
     * stops at "单次剂量不能为0".
     */
    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        for (int i = 0; i < mGoodsinCart.size(); i++) {
            if ("1".equals(mGoodsinCart.get(i).getIsStock())) {
                ToastUtil.show("请删除缺药药品");
                return;
            } else {
                if (TextUtils.isEmpty(mGoodsinCart.get(i).getUsage())) {
                    ToastUtil.show("请选择用法");
                    return;
                }
                if (TextUtils.isEmpty(mGoodsinCart.get(i).getSingle_qty())) {
                    ToastUtil.show("请填写单次剂量");
                    return;
                } else if (Double.parseDouble(mGoodsinCart.get(i).getSingle_qty()) == 0) {
                    ToastUtil.show("单次剂量不能为0");
                    return;
                }
                if (TextUtils.isEmpty(mGoodsinCart.get(i).getFrequency())) {
                    ToastUtil.show("请选择用药频次");
                    return;
                }
                if (TextUtils.isEmpty(mGoodsinCart.get(i).getDay_num())) {
                    ToastUtil.show("请填写用药天数");
                    return;
                } else {
                    try {
                        // A day count that is not an integer, such as "1.5", makes parseInt throw.
                        // The exception is caught and printed, and that item passes this check.
                        if (Integer.parseInt(mGoodsinCart.get(i).getDay_num()) == 0) {
                            ToastUtil.show("用药天数不能为0");
                            return;
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        }
        // The cart goes back under "choosed_yaopin" with result code 12, not RESULT_OK, so the
        // caller must test for 12.
        Intent intent = new Intent();
        intent.putExtra("choosed_yaopin", mGoodsinCart);
        setResult(12, intent);
        finish();
    }

    /**
     * Holder for one editable cart row; its fields are filled by the generated
     * AddXIYaoActivity$MyViewHolder_ViewBinding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_del)
        TextView tv_del;
        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.item_yongfa)
        TextView item_yongfa;
        @BindView(R.id.item_dcjl)
        EditText item_dcjl;
        @BindView(R.id.item_pinci)
        TextView item_pinci;
        @BindView(R.id.item_tianshu)
        EditText item_tianshu;
        @BindView(R.id.item_min_btn)
        Button itemMinBtn;
        @BindView(R.id.item_good_num)
        EditText itemGoodNum;
        @BindView(R.id.item_add_btn)
        Button itemAddBtn;
        @BindView(R.id.item_type)
        TextView item_type;
        @BindView(R.id.item_single_unit)
        TextView item_single_unit;
        @BindView(R.id.item_que)
        TextView item_que;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Created when the activity is constructed; it is used only to post adapterRun after a row
     * removes itself.
     */
    Handler handler = new Handler();

    /**
     * Shows mGoodsinCart. Every edit made in a row is written straight back into the matching
     * XiyaoBean, and onViewClicked later reads those beans, not the views.
     */
    class YaopinListAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(AddXIYaoActivity.this, R.layout.item_xiyaoedit_list, null);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // Keeps RecyclerView from placing this holder in its pool for reuse at another
            // position. The TextWatchers added below are never removed.
            viewHolder.setIsRecyclable(false);

            // The label is med_name, or drug_name when med_name is empty, then two spaces, then
            // spac. Example: med_name "X" and spac "5mg" give "X  5mg"; with no spac it is "X  ".
            String str = "";
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                str += mGoodsinCart.get(position).getMed_name();
            } else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name())) {
                str += mGoodsinCart.get(position).getDrug_name();
            }
            str += "  ";
            if (mGoodsinCart.get(position).getSpac() != null) {
                str += mGoodsinCart.get(position).getSpac();
            }
            viewHolder.itemGoodName.setText(str);

            if (mGoodsinCart.get(position).getQty() != null) {
                // The quantity is shown as a whole number: "2.0" shows 2, and "2.7" is truncated
                // to 2.
                viewHolder.itemGoodNum.setText((int) Double.parseDouble(mGoodsinCart.get(position).getQty()) + "");
            }
            if (mGoodsinCart.get(position).getUnit() != null) {
                viewHolder.item_type.setText(mGoodsinCart.get(position).getUnit());
            }
            if (mGoodsinCart.get(position).getSingle_unit() != null) {
                viewHolder.item_single_unit.setText(mGoodsinCart.get(position).getSingle_unit());
            }
            // When a field is empty, the label text ("用法" or "用药频次") is shown instead. Validation
            // reads the bean, so the label is never taken for a value.
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getUsage())) {
                viewHolder.item_yongfa.setText(mGoodsinCart.get(position).getUsage());
            } else {
                viewHolder.item_yongfa.setText("用法");
            }
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getFrequency())) {
                viewHolder.item_pinci.setText(mGoodsinCart.get(position).getFrequency());
            } else {
                viewHolder.item_pinci.setText("用药频次");
            }
            if (mGoodsinCart.get(position).getSingle_qty() != null) {
                // Formatted with HelpUtils.forPointStripTrailingZeros, the same call used when the
                // field loses focus and when its text is stored.
                viewHolder.item_dcjl.setText(HelpUtils.forPointStripTrailingZeros(mGoodsinCart.get(position).getSingle_qty()));
            }
            if (mGoodsinCart.get(position).getDay_num() != null) {
                viewHolder.item_tianshu.setText(mGoodsinCart.get(position).getDay_num());
            }
            if ("1".equals(mGoodsinCart.get(position).getIsStock())) {
                viewHolder.item_que.setVisibility(View.VISIBLE);
            }

            // position is captured at bind time. After the removal, the whole list is refreshed,
            // which rebinds every row so each listener gets its new index.
            viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mGoodsinCart.remove(position);
                    yaopinListAdapter.notifyDataSetChanged();
                }
            });

            viewHolder.item_yongfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker opens only once the dictionary has loaded with at least one
                    // usage; before that, or after a failed load, a tap does nothing. The index
                    // the picker returns maps straight into the name list built here.
                    if (initBean != null && initBean.getUsage() != null && initBean.getUsage().size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < initBean.getUsage().size(); i++) {
                            list.add(initBean.getUsage().get(i).getDict_name());
                        }
                        HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position1) {
                                mGoodsinCart.get(position).setUsage(list.get(position1));
                                yaopinListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });

            viewHolder.item_pinci.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same flow as usage, but over the frequency dictionary, and the choice is
                    // written to frequency.
                    if (initBean != null && initBean.getFrequency() != null && initBean.getFrequency().size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < initBean.getFrequency().size(); i++) {
                            list.add(initBean.getFrequency().get(i).getDict_name());
                        }
                        HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position1) {
                                mGoodsinCart.get(position).setFrequency(list.get(position1));
                                yaopinListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });

            viewHolder.itemAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty field counts as 0, and the text is parsed as a double and
                    // truncated; "3" becomes 4. Setting the text fires the quantity watcher below,
                    // which stores the count.
                    int num = TextUtils.isEmpty(viewHolder.itemGoodNum.getText()) ? 0 : (int) Double.parseDouble(viewHolder.itemGoodNum.getText().toString());
                    num++;
                    viewHolder.itemGoodNum.setText(num + "");
                }
            });

            viewHolder.itemMinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = TextUtils.isEmpty(viewHolder.itemGoodNum.getText()) ? 0 : (int) Double.parseDouble(viewHolder.itemGoodNum.getText().toString());
                    // The count never goes below 0. Going from 1 to 0 sets "0", which the quantity
                    // watcher treats as a removal.
                    if (num <= 0) {
                        return;
                    }
                    num--;
                    viewHolder.itemGoodNum.setText(num + "");
                }
            });

            viewHolder.itemGoodNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every non-empty edit stores the whole-number count. A count of 0 or less
                    // removes the entry, and the refresh is posted 100 ms later instead of running
                    // inside the text callback. Example: typing "0" removes the row.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        int num = (int) Double.parseDouble(editable.toString());
                        mGoodsinCart.get(position).setNum_incart(num);
                        if (num <= 0) {
                            mGoodsinCart.remove(position);
                            handler.postDelayed(adapterRun, 100);
                        }
                    }
                }
            });

            viewHolder.item_tianshu.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The day count is stored as typed. Clearing the field stores nothing, so the
                    // bean keeps its previous value.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        mGoodsinCart.get(position).setDay_num(editable.toString());
                    }
                }
            });

            // When the field loses focus, its text is reformatted through the helper. That setText
            // fires the watcher below, which stores the reformatted value.
            viewHolder.item_dcjl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        EditText et = (EditText) view;
                        if (!TextUtils.isEmpty(et.getText().toString())) {
                            viewHolder.item_dcjl.setText(HelpUtils.forPointStripTrailingZeros(et.getText().toString()));
                        }
                    }
                }
            });
            viewHolder.item_dcjl.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Like the day count, an empty dose is not stored, so clearing the field
                    // leaves the old value in the bean.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        mGoodsinCart.get(position).setSingle_qty(HelpUtils.forPointStripTrailingZeros(editable.toString()));
                    }
                }
            });

            //输入框只能输入数字小数点
            InputFilter[] filters = {new PointLengthFilter(4)};
            // The filter is set after the field was filled above, so the value taken from the bean
            // did not pass through it.
            viewHolder.item_dcjl.setFilters(filters);
            // The keyboard offers digits and a decimal point only.
            viewHolder.item_dcjl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        @Override
        public int getItemCount() {
            // Guards against a null list, for example when the intent extra was of another type
            // and the cast left nothing usable.
            return mGoodsinCart != null ? mGoodsinCart.size() : 0;
        }
    }

    /**
     * Rebinds every cart row after a row has removed itself in the quantity watcher.
     */
    Runnable adapterRun = new Runnable() {
        @Override
        public void run() {
            yaopinListAdapter.notifyDataSetChanged();
        }
    };

    // 声明ItemTouchHelper
    ItemTouchHelper mItemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        /**
         * 是否处理滑动事件 以及拖拽和滑动的方向 如果是列表类型的RecyclerView的只存在UP和DOWN，如果是网格类RecyclerView则还应该多有LEFT和RIGHT
         *
         * @param recyclerView
         * @param viewHolder
         * @return
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Grid layouts may drag in four directions and lists only up and down. Swipe flags are
            // always 0, so onSwiped is never reached.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//拖拽
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        /**
         * 是否进行长按拖拽，默认是可以，在重写的这个方法中可做判断是否开启长按拖拽功能，true为启用，false为禁用。
         *
         * @return
         */
        @Override
        public boolean isLongPressDragEnabled() {
            // 使用自定义的长按响应，所以这里返回false
            return false;
        }

        /**
         * 拖动时回调
         *
         * @param recyclerView
         * @param source       拖动view的
         * @param target       目标view的
         * @return
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // 得到当拖拽的viewHolder的Position
            int fromPosition = source.getAdapterPosition();
            // 拿到当前拖拽到的item的viewHolder
            int toPosition = target.getAdapterPosition();
            // A drop onto the last position, the blank placeholder, is accepted but moves nothing,
            // so the placeholder stays last.
            if (toPosition == select_medicinalList.size() - 1) {
                return true;
            }
            // Adjacent swaps shift the dragged item one step at a time. Example: from 1 to 3 in
            // [A, B, C, D, E], swaps (1,2) then (2,3) give [A, C, D, B, E].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(select_medicinalList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(select_medicinalList, i, i - 1);
                }
            }
            mAlreadySelAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // The dragged row is tinted light grey while the drag lasts, and clearView resets the
            // tint.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
        }

        /**
         * 回到初始状态
         *
         * @param recyclerView
         * @param viewHolder
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);//恢复Item滑动前背景颜色，这里应该和Item关联专属背景色。
            // Colour 0 is fully transparent, which removes the drag tint.
            viewHolder.itemView.setBackgroundColor(0);
            // A full refresh after the drop rebinds every row so each one reflects the new order.
            mAlreadySelAdapter.notifyDataSetChanged();
        }

    });


    /**
     * Search results. Each successful search replaces the list object, and the adapter reads the
     * field each time.
     */
    private ArrayList<XiyaoBean> mGoodsList = new ArrayList<>();
    /**
     * The list being built. It may be replaced from the intent, is edited by the cart rows, grows
     * through search picks and templates, and is returned by onViewClicked.
     */
    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();
    private XiyaoBean clickXiyao = null;

    /**
     * Old results are cleared and the keyboard hidden before the request starts. The search uses
     * the logged-in user's tenant id, the typed key and both tenant ids; it runs on an io thread,
     * and the result is handled on the main thread.
     */
    private void loadList() {
        mGoodsList.clear();
        chaxunListAdapter.notifyDataSetChanged();
        tvCancel.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), tvCancel);
        showProgressDialog("加载中");
        String key = etKey.getText().toString();
        NetTool.getApi().xy_py_meds_search_list(
                DemoApplication.getInstance().loginUser.tenant_id, key, phar_tenant_id, p_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> stringBaseResp) {
                        dismissProgressDialog();
                        // Only a response with status "success", encode "200" and non-null data
                        // updates the panels. Any other response just closes the dialog, leaving
                        // the list empty from the clear above.
                        if ("success".equals(stringBaseResp.status)
                                && "200".equals(stringBaseResp.encode)
                                && stringBaseResp.data != null) {
                            // The raw data is turned into JSON with JsonUtils.x2json, then read by
                            // Gson as ArrayList<XiyaoBean>. The null check below covers a null
                            // result.
                            mGoodsList = new Gson().fromJson(JsonUtils.x2json(stringBaseResp.data),
                                    new TypeToken<ArrayList<XiyaoBean>>() {
                                    }.getType());
                            if (mGoodsList != null && mGoodsList.size() > 0) {
                                rl_list.setVisibility(View.VISIBLE);
                                layout_emty.setVisibility(View.GONE);
                            } else {
                                rl_list.setVisibility(View.GONE);
                                layout_emty.setVisibility(View.VISIBLE);
                            }
                            chaxunListAdapter.notifyDataSetChanged();
                        }
                    }

                    // Dismisses the dialog on failure, so the progress dialog never stays open.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Search-result rows. A tap copies the tapped bean into the cart.
     */
    class ChaxunListAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(AddXIYaoActivity.this, R.layout.item_xiyao_chaxun, null);
            MyViewHolder1 holder = new MyViewHolder1(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder1 viewHolder = (MyViewHolder1) holder;
            String str = "";
            if (!TextUtils.isEmpty(mGoodsList.get(position).getMed_name())) {
                str += mGoodsList.get(position).getMed_name();
            } else if (!TextUtils.isEmpty(mGoodsList.get(position).getDrug_name())) {
                str += mGoodsList.get(position).getDrug_name();
            }
            str += "  ";
            if (mGoodsList.get(position).getSpac() != null) {
                str += mGoodsList.get(position).getSpac();
            }
            viewHolder.tv_name.setText(str);
            // INVISIBLE keeps the space tv_time takes up in the row.
            viewHolder.tv_time.setVisibility(View.INVISIBLE);

            viewHolder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Duplicates are matched by his_sys_ypzd_id. A result whose id is null never
                    // matches, so it can be added again on each tap.
                    clickXiyao = mGoodsList.get(position);
                    rl_list.setVisibility(View.GONE);
                    layout_emty.setVisibility(View.GONE);
                    boolean isin = false;
                    for (int i = 0; i < mGoodsinCart.size(); i++) {
                        if (mGoodsList.get(position).getHis_sys_ypzd_id() != null
                                && mGoodsList.get(position).getHis_sys_ypzd_id().equals(mGoodsinCart.get(i).getHis_sys_ypzd_id())) {
                            isin = true;
                            break;
                        }
                    }
                    // A new entry gets a count of 1, and its default day count and dose are copied
                    // when they are non-empty. The default frequency and usage are copied only if
                    // they equal a name in the loaded dictionary, so with no dictionary loaded
                    // they are left unset. The search-result bean itself is appended to the cart.
                    if (!isin) {
                        mGoodsList.get(position).setNum_incart(1);
                        if (!TextUtils.isEmpty(mGoodsList.get(position).default_day_num)) {
                            mGoodsList.get(position).setDay_num(mGoodsList.get(position).default_day_num);
                        }
                        if (!TextUtils.isEmpty(mGoodsList.get(position).default_qty)) {
                            mGoodsList.get(position).setSingle_qty(mGoodsList.get(position).default_qty);
                        }
                        if (!TextUtils.isEmpty(mGoodsList.get(position).default_frequency)) {
                            boolean isEffective = false;
                            if (initBean != null && initBean.getFrequency() != null && initBean.getFrequency().size() > 0) {
                                for (XiYaoInitBean.FrequencyBean frequency : initBean.getFrequency()) {
                                    if (mGoodsList.get(position).default_frequency.equals(frequency.getDict_name())) {
                                        isEffective = true;
                                    }
                                }
                            }
                            if (isEffective) {
                                mGoodsList.get(position).setFrequency(mGoodsList.get(position).default_frequency);
                            }
                        }
                        if (!TextUtils.isEmpty(mGoodsList.get(position).default_usage)) {
                            boolean isEffective = false;
                            if (initBean != null && initBean.getUsage() != null && initBean.getUsage().size() > 0) {
                                for (XiYaoInitBean.UsageBean usage : initBean.getUsage()) {
                                    if (mGoodsList.get(position).default_usage.equals(usage.getDict_name())) {
                                        isEffective = true;
                                    }
                                }
                            }
                            if (isEffective) {
                                mGoodsList.get(position).setUsage(mGoodsList.get(position).default_usage);
                            }
                        }
                        mGoodsinCart.add(mGoodsList.get(position));
                        yaopinListAdapter.notifyDataSetChanged();
                    } else {
                        // Shows a toast and leaves the cart unchanged; the result list is already
                        // hidden above.
                        ToastUtil.show("此药已加入处方，请勿重复选择");
                        return;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGoodsList != null ? mGoodsList.size() : 0;
        }
    }

    /**
     * Holder for one search-result row; its fields are filled by the generated
     * AddXIYaoActivity$MyViewHolder1_ViewBinding.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.rl_main)
        RelativeLayout rl_main;

        public MyViewHolder1(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 初始化编辑接口数据
     */
    private XiYaoInitBean initBean = null;

    /**
     * Loads the dictionaries used by the usage and frequency pickers and by the default check.
     * initBean changes only on a successful response, so after a failure it stays null and those
     * features stay off.
     */
    void xy_edit_init() {
        showProgressDialog("加载中");
        NetTool.getApi().xy_edit_init()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> stringBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(stringBaseResp.status)
                                && "200".equals(stringBaseResp.encode)
                                && stringBaseResp.data != null) {
                            // Same conversion path as the search response, read as a single
                            // XiYaoInitBean.
                            initBean = new Gson().fromJson(JsonUtils.x2json(stringBaseResp.data), new TypeToken<XiYaoInitBean>() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the template request with RESULT_OK is handled; any other result leaves the cart as
        // it is.
        if (requestCode == SELECT_MB && resultCode == RESULT_OK) {
            try {
                mMbXysList = JsonUtils.json2List(data.getStringExtra("mXysList"), XiyaoBean.class);
                // An empty cart takes every template item as is, without de-duplication.
                if (mGoodsinCart.isEmpty()) {
                    mGoodsinCart.addAll(mMbXysList);
                } else {
                    //判断该药品是否已被加入，药品名称和规格共同重复才判为重复，不再加入
                    for (XiyaoBean m : mMbXysList) {
                        boolean alreadyInCart = false;
                        for (XiyaoBean cartItem : mGoodsinCart) {
                            // Entries count as duplicates when med_name + spac, concatenated,
                            // match. Example: "X" + "5mg" matches "X5mg" + "". A null name
                            // concatenates as "null". Items added from earlier in the template are
                            // also in the cart by now, so repeats inside the template are skipped
                            // too.
                            if ((cartItem.getMed_name() + cartItem.getSpac()).equals(m.getMed_name() + m.getSpac())) {
                                alreadyInCart = true;
                            }
                        }
                        if (!alreadyInCart) {
                            mGoodsinCart.add(m);
                        }
                    }
                }
            } catch (Exception e) {
                // Missing data or bad JSON lands here and is printed. The refresh below still
                // runs.
                e.printStackTrace();
            }

            // Rebinds the cart rows so merged items appear.
            yaopinListAdapter.notifyDataSetChanged();
        }
    }
}
