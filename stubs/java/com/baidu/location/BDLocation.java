// Part of the Baidu location stand-in (the SDK and its positioning service can't be had here): a location
// report as the app reads it. The stand-in has no positioning, so what it reports carries no fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final String time;
    private final int locType;

    public BDLocation(String time, int locType) {
        this.time = time;
        this.locType = locType;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    /**
     * Always 0 in this stub, unlike the Baidu SDK, where it is the latitude of the fix.
     */
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public float getRadius() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public String getAddrStr() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }
}
