/*
 * Lists templates from a TplItem list in one of two row layouts, chosen by the misJD flag given to
 * the constructor, and reports a tapped item to an optional OnItemClickListener. With misJD set
 * only the name is bound; otherwise time, source, symptoms and type are filled in as well.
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
import com.CaldaLor.DoctorEyes.model.TplItem;

import java.util.List;

public class TplListAdapter extends RecyclerView.Adapter<TplListAdapter.ThisViewHolder> {

    private Context mContext;
    private List<TplItem> mData;

    private OnItemClickListener onItemClickListener;

    /**
     * Fixed at construction. With misJD set, item_tpl_jd only needs rl_main and tv_mb_name, since
     * those are the only views touched when binding.
     */
    private boolean misJD = false;

    public TplListAdapter(Context mContext, List<TplItem> mData, boolean misJD) {
        this.mContext = mContext;
        this.mData = mData;
        this.misJD = misJD;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;
        TextView tv_mb_name;
        TextView tv_time;
        TextView tv_type;
        TextView tv_mb_symps;
        TextView tv_mb_chu;

        public ThisViewHolder(View view) {
            super(view);
            rl_main = view.findViewById(R.id.rl_main);
            tv_mb_name = view.findViewById(R.id.tv_mb_name);
            tv_mb_symps = view.findViewById(R.id.tv_mb_symps);
            tv_time = view.findViewById(R.id.tv_time);
            tv_type = view.findViewById(R.id.tv_type);
            tv_mb_chu = view.findViewById(R.id.tv_mb_chu);
        }
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(misJD){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tpl_jd, parent, false);
        }else{
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tpl, parent, false);
        }
        ThisViewHolder petViewHolder = new ThisViewHolder(view);
        return petViewHolder;
    }

    @Override
    public void onBindViewHolder(final ThisViewHolder holder, int position) {
        // Holders are not recycled, so a row never inherits text from another item; this matters
        // because tv_mb_chu is set only when source is non-empty.
        holder.setIsRecyclable(false);
        final TplItem item = mData.get(position);

        holder.tv_mb_name.setText(item.mb_name);
        if(!misJD){
            holder.tv_time.setText(item.time);
            if(!TextUtils.isEmpty(item.source))
            holder.tv_mb_chu.setText(item.source);
            holder.tv_mb_symps.setText(item.mb_symps);
            holder.tv_type.setText(item.type);
        }

        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set; the field is read at click time, so a
                // listener set later also applies to rows bound earlier.
                if(onItemClickListener != null){
                    onItemClickListener.OnItemClickListener(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener{
        void OnItemClickListener(TplItem tplItem);
    }
}
