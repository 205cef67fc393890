/*
 * A RecyclerView adapter that edits a list of MedicinalItem rows in place. A row with neither id
 * nor med_name is a blank entry row: its details are hidden and its search field reports each text
 * change to OnPyChangeListener. Every other row shows name, unit, quantity with add and subtract
 * buttons, and a usage picker, and writes each edit straight back into the list item. Tapping a
 * row sets show_del on that row alone and rebinds every row, and the row with show_del takes focus
 * and opens the soft keyboard 500 ms later. Long press starts a drag through the supplied
 * ItemTouchHelper.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.util.BigDecimalUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.PointLengthFilter;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;

public class MedicinalSelectedForDoctorShenFangAdapter extends RecyclerView.Adapter<MedicinalSelectedForDoctorShenFangAdapter.AttentionHolder> {

    /**
     * Used to inflate rows, get the input method service and colors, and supply the fragment
     * manager that the usage picker is shown in.
     */
    private BaseActivity mContext;
    /**
     * Held by reference, not copied, so quantity, usage and show_del changes made here land in the
     * caller's items; it must be non-null because getItemCount calls size on it.
     */
    private List<MedicinalItem> mList;
    /**
     * Custom usage options; when non-empty they replace the built-in picker entries, after a
     * leading blank entry.
     */
    private List<String> mtsyf_list;
    private ItemTouchHelper mItemHelper;
    private OnCourseEnterListener onCourseEnterListener;
    private OnDelListener delListener;
    private OnPyChangeListener pyChangeListener;
    private OnExamListClickListener examListClickListener;
    /**
     * When false the quantity watcher does nothing; it is lowered only around a setSelection call
     * inside that watcher.
     */
    boolean watch = true;

    public MedicinalSelectedForDoctorShenFangAdapter(BaseActivity context, ItemTouchHelper itemHelper, List<MedicinalItem> list, List<String> mtsyf_list) {
        this.mContext = context;
        this.mList = list;
        this.mtsyf_list = mtsyf_list;
        this.mItemHelper = itemHelper;
    }

    public interface OnDelListener {
        void OnDelListener(int position);
    }

    /**
     * Receives the whole search text after every change, the empty string included.
     */
    public interface OnPyChangeListener {
        void OnPyChangeListener(String py);
    }

    public void setPyChangeListener(OnPyChangeListener pyChangeListener) {
        this.pyChangeListener = pyChangeListener;
    }

    public interface OnExamListClickListener {
        void onClick();
    }

    public void setOnCourseEnterListener(OnCourseEnterListener onCourseEnterListener) {
        this.onCourseEnterListener = onCourseEnterListener;
    }

    /**
     * Called with the bound position when Enter is pressed down in a quantity field.
     */
    public interface OnCourseEnterListener {
        void OnCourseEnterListener(int postion);
    }

    public void setDelListener(OnDelListener delListener) {
        this.delListener = delListener;
    }

    public void setOnExamListClickListener(OnExamListClickListener examListClickListener) {
        this.examListClickListener = examListClickListener;
    }

    @Override
    public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medicinal_sel_doc_shenfang, parent, false);
        AttentionHolder holder = new AttentionHolder(view);
        // The holder is marked non-recyclable both here and in onBindViewHolder, so it is not
        // handed back from the recycled pool to serve another position.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AttentionHolder holder, final int position) {
        holder.setIsRecyclable(false);
        // The listeners below capture this position and index mList with it when they fire, not
        // when they are set.
        final MedicinalItem item = mList.get(position);

        // With an empty name the TextView keeps whatever text it already has.
        if (!TextUtils.isEmpty(item.med_name)) {
            holder.tvName.setText(item.med_name);
        }

        // A blank entry row hides the details block, clears the search field and hides the exam
        // label; if it is the selected row, the search field gets focus.
        if (TextUtils.isEmpty(mList.get(position).id) && TextUtils.isEmpty(mList.get(position).med_name)) {
            holder.rlAfter.setVisibility(View.GONE);
            holder.etPy.setText("");
            if (item.show_del) {
                holder.etPy.requestFocus();
                // showSoftInput runs 500 ms after requestFocus, from the view's message queue, so
                // it acts on the field after focus has been requested.
                holder.etPy.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(holder.etPy, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 500);
            }
            holder.tvExam.setVisibility(View.GONE);
        } else {
            holder.rlAfter.setVisibility(View.VISIBLE);
            // The drag is started on this holder; returning false leaves the long click
            // unconsumed.
            holder.rlAfter.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemHelper.startDrag(holder);
                    return false;
                }
            });
            // In a filled row, the selected state puts focus and the keyboard on the quantity
            // field instead of the search field.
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
            holder.tvUnit.setText(item.unit);
            String str_usage = "";
            if (!TextUtils.isEmpty(mList.get(position).special_usage)) {
                str_usage = mList.get(position).special_usage;
            }
            // The selected row shows the buttons and its usage in the topbar color; an unselected
            // row with isStock "1" shows the shortage label in orangered instead of its usage. The
            // buttons are only ever made visible here, so other rows keep the visibility they were
            // inflated with.
            if (item.show_del) {
                holder.ivSubtract.setVisibility(View.VISIBLE);
                holder.ivAdd.setVisibility(View.VISIBLE);
                holder.tvUsage.setText(str_usage);
                holder.tvUsage.setTextColor(mContext.getResources().getColor(R.color.topbar_bg));
            } else {
                if ("1".equals(item.isStock)) {
                    holder.tvUsage.setText("缺药");
                    holder.tvUsage.setTextColor(mContext.getResources().getColor(R.color.orangered));
                } else {
                    holder.tvUsage.setText(str_usage);
                    holder.tvUsage.setTextColor(mContext.getResources().getColor(R.color.topbar_bg));
                }
            }

            // The stored qty is shown after HelpUtils.forPointStripTrailingZeros, with the cursor
            // placed at the end.
            if (!TextUtils.isEmpty(item.qty)) {
                holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(item.qty));
                holder.etCount.setSelection(holder.etCount.getText().toString().length());
            } else {
                holder.etCount.setText("");
            }

            holder.tvUsage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entry 0 of either list is the blank choice, so index 0 always means clear
                    // the usage, whichever list is used.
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
                    if (mtsyf_list != null && mtsyf_list.size() > 0) {
                        list.clear();
                        list.add("空");
                        list.addAll(mtsyf_list);
                    }
                    HelpUtils.showKaifangSeleter(list, mContext.getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int posi) {
                            // Index 0 empties both the label and special_usage; any other index
                            // stores that entry's text, e.g. picking index 2 of the built-in list
                            // stores its third entry.
                            if (posi == 0) {
                                holder.tvUsage.setText("");
                                mList.get(position).special_usage = "";
                            } else {
                                holder.tvUsage.setText(list.get(posi));
                                mList.get(position).special_usage = list.get(posi);
                            }
                        }
                    });
                }
            });

            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The step is taken from the field's current text rather than from item.qty;
                    // an empty field becomes "1", otherwise 1 is added, so "2.5" gives 3.5 before
                    // formatting.
                    String _count = holder.etCount.getText().toString();
                    String str_count = "";
                    if (TextUtils.isEmpty(_count)) {
                        holder.etCount.setText("1");
                        mList.get(position).qty = "1";
                    } else {
                        str_count = BigDecimalUtils.add(_count, "1", 4);//保留4位小数
                        Log.e("hello", "修改剂量 str_count: " + str_count);
                        holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(str_count));
                        mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(str_count);
                    }

                    // setText leaves the cursor at the start, so it is moved to the end after each
                    // step.
                    holder.etCount.setSelection(holder.etCount.getText().toString().length());
                }

            });

            holder.ivSubtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field becomes "0"; otherwise 1 is subtracted and the result is
                    // replaced by "0" whenever BigDecimalUtils.compare(result, "0") returns false.
                    String _count = holder.etCount.getText().toString();
                    String str_count = "";
                    if (TextUtils.isEmpty(_count)) {
                        holder.etCount.setText("0");
                        mList.get(position).qty = "0";
                    } else {
                        str_count = BigDecimalUtils.sub(_count, "1", 4);
                        if (!BigDecimalUtils.compare(str_count, "0")) {
                            str_count = "0";
                        }
                        holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(str_count));
                        mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(str_count);
                    }

                    holder.etCount.setSelection(holder.etCount.getText().toString().length());
                }

            });
        }

        // On losing focus, non-empty text is reformatted; that setText also runs the quantity
        // watcher, which stores the formatted value into qty.
        holder.etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText et = (EditText) v;
                    if (!TextUtils.isEmpty(et.getText().toString())) {
                        holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(et.getText().toString()));
                    }
                }
            }
        });


        // The watcher keeps item.qty in step with the field, storing the formatted text on every
        // change, including changes made by setText in the buttons and the focus handler.
        holder.etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (watch) {
                    String data = s.toString();
                    if (!TextUtils.isEmpty(data)) {
                        //小数点在字符串中出现
                        if (data.contains(".")) {
                            //如果第一个字符为 . ，前面补一个0
                            if (data.startsWith(".")) {
                                // A leading point gets a zero in front, e.g. ".5" becomes "0.5";
                                // this setText calls the watcher again with "0.5", which moves the
                                // cursor and stores qty before the outer call stores it once more.
                                holder.etCount.setText("0" + data);
                                holder.etCount.setSelection(holder.etCount.getText().toString().length());
                            } else if (!data.endsWith(".")) {
                                watch = false;
                                holder.etCount.setSelection(holder.etCount.getText().toString().length());
                                watch = true;
                            }
                        }
                    }

                    // The size check keeps a stale position from indexing past the end of a list
                    // that has since shrunk.
                    if (mList != null && mList.size() > position) {
                        mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(holder.etCount.getText().toString());
                    }
                }
            }
        });

        // The filter and the input type are set again on every bind; the input type gives a
        // numeric keyboard with a decimal point and no sign flag.
        InputFilter[] filters = {new PointLengthFilter(4)};
        holder.etCount.setFilters(filters);
        holder.etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        //软键盘事件监听
        holder.etCount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is reported; returning false lets the EditText
                // still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (onCourseEnterListener != null) {
                        onCourseEnterListener.OnCourseEnterListener(position);
                    }
                }
                return false;
            }
        });

        // Direct editing of the count is enabled after binding. The add and subtract buttons
        // also change it by setText, which still drives the watcher above.
        holder.etCount.setEnabled(true);

        // The search text goes to the listener unchanged; the adapter itself does not filter the
        // list.
        holder.etPy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (pyChangeListener != null) {
                    pyChangeListener.OnPyChangeListener(editable.toString());
                }
            }
        });

        // Tapping the selected row clears every flag and refocuses the search field; tapping
        // another row clears every flag and sets only its own. With A selected and B tapped, A
        // becomes false and B true, and notifyDataSetChanged rebinds both, so B's bind requests
        // focus and the keyboard.
        holder.rlAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.show_del) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).show_del = false;
                    }
                    notifyDataSetChanged();
                    holder.etPy.requestFocus();
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).show_del = false;
                    }
                    mList.get(position).show_del = true;
                    notifyDataSetChanged();
                    holder.etCount.requestFocus();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size at this moment; items added to the caller's list appear
        // only after a notify call.
        return mList.size();
    }

    /**
     * Views are looked up once per inflated row; tvExam is only ever hidden, in blank entry rows.
     */
    class AttentionHolder extends RecyclerView.ViewHolder {
        EditText etPy;
        TextView tvName;
        EditText etCount;
        TextView tvUnit;
        TextView tvUsage;
        ImageView ivSubtract;
        ImageView ivAdd;
        TextView tvExam;
        LinearLayout rlAfter;

        public AttentionHolder(View itemView) {
            super(itemView);
            etPy = (EditText) itemView.findViewById(R.id.et_py);
            tvExam = (TextView) itemView.findViewById(R.id.tv_exam);
            etCount = (EditText) itemView.findViewById(R.id.et_count);
            tvUsage = (TextView) itemView.findViewById(R.id.tv_usage);
            ivSubtract = (ImageView) itemView.findViewById(R.id.iv_subtract);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            rlAfter = (LinearLayout) itemView.findViewById(R.id.rl_after);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
        }
    }
}
