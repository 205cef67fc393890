/*
 * Shows quick-reply categories in one list and the replies of the selected category in a second
 * list, and opens screens to manage categories, add replies and edit a reply. Categories come
 * either as JSON in the "list_kjhf_type" extra, parsed in initData, or from the server through
 * loadList. Both adapters read the fields list_kjhf_type and list_kjhf_detail on every call, so
 * the screen updates by replacing those fields and calling notifyDataSetChanged. Each child screen
 * is started for a result, and any return, whatever the codes, triggers loadList, which reselects
 * the first category.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.KjhfInfoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * FUNC:快捷回复-管理
 */
public class KjhfManageActivity extends NewBaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate; the binding class assigns them
     * directly, so they must not become private.
     */
    @BindView(R.id.btn_flgl)
    TextView btnFlgl;//分类管理
    @BindView(R.id.rv_kjhf_type)
    RecyclerView rvKjhfType;
    @BindView(R.id.rv_kjhf_detail)
    RecyclerView rvKjhfDetail;
    @BindView(R.id.btn_add)
    TextView btnAdd;
    @BindView(R.id.lay_submit)
    LinearLayout laySubmit;

    /**
     * Request codes for the category and add screens; onActivityResult does not check them, and
     * the edit screen uses the literal 14.
     */
    private int flgl_code_12 = 12, add_code_11 = 11;
    /**
     * Both lists are replaced as whole objects rather than changed in place; the adapters read the
     * fields each time, so they always see the current list.
     */
    private List<KjhfInfoBean> list_kjhf_type = new ArrayList<>();
    private List<KjhfInfoBean> list_kjhf_detail = new ArrayList<>();

    private KjhfTypeListAdapter1 typeListAdapter = new KjhfTypeListAdapter1();
    private KjhfDetailListAdapter1 detailListAdapter = new KjhfDetailListAdapter1();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kjhf_manage);
        // Views must be bound before initView, which sets adapters and listeners on them.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        rvKjhfType.setAdapter(typeListAdapter);
        rvKjhfDetail.setAdapter(detailListAdapter);

        btnFlgl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent in = new Intent(KjhfManageActivity.this, KjhfTypeManageActivity.class);
                // The category screen receives the current categories as JSON, so it opens without
                // a fetch of its own.
                in.putExtra("list_kjhf_type", JsonUtils.x2json(list_kjhf_type));
                startActivityForResult(in, flgl_code_12);

            }
        });

        btnAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A reply needs a category, so adding is blocked while the category list is empty.
                if (list_kjhf_type.size() == 0) {
                    ToastUtil.show("请先添加分类");
                    return;
                }

                Intent in = new Intent(KjhfManageActivity.this, KjhfAddActivity.class);
                in.putExtra("list_kjhf_type", JsonUtils.x2json(list_kjhf_type));
                startActivityForResult(in, add_code_11);
            }
        });
    }

    @Override
    public void initData() {
        // A non-empty extra is used instead of a network call; no extra or an empty one falls back
        // to loadList.
        String list_kjhf_type1 = getIntent().getStringExtra("list_kjhf_type");
        if (TextUtils.isEmpty(list_kjhf_type1)) {
            loadList();
        } else {
            try {
                list_kjhf_type = JsonUtils.json2List(list_kjhf_type1, KjhfInfoBean.class);
                if (list_kjhf_type != null && list_kjhf_type.size() > 0) {
                    // The loop keeps the reply list of the last category with isSel set; if none
                    // is set, the detail list stays as it was, empty on first load.
                    for (KjhfInfoBean kjhfInfoBean : list_kjhf_type) {
                        if (kjhfInfoBean.isSel) {
                            list_kjhf_detail = kjhfInfoBean.reply_list;
                        }
                    }
                }
                typeListAdapter.notifyDataSetChanged();
                detailListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // A parse failure is only printed and the lists keep their previous contents.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, cancel included, so any selection made before
        // leaving is lost.
        loadList();
    }

    //获取快捷回复列表
    void loadList() {
        showProgressDialog();
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // adapters may be touched safely.
        NetTool.getApi().get_quick_replies(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> respInfoBeanBaseResp) {
                        dismissProgressDialog();
                        // Success needs all three: status "success", encode "200" and non-null
                        // data; otherwise the server message is shown, or a fallback text if it is
                        // empty.
                        if ("success".equals(respInfoBeanBaseResp.status)
                                && "200".equals(respInfoBeanBaseResp.encode)
                                && respInfoBeanBaseResp.data != null) {
                            try {
                                // data is typed Object, so it is turned back into JSON and parsed
                                // into KjhfInfoBean items.
                                list_kjhf_type = JsonUtils.json2List(JsonUtils.x2json(respInfoBeanBaseResp.data), KjhfInfoBean.class);

                                // A reload always selects the first category and drops any earlier
                                // selection. An empty result clears the detail list.
                                if (list_kjhf_type != null && list_kjhf_type.size() > 0) {
                                    list_kjhf_type.get(0).isSel = true;
                                    list_kjhf_detail = list_kjhf_type.get(0).reply_list;
                                } else {
                                    list_kjhf_detail = new ArrayList<>();
                                }
                                typeListAdapter.notifyDataSetChanged();
                                detailListAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (!TextUtils.isEmpty(respInfoBeanBaseResp.msg)) {
                                ToastUtil.show(respInfoBeanBaseResp.msg);
                            } else {
                                ToastUtil.show("数据获取失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        // The progress dialog is closed on both the data and the error path, so it
                        // never stays open after a finished request.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 适配器-分类列表
     */
    public class KjhfTypeListAdapter1 extends RecyclerView.Adapter<KjhfTypeListAdapter1.ThisViewHolder> {

        @NonNull
        @Override
        public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_kjhf_list, viewGroup, false);
            return new ThisViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ThisViewHolder holder, final int position) {
            // Rows are never recycled; the text colour is only set for the selected row and is
            // never reset, which relies on a holder never being rebound to another row.
            holder.setIsRecyclable(false);
            holder.rl_main.setBackgroundColor(Color.parseColor("#EEEEEE"));
            holder.tv_content.setText(list_kjhf_type.get(position).content);
            if (list_kjhf_type.get(position).isSel) {
                holder.rl_main.setBackgroundColor(Color.parseColor("#3495f8"));
                holder.tv_content.setTextColor(Color.WHITE);
            }

            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail list becomes the clicked category's own reply_list object, then
                    // every flag is cleared and only the clicked one set, so at most one category
                    // is selected; the full refresh rebinds all rows with new positions.
                    list_kjhf_detail = list_kjhf_type.get(position).reply_list;
                    for (KjhfInfoBean kjhfInfoBean : list_kjhf_type) {
                        kjhfInfoBean.isSel = false;
                    }
                    list_kjhf_type.get(position).isSel = true;
                    notifyDataSetChanged();
                    detailListAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // json2List may leave the field null, and a null list shows as zero rows.
            if (list_kjhf_type != null) {
                return list_kjhf_type.size();
            } else {
                return 0;
            }
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_main;
            TextView tv_content;

            public ThisViewHolder(@NonNull View itemView) {
                super(itemView);
                rl_main = itemView.findViewById(R.id.rl_main);
                tv_content = itemView.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * 适配器-分类详情列表
     */
    public class KjhfDetailListAdapter1 extends RecyclerView.Adapter<KjhfDetailListAdapter1.ThisViewHolder> {

        @NonNull
        @Override
        public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_kjhf_list, viewGroup, false);
            return new ThisViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ThisViewHolder holder, final int position) {
            holder.setIsRecyclable(false);
            // Each row shows the content of the reply at the same index in the detail list.
            holder.tv_content.setText(list_kjhf_detail.get(position).content);
            holder.rl_main.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Looks up the selected category's id; the last selected one wins, and the
                    // empty string is sent if none is selected.
                    String type_id = "";
                    for (KjhfInfoBean kjhfInfoBean : list_kjhf_type) {
                        if (kjhfInfoBean.isSel) {
                            type_id = kjhfInfoBean.id;
                        }
                    }

                    Intent in = new Intent(KjhfManageActivity.this, KjhfEditActivity.class);
                    in.putExtra("item_kjhf", JsonUtils.x2json(list_kjhf_detail.get(position)));
                    in.putExtra("type_id", type_id);
                    // The return value false reports the long press as not consumed.
                    startActivityForResult(in, 14);
                    return false;
                }
            });

        }

        @Override
        public int getItemCount() {
            // A category's reply_list may be null, which shows as an empty detail list.
            if (list_kjhf_detail != null) {
                return list_kjhf_detail.size();
            } else {
                return 0;
            }
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_main;
            TextView tv_content;

            public ThisViewHolder(@NonNull View itemView) {
                super(itemView);
                rl_main = itemView.findViewById(R.id.rl_main);
                tv_content = itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
