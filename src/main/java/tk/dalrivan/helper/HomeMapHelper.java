/*
 * Keeps a marker fixed at the centre of an AMap 2D map and turns the point under it into an
 * address. The constructor takes the map from the MapView. initMap registers the listeners and
 * creates the geocoder. When the map loads, the centre marker is added and the location layer is
 * switched on, which leads the map to call activate. The first good fix recentres the map, is
 * saved as one database row and is passed to the ReGeoCallback, and then location stops. A drag
 * that ends in a lift stores the centre in the shared mStartPosition and starts an async reverse
 * geocode, whose result recentres the map and reaches the same callback.
 */
package tk.dalrivan.helper;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.litepal.crud.DataSupport;

import tk.dalrivan.App;
import tk.dalrivan.R;
import tk.dalrivan.bean.db.CurrentLocationInfo;
import tk.dalrivan.callback.ReGeoCallback;
import tk.dalrivan.utils.LogUtils;

/**
 * 地图辅助类
 */
public class HomeMapHelper implements AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapTouchListener, LocationSource, AMapLocationListener {

    /**
     * Taken from the MapView once in the constructor and used for every listener and camera call.
     */
    private AMap mAmap;
    private MapView mMapView;

    private GeocodeSearch mGeocoderSearch;
    /**
     * Created in onMapLoaded and pinned by screen pixels, so it stays at the view centre while the
     * map moves beneath it.
     */
    private Marker mPositionMark;
    /**
     * Latest centre or fix, written only by fillStartPosition; it stays null until the first
     * camera finish, drag release or successful fix.
     */
    private LatLonPoint mStartPosition;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while this is
     * null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    private ReGeoCallback mReGeoCallback;

    /**
     * Marks the current gesture as a drag. ACTION_MOVE sets it and ACTION_UP consumes it.
     */
    private boolean isValid = false;

    public HomeMapHelper(MapView mapView) {
        mMapView = mapView;
        mAmap = mMapView.getMap();
    }

    /**
     * getAddress relies on the geocoder created here, so this must run before any reverse geocode
     * is requested.
     */
    public void initMap(ReGeoCallback reGeoCallback) {
        mReGeoCallback = reGeoCallback;

        mAmap.getUiSettings().setZoomControlsEnabled(true);
        mAmap.setOnMapLoadedListener(this);
        mAmap.setOnCameraChangeListener(this);
        mAmap.setOnMapTouchListener(this);

        mGeocoderSearch = new GeocodeSearch(App.getDefault().getApplicationContext());
        mGeocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 地图加载完成后的回调
     */
    @Override
    public void onMapLoaded() {
        MarkerOptions markerOptions = new MarkerOptions();
        // A centre anchor puts the icon's middle, not its bottom edge, on the pinned pixel.
        markerOptions.anchor(0.5f, 0.5f);
        // A placeholder only; the pixel pinning below decides where the marker shows.
        markerOptions.position(new LatLng(0, 0));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(App.getDefault().getResources(), R.drawable.icon_location_start)));
        /*
         * 点的坐标（经纬度）随着用户移动地图，经纬度值是变化的。
         * 图标显示在地图中心，layout值是固定的。
         */
        mPositionMark = mAmap.addMarker(markerOptions);
        // Half the view size is the centre; for example, a 1080×1920 view pins the marker at pixel
        // (540, 960).
        mPositionMark.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        // With this source registered, enabling the location layer below makes the map call
        // activate.
        mAmap.setLocationSource(this);// 设置定位监听
        mAmap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        mAmap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * 地图发生改变时的回调（当地图移动时，中心点标志没有移动，而是地图本身移动）
     * @param position
     */
    @Override
    public void onCameraChange(CameraPosition position) {
    }

