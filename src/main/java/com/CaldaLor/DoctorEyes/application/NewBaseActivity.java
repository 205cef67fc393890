/*
 * Handles app-wide EventBus events and runs the clock-in flow that one of them starts. Each tip,
 * platform-notice and clock-in handler shows a dialog only in the activity that matches the top
 * activity. While a call screen is on top, notices and clock-in tips are stored in DemoApplication
 * instead, and onResume replays them. Confirming a clock-in tip gets a location, either the last
 * known fix or fresh updates with a 15 s timeout. The location becomes province, city and area
 * through Geocoder or an HTTP fallback, which feed a status check and then the clock-in, with or
 * without a photo. Those three fields carry the address from geocoding to do_clock.
 */
package com.CaldaLor.DoctorEyes.application;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.PTnoticeActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.AddressFromJWD;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DKTipEvent;
import com.CaldaLor.DoctorEyes.model.LogOutEvent;
import com.CaldaLor.DoctorEyes.model.PTnoticeEvent;
import com.CaldaLor.DoctorEyes.model.ShowTipEvent;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.CameraUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.LocationUtils;
import com.CaldaLor.DoctorEyes.view.DaKaTipView;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.tencent.qcloud.tim.uikit.config.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.base.BaseActivity;

public class NewBaseActivity extends BaseActivity {
    /**
     * Created in checkLocationEnabled and read later by getLocation, requestLocationUpdates and
     * getAddressFromLocation, so the clock-in flow has to start there.
     */
    private LocationManager locationManager;
    private Geocoder geocoder;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Registration happens here rather than in onCreate, so a subclass that never calls
        // setContentView(int) gets none of the events below. The isRegistered check stops a second
        // call from registering twice, which EventBus rejects with an exception.
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setContentView; the check skips activities that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent logOutEvent) {
        // Every registered activity finishes on this event, as posted by NotificationClickReceiver
        // when it brings MainTabActivity up from the background.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTipEvent(ShowTipEvent event) {
        // Every registered activity receives the event. Only the one whose class name contains the
        // top-activity name from DemoApplication shows the dialog; the rest return here.
        String currentClass = mContext.getClass().getName();
        String tclass = DemoApplication.getInstance().getTopActivity();
        boolean contains = currentClass.contains(tclass);
        if (!contains) return;
        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
        TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
        // Hiding cancel leaves a single button, and both callbacks below are empty.
        bt_cancel.setVisibility(View.GONE);
        // HTML text lets the event's end_time and diff_num be coloured inside the message.
        twoBtnWhiteTipView.showHtmlDialog("\u6e29\u99a8\u63d0\u793a", "\u60a8\u4f7f\u7528\u7684\u7cfb\u7edf\u5c06\u4e8e<font color='#ff5900'>" + event.end_time + "</font>\u5230\u671f,\u4f7f\u7528\u671f\u5269\u4f59<font color='#ff5900'>" + event.diff_num + "</font>\u5929,\u5230\u671f\u540e\u7cfb\u7edf\u5c06\u505c\u6b62\u670d\u52a1\u3002\u8bf7\u53ca\u65f6\u8054\u7cfb\u533b\u89c1\u901a\u5ba2\u670d\uff01", null, "\u6211\u77e5\u9053\u4e86", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 平台通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pTnoticeEvent(PTnoticeEvent event) {
        try {
            String currentClass = mContext.getClass().getName();
            String tclass = DemoApplication.getInstance().getTopActivity();
            // While a call screen is on top, the notice id is added once to the shared
            // DemoApplication.pTTip_ids list instead of being shown. The next NewBaseActivity to
            // resume replays it.
            if (tclass.contains("BaseCallNewActivity")) {
                if (!DemoApplication.pTTip_ids.contains(event.notice_id))
                    DemoApplication.pTTip_ids.add(event.notice_id);
            } else {
                // Same top-activity match as in showTipEvent, so one dialog appears rather than
                // one per open activity.
                boolean contains = currentClass.contains(tclass);
                if (contains)
                    show_ptTip(event.notice_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays every notice stored by pTnoticeEvent, one dialog per id. The shared list is then
        // cleared, so an activity that resumes later does not show them again.
        if (DemoApplication.pTTip_ids != null && DemoApplication.pTTip_ids.size() > 0) {
            for (String notcie_id : DemoApplication.pTTip_ids) {
                show_ptTip(notcie_id);
            }
            DemoApplication.pTTip_ids.clear();
        }
        if (DemoApplication.dKTipEvent != null) {
            // start_interval_time is compared in seconds. A stored tip is shown only while that
            // time is still ahead: with a start 600 s after now it shows, with a start already
            // past it is dropped. Unlike dKTipEvent, no auto-close is scheduled here.
            Long now_secs = System.currentTimeMillis() / 1000;
            try {
                if (now_secs < DemoApplication.dKTipEvent.data.start_interval_time) {
                    show_dkTip(DemoApplication.dKTipEvent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared whether the tip was shown, skipped or threw, so each stored tip is handled
            // by one resume only.
            DemoApplication.dKTipEvent = null;
        }
    }

    void show_ptTip(String notcie_id) {
        // A one-button dialog whose confirm closes it and opens PTnoticeActivity for this notice
        // id, with is_qz set to true.
        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
        TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
        bt_cancel.setVisibility(View.GONE);
        twoBtnWhiteTipView.showDialog("\u63d0\u793a", "\u60a8\u6709\u65b0\u7684\u5e73\u53f0\u5de5\u4f5c\u901a\u77e5\uff0c\u67e5\u770b\u540e\u624d\u53ef\u7ee7\u7eed\u5de5\u4f5c", null, "\u53bb\u67e5\u770b", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                twoBtnWhiteTipView.dismiss();
                Intent intent = new Intent(mContext, PTnoticeActivity.class);
                intent.putExtra("notice_id", notcie_id);
                intent.putExtra("is_qz", true);
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dKTipEvent(DKTipEvent dKTipEvent) {
        try {
            String currentClass = mContext.getClass().getName();
            String tclass = DemoApplication.getInstance().getTopActivity();
            if (tclass.contains("BaseCallNewActivity")) {
                // During a call only the latest clock-in event is kept; a newer one overwrites it.
                DemoApplication.dKTipEvent = dKTipEvent;
            } else {
                boolean contains = currentClass.contains(tclass);
                if (contains) {
                    // A true result from HelpUtils.isFastTipClick drops this event, so tips
                    // arriving in quick succession show once.
                    if (HelpUtils.isFastTipClick()) return;
                    try {
                        show_dkTip(dKTipEvent);
                        long now_secs = System.currentTimeMillis() / 1000;
                        // The tip closes itself at start_interval_time. A start 90 s after now
                        // gives a 90000 ms delay. A start already past gives a negative delay,
                        // which Handler treats as zero, so the tip closes at once.
                        long delay_secs = dKTipEvent.data.start_interval_time - now_secs;
                        mHandler.postDelayed(closeTipRun, delay_secs * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Latest clock-in tip. closeTipRun and the leave flow dismiss whatever this points to, so a
     * newer tip replaces the reference to an older one.
     */
    DaKaTipView tipView;
    Runnable closeTipRun = new Runnable() {
        @Override
        public void run() {
            if (tipView != null && tipView.isShowing())
                tipView.dismiss();
        }
    };
    /**
     * Built when the activity is constructed, so it posts to that thread's looper. It runs both
     * closeTipRun and the location timeout, which lets either be cancelled through it.
     */
    Handler mHandler = new Handler();

    void show_dkTip(DKTipEvent dKTipEvent) {
        Log.e("show_dkTip: ", "show_dkTip " + mContext.getClass().getName());
        // The tip's confirm starts clocking in; its cancel asks for a second confirmation and then
        // requests leave.
        tipView = new DaKaTipView(mContext);
        tipView.showDialog("\u4e0a\u73ed\u6253\u5361\u901a\u77e5", dKTipEvent.data.alert_content, "\u8bf7\u5047", "\u6253\u5361", new DaKaTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                CustomHelloMessage data = dKTipEvent.data;
                // With location on, a successful permission dialog leads to checkLocationEnabled.
                // With it off, the user is only offered the system settings, and no location is
                // fetched on this click.
                if (LocationUtils.isLocationEnabled(mContext)) {
                    HelpUtils.showLocationPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            checkLocationEnabled(mContext,data);
                        }
                    });
                } else {
                    showLocationEnableDialog();
                }
            }

            @Override
            public void cancel() {
                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                twoBtnWhiteTipView.showDialog("\u63d0\u793a", "\u786e\u5b9a\u8981\u8bf7\u5047\u5417\uff1f", "\u53d6\u6d88", "\u786e\u5b9a", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        // The tip is dismissed before the leave request; the request then runs
                        // under its own progress dialog.
                        if (tipView != null)
                            tipView.dismiss();
                        do_dk_qj(dKTipEvent.data.log_id);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

    private void do_dk_qj(String log_id) {
        showProgressDialog();
        // A reply counts as success only with status "success" and encode "200". Any other reply
        // shows the server's msg, and a transport error shows a fixed toast; both paths close the
        // progress dialog first.
        NetTool.getApi().dk_qj(DemoApplication.getInstance().loginUser.doctor_id, log_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {

                    @Override
                    public void onData(BaseResp response) {
                        dismissProgressDialog();
                        if ("success".equals(response.status) && "200".equals(response.encode)) {
                            ToastUtil.toastShortMessage("\u8bf7\u5047\u63d0\u4ea4\u6210\u529f");
                        } else {
                            ToastUtil.toastShortMessage(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.toastShortMessage("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                    }

                });
    }

    private void checkLocationEnabled(Context context, CustomHelloMessage data) {
        // The progress dialog opened here is closed by whichever later step finishes or fails:
        // geocoding, the timeout or a permission error.
        showProgressDialog("\u6b63\u5728\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f...");
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The Geocoder uses the device's default locale.
        geocoder = new Geocoder(context, Locale.getDefault());
        getLocation(data);
    }

    private LocationListener locationListener;
    private Runnable locationTimeoutRun;

    private void getLocation(CustomHelloMessage data) {
        // Kept in a field because requestLocationUpdates registers it from there. On the first fix
        // it unregisters itself from every provider and cancels the pending timeout before
        // geocoding.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                locationManager.removeUpdates(this);
                mHandler.removeCallbacks(locationTimeoutRun);
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                float accuracy = location.getAccuracy();
                getAddressFromLocation(latitude, longitude, data);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        try {
            // A cached fix skips fresh updates entirely. Its address is resolved after a 1000 ms
            // delay on a new Handler for the calling thread.
            Location lastLocation = getLastKnownLocation(data);
            if (lastLocation != null) {
                // 延迟1秒后用最近一次定位解析地址
                new Handler().postDelayed(() ->
                                getAddressFromLocation(lastLocation.getLatitude(),
                                        lastLocation.getLongitude(), data)
                        , 1000);
            } else {
                // Without a cached fix, the wait for a fresh one is bounded by the timeout set in
                // requestLocationUpdates.
                requestLocationUpdates(data);
            }
        } catch (SecurityException e) {
            Log.e("Location", "\u6743\u9650\u9519\u8bef", e);
            dismissProgressDialog();
            ToastUtil.toastShortMessage("\u4f4d\u7f6e\u8bbf\u95ee\u6743\u9650\u9519\u8bef");
        }
    }

    private Location getLastKnownLocation(CustomHelloMessage data) {
        // Chooses between the cached GPS and network fixes by accuracy radius, where smaller is
        // better. GPS at 30 m against network at 20 m gives the network fix. A lone non-null fix
        // wins by default, and the result is null when neither provider has one.
        Location bestResult = null;
        try {
            // 先尝试获取GPS位置
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                bestResult = gpsLocation;
            }

            // 网络定位精度更高时使用网络定位
            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (networkLocation != null) {
                if (bestResult == null || networkLocation.getAccuracy() < bestResult.getAccuracy()) {
                    bestResult = networkLocation;
                }
            }
        } catch (SecurityException e) {
            // 权限异常时返回已获取到的位置
        }
        return bestResult;
    }

    private void requestLocationUpdates(CustomHelloMessage data) {
        try {
            // The same listener goes to each enabled provider: GPS every 1000 ms or 1 m, network
            // every 1000 ms or 10 m, both delivered on the main looper. If neither is enabled
            // nothing is registered, and only the timeout ends the wait.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        1000, 1, locationListener, Looper.getMainLooper()
                );
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        1000, 10, locationListener, Looper.getMainLooper()
                );
            }

            // 设置超时
            final LocationListener listener = locationListener;
            // Cancelling the previous timeout keeps just one pending. The lambda captures this
            // attempt's listener in a local, so a later attempt replacing the field does not
            // change what it removes.
            mHandler.removeCallbacks(locationTimeoutRun);
            locationTimeoutRun = () -> {
                // Runs 15000 ms after registration, removing this attempt's listener.
                locationManager.removeUpdates(listener);
                dismissProgressDialog();
                com.CaldaLor.DoctorEyes.util.ToastUtil.show("\u83b7\u53d6\u4f4d\u7f6e\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
            };
            mHandler.postDelayed(locationTimeoutRun, 15000); // 15秒超时

        } catch (SecurityException e) {
            Log.e("Location", "\u6743\u9650\u9519\u8bef", e);
            com.CaldaLor.DoctorEyes.util.ToastUtil.show("\u83b7\u53d6\u4f4d\u7f6e\u6743\u9650\u5931\u8d25");
            dismissProgressDialog();
        }
    }

    /**
     * Written by whichever geocoding path succeeds and read by do_clock; each new location
     * overwrites them.
     */
    private String province, city, area;

    private void getAddressFromLocation(double latitude, double longitude, CustomHelloMessage data) {
        // Geocoder lookups block, so this runs on a plain thread and asks for at most one result.
        new Thread(() -> {
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    dismissProgressDialog();
                    Address address = addresses.get(0);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        sb.append(address.getAddressLine(i)).append("\n");
                    }
                    // Province, city and area come from the admin area, locality and sub-locality,
                    // then the flow moves on to the status check.
                    province = address.getAdminArea();
                    city = address.getLocality();
                    area = address.getSubLocality();
                    Log.e("Geocoder", "getAddressFromLocation city = " +province +city +area);
                    doc_clock_status(mContext,data);
                } else {
                    dismissProgressDialog();
                    //进行 坐标转地址
                    new GeocodeRequest(mContext, longitude, latitude, data).execute();
                }

            } catch (IOException e) {
                Log.e("Geocoder", "\u53cd\u5411\u5730\u7406\u7f16\u7801\u5931\u8d25", e);
                ToastUtil.toastShortMessage("\u5730\u5740\u67e5\u8be2\u5931\u8d25: " + e.getMessage());
                dismissProgressDialog();
            }
        }).start();
    }

    private void showLocationEnableDialog() {
        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
        twoBtnWhiteTipView.showDialog("\u63d0\u793a", "\u8bf7\u5f00\u542f\u5b9a\u4f4d\u670d\u52a1\u4ee5\u4f7f\u7528\u4f4d\u7f6e\u76f8\u5173\u529f\u80fd", "\u53d6\u6d88", "\u786e\u5b9a", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                // Only opens the location settings; nothing in this class resumes the clock-in on
                // return, so the tip has to be confirmed again.
                LocationUtils.openLocationSettings(mContext);
            }

            @Override
            public void cancel() {

            }
        });

    }

    /**
     * HTTP fallback for reverse geocoding. doInBackground fetches the raw body, and onPostExecute
     * parses it on the main thread. On success it fills the outer activity's province, city and
     * area, then continues with doc_clock_status.
     */
    public class GeocodeRequest extends AsyncTask<Void, Void, String> {
        private static final String TK = "YOUR_TIANDITU_TK";
        /** The geocoder host is a setting like the server's: system property doctor.geocoder. */
        private static final String API_URL = System.getProperty("doctor.geocoder", "https://api.tianditu.gov.cn/geocoder");
        private double latitude;
        private double longitude;
        private CustomHelloMessage msgdata;
        private Context context;

        /**
         * Takes longitude before latitude, matching the call in getAddressFromLocation.
         */
        public GeocodeRequest(Context context, double longitude, double latitude, CustomHelloMessage msgdata) {
            this.context = context;
            this.latitude = latitude;
            this.longitude = longitude;
            this.msgdata = msgdata;
        }

        @Override
        protected String doInBackground(Void... voids) {
            showProgressDialog();
            try {
                // The coordinates go in a postStr parameter next to ver 1 and type=geocode. For
                // lon 116.4 and lat 39.9 this gives
                // ?postStr={'lon':116.4,'lat':39.9,'ver':1}&type=geocode&tk= followed by TK.
                String urlParams = "?postStr={'lon':" + longitude + ",'lat':" + latitude + ",'ver':1}"
                        + "&type=geocode" + "&tk=" + TK;

                URL url = new URL(API_URL + urlParams);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Connect and read each give up after 5000 ms, landing in the catch below.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);

                // Any status other than 200 falls through to return null. onPostExecute then only
                // closes the progress dialog.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are rejoined with "\n" so the body reaches the JSON parser whole.
                        response.append(line).append("\n");
                    }
                    reader.close();
                    return response.toString();
                }
            } catch (Exception e) {
                Log.e("GeocodeError", "Request failed", e);
                ToastUtil.toastShortMessage("\u65e0\u6cd5\u83b7\u53d6\u5730\u5740\u4fe1\u606f");
                dismissProgressDialog();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            dismissProgressDialog();
            if (result != null) {
                try {
                    // Expects result.addressComponent with province, city and county. A missing
                    // piece throws, is reported as a toast, and the clock-in goes no further.
                    AddressFromJWD addressFromJWD=JsonUtils.json2Class(result,AddressFromJWD.class);
                    String address = addressFromJWD.result.formatted_address;
                    province = addressFromJWD.result.addressComponent.province;
                    city = addressFromJWD.result.addressComponent.city;
                    area = addressFromJWD.result.addressComponent.county;
                    Log.e("Geocoder", "getAddressFromLocation city = " +province +city +area);
                    doc_clock_status(mContext,msgdata);
                } catch (Exception e) {
                    Log.e("JSONError", "Parse failed", e);
                    ToastUtil.toastShortMessage("\u83b7\u53d6\u5730\u5740\u4fe1\u606f\u5f02\u5e38");
                }
            }
        }
    }
    public void do_clock(Context context,String log_id,String clock_addr,String is_gfzy_clock){
        // An empty province is replaced by city: province "" with city X sends X as both.
        // clock_addr is null for a plain clock-in and the uploaded photo reference for a photo
        // clock-in.
        String s = TextUtils.isEmpty(province) ? city:province;
        NetTool.getApi().doc_clock(log_id
                , s, city, area, clock_addr, is_gfzy_clock)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> response) {
                        // Success gets a toast; a refusal shows the server's msg in a one-button
                        // dialog. onError only runs the base observer's handling.
                        if ("success".equals(response.status) && "200".equals(response.encode)) {
                            com.CaldaLor.DoctorEyes.util.ToastUtil.show("\u6253\u5361\u6210\u529f");

                        } else {
                            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(context);
                            TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                            bt_cancel.setVisibility(View.GONE);
                            twoBtnWhiteTipView.showDialog("\u63d0\u793a", response.msg, null, "\u786e\u5b9a", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /** The clock-in waiting for its photo (request 909). */
    private CustomHelloMessage clockPhotoFor;

    /** 909: the clock-in photo is uploaded, then the clock-in is sent with it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful capture for request 909 with a pending clock-in and a recorded
        // photo path. A cancelled capture leaves clockPhotoFor set.
        if (requestCode == 909 && resultCode == RESULT_OK && clockPhotoFor != null && !TextUtils.isEmpty(CameraUtils.mCurrentPhotoPath)) {
            final CustomHelloMessage msg = clockPhotoFor;
            // Cleared before the upload starts, so a repeated result cannot send the same clock-in
            // twice.
            clockPhotoFor = null;
            // The photo at CameraUtils.mCurrentPhotoPath is sent as Base64. On success, the
            // reply's data as a string becomes clock_addr for do_clock; otherwise the server's msg
            // is shown.
            NetTool.getApi().uploadImg(com.CaldaLor.DoctorEyes.util.PhotoUtils.imageToBase64(CameraUtils.mCurrentPhotoPath), "app", null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> resp) {
                            if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                                do_clock(mContext, msg.log_id, resp.data.toString(), msg.is_gfzy_clock);
                            } else {
                                ToastUtil.toastShortMessage(resp.msg);
                            }
                        }
                    });
        }
    }

    private void doc_clock_status(Context context, CustomHelloMessage data) {
        // Asks the server whether log_id may be clocked in; a refusal shows the server's msg in a
        // one-button dialog.
        NetTool.getApi().doc_clock_status(data.log_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> response) {
                        if ("success".equals(response.status) && "200".equals(response.encode)) {
                            // When is_gfzy_clock is "1", the camera and then storage permissions
                            // are requested. The message is stored in clockPhotoFor and the camera
                            // is launched with request 909, so onActivityResult completes the
                            // clock-in. Any other value clocks in at once without a photo.
                            if("1".equals(data.is_gfzy_clock)){
                                HelpUtils.showCameraPermissionDialog(context, new ActionCallback() {
                                    @Override
                                    public void onSuccess() {
                                        HelpUtils.showStoragePermissionDialog(context, new ActionCallback() {
                                            @Override
                                            public void onSuccess() {
                                                clockPhotoFor = data;
                                                CameraUtils.dispatchCaptureIntent(context, 909);
                                            }
                                        });
                                    }
                                });
                            }else {
                                do_clock(context, data.log_id, null,  data.is_gfzy_clock);
                            }
                        } else {
                            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(context);
                            TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                            bt_cancel.setVisibility(View.GONE);
                            twoBtnWhiteTipView.showDialog("\u63d0\u793a", response.msg, null, "\u786e\u5b9a", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
