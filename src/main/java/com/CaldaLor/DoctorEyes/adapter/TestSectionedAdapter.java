/*
 * Drives a sectioned list in which each SmartHelpSymp is a section headed by its name and each of
 * its spus is a tappable row with a check mark. SectionedBaseAdapter asks for counts and views
 * through getSectionCount, getCountForSection, getItemView and getSectionHeaderView using
 * (section, position) pairs. Rows are reused through a ViewHolder stored as the row's tag. A tap
 * flips the item's sel flag in the shared list and, if a listener is set, stamps the section index
 * on the item and reports it.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.bean.SmartHelpSpus;
import com.CaldaLor.DoctorEyes.adapter.bean.SmartHelpSymp;
import com.CaldaLor.DoctorEyes.view.SectionedBaseAdapter;

import java.util.List;

public class TestSectionedAdapter extends SectionedBaseAdapter {
	private SelClickListener selClickListener;

	private LayoutInflater mInflater;
	List<SmartHelpSymp> pruductCagests;
	private Context context;
		
	/**
	 * Cached row views, stored as the row's tag so a reused convertView skips the findViewById
	 * calls.
	 */
	class ViewHolder{
		public RelativeLayout rl_main;
		public View view_top;
		public TextView tv_title;
		public ImageView iv_sel;
	}
		
	public Object getItem(int section, int position) {
		return pruductCagests.get(section).spus.get(position);
	}

	/**
	 * Ids are only the position within the section, so rows in different sections share ids.
	 */
	public long getItemId(int section, int position) {
		return position;
	}

	//需要传入的数据
	public TestSectionedAdapter(Context context,List<SmartHelpSymp> pruductCagests) {
		this.context = context;
		this.pruductCagests = pruductCagests;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getSectionCount() {
		return pruductCagests.size();
	}

	@Override
	public int getCountForSection(int section) {
		return pruductCagests.get(section).spus.size();
	}

	@Override
	public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;//内部类
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.product_item, null);//关联product_item布局
			holder = new ViewHolder();
			holder.rl_main = convertView.findViewById(R.id.rl_main);
			holder.view_top = convertView.findViewById(R.id.view_top);
			holder.tv_title = convertView.findViewById(R.id.tv_title);
			holder.iv_sel = convertView.findViewById(R.id.iv_sel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();//得到内部类，把那些view转变成内部类来对其赋值
		}
		//定义一个临时的实体类对象
		final SmartHelpSpus product = pruductCagests.get(section).spus.get(position);
		// The top divider is hidden on the first row of each section, for example section 1
		// position 0, and shown on every later row.
		if (position == 0) {
			holder.view_top.setVisibility(View.GONE);
		}else {
			holder.view_top.setVisibility(View.VISIBLE);
		}
		holder.tv_title.setText(product.title);
		if(product.sel){
			holder.iv_sel.setVisibility(View.VISIBLE);
		}else{
			holder.iv_sel.setVisibility(View.INVISIBLE);
		}
		// A new listener is set on each bind, and section and position are final captures, so a
		// tap toggles the item this row currently shows and updates its icon directly.
		holder.rl_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(product.sel){
					pruductCagests.get(section).spus.get(position).sel = false;
					holder.iv_sel.setVisibility(View.INVISIBLE);
				}else{
					pruductCagests.get(section).spus.get(position).sel = true;
					holder.iv_sel.setVisibility(View.VISIBLE);
				}
				// parent_index is written only when a listener is set, just before the callback,
				// so the receiver can tell which section the item came from.
				if (selClickListener != null) {
					pruductCagests.get(section).spus.get(position).parent_index = section;
					selClickListener.onSelClick(pruductCagests.get(section).spus.get(position));
				}
			}
		});
		return convertView;
	}

	public void setOnSelClickListener(SelClickListener selClickListener) {
		this.selClickListener = selClickListener;
    }

	@Override
	public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {

		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent; the cast requires header_item's root to be a
			// LinearLayout, and a reused convertView is cast the same way.
			layout = (LinearLayout) inflator.inflate(R.layout.header_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		layout.setClickable(false);//不可点击
		((TextView) layout.findViewById(R.id.textItem)).setText(pruductCagests.get(section).name);
		return layout;
	}

	public interface SelClickListener {
		void onSelClick(SmartHelpSpus spu);
	}

}
