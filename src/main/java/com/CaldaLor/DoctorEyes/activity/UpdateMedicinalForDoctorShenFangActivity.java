/*
 * Lets the user edit a list of medicinal items that arrives as JSON in the launching intent, shown
 * in a two-column grid whose cells can be reordered by drag or deleted. Pressing tv_ok sends the
 * whole list to a server check through check_med_fwc. A clean result goes straight to confirm_ok.
 * A result listing over-limit doses or conflicting pairs goes through showWeiGuiTips, which flags
 * the matching items and lets the user either keep editing or submit anyway. confirm_ok refreshes
 * the isChao flags from the stored check result, validates doses and returns the list as JSON
 * under MEDICINAL with RESULT_OK.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.MedicinalSelectedForDoctorShenFangAdapter;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.model.WeiGuiTipBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SoftKeyBoardListener;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.ViolationTipView;
import com.blankj.utilcode.util.ColorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateMedicinalForDoctorShenFangActivity extends NewBaseActivity {

    /**
     * Working list shared by the adapter callbacks, the drag helper, the server check and the
     * result. Every edit here is followed by a notify call on mAlreadySelAdapter so the grid
     * matches it.
     */
    private List<MedicinalItem> select_medicinalList = new ArrayList<>();
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rl_already_sel)
    RecyclerView rlAlreadySel;
    @BindView(R.id.lay_list)
    LinearLayout layList;

    private MedicinalSelectedForDoctorShenFangAdapter mAlreadySelAdapter;
    /**
     * Result of the most recent server check. showWeiGuiTips and refreshChao read it, so it must
     * be set before either runs.
     */
    private WeiGuiTipBean weiGuiTipBean;

    /**
     * Drag-only helper: swipe flags are 0, so onSwiped never acts. Long-press dragging is off, so
     * a drag starts only when startDrag is called on this helper, which is handed to the adapter.
     */
    ItemTouchHelper mItemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // A grid can move a cell in any of four directions, while a linear layout only allows
            // vertical moves.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            } else {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Moves the item by swapping neighbours one step at a time. For example, from 1 to 3
            // swaps (1,2) and then (2,3), so the dragged item ends at index 3 and the items that
            // were at 2 and 3 shift down one place.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // A target at index size lies past the last list element, so the move is reported as
            // handled and nothing is changed.
            if (toPosition == select_medicinalList.size()) return true;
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
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        /**
         * 选中Item的时候开始调用
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Greys the cell only while a drag is active. An idle state leaves the background
            // untouched, because clearView resets it.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }

        }

        /**
         * 手指松开的时候还原
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(0);
            // Refreshes the whole grid after a drop, so every cell is rebound to its final
            // position in the list.
            mAlreadySelAdapter.notifyDataSetChanged();
        }
    });

    public static Intent createIntent(Context context, long id) {
        return new Intent(context, UpdateMedicinalForDoctorShenFangActivity.class)
                .putExtra("INTENT_ID", id);
    }

    private List<String> tsyf_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_medicinal_activity);
        ButterKnife.bind(this);


        // tsyf_list is parsed before initView because the adapter constructor receives it there.
        // Without the extra, the empty list set at the field stays in place.
        String tsyfs = getIntent().getStringExtra("tsyf_list");
        if (!TextUtils.isEmpty(tsyfs)) {
            tsyf_list = JsonUtils.json2List(tsyfs, String.class);
        }


        initView();
        initData();
        initEvent();

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Raising layList's bottom margin by the keyboard height keeps the grid above the
                // keyboard, and hiding the keyboard puts the margin back to 0.
                LinearLayout.MarginLayoutParams layoutParams = (LinearLayout.MarginLayoutParams) layList.getLayoutParams();
                layoutParams.bottomMargin = height;
                layList.setLayoutParams(layoutParams);
            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayout.MarginLayoutParams layoutParams = (LinearLayout.MarginLayoutParams) layList.getLayoutParams();
                layoutParams.bottomMargin = 0;
                layList.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void initView() {
        tvBaseTitle.setText("修改");
        mAlreadySelAdapter = new MedicinalSelectedForDoctorShenFangAdapter(this, mItemHelper, select_medicinalList, tsyf_list);
        // The two-column GridLayoutManager is what makes getMovementFlags allow drags in all four
        // directions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rlAlreadySel.setLayoutManager(gridLayoutManager);
        rlAlreadySel.setAdapter(mAlreadySelAdapter);
        mItemHelper.attachToRecyclerView(rlAlreadySel);

        mAlreadySelAdapter.setPyChangeListener(new MedicinalSelectedForDoctorShenFangAdapter.OnPyChangeListener() {
            @Override
            public void OnPyChangeListener(String reason) {

            }
        });

        mAlreadySelAdapter.setDelListener(new MedicinalSelectedForDoctorShenFangAdapter.OnDelListener() {
            @Override
            public void OnDelListener(int i) {
                // Removes by list index and then refreshes every cell, since the positions of all
                // later items shift by one.
                select_medicinalList.remove(i);
                mAlreadySelAdapter.notifyDataSetChanged();
            }
        });

        mAlreadySelAdapter.setOnCourseEnterListener(new MedicinalSelectedForDoctorShenFangAdapter.OnCourseEnterListener() {
            @Override
            public void OnCourseEnterListener(int position) {

                // Clears show_del on every item and then sets it only on the item after the given
                // position, so at most one cell shows its delete control.
                for (int i = 0; i < select_medicinalList.size(); i++) {
                    select_medicinalList.get(i).show_del = false;
                }
                select_medicinalList.get(position + 1).show_del = true;
                mAlreadySelAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void initData() {
        // Items from the MEDICINAL JSON are appended to the list the adapter already holds. The
        // grid is refreshed even when the extra is absent.
        if (getIntent().hasExtra("MEDICINAL")) {
            select_medicinalList.addAll(JsonUtils.json2List(getIntent().getStringExtra("MEDICINAL"), MedicinalItem.class));
        }
        mAlreadySelAdapter.notifyDataSetChanged();
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    void confirm_ok() {
        // Sets isChao from the latest check result before validating, so the returned items carry
        // the over-limit flags.
        refreshChao();
        // The result goes back in the same intent that launched this activity, which replaces its
        // MEDICINAL extra with the edited list.
        Intent data = getIntent();
        List<MedicinalItem> select_okMedicinalList = new ArrayList<>();
        for (int i = 0; i < select_medicinalList.size(); i++) {

            // One empty or non-positive quantity stops the whole submit with a toast, and no
            // result is set. For example, qty "0" on any row aborts, while "3" passes.
            if (TextUtils.isEmpty(select_medicinalList.get(i).qty) || Double.parseDouble(select_medicinalList.get(i).qty) <= 0) {

                ToastUtil.show("药品剂量不能为0");
                return;
            }

            if (!TextUtils.isEmpty(select_medicinalList.get(i).qty)) {
                try {
                    // Items that pass the quantity check but have an empty med_name are dropped
                    // from the result without a message.
                    if (Double.valueOf(Double.parseDouble(select_medicinalList.get(i).qty)) > 0 && !TextUtils.isEmpty(select_medicinalList.get(i).med_name)) {
                        select_okMedicinalList.add(select_medicinalList.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        data.putExtra("MEDICINAL", JsonUtils.x2json(select_okMedicinalList));
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick({R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_ok:
                check_med_fwc();
                break;
        }
    }


    void check_med_fwc() {
        showProgressDialog("加载中");
        // The whole working list is sent, including items whose names are empty, so the server
        // judges the list exactly as it is shown on screen.
        String json = JsonUtils.x2json(select_medicinalList);
        NetTool.getApi()
                .check_med_fwc(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<WeiGuiTipBean>>() {
                    @Override
                    public void onData(BaseResp<WeiGuiTipBean> resp) {
                        dismissProgressDialog();
                        // A response is used only when status is "success", encode is "200" and
                        // data is non-null; otherwise the server's msg is shown as a toast.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                weiGuiTipBean = resp.data;
                                if (weiGuiTipBean != null) {
                                    // Only a non-empty chao list or a non-empty xfxw list needs
                                    // the warning dialog. With both empty or null, the list is
                                    // submitted straight away.
                                    if ((weiGuiTipBean.getChao() != null && weiGuiTipBean.getChao().size() > 0)
                                            || (weiGuiTipBean.getXfxw() != null && weiGuiTipBean.getXfxw().size() > 0)) {

                                        showWeiGuiTips();
                                    } else {
                                        confirm_ok();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析数据异常");

                            }
                        } else {
                            ToastUtil.show(resp.msg);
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


    void showWeiGuiTips() {
        ViolationTipView tipView = new ViolationTipView(mContext);
        TextView tv_title = (TextView) tipView.findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) tipView.findViewById(R.id.tv_sub_title);
        TextView text_tip1 = tipView.findViewById(R.id.text_tip1);
        TextView text_tip2 = tipView.findViewById(R.id.text_tip2);
        TextView lay_cancel = (TextView) tipView.findViewById(R.id.bt_cancel);
        TextView lay_confirm = (TextView) tipView.findViewById(R.id.bt_confirm);

        tv_title.setText("提示");
        tv_sub_title.setText("您提交的处方存在以下超常规问题");
        lay_confirm.setBackgroundResource(R.drawable.blue_btn_bg);
        lay_confirm.setTextColor(ColorUtils.getColor(R.color.white));
        lay_confirm.setText("修改处方");
        lay_cancel.setBackgroundResource(R.drawable.blue_btn_bg);
        lay_cancel.setTextColor(ColorUtils.getColor(R.color.white));
        lay_cancel.setText("确定并提交");

        // Builds the HTML warning text from weiGuiTipBean and marks every affected item in the
        // working list with sign_status "是". Those marks stay on the items, so they travel into
        // the result if the user submits.
        if (weiGuiTipBean != null) {
            if (weiGuiTipBean.getChao() != null && weiGuiTipBean.getChao().size() > 0) {
                StringBuilder sbCaho = new StringBuilder();
                for (int i = 0; i < weiGuiTipBean.getChao().size(); i++) {
                    // Each entry becomes an orange name followed by the formatted quantity and
                    // unit, and entries are separated by " ，". Two entries A 30 g and B 15 g give
                    // "A30g ，B15g" under the header line.
                    sbCaho.append("<font color=\"#ff5900\">").append(weiGuiTipBean.getChao().get(i).getMed_name()).append("</font>").append(HelpUtils.forPointStripTrailingZeros(weiGuiTipBean.getChao().get(i).getQty())).append(weiGuiTipBean.getChao().get(i).getUnit());
                    if (i < weiGuiTipBean.getChao().size() - 1) {
                        sbCaho.append(" ，");
                    }

                    for (int j = 0; j < select_medicinalList.size(); j++) {
                        if (select_medicinalList.get(j) != null && select_medicinalList.get(j).id != null) {
                            // Items are matched here by id, comparing the item's id with the
                            // entry's id turned into a string. refreshChao matches the same
                            // entries by med_name instead.
                            if (select_medicinalList.get(j).id.equals(weiGuiTipBean.getChao().get(i).getId() + "")) {
                                select_medicinalList.get(j).sign_status = "是";
                            }
                        }
                    }
                }
                if (sbCaho.toString().length() > 0) {
                    sbCaho.insert(0, "以下药材剂量已超常规使用上限：<br>");
                    text_tip1.setText(Html.fromHtml(sbCaho.toString()));
                    text_tip1.setVisibility(View.VISIBLE);
                }
            }

            if (weiGuiTipBean.getXfxw() != null && weiGuiTipBean.getXfxw().size() > 0) {
                String xf_str = "";
                for (int i = 0; i < weiGuiTipBean.getXfxw().size(); i++) {
                    // Each conflict adds an orange drug name, "与", a second orange name, the kind
                    // and a trailing " ，".
                    xf_str = xf_str + "<font color=\"#ff5900\">" + weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_name() + "</font>" + "与" + "<font color=\"#ff5900\">" + weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_name() + "</font>" + weiGuiTipBean.getXfxw().get(i).getKind() + " ，";

                    for (int j = 0; j < select_medicinalList.size(); j++) {
                        if (select_medicinalList.get(j).his_help_zy_yd_id != null && weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_id() != null && weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_id() != null) {
                            // Both drugs of a conflicting pair are marked, matched on
                            // his_help_zy_yd_id against either side of the pair.
                            if (select_medicinalList.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_id()) || select_medicinalList.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_id())) {
                                select_medicinalList.get(j).sign_status = "是";
                            }
                        }
                    }
                }


                // Dropping the last character removes the final "，" and leaves the space before
                // it. A string of length 1 or less is not shown at all.
                if (xf_str.length() > 1) {
                    xf_str = xf_str.substring(0, xf_str.length() - 1);
                    text_tip2.setText(Html.fromHtml("以下药材不宜同用：<br>" + xf_str));
                    text_tip2.setVisibility(View.VISIBLE);
                }
            }
        }

        // The callback names are the reverse of their labels. confirm is wired to the button
        // labelled "修改处方" and only closes the dialog, so the user keeps editing. cancel is wired
        // to the button labelled "确定并提交" and submits through confirm_ok.
        tipView.showDialog(new ViolationTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                tipView.dismiss();
            }

            @Override
            public void cancel() {
                confirm_ok();

            }
        });
    }

    /**
     * Resets every item to isChao 0 and then sets it to 1 where med_name equals the med_name of
     * any chao entry. With no stored result, or an empty chao list, every item ends at 0.
     */
    private void refreshChao() {
        for (int i = 0; i < select_medicinalList.size(); i++) {
            select_medicinalList.get(i).isChao = 0;
            if (weiGuiTipBean != null && weiGuiTipBean.getChao() != null && weiGuiTipBean.getChao().size() > 0) {
                for (int j = 0; j < weiGuiTipBean.getChao().size(); j++) {
                    if (select_medicinalList.get(i) != null && select_medicinalList.get(i).med_name != null) {
                        if (select_medicinalList.get(i).med_name.equals(weiGuiTipBean.getChao().get(j).getMed_name())) {
                            select_medicinalList.get(i).isChao = 1;
                        }
                    }
                }
            }
        }
    }
}
