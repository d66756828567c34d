/*
 * Stand-in for Baidu's map-demo overlay helper DrivingRouteOverlay (in the package the code names): puts a driving
 * route on a BaiduMap as a line, with start and terminal markers where getStartMarker / getTerminalMarker give
 * an icon, and fits the map to it.
 */
package tk.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<>();
    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /** The start icon; none by default. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The terminal icon; none by default. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void setData(DrivingRouteLine line) {
        routeLine = line;
    }

    public void addToMap() {
        if (baiduMap == null || routeLine == null) return;
        LatLng start = routeLine.getStarting().getLocation(), end = routeLine.getTerminal().getLocation();
        overlays.add(baiduMap.addOverlay(new PolylineOptions().points(Arrays.asList(start, end))));
        if (getStartMarker() != null) {
            overlays.add(baiduMap.addOverlay(new MarkerOptions().position(start).icon(getStartMarker())));
        }
        if (getTerminalMarker() != null) {
            overlays.add(baiduMap.addOverlay(new MarkerOptions().position(end).icon(getTerminalMarker())));
        }
    }

    /** Centres the map on the route at the closest zoom (3 to 21) that shows all of it. */
    public void zoomToSpan() {
        if (baiduMap == null || routeLine == null) return;
        LatLng a = routeLine.getStarting().getLocation(), b = routeLine.getTerminal().getLocation();
        LatLng center = new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
        double span = Math.max(Math.abs(a.latitude - b.latitude), Math.abs(a.longitude - b.longitude));
        float zoom = span <= 0 ? 21 : (float) Math.max(3, Math.min(21, Math.floor(Math.log(360 / span) / Math.log(2))));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).zoom(zoom).build()));
    }

    /** Whether the marker is one of this route's. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return overlays.contains(marker);
    }
}
