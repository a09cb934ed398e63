// Stand-in for MiPush's sdk.MiPushMessage (not served), written from the project's callers
// (XiaoMiPushReceiver, PushHandler read the extra map: type, action, value).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final HashMap<String, String> extra;

    MiPushMessage(Map<String, String> extra) {
        this.extra = new HashMap<>(extra);
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
