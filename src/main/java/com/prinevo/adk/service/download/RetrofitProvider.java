package com.prinevo.adk.service.download;

import okhttp3.OkHttpClient;

import d.a.a.h;
import d.b.a.a_2;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class RetrofitProvider {
    /**
     * 修改服务器地址
     */
    private static String ENDPOINT = "http://example.com/api/";

    private static class SingletonHolder {
        private static final Retrofit INSTANCE = create();

        private static Retrofit create() {
            OkHttpClient.Builder client = new OkHttpClient().newBuilder();

            client.b(30, TimeUnit.SECONDS);
            client.a(30, TimeUnit.SECONDS);

            return new Retrofit.Builder()
                    .baseUrl(ENDPOINT)
                    .client(client.build())
                    .a(a_2.a())
                    .a(h.a())
                    .build();
        }
    }

    private RetrofitProvider() {
    }

    public static Retrofit getInstance(String host) {
        ENDPOINT = host;
        return SingletonHolder.INSTANCE;
    }

    public static Retrofit getInstance() {
        return SingletonHolder.INSTANCE;
    }

}
