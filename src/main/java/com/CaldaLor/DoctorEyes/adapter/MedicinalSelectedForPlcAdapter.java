/*
 * Shows an editable list of prescription medicine rows backed by the caller's list of
 * MedicinalForPlcItem. A row whose med_id is empty is drawn as a search input, and its text is
 * forwarded to OnPyChangeListener. Any other row shows name, unit, a usage picker and a decimal
 * quantity field, plus delete, minus and plus buttons while its show_del flag is set. Clicking an
 * entered row clears show_del on every row and, unless that row was already active, sets it on
 * that row alone. The active row gets focus and the soft keyboard, and quantity edits, usage picks
 * and deletions are written straight into the list before notifyDataSetChanged redraws all rows.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.MedicinalForPlcItem;
import com.CaldaLor.DoctorEyes.util.BigDecimalUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.PointLengthFilter;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;

/**
 * Every listener is attached again in onBindViewHolder and captures the bound position i, so each
 * model write targets mList.get(i) for the position at bind time.
 */
public class MedicinalSelectedForPlcAdapter extends RecyclerView.Adapter<MedicinalSelectedForPlcAdapter.AttentionHolder> {

    /**
     * The caller's list itself, not a copy, so removals, qty and usage writes and show_del changes
     * made here show up in it.
     */
    private List<MedicinalForPlcItem> mList;
    private BaseActivity mContext;
    /**
     * Used only to start a drag when an entered row is long-pressed.
     */
    private ItemTouchHelper mItemHelper;
    private OnPyChangeListener pyChangeListener;
    private OnExamListClickListener examListClickListener;
    /**
     * Custom usage options; when non-empty they replace the built-in picker entries, keeping only
     * the leading clear entry in front of them.
     */
    private final List<String> tsyf_list;
    private OnCourseEnterListener onCourseEnterListener;

    public MedicinalSelectedForPlcAdapter(BaseActivity context, ItemTouchHelper itemHelper, List<MedicinalForPlcItem> list, List<String> tsyf_list) {
        mContext = context;
        mList = list;
        mItemHelper = itemHelper;
        this.tsyf_list = tsyf_list;
    }

    public void setPyChangeListener(OnPyChangeListener onPyChangeListener) {
        pyChangeListener = onPyChangeListener;
    }

    public void setOnExamListClickListener(OnExamListClickListener onExamListClickListener) {
        this.examListClickListener = onExamListClickListener;
    }

    /**
     * Read at key time, so it can be set after rows are bound.
     */
    public void setOnCourseEnterListener(OnCourseEnterListener onCourseEnterListener) {
        this.onCourseEnterListener = onCourseEnterListener;
    }

    @NonNull
    @Override
    public AttentionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but with attachToRoot false, as RecyclerView attaches the
        // item view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medicinal_sel, parent, false);
        AttentionHolder holder = new AttentionHolder(view);
        // Holders are flagged not recyclable here and again on bind, so RecyclerView does not put
        // them in its pool for reuse at another position.
        holder.setIsRecyclable(false);

