/*
 * Shows a list of strings, with a divider above every row but the first. A tap on a row passes
 * that row's string to the listener set through setOnItemClickListener.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;

import java.util.List;

public class NationListAdapter extends RecyclerView.Adapter<NationListAdapter.ThisViewHolder> {
	private Context mContext;
	private List<String> mData;
	private OnItemClick onItemClick;

	public void setOnItemClickListener(OnItemClick clicklistener) {
		this.onItemClick = clicklistener;
	}

	public interface OnItemClick {
		void onItemClick(String nation);
	}

	public NationListAdapter(Context mContext, List<String> mData) {
		this.mContext = mContext;
		this.mData = mData;
	}

	class ThisViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout rl_main;
		View view_line;
		TextView tv_nation;

		public ThisViewHolder(View itemView) {
			super(itemView);
			rl_main=itemView.findViewById(R.id.rl_main);
			view_line=itemView.findViewById(R.id.view_line);
			tv_nation=itemView.findViewById(R.id.tv_nation);
		}
	}

	@Override
	public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(mContext).inflate(R.layout.item_nation_list, parent, false);
		ThisViewHolder attentionHolder = new ThisViewHolder(layoutView);
		return attentionHolder;
	}

	@Override
	public void onBindViewHolder(final ThisViewHolder holder, final int position) {
		// The divider is set in both branches because holders are reused: a holder that was at
		// position 0 would otherwise keep it hidden.
		if (position==0){
			holder.view_line.setVisibility(View.GONE);
		}else {
			holder.view_line.setVisibility(View.VISIBLE);
		}
		holder.tv_nation.setText(mData.get(position));
		holder.rl_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap is ignored when no listener has been set. The string is read from mData at
				// the bound position when the tap happens.
				if (onItemClick!=null){
					onItemClick.onItemClick(mData.get(position));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}
}
