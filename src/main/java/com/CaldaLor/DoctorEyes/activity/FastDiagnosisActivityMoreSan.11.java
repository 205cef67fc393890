package com.CaldaLor.DoctorEyes.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.AllPharList;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.InitializeResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zuo.biao.library.util.Log;

/**
 * Loads the medicine lists, restores the default selections, and checks the doctor's signature status.
 */
public class FastDiagnosisActivityMoreSan extends NewBaseActivity {
    String ill_id;
    private String check_in_id;
    private InitializeResp initializeInfo;
    @BindView(R.id.tv_yinpian)
    TextView tvYinpian;
    @BindView(R.id.tv_keli)
    TextView tvKeli;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private MyRecycleAdapter adapter;
    @BindView(R.id.list_view_menu)
    RecyclerView listViewMenu;

    private List<AllPharList.PharBean> list_yp = new ArrayList<>();


    private List<AllPharList.PharBean> list_kl = new ArrayList<>();

    private String p_tenant_id = "";
    private boolean is_internet_fast_check = false;

    /**
     * Fetches the decoction and granule pharmacy lists, then restores the selections for the tab
     * named by sign. par_id is the pharmacy to mark in that tab.
     */
    private void get_all_phartent(String meds, String sign, String par_id, String pharType, String pageNo, String queryType) {
        Log.e("meds", meds);
        String ill_id_info = "";
        // A missing ill_id is sent as an empty string.
        if (!TextUtils.isEmpty(this.ill_id))
            ill_id_info = this.ill_id;
        // An empty page number means the first page, "0".
        if (TextUtils.isEmpty(pageNo))
            pageNo = "0";
        NetTool.getApi().get_all_phartent(this.check_in_id, DemoApplication.getInstance().loginUser.doctor_id, DemoApplication.getInstance().loginUser.tenant_id
                , queryType, meds, ill_id_info, pageNo, pharType, p_tenant_id
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        // The lists are parsed only when status and encode both indicate success
                        // and data is present. Otherwise the server message is shown.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                                try {
                                    allPharList = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), AllPharList.class);
                                    list_yp = allPharList.decoction;
                                    list_kl = allPharList.keli;
                                    listViewMenu.setAdapter(adapter);
                                    listViewMenu.setVisibility(View.VISIBLE);
                                    // For an internet fast check, each list is narrowed to at most
                                    // one entry, the one whose phar_tenant_id matches the initial
                                    // default. If no entry matches, that list becomes empty.
                                    if (is_internet_fast_check) {
                                        List<AllPharList.PharBean> d_yp = new ArrayList<>();
                                        List<AllPharList.PharBean> d_kl = new ArrayList<>();
                                        for (int i = 0; i < list_yp.size(); i++) {
                                            // Any exception thrown in this block is caught below,
                                            // so the selection restore and the tab click after it
                                            // are skipped.
                                            if (list_yp.get(i).phar_tenant_id.equals(initializeInfo.phar_default.decoction.phar_tenant_id)) {
                                                d_yp.add(list_yp.get(i));
                                                break;
                                            }
                                        }
                                        for (int i = 0; i < list_kl.size(); i++) {
                                            if (list_kl.get(i).phar_tenant_id.equals(initializeInfo.phar_default.keli.phar_tenant_id)) {
                                                d_kl.add(list_kl.get(i));
                                                break;
                                            }
                                        }
                                        list_yp = d_yp;
                                        list_kl = d_kl;
                                    }
                                    // A sign of "keli" restores the granule tab: the decoction
                                    // list goes back to its default, and par_id is marked in the
                                    // granule list. Any other sign does the reverse for the
                                    // decoction tab.
                                    if ("keli".equals(sign)) {
                                        if (initializeInfo.phar_default != null && initializeInfo.phar_default.decoction != null && list_yp != null && list_yp.size() > 0) {
                                            // Clearing every flag first leaves the default as the
                                            // only selected decoction entry.
                                            for (int i = 0; i < list_yp.size(); i++) {
                                                list_yp.get(i).isSelect = false;
                                            }
                                            for (int i = 0; i < list_yp.size(); i++) {
                                                if (list_yp.get(i).phar_tenant_id.equals(initializeInfo.phar_default.decoction.phar_tenant_id)) {
                                                    list_yp.get(i).isSelect = true;
                                                    break;
                                                }
                                            }
                                        }
                                        // Only the first entry matching par_id is marked, and
                                        // flags set earlier in this list are not cleared.
                                        if (list_kl != null && list_kl.size() > 0) {
                                            for (int i = 0; i < list_kl.size(); i++) {
                                                if (list_kl.get(i).phar_tenant_id.equals(par_id)) {
                                                    list_kl.get(i).isSelect = true;
                                                    break;
                                                }
                                            }
                                        }
                                        // Clicking the tab here runs its listener only after both
                                        // lists and their flags are set, so the tab shows the
                                        // restored selection.
                                        tvKeli.callOnClick();
                                    } else {
                                        if (initializeInfo.phar_default != null && initializeInfo.phar_default.keli != null && list_kl != null && list_kl.size() > 0) {
                                            for (int i = 0; i < list_kl.size(); i++) {
                                                list_kl.get(i).isSelect = false;
                                            }
                                            for (int i = 0; i < list_kl.size(); i++) {
                                                if (list_kl.get(i).phar_tenant_id.equals(initializeInfo.phar_default.keli.phar_tenant_id)) {
                                                    list_kl.get(i).isSelect = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (list_yp != null && list_yp.size() > 0) {

                                            for (int i = 0; i < list_yp.size(); i++) {
                                                if (list_yp.get(i).phar_tenant_id.equals(par_id)) {
                                                    list_yp.get(i).isSelect = true;
                                                    break;
                                                }
                                            }
                                        }
                                        tvYinpian.callOnClick();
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
                        super.onError(e);
                    }
                });
    }

    AllPharList allPharList = new AllPharList();


    /**
     * Sets the submit button text from the doctor's signature status.
     */
    private void getAttestation() {

        NetTool.getApi().get_attestation_doctors(DemoApplication.getInstance().getLoginUser().doctor_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        // The dialog is dismissed on every data response, before the status is
                        // checked.
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                try {
                                    HashMap<String, Object> map = new Gson().fromJson(JsonUtils.x2json(baseResp.data), new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    // If the key is missing, the button keeps its current text.
                                    if (map != null && map.get("doctor_is_check") != null) {
                                        // Gson turns JSON numbers in an Object map into Double, so
                                        // a numeric 1 arrives as "1.0". contains("1") accepts that
                                        // as well as the string "1".
                                        if (map.get("doctor_is_check").toString().contains("1")) {
                                            tvSubmit.setText("保存并签名");
                                        } else {
                                            tvSubmit.setText("保存");
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
