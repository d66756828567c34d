/*
 * Shows a map of records filtered by a county, town and village chain of choices. initData loads
 * the counties once; each choice in showAreas stores that area's id, clears the levels below,
 * loads the next level with getAreaList and reloads the markers with getData. Both requests take
 * their parameters from params(), which reads the current xid, zid and cid, so those fields must
 * be set before a request is made. Each marker carries its record, which the marker click handler
 * passes to InfoActivity.
 */
package com.pellelin.user.TempPackage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.BaseClazz.BaseRecyclerView;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import java.util.ArrayList;

import muan.com.utils.Tools.CommonUtils;
import muan.com.utils.Tools.MessageUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Collected records of the chosen county, town and village on the map (reloaded whenever the screen shows again);
 * a tapped point opens the record, "add" a new one, placed at the device's location kept here.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.map_gd)
    MapView mMap;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * The three area labels: tv_poi for the county, tv_poi2 for the town, tv_poi3 for the village,
     * matching levels 0, 1 and 2 in showAreas.
     */
    @BindView(R.id.tv_poi)
    TextView tv_xid;
    @BindView(R.id.tv_poi2)
    TextView tv_zid;
    @BindView(R.id.tv_poi3)
    TextView tv_cid;

    private AMap aMap;
    private AMapLocationClient mlocationClient;
    /**
     * Ids of the chosen county, town and village; null or empty means that level is not chosen,
     * and params() then leaves it out.
     */
    private String xid, zid, cid;
    private SelectSiteDialog mDialog;
    /**
     * Option lists of the three levels, refilled in place by getAreaList and handed to the dialog
     * by showAreas.
     */
    private ArrayList<TmpAreaBean.DataBean> xidList = new ArrayList<>();
    private ArrayList<TmpAreaBean.DataBean> zidList = new ArrayList<>();
    private ArrayList<TmpAreaBean.DataBean> cidList = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.tmp_main;
    }

    @Override
    public void initView() {
        titleLeft.setVisibility(View.INVISIBLE);
        titleMiddle.setText(R.string.tmp_main_title);
        titleMiddle.setTextColor(CommonUtils.getColor(this, R.color.white));
        // Null is passed as saved state, so the map is not restored from an earlier instance.
        mMap.onCreate(null);
        aMap = mMap.getMap();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The cast relies on getData, the only place here that adds markers, attaching a
                // TmpMosqueBean.DataBean to each one.
                TmpMosqueBean.DataBean data = (TmpMosqueBean.DataBean) marker.getObject();
                // Unlike the add button, which starts InfoActivity with no extras, a marker sends
                // the record's tuid as "position", issee true and the record's three area ids.
                Intent intent = new Intent(MainActivity.this, InfoActivity.class);
                intent.putExtra("position", data.getTuid());
                intent.putExtra("issee", true);
                intent.putExtra("xid", data.getXid());
                intent.putExtra("zid", data.getZid());
                intent.putExtra("cid", data.getCid());
                startActivity(intent);
                // Returning true marks the click as handled, so the map does not apply its default
                // marker behaviour.
                return true;
            }
        });
        mlocationClient = new AMapLocationClient(this);
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    // Stored in static FinalTools fields rather than in this activity; a failed
                    // fix (non-zero error code) leaves the previous values in place.
                    FinalTools.STAR_LAT = aMapLocation.getLatitude();
                    FinalTools.STAR_LNG = aMapLocation.getLongitude();
                }
            }
        });
    }

    @Override
    public void initData() {
        getAreaList(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMap.onResume();
        // Location starts and the markers reload on every resume, so coming back from InfoActivity
        // shows the records as the server has them then.
        mlocationClient.startLocation();
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();
        mlocationClient.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMap.onDestroy();
        mlocationClient.onDestroy();
    }

    @OnClick({R.id.add, R.id.tv_poi, R.id.tv_poi2, R.id.tv_poi3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.tv_poi:
                showAreas(xidList, 0);
                break;
            case R.id.tv_poi2:
                // The town dialog needs a chosen county and the village dialog a chosen town;
                // otherwise a hint is shown instead.
                if (TextUtils.isEmpty(xid)) {
                    MessageUtils.alertLongMessageCENTER("先选所在的县");
                } else {
                    showAreas(zidList, 1);
                }
                break;
            case R.id.tv_poi3:
                if (TextUtils.isEmpty(zid)) {
                    MessageUtils.alertLongMessageCENTER("先选所在的镇");
                } else {
                    showAreas(cidList, 2);
                }
                break;
        }
    }

    /** Offers the areas of a level (0 county, 1 town, 2 village); a choice clears the levels below it. */
    private void showAreas(ArrayList<TmpAreaBean.DataBean> list, final int level) {
        // The list is passed as it stands at the tap; getAreaList fills these fields only when its
        // response arrives.
        mDialog = new SelectSiteDialog(this);
        mDialog.setList(list);
        mDialog.mDialog.setCanceledOnTouchOutside(true);
        mDialog.mAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<TmpAreaBean.DataBean>() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, TmpAreaBean.DataBean data) {
                switch (level) {
                    case 0:
                        // A new county invalidates the town and village, so both are cleared
                        // before getAreaList(1); params() reads the fields, and a stale zid or cid
                        // would otherwise go out with the request.
                        xid = data.getAreaid();
                        tv_xid.setText(data.getAreaname());
                        zid = null;
                        tv_zid.setText("");
                        cid = null;
                        tv_cid.setText("");
                        getAreaList(1);
                        break;
                    case 1:
                        // A new town clears only the village; getAreaList(2) then goes out with
                        // xid and the new zid.
                        zid = data.getAreaid();
                        tv_zid.setText(data.getAreaname());
                        cid = null;
                        tv_cid.setText("");
                        getAreaList(2);
                        break;
                    default:
                        cid = data.getAreaid();
                        tv_cid.setText(data.getAreaname());
                }
                mDialog.mDialog.dismiss();
                getData();
            }
        });
        mDialog.mDialog.show();
    }

    private CreatMap.Builder params() {
        // deviceno is always "123"; the login name and session id come from TempConfig, and each
        // area id is added only when set, so with nothing chosen the request carries no area
        // filter.
        CreatMap.Builder builder = new CreatMap.Builder(false).addParams("deviceno", "123")
                .addParams("userlogin", TempConfig.name)
                .addParams("jsessionid", TempConfig.jsessionid);
        if (!TextUtils.isEmpty(xid)) {
            builder.addParams("xid", xid);
        }
        if (!TextUtils.isEmpty(zid)) {
            builder.addParams("zid", zid);
        }
        if (!TextUtils.isEmpty(cid)) {
            builder.addParams("cid", cid);
        }
        return builder;
    }

    /** Loads the counties (step 0), the towns of the chosen county (1) or the villages of the chosen town (2). */
    private void getAreaList(final int step) {
        // All three levels use the same request and differ only in which area ids params() adds;
        // step decides which list the answer replaces. The network call runs on an io thread and
        // the result is delivered on the main thread.
        HttpHelper.getInstance().getRetrofitService(this, TempConfig.BaseUrl).tmpGetTownList(params().build().getParam())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpAreaBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request is dropped without a message, leaving that level's list as
                    // it was.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TmpAreaBean response) {
                        // Step 0 refills xidList, 1 zidList and any other value cidList; clearing
                        // first keeps a previous parent's options out of the new list.
                        ArrayList<TmpAreaBean.DataBean> list = step == 0 ? xidList : step == 1 ? zidList : cidList;
                        list.clear();
                        list.addAll(response.getData());
                    }
                });
    }

    /** Shows the records of the chosen areas on the map and their count. */
    private void getData() {
        HttpHelper.getInstance().getRetrofitService(this, TempConfig.BaseUrl).tmpGetMosque(params().build().getParam())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpMosqueBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER(getString(R.string.tmp_load_fail));
                    }

                    @Override
                    public void onNext(TmpMosqueBean response) {
                        // Old markers are removed first, so a changed filter does not leave the
                        // previous result's markers on the map.
                        aMap.clear();
                        int count = response.getData().size();
                        for (int i = 0; i < count; i++) {
                            TmpMosqueBean.DataBean data = response.getData().get(i);
                            LatLng latLng = new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
                            // The camera centres on the first record only, keeping its zoom; an
                            // empty result moves nothing and shows a count of 0.
                            if (i == 0) {
                                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                            }
                            // Attaching the record to its marker is what lets the click handler
                            // open it.
                            aMap.addMarker(new MarkerOptions().position(latLng)).setObject(data);
                        }
                        tvNum.setText(getString(R.string.tmp_num, count));
                    }
                });
    }
}
