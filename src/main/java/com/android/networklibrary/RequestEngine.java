/*
 * Builds a Retrofit from a token through RetrofitUtil and creates service proxies from it. The
 * Retrofit is static, so each new engine replaces it for every existing instance.
 */
package com.android.networklibrary;

import retrofit2.Retrofit;

/**
 * describe 获取retrofit引擎
 */
public class RequestEngine {
    private static Retrofit mRetrofit;

    public RequestEngine(String token) {
        mRetrofit = RetrofitUtil.getRetrofit(token);
    }

    public static RequestEngine Instantiation(String token) {
        return new RequestEngine(token);
    }

    /**
     * 获取api net service
     *
     * @param service
     * @param <T>
     * @return
     */
    public <T> T getServer(Class<T> service) {
        return mRetrofit.create(service);
    }
}
