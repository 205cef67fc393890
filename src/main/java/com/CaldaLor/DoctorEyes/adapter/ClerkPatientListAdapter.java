/*
 * Shows PatientBean records in a RecyclerView, one clerk_item_patient_list row per patient with
 * name, phone, sex and age. The caller's list is read on every bind and count. A tap on a row
 * passes only its position to an optional OnItemClickListener, which can be set after
 * construction.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.PatientBean;

import java.util.List;

public class ClerkPatientListAdapter extends RecyclerView.Adapter<ClerkPatientListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<PatientBean> mData;
    /**
     * Null until setOnItemClickListener is called, and taps are dropped while it is null.
     */
    private ClerkPatientListAdapter.OnItemClickListener onItemClickListener;

    public ClerkPatientListAdapter(Context mContext, List<PatientBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setOnItemClickListener(ClerkPatientListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ClerkPatientListAdapter.ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.clerk_item_patient_list, parent, false);
        ClerkPatientListAdapter.ThisViewHolder viewholder = new ClerkPatientListAdapter.ThisViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ClerkPatientListAdapter.ThisViewHolder holder, final int position) {
        final PatientBean item = mData.get(position);
        // Hides the separator on the first row only. Setting both states matters because holders
        // are recycled across positions.
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }

        // Name and sex are shown as given. Only tel has a null check, which replaces null with an
        // empty string.
        holder.tv_name.setText(item.person_name);
        holder.tv_tel.setText(item.tel == null ? "" : item.tel);
        // Age is shown only when person_age_unit is non-empty, otherwise it is cleared. Number and unit are joined directly,
        // so 5 and "Y" give "5Y".
        if (!TextUtils.isEmpty(item.person_age_unit)) {
            holder.tv_age.setText(item.person_age + item.person_age_unit);
        } else {
            holder.tv_age.setText("");
        }

        holder.tv_sex.setText(item.person_sex);

        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Only the position is passed, so the receiver must index the same list this
                    // adapter shows to find the patient.
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the views of one patient row, looked up once per holder.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;
        View view_line;
        TextView tv_name;
        TextView tv_tel;
        TextView tv_sex;
        TextView tv_age;

        public ThisViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            view_line = itemView.findViewById(R.id.view_line);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sex = itemView.findViewById(R.id.tv_sex);
            tv_age = itemView.findViewById(R.id.tv_age);
            tv_tel = itemView.findViewById(R.id.tv_tel);
        }
    }

    /**
     * Called with the adapter position of the row that was tapped.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
