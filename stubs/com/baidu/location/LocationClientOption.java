// Stand-in for the Baidu Location SDK's LocationClientOption (not served), written from the
// project's callers (setOpenGps, setCoorType, getLocationMode). The stand-in device reports the
// same fix whatever the options say.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private String coorType = "gcj02";
    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }
}
