/*
 * Lets the user enter a discount percentage, shows the resulting price, and returns both to the
 * caller. initView reads the base price, the shown price, the percentage and a minimum percentage
 * from the launching intent. It then fills the views and attaches a watcher that recomputes the
 * shown price on each edit. Tapping confirm checks the percentage against that minimum and, if
 * allowed, finishes with result code 10 and the extras price_edit and bili.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

public class EditPriceActivity extends NewBaseActivity {

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.edit_price)
    TextView editPrice;
    @BindView(R.id.text_bili)
    EditText textBili;
    @BindView(R.id.text_type)
    TextView textType;
    @BindView(R.id.text_price_ss)
    TextView textPriceSs;
    private String price = null;
    private String bili = null;
    private String user_scale;
    private boolean iseditPrice = false;
    /**
     * The undiscounted base that every recalculation multiplies. It stays 0 when the price_old
     * extra is empty.
     */
    private double price_old = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_price);
        // Binding must come before initView, which writes to the bound views right away.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        //处方折扣价格
        price = getIntent().getStringExtra("price");
        user_scale = getIntent().getStringExtra("user_scale");
        if(!TextUtils.isEmpty(getIntent().getStringExtra("price_old"))){
            price_old = Double.parseDouble(getIntent().getStringExtra("price_old"));
        }
        //处方折扣比率
        bili = getIntent().getStringExtra("bili");
        // A missing percentage defaults to 100, meaning no discount.
        if(TextUtils.isEmpty(bili)){
            bili = "100";
        }
        // Views are filled only when a discounted price was passed. editPrice shows the base
        // price_old, while textPriceSs shows the passed price. A percentage of "0" leaves the
        // input blank.
        if(!TextUtils.isEmpty(price)){
            editPrice.setText(HelpUtils.formatFen(""+price_old));
            textPriceSs.setText(HelpUtils.formatFen(price));
            if(!TextUtils.isEmpty(bili) && !"0".equals(bili)){
                textBili.setText(bili);
            }
        }
        textBili.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // 输入的内容变化的监听
                    if (!TextUtils.isEmpty(s.toString())) {
                        Double bilis = Double
                                .parseDouble(s.toString());
                        // Turns the percentage into a factor. With price_old 200 and input 85,
                        // bilis becomes 0.85 and the shown price is 200 × 0.85 = 170 before
                        // formatting.
                        bilis = bilis / 100;
                        Double price_sss = HelpUtils.formatDouble2(price_old * bilis);
                        textPriceSs.setText(HelpUtils.formatFen(String.valueOf(price_sss)));
                    } else {
                        // An empty input falls back to the undiscounted base price.
                        textPriceSs.setText(HelpUtils.formatFen(String.valueOf(price_old)));
                    }
                } catch (Exception e) {
                    // Text that Double cannot parse, such as a lone ".", lands here, and the shown
                    // price keeps its previous text.
                    e.printStackTrace();
                }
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

    @OnClick({R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                try {
                    // Blocks percentages below user_scale, the lowest one allowed. If either value
                    // is not a whole number, parseInt throws, the catch below logs it, and the
                    // flow goes on to return the result.
                    if(!TextUtils.isEmpty(textBili.getText().toString()) && !TextUtils.isEmpty(user_scale)){
                        if(Integer.parseInt(textBili.getText().toString())<Integer.parseInt(user_scale)){
                            ToastUtil.show("无该折扣权限");
                            return;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                Intent in =new Intent();
                // Returns the displayed, already formatted price text rather than a recomputed
                // number. The caller tells this result apart by code 10.
                in.putExtra("price_edit",textPriceSs.getText().toString());
                if(!TextUtils.isEmpty(textBili.getText().toString())){

                }
                in.putExtra("bili",textBili.getText().toString());
                setResult(10,in);
                finish();
                break;
        }
    }
}
