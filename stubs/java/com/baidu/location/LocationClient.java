// Part of the Baidu location stand-in (the SDK and its positioning service can't be had here): a started
// client answers each request with a report that has no fix, as a device without positioning would.
package com.baidu.location;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Calls every listener at once on the caller's thread before returning 0, unlike the Baidu
     * SDK, whose service calls the listeners back later.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(new BDLocation(time, 0));
        }
        return 0;
    }
}
