/*
 * Base RxJava observer for network calls: an optional DialogHelper shows a loading view on
 * subscribe and hides it after a value or an error. Each value goes to the subclass through
 * onData. After that, if the value is a BaseResp whose encode is "401", its message is toasted and
 * the app switches to the login screen.
 */
package com.CaldaLor.DoctorEyes.net;

import android.content.Intent;
import android.util.Log;

import com.CaldaLor.DoctorEyes.activity.LoginActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    private DialogHelper dialogHelper;

    @Override
    public void onSubscribe(Disposable d) {
        if (dialogHelper != null) {
            dialogHelper.showLoadingProgress();
        }
    }

    /**
     * 将返回的数据抛出
     *
     * @param t 抛出的数据
     */
    public abstract void onData(T t);

    @Override
    public void onNext(T value) {
        // onData runs first, before the dialog closes and before the 401 check, so subclasses get
        // every value, including a 401 response.
        onData(value);
        if (dialogHelper != null) {
            dialogHelper.dismissLoadingProgress();
        }
        // 401 时跳转登录页
        try {
            // A value that is not a BaseResp throws ClassCastException here; the catch below
            // swallows it, so such types skip the 401 check.
            BaseResp baseResp = (BaseResp) value;
            if ("401".equals(baseResp.encode)) {
                Log.e("onNext: ", "switchLoginActivity");
                ToastUtil.show(baseResp.msg);
                Intent intent = new Intent(DemoApplication.getInstance(), LoginActivity.class);
                HelpUtils.switchLoginActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors never reach onData; with a helper present, the loading view closes and the retry view
     * is shown instead.
     */
    @Override
    public void onError(Throwable e) {
        if (dialogHelper != null) {
            dialogHelper.dismissLoadingProgress();
            dialogHelper.showRetryView();
        }
    }

    @Override
    public void onComplete() {

    }

    public BaseObserver(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    /**
     * With this constructor dialogHelper stays null, so every dialog call is skipped.
     */
    public BaseObserver() {
    }

    public interface DialogHelper {
        void showLoadingProgress();

        void dismissLoadingProgress();

        void showRetryView();
    }
}
