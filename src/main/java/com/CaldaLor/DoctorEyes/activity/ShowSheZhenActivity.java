/*
 * Loads a treatment plan for the id passed in the launching intent and fills a screen of optional
 * sections from it. onCreate binds the views and then calls requestData. requestData fetches the
 * record off the main thread and handles the reply on the main thread, where the first plan in the
 * treatPlanJson list becomes the shared field resp. Each section whose list is non-empty is made
 * visible and filled either as joined text or through one of three nested adapters. MyBigAdapter
 * reads resp directly, so resp must be set before that adapter is attached.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.TreatPlanJsonBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class ShowSheZhenActivity extends NewBaseActivity {
    @BindView(R.id.text_zybx)
    TextView textZybx;
    @BindView(R.id.lay_zybx)
    LinearLayout layZybx;
    @BindView(R.id.text_bzfx)
    TextView textBzfx;
    @BindView(R.id.lay_bzfx)
    LinearLayout layBzfx;
    @BindView(R.id.rv_ywbj)
    RecyclerView rvYwbj;
    @BindView(R.id.lay_ywbj)
    LinearLayout layYwbj;
    @BindView(R.id.text_ysty)
    TextView textYsty;
    @BindView(R.id.rv_ysty)
    RecyclerView rvYsty;
    @BindView(R.id.lay_ysty)
    LinearLayout layYsty;
    @BindView(R.id.text_ambj)
    TextView textAmbj;
    @BindView(R.id.rv_ambj)
    RecyclerView rvAmbj;
    @BindView(R.id.lay_ambj)
    LinearLayout layAmbj;
    @BindView(R.id.text_ydbj)
    TextView textYdbj;
    @BindView(R.id.lay_ydbj)
    LinearLayout layYdbj;
    @BindView(R.id.text_qzqj)
    TextView textQzqj;
    @BindView(R.id.lay_qzqj)
    LinearLayout layQzqj;

    /**
     * Adapter for the drug_health_care section; it is created only when that list passes the
     * checks in onData.
     */
    private MyBigAdapter myBigAdapter;

    /**
     * Reassigned both for the diet section and on every MyBigAdapter bind, so it holds whichever
     * MyAdapter was made last.
     */
    private MyAdapter myAdapter;
    private MyAMAdapter myAMAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showsz);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it; initData runs after binding so the reply handler can use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }


    @Override
    public void initData() {
        requestData();
    }

    private void requestData() {
        // getStringExtra returns null when the extra is absent, and that null is passed to the
        // request unchanged.
        String out_id = getIntent().getStringExtra("out_id");
        showProgressDialog();
        // The request runs on the io scheduler while onData and onError run on the main thread,
        // where views may be touched; the dialog shown above is dismissed in both callbacks.
        NetTool.getApi().tongue_info(out_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // All three conditions must hold; otherwise, including a 200 reply with
                        // null data, the server's msg is shown as a toast and no section is
                        // filled.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                                try {
                                    // data arrives as a generic object, so it is serialized back
                                    // to JSON and reparsed as a map to pull out treatPlanJson;
                                    // that value's toString() text must itself be a JSON array of
                                    // plans.
                                    String json = JsonUtils.x2json(baseResp.data);

                                    HashMap<String, Object> result = JsonUtils.json2Class(json, HashMap.class);
                                    if (result != null && result.get("treatPlanJson") != null) {
                                        List<TreatPlanJsonBean> beanList = JsonUtils.json2List(result.get("treatPlanJson").toString(), TreatPlanJsonBean.class);
                                        if (beanList != null && beanList.size() > 0) {
                                            // Only the first plan is used: the element is
                                            // serialized and parsed again as TreatPlanJsonBean,
                                            // and the result is stored in resp, which MyBigAdapter
                                            // reads later.
                                            resp = JsonUtils.json2Class(JsonUtils.x2json(beanList.get(0)), TreatPlanJsonBean.class);
                                            // The four text sections below share one pattern: show
                                            // the section and append each message followed by a
                                            // blank line, so messages "A" and "B" give
                                            // "A\n\nB\n\n". Sections are only ever made visible
                                            // here, never hidden.
                                            if (resp.main_performance != null && resp.main_performance.size() > 0) {
                                                layZybx.setVisibility(View.VISIBLE);
                                                String sectionText = "";
                                                for (int i = 0; i < resp.main_performance.size(); i++) {
                                                    sectionText += resp.main_performance.get(i).getMessage() + "\n\n";
                                                }
                                                textZybx.setText(sectionText);
                                            }
                                            if (resp.predisposition != null && resp.predisposition.size() > 0) {
                                                layBzfx.setVisibility(View.VISIBLE);
                                                String sectionText = "";
                                                for (int i = 0; i < resp.predisposition.size(); i++) {
                                                    sectionText += resp.predisposition.get(i).getMessage() + "\n\n";
                                                }
                                                textBzfx.setText(sectionText);
                                            }
                                            if (resp.sports_health_care != null && resp.sports_health_care.size() > 0) {
                                                layYdbj.setVisibility(View.VISIBLE);
                                                String sectionText = "";
                                                for (int i = 0; i < resp.sports_health_care.size(); i++) {
                                                    sectionText += resp.sports_health_care.get(i).getMessage() + "\n\n";
                                                }
                                                textYdbj.setText(sectionText);
                                            }
                                            if (resp.recuperates != null && resp.recuperates.size() > 0) {
                                                layQzqj.setVisibility(View.VISIBLE);
                                                String sectionText = "";
                                                for (int i = 0; i < resp.recuperates.size(); i++) {
                                                    sectionText += resp.recuperates.get(i).getMessage() + "\n\n";
                                                }
                                                textQzqj.setText(sectionText);
                                            }
                                            // A list whose serialized form is exactly "[{}]", a
                                            // single entry with no fields, leaves this section
                                            // hidden. The adapter is given no list; it reads
                                            // resp.drug_health_care on every count and bind.
                                            if (resp.drug_health_care != null && resp.drug_health_care.size() > 0 && !"[{}]".equals(JsonUtils.x2json(resp.drug_health_care))) {
                                                layYwbj.setVisibility(View.VISIBLE);
                                                myBigAdapter = new MyBigAdapter();
                                                rvYwbj.setAdapter(myBigAdapter);
                                            }
                                            if (resp.diet_rehabilitation != null && resp.diet_rehabilitation.size() > 0) {
                                                layYsty.setVisibility(View.VISIBLE);
                                                // Only the first diet entry is used: its message
                                                // fills the text, and its items feed rvYsty through
                                                // MyAdapter; with no items the text still shows.
                                                textYsty.setText(resp.diet_rehabilitation.get(0).message );
                                                if (resp.diet_rehabilitation.get(0).items != null && resp.diet_rehabilitation.get(0).items.size() > 0) {
                                                    myAdapter = new MyAdapter(resp.diet_rehabilitation.get(0).items);
                                                    rvYsty.setAdapter(myAdapter);
                                                }
                                            }
                                            if (resp.massage_health_care != null && resp.massage_health_care.size() > 0) {
                                                layAmbj.setVisibility(View.VISIBLE);
                                                if (resp.massage_health_care.size() > 0) {
                                                    String massageText = "";
                                                    // The first two entries become text and the rest go
                                                    // to the list. With five entries, entries 0 and 1
                                                    // are joined here and subList(2, 5) gives entries 2
                                                    // to 4 to MyAMAdapter; with one or two entries no
                                                    // adapter is set.
                                                    for (int i = 0; i < 2 && i < resp.massage_health_care.size(); i++) {
                                                        massageText += resp.massage_health_care.get(i).message + "\n\n";
                                                    }
                                                    // Entities are unescaped before "<br>" is replaced,
                                                    // so an escaped "&lt;br&gt;" also becomes a line
                                                    // break.
                                                    massageText = massageText.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("<br>", "\n");
                                                    textAmbj.setText(massageText);
                                                }

                                                if (resp.massage_health_care.size() > 2) {
                                                    // subList returns a view backed by
                                                    // resp.massage_health_care, so the adapter reads
                                                    // that list's entries rather than a copy.
                                                    List<TreatPlanJsonBean.MassageHealthCareBean> ambjList = resp.massage_health_care.subList(2, resp.massage_health_care.size());
                                                    myAMAdapter = new MyAMAdapter(ambjList);
                                                    rvAmbj.setAdapter(myAMAdapter);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own error handling runs first; the dialog must still be
                        // closed here because onData is not called on failure.
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initEvent() {
    }

    /**
     * Outer list for drug_health_care: each row shows an entry's message and nests its own
     * RecyclerView of that entry's items.
     */
    class MyBigAdapter extends RecyclerView.Adapter<MyBigAdapter.MyBigHolder> {


        @NonNull
        @Override
        public MyBigHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_zjtj_list_big, viewGroup, false);
            return new MyBigHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyBigHolder human, int position) {

            // Both the row count and the row contents come from resp, so this adapter works only
            // after onData has assigned it.
            human.text_ywbj.setText(resp.drug_health_care.get(position).message);
            // A new MyAdapter is made on every bind, so a recycled row gets an inner adapter
            // matching its new position.
            myAdapter = new MyAdapter(resp.drug_health_care.get(position).items);
            human.rv_ywbj.setAdapter(myAdapter);
        }

        @Override
        public int getItemCount() {
            return resp.drug_health_care == null ? 0 : resp.drug_health_care.size();
        }

        class MyBigHolder extends RecyclerView.ViewHolder {
            TextView text_ywbj;
            RecyclerView rv_ywbj;

            public MyBigHolder(@NonNull View view) {
                super(view);
                text_ywbj = view.findViewById(R.id.text_ywbj);
                rv_ywbj = view.findViewById(R.id.rv_ywbj);
            }
        }

    }


    /**
     * Shows image-and-caption rows for ItemsBean lists; both the diet section and each
     * drug_health_care row use it.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyYcHolder> {

        List<TreatPlanJsonBean.ItemsBean> items;

        public MyAdapter(List<TreatPlanJsonBean.ItemsBean> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public MyAdapter.MyYcHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_zjtj_list, viewGroup, false);
            return new MyAdapter.MyYcHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.MyYcHolder myYcHolder, int i) {
            Glide.with(getApplicationContext()).load(items.get(i).photo).into(myYcHolder.img_pic);
            // The caption is the name alone when desc is empty, else the name, a newline and desc.
            // Escaped tags are then restored and <br> becomes a newline, so name "X" with desc
            // "a&lt;br&gt;b" shows "X", "a" and "b" on three lines.
            myYcHolder.tv_name.setText((TextUtils.isEmpty(items.get(i).desc) ? items.get(i).name : items.get(i).name + "\n" + items.get(i).desc)
                    .replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("<br>", "\n"));
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        class MyYcHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView img_pic;

            public MyYcHolder(@NonNull View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                img_pic = view.findViewById(R.id.img_pic);

            }
        }

    }


    /**
     * Set once per successful reply in onData and null until then; MyBigAdapter dereferences it
     * when counting or binding rows.
     */
    TreatPlanJsonBean resp = null;

    /**
     * Shows massage_health_care entries from the third one on; the caption uses bottom instead of
     * name, and tapping the image opens it in PhotoViewActivity.
     */
    class MyAMAdapter extends RecyclerView.Adapter<MyAMAdapter.MyAMHolder> {
        List<TreatPlanJsonBean.MassageHealthCareBean> items;

        public MyAMAdapter(List<TreatPlanJsonBean.MassageHealthCareBean> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public MyAMAdapter.MyAMHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_zjtj_list, viewGroup, false);
            return new MyAMAdapter.MyAMHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyAMAdapter.MyAMHolder myAMHolder, int position) {

            Glide.with(getApplicationContext()).load(items.get(position).photo).into(myAMHolder.img_pic);

            String img_bt = items.get(position).bottom;

            // desc is appended on its own line only when it is non-empty, the same rule MyAdapter
            // follows.
            if (!TextUtils.isEmpty(items.get(position).desc)) {
                img_bt = img_bt + "\n" + items.get(position).desc;

            }
            //转换
            img_bt = img_bt.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("<br>", "\n");

            myAMHolder.tv_name.setText(img_bt);
            myAMHolder.img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No viewer opens for an empty or null photo; otherwise the path is passed
                    // with can_del set to false.
                    if (!TextUtils.isEmpty(items.get(position).photo)) {
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);

                        intent.putExtra("PATH", items.get(position).photo);
                        intent.putExtra("can_del", false);
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        class MyAMHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView img_pic;

            public MyAMHolder(@NonNull View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                img_pic = view.findViewById(R.id.img_pic);
            }
        }
    }
}
