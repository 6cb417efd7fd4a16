// Stand-in for com.baidu.location.LocationClient (Baidu location SDK, not served by any registry).
// A device stand-in: instead of asking GPS/cell/wifi positioning it reports the position set in
// the system properties bramerix.latitude / bramerix.longitude (and, when the option asks for the
// address, bramerix.province / bramerix.city / bramerix.district), with a fixed default place.
// As the SDK does, a fix is delivered on the main thread to every registered listener after
// start(), and again after each requestLocation() while the client is started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    static final String DEFAULT_LATITUDE = "23.129163";
    static final String DEFAULT_LONGITUDE = "113.264435";
    static final String DEFAULT_PROVINCE = "广东省";
    static final String DEFAULT_CITY = "广州市";
    static final String DEFAULT_DISTRICT = "越秀区";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        deliverFix();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Returns 0 when a fix has been asked for, 1 when the client is not started (the SDK's codes).
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliverFix();
        return 0;
    }

    private void deliverFix() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty("bramerix.latitude", DEFAULT_LATITUDE)));
        location.setLongitude(Double.parseDouble(System.getProperty("bramerix.longitude", DEFAULT_LONGITUDE)));
        if (option.isNeedAddress) {
            location.province = System.getProperty("bramerix.province", DEFAULT_PROVINCE);
            location.city = System.getProperty("bramerix.city", DEFAULT_CITY);
            location.district = System.getProperty("bramerix.district", DEFAULT_DISTRICT);
        }
        return location;
    }
}
