/*
 * Screen for managing the logged-in doctor's list of preset advice entries. It fetches the list
 * from the server into doctorAdviceList and shows it through the inner adapter. From there the
 * user can open DoctorAdviceAddActivity to add or edit an entry, delete entries, or toggle which
 * entry is the default. The activity and the adapter share one list object, so server reloads,
 * local deletions and the edit screen's extras all act on the same data. A delete-mode flag held
 * on the adapter switches each row between a delete icon and a default switch, and every call to
 * loadList turns that mode off first.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorAdviceBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorAdviceSettingActivity extends NewBaseActivity {

    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @BindView(R.id.rv_advice)
    RecyclerView rv_advice;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;


    /**
     * One request code covers both the add launch and the row-edit launch, so onActivityResult
     * handles both cases with a single reload.
     */
    private static final int ADD_DOCTOR_ADVICE_REQUEST_CODE = 101;

    /**
     * This list is shared by reference with the adapter, which receives it as mData. Reloads
     * replace its contents in place with clear and addAll, so the adapter's reference stays valid.
     */
    private List<DoctorAdviceBean> doctorAdviceList = new ArrayList<>();

    private DoctorAdviceModifyAdapter doctorAdviceModifyAdapter;

    /**
     * Set when a pull-to-refresh starts and cleared in both the response and error callbacks of
     * loadList; while it is true, the list swallows touches.
     */
    private boolean is_refresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_advice_setting);
        ButterKnife.bind(this);
        // initView must run before initData, because loadList uses the adapter and tv_delete that
        // initView sets up.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        // This anonymous subclass supplies the body of the adapter's empty addListener hook. In
        // delete mode a row tap removes the item locally, redraws the list and then calls save().
        // Otherwise the tap opens the edit screen with the whole list and the tapped index.
        doctorAdviceModifyAdapter = new DoctorAdviceModifyAdapter(mContext, doctorAdviceList) {
            @Override
            public void addListener(int position) {
                super.addListener(position);
                if (isDelete()) {
                    doctorAdviceList.remove(position);
                    doctorAdviceModifyAdapter.notifyDataSetChanged();
                    // Because save runs after the local removal, the server is sent the list
                    // without the item; if the save fails, save reloads the list from the server.
                    save();
                } else {
                    Intent intent = new Intent(DoctorAdviceSettingActivity.this, DoctorAdviceAddActivity.class);
                    // The cast works because doctorAdviceList is an ArrayList, which is
                    // Serializable.
                    intent.putExtra("advice_list", (Serializable) doctorAdviceList);
                    intent.putExtra("advice_index", position);
                    ActivityUtils.startActivityForResult(DoctorAdviceSettingActivity.this, intent, ADD_DOCTOR_ADVICE_REQUEST_CODE);
                }
            }
        };
        rv_advice.setAdapter(doctorAdviceModifyAdapter);
        rv_advice.setLayoutManager(new LinearLayoutManager(mContext));

        mRefresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            // Passing false skips the blocking progress dialog, since the refresh layout already
            // shows its own loading state.
            loadList(false);
        });

        // Returning true consumes the touch, so rows can be neither tapped nor scrolled until the
        // refresh callback clears is_refresh; returning false leaves normal touch handling in
        // place.
        rv_advice.setOnTouchListener((v, event) -> {
            if (is_refresh) {
                return true;
            } else {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadList(true);
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @OnClick({R.id.cl_add_advice, R.id.tv_delete})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_add_advice:
                // Unlike the row tap, this launch sends no advice_index extra.
                Intent intent = new Intent(DoctorAdviceSettingActivity.this, DoctorAdviceAddActivity.class);
                intent.putExtra("advice_list", (Serializable) doctorAdviceList);
                ActivityUtils.startActivityForResult(DoctorAdviceSettingActivity.this, intent, ADD_DOCTOR_ADVICE_REQUEST_CODE);
                break;
            case R.id.tv_delete:
                // Tapping tv_delete flips delete mode, and the label reads "cancel" while delete
                // mode is on. A full redraw is needed so that every row swaps its delete icon and
                // switch.
                doctorAdviceModifyAdapter.setDelete(!doctorAdviceModifyAdapter.isDelete());
                tv_delete.setText(doctorAdviceModifyAdapter.isDelete() ? "取消" : "删除");
                doctorAdviceModifyAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only on RESULT_OK; any other result keeps the list currently shown.
        if (requestCode == ADD_DOCTOR_ADVICE_REQUEST_CODE && resultCode == RESULT_OK) {
            loadList(true);
        }
    }


    /**
     * 加载列表数据
     */
    private void loadList(boolean isLoadProcess) {
        // isLoadProcess decides whether a blocking progress dialog is shown; the pull-to-refresh
        // path passes false.
        if (isLoadProcess)  showProgressDialog("加载中");

        // Every reload starts in normal mode, and the label is reset to match.
        doctorAdviceModifyAdapter.setDelete(false);
        tv_delete.setText(doctorAdviceModifyAdapter.isDelete() ? "取消" : "删除");

        NetTool.getApi()
                .get_personal_advice(DemoApplication.getInstance().loginUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<DoctorAdviceBean>>>() {

                    @Override
                    public void onData(BaseResp<List<DoctorAdviceBean>> resp) {
                        // The success path and the error path run the same cleanup: dismiss the
                        // dialog, clear is_refresh and stop both refresh animations. This means
                        // touch blocking always ends once the request finishes.
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();

                        // A response counts as successful only when status is "success" and encode
                        // is "200". Otherwise the server's msg is shown and the current list is
                        // left untouched.
                        if (!"success".equals(resp.status) || !"200".equals(resp.encode)) {
                            ToastUtils.showLong(resp.msg);
                            return;
                        }

                        // If data is null, the list and its visibility stay as they were. An empty
                        // list hides the whole refresh layout, including the RecyclerView inside
                        // it, and asks the user to set up advice options first.
                        if (resp.data != null) {
                            doctorAdviceList.clear();
                            doctorAdviceList.addAll(resp.data);
                            doctorAdviceModifyAdapter.notifyDataSetChanged();
                            if (doctorAdviceList.size() == 0) {
                                mRefresh.setVisibility(View.GONE);
                                ToastUtils.showLong("请先设置医嘱预选项");
                            } else {
                                mRefresh.setVisibility(View.VISIBLE);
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
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }

    /**
     * Sends the entire current list as JSON rather than just the removed item. It is called only
     * after a local delete.
     */
    private void save() {
        showProgressDialog("加载中");
        NetTool.getApi()
                .edit_personal_advice(DemoApplication.getInstance().loginUser.id, JsonUtils.x2json(doctorAdviceList))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {

                    @Override
                    public void onData(BaseResp resp) {
                        dismissProgressDialog();
                        // Here success also requires non-null data. On any failure or error the
                        // list is reloaded, so the screen again shows the server's data instead of
                        // the local removal.
                        if (!"success".equals(resp.status) || !"200".equals(resp.encode) || resp.data == null) {
                            ToastUtils.showLong(resp.msg);
                            loadList(true);
                            return;
                        }
                        ToastUtils.showShort("删除成功");
                        doctorAdviceModifyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtils.showLong(e.getMessage());
                        loadList(true);
                    }
                });
    }

    /**
     * Sends a single advice name to the server. On success it reloads so that every row's switch
     * reflects the new is_default values; on error only a toast appears and the list is unchanged.
     */
    private void set_default(String advice) {
        showProgressDialog("加载中");
        NetTool.getApi()
                .set_default_advice(DemoApplication.getInstance().loginUser.id, advice)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {

                    @Override
                    public void onData(BaseResp resp) {
                        dismissProgressDialog();
                        if (!"success".equals(resp.status) || !"200".equals(resp.encode)) {
                            ToastUtils.showLong(resp.msg);
                            return;
                        }
                        ToastUtils.showShort("默认医嘱设置成功");
                        loadList(true);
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
     * The adapter does not own its data; mData is the activity's doctorAdviceList. isDelete
     * selects which control each row shows.
     */
    public class DoctorAdviceModifyAdapter extends RecyclerView.Adapter<DoctorAdviceModifyAdapter.MyViewHolder> {

        private Context mContext;
        private List<DoctorAdviceBean> mData;
        private boolean isDelete = false;  // 默认显示切换默认医嘱按钮


        public DoctorAdviceModifyAdapter(Context mContext, List<DoctorAdviceBean> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.item_doctor_advice_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // With a null or empty list, the row is left unbound.
            if (CollectionUtils.isEmpty(mData)) return;
            holder.tv_advice.setText(mData.get(position).name);
            if (isDelete) {
                holder.iv_delete.setVisibility(View.VISIBLE);
                holder.switchBtn.setVisibility(View.GONE);
            } else {
                holder.iv_delete.setVisibility(View.GONE);
                holder.switchBtn.setVisibility(View.VISIBLE);
            }

            // The tap goes through addListener, whose body is empty here; the activity's anonymous
            // subclass provides the real behaviour.
            holder.lay_left.setOnClickListener(v -> {
                addListener(position);
            });


            // Only is_default == 1 shows the "on" drawable; any other value shows "off".
            if (1 == mData.get(position).is_default) {
                holder.switchBtn.setBackground(getResources().getDrawable(R.drawable.ic_switch_on));
            } else {
                holder.switchBtn.setBackground(getResources().getDrawable(R.drawable.ic_switch_off));
            }

            holder.switchBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // This reads doctorAdviceList rather than mData, though both are the same
                    // object. For example, a row named "X" with is_default 0 sends "X", while a
                    // row with is_default 1 sends an empty string.
                    String advice = doctorAdviceList.get(position).is_default == 0 ? doctorAdviceList.get(position).name : "";
                    set_default(advice);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return mData == null ? 0 : mData.size();
        }

        /**
         * Each holder looks up its four row views once, when the row is inflated, and reuses them
         * on every bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_delete;
            LinearLayout lay_left;
            TextView tv_advice;
            TextView switchBtn;

            public MyViewHolder(View itemView) {
                super(itemView);
                iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
                tv_advice = (TextView) itemView.findViewById(R.id.tv_advice);
                switchBtn = (TextView) itemView.findViewById(R.id.switch_btn);
                lay_left = (LinearLayout) itemView.findViewById(R.id.lay_left);
            }
        }

        /**
         * This hook does nothing by default; the activity overrides it to handle row taps.
         */
        public void addListener(int position) {
        }
    }

}
