/*
 * OkHttp interceptor that retries a failed call against another host from a fixed server list. A
 * call that throws is caught by doRequest and becomes a null response. While the response is null,
 * switchServer rewrites the URL and the request is sent again, up to RETRY_COUNT more times; after
 * that an IOException is thrown. A first response with status 404 or 500 is closed and raised as
 * an IOException whose cause is a LocalHttpException, which RxHttpUtil checks for to stop its own
 * retries.
 */
package com.prinevo.adk.http;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.prinevo.adk.exception.LocalHttpException;
import com.prinevo.adk.util.BugUtil;

import java.io.IOException;
import java.util.List;

/**
 * 重试Intercept
 */
public class RetryAndSwitchIpInterceptor implements Interceptor {

    //切换最大次数
    private static int RETRY_COUNT = 1;
    private List<String> mServers;
    private String mFirstIP;

    /**
     * RETRY_COUNT
     *
     * @param servers 所有ip
     */
    public RetryAndSwitchIpInterceptor(List<String> servers) {
        this(servers, RETRY_COUNT);
    }

    /**
     * @param servers 所有ip
     * @param count   重试次数
     */
    public RetryAndSwitchIpInterceptor(List<String> servers, int count) {
        if (servers == null || servers.size() == 0) {
            throw new RuntimeException("servers can not be empty");
        }

        mServers = servers;
        mFirstIP = servers.get(0);
        // RETRY_COUNT is static, so each new instance sets the limit for all instances; the
        // one-argument constructor passes the current value back unchanged.
        RETRY_COUNT = count;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //try the request
        Response response = doRequest(chain, request);

        if (response != null) {
            int code = response.code();
            //404,500 直接拦截
            if (code == HttpStatus.HTTP_NOT_FOUND || code == HttpStatus.HTTP_INTERNAL_SERVER_ERROR) {
                // Only the first attempt's status is checked here; responses obtained after a
                // server switch are returned whatever their code.
                response.close();
                throw new IOException(new LocalHttpException());
            }
        }

        String switchUrl = request.url().toString();
        int tryCount = 1;
        // Example: with the default count 1 and servers [A, B], a failed call to A is retried once
        // against B; if that also throws, the loop ends with response still null.
        while (response == null && tryCount <= RETRY_COUNT) {
            switchUrl = switchServer(switchUrl);
            request = request.newBuilder().url(switchUrl).build();
            Log.d("intercept", "Request is not successful - " + tryCount);
            response = doRequest(chain, request);
            tryCount++;
        }

        if (response == null) {
            //重试后仍失败，throws Exception
            throw new IOException();
        }
        return response;
    }

    private Response doRequest(Chain chain, Request request) {
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();
            BugUtil.postException(e, request);
        }

        // BugUtil also receives the response, which is null when proceed threw.
        BugUtil.postException(response, request);

        return response;
    }

    private String switchServer(String url) {
        // Servers are matched as substrings of the whole URL. From the first server, the URL moves
        // to the first different entry; from any other listed server, it moves back to the first.
        // With [A, B, C] the retries go A, B, A, and C is never chosen as a target. A URL that
        // matches no server is returned unchanged.
        if (url.contains(mFirstIP)) {
            for (String serv : mServers) {
                if (!mFirstIP.equals(serv)) {
                    url = url.replace(mFirstIP, serv);
                    return url;
                }
            }
        } else {
            for (String serv : mServers) {
                if (url.contains(serv)) {
                    url = url.replace(serv, mFirstIP);
                    break;
                }
            }
        }
        return url;
    }
}
