/*
 * Changes an account's password through one of two server calls, chosen by the require_login
 * extra. When that extra is set, the account name and a prefilled old password come from extras,
 * and change_password is called with the device brand. Otherwise the id of the user held by
 * DemoApplication goes to pw_edit. Both paths share one observer, which closes the screen on
 * success and shows the server's message otherwise.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改密码. With extra require_login (from the login dialogs, not logged in) the account and old
 * password come from the extras account / password and change_password is used; otherwise the
 * logged-in operator's password is changed with pw_edit.
 */
public class PasswordSetActivity extends NewBaseActivity {
    /**
     * Read once in initView; it picks both the request that submit sends and the text of the
     * success toast.
     */
    private boolean require_login;
    /**
     * Used only on the require_login path; null when the extra is absent.
     */
    private String account;
    private EditText etOldPw, etNewPw, etNewPwAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_set);
        initView();
    }

    @Override
    public void initView() {
        require_login = getIntent().getBooleanExtra("require_login", false);
        account = getIntent().getStringExtra("account");
        // When present it prefills the old-password field, so the user only types the new one
        // twice; the field stays editable and submit reads it back from the field.
        String password = getIntent().getStringExtra("password");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("修改密码");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        etOldPw = findViewById(R.id.et_old_pw);
        etNewPw = findViewById(R.id.et_new_pw);
        etNewPwAgain = findViewById(R.id.et_new_pw_again);
        etOldPw.setHint("请输入原密码");
        etNewPw.setHint("请输入新密码");
        etNewPwAgain.setHint("请再次输入新密码");
        if (!TextUtils.isEmpty(password)) {
            etOldPw.setText(password);
        }
        TextView tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setText("确定");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String oldPw = etOldPw.getText().toString().trim();
        String newPw = etNewPw.getText().toString().trim();
        String newPwAgain = etNewPwAgain.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty old password, then empty new
        // password, then mismatch. An empty confirmation fails only at the mismatch check, since
        // newPw is already known to be non-empty.
        if (TextUtils.isEmpty(oldPw)) {
            ToastUtil.show("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPw)) {
            ToastUtil.show("请输入新密码");
            return;
        }
        if (!newPw.equals(newPwAgain)) {
            ToastUtil.show("两次输入的新密码不一致");
            return;
        }
        // The dialog is dismissed in both onData and onError, so every outcome of the request
        // closes it.
        showProgressDialog("正在提交...");
        BaseObserver<BaseResp<Object>> observer = new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                    // Only the require_login path asks the user to log in again; either way the
                    // screen finishes.
                    ToastUtil.show(require_login ? "密码修改成功，请重新登录" : "密码修改成功");
                    finish();
                } else {
                    ToastUtil.show(resp.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        };
        if (require_login) {
            // The account comes from the extras rather than from a login user, since this path
            // runs without one.
            NetTool.getApi().change_password(account, oldPw, newPw, Build.BRAND, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            // Uses the id of the user held by DemoApplication instead of any extra.
            NetTool.getApi().pw_edit(DemoApplication.getInstance().getLoginUser().id, oldPw, newPw)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }
}
