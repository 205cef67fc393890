/*
 * Edits a list of extra fee items for a check-in and returns it to the caller as JSON. The
 * starting items arrive as JSON in the sfxm_init extra; FeeListAdapter shows them with editable
 * quantities and a delete button, and showAllPrice recomputes the total after each change. Tapping
 * tvAdd opens a search panel whose results, fetched by getList and shown through
 * FeeNameListAdapter, are added to the list on tap. Both adapters read the list and list_name
 * fields directly, so replacing a field and calling notifyDataSetChanged is enough to refresh;
 * submit checks quantities and sends the list back in sfxm_result.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.SfxmItem;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他费用 添加项目
 */

public class OrtherFeeListActivity extends NewBaseActivity {

    private TextView tvAllPrice;
    private RecyclerView rvFeeList;
    private TextView tvAdd;
    private RelativeLayout layFeeNameList;
    private EditText etKeyFeeName;
    private TextView btnSearch;
    private ImageView ivClearFeeName;
    private RecyclerView listFeeName;
    private RelativeLayout layKongbaiFeeName;
    private Button btnSubmit;

    /**
     * Fee items chosen so far; replaced in initData, edited in place by the row listeners and
     * serialized on submit.
     */
    private List<SfxmItem> list = new ArrayList<>();
    private FeeListAdapter listAdapter;

