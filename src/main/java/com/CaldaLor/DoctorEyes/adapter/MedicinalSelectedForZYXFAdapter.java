/*
 * Shows an editable list of medicine entries, where each row is either a search box (for an entry
 * with no id and no name) or a dose row with a count field, usage picker and add, subtract and
 * delete buttons. The rows read and write the items of the list given to the constructor: qty,
 * special_usage and show_del are changed in place. Callbacks tell the host about count edits,
 * search text, the Enter key and delete taps. The show_del flag marks the row in edit mode, and
 * tapping a row moves that flag and rebinds every row. Long-pressing a filled row starts a drag
 * through the ItemTouchHelper passed in.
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

public class MedicinalSelectedForZYXFAdapter extends RecyclerView.Adapter<MedicinalSelectedForZYXFAdapter.AttentionHolder> {
	private BaseActivity mContext;
	private List<MedicinalItem> mList=null;
	/**
	 * When non-empty, these strings replace the built-in usage choices in the picker, after a
	 * blank first entry.
	 */
	private List<String> mtsyf_list;
	private OnTextChangeListener textChangeListener;
	private OnPyChangeListener pyChangeListener;
	private OnCourseEnterListener onCourseEnterListener;
	private OnDelListener delListener;
	private OnExamListClickListener examListClickListener;
	/**
	 * Used on long press of a filled row, so it must be non-null whenever such a row exists.
	 */
	private ItemTouchHelper mItemHelper;
	public void setTextChangeListener(OnTextChangeListener textChangeListener) {
		this.textChangeListener = textChangeListener;
	}

	public void setPyChangeListener(OnPyChangeListener pyChangeListener) {
		this.pyChangeListener = pyChangeListener;
	}

	public void setOnCourseEnterListener(OnCourseEnterListener onCourseEnterListener) {
		this.onCourseEnterListener = onCourseEnterListener;
	}

	public void setDelListener(OnDelListener delListener) {
		this.delListener = delListener;
	}

	public void setOnExamListClickListener(OnExamListClickListener examListClickListener) {
		this.examListClickListener = examListClickListener;
	}

	public interface OnTextChangeListener{
		public void OnTextChange(int position);
	}

	public interface OnCourseEnterListener{
		public void OnCourseEnterListener(int position);
	}

	public interface OnDelListener{
		public void OnDelListener(int position);
	}

	public interface OnPyChangeListener{
		public void OnPyChangeListener(String content);
	}

	public interface OnExamListClickListener{
		public void onClick();
	}

	/**
	 * The list is kept by reference, so the caller sees every qty, usage and show_del change
	 * without a callback.
	 */
	public MedicinalSelectedForZYXFAdapter(BaseActivity mContext, ItemTouchHelper mItemHelper,List<MedicinalItem> mList, List<String> mtsyf_list) {
		this.mContext = mContext;
		this.mList = mList;
		this.mtsyf_list = mtsyf_list;
		this.mItemHelper = mItemHelper;
	}


	class AttentionHolder extends RecyclerView.ViewHolder {
		EditText etPy;
		TextView tvExam;
		RelativeLayout rlBefore;
		TextView tvName;

		EditText etCount;
		TextView tvUsage;
		ImageView ivSubtract;
		ImageView ivAdd;

		LinearLayout rlAfter;
		ImageView ivDel;
		TextView tvUnit;

		public AttentionHolder(View itemView) {
			super(itemView);
			etPy=itemView.findViewById(R.id.et_py);
			tvExam=itemView.findViewById(R.id.tv_exam);
			rlBefore=itemView.findViewById(R.id.rl_before);
			etCount=itemView.findViewById(R.id.et_count);
			tvUsage=itemView.findViewById(R.id.tv_usage);
			ivSubtract=itemView.findViewById(R.id.iv_subtract);
			ivAdd=itemView.findViewById(R.id.iv_add);
			rlAfter=itemView.findViewById(R.id.rl_after);
			ivDel=itemView.findViewById(R.id.iv_del);
			tvName=itemView.findViewById(R.id.tv_name);
			tvUnit=itemView.findViewById(R.id.tv_unit);
		}
	}

	@Override
	public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(mContext).inflate(R.layout.item_medicinal_sel, parent, false);
		AttentionHolder attentionHolder = new AttentionHolder(layoutView);
		// Marks each holder as not recyclable, so a holder stays with the position its listeners
		// captured.
		attentionHolder.setIsRecyclable(false);
		return attentionHolder;
	}
	/**
	 * Shared by all rows: while false, the count watcher does nothing, including its write-back to
	 * the item.
	 */
	boolean watch=true;
	@Override
	public void onBindViewHolder(final AttentionHolder holder, final int position) {
		holder.setIsRecyclable(false);
		final MedicinalItem medicinalItem= mList.get(position);
		if (!TextUtils.isEmpty(medicinalItem.med_name)){
			holder.tvName.setText(medicinalItem.med_name);
		}
		// A row counts as empty only when both id and med_name are empty; only then is the search
		// box shown instead of the dose row.
		if (TextUtils.isEmpty(mList.get(position).id)&&TextUtils.isEmpty(mList.get(position).med_name)) {
			holder.rlBefore.setVisibility(View.VISIBLE);
			holder.rlAfter.setVisibility(View.GONE);

			holder.etPy.setText("");
			// The active row takes focus, and the keyboard is requested 500 ms later on the
			// focused field.
			if (medicinalItem.show_del) {
				holder.etPy.requestFocus();
				holder.etPy.postDelayed(new Runnable() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(holder.etPy, InputMethodManager.SHOW_IMPLICIT);
					}
				},500);
			}
			holder.tvExam.setVisibility(View.GONE);
		} else {
			holder.rlBefore.setVisibility(View.GONE);
			holder.rlAfter.setVisibility(View.VISIBLE);
			holder.rlAfter.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					mItemHelper.startDrag(holder);
					return false;
				}
			});
			if (medicinalItem.show_del) {
				holder.etCount.requestFocus();
				holder.etCount.postDelayed(new Runnable() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(holder.etCount, InputMethodManager.SHOW_IMPLICIT);
					}
				},500);
			}
			holder.tvUnit.setText(medicinalItem.unit);
			String usage="";
			if (!TextUtils.isEmpty(mList.get(position).special_usage)){
				usage=mList.get(position).special_usage;
			}
			if (medicinalItem.show_del) {
				holder.ivDel.setVisibility(View.VISIBLE);
				holder.ivSubtract.setVisibility(View.VISIBLE);
				holder.ivAdd.setVisibility(View.VISIBLE);

				holder.tvUsage.setText(usage);
				holder.tvUsage.setTextColor(mContext.getResources().getColor(R.color.topbar_bg));
			} else {
				holder.ivDel.setVisibility(View.GONE);
				holder.ivSubtract.setVisibility(View.GONE);
				holder.ivAdd.setVisibility(View.GONE);
				// An inactive row with isStock "1" shows a shortage label in orange-red in place
				// of its usage.
				if ("1".equals(medicinalItem.isStock)) {
					holder.tvUsage.setText("缺药");
					holder.tvUsage.setTextColor(mContext.getResources().getColor(R.color.orangered));
				} else {
					holder.tvUsage.setText(usage);
					holder.tvUsage.setTextColor(mContext.getResources().getColor(R.color.topbar_bg));
				}
			}

			// The stored qty is shown with trailing zeros stripped, and the caret is placed at the
			// end.
			if (!TextUtils.isEmpty(medicinalItem.qty)) {
				holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(medicinalItem.qty));
				holder.etCount.setSelection(holder.etCount.getText().toString().length());
			} else {
				holder.etCount.setText("");
			}
			holder.tvUsage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// These are the default usage choices; index 0 is the blank choice.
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

					// A non-empty mtsyf_list replaces the defaults but keeps the blank at index 0,
					// so picker index 0 always means "no usage".
					if (mtsyf_list!=null&&mtsyf_list.size()>0){
						list.clear();
						list.add("空");
						list.addAll(mtsyf_list);
					}
					HelpUtils.showKaifangSeleter(list,mContext.getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
						@Override
						public void onItemClick(int position1) {
							// Index 0 clears the label and sets special_usage to null; any other
							// index stores that string.
							if (position1 == 0) {
								holder.tvUsage.setText("");
								mList.get(position).special_usage = null;
							} else {
								holder.tvUsage.setText(list.get(position1));
								mList.get(position).special_usage = list.get(position1);
							}
						}
					});
				}
			});

			holder.ivDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (delListener != null) {
						// Clearing focus first runs the focus-loss formatting on etCount before
						// the host is told to delete.
						holder.etCount.clearFocus();
						delListener.OnDelListener(position);
					}
				}
			});

			holder.ivAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String count = holder.etCount.getText().toString();
					// An empty field becomes 1. Otherwise 1 is added through BigDecimalUtils with
					// 4 as the scale argument and trailing zeros are stripped, so "2.5" becomes
					// "3.5" in both the field and qty.
					if (TextUtils.isEmpty(count)) {
						holder.etCount.setText("1");
						mList.get(position).qty = "1";
					} else {
						String value = BigDecimalUtils.add(count, "1", 4);
						holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(value));
						mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(value);
					}
					holder.etCount.setSelection(holder.etCount.getText().toString().length());
				}
			});

			holder.ivSubtract.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String count = holder.etCount.getText().toString();
					// An empty field becomes 0. A value equal to zero is left as it is, so
					// pressing minus at 0 does nothing.
					if (TextUtils.isEmpty(count)) {
						holder.etCount.setText("0");
						mList.get(position).qty = "0";
					} else {
						int r = BigDecimalUtils.compareToInt(count, "0");
						if (r == 0) {
							return;
						}
						String value = BigDecimalUtils.sub(count, "1", 4);
						// Any result that BigDecimalUtils.compare rejects against "0" is replaced
						// by "0" before it is shown and stored.
						boolean r1 = BigDecimalUtils.compare(value, "0");
						if (!r1) {
							value = "0";
						}
						holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(value));
						mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(value);
					}
					holder.etCount.setSelection(holder.etCount.getText().toString().length());
				}
			});
		}

		//处理.开头和结尾0的小数
		final TextWatcher textWatcher=new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The whole body is skipped while watch is false.
				if (watch){
				String value=s.toString();
				if (!TextUtils.isEmpty(value)){
					if (value.contains(".")){
						// A leading dot gets a zero in front, so ".5" becomes "0.5". That setText
						// fires this watcher again with the new text, which then writes qty.
						if (value.startsWith(".")){
							holder.etCount.setText("0"+value);
							holder.etCount.setSelection(holder.etCount.getText().toString().length());
						}else {
							// For text such as "1.25", only the caret is moved to the end, with
							// watch turned off around the move.
							if (!value.endsWith(".")){
								watch=false;
								holder.etCount.setSelection(holder.etCount.getText().toString().length());
								watch=true;
							}
						}
					}
				}
				// The stripped text is written to the item's qty. textChangeListener is called
				// without a null check, so it must be set before any count is typed.
				if (mList!=null&&mList.size()>position){
					mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(holder.etCount.getText().toString());
					textChangeListener.OnTextChange(position);
				}
				}
			}
		};
		// On focus loss, the text is rewritten without trailing zeros, so "2.50" becomes "2.5".
		// The watcher is removed around the setText, so this rewrite neither touches qty nor calls
		// the listener.
		holder.etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					EditText editText=(EditText)v;
					if (!TextUtils.isEmpty(editText.getText().toString())){
						holder.etCount.removeTextChangedListener(textWatcher);
						holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(editText.getText().toString()));
						holder.etCount.addTextChangedListener(textWatcher);
					}
				}
			}
		});
		holder.etCount.addTextChangedListener(textWatcher);
		InputFilter[] filters = {new PointLengthFilter(4)};
		holder.etCount.setFilters(filters);

		// Limits the keyboard to digits and a decimal point.
		holder.etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		holder.etCount.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter notifies the host with this row's position. Returning
				// false lets the field still handle the key.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
					if (onCourseEnterListener!=null){
						onCourseEnterListener.OnCourseEnterListener(position);
					}
				}
				return false;
			}
		});

		// Each search-box change is forwarded, including the empty text set during binding.
		holder.etPy.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (pyChangeListener!=null){
					pyChangeListener.OnPyChangeListener(s.toString());
				}
			}
		});

		holder.rlAfter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the active row clears show_del everywhere, leaving no row active.
				// Tapping any other row makes it the only active one. notifyDataSetChanged rebinds
				// all rows, and binding gives the active row's field focus.
				if (medicinalItem.show_del) {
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

		holder.rlBefore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All flags are cleared here without notifyDataSetChanged, so other rows keep
				// their current look until the next rebind.
				for (int i = 0; i < mList.size(); i++) {
					mList.get(i).show_del = false;
				}
				holder.etPy.requestFocus();
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
}
