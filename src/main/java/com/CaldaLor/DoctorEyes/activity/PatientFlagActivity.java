/*
 * Lets the user pick tags for one patient and saves them. Picks made earlier arrive as a JSON
 * string in the intent and fill sel_list. The tenant's tag catalog is then fetched into maplist
 * and shown as groups, each with its own grid of chips. Grid taps and the chip row above both
 * change sel_list and the is_sel flags in maplist. initData must parse sel_list before initdata
 * runs, because the catalog reply marks its items by matching them against sel_list. Save posts
 * sel_list as JSON and closes the screen on success.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.FlagInfoBean;
import com.CaldaLor.DoctorEyes.model.FlagItemBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in two lists: maplist feeds the grouped grid, and sel_list feeds the chip row
 * and the save request.
 */
public class PatientFlagActivity extends NewBaseActivity {

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.fl_sel_spus)
    FlexboxLayout flSelSpus;
    @BindView(R.id.flag_recyclerView)
    RecyclerView flagRecyclerView;
    private FlagListAdapter flagListAdapter;
    private ItemListAdapter itemListAdapter;
    /**
     * Current picks, in the order they were made. Entries parsed from the intent are separate
     * objects, matched to the catalog by content and label_title. Entries added by a grid tap are
     * the catalog objects themselves.
     */
    private List<FlagInfoBean> sel_list = new ArrayList<>();
    /**
     * Catalog groups from the server. The whole list is replaced when the initdata reply arrives.
     * Inner adapters wrap each group's content_arr directly, so is_sel changes write straight into
     * this list.
     */
    private ArrayList<FlagItemBean> maplist = new ArrayList<>();
    /**
     * Read from the intent in initData and sent only with the save request.
     */
    private String person_id;

    /**
     * The views must be bound before initView and initData run, because both use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_flag);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
    }

    /**
     * Fetches the catalog for the logged-in user's tenant. On a success reply, data is turned back
     * into JSON and parsed as a list of groups. Each group's title is then copied onto its
     * children, and children matching an existing pick are marked selected. A reply that is not a
     * success changes nothing. A parse failure is only printed, and maplist keeps its old value.
     */
    private void initdata() {
        NetTool.getApi().flag_init(DemoApplication.getInstance().loginUser.tenant_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> ret) {
                        dismissProgressDialog();
                        if ("success".equals(ret.status) && "200".equals(ret.encode)) {
                            if (ret.data != null) {
                                try {
                                    maplist = new Gson().fromJson(JsonUtils.x2json(ret.data), new TypeToken<ArrayList<FlagItemBean>>() {
                                    }.getType());
                                    if (maplist != null && maplist.size() > 0) {
                                        for (int i = 0; i < maplist.size(); i++) {
                                            if (maplist.get(i).content_arr != null) {
                                                for (int j = 0; j < maplist.get(i).content_arr.size(); j++) {
                                                    // Each child needs its group's title, because every
                                                    // later match (restoring picks, deselecting,
                                                    // removing a chip) compares both content and
                                                    // label_title.
                                                    maplist.get(i).content_arr.get(j).label_title = maplist.get(i).label_title;
                                                }
                                            }
                                        }
                                        // Restores selection state. For example, if sel_list holds
                                        // {content "A", title "G1"}, child "A" in group G1 gets
                                        // is_sel true, while a child "A" in group G2 stays
                                        // unselected.
                                        if (sel_list != null && sel_list.size() > 0) {
                                            for (int i = 0; i < sel_list.size(); i++) {
                                                for (int j = 0; j < maplist.size(); j++) {
                                                    if (maplist.get(j).content_arr != null) {
                                                        for (int k = 0; k < maplist.get(j).content_arr.size(); k++) {
                                                            if (maplist.get(j).content_arr.get(k).content.equals(sel_list.get(i).content) && maplist.get(j).label_title != null && maplist.get(j).label_title.equals(sel_list.get(i).label_title)) {
                                                                maplist.get(j).content_arr.get(k).is_sel = true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Refreshes the outer list only when the reply had at
                                        // least one group. Each group row then rebuilds its inner
                                        // grid and shows the marks.
                                        flagListAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // A network or stream error only closes the dialog and shows a retry
                        // toast. The catalog stays as it was.
                        ToastUtil.show("操作失败，请重试");
                    }
                });
    }

    /**
     * The adapter is attached before any data exists, so the list starts empty. If the "jsonstr"
     * extra is missing or fails to parse, sel_list keeps its empty starting list and the chip row
     * stays blank.
     */
    @Override
    public void initData() {

        flagListAdapter = new FlagListAdapter();
        flagRecyclerView.setAdapter(flagListAdapter);

        String jsonstr = getIntent().getStringExtra("jsonstr");
        person_id = getIntent().getStringExtra("person_id");
        if (!TextUtils.isEmpty(jsonstr)) {
            try {
                sel_list = JsonUtils.json2List(jsonstr, FlagInfoBean.class);
                reSetSelSpus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs only after sel_list is parsed, so the catalog reply can mark the existing picks.
        initdata();

    }

    /**
     * Sends the whole current pick list as one JSON string, together with person_id and the tenant
     * id. Success shows a toast and closes the screen. Any other reply shows the server's msg, or
     * a generic failure text when msg is empty. The screen stays open so the user can retry.
     */
    private void doSubmit() {
        String content_json = sel_list != null ? JsonUtils.x2json(sel_list) : null;
        Log.e("content_json", "content_json= " + content_json);

        showProgressDialog();
        NetTool.getApi().flag_save(person_id, DemoApplication.getInstance().loginUser.tenant_id, content_json)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> ret) {
                        dismissProgressDialog();
                        if ("success".equals(ret.status) && "200".equals(ret.encode)) {
                            ToastUtil.show("保存成功");
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(ret.msg)) {
                                ToastUtil.show(ret.msg);
                            } else {
                                ToastUtil.show("保存失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("操作失败，请重试");
                    }
                });
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Outer list with one row per catalog group. Each row shows the group title above a grid of
     * that group's tags.
     */
    public class FlagListAdapter extends RecyclerView.Adapter<FlagListAdapter.ListViewHolder> {

        public FlagListAdapter() {

        }

        class ListViewHolder extends RecyclerView.ViewHolder {
            TextView tv_centent;
            RecyclerView rv_flags_item;

            public ListViewHolder(View view) {
                super(view);
                tv_centent = view.findViewById(R.id.tv_centent);
                rv_flags_item = view.findViewById(R.id.rv_flags_item);
            }
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_flag_list, parent, false);
            ListViewHolder holder = new ListViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ListViewHolder holder, int position) {
            // Rows are marked not recyclable, so a holder is not reused for another group while it
            // holds that group's grid.
            holder.setIsRecyclable(false);
            holder.tv_centent.setText(maplist.get(position).label_title);
            // The grid has five columns, and longer tag text takes more columns. For example,
            // length 4 or 5 takes 2, 6 to 8 takes 3, 9 to 11 takes 4, and above 12 takes the whole
            // row of 5. Values outside these ranges take one column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(
                    mContext, 5);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int index) {
                    // Reads the group by the row's bound position. getSpanSize is called only for
                    // indexes below the inner adapter's count, so a null content_arr, which gives
                    // a count of 0, is never read here.
                    int len = maplist.get(position).content_arr.get(index).content.length();
                    if (3 < len && len < 6) {
                        return 2;
                    } else if (5 < len && len < 9) {
                        return 3;
                    } else if (8 < len && len < 12) {
                        return 4;
                    } else if (12 < len) {
                        return 5;
                    } else {
                        return 1;
                    }
                }
            });

            holder.rv_flags_item.setLayoutManager(gridLayoutManager);
            // Creates a new inner adapter for each bind. The field ends up holding only the
            // adapter of the row bound last.
            itemListAdapter = new ItemListAdapter(maplist.get(position).content_arr);
            holder.rv_flags_item.setAdapter(itemListAdapter);
        }

        @Override
        public int getItemCount() {
            if (maplist != null) {
                return maplist.size();
            } else {
                return 0;
            }
        }

    }

    /**
     * Grid of the tags in one group. infoBeanList is the group's own content_arr, so toggling
     * is_sel here changes maplist itself.
     */
    public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {

        List<FlagInfoBean> infoBeanList;

        public ItemListAdapter(List<FlagInfoBean> infoBeanList) {
            this.infoBeanList = infoBeanList;

        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public ItemViewHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_flag_info, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int position) {
            holder.setIsRecyclable(false);
            holder.tv_name.setText(infoBeanList.get(position).content);
            // Selected tags get the gray filled background with gray text. Unselected tags get the
            // outlined background with black text.
            if (infoBeanList.get(position).is_sel) {
                holder.tv_name.setBackground(getResources().getDrawable(R.drawable.radios_gray_btn_bg));
                holder.tv_name.setTextColor(Color.GRAY);
            } else {
                holder.tv_name.setBackground(getResources().getDrawable(R.drawable.radius_gray_line_20));
                holder.tv_name.setTextColor(Color.BLACK);
            }
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping toggles the item. Deselecting removes the first pick with the same
                    // content and group title. Selecting appends this very object.
                    if (infoBeanList.get(position).is_sel) {
                        infoBeanList.get(position).is_sel = false;
                        if (sel_list != null && sel_list.size() > 0) {
                            for (int i = 0; i < sel_list.size(); i++) {
                                // TextUtils.equals treats two null titles as equal, while content
                                // is compared with equals and so must not be null.
                                if (infoBeanList.get(position).content.equals(sel_list.get(i).content) && TextUtils.equals(infoBeanList.get(position).label_title, sel_list.get(i).label_title)) {
                                    sel_list.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        infoBeanList.get(position).is_sel = true;
                        // Adds the catalog object itself, so it already carries label_title for
                        // the later matching and for the JSON sent on save.
                        sel_list.add(infoBeanList.get(position));
                    }
                    // Redraws only this group's grid, then rebuilds the whole chip row from
                    // sel_list.
                    notifyDataSetChanged();
                    reSetSelSpus();
                }
            });
        }

        @Override
        public int getItemCount() {
            if (infoBeanList != null) {
                return infoBeanList.size();
            } else {
                return 0;
            }
        }

    }

    /**
     * Rebuilds the chip row from scratch, with one chip per pick in list order. Each chip's click
     * handler captures its index at build time. The row is rebuilt after every change, which keeps
     * those indexes equal to the positions in sel_list.
     */
    private void reSetSelSpus() {

        flSelSpus.removeAllViews();
        for (int i = 0; i < sel_list.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fl_sel_spus_item_old, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(sel_list.get(i).content);
            flSelSpus.addView(view);

            final int finalI = i;
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pick is read before it is removed. For example, with picks [A, B, C],
                    // tapping B (index 1) clears B in the catalog and removes index 1. The rebuild
                    // then gives [A, C] at indexes 0 and 1.
                    FlagInfoBean item = sel_list.get(finalI);
                    // Clears is_sel on the grid item with the same content and group title
                    // before the pick is removed.
                    for (int j = 0; j < maplist.size(); j++) {
                        if (maplist.get(j).content_arr != null) {
                            for (int k = 0; k < maplist.get(j).content_arr.size(); k++) {
                                if (maplist.get(j).content_arr.get(k).content.equals(item.content) && TextUtils.equals(maplist.get(j).label_title, item.label_title)) {
                                    maplist.get(j).content_arr.get(k).is_sel = false;
                                }
                            }
                        }
                    }
                    // Rebinds every group row so the cleared tag shows as unselected in its grid.
                    flagListAdapter.notifyDataSetChanged();
                    sel_list.remove(finalI);
                    reSetSelSpus();
                }
            });
        }
    }
}
