/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient: reads Android's last known fix (GPS when
 * the options open it, then network) from the LocationManager, and gives it to the listeners
 * on the main looper: once when the scan span is under 1000 ms, else every scan span until stop(). A try with no
 * fix gives nothing. Address fields come from the nearest place of the places data when the options ask for them.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Baidu;
import standin.Places;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = locate();
            if (location != null) {
                for (BDLocationListener l : listeners) l.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
            else started = false;
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    private BDLocation locate() {
        Location fix = option.openGps ? lastKnown(LocationManager.GPS_PROVIDER) : null;
        if (fix == null) fix = lastKnown(LocationManager.NETWORK_PROVIDER);
        if (fix == null) return null;
        Address address = new Address(null, null, null, null, null, null);
        String describe = null;
        if (option.isNeedAddress || option.isNeedLocationDescribe) {
            Places.Place p = Places.nearest(fix.getLatitude(), fix.getLongitude());
            if (option.isNeedAddress) {
                address = new Address(Places.area(p.city, p.district).province, p.city, Baidu.cityCode(p.city), p.district,
                        Baidu.street(p), Baidu.address(p));
            }
            if (option.isNeedLocationDescribe) describe = "在" + p.name + "附近";
        }
        return new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.hasAccuracy() ? fix.getAccuracy() : 0,
                address, describe);
    }

    private Location lastKnown(String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager == null ? null : manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