        return holder;
    }


    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(@NonNull AttentionHolder holder, final int i) {
        holder.setIsRecyclable(false);
        MedicinalForPlcItem item = mList.get(i);
        // An empty med_id selects the search-input layout; any other value selects the
        // entered-medicine layout.
        if (TextUtils.isEmpty(mList.get(i).med_id)) {
            holder.rlBefore.setVisibility(View.VISIBLE);
            holder.rlAfter.setVisibility(View.GONE);
            holder.etPy.setText("");
            holder.tvExam.setVisibility(View.GONE);
            // For the active empty row the search field takes focus, and the keyboard request is
            // posted 500 ms later instead of being made during the bind.
            if (item.show_del) {
                holder.etPy.requestFocus();
                holder.etPy.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(holder.etPy, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 500);

            }


        } else {
            holder.rlBefore.setVisibility(View.GONE);
            holder.rlAfter.setVisibility(View.VISIBLE);
            if (item.show_del) {
                holder.etCount.requestFocus();
                holder.etCount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(holder.etCount, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 500);
            }
            //长按拖动
            holder.rlAfter.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemHelper.startDrag(holder); //主动触发拖动
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        //名称
        holder.tvName.setText(item.med_name);
        //单位
        holder.tvUnit.setText(item.unit);
        //删除  减  加
        if (item.show_del) {

            // Only the active row shows delete, minus and plus; inactive entered rows show just
            // name, unit, usage and count.
            holder.ivDel.setVisibility(View.VISIBLE);
            holder.etCount.requestFocus();
            holder.ivSubtract.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
        } else {
            holder.ivDel.setVisibility(View.GONE);
            holder.ivSubtract.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.GONE);

        }
        //用法
        if (!TextUtils.isEmpty(item.usage)) {
            holder.tvUsage.setText(item.usage);
        } else {
            holder.tvUsage.setText("");
        }

        //输入框数量
        if (!TextUtils.isEmpty(item.qty)) {
            holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(item.qty));
            // The cursor is put after the last character so typing continues at the end.
            holder.etCount.setSelection(holder.etCount.getText().toString().length());
        } else {
            holder.etCount.setText("");
        }

        //选用法
        holder.tvUsage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built-in usage options; entry 0 stands for no usage.
                List<String> list = new ArrayList<>();
                list.add("空");
                list.add("煎服");
                list.add("先煎");
                list.add("后下");
                list.add("包煎");
                list.add("另煎");
                list.add("冲服");
                list.add("烊化");
                list.add("打碎");
                list.add("炒制");
                list.add("溶解");
                list.add("生汁兑入");
                // A non-empty tsyf_list rebuilds the choices as the clear entry followed by the
                // custom ones, so three custom usages give four choices with clear at index 0.
                if (tsyf_list != null && tsyf_list.size() > 0) {
                    list.clear();
                    list.add("空");
                    list.addAll(tsyf_list);
                }
                HelpUtils.showKaifangSeleter(list, mContext.getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position1) {
                        // Picking index 0 blanks the label and sets usage to null rather than to
                        // the clear entry's text; any other index stores the chosen string.
                        if (position1 == 0) {
                            holder.tvUsage.setText("");
                            mList.get(i).usage = null;
                        } else {
                            holder.tvUsage.setText(list.get(position1));
                            mList.get(i).usage = list.get(position1);
                        }
                    }
                });
            }
        });

        //删除
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared before removal, so the focus-loss listener, and the text
                // watcher it may trigger, write qty to the item at i while it still exists. Only
                // then is the item removed and every row redrawn.
                holder.etCount.clearFocus();
                mList.remove(i);
                notifyDataSetChanged();
            }
        });
        //加
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = holder.etCount.getText().toString();
                // An empty count becomes 1. Otherwise 1 is added through BigDecimalUtils with 4 as
                // its last argument, and the same trailing-zero-stripped string goes to both the
                // field and qty, so 2.5 rises to a value of 3.5.
                if (TextUtils.isEmpty(s)) {
                    holder.etCount.setText("1");
                    mList.get(i).qty = "1";
                } else {
                    String add = BigDecimalUtils.add(s, "1", 4);
                    holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(add));
                    mList.get(i).qty = HelpUtils.forPointStripTrailingZeros(add);
                }
                holder.etCount.setSelection(holder.etCount.getText().toString().length());
            }
        });
        //减
        holder.ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = holder.etCount.getText().toString();
                // An empty count becomes 0. Otherwise 1 is subtracted, and 0 is used instead
                // whenever compare of the difference against 0 returns false.
                if (TextUtils.isEmpty(s)) {
                    holder.etCount.setText("0");
                    mList.get(i).qty = "0";
                } else {
                    String subtract = BigDecimalUtils.sub(s, "1", 4); //保留4位小数
                    boolean b = BigDecimalUtils.compare(subtract, "0");
                    if (!b) {
                        subtract = "0";
                    }
                    holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(subtract));
                    mList.get(i).qty = HelpUtils.forPointStripTrailingZeros(subtract);
                }
                holder.etCount.setSelection(holder.etCount.getText().toString().length());
            }
        });

        }

        // Attached in both layouts. On focus loss a non-empty count is rewritten through
        // forPointStripTrailingZeros, and the rewrite fires the text watcher below, which stores
        // the result in qty.
        holder.etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText editText = (EditText) v;

                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(editText.getText().toString()));

                    }
                }
            }
        });
        //输入框内容改变
        holder.etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // watch is one adapter-wide flag shared by all rows, not a per-row one.
                if (watch) {

                    String s1 = s.toString();
                    if (!TextUtils.isEmpty(s1)) {
                        if (s1.contains(".")) {
                            // A leading point gets a zero, so typing .5 makes the field 0.5. That
                            // setText runs this watcher again on the new text before the outer
                            // call goes on.
                            if (s1.startsWith(".")) {
                                holder.etCount.setText("0" + s1);
                                holder.etCount.setSelection(holder.etCount.getText().toString().length());
                            } else if (!s1.endsWith(".")) {
                                // For text such as 1.25 only the cursor is moved to the end, with
                                // watch off during the call. A trailing point, as in 1., is left
                                // as typed.
                                watch = false;
                                holder.etCount.setSelection(holder.etCount.getText().toString().length());
                                watch = true;
                            }
                        }
                    }
                    // The size check stops a late text event from indexing past the end once the
                    // list no longer has a row at i. Otherwise every change stores the stripped
                    // text as qty, an empty field included.
                    if (mList != null && mList.size() > i) {
                        mList.get(i).qty = HelpUtils.forPointStripTrailingZeros(holder.etCount.getText().toString());
                    }


                }

            }
        });
        // This filter array replaces any filters set earlier on the field. With the input type
        // below, the keyboard offers digits and a decimal point.
        InputFilter[] filters = {new PointLengthFilter(4)};

        holder.etCount.setFilters(filters);
        holder.etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.etCount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of Enter notifies, with the row position, so one press gives
                // one call. False is returned so the key still reaches the field's default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (onCourseEnterListener != null) {
                        onCourseEnterListener.OnCourseEnterListener(i);
                    }
                }

                return false;
            }
        });
        //输入框内容改变
        holder.etPy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the search field, clearing included, passes its whole text to
                // the listener.
                if (pyChangeListener != null) {
                    pyChangeListener.OnPyChangeListener(s.toString());
                }

            }
        });


        //列表点击
        holder.rlAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the active row deactivates every row and moves focus to the search
                // field. Clicking any other entered row makes it the only active one and focuses
                // its count field. Both paths redraw all rows before requesting focus.
                if (item.show_del) {

                    for (int j = 0; j < mList.size(); j++) {
                        mList.get(j).show_del = false;
                    }
                    notifyDataSetChanged();
                    holder.etPy.requestFocus();
                } else {

                    for (int j = 0; j < mList.size(); j++) {
                        mList.get(j).show_del = false;
                    }
                    mList.get(i).show_del = true;
                    notifyDataSetChanged();
                    holder.etCount.requestFocus();
                }

            }
        });
        //列表点击
        holder.rlBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search row clears every show_del flag and focuses its input. No
                // refresh is requested here, so rows already drawn keep their controls until the
                // next rebind.
                for (int j = 0; j < mList.size(); j++) {
                    mList.get(j).show_del = false;
                }
                holder.etPy.requestFocus();

            }
        });
    }

    /**
     * Guard read by the quantity watcher of every row; it is switched off only around the cursor
     * move in afterTextChanged.
     */
    boolean watch=true;
    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so a notify call is needed after the list is
        // changed outside the adapter.
        return mList.size();
    }

    /**
     * Holds the views of both layouts, looked up once in the constructor; which layout is visible
     * is decided on each bind.
     */
    class AttentionHolder extends RecyclerView.ViewHolder {

        EditText etPy;
        TextView tvExam;
        RelativeLayout rlBefore;
        EditText etCount;
        TextView tvUsage;
        ImageView ivSubtract;
        ImageView ivAdd;
        LinearLayout rlAfter;
        ImageView ivDel;
        TextView tvName;
        TextView tvUnit;

        public AttentionHolder(@NonNull View view) {
            super(view);
            etPy = view.findViewById(R.id.et_py);
            tvExam = view.findViewById(R.id.tv_exam);
            rlBefore = view.findViewById(R.id.rl_before);
            etCount = view.findViewById(R.id.et_count);
            tvUsage = view.findViewById(R.id.tv_usage);
            ivSubtract = view.findViewById(R.id.iv_subtract);
            ivAdd = view.findViewById(R.id.iv_add);
            rlAfter = view.findViewById(R.id.rl_after);
            ivDel = view.findViewById(R.id.iv_del);
            tvName = view.findViewById(R.id.tv_name);
            tvUnit = view.findViewById(R.id.tv_unit);


        }
    }


    /**
     * Receives the search field's full text after each change.
     */
    public interface OnPyChangeListener {
        void OnPyChangeListener(String str);
    }

    public interface OnExamListClickListener {
        void onClick();
    }

    /**
     * Receives the position of the row whose count field got an Enter key press.
     */
    public interface OnCourseEnterListener {
        void OnCourseEnterListener(int position);
    }
}
