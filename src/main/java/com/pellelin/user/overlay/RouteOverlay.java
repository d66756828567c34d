/*
 * Holds the start, end and per-step point lists of a route and turns them into map objects on
 * demand: addToMap adds markers and polylines and records each one in markers or lines,
 * removeFromMap removes just those recorded objects, and zoomToSpan fits the camera to every
 * point. lineColor and nodeIconVisible are read only inside addToMap, so changing them affects the
 * next call, not lines already on the map.
 */
package com.pellelin.user.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.pellelin.user.R;
import com.pellelin.user.Utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A planned route on the map: start and end markers, one line per step of the path, and
 * optionally a marker where each step starts.
 */
class RouteOverlay {

    private final AMap aMap;
    private final LatLng start;
    private final LatLng end;
    private final List<List<LatLonPoint>> steps;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();
    private boolean nodeIconVisible = true;
    /**
     * Package-visible so a subclass can change it; the default is the same blue as
     * DrivingRouteOverlay's plain line.
     */
    int lineColor = Color.rgb(0x1e, 0x88, 0xe5);

    /**
     * steps: the points of each step of the path.
     */
    RouteOverlay(Context context, AMap aMap, List<List<LatLonPoint>> steps, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.steps = steps;
        this.start = AMapUtil.convertToLatLng(start);
        this.end = AMapUtil.convertToLatLng(end);
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        // Calling addToMap twice without removeFromMap adds a second set of objects; both sets are
        // recorded and removed together.
        markers.add(aMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.mipmap.start))));
        markers.add(aMap.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.mipmap.end))));
        for (List<LatLonPoint> step : steps) {
            List<LatLng> points = new ArrayList<>();
            for (LatLonPoint point : step) {
                points.add(AMapUtil.convertToLatLng(point));
            }
            // A step with no points gets neither a line nor a node marker.
            if (points.isEmpty()) {
                continue;
            }
            lines.add(aMap.addPolyline(new PolylineOptions().addAll(points).color(lineColor).width(12f)));
            if (nodeIconVisible) {
                // The node marker goes at the first point of each drawn step.
                markers.add(aMap.addMarker(new MarkerOptions().position(points.get(0))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location))));
            }
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        // Clearing the lists lets addToMap be called again after a removal without removing old
        // objects twice.
        markers.clear();
        lines.clear();
    }

    /**
     * Moves the camera so that the whole route shows.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(start).include(end);
        for (List<LatLonPoint> step : steps) {
            for (LatLonPoint point : step) {
                bounds.include(AMapUtil.convertToLatLng(point));
            }
        }
        // Start and end are always in the bounds, even when no step has points; 50 is the padding
        // kept around them.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }
}
