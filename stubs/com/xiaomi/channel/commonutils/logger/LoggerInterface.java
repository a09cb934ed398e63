// Stand-in for MiPush's commonutils LoggerInterface (not served), written from the project's
// caller (PushRegistrar installs one).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
