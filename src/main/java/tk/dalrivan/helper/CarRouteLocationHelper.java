/*
 * Feeds AMap location fixes into the map's my-location layer. startLocate registers this object as
 * the map's LocationSource and turns the layer on, after which the map calls activate to get fixes
 * and deactivate to stop them. activate builds one high-accuracy AMapLocationClient with this
 * object as its listener and starts it, and deactivate stops, destroys and forgets it. Each fix
 * reaches onLocationChanged and is passed to the listener the map gave activate.
 */
package tk.dalrivan.helper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;

import tk.dalrivan.App;

/** Shows the user's position on the route map while the trip goes on. */
public class CarRouteLocationHelper implements LocationSource, AMapLocationListener {

    private final AMap mAMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mClient;

    public CarRouteLocationHelper(AMap aMap) {
        mAMap = aMap;
    }

    public void startLocate() {
        mAMap.setLocationSource(this);
        mAMap.setMyLocationEnabled(true);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The null check keeps a repeated activate from starting a second client, while the
        // listener is still replaced by the newest one.
        if (mClient == null) {
            mClient = new AMapLocationClient(App.getDefault().getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mClient.setLocationListener(this);
            mClient.setLocationOption(option);
            mClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
            // Clearing the field lets a later activate build and start a fresh client.
            mClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes with a non-zero error code, and fixes arriving after deactivate cleared the
        // listener, are dropped.
        if (mListener != null && location != null && location.getErrorCode() == 0) {
            mListener.onLocationChanged(location);
        }
    }
}
