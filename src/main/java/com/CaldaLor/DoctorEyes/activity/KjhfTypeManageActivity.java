/*
 * Shows a doctor's quick replies in a list where entries can be added, edited and deleted. The
 * first list arrives as a JSON string in the intent extra "list_kjhf_type" and is parsed in
 * initData. When the add/edit screen, KjhfTypeAddActivity, returns RESULT_OK with data, loadList
 * fetches the whole list again from the server. The inner adapter reads the shared field
 * list_kjhf_type directly, so every path that replaces or shrinks that field calls
 * notifyDataSetChanged afterwards. A delete goes to the server first, and the row is removed
 * locally only after a success reply.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

public class KjhfTypeManageActivity extends NewBaseActivity {

    @BindView(R.id.rv_kjhf_type)
    RecyclerView rvKjhfType;
    @BindView(R.id.lay_add)
    LinearLayout layAdd;
    /**
     * Backing list for the adapter. Parsing replaces it with a new object; only do_del changes it
     * in place. It stays the empty starting list until a parse succeeds.
     */
    private List<KjhfInfoBean> list_kjhf_type = new ArrayList<>();

    /**
     * Request codes for startActivityForResult, so onActivityResult can tell a return from adding
     * (11) from a return from editing (12). Both lead to the same reload.
     */
    private int add_code_11 = 11;
    private int edit_code_12 = 12;
    private int edit_index = -1;

    private KjhfTypeListAdapter2 typeListAdapter = new KjhfTypeListAdapter2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so that rvKjhfType and layAdd can be
        // found. initView then uses those bound views.
        setContentView(R.layout.activity_kjhf_type_manage);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        rvKjhfType.setAdapter(typeListAdapter);

        layAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the add screen with no extras. Its result comes back to onActivityResult
                // under code 11.
                KjhfTypeManageActivity.this.startActivityForResult(new Intent(KjhfTypeManageActivity.this, KjhfTypeAddActivity.class), add_code_11);
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra gives null here. The parse is wrapped, so any exception is only printed
        // and the empty starting list stays in place.
        String list_kjhf_type_str = getIntent().getStringExtra("list_kjhf_type");

        try {
            list_kjhf_type = JsonUtils.json2List(list_kjhf_type_str, KjhfInfoBean.class);
            // Needed because the field now points at a new list object that the adapter has not
            // drawn yet.
            typeListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need a non-null result intent as well as RESULT_OK, so a cancelled or
        // data-less return leaves the list unchanged. Instead of applying the change locally, the
        // whole list is fetched again.
        if (requestCode == add_code_11 && data != null && resultCode == Activity.RESULT_OK) {
            loadList();
        }
        if (requestCode == edit_code_12 && data != null && resultCode == Activity.RESULT_OK) {
            loadList();
        }
    }

    @Override
    public void initEvent() {

    }

    void loadList() {
        // The progress dialog shown here is dismissed on both the onData path and the onError
        // path.
        showProgressDialog();
        // Fetches the logged-in doctor's quick replies on the io scheduler and delivers the result
        // on the main thread, where the adapter may be touched.
        NetTool.getApi().get_quick_replies(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {

                        dismissProgressDialog();
                        // Success needs status "success", encode "200" and non-null data. The data
                        // arrives as a generic Object, so it is turned back into JSON and parsed
                        // into KjhfInfoBean items. Otherwise the server's msg is toasted, or a
                        // fixed failure text if msg is empty.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                list_kjhf_type = JsonUtils.json2List(JsonUtils.x2json(resp.data), KjhfInfoBean.class);
                                typeListAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (!TextUtils.isEmpty(resp.msg)) {
                            ToastUtil.show(resp.msg);
                        } else {
                            ToastUtil.show("数据获取失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The fixed failure toast runs after the base observer's own error
                        // handling.
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * index is the adapter position captured at bind time. It picks both the id sent to the server
     * and the row removed on success.
     */
    void do_del(int index) {
        showProgressDialog();
        NetTool.getApi().del_quick_reply(DemoApplication.getInstance().loginUser.doctor_id, list_kjhf_type.get(index).id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {

                        dismissProgressDialog();
                        // Unlike loadList, success here does not need data. The row is removed
                        // locally by index instead of refetching: deleting index 2 of 5 rows
                        // leaves 4, and the old rows 3 and 4 move down to 2 and 3.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            ToastUtil.show("删除成功");
                            list_kjhf_type.remove(index);
                            typeListAdapter.notifyDataSetChanged();
                        } else if (!TextUtils.isEmpty(resp.msg))
                            ToastUtil.show(resp.msg);
                        else
                            ToastUtil.show("操作失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * Reads the outer activity's list_kjhf_type field instead of keeping its own copy. New data
     * reaches it by replacing that field and calling notifyDataSetChanged.
     */
    public class KjhfTypeListAdapter2 extends RecyclerView.Adapter<KjhfTypeListAdapter2.ThisViewHolder> {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflating against viewGroup with attachToRoot false gives the row the RecyclerView's
            // layout params and leaves attaching it to the RecyclerView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_kjhf_type_list, viewGroup, false);//第一个参数为你的条目Item的布局资源id
            ThisViewHolder holder = new ThisViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, final int position) {
            // Keeps this holder out of the recycled pool, so a view bound to one position is not
            // handed to another position through the pool.
            holder.setIsRecyclable(false);
            holder.tv_content.setText(list_kjhf_type.get(position).content);

            //编辑
            holder.lay_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row goes to the edit screen as JSON under "info", and the edited result
                    // comes back under code 12.
                    edit_index = position;
                    Intent intent = new Intent(KjhfTypeManageActivity.this, KjhfTypeAddActivity.class);
                    intent.putExtra("info", JsonUtils.x2json(list_kjhf_type.get(position)));
                    startActivityForResult(intent, edit_code_12);
                }
            });

            //删除
            holder.lay_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes at once with no confirmation, using the position this holder was
                    // bound with.
                    do_del(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            if (list_kjhf_type != null) {
                return list_kjhf_type.size();
            }
            return 0;
        }

        /**
         * Looks up the row's views by id once per holder, so binding only sets text and listeners.
         */
        class ThisViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout rl_main;
            TextView tv_content;
            LinearLayout lay_edit;
            LinearLayout lay_del;

            public ThisViewHolder(View itemView) {
                super(itemView);
                rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                lay_edit = (LinearLayout) itemView.findViewById(R.id.lay_edit);
                lay_del = (LinearLayout) itemView.findViewById(R.id.lay_del);
            }
        }
    }
}
