/*
 * Parses the herb list from the JSON extra into a local list and shows it with
 * MedicinalDZCFAdapter. Total quantity and usage are copied into their views as given. A missing
 * extra shows as empty text rather than causing a failure, and the quantity field is disabled so
 * that nothing on the screen can be changed.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.MedicinalDZCFAdapter;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only herb list of a submitted TCM e-prescription (JisuwzZYActivity when it can no longer
 * be edited): extras medicine_list (JSON of MedicinalItem), total_qty and usage. Returns nothing.
 */
public class MedListDZCFZYActivity extends NewBaseActivity {
    @BindView(R.id.rl_already_sel)
    RecyclerView rlAlreadySel;
    @BindView(R.id.et_qty)
    EditText et_qty;
    @BindView(R.id.tv_usage)
    TextView tv_usage;

    private List<MedicinalItem> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_list_dzcf_zy);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("药材");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        // When json2List returns null, the list stays empty.
        List<MedicinalItem> items = JsonUtils.json2List(getIntent().getStringExtra("medicine_list"), MedicinalItem.class);
        if (items != null) {
            list.addAll(items);
        }
        rlAlreadySel.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created after the list is filled, so it needs no notify call.
        rlAlreadySel.setAdapter(new MedicinalDZCFAdapter(mContext, list, false));
        String totalQty = getIntent().getStringExtra("total_qty");
        et_qty.setText(totalQty == null ? "" : totalQty);
        // Disabled so the total cannot be typed over on this read-only screen.
        et_qty.setEnabled(false);
        String usage = getIntent().getStringExtra("usage");
        // Shown as passed; this screen does not parse or check usage.
        tv_usage.setText(usage == null ? "" : usage);
    }
}
