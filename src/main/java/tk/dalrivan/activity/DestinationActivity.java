/*
 * Lets the user pick a route end point. Typing in the address field runs a place search for the
 * shown city and fills a list; tapping a result, or the home or company shortcut, stores that
 * place as the end point on the shared RouteTask singleton, returns RESULT_OK and closes. onCreate
 * wires the views, then initHomeAndCompany sends two signed POST requests whose callbacks fill
 * homeEntity and companyEntity, and initData sets up the search task and the city. The home and
 * company taps read those fields, so they do nothing until the matching response has arrived in
 * the expected format.
 */
package tk.dalrivan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import com.pellelin.user.Activity.HomeActivity;
import tk.dalrivan.App;
import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.adapter.RecommendAdapter;
import tk.dalrivan.amap.RouteTask;
import tk.dalrivan.baidumap.PoiSearchTask;
import tk.dalrivan.bean.AddressBean;
import tk.dalrivan.bean.db.CurrentLocationInfo;
import tk.dalrivan.bean.db.PositionEntity;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.http.HttpManager;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.IntentUtils;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

public class DestinationActivity extends Activity implements View.OnClickListener, TextWatcher,
		AdapterView.OnItemClickListener {

	private TextView mTvCity;

	private EditText mEtAddress;
	private ListView mRecommendList;
	private RecommendAdapter mRecommendAdapter;
	private PoiSearchTask mPoiSearchTask;
	private RouteTask mRouteTask;
	private CurrentLocationInfo mLocationInfo;
	private TextView home;
	private TextView company;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_destination);
		IntentUtils.addActivity(this);

		mTvCity = (TextView) findViewById(R.id.tv_address);
		home = (TextView) findViewById(R.id.home);
		home.setOnClickListener(this);
		company = (TextView) findViewById(R.id.company);
		company.setOnClickListener(this);
		mTvCity.setOnClickListener(this);
		findViewById(R.id.iv_address).setOnClickListener(this);
		mEtAddress = (EditText) findViewById(R.id.et_address);
		mEtAddress.addTextChangedListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		mRecommendList = (ListView) findViewById(R.id.recommend_list);
		mRecommendAdapter = new RecommendAdapter();
		mRecommendList.setAdapter(mRecommendAdapter);
		mRecommendList.setOnItemClickListener(this);

		initHomeAndCompany();
		initData();
	}

	private void initData() {
		mRouteTask = RouteTask.getInstance(getApplicationContext());
		mPoiSearchTask = new PoiSearchTask(getApplicationContext(), mRecommendAdapter);
		// findFirst gives the first stored location row or null; with none, the city label falls
		// back to App.CITY and no default recommendation search runs.
		mLocationInfo = DataSupport.findFirst(CurrentLocationInfo.class);
		if (mLocationInfo != null) {
			mTvCity.setText(mLocationInfo.getCity());
			try {// 默认的出发点获取推荐
				// The catch keeps an exception from this search from ending setup, so the hint
				// below is still set.
				mPoiSearchTask.search("美食", mTvCity.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			mTvCity.setText(App.CITY);
		}
		// The static flag on HomeActivity only decides whether the hint asks for a destination or
		// a start point; the chosen place is stored with setEndPoint either way.
		if (HomeActivity.mIsSelectDestine) {
			mEtAddress.setHint("你要去哪儿");
		} else {
			mEtAddress.setHint("你从哪儿出发");
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every text change and searches the whole current text within whatever city the
		// label shows, so each keystroke starts a new search.
		try {
			mPoiSearchTask.search(s.toString(), mTvCity.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			// homeEntity is only built when the saved address used the '|||' format, so otherwise
			// this tap has no effect.
			if (homeEntity != null) {
				mRouteTask.setEndPoint(homeEntity);
				setResult(RESULT_OK);
				finish();
			}
			break;
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.company:
			if (companyEntity != null) {
				mRouteTask.setEndPoint(companyEntity);
				setResult(RESULT_OK);
				finish();
			}

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PositionEntity entity = (PositionEntity) mRecommendAdapter.getItem(position);
		if (entity.getLatitue() == 0 && entity.getLongitude() == 0) {// 输入关键字的搜索结果
			// A result without coordinates is refined by searching its address within the start
			// point's city instead of closing the screen; the new task is given the same adapter,
			// so its results feed the same list.
			PoiSearchTask poiSearchTask = new PoiSearchTask(getApplicationContext(),
					mRecommendAdapter);
			poiSearchTask.search(entity.getAddress(), RouteTask.getInstance(getApplicationContext())
					.getStartPoint().getCity());
		} else {
			mRouteTask.setEndPoint(entity);
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Filled asynchronously by the callbacks in initHomeAndCompany and null until a matching
	 * response arrives.
	 */
	PositionEntity homeEntity;
	PositionEntity companyEntity;

	private void initHomeAndCompany() {
		// 请求家的地址
		Map<String, String> params = new HashMap<String, String>();
		// A missing token yields an empty string, which is still sent and signed.
		params.put("token", SpUtils.getString("key_token", ""));
		params.put("type", "home");
		// Unix time in seconds: for example, 12345678 ms gives 12345.
		params.put("time", System.currentTimeMillis() / 1000 + "");
		params.put("test", 1 + "");
		// The signature is computed before 'sign' is put, so it covers only token, type, time and
		// test; a parameter added after this line would not be signed.
		params.put("sign",
				Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
		HttpManager.doObjPost5(GrobalParams.addressList, params,
				new BaseGsonCallBack<List<AddressBean>>(new TypeToken<List<AddressBean>>() {
				}.getType()) {
					@Override
					public void onResult(List<AddressBean> t) {
						// Only the first returned address is used; a null or empty list leaves the
						// label unchanged.
						if (t != null && t.size() > 0) {
							String address = t.get(0).getAddress();
							String location = t.get(0).getLocation();
							String[] split2 = location.split(",");
							// The expected form is 'district|||address' with location 'lat,lng'.
							// For example, 'Park|||No. 5 Road' with '30.5,114.3' shows 'Park' and
							// builds an entity with district Park, address No. 5 Road, latitude
							// 30.5 and longitude 114.3.
							if (address.contains("|||")) {
								address = address.replace("|||", ",");
								String[] split = address.split(",");
								home.setText(split[0]);
								homeEntity = new PositionEntity();
								homeEntity.setAddress(split[1]);
								homeEntity.setDistrict(split[0]);
								homeEntity.setLatitue(Double.parseDouble(split2[0]));
								homeEntity.setLongitude(Double.parseDouble(split2[1]));
							} else {
								// Without the separator only the label is set and homeEntity stays
								// null, so the home shortcut remains inactive.
								home.setText(address);
							}
						}
					}

					@Override
					public void onFail(int code, String errMsg) {
						// Codes -100 and -101 mean an expired login: the stored token and key are
						// cleared, ComparatorUtil.KEY is reset to its fixed default, and the login
						// screen opens; other codes go to the base handling.
						if (code == -100
								|| code == -101) {
							ToastUtils.show("登录过期，请重新的登录。");
							SpUtils.putString("key_token", "");
							SpUtils.putString("key", "");// 加密的key
							ComparatorUtil.KEY = "YOUR_DEFAULT_ENC_KEY";
							IntentUtils.login(DestinationActivity.this);
						} else {
							super.onFail(code, errMsg);
						}
					}
				});

		// Same request as above with type 'company'. It runs concurrently, follows the same
		// parsing rules, and writes only the company label and companyEntity.
		Map<String, String> params1 = new HashMap<String, String>();
		params1.put("token", SpUtils.getString("key_token", ""));
		params1.put("type", "company");
		params1.put("time", System.currentTimeMillis() / 1000 + "");
		params1.put("test", 1 + "");
		params1.put("sign",
				Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params1))));
		HttpManager.doObjPost5(GrobalParams.addressList, params1,
				new BaseGsonCallBack<List<AddressBean>>(new TypeToken<List<AddressBean>>() {
				}.getType()) {
					@Override
					public void onResult(List<AddressBean> t) {
						if (t != null && t.size() > 0) {
							String address = t.get(0).getAddress();
							String location = t.get(0).getLocation();
							String[] split2 = location.split(",");
							if (address.contains("|||")) {
								address = address.replace("|||", ",");
								String[] split = address.split(",");
								company.setText(split[0]);
								companyEntity = new PositionEntity();
								companyEntity.setAddress(split[1]);
								companyEntity.setDistrict(split[0]);
								companyEntity.setLatitue(Double.parseDouble(split2[0]));
								companyEntity.setLongitude(Double.parseDouble(split2[1]));
							} else {
								company.setText(address);
							}
						}
					}

					@Override
					public void onFail(int code, String errMsg) {
						if (code == -100
								|| code == -101) {
							ToastUtils.show("登录过期，请重新的登录。");
							SpUtils.putString("key_token", "");
							SpUtils.putString("key", "");// 加密的key
							ComparatorUtil.KEY = "YOUR_DEFAULT_ENC_KEY";
							IntentUtils.login(DestinationActivity.this);
						} else {
							super.onFail(code, errMsg);
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Pairs with addActivity in onCreate so the shared activity list drops this screen.
		IntentUtils.removeActivity(this);
		super.onDestroy();
	}
}
