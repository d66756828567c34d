/*
 * Searches places as the user types and saves the tapped one as the home or company address
 * through a signed POST, then closes the screen. BaseActivity calls the layout, title, view and
 * data hooks. The search task fills the adapter that initView creates, and onTextChanged feeds it
 * queries for the stored city. A list tap builds the parameter map, signs it and posts it.
 */
package tk.dalrivan.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.pellelin.user.Http.ComparatorUtil;

import java.util.HashMap;
import java.util.Map;

import muan.com.utils.Tools.Md5Util;
import org.litepal.crud.DataSupport;
import tk.dalrivan.App;
import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.adapter.RecommendAdapter;
import tk.dalrivan.baidumap.PoiSearchTask;
import tk.dalrivan.bean.SuccessBean;
import tk.dalrivan.bean.db.CurrentLocationInfo;
import tk.dalrivan.bean.db.PositionEntity;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.http.HttpManager;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

/**
 * Sets the home or company address (extra "from": "home" or "company"): the user searches a place in
 * the current city and the chosen one is saved on the server as "name|||address" at "lat,lng".
 */
public class AddDestinationActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    private EditText mEtAddress;
    private RecommendAdapter mAdapter;
    private PoiSearchTask mPoiSearchTask;
    /**
     * This holds the city of the stored location record, or App.CITY when no record exists. It can
     * still be null, and the search then gets an empty city.
     */
    private String mCity;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_destination;
    }

    @Override
    protected void initTitle() {
        // Any extra other than "company", including none, gives the home title.
        getTvTopMid().setText("company".equals(getIntent().getStringExtra("from")) ? "设置公司地址" : "设置家的地址");
    }

    @Override
    protected void initView() {
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mEtAddress.addTextChangedListener(this);
        ListView list = (ListView) findViewById(R.id.recommend_list);
        mAdapter = new RecommendAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPoiSearchTask = new PoiSearchTask(getApplicationContext(), mAdapter);
        CurrentLocationInfo info = DataSupport.findFirst(CurrentLocationInfo.class);
        // The stored location record takes priority over the in-memory city.
        mCity = info != null ? info.getCity() : App.CITY;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text starts no search, so clearing the field leaves the last results in the list.
        if (!TextUtils.isEmpty(s)) {
            mPoiSearchTask.search(s.toString(), mCity == null ? "" : mCity);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are PositionEntity objects, so the tapped item is cast back to one.
        PositionEntity entity = (PositionEntity) mAdapter.getItem(position);
        PopUtils.showWaitingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", ""));
        params.put("type", getIntent().getStringExtra("from"));
        // The first part is the entity's district, joined to its address by "|||".
        params.put("address", entity.getDistrict() + "|||" + entity.getAddress());
        // Latitude comes first, for example "39.9,116.4".
        params.put("location", entity.getLatitue() + "," + entity.getLongitude());
        // Seconds since the epoch, not milliseconds.
        params.put("time", System.currentTimeMillis() / 1000 + "");
        params.put("test", "1");
        // The sign is computed last, over every parameter already put, including time and test.
        // ComparatorUtil turns the map into one string, and Md5Util hashes it. A parameter put
        // after this line is not covered by the sign.
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
        HttpManager.doObjPost4(GrobalParams.addAddress, params, new BaseGsonCallBack<SuccessBean>(SuccessBean.class) {
            @Override
            public void onResult(SuccessBean bean) {
                // The waiting dialog is hidden when a result arrives, and the screen closes after
                // the toast.
                PopUtils.hideWaitingDialog();
                ToastUtils.show("地址已保存");
                finish();
            }
        });
    }
}
