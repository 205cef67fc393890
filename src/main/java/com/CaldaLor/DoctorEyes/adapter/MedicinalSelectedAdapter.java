/*
 * Backs a RecyclerView of MedicinalItem rows, where a row with neither id nor med_name shows a
 * pinyin input line and any other row shows a chosen medicine with quantity, unit and usage. The
 * adapter writes every edit straight into the list passed to the constructor: quantity from typing
 * or the plus and minus buttons, usage from a picker, row deletion, and the show_del flag. The
 * show_del flag marks the row being edited, which gets the plus and minus buttons, focus and a
 * delayed keyboard. Taps, pinyin text and the Enter key are reported through the four listener
 * interfaces, and long presses start drags through the ItemTouchHelper.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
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

/**
 * 药品已选择
 */
public class MedicinalSelectedAdapter extends RecyclerView.Adapter<MedicinalSelectedAdapter.AttentionHolder> {
    /**
     * Used to inflate rows, reach the input method service, read colors, and supply the fragment
     * manager for the usage picker.
     */
    private BaseActivity mContext;
    /**
     * Held by reference and changed in place by deletes, quantity and usage edits and show_del
     * toggles, so the caller's list always reflects the screen.
     */
    private List<MedicinalItem> mList;
    /**
     * Receives startDrag for a selected row when that row is long-pressed.
     */
    private ItemTouchHelper mItemHelper;
    /**
     * When non-empty, replaces the built-in usage options in the picker, after the leading "空"
     * entry.
     */
    private final List<String> tsyf_list;
    /**
     * Shared by every row's quantity watcher; the watcher body runs only while this is true, and
     * it is cleared only around a cursor move.
     */
    boolean watch = true;

    private OnExamListClickListener examListClickListener;//搜索弹窗点击事件
    private OnDelListClickListener delListClickListener;//删除点击事件
    private OnPyChangeListener pyChangeListener;//输入拼音事件
    private OnCourseEnterListener onCourseEnterListener;//用量回车事件
    /**
     * Text that the handler passes to pyChangeListener when it receives EDIT_OK.
     */
    private String etQty = "";


    // 在主线程创建 Handler 以更新 UI
    private int EDIT_OK = 23;
    /**
     * On an EDIT_OK message, forwards etQty to pyChangeListener if one is set; other message codes
     * are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 在这里执行 UI 更新操作
            if (EDIT_OK == msg.what) {
                // 这里被调用到了说明用户已经输入完成
                Log.d("handleMessage", "handleMessage() returned:输入完成 ");
                if(pyChangeListener!=null){
                    pyChangeListener.OnPyChangeListener(etQty);
                }
            }
        }
    };

    // 创建一个新的runnable
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // Running this queues EDIT_OK on mHandler, so the listener call happens on the
            // handler's thread.
            mHandler.sendEmptyMessage(EDIT_OK);//执行定时器内容
        }

    };


    /**
     * The adapter keeps the list reference without copying it; see mList for what that means for
     * callers.
     */
    public MedicinalSelectedAdapter(BaseActivity context, ItemTouchHelper mItemHelper, List<MedicinalItem> mList, List<String> tsyf_list) {
        this.mContext = context;
        this.mList = mList;
        this.mItemHelper = mItemHelper;
        this.tsyf_list = tsyf_list;
    }

    public void setPyChangeListener(OnPyChangeListener pyChangeListener) {
        this.pyChangeListener = pyChangeListener;
    }

    public void setOnCourseEnterListener(OnCourseEnterListener onCourseEnterListener) {
        this.onCourseEnterListener = onCourseEnterListener;
    }


    public void setOnExamListClickListener(OnExamListClickListener examListClickListener) {
        this.examListClickListener = examListClickListener;
    }

    public void setOnDelListClickListener(OnDelListClickListener delListClickListener) {
        this.delListClickListener = delListClickListener;
    }

    @Override
    public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row use the parent's layout params while
        // RecyclerView attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medicinal_sel, parent, false);

        AttentionHolder holder = new AttentionHolder(view);
        // A non-recyclable holder is not put in RecyclerView's pool for reuse at another position;
        // bind sets this again.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AttentionHolder holder, final int position) {
        holder.setIsRecyclable(false);
        final MedicinalItem item = mList.get(position);


