package com.prinevo.adk.http;

import java.util.Map;

/**
 * 添加请求头信息
 */
public interface IHttpHeaderTool {

    /**
     * Shared header key constants, so implementations of getHeaderMap and their readers agree on
     * spelling.
     */
    String PP_VERSION = "pp-version"; // app 版本

    String PP_CODE = "pp-code";       // app 版本code

    String PP_OS = "pp-os";          // 设备类型

    String PP_TIME = "pp-time";        // 当前时间戳

    String PP_USER_ID = "pp-userid";  // 用户id

    /**
     * 添加header头信息
     *
     * @return header头的map
     */
    Map<String, String> getHeaderMap();
}
