/*
 * Lets the user pick one start line or one destination line and hands the choice back to the
 * calling screen. The launch intent's COMMON_INTENT_STR extra picks the mode: "star" lists start
 * lines for FinalTools.CUURENT_CITY and lets a city list change that city, while any other value
 * lists destination lines for the from_id sent in COMMON_INTENT_STR2. Both modes fetch over
 * Retrofit on the io scheduler, refill a backing list in place and refresh its adapter on the main
 * thread. A tap saves parts of the line to preferences, sets a COMMON_RES_CODE result carrying an
 * address and an id, and finishes.
 */
package com.pellelin.user.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.Adapter.LineChioceAdapter;
import com.pellelin.user.Adapter.StarPointLineChioceAdapter;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.EndLineBean;
import com.pellelin.user.Model.LineBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import java.util.ArrayList;
import java.util.List;

import muan.com.utils.BaseClazz.BaseRecyclerView;
import muan.com.utils.Tools.CommonUtils;
import muan.com.utils.Tools.PreferenceUtils;
import muan.com.utils.Widget.CityList.CityListView;
import muan.com.utils.Widget.CityList.CityOnClickListener;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PcarSelectSiteActivity extends BaseActivity {

    @BindView(R.id.tv_destselect_cancel)
    TextView tvDestselectCancel;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.et_endname)
    EditText etEndName;
    @BindView(R.id.recv_end)
    RecyclerView recvEnd;
    @BindView(R.id.citylist)
    CityListView mCityView;
    @BindView(R.id.tv_cityselect)
    TextView tvCityselect;

    /**
     * Backing lists for the two adapters; initView picks one of them per launch, and each response
     * clears and refills it in place before the adapter is notified.
     */
    List<LineBean> mListStar = new ArrayList<LineBean>(), mList = new ArrayList<LineBean>();
    StarPointLineChioceAdapter mAdapterStar;
    LineChioceAdapter mAdapter;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        llRoot.setBackgroundColor(CommonUtils.getColor(this, R.color.main_light_gray));
        recvEnd.setLayoutManager(new LinearLayoutManager(this));
        tvCityselect.setText(FinalTools.CUURENT_CITY);
        // Mode switch: callers must send COMMON_INTENT_STR, because equals is called on the extra
        // directly and an absent extra is null.
        if (getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR).equals("star")) {
            etEndName.setText(getString(R.string.destselect_star));
            mAdapterStar = new StarPointLineChioceAdapter(mListStar, this);
            mAdapterStar.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<LineBean>() {
                @Override
                public void onItemClick(RecyclerView view, View childView, int position, LineBean bean) {
                    // The start city saved here is read back as from_city when getEndLineInfo
                    // later builds the destination rows.
                    PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM1, bean.getFrom_city());
                    // The result carries the start address under COMMON_INTENT_STR and the start
                    // id under COMMON_INTENT_STR2, the same keys this screen reads its mode and
                    // from_id from.
                    setResult(FinalTools.COMMON_RES_CODE, new Intent().putExtra(FinalTools.COMMON_INTENT_STR, bean.getFrom_address()).putExtra(FinalTools.COMMON_INTENT_STR2, bean.getFrom_id()));
                    finish();
                }
            });
            recvEnd.setAdapter(mAdapterStar);
            getStarLineInfo();//初始化的获取

        } else {
            mAdapter = new LineChioceAdapter(mList, this);
            mAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<LineBean>() {
                @Override
                public void onItemClick(RecyclerView view, View childView, int position, LineBean bean) {
                    // Destination mode saves the destination city and the fare, then returns the
                    // destination address and route id under the same two keys as start mode.
                    PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM2, bean.getTo_city());
                    PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM5, bean.getFare());
                    setResult(FinalTools.COMMON_RES_CODE, new Intent().putExtra(FinalTools.COMMON_INTENT_STR, bean.getTo_address()).putExtra(FinalTools.COMMON_INTENT_STR2, bean.getRoute_id()));
                    finish();
                }
            });
            recvEnd.setAdapter(mAdapter);
            getEndLineInfo();//初始化的终点数据集合添加
        }
        // A city pick updates the static FinalTools.CUURENT_CITY, which getStarLineInfo sends as
        // from_keyword, so the start list reloads for the new city and the list is hidden again.
        mCityView.setCityClickListener(new CityOnClickListener() {
            @Override
            public void onCityClick(String city) {
                FinalTools.CUURENT_CITY = city;
                tvCityselect.setText(FinalTools.CUURENT_CITY);
                getStarLineInfo();//这里选择了城市后要重新获取专车起点
                mCityView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_destinationselect;
    }

    @OnClick({R.id.tv_cityselect,R.id.tv_destselect_cancel})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_destselect_cancel:
                finish();
                break;
            case R.id.tv_cityselect:
                // The city list can only be toggled in start mode, since only the start-line
                // request is filtered by city.
                if(getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR).equals("star"))
                    mCityView.setVisibility(mCityView.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                break;

        }

    }

    /**
     * Requests the start lines whose from_keyword is the current city; onError does nothing, so on
     * failure the list keeps its previous contents.
     */
    private void getStarLineInfo() {
        Subscriber mSubscriber = new Subscriber<List<LineBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<LineBean> star) {
                mListStar.clear();
                mListStar.addAll(star);
                mAdapterStar.notifyDataSetChanged();

            }
        };

        // subscribeOn runs the request on the io scheduler; observeOn comes before map, so both
        // the ResponseFunc step and onNext run on the main thread, where the adapter may be
        // touched.
        HttpHelper.getInstance()
                .getRetrofitService(this)
                .getStarLine(new CreatMap.Builder(PcarSelectSiteActivity.this)
                        .addParams("from_keyword",FinalTools.CUURENT_CITY).build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new ResponseFunc<List<LineBean>>())
                .subscribe(mSubscriber);

    }

    /**
     * Requests the destination lines for the from_id the caller passed in COMMON_INTENT_STR2 and
     * turns each EndLineBean into a LineBean so LineChioceAdapter can show it.
     */
    private void getEndLineInfo() {
        Subscriber mSubscriber = new Subscriber<List<EndLineBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<EndLineBean> lines) {
                mList.clear();
                EndLineBean temp;
                LineBean tmpLinebean;
                // Each row copies fare, address, city and route id from the response, while its
                // start side comes from preferences: from_city from LAST_LINE_PARAM1 and
                // from_address from LAST_LINE_PARAM3, each "" when unset. For example, three
                // EndLineBeans give three rows that share the same from fields.
                for (int i = 0; i < lines.size(); i++) {
                    temp = lines.get(i);
                    tmpLinebean = new LineBean();
                    tmpLinebean.setFare(temp.getFare());
                    tmpLinebean.setTo_address(temp.getTo_address());
                    tmpLinebean.setTo_city(temp.getTo_city());
                    tmpLinebean.setRoute_id(temp.getRoute_id());
                    tmpLinebean.setFrom_city(PreferenceUtils.getInstance().getString(FinalTools.LAST_LINE_PARAM1, ""));
                    tmpLinebean.setFrom_address(PreferenceUtils.getInstance().getString(FinalTools.LAST_LINE_PARAM3,""));


                    mList.add(tmpLinebean);
                }
                mAdapter.notifyDataSetChanged();

            }
        };

        HttpHelper.getInstance()
                .getRetrofitService(this)
                .getEndLine(new CreatMap.Builder(PcarSelectSiteActivity.this)
                        .addParams("from_id",getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR2)).build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new ResponseFunc<List<EndLineBean>>())
                .subscribe(mSubscriber);
    }

}
