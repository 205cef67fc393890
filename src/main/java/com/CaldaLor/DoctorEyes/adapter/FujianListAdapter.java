/*
 * Shows attachment entries of FuJianInitBean.FujianBean as image tiles, each with a caption chosen
 * from its type. Image content is loaded with Glide, while port_url entries show a fixed icon
 * instead. Tapping an h5_url or port_url tile hands its content to HelpUtils.showMJTips. Tapping
 * any other tile opens PhotoViewMoreActivity with only the non-link entries, serialized to JSON,
 * and the index of the tapped tile within that filtered list.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.PhotoViewMoreActivity;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FujianListAdapter extends RecyclerView.Adapter<FujianListAdapter.MyHolder> {

    private Context mContext;

    /**
     * The empty starting list is replaced by the constructor argument.
     */
    private List<FuJianInitBean.FujianBean> fujianList = new ArrayList<>();

    public FujianListAdapter(Context context, List<FuJianInitBean.FujianBean> fujianList) {
        mContext = context;
        this.fujianList = fujianList;
    }




    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fujian_list,parent,false);
        MyHolder myHolder=new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Captions for the six plain photo types are set by separate checks. Only one can match,
        // since type is a single string.
        if ("face".equals(fujianList.get(position).type)) {
            holder.text_fj.setText("面诊照片");
        }
        if ("tongue".equals(fujianList.get(position).type)) {
            holder.text_fj.setText("舌诊照片");
        }
        if ("visiting_img".equals(fujianList.get(position).type)) {
            holder.text_fj.setText("就诊时的照片");
        }
        if ("cf_img".equals(fujianList.get(position).type)) {
            holder.text_fj.setText("历史病历");
        }
        if ("check_report".equals(fujianList.get(position).type)) {
            holder.text_fj.setText("检查检验报告");
        }
        if ("sicken".equals(fujianList.get(position).type)) {
            holder.text_fj.setText("患病处照片");
        }
        // tongue_img and port_url take their captions from string resources. A tongue_img entry
        // with null content sets nothing here.
        if ("tongue_img".equals(fujianList.get(position).type)) {
            if (fujianList.get(position).content != null) {
                Glide.with(mContext)
                        .load(fujianList.get(position).content)
                        .into(holder.img_fj);
                holder.text_fj.setText(R.string.tongue_diagnosis_msg);
                holder.text_fj.setVisibility(View.VISIBLE);
            }
        } else if ("port_url".equals(fujianList.get(position).type)) {
            Glide.with(mContext).load(R.drawable.ic_h5url_img).into(holder.img_fj);
            holder.text_fj.setText(R.string.chinese_medicine_test_report);
            holder.text_fj.setVisibility(View.VISIBLE);
        } else {
            // All other types show the caption set above and load their content as an image when
            // it is present.
            holder.text_fj.setVisibility(View.VISIBLE);
            if (fujianList.get(position).content != null) {
                Glide.with(mContext)
                        .load(fujianList.get(position).content)
                        .into(holder.img_fj);
            }
        }
        holder.lay_img_fj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler runs only when HelpUtils.isFastClick returns false.
                if (!HelpUtils.isFastClick()) {
                    // h5_url and port_url entries are sent to HelpUtils.showMJTips and are left
                    // out of the photo viewer list.
                    if ("h5_url".equals(fujianList.get(position).type) || "port_url".equals(fujianList.get(position).type)) {
                        HelpUtils.showMJTips(mContext, fujianList.get(position).content);
                    } else {
                        List<FuJianInitBean.FujianBean> fjlist = new ArrayList<>();
                        // photoIndex starts at the tapped position and drops by one for each link
                        // entry before it, so it indexes the filtered list. For types [photo,
                        // h5_url, photo] and a tap at 2, fjlist holds two entries and photoIndex
                        // is 1.
                        int photoIndex = position;
                        for (int i = 0; i < fujianList.size(); i++) {
                            if ("h5_url".equals(fujianList.get(i).type) || "port_url".equals(fujianList.get(i).type)) {
                                if (i < position) {
                                    photoIndex--;
                                }
                            } else {
                                fjlist.add(fujianList.get(i));
                            }
                        }
                        Intent intent = new Intent(mContext, PhotoViewMoreActivity.class);
                        // The filtered list is sent as a JSON string under fujianlist, with
                        // position as the index to start at.
                        intent.putExtra("fujianlist", JsonUtils.x2json(fjlist));
                        intent.putExtra("position", photoIndex);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fujianList.size();
    }

    /**
     * Holds the clickable layout, caption and image view of one tile.
     */
    class MyHolder extends RecyclerView.ViewHolder{

        RelativeLayout lay_img_fj;
        TextView text_fj;
        ImageView img_fj;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            lay_img_fj=itemView.findViewById(R.id.lay_img_fj);
            text_fj=itemView.findViewById(R.id.text_fj);
            img_fj=itemView.findViewById(R.id.img_fj);
        }
    }
}
