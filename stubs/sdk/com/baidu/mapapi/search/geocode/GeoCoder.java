/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.geocode.GeoCoder: reverse geocoding from the places data
 * (stubs/data/places.tsv) in place of Baidu's servers. The address is the nearest place's; the POI list holds
 * the places within 1 km. The answer comes on the main looper, as the SDK's does.
 */
package com.baidu.mapapi.search.geocode;

import java.util.ArrayList;
import java.util.List;

import standin.Baidu;
import standin.Places;

public class GeoCoder {
    private static final double POI_RADIUS = 1000;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        double lat = option.location.latitude, lng = option.location.longitude;
        result.location = option.location;
        List<Places.Place> near = Places.byDistance(lat, lng);
        Places.Place nearest = near.get(0);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.street = Baidu.street(nearest);
        result.addressDetail = detail;
        result.address = Baidu.address(nearest);
        result.poiList = new ArrayList<>();
        for (Places.Place p : near) {
            if (Places.distance(lat, lng, p.lat, p.lng) > POI_RADIUS) break;
            result.poiList.add(Baidu.poi(p));
        }
        Baidu.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }
}
