// Part of the Baidu location stand-in (the SDK and its positioning service can't be had here).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
