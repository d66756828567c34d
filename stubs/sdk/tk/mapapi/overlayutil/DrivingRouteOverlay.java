/*
 * Stand-in for Baidu's map-demo overlay helper DrivingRouteOverlay (in the package the code names): puts a driving
 * route on a BaiduMap as a line. The program's subclass gives no start or terminal icon, so no markers are added;
 * the stand-in map keeps no camera, so there is nothing to fit to the route.
 */
package tk.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.Arrays;

public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /** The start icon; none. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The terminal icon; none. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void setData(DrivingRouteLine line) {
        routeLine = line;
    }

    public void addToMap() {
        if (baiduMap == null || routeLine == null) return;
        baiduMap.addOverlay(new PolylineOptions().points(Arrays.asList(routeLine.getStarting().getLocation(),
                routeLine.getTerminal().getLocation())));
    }

    public void zoomToSpan() {
    }

    /** Whether the marker is one of this route's: the route adds none. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
