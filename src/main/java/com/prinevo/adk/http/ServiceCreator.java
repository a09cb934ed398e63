package com.prinevo.adk.http;

import android.text.TextUtils;

import b.ac;
import b.ae;
import b.c_2;
import b.v;
import b.w;
import b.z;

import com.google.gson.Gson;
import com.prinevo.adk.PuPuAdk;
import com.prinevo.adk.PuPuBaseApplication;
import com.prinevo.adk.util.NetworkStatusMonitor;

import d.a.a.h;
import d.n;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * http请求
 */
public class ServiceCreator {
    private static ServiceCreator mServiceCreator = new ServiceCreator();
    private static File cacheFile = new File(PuPuBaseApplication.getApplication().getCacheDir(), "network");
    private static c_2 cache = new c_2(cacheFile, 1024 * 1024 * 100);//缓存大小 100Mb

    private static z httpClient;
    private static n retrofit;

    // 设置拦截器，重写 Header（Cache-Control）；
    private static final w REWRITE_RESPONSE_INTERCEPTOR = new w() {
        @Override
        public ae intercept(w.a_2 chain) throws IOException {
            ae originalResponse = chain.a(chain.a());
            String cacheControl = originalResponse.b("Cache-Control");
            if (cacheControl == null || cacheControl.contains("no-store") || cacheControl.contains("no-cache") ||
                    cacheControl.contains("must-revalidate") || cacheControl.contains("max-age=0")) {
                return originalResponse.i()
                        .b("Pragma")
                        .a("Cache-Control", "public, max-age=5000")
                        .a();
            } else {
                return originalResponse;
            }
        }
    };

    private static final w REWRITE_RESPONSE_INTERCEPTOR_OFFLINE = new w() {
        @Override
        public ae intercept(w.a_2 chain) throws IOException {
            // 离线时只使用缓存
            ac request = chain.a();
            if (!NetworkStatusMonitor.getInstance().isNetworkAvailable()) {
                request = request.f()
                        .b("Pragma")
                        .a("Cache-Control", "public, only-if-cached")
                        .d();
            }
            return chain.a(request);
        }
    };

    private ServiceCreator() {
    }

    public static ServiceCreator getInstance() {
        if (mServiceCreator == null) {
            mServiceCreator = new ServiceCreator();
        }
        return mServiceCreator;
    }

    public static void init() {
        init(null);
    }

    public static void init(Gson gs) {
        getInstance().createRetrofit(gs);
    }

    private void createRetrofit(Gson gs) {
        n.a_2 builder = new n.a_2()
                .a(PuPuAdk.sServers.get(0))
                .a(h.a())
                .a(getHttpClient());
        if (gs != null) {
            builder.a(d.b.a.a_2.a(gs));
        } else {
            builder.a(d.b.a.a_2.a());
        }
        retrofit = builder.a();
    }

    public static <T> T createService(Class<T> service) {
        if (retrofit == null) {
            ServiceCreator.init();
        }
        return retrofit.a(service);
    }

    public static <T> T createService(Class<T> service, Gson gs) {
        if (retrofit == null) {
            ServiceCreator.init(gs);
        }
        return retrofit.a(service);
    }

    private static void injectSignParamsIntoUrl(v.a_2 httpUrlBuilder, ac.a_2 requestBuilder) {
        Map<String, String> signParamsMap = null;
        if (PuPuAdk.sSignTool != null) {
            signParamsMap = PuPuAdk.sSignTool.getSignMap();
        }
        if (signParamsMap != null && signParamsMap.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = signParamsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                httpUrlBuilder.a(entry.getKey(), entry.getValue());
            }
            // new request with sign params
            requestBuilder.a(httpUrlBuilder.c());
        }
    }

    public static z getHttpClient() {
        if (httpClient == null) {
            SSLSocketFactory sslSocketFactory = null;
            try {
                sslSocketFactory = PuPuAdk.sHttpsTrust.trustManagerForCertificates().getSocketFactory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            z.a_2 builder = new z.a_2()
                    .a(10L, TimeUnit.SECONDS)
                    .b(10L, TimeUnit.SECONDS)
                    .a(new RetryAndSwitchIpInterceptor(PuPuAdk.sServers));
            builder.a(new w() {
                @Override
                public ae intercept(w.a_2 chain) throws IOException {
                    // token
                    ac originalRequest = chain.a();
                    ac.a_2 requestBuilder = originalRequest.f();
                    v.a_2 httpUrlBuilder = originalRequest.a().v();
                    httpUrlBuilder.b("token", "YOUR_TOKEN");
                    requestBuilder.a(httpUrlBuilder.c());
                    requestBuilder.b("User-Agent");
                    // sign
                    String body = originalRequest.a("Signable");
                    if (TextUtils.isEmpty(body)) {
                        injectSignParamsIntoUrl(httpUrlBuilder, requestBuilder);
                    }
                    // header
                    Map<String, String> headersMap = null;
                    if (PuPuAdk.sHttpHeaderTool != null) {
                        headersMap = PuPuAdk.sHttpHeaderTool.getHeaderMap();
                    }
                    if (headersMap != null && !headersMap.isEmpty()) {
                        for (Map.Entry<String, String> e : headersMap.entrySet()) {
                            // with a Signable header, the user id, time and code headers are left out
                            if (!TextUtils.isEmpty(body)) {
                                if (e.getKey().equals("pp-userid")
                                        || e.getKey().equals("pp-time")
                                        || e.getKey().equals("pp-code")) {
                                    continue;
                                }
                                requestBuilder.b(e.getKey(), e.getValue());
                            } else {
                                requestBuilder.b(e.getKey(), e.getValue());
                            }
                        }
                    }
                    return chain.a(requestBuilder.d());
                }
            });
            if (sslSocketFactory != null) {
                builder.a(sslSocketFactory)
                        .a(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return true;
                            }
                        });
            }
            httpClient = builder.c();
        }
        return httpClient;
    }
}
