/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.route.RoutePlanSearch: driving routes without Baidu's
 * servers. A route is the straight line from start to end: its distance the great-circle distance in metres, its
 * duration that distance at 40 km/h in seconds. A node given by name is the place of that name in the city in
 * the places data (stubs/data/places.tsv): one exact or single match; several make AMBIGUOUS_ROURE_ADDR, none
 * RESULT_NOT_FOUND. The answer comes on the main looper, as the SDK's does; after destroy() no search starts.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

import standin.Baidu;
import standin.Places;

public class RoutePlanSearch {
    private static final double SPEED = 40 / 3.6;

    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null || option.from == null || option.to == null) {
            return false;
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        LatLng from = resolve(option.from, result), to = resolve(option.to, result);
        if (from != null && to != null) {
            double metres = Places.distance(from.latitude, from.longitude, to.latitude, to.longitude);
            result.routeLines.add(new DrivingRouteLine(new RouteNode(from), new RouteNode(to),
                    (int) Math.round(metres), (int) Math.round(metres / SPEED)));
        }
        final OnGetRoutePlanResultListener l = listener;
        Baidu.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    /** The node's point; null with the error set on the result when a name gives none or several. */
    private static LatLng resolve(PlanNode node, SearchResult result) {
        if (node.location != null) {
            return node.location;
        }
        List<Places.Place> found = Places.search(node.name, node.city == null ? "" : node.city);
        Places.Place place = found.size() == 1 ? found.get(0) : null;
        for (Places.Place p : found) {
            if (p.name.equals(node.name)) place = p;
        }
        if (place == null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            result.error = found.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                    : SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR;
        }
        return place == null ? null : new LatLng(place.lat, place.lng);
    }
}
