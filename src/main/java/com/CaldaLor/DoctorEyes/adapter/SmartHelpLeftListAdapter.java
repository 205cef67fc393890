/*
 * Shows the left-hand category list: one row per SmartHelpSymp showing its name, with the item's
 * is_sel flag deciding the highlight. The adapter only reads is_sel from the shared list, so
 * whoever changes that flag must have the list redrawn for the highlight to move.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.bean.SmartHelpSymp;

import java.util.List;

public class SmartHelpLeftListAdapter extends BaseAdapter {
	
	private List<SmartHelpSymp> list;
	
	private LayoutInflater inflater;

	public SmartHelpLeftListAdapter(Context context, List<SmartHelpSymp> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public SmartHelpSymp getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
				
		convertView = inflater.inflate(R.layout.categorize_item, null);
		
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		View viewSel = convertView.findViewById(R.id.view_sel);
		
		tvName.setText(list.get(position).name);

		// A selected row shows the view_sel marker with white text; any other row hides the marker
		// with INVISIBLE, which keeps its space, and uses black text.
		if(list.get(position).is_sel){
			viewSel.setVisibility(View.VISIBLE);
			tvName.setTextColor(0xffffffff);//白色
		}else{
			viewSel.setVisibility(View.INVISIBLE);
			tvName.setTextColor(0xff000000);//黑色
		}
		
		return convertView;
	}

}
