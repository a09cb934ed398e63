/*
 * Builds one shared OkHttpClient and one Retrofit instance on first use and hands out Retrofit
 * service proxies from them. createService starts init when no Retrofit exists yet, and init
 * builds the Retrofit around the client from getHttpClient. Every request first passes the
 * retry-and-switch interceptor and then a rewriting interceptor. The rewriting interceptor adds a
 * token query parameter and removes User-Agent. It also adds sign parameters and the extra headers
 * supplied through PuPuAdk's tools, and the Signable header decides which of these are used. Both
 * objects are static and live for the whole process.
 */
package com.prinevo.adk.http;

import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.prinevo.adk.PuPuAdk;
import com.prinevo.adk.PuPuBaseApplication;
import com.prinevo.adk.util.NetworkStatusMonitor;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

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
    private static Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);//缓存大小 100Mb

    /**
     * Created lazily by getHttpClient and reused by every Retrofit built afterwards.
     */
    private static OkHttpClient httpClient;
    /**
     * Set only by createRetrofit; while null, the next createService call starts initialisation.
     */
    private static Retrofit retrofit;

    // 设置拦截器，重写 Header（Cache-Control）；
    private static final Interceptor REWRITE_RESPONSE_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            String cacheControl = originalResponse.header("Cache-Control");
            if (cacheControl == null || cacheControl.contains("no-store") || cacheControl.contains("no-cache") ||
                    cacheControl.contains("must-revalidate") || cacheControl.contains("max-age=0")) {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=5000")
                        .build();
            } else {
                return originalResponse;
            }
        }
    };

    private static final Interceptor REWRITE_RESPONSE_INTERCEPTOR_OFFLINE = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // 离线时只使用缓存
            Request request = chain.request();
            if (!NetworkStatusMonitor.getInstance().isNetworkAvailable()) {
                request = request.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached")
                        .build();
            }
            return chain.proceed(request);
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

    /**
     * Builds a new Retrofit on every call but reuses the existing client; service proxies created
     * earlier stay bound to the Retrofit they came from.
     */
    public static void init(Gson gs) {
        getInstance().createRetrofit(gs);
    }

    private void createRetrofit(Gson gs) {
        // The base URL is entry 0 of PuPuAdk.sServers, so that entry must exist before the first
        // init.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(PuPuAdk.sServers.get(0))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getHttpClient());
        // A null Gson falls back to the converter's default Gson instance.
        if (gs != null) {
            builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gs));
        } else {
            builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        }
        retrofit = builder.build();
    }

    /**
     * Initialises with default Gson only when no Retrofit exists yet; otherwise the existing one
     * is reused.
     */
    public static <T> T createService(Class<T> service) {
        if (retrofit == null) {
            ServiceCreator.init();
        }
        return retrofit.create(service);
    }

    /**
     * gs only takes effect when this call does the initialising: after createService(A.class), a
     * later createService(B.class, customGson) still uses default Gson.
     */
    public static <T> T createService(Class<T> service, Gson gs) {
        if (retrofit == null) {
            ServiceCreator.init(gs);
        }
        return retrofit.create(service);
    }

    /**
     * Appends every entry of the sign tool's map as a URL-encoded query parameter onto a builder
     * that already carries the token. A missing sign tool, a null map or an empty map leaves the
     * request URL as the caller set it.
     */
    private static void injectSignParamsIntoUrl(HttpUrl.Builder httpUrlBuilder, Request.Builder requestBuilder) {
        Map<String, String> signParamsMap = null;
        if (PuPuAdk.sSignTool != null) {
            signParamsMap = PuPuAdk.sSignTool.getSignMap();
        }
        if (signParamsMap != null && signParamsMap.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = signParamsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            // new request with sign params
            requestBuilder.url(httpUrlBuilder.build());
        }
    }

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            SSLSocketFactory sslSocketFactory = null;
            // If building the trust socket factory throws, the error is printed and the client
            // keeps the default TLS settings.
            try {
                sslSocketFactory = PuPuAdk.sHttpsTrust.trustManagerForCertificates().getSocketFactory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both timeouts are 10 seconds. The retry interceptor is added first, so the rewriting
            // interceptor below runs inside it, after it in the chain.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .addInterceptor(new RetryAndSwitchIpInterceptor(PuPuAdk.sServers));
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // token
                    Request originalRequest = chain.request();
                    Request.Builder requestBuilder = originalRequest.newBuilder();
                    HttpUrl.Builder httpUrlBuilder = originalRequest.url().newBuilder();
                    // The token value is added as already-encoded text, unlike the sign
                    // parameters, which are encoded by addQueryParameter.
                    httpUrlBuilder.addEncodedQueryParameter("token", "YOUR_TOKEN");
                    requestBuilder.url(httpUrlBuilder.build());
                    requestBuilder.removeHeader("User-Agent");
                    // sign
                    String body = originalRequest.header("Signable");
                    if (TextUtils.isEmpty(body)) {
                        injectSignParamsIntoUrl(httpUrlBuilder, requestBuilder);
                    }
                    // header
                    Map<String, String> headersMap = null;
                    if (PuPuAdk.sHttpHeaderTool != null) {
                        headersMap = PuPuAdk.sHttpHeaderTool.getHeaderMap();
                    }
                    if (headersMap != null && !headersMap.isEmpty()) {
                        // addHeader appends, so a name the request already carries ends up with
                        // two values rather than being replaced.
                        for (Map.Entry<String, String> e : headersMap.entrySet()) {
                            // with a Signable header, the user id, time and code headers are left out
                            if (!TextUtils.isEmpty(body)) {
                                if (e.getKey().equals("pp-userid")
                                        || e.getKey().equals("pp-time")
                                        || e.getKey().equals("pp-code")) {
                                    continue;
                                }
                                requestBuilder.addHeader(e.getKey(), e.getValue());
                            } else {
                                requestBuilder.addHeader(e.getKey(), e.getValue());
                            }
                        }
                    }
                    // The rebuilt request keeps the original method, body and other headers,
                    // including Signable itself.
                    return chain.proceed(requestBuilder.build());
                }
            });
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory)
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return true;
                            }
                        });
            }
            httpClient = builder.build();
        }
        return httpClient;
    }
}
