/*
 * Supplies an adapter-backed list with one text row per symptom item, showing its title; the list
 * is held by reference and a null list counts as empty.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.GetIllnessesResp;

import java.util.List;

public class SmartHelpFirstListAdapter extends BaseAdapter {
	
	private List<GetIllnessesResp.SypmItem> list;
	
	private LayoutInflater inflater;


	public SmartHelpFirstListAdapter(Context context, List<GetIllnessesResp.SypmItem> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GetIllnessesResp.SypmItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
				
		// A fresh row is inflated on every call and convertView is not reused, so nothing from a
		// previous row carries over.
		convertView = inflater.inflate(R.layout.smart_help_first_list_item, null);
		
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		
		tvName.setText(list.get(position).title);
		
		return convertView;
	}

}
