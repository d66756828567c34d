/*
 * Lets the user pick a place and returns its name and coordinates to the calling screen. On start,
 * a nearby search around the FinalTools start coordinates fills mList. After that, each edit of
 * the text field sends an input-tip query limited to the city shown in tvCityselect. Both
 * asynchronous callbacks clear mList, refill it and notify the adapter, so whichever response
 * arrives last is what the list shows. Picking a city writes FinalTools.CUURENT_CITY and reruns
 * the nearby search.
 */
package com.pellelin.user.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pellelin.user.Adapter.EndPointAdapter;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.BaseClazz.BaseRecyclerView;
import com.pellelin.user.Model.EndPointBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import java.util.ArrayList;
import java.util.List;

import muan.com.utils.Tools.MessageUtils;
import muan.com.utils.Widget.CityList.CityListView;
import muan.com.utils.Widget.CityList.CityOnClickListener;

/**
 * 目的地选择
 */

public class DestinationSelectActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener,
        Inputtips.InputtipsListener, TextWatcher {

    @BindView(R.id.recv_end)
    RecyclerView recvEnd;

    @BindView(R.id.et_endname)
    EditText etEndname;

    @BindView(R.id.tv_destselect_cancel)
    TextView tvDestselectCancel;

    @BindView(R.id.tv_cityselect)
    TextView tvCityselect;
    EndPointAdapter mAdatper;
    /**
     * Shared by both search callbacks, which empty and refill it before calling
     * notifyDataSetChanged on the adapter built from it.
     */
    List<EndPointBean> mList = new ArrayList<>();
    @BindView(R.id.citylist)
    CityListView mCityView;

    /**
     * These two fields are rebuilt on every initData call, so a city change starts a fresh query.
     */
    PoiSearch.Query poiQuery;
    PoiSearch poiSearch;
    Inputtips inputTips;
    InputtipsQuery inputquery;

    @Override
    public int getContentLayout() {
        return R.layout.activity_destinationselect;
    }

    /**
     * 第一次加载需要显示附件点
     */
    @Override
    public void initData() {
        // The keyword and type are empty, so results come only from the location bound below, in
        // the current city, with 20 items on the first page.
        poiQuery = new PoiSearch.Query("", "", FinalTools.CUURENT_CITY);
        poiQuery.setPageNum(1);
        poiQuery.setPageSize(20);
        LatLonPoint lp = new LatLonPoint(FinalTools.STAR_LAT, FinalTools.STAR_LNG);
        poiSearch = new PoiSearch(this, poiQuery);
        // Restricts the search to a 5 * 1000 = 5000 metre circle around the start point, with
        // results sorted by distance.
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 5 * 1000, true));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void initView() {
        recvEnd.setLayoutManager(new LinearLayoutManager(this));
        tvCityselect.setText(FinalTools.CUURENT_CITY);
        etEndname.addTextChangedListener(this);
        // The "star" value or no extra at all gives the start-point hint. Any other value gives
        // the destination hint.
        if (getIntent().hasExtra(FinalTools.COMMON_INTENT_STR)) {
            if (getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR).equals("star")) {
                etEndname.setHint(getString(R.string.destselect_star));
            } else {
                etEndname.setHint(getString(R.string.destselect_end));
            }
        } else {
            etEndname.setHint(getString(R.string.destselect_star));
        }
        mAdatper = new EndPointAdapter(mList, this);
        mAdatper.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<EndPointBean>() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, EndPointBean endPointBean) {
                // Entries without a LatLonPoint cannot supply LAT and LNG, so they show an error
                // message instead of closing the screen.
                if (endPointBean!=null&&endPointBean.getLatLonPoint()!=null) {
                    // The caller reads the name under COMMON_INTENT_STR and the coordinates under
                    // LAT and LNG, with result code COMMON_RES_CODE.
                    setResult(FinalTools.COMMON_RES_CODE,
                            new Intent().putExtra(FinalTools.COMMON_INTENT_STR, endPointBean.getEndName())
                                    .putExtra(FinalTools.LAT, endPointBean.getLatLonPoint().getLatitude())
                                    .putExtra(FinalTools.LNG, endPointBean.getLatLonPoint().getLongitude()));
                    finish();
                }
                else
                {
                    MessageUtils.alertLongMessageCENTER("该地址有误，请重新选择");
                }
            }
        });
        recvEnd.setAdapter(mAdatper);
        mCityView.setCityClickListener(new CityOnClickListener() {
            @Override
            public void onCityClick(String cityName) {
                // This writes the static field, so other code reading FinalTools sees the new
                // city. Both initData and the next tip query then search in it.
                FinalTools.CUURENT_CITY = cityName;
                tvCityselect.setText(FinalTools.CUURENT_CITY);
                initData();
                mCityView.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.tv_cityselect, R.id.tv_destselect_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cityselect:
                // Tapping the city label toggles the city list: visible becomes gone, and anything
                // else becomes visible.
                mCityView.setVisibility(mCityView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_destselect_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        mList.clear();
        // A failed search (no result) leaves the list empty.
        if (i == 1000 && poiResult != null) {// 正确返回
            for (PoiItem poiItem : poiResult.getPois()) {
                // Each POI becomes one row: the title as the name and the snippet as the second
                // line.
                mList.add(new EndPointBean(poiItem.getTitle(), poiItem.getSnippet(), poiItem.getLatLonPoint()));
            }
        }
        mAdatper.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // The list is cleared before the code check, so a failed lookup leaves an empty list.
        mList.clear();
        if (rCode == 1000) {// 正确返回
            if (tipList != null) {
                int size = tipList.size();
                for (int i = 0; i < size; i++) {
                    Tip tip = tipList.get(i);
                    // Null tips are skipped, so the list can be shorter than tipList.
                    if (tip != null) {
                        mList.add(new EndPointBean(tipList.get(i).getName(), tipList.get(i).getDistrict(), tipList.get(i).getPoint()));
                    }
                }
            }
        } else {

            MessageUtils.alertLongMessageCENTER("未找到相关位置");
        }
        mAdatper.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // 根据输入的信息请求输入提示
        String newText = charSequence.toString().trim();
        InputtipsQuery inputquery = new InputtipsQuery(newText, tvCityselect.getText().toString());
        // The city comes from the label text, which initView and onCityClick keep equal to
        // FinalTools.CUURENT_CITY.
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(DestinationSelectActivity.this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
