/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.CameraUpdateFactory: builds camera changes.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return new CameraPosition(target, camera.zoom);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return new CameraPosition(camera.target, clampZoom(zoom));
            }
        };
    }

    /** Centres the bounds and zooms (Web Mercator, 256-pixel tiles) so they fit the view less the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                LatLng sw = bounds.southwest, ne = bounds.northeast;
                LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
                if (width - 2 * padding <= 0 || height - 2 * padding <= 0) {
                    return new CameraPosition(centre, camera.zoom);
                }
                double dx = (ne.longitude - sw.longitude) / 360 * 256;
                double dy = (mercatorY(sw.latitude) - mercatorY(ne.latitude)) * 256;
                double scale = Math.min((width - 2 * padding) / Math.max(dx, 1e-9), (height - 2 * padding) / Math.max(dy, 1e-9));
                return new CameraPosition(centre, clampZoom((float) (Math.log(scale) / Math.log(2))));
            }
        };
    }

    private static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * The zoom range is fixed at 3 to 19 in this stub, whereas the real map clamps a zoom to its
     * own minimum and maximum zoom levels.
     */
    private static float clampZoom(float zoom) {
        return Math.max(3f, Math.min(19f, zoom));
    }
}
