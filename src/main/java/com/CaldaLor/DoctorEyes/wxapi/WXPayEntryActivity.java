/*
 * Receives WeChat Pay results through the WeChat open SDK. onCreate and onNewIntent both pass the
 * intent to IWXAPI.handleIntent, which calls back onReq or onResp on this activity. A pay response
 * is posted on the default EventBus as a WXPayEvent carrying only errCode. The activity then
 * finishes, so it never stays on screen.
 */
package com.CaldaLor.DoctorEyes.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.CaldaLor.DoctorEyes.model.WXPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay's result callback (the SDK starts <package>.wxapi.WXPayEntryActivity): hands the
 * result code on as WXPayEvent to DocChongZhiActivity and closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest result when the running instance
        // receives it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses become events; any other response still finishes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPayEvent event = new WXPayEvent();
            // errCode is passed through unchanged as a BaseResp code, for example 0 for success
            // and -2 when the user cancels.
            event.errCode = resp.errCode;
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
