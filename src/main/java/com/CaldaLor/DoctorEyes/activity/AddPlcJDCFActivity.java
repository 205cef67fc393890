/*
 * Shows a prescription template: its name, its source and a four-column grid of medicine items.
 * The items come from the launching Intent in one of two ways. If zycf_mb_id is non-empty, the
 * template is fetched from the server using doctor_id and that id. If zycf_info holds JSON, it is
 * parsed into a ZhongYaoCFBean and its zycf_mx entries are copied in. Both paths clear and refill
 * the same medicinalItems list that the adapter was built from, then notify the adapter. The JSON
 * is parsed synchronously, while the server reply is delivered later on the main thread.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.MedicinalForPlcAdapter;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.MedicinalForPlcItem;
import com.CaldaLor.DoctorEyes.model.TplDetailForUpdateResp;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddPlcJDCFActivity extends NewBaseActivity {

	@BindView(R.id.et_mb_name)
	TextView etMbName;
	@BindView(R.id.et_source)
	TextView etSource;
	@BindView(R.id.rv_medicinal)
	RecyclerView rvMedicinal;

	MedicinalForPlcAdapter medicinalAdapter;

	public static final int SELECT_MEDI = 310;

	/**
	 * Both loaders change this list in place and then call notifyDataSetChanged on the adapter
	 * that was constructed with it.
	 */
	List<MedicinalForPlcItem> medicinalItems = new ArrayList<MedicinalForPlcItem>();

	private String zycf_mb_id;
	private String zycf_mb_type;
	private String doctor_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_plcjd_activity);
		ButterKnife.bind(this);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {

		medicinalAdapter = new MedicinalForPlcAdapter(mContext, medicinalItems);
		// With a span count of 4, ten items fill three rows of 4, 4 and 2.
		GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
		rvMedicinal.setLayoutManager(mLayoutManager);
		rvMedicinal.setAdapter(medicinalAdapter);

		zycf_mb_id = getIntent().getStringExtra("zycf_mb_id");
		zycf_mb_type = getIntent().getStringExtra("zycf_mb_type");
		doctor_id = getIntent().getStringExtra("doctor_id");
		// The network fetch starts only when an id was passed. An absent or empty id skips it
		// entirely.
		if (!TextUtils.isEmpty(zycf_mb_id)) {
			getMbDetail();
		}
//zycf_info
		String zycf_info = getIntent().getStringExtra("zycf_info");

		// A parse failure is only printed, which leaves webbean null and the list unchanged.
		if (zycf_info != null) {
			ZhongYaoCFBean webbean = null;
			try {
				webbean = JsonUtils.json2Class(zycf_info, ZhongYaoCFBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (webbean != null) {
				medicinalItems.clear();
				if (webbean.zycf_mx != null && webbean.zycf_mx.size() > 0) {
					for (int i = 0; i < webbean.zycf_mx.size(); i++) {
						MedicinalForPlcItem item_med = new MedicinalForPlcItem();
						// In this path the item id comes from his_sys_ypzd_base_id. The server
						// path reads his_sys_ypzd_id instead.
						item_med.med_id = webbean.zycf_mx.get(i).his_sys_ypzd_base_id;
						item_med.med_name = webbean.zycf_mx.get(i).med_name;
						item_med.packing_spac = webbean.zycf_mx.get(i).packing_spac;
						item_med.unit = webbean.zycf_mx.get(i).unit;
						item_med.packing_unit = webbean.zycf_mx.get(i).packing_unit;
						item_med.capacity = webbean.zycf_mx.get(i).capacity;
						item_med.kind = webbean.zycf_mx.get(i).kind;
						item_med.usage = webbean.zycf_mx.get(i).usage;
						item_med.equivalent = webbean.zycf_mx.get(i).equivalent;
						item_med.technology = webbean.zycf_mx.get(i).technology;
						item_med.qty = webbean.zycf_mx.get(i).qty;
						medicinalItems.add(item_med);
					}
					medicinalAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	private void getMbDetail() {

		// The dialog is dismissed in both onData and onError, so it closes whether the request
		// succeeds or fails.
		showProgressDialog("加载中...");
		// The request runs on the io scheduler, and results come back on the main thread so the
		// callbacks can safely update views and the adapter.
		NetTool.getApi().getTplDetail(doctor_id, zycf_mb_id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<TplDetailForUpdateResp>>() {

					@Override
					public void onData(BaseResp<TplDetailForUpdateResp> webbean) {
						dismissProgressDialog();
						// Data is used only when status is "success" and encode is "200". Any
						// other reply leaves the screen as it was, with no message.
						if ("success".equals(webbean.status)
								&& "200".equals(webbean.encode)) {
							if (webbean.data != null) {
								medicinalItems.clear();
								if (webbean.data.yc != null && webbean.data.yc.size() > 0) {
									for (int i = 0; i < webbean.data.yc.size(); i++) {
										MedicinalForPlcItem item_med = new MedicinalForPlcItem();
										item_med.med_id = webbean.data.yc.get(i).his_sys_ypzd_id;
										item_med.med_name = webbean.data.yc.get(i).med_name;
										item_med.packing_spac = webbean.data.yc.get(i).packing_spac;
										item_med.unit = webbean.data.yc.get(i).unit;
										item_med.packing_unit = webbean.data.yc.get(i).packing_unit;
										item_med.capacity = webbean.data.yc.get(i).capacity;
										item_med.kind = webbean.data.yc.get(i).kind;
										item_med.usage = webbean.data.yc.get(i).usage;
										item_med.equivalent = webbean.data.yc.get(i).equivalent;
										item_med.technology = webbean.data.yc.get(i).technology;
										item_med.qty = webbean.data.yc.get(i).qty;
										medicinalItems.add(item_med);
									}
								}
								// notifyDataSetChanged is called even when yc is empty, so the
								// now-cleared list shows no items.
								medicinalAdapter.notifyDataSetChanged();
								// A null name or source is shown as an empty string.
								etMbName.setText(webbean.data.mb_name == null ? "" : webbean.data.mb_name);
								etSource.setText(webbean.data.source != null ? webbean.data.source : "");
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						// BaseObserver's own error handling runs before the dialog is closed.
						super.onError(e);
						dismissProgressDialog();
					}
				});
	}

	@Override
	public void initData() {

	}

	@Override
	public void initEvent() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
