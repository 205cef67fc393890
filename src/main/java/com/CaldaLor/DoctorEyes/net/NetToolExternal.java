/*
 * Builds a second lazily created Retrofit Api for a fixed external HTTPS host, with 30-second read
 * and write timeouts and no retry on connection failure. Unlike NetTool, it adds no token header.
 * Two static interceptor classes hold alternative logging behaviours, and logRequest and
 * logResponse mirror NetTool's helpers, including the check_is_bind URL exclusion used by
 * LogInterceptorNew.
 */
package com.CaldaLor.DoctorEyes.net;

import android.text.TextUtils;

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

/**
 * 外部接口 网络访问助手
 */
public class NetToolExternal {

    /**
     * Shared instance, kept separate from NetTool's, so the two Api objects use different hosts
     * and timeouts.
     */
    private static NetToolExternal netTool;
    private Api mAPI;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static String REQUEST_TAG = "网络请求";

    private NetToolExternal() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // 读取超时
        okHttpClient.readTimeout(30, TimeUnit.SECONDS);
        // 写入超时
        okHttpClient.writeTimeout(30, TimeUnit.SECONDS);
        // 出现异常是否重试
        okHttpClient.retryOnConnectionFailure(false);
        // The base URL is a constant and ends in "/", as Retrofit requires.
        mAPI = new Retrofit.Builder()
                .client(okHttpClient.build())
                .baseUrl("https://idasc.webank.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);

    }

    /**
     * Double-checked locking on this class, so at most one instance is built even when threads
     * race on the first call.
     */
    private static NetToolExternal getHelper() {
        if (netTool == null) {
            synchronized (NetToolExternal.class) {
                if (netTool == null) {
                    netTool = new NetToolExternal();
                }
            }
        }
        return netTool;
    }

    public static Api getApi() {
        return getHelper().mAPI;
    }

    /**
     * Adds "Connection: close" to each request, then reads and logs the whole response text.
     */
    private static class LogInterceptorOld implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request mRequest = chain.request().newBuilder()
                    .addHeader("Connection", "close")
                    .build();
            Response response = chain.proceed(mRequest);
            MediaType mediaType = response.body().contentType();
            // string() consumes the body, so the response must be rebuilt below with the same
            // media type before it can be returned.
            String content = response.body().string();
            Log.e("网络请求 发送------", mRequest.url().toString());
            Log.e("网络请求 接收------", content);
            // Only text that starts with "{" is treated as a JSON object and passed on in a
            // rebuilt body.
            if (content.startsWith("{")) {
                return response.newBuilder()
                        .body(ResponseBody.create(mediaType, content))
                        .build();
            } else {
                // For anything else, the same request is sent a second time and that fresh
                // response is returned unread.
                return chain.proceed(mRequest);
            }
        }
    }

    /**
     * Proceeds first and logs afterwards, so the request and response lines appear together, with
     * timing taken from the finished response.
     */
    private static class LogInterceptorNew implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // Requests whose URL contains this check_is_bind path are passed through without any
            // logging.
            if (!request.url().toString().contains("api_app/api_login/check_is_bind")) {
                logRequest(request);
                logResponse(response);
            }
            return response;
        }
    }

    /**
     * Same steps as NetTool.logRequest: a GET logs only method, URL and headers, and a body that
     * cannot be written is swallowed by the catch.
     */
    private static void logRequest(Request request) {
        Log.e(REQUEST_TAG + "开始", "[-----");
        Log.e(REQUEST_TAG + "method", request.method());
        Log.e(REQUEST_TAG + "url", request.url().toString());
        Log.e(REQUEST_TAG + "header", request.headers().toString());

        if (request.method().equals("GET")) {
            // GET 请求没有日志
            return;
        }

        try {
            RequestBody copy = request.body();
            Buffer buffer = new Buffer();
            copy.writeTo(buffer);
            // URL-decoding as UTF-8 makes form parameters readable, for example "a%3D1" becomes
            // "a=1".
            String param = URLDecoder.decode(buffer.readString(UTF8), String.valueOf(UTF8));
            buffer.flush();
            buffer.close();
            if (!TextUtils.isEmpty(param)) {
                // Output is logged in pieces of 3 * 1024 = 3072 characters; an empty body logs "无"
                // (none) instead.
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
                Log.e(REQUEST_TAG + "参数", TextUtils.isEmpty(param) ? "无" : param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs elapsed time, then the body read from a clone of the fully buffered source, so the
     * caller can still read the response.
     */
    private static void logResponse(Response response) {
        try {
            long time = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
            Log.e(REQUEST_TAG + "响应时间", String.format("%dms", time));
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    // The charset comes from Content-Type when it is present and supported;
                    // otherwise UTF-8 stays in use.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String bodyString = buffer.clone().readString(charset);
            // A body up to 3072 characters is logged in one call; a longer one is split into
            // 3072-character pieces before the end marker.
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