    /**
     * Current search results; emptied whenever the search panel closes or a search fails.
     */
    private List<SfxmItem> list_name = new ArrayList<>();
    private FeeNameListAdapter nameListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orther_fee_list);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tvAllPrice = (TextView) findViewById(R.id.tv_all_price);
        rvFeeList = (RecyclerView) findViewById(R.id.rv_fee_list);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        layFeeNameList = (RelativeLayout) findViewById(R.id.lay_fee_name_list);
        etKeyFeeName = (EditText) findViewById(R.id.et_key_fee_name);
        ivClearFeeName = (ImageView) findViewById(R.id.iv_clear_fee_name);
        listFeeName = (RecyclerView) findViewById(R.id.list_fee_name);
        layKongbaiFeeName = (RelativeLayout) findViewById(R.id.lay_kongbai_fee_name);

        listAdapter = new FeeListAdapter();
        rvFeeList.setAdapter(listAdapter);

        nameListAdapter = new FeeNameListAdapter();
        listFeeName.setAdapter(nameListAdapter);

        // Opening the search panel hides btnSubmit, so the list cannot be submitted while the
        // panel is open; both closing paths show it again.
        tvAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                layFeeNameList.setVisibility(View.VISIBLE);
                // btnSubmit is assigned further down in initView; this code runs only on a later
                // click, by which time it is set.
                btnSubmit.setVisibility(View.GONE);
            }
        });

        ivClearFeeName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                etKeyFeeName.setText("");
            }
        });

        // A tap on layKongbaiFeeName closes the panel without choosing anything, and resets the
        // keyword and results so the next opening starts empty.
        layKongbaiFeeName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                layFeeNameList.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                etKeyFeeName.setText("");
                list_name.clear();
                nameListAdapter.notifyDataSetChanged();
            }
        });

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Every row needs a non-empty quantity; the first empty one stops the submit with
                // a toast. An empty list skips the check and is returned as is.
                if (list.size() > 0) {
                    for (SfxmItem it : list) {
                        if (TextUtils.isEmpty(it.qty)) {
                            ToastUtil.show("请输入数量");
                            return;
                        }
                    }
                }
                Intent intent = new Intent();
                // Serialized with JsonUtils.x2json, the counterpart of the json2List call that
                // reads sfxm_init, so the caller gets back the same item shape it sent.
                intent.putExtra("sfxm_result", JsonUtils.x2json(list));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        btnSearch = (TextView) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getList();
            }
        });

        etKeyFeeName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                // Only a hardware Enter key-down starts a search; editor actions that arrive with
                // a null event return false and fall through to default handling.
                if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    getList();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // list is replaced here, not filled, which works because the adapter reads the field at
        // bind time instead of holding its own reference.
        list = JsonUtils.json2List(getIntent().getStringExtra("sfxm_init"), SfxmItem.class);
        listAdapter.notifyDataSetChanged();
        showAllPrice();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Totals amount times quantity over rows with a non-null id and both fields present; other
     * rows add nothing. For amount "12.5" and qty "3" a row adds 37.5. qty goes through parseInt,
     * so a value like "1.5" throws, the catch logs it and the label keeps its previous total.
     */
    void showAllPrice() {
        try {
            double all_price = 0d;
            for (int i = 0; i < list.size(); i++) {
                SfxmItem item = list.get(i);
                if (item.id != null) {
                    if (!TextUtils.isEmpty(item.amount) && !TextUtils.isEmpty(item.qty)) {
                        double _p = Double.parseDouble(item.amount) * Integer.parseInt(item.qty);
                        all_price = all_price + _p;
                    }
                }
            }
            // The 1e-7 offset is far smaller than a cent; it lifts sums that double arithmetic
            // stores just below their decimal value, such as 1.005, above that value before
            // formatDouble2 sees them.
            all_price = all_price + 1e-7;
            all_price = HelpUtils.formatDouble2(all_price);
            tvAllPrice.setText("合计金额：" + HelpUtils.formatFen(all_price + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches fee names by the check_in_id extra, the logged-in user's tenant_id and the typed
     * keyword; an empty box sends an empty string.
     */
    void getList() {
        showProgressDialog();
        NetTool.getApi().get_sfxm_list(getIntent().getStringExtra("check_in_id"),
                DemoApplication.getInstance().getLoginUser().tenant_id, etKeyFeeName.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // Results are shown only when status, encode and non-null data all match;
                        // any other reply, or data that fails to parse, leaves an empty result
                        // list.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                // resp.data is re-serialized to JSON and parsed back into SfxmItem
                                // objects.
                                list_name = JsonUtils.json2List(JsonUtils.x2json(resp.data), SfxmItem.class);
                                nameListAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                list_name.clear();
                                nameListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            list_name.clear();
                            nameListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure keeps the previous results on screen and only shows a
                        // toast.
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    public class FeeNameListAdapter extends RecyclerView.Adapter<FeeNameListAdapter.ThisViewHolder> {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fee_name_list, parent, false);
            ThisViewHolder holder = new ThisViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {
            // Rows are marked non-recyclable, so a holder is not handed to another position while
            // this one is in use.
            holder.setIsRecyclable(false);
            holder.tv_price.setText(HelpUtils.formatFen(list_name.get(position).amount));
            holder.tv_name.setText(list_name.get(position).name);
            holder.lay_item.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The chosen result is copied field by field into a new SfxmItem, so the added
                    // row shares no object with list_name, which is cleared right after.
                    SfxmItem sfxmItem = new SfxmItem();
                    sfxmItem.name = list_name.get(position).name;
                    sfxmItem.amount = list_name.get(position).amount;
                    sfxmItem.qty = list_name.get(position).qty;
                    sfxmItem.id = list_name.get(position).id;
                    sfxmItem.unit = list_name.get(position).unit;
                    sfxmItem.sign = list_name.get(position).sign;
                    // After adding, the panel closes and resets the same way as a tap on
                    // layKongbaiFeeName, then the total is recomputed.
                    list.add(sfxmItem);
                    listAdapter.notifyDataSetChanged();
                    layFeeNameList.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    etKeyFeeName.setText("");
                    list_name.clear();
                    nameListAdapter.notifyDataSetChanged();
                    showAllPrice();
                }
            });
        }

        @Override
        public int getItemCount() {
            if (list_name != null) {
                return list_name.size();
            }
            return 0;
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            LinearLayout lay_item;
            TextView tv_name;
            TextView tv_price;

            public ThisViewHolder(View itemView) {
                super(itemView);
                lay_item = (LinearLayout) itemView.findViewById(R.id.lay_item);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            }
        }
    }

    public class FeeListAdapter extends RecyclerView.Adapter<FeeListAdapter.ThisViewHolder> {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_orther_fee_list, parent, false);
            ThisViewHolder holder = new ThisViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, final int position) {
            holder.setIsRecyclable(false);
            holder.tv_name.setText(list.get(position).name);
            holder.tv_num.setText(list.get(position).qty);
            holder.tv_unit.setText(list.get(position).unit);
            holder.tv_price.setText(HelpUtils.formatFen(list.get(position).amount));

            // The watcher is attached after setText, so filling the row during bind does not fire
            // it; later edits write the text into that row's qty and recompute the total, so the
            // list holds the typed quantities when submit serializes it.
            holder.tv_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    list.get(position).qty = s.toString();
                    showAllPrice();
                }
            });

            holder.tv_name.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                }
            });

            // Deleting removes the item at the bound position, then redraws every row and
            // recomputes the total.
            holder.tv_del.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    list.remove(position);
                    listAdapter.notifyDataSetChanged();
                    showAllPrice();
                }
            });
        }

        @Override
        public int getItemCount() {
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {

            TextView tv_name;
            TextView tv_num;
            TextView tv_price;
            TextView tv_del;
            TextView tv_unit;

            public ThisViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_num = (TextView) itemView.findViewById(R.id.tv_num);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                tv_del = (TextView) itemView.findViewById(R.id.tv_del);
                tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            }
        }
    }
}
