package com.prinevo.adk;

import com.prinevo.adk.http.HttpsTrust;
import com.prinevo.adk.http.IHttpHeaderTool;
import com.prinevo.adk.http.ISignTool;

import java.util.List;

/**
 * Base library configuration
 */
public class PuPuAdk {
    /**
     * 服务器地址列表
     */
    public static List<String> sServers;

    /**
     * 签名算法
     */
    public static ISignTool sSignTool;

    /**
     * Https证书信任
     */
    public static HttpsTrust sHttpsTrust;

    /**
     * Http header 重写
     */
    public static IHttpHeaderTool sHttpHeaderTool;

    /**
     * Holds network configuration in static fields and is never instantiated.
     */
    private PuPuAdk() {

    }

    /**
     * @param servers      服务器地址列表
     */
    public static void init(List<String> servers) {
        // Every overload ends in the four-argument init. Omitted arguments are passed as null, so
        // each call replaces all four fields and clears values set by an earlier call.
        init(servers, null, null, null);
    }

    /**
     *
     * @param servers      服务器地址列表
     * @param signTool     签名算法
     */
    public static void init(List<String> servers,
                            ISignTool signTool) {
        init(servers, signTool, null);
    }

    /**
     *
     * @param servers      服务器地址列表
     * @param signTool     签名算法
     * @param httpsTrust   Https证书信任
     */
    public static void init(List<String> servers,
                            ISignTool signTool,
                            HttpsTrust httpsTrust) {
        init(servers, signTool, httpsTrust, null);
    }

    /**
     *
     * @param servers      服务器地址列表
     * @param httpsTrust      Https证书信任
     * @param httpHeaderTool  Http header
     */
    public static void init(List<String> servers,
                            HttpsTrust httpsTrust,
                            IHttpHeaderTool httpHeaderTool) {
        // This overload always leaves the sign tool null.
        init(servers, null, httpsTrust, httpHeaderTool);
    }

    /**
     * @param servers         服务器地址列表
     * @param signTool        签名算法
     * @param httpsTrust      Https证书信任
     * @param httpHeaderTool  Http header
     */
    public static void init(List<String> servers,
                            ISignTool signTool,
                            HttpsTrust httpsTrust,
                            IHttpHeaderTool httpHeaderTool) {
        // Stored without null checks, so callers get back the same list reference they passed in.
        sServers = servers;
        sSignTool = signTool;
        sHttpsTrust = httpsTrust;
        sHttpHeaderTool = httpHeaderTool;
    }
}