    /**
     * 地图移动完毕后的回调
     * @param position
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Only records the new centre and does no geocoding; geocoding is started from the touch
        // release.
        fillStartPosition(position.target.latitude, position.target.longitude);
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {

        // The point is the map's own (GCJ-02) coordinate, as the camera and the location give it.
        // 地址解编查询
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 60f, GeocodeSearch.AMAP);
        // Searches within 60 metres of the point; the answer arrives later in onRegeocodeSearched.
        mGeocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Any other result code or a missing address ends here silently, so the callback does not
        // hear of failures.
        if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        String area = result.getRegeocodeAddress().getDistrict();
        String mAddress = result.getRegeocodeAddress().getFormatAddress();
        String cityCode = result.getRegeocodeAddress().getCityCode(); // 取得城市编码
        LatLonPoint pos = result.getRegeocodeQuery().getPoint();
        // Recentres on the geocoded point, the centre the search was made for.
        centerMap(pos);

        // The callback is optional; with none set, the result only moves the camera.
        if (mReGeoCallback != null) {
            mReGeoCallback.onReGeoResult(mAddress, cityCode,
                    pos.getLatitude(), pos.getLongitude(), area);
        }

    }

    /**
     * 居中地图<br>
     * 将地图中心移动到制定的点position
     */
    public void centerMap(LatLonPoint point) {
        LatLng position = new LatLng(point.getLatitude(), point.getLongitude());
        // Keeps the current zoom level so that only the target changes.
        CameraUpdate cameraUpate = CameraUpdateFactory.newLatLngZoom(position, mAmap.getCameraPosition().zoom);
        mAmap.animateCamera(cameraUpate);
    }

    /**
     * 地理编码回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    /**
     * 地图触摸事件监听器
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Geocoding happens only when a move came before the lift, so a plain tap does not
                // trigger it; the centre is read from the map at the lift, as the camera-finish
                // callback may not have updated it yet.
                if (isValid) {
                    isValid = false;
                    LatLng centre = mAmap.getCameraPosition().target;
                    fillStartPosition(centre.latitude, centre.longitude);
                    getAddress(mStartPosition);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isValid = true;
                break;
            default:
                break;
        }
    }

    // 以下是处理本地定位的方法

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is built only when none exists, so
        // repeated calls never start a second one.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(App.getDefault().getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client, then nulls the field so that the next activate builds a fresh
     * one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amap) {
        // After deactivate, mListener is null, so any fix still being delivered is dropped.
        if (mListener != null && amap != null) {
            if (amap != null && amap.getErrorCode() == 0) {
                LatLonPoint latLonPoint = new LatLonPoint(amap.getLatitude(), amap.getLongitude());
                centerMap(latLonPoint); // 移动地图中心
                this.fillStartPosition(amap.getLatitude(), amap.getLongitude()); // 修改起点坐标
                // 存入数据库
                CurrentLocationInfo locationInfo = DataSupport.findFirst(CurrentLocationInfo.class);
                if (locationInfo == null) {
                    locationInfo = new CurrentLocationInfo();
                }
                locationInfo.setProvince(amap.getProvince());
                locationInfo.setCity(amap.getCity());
                locationInfo.setCityCode(amap.getCityCode());
                locationInfo.setDistrict(amap.getDistrict());
                locationInfo.setRoad(amap.getRoad());
                locationInfo.setAddress(amap.getAddress());
                locationInfo.setAdCode(amap.getAdCode());
                locationInfo.setPoiName(amap.getPoiName());
                locationInfo.setLatitude(amap.getLatitude());
                locationInfo.setLongitude(amap.getLongitude());
                locationInfo.saveFast();

                // 回调地址给主界面处理
                if (mReGeoCallback != null) {
                    // Address and district are read back from the record just filled, so they
                    // equal the fix's own values.
                    mReGeoCallback.onReGeoResult(locationInfo.getAddress(), amap.getCityCode(), amap.getLatitude(), amap.getLongitude(), locationInfo.getDistrict());
                }

                // Stops location after the first successful fix, so each activation handles only
                // one.
                this.deactivate();
            } else {
                // A failed fix is only logged; the client keeps running and later fixes still
                // arrive until one succeeds.
                String errText = "定位失败," + amap.getErrorCode() + ": " + amap.getErrorInfo();
                LogUtils.d("tag", "AmapErr:" + errText);
            }
        }
    }

    /**
     * 填充或更新起始位置
     */
    private void fillStartPosition(double lat, double lng) {
        // The point object is reused, so getAddress receives this same instance.
        if (mStartPosition == null) {
            // The first call creates the point; later calls change this same object in place.
            mStartPosition = new LatLonPoint(lat, lng);
        } else {
            mStartPosition.setLatitude(lat);
            mStartPosition.setLongitude(lng);
        }
    }

}
