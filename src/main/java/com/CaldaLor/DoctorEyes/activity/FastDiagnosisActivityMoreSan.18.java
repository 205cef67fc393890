package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.MedicinalAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.InitializeResp;
import com.CaldaLor.DoctorEyes.model.MedicalRecordForMore;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.model.RejectRecords;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity edits the prescriptions in zycfList, one row per prescription. Row edits write
 * straight into the ZhongYaoCFBean objects in that list.
 */
public class FastDiagnosisActivityMoreSan extends NewBaseActivity {

    @BindView(R.id.tv_post_type)
    TextView tvPostType;
    @BindView(R.id.et_yizhu)
    EditText etYizhu;
    MedicinalAdapter medicinalAdapter;
    /**
     * The rows compare their own sign against "keli" and "decoction".
     */
    private String sign = "decoction";
    private ArrayList<ZhongYaoCFBean> zycfList = new ArrayList<>();
    private InitializeResp initializeInfo;
    private String p_tenant_id = "";

    @BindView(R.id.lay_list)
    RelativeLayout layList;
    @BindView(R.id.list_view_menu)
    RecyclerView listViewMenu;
    @BindView(R.id.et_key_yf)
    EditText etKeyYf;
    private String check_in_id;
    MedicalRecordForMore medicalRecord;
    private ZYChuFangAdapter zyChuFangAdapter;
    /**
     * This listener is shared by every editable field in the rows. yizhu_foucus holds the last
     * focus state reported by any of them.
     */
    View.OnFocusChangeListener yizhu_focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            yizhu_foucus = hasFocus;
        }
    };
    /**
     * These are indexes into zycfList, so removing an earlier row shifts what they point to.
     */
    private int postion_bjyc_zy = 0;
    private int postion_yaofang_zy = 0;
    ZhongYaoCFBean.CFSpecificationBean defaultCFSpecification;
    List<String> zy_qty_list;
    /**
     * This holds the his_records_zycf_id of each removed prescription that had already been saved.
     */
    private List<String> zy_is_delete = new ArrayList<>();

    //中药处方列表适配器
    class ZYChuFangAdapter extends RecyclerView.Adapter<ChuFangHolder> {
        @Override
        public void onBindViewHolder(ChuFangHolder holder, int position) {
            // Each bind attaches new TextWatchers and listeners that capture this position.
            // Keeping the holder out of recycling stops a reused view from carrying watchers that
            // would write into another row's prescription.
            holder.setIsRecyclable(false);
            holder.tvNo.setText("中药处方" + (position + 1));
            holder.tvPostType.setText(zycfList.get(position).post_type);
            if (!TextUtils.isEmpty(zycfList.get(position).zy_mb_name)) {
                holder.tv_xdf_name.setText("协定方名称：" + zycfList.get(position).zy_mb_name);
                holder.tv_xdf_name.setVisibility(View.VISIBLE);
            } else {
                holder.tv_xdf_name.setVisibility(View.GONE);
            }
            // 颗粒 rows hide all decoction sections, and every other sign is treated as 饮片. llDaishu
            // is hidden in both branches.
            if ("keli".equals(zycfList.get(position).sign)) {
                holder.imgJixing.setImageResource(R.drawable.ic_keli);
                holder.layDaijian.setVisibility(View.GONE);
                //隐藏煎法、袋数
                holder.llNeedFalse.setVisibility(View.GONE);
                holder.llNeedTrue.setVisibility(View.GONE);
                holder.llDaishu.setVisibility(View.GONE);

                holder.tvNation.setText("颗粒-" + zycfList.get(position).phar_tenant_name);
            } else {
                holder.imgJixing.setImageResource(R.drawable.ic_yinpian);
                holder.tvNation.setText("饮片-" + zycfList.get(position).phar_tenant_name);
                holder.layDaijian.setVisibility(View.VISIBLE);
                holder.llDaishu.setVisibility(View.GONE);
                // need_decoction codes are "0" 自煎, "1" 煎煮, "2" 制丸, "3" 水丸, "4" 细粉, "5" 制膏, "6" 粗粉
                // and "7" 浓煎剂. Codes "3" to "6" share ll_da_fen. Any other code leaves the section
                // visibilities as they were. A null need_decoction throws NullPointerException in
                // a String switch, so it must be set before binding.
                switch (zycfList.get(position).need_decoction) {
                    case "0":
                        holder.tvNeedDecoction.setText("自煎");
                        holder.llNeedFalse.setVisibility(View.VISIBLE);
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.GONE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "1":
                        holder.tvNeedDecoction.setText("煎煮");
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.llNeedTrue.setVisibility(View.VISIBLE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.GONE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.tvNeedDecoction.setText("制丸");
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.VISIBLE);
                        holder.ll_da_fen.setVisibility(View.GONE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "3":
                        holder.tvNeedDecoction.setText("水丸");
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.VISIBLE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "4":
                        holder.tvNeedDecoction.setText("细粉");
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.VISIBLE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "5":
                        holder.tvNeedDecoction.setText("制膏");
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.VISIBLE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "6":
                        holder.tvNeedDecoction.setText("粗粉");
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.VISIBLE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "7":
                        holder.tvNeedDecoction.setText("浓煎剂");
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.GONE);
                        holder.llNjj.setVisibility(View.VISIBLE);
                        break;

                }
            }
            // The fields are filled before this bind attaches its watchers further down. So these
            // setText calls do not write back into zycfList and do not call calculatePrice.
            holder.etBagQty.setText(zycfList.get(position).bag_qty);

            try {
                // An empty bag_qty gets a default written to both the model and the field. It uses
                // the initializeInfo value unless that is empty or "0"; otherwise it uses "14".
                if (TextUtils.isEmpty(zycfList.get(position).bag_qty)) {
                    if (!TextUtils.isEmpty(initializeInfo.bag_qty) && !initializeInfo.bag_qty.equals("0")) {
                        zycfList.get(position).bag_qty = initializeInfo.bag_qty;
                        holder.etBagQty.setText(initializeInfo.bag_qty);
                    } else {
                        holder.etBagQty.setText("14");
                        zycfList.get(position).bag_qty = "14";
                    }
                } else {
                    // A non-empty bag_qty is shown as a whole number: "7.0" and "7.9" both display
                    // as "7". The model keeps the original string. If parsing throws, the raw
                    // value set above stays in the field.
                    holder.etBagQty.setText((int) Double.parseDouble(zycfList.get(position).bag_qty) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (TextUtils.isEmpty(zycfList.get(position).pill_qty)) {
                    holder.et_wan_qty.setText("");
                } else {
                    holder.et_wan_qty.setText((int) Double.parseDouble(zycfList.get(position).pill_qty) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_wan_single_qty.setText(zycfList.get(position).pill_num);
            holder.spinner_qty.setText(zycfList.get(position).qty);
            holder.etQty.setText(zycfList.get(position).qty);

            holder.tvUsage.setText(zycfList.get(position).usage);
            holder.etQtyUsage.setText(zycfList.get(position).qty_usage);
            if (!TextUtils.isEmpty(zycfList.get(position).frequency)) {
                boolean size = false;
                // The stored frequency is matched by dictionary name, and its dict_value is copied
                // into frequency_value. If several entries share a name, the last one wins. With
                // no match both are cleared, so a name that is no longer in the dictionary is
                // dropped from the row.
                for (int i = 0; i < initializeInfo.frequency.size(); i++) {
                    if (zycfList.get(position).frequency.equals(initializeInfo.frequency.get(i).getDict_name())) {
                        holder.tvFrequency.setText(zycfList.get(position).frequency);
                        zycfList.get(position).frequency_value = initializeInfo.frequency.get(i).getDict_value();
                        size=true;
                    }
                }
                if (size==false){
                    holder.tvFrequency.setText("");
                    zycfList.get(position).frequency ="";
                    zycfList.get(position).frequency_value =null;
                }
            } else {
                holder.tvFrequency.setText("");
                zycfList.get(position).frequency_value = null;
            }

            holder.tvMiliter.setText(zycfList.get(position).militer);
            holder.etTakeMedsPoint.setText(zycfList.get(position).take_meds_point);
            holder.etMjql.setText(zycfList.get(position).qty_agent);

            holder.et_fen_qty.setText(zycfList.get(position).decoction_val1);
            holder.tv_all.setText(zycfList.get(position).decoction_val2);

            // The 浓煎剂 fields share decoction_val1 and decoction_val2 with et_fen_qty and tv_all,
            // and whichever field is edited last sets the value. Of these four, only the 浓煎剂 bag
            // field recomputes the price.
            holder.etBagQty_njj.setText(zycfList.get(position).decoction_val1);
            holder.tvMiliter_njj.setText(zycfList.get(position).decoction_val2);

            holder.etBagQty_njj.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).decoction_val1 = s.toString();
                    calculatePrice();
                }
            });

            holder.tvMiliter_njj.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).decoction_val2 = s.toString();
                }
            });




            holder.etBagQty_njj.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.tvMiliter_njj.setOnFocusChangeListener(yizhu_focusChangeListener);

            holder.et_fen_qty.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.tv_all.setOnFocusChangeListener(yizhu_focusChangeListener);

            holder.etQty.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.etQtyUsage.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.etTakeMedsPoint.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.etBagQty.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.etMjql.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.etDaishu.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.et_wan_qty.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TwoBtnWhiteTipView(mContext).showDialog("提示", "确定删除该处方吗？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            // Only a prescription that already has a his_records_zycf_id is
                            // recorded in zy_is_delete. One that was never saved is simply dropped
                            // from the list.
                            if (!TextUtils.isEmpty(zycfList.get(position).his_records_zycf_id)) {
                                zy_is_delete.add(zycfList.get(position).his_records_zycf_id);
                            }
                            // Removal uses the position captured at bind time. The full refresh
                            // afterwards rebinds every row, so later rows pick up their new
                            // positions. When the last prescription is removed, addZycf runs
                            // instead of the refresh.
                            zycfList.remove(position);
                            if (zycfList.size() == 0) {
                                addZycf();
                            } else {
                                zyChuFangAdapter.notifyDataSetChanged();
                            }
                            calculatePrice();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });

            //编辑药品
            medicinalAdapter = new MedicinalAdapter(mContext, zycfList.get(position).zycf_mx,false);
            holder.rvMedicinal.setLayoutManager(new GridLayoutManager(mContext, 4));
            holder.rvMedicinal.setAdapter(medicinalAdapter);
            // The herb grid is shown only when zycf_mx is non-empty.
            if (zycfList.get(position).zycf_mx != null && zycfList.get(position).zycf_mx.size() > 0) {
                holder.layZhongyao.setVisibility(View.VISIBLE);
            } else {
                holder.layZhongyao.setVisibility(View.GONE);
            }
            //拒绝原因
            if (zycfList.get(position).zy_phar_reject_records != null && zycfList.get(position).zy_phar_reject_records.size() > 0) {
                RejectRecords zhongYaoRejectBean = zycfList.get(position).zy_phar_reject_records.get(0);
                holder.lay_reject.setVisibility(View.VISIBLE);
                holder.text_reject_content.setText(zhongYaoRejectBean.reason);
                holder.text_reject_time.setText(zhongYaoRejectBean.time);
            } else {
                holder.lay_reject.setVisibility(View.GONE);
            }
            //编辑药方
            holder.rlBjyc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing herbs requires a bound pharmacy. Without phar_tenant_id the editor
                    // is not opened.
                    if (TextUtils.isEmpty(zycfList.get(position).phar_tenant_id)) {
                        ToastUtil.show("未绑定煎煮中心，请重新绑定");
                        return;
                    }
                    // Records which row opened the editor under request code 310.
                    postion_bjyc_zy = position;
                    ArrayList<MedicinalItem> listBjyc = new ArrayList<>();
                    // addAll copies references only, so the loop below rewrites num and num_value
                    // on the MedicinalItem objects inside zycf_mx itself, not on copies. For
                    // example, num_value "10" becomes num "10" and num_value "".
                    listBjyc.addAll(zycfList.get(position).zycf_mx);
                    for (int m = 0; m < listBjyc.size(); m++) {
                        listBjyc.get(m).num = listBjyc.get(m).num_value;
                        listBjyc.get(m).num_value = "";
                    }
                    HelpUtils.hideSoftInput(mContext, holder.etQty);
                    Intent intent2 = new Intent(mContext, AddMedicinalActivity.class);
                    intent2.putExtra("MEDICINAL", JsonUtils.x2json(listBjyc));
                    intent2.putExtra("check_in_id", check_in_id);
                    intent2.putExtra("phar_tenant_id", zycfList.get(position).phar_tenant_id);
                    intent2.putExtra("sign", zycfList.get(position).sign);
                    intent2.putExtra("pre_qty", zycfList.get(position).qty);
                    intent2.putExtra("p_tenant_id", p_tenant_id);
                    intent2.putExtra("mb_id", zycfList.get(position).zy_mb_id);
                    intent2.putExtra("mb_name", zycfList.get(position).zy_mb_name);
                    intent2.putExtra("mb_price", zycfList.get(position).mb_price);
                    startActivityForResult(intent2, 310);
                }
            });
            //切换药房
            holder.lay_phartent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which row's pharmacy is being switched. The overlay opens with an
                    // empty search key and the list hidden, and get_all_phartent is called with
                    // this row's herbs, sign, pharmacy, identifier, qty and template id.
                    postion_yaofang_zy = position;
                    //弹窗
                    layList.setVisibility(View.VISIBLE);
                    etKeyYf.setText("");
                    listViewMenu.setVisibility(View.INVISIBLE);
                    get_all_phartent(JsonUtils.x2json(zycfList.get(position).zycf_mx), zycfList.get(position).sign, zycfList.get(position).phar_tenant_id, zycfList.get(position).globally_unique_identifier, zycfList.get(position).qty, zycfList.get(position).zy_mb_id);
                }
            });
            holder.et_fen_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).decoction_val1 = s.toString();
                }
            });
            holder.tv_all.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).decoction_val2 = s.toString();
                }
            });


            //中药单次剂量
            holder.etQtyUsage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).qty_usage = s.toString();
                }
            });
            //加工时选择：疗程剂数
            holder.etQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).qty = s.toString();
                    calculatePrice();
                }
            });

            //加工时选择：剂数
            holder.etBagQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).bag_qty = s.toString();
                    calculatePrice();
                }
            });

            holder.et_wan_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).pill_qty = s.toString();
                    calculatePrice();
                }
            });


            // etDaishu writes the same bag_qty as etBagQty and also recomputes the price.
            holder.etDaishu.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).bag_qty = s.toString();
                    calculatePrice();
                }
            });
            holder.etMjql.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).qty_agent = s.toString();
                }
            });
            holder.etTakeMedsPoint.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).take_meds_point = s.toString();
                }
            });
            //用法
            holder.tvUsage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < initializeInfo.useway.size(); i++) {
                        strings.add(initializeInfo.useway.get(i).getDict_name());
                    }
                    HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            // Selection flags on the shared useway dictionary are cleared first,
                            // so only the picked entry stays marked.
                            for (int i1 = 0; i1 < initializeInfo.useway.size(); i1++) {
                                initializeInfo.useway.get(i1).setIs_select(false);
                            }
                            initializeInfo.useway.get(i).setIs_select(true);
                            holder.tvUsage.setText(initializeInfo.useway.get(i).getDict_name());
                            zycfList.get(position).usage = initializeInfo.useway.get(i).getDict_name();
                        }
                    });
                }
            });
            //频次
            holder.tvFrequency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < initializeInfo.frequency.size(); i++) {
                        if (initializeInfo.frequency.get(i).getDict_name() != null && initializeInfo.frequency.get(i).getDict_value() != null) {
                            strings.add(initializeInfo.frequency.get(i).getDict_name());
                        }
                    }
                    HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            for (int i1 = 0; i1 < initializeInfo.frequency.size(); i1++) {
                                initializeInfo.frequency.get(i1).setIs_select(false);
                            }
                            initializeInfo.frequency.get(i).setIs_select(true);
                            holder.tvFrequency.setText(initializeInfo.frequency.get(i).getDict_name());
                            zycfList.get(position).frequency = initializeInfo.frequency.get(i).getDict_name();
                            // Picking a frequency overwrites take_meds_point with the entry's
                            // dict_content and discards typed text. This setText also fires the
                            // take_meds_point watcher.
                            holder.etTakeMedsPoint.setText(initializeInfo.frequency.get(i).getDict_content());
                            zycfList.get(position).take_meds_point = initializeInfo.frequency.get(i).getDict_content();
                            zycfList.get(position).frequency_value = initializeInfo.frequency.get(i).getDict_value();
                        }
                    });
                }
            });
            holder.tv_wan_single_qty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> strings = new ArrayList<>();
                    // Pill counts come from the row's cached spec. Without a cached spec, the spec
                    // is fetched for the row's pharmacy and the current user and stored on the
                    // row, so the next tap needs no request. The picker opens only after that.
                    if (zycfList.get(position).cfSpecificationBean != null && zycfList.get(position).cfSpecificationBean.pill_number != null && zycfList.get(position).cfSpecificationBean.pill_number.size() > 0) {
                        for (int i = 0; i < zycfList.get(position).cfSpecificationBean.pill_number.size(); i++) {
                            strings.add(zycfList.get(position).cfSpecificationBean.pill_number.get(i) + "");
                        }
                        HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int i) {
                                holder.tv_wan_single_qty.setText(strings.get(i));
                                zycfList.get(position).pill_num = strings.get(i);
                            }
                        });
                    } else {
                        showProgressDialog();
                        NetTool.getApi().get_center_tenant_package_spac(zycfList.get(position).phar_tenant_id, DemoApplication.getInstance().loginUser.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> response) {
                                dismissProgressDialog();
                                // Only a "success" status with encode "200" and non-null data is
                                // used. Anything else just closes the progress dialog and shows no
                                // picker. data is serialized back to JSON so Gson can read it as a
                                // CFSpecificationBean. Parse failures are printed and ignored.
                                if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                                    try {
                                        Gson gson = new Gson();
                                        ZhongYaoCFBean.CFSpecificationBean info = gson.fromJson(JsonUtils.x2json(response.data), new TypeToken<ZhongYaoCFBean.CFSpecificationBean>() {
                                        }.getType());
                                        if (info != null) {
                                            zycfList.get(position).cfSpecificationBean = info;
                                            for (int i = 0; i < zycfList.get(position).cfSpecificationBean.pill_number.size(); i++) {
                                                strings.add(zycfList.get(position).cfSpecificationBean.pill_number.get(i) + "");
                                            }
                                            HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int i) {
                                                    holder.tv_wan_single_qty.setText(strings.get(i));
                                                    zycfList.get(position).pill_num = strings.get(i);
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgressDialog();

                            }
                        });
                    }


                }
            });
            //是否煎煮
            holder.tvNeedDecoction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker lists the labels in a different order from the codes, so the
                    // choice is mapped by label in the switch below, not by index. A new label
                    // needs a case here and in the bind switch above.
                    List<String> strings = new ArrayList<>();
                    //饮片
                    strings.add("煎煮");
                    strings.add("制丸");
                    strings.add("浓煎剂");
                    strings.add("水丸");
                    strings.add("细粉");
                    strings.add("粗粉");
                    strings.add("制膏");
                    strings.add("自煎");

                    HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            String s = strings.get(i);
                            switch (s) {
                                case "自煎":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.VISIBLE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.GONE);
                                    zycfList.get(position).need_decoction = "0";

                                    break;
                                case "煎煮":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.VISIBLE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.GONE);
                                    //如果袋数为空===默认袋数赋值
                                    if (TextUtils.isEmpty(zycfList.get(position).bag_qty) && !TextUtils.isEmpty(initializeInfo.bag_qty) && !initializeInfo.bag_qty.equals("0")) {
                                        zycfList.get(position).bag_qty = initializeInfo.bag_qty;
                                        holder.etBagQty.setText(initializeInfo.bag_qty);
                                    }
                                    // When defaultCFSpecification is null, militer is left as it
                                    // is.
                                    if (defaultCFSpecification != null) {
                                        //如果毫升为空===默认毫升赋值
                                        if (TextUtils.isEmpty(zycfList.get(position).militer) || "0".equals(zycfList.get(position).militer)) {
                                            zycfList.get(position).militer = defaultCFSpecification.is_default;
                                            holder.tvMiliter.setText(defaultCFSpecification.is_default);
                                        }
                                    }
                                    zycfList.get(position).need_decoction = "1";
                                    break;
                                case "制丸":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.VISIBLE);
                                    holder.ll_da_fen.setVisibility(View.GONE);
                                    // A pill_num of "0" is cleared so the field shows empty rather
                                    // than zero.
                                    if ("0".equals(zycfList.get(position).pill_num)) {
                                        zycfList.get(position).pill_num = "";
                                        holder.tv_wan_single_qty.setText("");
                                    }
                                    zycfList.get(position).need_decoction = "2";
                                    break;
                                case "水丸":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.VISIBLE);
                                    zycfList.get(position).need_decoction = "3";
                                    break;
                                case "细粉":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.VISIBLE);
                                    zycfList.get(position).need_decoction = "4";
                                    break;
                                case "制膏":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.VISIBLE);
                                    zycfList.get(position).need_decoction = "5";
                                    break;
                                case "粗粉":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.VISIBLE);
                                    zycfList.get(position).need_decoction = "6";
                                    break;

                                case  "浓煎剂":
                                    holder.llNjj.setVisibility(View.VISIBLE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.GONE);
                                    zycfList.get(position).need_decoction = "7";
                                    // Unlike the filling at the top of the bind, this setText runs
                                    // after the watchers exist. It also writes decoction_val1 on
                                    // the row and recomputes the price.
                                    if (!TextUtils.isEmpty(initializeInfo.bag_qty) && !initializeInfo.bag_qty.equals("0") ) {
                                        holder.etBagQty_njj.setText(initializeInfo.bag_qty);
                                    }
                                    // This goes through the watcher as well, so decoction_val2
                                    // becomes "20" whatever it held before.
                                    holder.tvMiliter_njj.setText("20");
                                    break;

                            }
                            // This runs after need_decoction has changed, so the price reflects
                            // the newly chosen processing method.
                            calculatePrice();
                            holder.tvNeedDecoction.setText(s);
                            //饮片且需要煎煮时校验默认毫升数
                            if ("1".equals(zycfList.get(position).need_decoction) && "decoction".equals(zycfList.get(position).sign)) {
                                //如果默认值为空----不校验
                                if (zycfList.get(position).cfSpecificationBean != null && (!TextUtils.isEmpty(zycfList.get(position).cfSpecificationBean.is_default) && !TextUtils.isEmpty(zycfList.get(position).cfSpecificationBean.doc_is_default))) {
                                    // A mismatch only shows a toast. militer on the row is left
                                    // unchanged.
                                    if (!zycfList.get(position).cfSpecificationBean.is_default.equals(zycfList.get(position).cfSpecificationBean.doc_is_default)) {
                                        ToastUtil.show("默认代煎毫升数与您设置的不同，建议您重新设置默认值");
                                    }
                                }
                            }
                        }
                    });
                }
            });
            //毫升
            holder.tvMiliter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> strings = new ArrayList<>();
                    // This uses the same caching as the pill picker: the setting_content values
                    // are offered, and the pharmacy spec is fetched first when none are cached.
                    if (zycfList.get(position).cfSpecificationBean != null && zycfList.get(position).cfSpecificationBean.setting_content != null && zycfList.get(position).cfSpecificationBean.setting_content.size() > 0) {
                        for (int i = 0; i < zycfList.get(position).cfSpecificationBean.setting_content.size(); i++) {
                            strings.add(zycfList.get(position).cfSpecificationBean.setting_content.get(i).value);
                        }
                        HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int i) {
                                holder.tvMiliter.setText(strings.get(i));
                                zycfList.get(position).militer = strings.get(i);
                            }
                        });
                    } else {
                        showProgressDialog();
                        NetTool.getApi().get_center_tenant_package_spac(zycfList.get(position).phar_tenant_id, DemoApplication.getInstance().loginUser.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> response) {
                                dismissProgressDialog();
                                // The same acceptance rule as the pill request applies here:
                                // anything other than "success" with "200" and data shows no
                                // picker.
                                if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                                    try {
                                        Gson gson = new Gson();
                                        ZhongYaoCFBean.CFSpecificationBean info = gson.fromJson(JsonUtils.x2json(response.data), new TypeToken<ZhongYaoCFBean.CFSpecificationBean>() {
                                        }.getType());
                                        if (info != null) {
                                            zycfList.get(position).cfSpecificationBean = info;
                                            for (int i = 0; i < zycfList.get(position).cfSpecificationBean.setting_content.size(); i++) {
                                                strings.add(zycfList.get(position).cfSpecificationBean.setting_content.get(i).value);
                                            }
                                            HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int i) {
                                                    holder.tvMiliter.setText(strings.get(i));
                                                    zycfList.get(position).militer = strings.get(i);
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgressDialog();
                            }
                        });
                    }


                }
            });

            //寄付、到付
            holder.lay_post_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> strings = new ArrayList<>();
                    strings.add("寄付");
                    strings.add("到付");
                    // 自取 is offered only when this row's pharmacy is the one in
                    // customer_post_tenant_id.
                    if (!TextUtils.isEmpty(initializeInfo.customer_post_tenant_id) && zycfList.get(position).phar_tenant_id != null && zycfList.get(position).phar_tenant_id.equals(initializeInfo.customer_post_tenant_id)) {
                        strings.add("自取");
                    }
                    HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            holder.tvPostType.setText(strings.get(i));
                            zycfList.get(position).post_type = strings.get(i);
                            calculatePrice();
                        }
                    });
                }
            });
            holder.lay_new_mb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (zycfList.get(position).zycf_mx != null && zycfList.get(position).zycf_mx.size() > 0) {
                        // The current advice text from etYizhu is copied onto the row before it is
                        // serialized, so the new template carries it. At least one herb is
                        // required.
                        zycfList.get(position).advice = etYizhu.getText().toString();
                        Intent intent = new Intent(FastDiagnosisActivityMoreSan.this, AddPlcActivity.class);
                        intent.putExtra("zycf_info", JsonUtils.x2json(zycfList.get(position)));
                        startActivity(intent);
                    } else {
                        ToastUtil.show("请先编辑药材");
                    }

                }
            });
            holder.spinner_qty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> strings = new ArrayList<>();
                    // Course options are offered only when globally_unique_identifier is set and
                    // differs from the one excluded literal. zy_qty_list takes precedence over
                    // medicalRecord.zy_qty. With no options, the tap does nothing.
                    if (zycfList.get(position).globally_unique_identifier != null && !"万芙灵冷敷凝胶".equals(zycfList.get(position).globally_unique_identifier)) {
                        if (zy_qty_list != null && zy_qty_list.size() > 0) {
                            strings.addAll(zy_qty_list);
                        } else {
                            if (medicalRecord != null && medicalRecord.zy_qty != null && medicalRecord.zy_qty.size() > 0) {
                                strings.addAll(medicalRecord.zy_qty);
                            }
                        }
                    }
                    if (strings.size() > 0) {
                        HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int i) {
                                holder.spinner_qty.setText(strings.get(i));
                                zycfList.get(position).qty = strings.get(i);
                                calculatePrice();
                            }
                        });
                    }

                }
            });
            // Rows always show the editable layout: the plan row is hidden, the course count is
            // free text rather than a spinner, and the dosing fields are enabled.
            holder.rl_fangan.setVisibility(View.GONE);
            //都显示
            holder.lay_yc_mx.setVisibility(View.VISIBLE);
            holder.lay_new_mb.setVisibility(View.VISIBLE);
            holder.lay_zjs_edit.setVisibility(View.VISIBLE);
            holder.lay_zjs_spinner.setVisibility(View.GONE);
            holder.etTakeMedsPoint.setEnabled(true);
            holder.tvFrequency.setEnabled(true);
            //单次剂量
            holder.etQtyUsage.setEnabled(true);
            holder.tvUsage.setEnabled(true);
            holder.lay_post_type.setEnabled(true);
            holder.img_right_2.setVisibility(View.VISIBLE);
            holder.img_right_1.setVisibility(View.VISIBLE);

            // Both tips open the same dialog for this row.
            holder.img_df_js_tip.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    showTip_wan_js(zycfList.get(position));
                }
            });
            holder.img_wan_js_tip.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    showTip_wan_js(zycfList.get(position));
                }
            });
        }



    }
}