        if (!TextUtils.isEmpty(item.med_name)) {
            holder.tvName.setText(item.med_name);
        }
        // Mode choice: an item with an empty id and an empty med_name is the pinyin entry row; any
        // item with either field set is shown as a selected medicine.
        if (TextUtils.isEmpty(mList.get(position).id) && TextUtils.isEmpty(mList.get(position).med_name)) {
            holder.rlBefore.setVisibility(View.VISIBLE);
            holder.rlAfter.setVisibility(View.GONE);
            holder.etPy.setText("");
            // For the row being edited, focus moves to the pinyin field and the keyboard is
            // requested 500 ms later rather than at once.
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
            // Moves focus back to the pinyin field before telling examListClickListener that the
            // match list was tapped.
            holder.tvExam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.etPy.requestFocus();
                    if (MedicinalSelectedAdapter.this.examListClickListener != null) {
                        MedicinalSelectedAdapter.this.examListClickListener.onClick();
                    }
                }
            });
        } else {
            holder.rlBefore.setVisibility(View.GONE);
            holder.rlAfter.setVisibility(View.VISIBLE);

            // Long press hands this holder to the ItemTouchHelper to begin a drag; returning false
            // leaves the event unconsumed.
            holder.rlAfter.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemHelper.startDrag(holder);
                    return false;
                }
            });
            // The edited medicine row puts focus on the quantity field and asks for the keyboard
            // after 500 ms.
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

            holder.tvUsage.setHint("特殊用法");
            // usage wins over special_usage and is copied into it, e.g. usage "先煎" with
            // special_usage "" leaves both "先煎"; if usage is empty the saved special_usage is
            // shown.
            String usage = "";
            if (!TextUtils.isEmpty(mList.get(position).usage)) {
                usage = mList.get(position).usage;
                mList.get(position).special_usage = usage;
            } else if (!TextUtils.isEmpty(mList.get(position).special_usage)) {
                usage = mList.get(position).special_usage;
            }

            holder.ivDel.setVisibility(View.VISIBLE);
            // The edited row shows the plus and minus buttons and the usage; other rows hide the
            // buttons and show "缺药" in orangered instead of the usage when isStock is "1".
            if (item.show_del) {
                holder.ivSubtract.setVisibility(View.VISIBLE);
                holder.ivAdd.setVisibility(View.VISIBLE);
                holder.tvUsage.setText(usage);
                holder.tvUsage.setTextColor(mContext.getResources().getColor(R.color.topbar_bg));
            } else {
                holder.ivSubtract.setVisibility(View.GONE);
                holder.ivAdd.setVisibility(View.GONE);
                if ("1".equals(item.isStock)) {//缺药
                    holder.tvUsage.setText("缺药");
                    holder.tvUsage.setTextColor(mContext.getResources().getColor(R.color.orangered));
                } else {
                    holder.tvUsage.setText(usage);
                    holder.tvUsage.setTextColor(mContext.getResources().getColor(R.color.topbar_bg));
                }
            }


            //用量
            if (!TextUtils.isEmpty(item.qty)) {
                // Stored quantity is shown with trailing zeros stripped and the cursor placed at
                // the end.
                holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(item.qty));
                holder.etCount.setSelection(holder.etCount.getText().toString().length());
            } else {
                holder.etCount.setText("");
            }

            holder.tvUsage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //展示开方选项
                    List<String> list = new ArrayList<>();
                    // Built-in picker options; index 0, "空", means no usage.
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

                    // A non-empty tsyf_list discards the built-ins, keeping "空" at index 0 so the
                    // clear choice stays first.
                    if(tsyf_list!=null && tsyf_list.size()>0){
                        list.clear();
                        list.add("空");
                        list.addAll(tsyf_list);
                    }


                    HelpUtils.showKaifangSeleter(list, mContext.getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            // Index 0 clears the label and both usage fields; any other index
                            // writes the chosen text to the label, usage and special_usage
                            // together.
                            if (index == 0) {
                                holder.tvUsage.setText("");
                                mList.get(position).usage = "";
                                mList.get(position).special_usage = "";
                            } else {
                                holder.tvUsage.setText(list.get(index));
                                mList.get(position).usage = list.get(index);
                                mList.get(position).special_usage = list.get(index);
                            }
                        }
                    });

                }
            });


            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are cleared before the item is removed; clearing etPy fires its
                    // watcher, so pyChangeListener receives "". The full refresh then rebinds rows
                    // so the positions captured in later callbacks match the shortened list.
                    holder.etPy.setText("");
                    holder.etCount.clearFocus();
                    mList.remove(position);
                    MedicinalSelectedAdapter.this.notifyDataSetChanged();
                    if (MedicinalSelectedAdapter.this.delListClickListener != null) {
                        MedicinalSelectedAdapter.this.delListClickListener.onClick();
                    }
                }
            });
            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty field becomes "1"; otherwise 1 is added through BigDecimalUtils and
                    // the sum is stripped of trailing zeros before it is both shown and stored, so
                    // text and qty match.
                    String s = holder.etCount.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        holder.etCount.setText("1");
                        mList.get(position).qty = "1";
                    } else {
                        String add = BigDecimalUtils.add(s, "1", 4);
                        holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(add));
                        mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(add);
                    }
                    holder.etCount.setSelection(holder.etCount.getText().toString().length());
                }
            });
            holder.ivSubtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = holder.etCount.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        holder.etCount.setText("0");
                        mList.get(position).qty = "0";
                    } else {
                        // Empty field becomes "0"; otherwise 1 is subtracted and a result failing
                        // the compare against "0" is replaced by "0", e.g. 0.5 − 1 shows 0.
                        String sub = BigDecimalUtils.sub(s, "1", 4);//最小单位为0
                        if (!BigDecimalUtils.compare(sub, "0")) {
                            sub = "0";
                        }
                        holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(sub));
                        mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(sub);
                    }
                    holder.etCount.setSelection(holder.etCount.getText().toString().length());

                }
            });
        }

        // On losing focus, non-empty quantity text is rewritten without trailing zeros; that
        // setText also runs the text watcher, which stores the value.
        holder.etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {//失去焦点
                    String inputBoxContent = ((EditText) view).getText().toString();
                    if (!TextUtils.isEmpty(inputBoxContent)) {
                        holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(((EditText) view).getText().toString()));
                    }
                }
            }
        });
        holder.etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every quantity change ends by storing the stripped text in qty, so typing,
                // buttons and focus loss all reach the list through here.
                if (watch) {
                    String numText = s.toString();
                    // 输入框为空或不含小数点时，不进行处理
                    if (!TextUtils.isEmpty(numText) && numText.contains(".")) {

                        // 如果输入框以小数点开始，则自动在前面补上0
                        if (numText.startsWith(".")) {
                            // Example: ".5" is rewritten as "0.5"; that setText re-enters this
                            // watcher, which then only moves the cursor to the end.
                            holder.etCount.setText("0" + numText);
                            holder.etCount.setSelection(holder.etCount.getText().toString().length());
                        } else if (!numText.endsWith(".")) {//小数点结束时不需要格式化操作
                            // Text such as "1.25" only has its cursor moved; text ending in "."
                            // such as "1." is left alone so the user can keep typing decimals.
                            watch = false;
                            holder.etCount.setSelection(holder.etCount.getText().toString().length());
                            watch = true;
                        }
                    }
                    // The position was captured at bind time, so this bounds check skips the write
                    // once a removal has made the list shorter.
                    if(mList!=null && mList.size()>position)
                    mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(holder.etCount.getText().toString());
                }

            }
        });

        // Filter and input type are set on every bind, after the listeners, so the field accepts
        // digits with a decimal point and passes through PointLengthFilter(4).
        InputFilter[] filters = {new PointLengthFilter(4)};
        holder.etCount.setFilters(filters);
        holder.etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.etCount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is reported only on key down, passing the bound position; returning false
                // lets the field still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (onCourseEnterListener != null) {
                        onCourseEnterListener.OnCourseEnterListener(position);
                    }
                }

                return false;
            }
        });



        holder.etPy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every change to the pinyin field, including programmatic clears, is forwarded as
                // raw text to pyChangeListener.
                if (pyChangeListener != null) {
                    pyChangeListener.OnPyChangeListener(s.toString());
                }

            }
        });

        //已选药品行 点击事件
        holder.rlAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row already being edited clears show_del everywhere and moves focus
                // to the pinyin field; tapping another row makes it the single edited row and
                // focuses its quantity. Both paths rebind all rows.
                if (item.show_del) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).show_del = false;//恢复初始状态
                    }
                    notifyDataSetChanged();
                    holder.etPy.requestFocus();
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).show_del = false;//恢复初始状态
                    }
                    mList.get(position).show_del = true;
                    notifyDataSetChanged();
                    holder.etCount.requestFocus();
                }
            }
        });

        //拼音输入行 点击事件
        holder.rlBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears show_del on every item but calls no notify, so rows keep their current
                // look until the next rebind.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).show_del = false;//恢复初始状态
                }
                holder.etPy.requestFocus();
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts pinyin entry rows as well as medicine rows, since both are items of mList.
        return mList.size();
    }

    /**
     * Looks up the views of both row modes once; bind then chooses which block is visible.
     */
    class AttentionHolder extends RecyclerView.ViewHolder {

        public AttentionHolder(View itemView) {
            super(itemView);
            etPy = itemView.findViewById(R.id.et_py);
            tvExam = itemView.findViewById(R.id.tv_exam);
            rlBefore = itemView.findViewById(R.id.rl_before);
            etCount = itemView.findViewById(R.id.et_count);
            tvUsage = itemView.findViewById(R.id.tv_usage);
            ivSubtract = itemView.findViewById(R.id.iv_subtract);
            ivAdd = itemView.findViewById(R.id.iv_add);
            rlAfter = itemView.findViewById(R.id.rl_after);
            ivDel = itemView.findViewById(R.id.iv_del);

            tvName = itemView.findViewById(R.id.tv_name);
            tvUnit = itemView.findViewById(R.id.tv_unit);
        }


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
    }

    /**
     * 匹配列表 点击回调
     */
    public interface OnExamListClickListener {
        /**
         * Called after a tap on tvExam in the pinyin row, once that row's field has focus.
         */
        void onClick();
    }

    /**
     * 删除
     */
    public interface OnDelListClickListener {
        /**
         * Called after an item has been removed from the list and the adapter refreshed.
         */
        void onClick();
    }

    /**
     * 输入内容变化回调
     */
    public interface OnPyChangeListener {
        /**
         * Receives the pinyin field's text after each change, and etQty when the handler gets
         * EDIT_OK.
         */
        void OnPyChangeListener(String s);
    }

    /**
     * 用量输入框回车回调
     */
    public interface OnCourseEnterListener {
        /**
         * Receives the adapter position bound to the quantity field where Enter was pressed.
         */
        void OnCourseEnterListener(int position);
    }

}
