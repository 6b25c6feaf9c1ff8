/*
 * Runs on the IntentService worker thread: it fetches the URL from the "downloadurl" extra with a
 * blocking OkHttp call and streams the body into update.apk under the app-specific downloads
 * directory. Any exception during the request or the copy, including a non-success status, ends in
 * the failure message. The result is posted to the main looper because a Toast has to be shown
 * from the UI thread.
 */
package com.android.lexin.model.appUpdata;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包 ("downloadurl") 到应用的下载目录
 */
public class DownLoadApkService extends IntentService {

    public DownLoadApkService() {
        super("DownLoadApkService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("downloadurl");
        String message;
        try {
            // Because the file name is fixed, each download overwrites the previous file.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks so the whole package is never held in memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            response.close();
            message = "新版本已下载";
        } catch (Exception e) {
            message = "下载失败";
        }
        final String text = message;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
