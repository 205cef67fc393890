/*
 * Builds one lazily created Retrofit Api for the app's own server: OkHttp with 60-second read and
 * write timeouts, no retry on connection failure, Gson conversion and RxJava2 call adapters. An
 * inner interceptor adds a "token" header to each request when DemoApplication.token is non-empty.
 * The static logRequest and logResponse helpers print method, URL, headers, body and timing in
 * chunks.
 */
package com.CaldaLor.DoctorEyes.net;

import android.text.TextUtils;

import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import zuo.biao.library.util.Log;

public class NetTool {

    /**
     * Shared instance created by getHelper; every getApi call returns the Api built in this
     * object.
     */
    private static NetTool netTool;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static String REQUEST_TAG = "网络请求";
    private Api mAPI;

    private NetTool() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // 读取超时
        okHttpClient.readTimeout(60, TimeUnit.SECONDS);
        // 写入超时
        okHttpClient.writeTimeout(60, TimeUnit.SECONDS);
        // LogInterceptorNew is an inner (non-static) class so that it can call the instance method
        // getHeaderRequest.
        okHttpClient.addInterceptor(new LogInterceptorNew());
        // 出现异常是否重试
        okHttpClient.retryOnConnectionFailure(false);
        // baseUrl() is read only once, here, so changing the doctor.server property after the
        // first getApi call has no effect; Retrofit also rejects a base URL that does not end in
        // "/".
        mAPI = new Retrofit.Builder()
                .client(okHttpClient.build())
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);

    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads that both saw null from building two instances.
     */
    private static NetTool getHelper() {
        if (netTool == null) {
            synchronized (NetTool.class) {
                if (netTool == null) {
                    netTool = new NetTool();
                }
            }
        }
        return netTool;
    }

    /**
     * The server's address, ending in /gf/: a setting that points at this machine. The system property
     * doctor.server overrides the default (tests start the server stand-in on a free port and set it).
     */
    public static String baseUrl() {
        return System.getProperty("doctor.server", "http://127.0.0.1:8080/gf/");
    }

    public static Api getApi() {
        return getHelper().mAPI;
    }

    private class LogInterceptorNew implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request header = getHeaderRequest(request);
            return chain.proceed(header);
        }
    }

    /**
     * The token is read on every request, so a token set after login applies without rebuilding
     * the client. addHeader appends rather than replaces, and an empty or null token sends the
     * request unchanged.
     */
    public Request getHeaderRequest(Request request) {
        Request newRequest;
        if(!TextUtils.isEmpty(DemoApplication.token)) {
            newRequest = request.newBuilder().addHeader("token", DemoApplication.token).build();
        } else {
            newRequest = request;
        }
        return newRequest;
    }


    /**
     * Logs method, URL and headers for every request; a GET stops there because it has no body to
     * print.
     */
    private static void logRequest(Request request) {
        Log.e(REQUEST_TAG + "开始", "[-----");
        Log.e(REQUEST_TAG + "method", request.method());
        Log.e(REQUEST_TAG + "url", request.url().toString() );
        Log.e(REQUEST_TAG + "header", request.headers().toString());

        if (request.method().equals("GET")) {
            // GET 请求没有日志
            return;
        }

        try {
            // A POST with no body makes writeTo throw here; the catch below swallows it, so only
            // the header lines are logged.
            RequestBody copy = request.body();
            Buffer buffer = new Buffer();
            copy.writeTo(buffer);
            // The body is URL-decoded so that form-encoded parameters show as readable text;
            // String.valueOf(UTF8) yields the charset name "UTF-8".
            String param = URLDecoder.decode(buffer.readString(UTF8),String.valueOf(UTF8));
            buffer.flush();
            buffer.close();
            if (!TextUtils.isEmpty(param)) {
                // Text longer than 3 * 1024 = 3072 characters is logged in 3072-character pieces,
                // then the remainder.
                if (param.length() <= 3 * 1024) {
                    Log.e(REQUEST_TAG + "参数", param);
                } else {
                    while (param.length() > 3 * 1024) {
                        String substring = param.substring(0, 3 * 1024);
                        param = param.replace(substring, "");
                        Log.e(REQUEST_TAG + "参数", substring);
                    }
                    Log.e(REQUEST_TAG + "参数", param);
                }
            } else {
                // This branch runs only when param is empty, so it always logs "无" (none).
                Log.e(REQUEST_TAG + "参数", TextUtils.isEmpty(param) ? "无" : param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Round-trip time is the gap between the send and receive timestamps, for example 1500 - 1200
     * = 300, logged as "300ms".
     */
    private static void logResponse(Response response) {
        try {
            long time = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
            Log.e(REQUEST_TAG + "响应时间", String.format("%dms", time));
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            // Buffers the whole body in memory; reading a clone of the buffer below leaves the
            // original body unread for the code that consumes the response.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    // Uses the charset from the Content-Type header, keeping UTF-8 when the header
                    // names none or names one that is unsupported.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String bodyString = buffer.clone().readString(charset);
            if (bodyString.length() <= 3 * 1024) {
                Log.e(REQUEST_TAG + "返回值", bodyString);
            } else {
                while (bodyString.length() > 3 * 1024) {
                    String substring = bodyString.substring(0, 3 * 1024);
                    bodyString = bodyString.replace(substring, "");
                    Log.e(REQUEST_TAG + "返回值", substring);
                }
                Log.e(REQUEST_TAG + "返回值", bodyString);
            }
            Log.e(REQUEST_TAG + "结束", "-----]");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
