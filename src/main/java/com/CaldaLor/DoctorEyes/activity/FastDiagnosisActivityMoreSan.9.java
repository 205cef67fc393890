package com.CaldaLor.DoctorEyes.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.InitializeResp;
import com.CaldaLor.DoctorEyes.model.SaveMedicalRecordResp;
import com.CaldaLor.DoctorEyes.model.TenentSelBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zuo.biao.library.util.Log;

public class FastDiagnosisActivityMoreSan extends NewBaseActivity {

	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.tv_chief)
	EditText tvChief;
	@BindView(R.id.tv_post_type)
	TextView tvPostType;
	@BindView(R.id.tv_present_illness)
	EditText tvPresentIllness;
	@BindView(R.id.tv_check_up)
	EditText tvCheckUp;


	@BindView(R.id.et_diagnosis)
	EditText etDiagnosis;
	@BindView(R.id.lay_jzs)
	LinearLayout layJzs;
	@BindView(R.id.lay_grs)
	LinearLayout layGrs;
	@BindView(R.id.lay_xbs)
	LinearLayout layXbs;
	@BindView(R.id.lay_sz)
	LinearLayout laySz;
	@BindView(R.id.lay_mz)
	LinearLayout layMz;
	@BindView(R.id.lay_tgjc)
	LinearLayout layTgjc;
	@BindView(R.id.lay_jws)
	LinearLayout layJws;
	@BindView(R.id.et_pulse)
	EditText etPulse;
	@BindView(R.id.et_tongue)
	EditText etTongue;
	@BindView(R.id.et_tel)
	EditText etTel;
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.et_diagnosis_zy)
	EditText etDiagnosisZy;
	@BindView(R.id.et_yizhu)
	EditText etYizhu;
	@BindView(R.id.tv_allergic_history)
	EditText tvAllergicHistory;
	@BindView(R.id.tv_person_history)
	EditText tvPersonHistory;
	@BindView(R.id.tv_jz_history)
	EditText tvJzHistory;
	@BindView(R.id.tv_medical_history)
	EditText tvMedicalHistory;
	@BindView(R.id.et_age)
	EditText etAge;
	@BindView(R.id.tv_age_unit)
	TextView tv_age_unit;
	@BindView(R.id.tv_sex)
	TextView tvSex;
	@BindView(R.id.lay_czzd)
	LinearLayout layCzzd;
	@BindView(R.id.tv_cz_zhenduan)
	EditText tvCzZhenduan;
	@BindView(R.id.btn_choose_zd)
	LinearLayout btnChooseZd;
	@BindView(R.id.btn_choose_zd_zy)
	LinearLayout btnChooseZdZy;
	@BindView(R.id.tv_choose_zhuan_gui)
	TextView tv_choose_zhuan_gui;
	@BindView(R.id.tv_zhekou)
	TextView tvZhekou;
	@BindView(R.id.tv_kxz)
	EditText tvKxz;
	@BindView(R.id.tv_fzjc)
	EditText tvFzjc;
	@BindView(R.id.tv_hys)
	EditText tvHys;
	@BindView(R.id.tv_yjs)
	EditText tvYjs;
	@BindView(R.id.tv_lx)
	EditText tvLx;
	@BindView(R.id.tv_ms1)
	EditText tvMs1;
	@BindView(R.id.tv_ms2)
	EditText tvMs2;
	@BindView(R.id.tv_ms3)
	EditText tvMs3;
	@BindView(R.id.tv_ms4)
	EditText tvMs4;
	@BindView(R.id.tv_ms5)
	EditText tvMs5;
	@BindView(R.id.btn_choose_zd_tj)
	LinearLayout btnChooseZdTj;
	@BindView(R.id.ll_zjtj_all)
	LinearLayout ll_zjtj_all;

	private InitializeResp initializeInfo;

	/**
	 * Start as empty arrays so the request never receives null symptom lists.
	 */
	String[] chief_symps = new String[0];
	String[] present_illness_symps = new String[0];
	String[] check_up_symps = new String[0];
	String[] tongue_symps = new String[0];
	String[] pulse_symps = new String[0];


	private InitializeResp.DecoctionCenterBean phart_default;
	/**
	 * Shown with a % sign. It keeps 100 until a successful save returns the member discount.
	 */
	private int member_discount = 100;

	private String last_sel_phar_id = null;
	private String last_sel_sign = null;
	private String type = "饮片-";
	private  String tongue_img;
	private  String tongue_img2;
	private String face_img;
	private String more_diag;
	private String more_diag_tj;


	private String person_id;

	private String customer_id;

	private String check_in_id;

 

	private AdviceListAdapter adviceListAdapter;

	String ill_id ;

	private String his_pre_diag_id;
	private String attaches_id_agg;


	/*是否需要点击保存*/
	private boolean need_click_save = true;

	/***是否是互联网接诊***/
	private boolean is_internet_fast_check = false;

	/***可选择的配药中心列表***/
	private List<TenentSelBean> tenantSelList = new ArrayList<>();
	 String allergic_history = "";
	String source = null;
	String outId = null;
	List<String> adviceLsit = new ArrayList<>();



	private void doSave() {
		// Reset on every call so a value from an earlier save cannot carry over.
		this.source = null;
		if (is_internet_fast_check){
			this.source = "internet";
		}
 
		String name = etName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show("请输入姓名");
			return;
		}
		if (!HelpUtils.isMatchCNAndEN(etName.getText().toString().trim())){
			ToastUtil.show(getString(R.string.name_illegal_msg));
			return;
		}
		String sex = tvSex.getText().toString().trim();
		if (TextUtils.isEmpty(sex)) {
			ToastUtil.show("请输入性别");
			return;
		}
		String age = etAge.getText().toString().trim();
		if (TextUtils.isEmpty(age)) {
			ToastUtil.show("请输入年龄");
			return;
		}
		// Ages above 150 are rejected. A non-integer age only prints the exception, and the save
		// goes on.
		if (!TextUtils.isEmpty(etAge.getText().toString().trim())){
			try {
				int ageInt = Integer.parseInt(etAge.getText().toString().trim());
				if (ageInt > 150) {
					ToastUtil.show(getString(R.string.age_illegal_msg));
					return;
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		String tel = etTel.getText().toString().trim();
		// The phone number is only checked before a check-in exists. The only rule is exactly 11
		// characters; digits are not checked.
		if (TextUtils.isEmpty(check_in_id)) {
			if (TextUtils.isEmpty(tel)){
				ToastUtil.show("请填写手机号");
				return;
			}
			if (!TextUtils.isEmpty(tel) && tel.length() != 11){
				ToastUtil.show("请输入正确的手机号");
				return;
			}
		}
		/*西医诊断*/
		String diagnosis = etDiagnosis.getText().toString().trim();
		// In selection mode the text field is hidden and the chosen diagnoses in more_diag take
		// its place. This happens before the emptiness check, so a selection alone is enough to
		// pass it.
		if (btnChooseZd.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(more_diag)){
			diagnosis = more_diag;
		}
		if (TextUtils.isEmpty(diagnosis)){
			ToastUtil.show("请输入诊断");
			return;
		}
		String ms5 = tvMs5.getText().toString().trim();
		// Same override for the tvMs5 value when its choose button is shown.
		if (btnChooseZdTj.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(more_diag_tj)){
			ms5 = more_diag_tj;
		}

		String ill_id = this.ill_id;
		String chief_complaint =  tvChief.getText().toString().trim();
		String present_illness = tvPresentIllness.getText().toString().trim();
		String medical_history = tvMedicalHistory.getText().toString().trim();
		allergic_history = tvAllergicHistory.getText().toString().trim();
		if (TextUtils.isEmpty(allergic_history)) {
			ToastUtil.show("请输入过敏史");
			return;
		}
		if (allergic_history.equals("")) {
			allergic_history = "无";
		}
		String check_up = tvCheckUp.getText().toString().trim();
		String tongue_check = etTongue.getText().toString().trim();
		String pulse_check = etPulse.getText().toString().trim();
		// 将输入框所有英文逗号替换成中文逗号
		if (!TextUtils.isEmpty(chief_complaint)) {
			chief_complaint = chief_complaint.replaceAll(",", "，");
		}
		if (!TextUtils.isEmpty(present_illness)) {
			present_illness = present_illness.replaceAll(",", "，");
		}
		if (!TextUtils.isEmpty(check_up)) {
			check_up = check_up.replaceAll(",", "，");
		}
		if (!TextUtils.isEmpty(tongue_check)) {
			tongue_check = tongue_check.replaceAll(",", "，");
		}
		if (!TextUtils.isEmpty(pulse_check)) {
			pulse_check = pulse_check.replaceAll(",", "，");
		}

		String age_unit = tv_age_unit.getText().toString();
		String birthday = HelpUtils.getBirthday(etAge.getText().toString(), tv_age_unit.getText().toString());

		Log.e("out_id", "out_id = " + outId);
		String person_history = tvPersonHistory.getText().toString().trim();
		String jz_history = tvJzHistory.getText().toString().trim();
		String cz_diagnosis = tvCzZhenduan.getText().toString().trim();

		//隐藏的栏目传空字符串

		if (layTgjc.getVisibility() != View.VISIBLE) {
			check_up = "";
		}
		if (laySz.getVisibility() != View.VISIBLE) {
			tongue_check = "";
		}
		if (layMz.getVisibility() != View.VISIBLE) {
			pulse_check = "";
		}
		if (layJws.getVisibility() != View.VISIBLE) {
			medical_history = "";
		}
		if (layGrs.getVisibility() != View.VISIBLE) {
			person_history = "";
		}
		if (layJzs.getVisibility() != View.VISIBLE) {
			jz_history = "";
		}
		if (layXbs.getVisibility() != View.VISIBLE) {
			present_illness = "";
		}
		if (layCzzd.getVisibility() != View.VISIBLE) {
			cz_diagnosis = "";
		}
		showProgressDialog("保存中...");
		NetTool.getApi()
				.save_medical_record(this.source, name,  tel,   birthday,
						DemoApplication.getInstance().loginUser.tenant_id, DemoApplication.getInstance().loginUser.doctor_id,
						sex, check_in_id, customer_id, person_id, chief_complaint,
						present_illness,
						check_up, tongue_check, pulse_check, diagnosis, medical_history, new String[] { tongue_img ,tongue_img2},
						new String[] { face_img },

						age , ill_id, chief_symps, present_illness_symps,check_up_symps, tongue_symps,pulse_symps, age_unit,allergic_history, his_pre_diag_id,
						"1" ,outId, attaches_id_agg,
						person_history,jz_history,cz_diagnosis,tv_choose_zhuan_gui.getText().toString(),tvKxz.getText().toString(),tvFzjc.getText().toString(),
						tvHys.getText().toString(),tvYjs.getText().toString(),
						etDiagnosisZy.getText().toString(),tvLx.getText().toString(),tvMs1.getText().toString(),
						tvMs2.getText().toString(),tvMs3.getText().toString(),tvMs4.getText().toString(),ms5
				)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<Object>>() {
					@Override
					public void onData(BaseResp<Object> resp) {
						dismissProgressDialog();
						// A save counts as successful only if status, encode and a non-null data
						// are all present. Anything else just shows the server message.
						if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
							try {
								SaveMedicalRecordResp data = JsonUtils.json2Class(JsonUtils.x2json(resp.data),
										SaveMedicalRecordResp.class);
								member_discount = resp.member_discount;
								tvZhekou.setText(member_discount + "%");
								customer_id = data.customer_id;
								person_id = data.person_id;
								// Parsing through double accepts a value like "123.0" and turns it
								// into "123". Java's narrowing makes values beyond the int range
								// saturate at Integer.MAX_VALUE instead of failing.
								check_in_id = ((int)Double.parseDouble( data.check_in_id)) + "";
								disableUserEdit();
								need_click_save = false;
								if (resp.recommend_status > 0) {
									// Must be set before the first poll, because
									// get_recommend_status measures its timeout from this value.
									get_recommend_status_time = System.currentTimeMillis();
									showProgressDialog("智能处方推荐中...");
									get_recommend_status();
								} else  {
									// With no recommendation pending, the right title button's
									// handler runs now. Otherwise it runs when polling reports
									// 已回传.
									tvRight.callOnClick();
								}
								/*如果电话端是空的，接口获取一次*/
								if (TextUtils.isEmpty(etTel.getText().toString())) {
									loadCheckInDeatil(check_in_id, null);
								}

							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.show("数据解析异常");
							}
						} else {
							ToastUtil.show(resp.msg);
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						dismissProgressDialog();
						ToastUtil.show("保存失败，请重试");
					}
				});
	}

	long get_recommend_status_time;

	/**
	 * Polls the recommendation status every 3000 ms until it equals 已回传. Any other status, a
	 * failed response or an error stops the polling and closes the progress dialog. If the status
	 * stays 已提交, polling also stops once 30 s have passed since get_recommend_status_time.
	 */
	private void get_recommend_status() {
		// 30 * 1000 = 30000 ms, measured from when the save response arrived, not from this poll.
		// With network time added, that allows at most about ten polls.
		if (System.currentTimeMillis() - get_recommend_status_time > 30 * 1000) {
			dismissProgressDialog();
			ToastUtil.show("智能推荐失败，请重试");
			return;
		}
		NetTool.getApi().get_recommend_status(check_in_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<Object>>() {
					@Override
					public void onData(BaseResp<Object> resp) {
						if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
							Map data = JsonUtils.json2Map(JsonUtils.x2json(resp.data));
							if (data.containsKey("recommend_status") && data.get("recommend_status").toString().equals("已回传")) {
								/*重新加载数据*/
								tvRight.callOnClick();
								/*关闭弹框*/
								dismissProgressDialog();
								ll_zjtj_all.setVisibility(View.VISIBLE);
							} else if (data.containsKey("recommend_status") && data.get("recommend_status").toString().equals("已提交")) {
								// Re-schedules through the view's message queue, so the progress
								// dialog stays open between polls.
								tvRight.postDelayed(new Runnable() {
									@Override
									public void run() {
										get_recommend_status();
									}
								}, 3000);
							} else {
								if (data.get("return_msg") != null) {
									ToastUtil.show(data.get("return_msg").toString());
								}
								dismissProgressDialog();
							}
						} else {
							ToastUtil.show(resp.msg);
							dismissProgressDialog();
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						dismissProgressDialog();
						ToastUtil.show("智能推荐失败，请重试");
					}
				});
	}




	/**
	 * Requires initializeInfo to be set. The visibility set here is what doSave later reads to
	 * choose between typed text and selected diagnoses.
	 */
	private void reSetInitializeInfo() {
		/*选择模式下用选择按钮代替输入框*/
		if ("选择模式".equals(initializeInfo.diagnose_input_mode) ||  is_internet_fast_check) {
			etDiagnosis.setVisibility(View.GONE);
			btnChooseZd.setVisibility(View.VISIBLE);

			etDiagnosisZy.setVisibility(View.GONE);
			btnChooseZdZy.setVisibility(View.VISIBLE);

			tvMs5.setVisibility(View.GONE);
			btnChooseZdTj.setVisibility(View.VISIBLE);
		}


		if(initializeInfo.tenant_list != null && initializeInfo.tenant_list.size() > 0){
			tenantSelList = initializeInfo.tenant_list;
		}
		if (initializeInfo.decoction_center != null && initializeInfo.decoction_center.size() > 0) {
			last_sel_phar_id = initializeInfo.decoction_center.get(0).phar_tenant_id;
			last_sel_sign = initializeInfo.decoction_center.get(0).sign_type;
		}
		// The pharmacy default overrides the first decoction center chosen above. Only sign
		// "decoction" gives 饮片-; any other sign, including null, gives 颗粒-. If the chosen bean is
		// null, the earlier selection is kept.
		if (initializeInfo.phar_default != null) {
			if ("decoction".equals(initializeInfo.phar_default.sign)) {
				type = "饮片-";
				phart_default = initializeInfo.phar_default.decoction;
			} else {
				type = "颗粒-";
				phart_default = initializeInfo.phar_default.keli;
			}
			if (phart_default != null) {
				last_sel_phar_id = phart_default.phar_tenant_id;
				last_sel_sign = initializeInfo.phar_default.sign;
			}
		}
		// Runs after last_sel_phar_id is settled, because get_center_tenant_package_spac receives
		// it.
		bindCheckSet();
		addZycf();
		get_center_tenant_package_spac(false, true, 0, last_sel_phar_id);
		addXYcf();

		// Any server-supplied list is replaced by three fixed delivery options, with the first one
		// preselected and shown.
		initializeInfo.post_type = new ArrayList<>();
		InitializeResp.PostTypeBean by = new InitializeResp.PostTypeBean();
		by.setDict_name("寄付");
		by.setDict_value("寄付");
		initializeInfo.post_type.add(by);
		InitializeResp.PostTypeBean dd = new InitializeResp.PostTypeBean();
		dd.setDict_name("到付");
		dd.setDict_value("到付");
		initializeInfo.post_type.add(dd);
		InitializeResp.PostTypeBean zq = new InitializeResp.PostTypeBean();
		zq.setDict_name("自取");
		zq.setDict_value("自取");
		initializeInfo.post_type.add(zq);
		initializeInfo.post_type.get(0).setIs_select(true);
		tvPostType.setText(initializeInfo.post_type.get(0).getDict_name());

		// Built with 否 preselected before calculatePrice runs.
		initializeInfo.needDecoction = new ArrayList<>();
		InitializeResp.NeedDecoctionBean need = new InitializeResp.NeedDecoctionBean();
		need.setDict_name("是");
		need.setDict_value("是");
		need.setIs_select(false);
		initializeInfo.needDecoction.add(need);
		InitializeResp.NeedDecoctionBean no = new InitializeResp.NeedDecoctionBean();
		no.setDict_name("否");
		no.setDict_value("否");
		no.setIs_select(true);
		initializeInfo.needDecoction.add(no);
		calculatePrice();

		if (initializeInfo.all_advice != null  && initializeInfo.all_advice.size() > 0){
			this.adviceLsit = initializeInfo.all_advice;
			adviceListAdapter.notifyDataSetChanged();
		}
		//医嘱默认
		if (!TextUtils.isEmpty(initializeInfo.advice_default) && TextUtils.isEmpty(check_in_id)){
			etYizhu.setText(initializeInfo.advice_default);
		}

	}



}
