package com.android.networklibrary;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * describe 构建retrofit: Gson 解析, RxJava 回调, 有 token 时每个请求带上 Authorization 头。
 * The system property "api.url" replaces ApiService.apiUrl, so a run can point at another server,
 * and "upload.host" (host:port) sends uploads to a fixed host instead of the ones the SDK looks up.
 */
public class RetrofitUtil {

    public static Retrofit getRetrofit(final String token) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", ApiService.apiUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 上传配置: 设置了 upload.host 时固定上传地址, 否则用 SDK 的默认配置
     */
    public static Configuration getUploadConfiguration() {
        String host = System.getProperty("upload.host");
        if (TextUtils.isEmpty(host)) {
            return new Configuration.Builder().build();
        }
        return new Configuration.Builder().zone(new FixedZone(new String[]{host})).useHttps(false).build();
    }
}
