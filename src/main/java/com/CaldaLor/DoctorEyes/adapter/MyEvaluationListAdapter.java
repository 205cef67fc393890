/*
 * Lists evaluation groups, each row showing a group title and a wrap-around set of bold tags. A
 * tag is added for each detail entry in the bean's mx list whose count is above zero. Each tag's
 * text is the entry title followed by its count in parentheses.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.MyEvaluationBean;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class MyEvaluationListAdapter extends RecyclerView.Adapter<MyEvaluationListAdapter.ThisViewHolder> {
	private Context mContext;
	private List<MyEvaluationBean> mData;

	public MyEvaluationListAdapter(Context mContext, List<MyEvaluationBean> mData) {
		this.mContext = mContext;
		this.mData = mData;
	}

	class ThisViewHolder extends RecyclerView.ViewHolder {
		TextView tv_title;
		FlexboxLayout fl_evaluation;

		public ThisViewHolder(View itemView) {
			super(itemView);
			tv_title=itemView.findViewById(R.id.tv_title);
			fl_evaluation=itemView.findViewById(R.id.fl_evaluation);
		}
	}

	@Override
	public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(mContext).inflate(R.layout.item_my_evaluation_list, parent, false);
		ThisViewHolder attentionHolder = new ThisViewHolder(layoutView);
		return attentionHolder;
	}
	@Override
	public void onBindViewHolder(final ThisViewHolder holder, final int position) {
		MyEvaluationBean bean=mData.get(position);
		holder.tv_title.setText(bean.title);
		// Holders are reused, so old tags are removed first; without this a row would keep the
		// tags of its previous group.
		holder.fl_evaluation.removeAllViews();
		for (int i = 0; i < bean.mx.size(); i++) {
			// Entries with a count of zero or less get no tag.
			if (bean.mx.get(i).count>0){
			View view=LayoutInflater.from(mContext).inflate(R.layout.fl_sel_spus_item_old,null);
			TextView tv_name=view.findViewById(R.id.tv_name);
			// An entry with title "A" and count 3 is shown as "A(3)".
			tv_name.setText(String.format("%s(%d)",bean.mx.get(i).title,bean.mx.get(i).count));
			tv_name.setBackgroundColor(mContext.getResources().getColor(R.color.text_background_color));
			tv_name.setTextColor(mContext.getResources().getColor(R.color.evalution_text_color));
			tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.fl_evaluation.addView(view);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}
}
