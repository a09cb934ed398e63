// Stand-in for the Baidu Location SDK's LocationClient (not served), written from the project's
// callers. The location device is not rebuilt and nothing goes to the network: start() reports
// one fix (the callers set no scan span, which means a single fix per start) to every registered
// listener on the main thread, unless the client is stopped first. The fix comes from Java system
// properties, read on every start:
//   baidu.location.lat      latitude  (default 26.055142, in the backend stand-in's first community; also the app's own fallback)
//   baidu.location.lng      longitude (default 119.272438)
//   baidu.location.loctype  location type code (default 61, a GPS fix; e.g. 167 = no permission)
//   baidu.location.radius   accuracy radius in metres (default 30)
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String DEFAULT_LATITUDE = "26.055142";
    private static final String DEFAULT_LONGITUDE = "119.272438";
    private static final String DEFAULT_LOC_TYPE = String.valueOf(BDLocation.TypeGpsLocation);
    private static final String DEFAULT_RADIUS = "30";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    // Counts starts and stops, so a fix from an earlier start is dropped after stop() and start().
    private int runCount;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Ignored while already started, as with the real client. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        final int thisRun = ++runCount;
        final BDLocation location = readFix();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || thisRun != runCount) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
        runCount++;
    }

    private static BDLocation readFix() {
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty("baidu.location.lat", DEFAULT_LATITUDE)));
        location.setLongitude(Double.parseDouble(System.getProperty("baidu.location.lng", DEFAULT_LONGITUDE)));
        location.setLocType(Integer.parseInt(System.getProperty("baidu.location.loctype", DEFAULT_LOC_TYPE)));
        location.setRadius(Float.parseFloat(System.getProperty("baidu.location.radius", DEFAULT_RADIUS)));
        return location;
    }
}
