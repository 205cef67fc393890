/*
 * Self-update downloader. startUpdate builds an OkHttp request, and the response is streamed to
 * the target file on OkHttp's worker thread. Every callback is posted through a main-looper
 * handler, so UI code can run in it. On success the install intent is fired before onSuccess, and
 * download failures end in onError instead. The fields never change after construction.
 */
package com.CaldaLor.DoctorEyes.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a new version of the app with OkHttp into FileUtil's update folder, reports the
 * progress in percent on the main thread, and hands the package to the system installer.
 */
public class AppUpdateUtil {

    private final Context context;
    private final String url;
    private final String fileName;
    private final UpdateCallback callback;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AppUpdateUtil(Context context, String url, String fileName, UpdateCallback callback) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;
    }

    /** Starts the download; the callback is told the progress and the result. */
    public void startUpdate() {
        final File apkFile = FileUtil.getApkFile(context, fileName);
        Request request;
        try {
            // Request.Builder.url throws on a malformed or non-http url, which is reported as an
            // error instead of crashing.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            postError("下载地址错误");
            return;
        }
        // enqueue returns at once; the callbacks below run on an OkHttp background thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError("下载失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Closed here because the try block that would otherwise close it is never
                    // reached.
                    response.close();
                    postError("下载失败，请重试");
                    return;
                }
                // contentLength is -1 when the size is unknown, and progress is then skipped until
                // the final 100.
                long total = body.contentLength();
                long done = 0;
                int lastProgress = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // Worked example: 3,000,000 of 12,000,000 bytes gives 25. Posting only
                            // when the percent changes keeps the queue to about 101 messages at
                            // most.
                            final int progress = (int) (done * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    // The partial file is deleted so that a broken package does not remain in the
                    // update folder.
                    apkFile.delete();
                    postError("下载失败，请重试");
                    return;
                } finally {
                    response.close();
                }
                // Reached only after the stream closed without error, so the installer sees the
                // complete file.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(100);
                        install(apkFile);
                        callback.onSuccess(apkFile);
                    }
                });
            }
        });
    }

    private void install(File apkFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postError(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(msg);
            }
        });
    }

    public interface UpdateCallback {
        void onProgress(int progress);

        void onSuccess(File apkFile);

        void onError(String errorMsg);
    }
}
