/*
 * Holds one lazily built Retrofit with 30-second read and connect timeouts, a Gson converter and
 * an RxJava2 call adapter, created the first time SingletonHolder is touched. getInstance()
 * returns that shared instance; getInstance(host) derives a new Retrofit from it that has another
 * base URL but shares the same client and factories.
 */
package com.prinevo.adk.service.download;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class RetrofitProvider {
    /**
     * 修改服务器地址
     */
    private static String ENDPOINT = "http://example.com/api/";

    /**
     * Initialization-on-demand holder: the class loader builds INSTANCE once, on first access,
     * from whatever ENDPOINT holds at that moment.
     */
    private static class SingletonHolder {
        private static final Retrofit INSTANCE = create();

        private static Retrofit create() {
            OkHttpClient.Builder client = new OkHttpClient().newBuilder();

            client.readTimeout(30, TimeUnit.SECONDS);
            client.connectTimeout(30, TimeUnit.SECONDS);

            return new Retrofit.Builder()
                    .baseUrl(ENDPOINT)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }

    private RetrofitProvider() {
    }

    public static Retrofit getInstance(String host) {
        // Writing ENDPOINT changes the shared instance only if this runs before the holder is
        // first loaded; after that, INSTANCE keeps its original base URL.
        ENDPOINT = host;
        return SingletonHolder.INSTANCE.newBuilder().baseUrl(host).build();
    }

    public static Retrofit getInstance() {
        return SingletonHolder.INSTANCE;
    }

}
