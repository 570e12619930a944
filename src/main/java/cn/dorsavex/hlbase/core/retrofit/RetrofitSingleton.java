/*
 * Each constructor call builds its own OkHttpClient and Retrofit, and the object only holds them,
 * so sharing one instance is up to the caller. Requests get 30-second connect, read and write
 * timeouts, bodies are converted with Gson, and service methods may return RxJava 1 Observables.
 */
package cn.dorsavex.hlbase.core.retrofit;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 按 baseUrl（须以 "/" 结尾）生成 Retrofit：OkHttp + Gson 解析 + RxJava 适配。
 */
public class RetrofitSingleton {

    private static final int TIME_OUT = 30;

    private final Retrofit retrofit;

    public RetrofitSingleton(String baseUrl, Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        // Retrofit.Builder.baseUrl throws IllegalArgumentException when the URL's path does not
        // end in '/', so a bad baseUrl fails here, at construction.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
