/*
 * Lets the user build a list of medicines by typing pinyin. A two-column grid shows the picked
 * items, and a horizontal strip below it shows matches fetched from the server for the text typed
 * into the grid. While the screen is open, the picked list ends with one blank
 * MedicinalForPlcItem, and adding, reordering and confirming all work around that trailing entry.
 * A list passed in under "MEDICINAL" is loaded first, and on confirm the list without the blank is
 * returned under the same key. Usage names fetched at start go into a list that is shared with the
 * grid adapter.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.CaldaLor.DoctorEyes.adapter.MedicinalHorizontalForPlcAdapter;
import com.CaldaLor.DoctorEyes.adapter.MedicinalSelectedForPlcAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.MedicinalForPlcItem;
import com.CaldaLor.DoctorEyes.model.ZYinitBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SoftKeyBoardListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 加药：拼音加药，一次选择多个药品
 *
 */
public class AddMedicinalForPlcActivity extends NewBaseActivity {

    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rl_already_sel)
    RecyclerView rlAlreadySel;
    @BindView(R.id.rl_list)
    RecyclerView rlHorizontalList;
    @BindView(R.id.lay_list)
    LinearLayout layList;

    /**
     * Holds the picked items plus the trailing blank. The same list object is handed to the grid
     * adapter, so changes show after a notify call.
     */
    List<MedicinalForPlcItem> select_medicinalList = new ArrayList<>();
    /**
     * Holds the search matches for the strip. It is cleared and refilled in place because the
     * strip adapter holds this exact list.
     */
    List<MedicinalForPlcItem> medicinalList = new ArrayList<>();
    MedicinalHorizontalForPlcAdapter mHorizontalAdapter;
    MedicinalSelectedForPlcAdapter mAlreadySelAdapter;
    /**
     * Special usage names filled by zy_edit_init and shared by reference with the grid adapter.
     */
    private List<String> tsyf_list = new ArrayList<>();

    /**
     * Builds the launch intent with the encounter id under "INTENT_ID".
     */
    public static Intent createIntent(Context context, long encounterId) {
        return new Intent(context, AddMedicinalForPlcActivity.class)
                .putExtra("INTENT_ID", encounterId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_medicinal_activity);
        ButterKnife.bind(this);
        // initView must run before initData, because initData notifies mAlreadySelAdapter, which
        // initView creates.
        initView();
        initData();
        initEvent();
        // Keeps the list area above the keyboard by setting its bottom margin to the keyboard
        // height while the keyboard is shown.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layList.getLayoutParams();
                mlp.bottomMargin = height;
                layList.setLayoutParams(mlp);
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard also hides the match strip, and the margin goes back to
                // zero.
                rlHorizontalList.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layList.getLayoutParams();
                mlp.bottomMargin = 0;
                layList.setLayoutParams(mlp);
            }
        });
    }

    /**
     * Handles drag-to-reorder in the picked grid. Swipe flags are zero and long-press drag is off,
     * so a drag starts only through startDrag on this helper, which is passed to the grid adapter.
     */
    ItemTouchHelper mItemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            // In a grid an item can move in any of four directions; in a single-column list it can
            // move only up or down.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT |
                        ItemTouchHelper.DOWN;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            int fTag = viewHolder.getAdapterPosition();
            int tTag = target.getAdapterPosition();

            // Dropping onto the last position, the blank entry, is accepted but moves nothing, so
            // the blank stays at the end.
            if (tTag == select_medicinalList.size() - 1) {
                return true;
            }
            // Adjacent swaps shift every item between the two positions by one. For example,
            // moving 0 to 2 in [A,B,C,blank] gives [B,C,A,blank], which matches notifyItemMoved.
            if (fTag < tTag) {
                for (int i = fTag; i < tTag; i++) {
                    Collections.swap(select_medicinalList, i, i + 1);
                }
            } else {
                for (int i = fTag; i > tTag; i--) {
                    Collections.swap(select_medicinalList, i, i - 1);
                }
            }
            mAlreadySelAdapter.notifyItemMoved(fTag, tTag);

            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);

            // Highlights the held item for any non-idle state; clearView below resets the colour.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);// 开始拖动的颜色
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);// 拖动释放后的颜色
            // A full refresh after the drop makes every cell rebind to its new position.
            mAlreadySelAdapter.notifyDataSetChanged();
        }
    });

    @Override
    public void initView() {
        // The adapter receives the same picked list and usage list objects, plus the helper so it
        // can start drags.
        mAlreadySelAdapter = new MedicinalSelectedForPlcAdapter(AddMedicinalForPlcActivity.this, mItemHelper, select_medicinalList,tsyf_list);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rlAlreadySel.setLayoutManager(layoutManager);
        rlAlreadySel.setAdapter(mAlreadySelAdapter);
        mItemHelper.attachToRecyclerView(rlAlreadySel);

        mHorizontalAdapter = new MedicinalHorizontalForPlcAdapter(mContext, medicinalList);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlHorizontalList.setLayoutManager(layoutManager2);
        rlHorizontalList.setAdapter(mHorizontalAdapter);

        // Text typed in the grid triggers a server search for matches.
        mAlreadySelAdapter.setPyChangeListener(new MedicinalSelectedForPlcAdapter.OnPyChangeListener() {
            @Override
            public void OnPyChangeListener(String py) {
                loadMedicinal(py);
            }
        });
        // When entry is confirmed on item num, the delete mark moves to the next item only. For
        // example, num 0 marks index 1 and clears every other item.
        mAlreadySelAdapter.setOnCourseEnterListener(new MedicinalSelectedForPlcAdapter.OnCourseEnterListener() {
            @Override
            public void OnCourseEnterListener(int num) {
                for (int i = 0; i < select_medicinalList.size(); i++) {
                    select_medicinalList.get(i).show_del = false;
                }
                select_medicinalList.get(num + 1).show_del = true;
                mAlreadySelAdapter.notifyDataSetChanged();
            }
        });
        mHorizontalAdapter.setOnItemClickListener(new MedicinalHorizontalForPlcAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(MedicinalForPlcItem item) {
                // Checks for duplicates by med_id. Entries with a null med_id, such as the blank,
                // are skipped.
                boolean isAlreadySel = false;
                for (int i = 0; i < select_medicinalList.size(); i++) {
                    if (select_medicinalList.get(i).med_id != null && item.med_id.equals(select_medicinalList.get(i).med_id)) {
                        isAlreadySel = true;
                    }
                }
                // A new pick clears the matches, removes the blank, makes the new item the only
                // one with show_del, and then appends a fresh blank. For example, [A, blank] plus
                // B becomes [A, B, blank]. Picking a duplicate changes nothing and leaves the
                // strip as it is.
                if (!isAlreadySel) {
                    medicinalList.clear();
                    mHorizontalAdapter.notifyDataSetChanged();
                    select_medicinalList.remove(select_medicinalList.size() - 1);
                    for (int i = 0; i < select_medicinalList.size(); i++) {
                        select_medicinalList.get(i).show_del = false;
                    }
                    item.show_del = true;
                    select_medicinalList.add(item);
                    select_medicinalList.add(new MedicinalForPlcItem());
                    mAlreadySelAdapter.notifyDataSetChanged();
                    rlHorizontalList.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 根据拼音查询医院明细字典
     */
    private void loadMedicinal(String py) {
        // An empty string, or text shorter than two characters, clears the matches without a
        // request; "a" clears, while "ab" queries.
        if (TextUtils.isEmpty(py)) {
            medicinalList.clear();
            mHorizontalAdapter.notifyDataSetChanged();
            return;
        }
        if (py != null && py.length() < 2) {
            medicinalList.clear();
            mHorizontalAdapter.notifyDataSetChanged();
            return;
        }
        // Searches by the logged-in user's tenant and the pinyin on an IO thread, then handles the
        // result on the main thread.
        NetTool.getApi().getMedByPy(DemoApplication.getInstance().loginUser.tenant_id, py)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<MedicinalForPlcItem>>>() {
                    @Override
                    public void onData(BaseResp<List<MedicinalForPlcItem>> medicinalListBaseResp) {
                        dismissProgressDialog();
                        // Matches are replaced and the strip is shown only when status is
                        // "success", encode is "200" and data is present. Any other response
                        // leaves the previous matches in place.
                        if ("success".equals(medicinalListBaseResp.status) && "200".equals(medicinalListBaseResp.encode) && medicinalListBaseResp.data != null) {
                            medicinalList.clear();
                            medicinalList.addAll(medicinalListBaseResp.data);
                            mHorizontalAdapter.notifyDataSetChanged();
                            rlHorizontalList.setVisibility(View.VISIBLE);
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
    public void initData() {
        // Items passed in as a JSON array under "MEDICINAL" are restored before the blank is
        // appended.
        if (getIntent().hasExtra("MEDICINAL")) {
            String mList = getIntent().getStringExtra("MEDICINAL");
            select_medicinalList.addAll(JsonUtils.json2List(mList, MedicinalForPlcItem.class));
        }
        select_medicinalList.add(new MedicinalForPlcItem());
        mAlreadySelAdapter.notifyDataSetChanged();
        zy_edit_init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        Intent intent = getIntent();
        // Removes the trailing blank so only real picks are returned, as JSON on the launching
        // intent under the key that initData reads.
        select_medicinalList.remove(select_medicinalList.size() - 1);
        intent.putExtra("MEDICINAL", JsonUtils.x2json(select_medicinalList));
        setResult(RESULT_OK, intent);
        finish();
    }

    void zy_edit_init() {
        // Loads the init parameters and fills tsyf_list with the dict_name of each special usage.
        NetTool.getApi().zy_init_param()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseListBaseResp) {
                        if ("success".equals(baseListBaseResp.status) && "200".equals(baseListBaseResp.encode) && baseListBaseResp.data != null) {
                            try {
                                // data arrives as a generic Object, so it is written back to JSON
                                // and parsed again as ZYinitBean.
                                ZYinitBean zYinitBean = new Gson().fromJson(JsonUtils.x2json(baseListBaseResp.data), new TypeToken<ZYinitBean>() {
                                }.getType());
                                // The names are replaced only when the response has at least one
                                // special usage; otherwise the earlier names are kept.
                                if (zYinitBean != null && zYinitBean.special_usage != null && zYinitBean.special_usage.size() > 0) {
                                    tsyf_list.clear();
                                    for (int i = 0; i < zYinitBean.special_usage.size(); i++) {
                                        tsyf_list.add(zYinitBean.special_usage.get(i).dict_name);
                                    }
                                }
                            } catch (Exception e) {
                                // A parse failure is printed and ignored, and tsyf_list is not
                                // cleared in that case.
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
