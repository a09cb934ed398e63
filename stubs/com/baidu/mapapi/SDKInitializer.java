// Stand-in for the Baidu Map SDK's SDKInitializer (not served). Written from the project's
// callers. The stand-in map has no engine and no API key check, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
