// Stand-in for the Baidu Location SDK's BDLocationListener (not served), written from the
// project's callers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
