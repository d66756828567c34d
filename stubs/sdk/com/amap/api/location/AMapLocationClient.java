/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (it needs AMap's servers and key
 * check): reads Android's LocationManager last known fix (GPS, then network), fills the address from the nearest
 * place of the places data and delivers it on the main looper, once per startLocation.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import standin.Places;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The fix is the device's last known one whatever the mode. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) listener.onLocationChanged(locate());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    /** The current fix, or null when the device has none. */
    public AMapLocation getLastKnownLocation() {
        AMapLocation location = locate();
        return location.getErrorCode() == 0 ? location : null;
    }

    private AMapLocation locate() {
        Location fix;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.errorCode = 12;
            failed.errorInfo = "缺少定位权限";
            return failed;
        }
        if (fix == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.errorCode = 13;
            failed.errorInfo = "定位失败，GPS和网络定位均无结果";
            return failed;
        }
        AMapLocation location = new AMapLocation(fix);
        Places.Place place = Places.nearest(fix.getLatitude(), fix.getLongitude());
        Places.Area area = Places.area(place.city, place.district);
        location.province = area.province;
        location.city = place.city;
        location.cityCode = area.cityCode;
        location.district = place.district;
        location.adCode = area.adCode;
        location.street = place.address.substring(place.address.startsWith(place.district) ? place.district.length() : 0)
                .replaceFirst("[甲乙丙]?\\d+号$", "");
        location.road = location.street;
        location.address = Places.fullAddress(place);
        location.poiName = place.name;
        return location;
    }
}
