/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.AMap: keeps markers, camera and listeners in memory and
 * calls the listeners the code sets; lines, styles and the location layer's fixes are accepted (it draws nothing).
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled, activated;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    /** Stand-in only: what a user's tap on the marker does (the click listener, if one is set). */
    public boolean tapMarker(Marker marker) {
        return markerListener != null && markerListener.onMarkerClick(marker);
    }

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) return;
        deactivateSource();
        locationSource = source;
        activateSource();
    }

    /** With a location source set, enabling activates it and disabling deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) activateSource();
        else deactivateSource();
    }

    private void activateSource() {
        if (!myLocationEnabled || locationSource == null || activated) return;
        activated = true;
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
            }
        });
    }

    private void deactivateSource() {
        if (activated) {
            activated = false;
            locationSource.deactivate();
        }
    }

    public void setMyLocationType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        final CameraPosition position = camera;
        view.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onCameraChange(position);
                    cameraListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /** The stand-in has no animation: the camera reaches its end at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline();
    }

    /** The markers on the map (a copy: removing one does not change the list). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }
}
