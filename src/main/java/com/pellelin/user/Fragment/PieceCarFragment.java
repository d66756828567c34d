/*
 * Runs the carpool booking screen, where the user picks a start and an end point, then a passenger
 * count and a departure time, and places an order. A start and end can come from the fetched route
 * list, from the site picker activity, or from the last route kept in PreferenceUtils. The list
 * click handler, onActivityResult and the click router share route_id, fromId and the address
 * fields. Choosing a route hides the scrolling list, shows the booking panel and chains the
 * passenger dialog into the time dialog. setStarPointName receives an outside address and fetches
 * routes until a start point is settled. starOrder posts the order and opens OntheWayActivity.
 */
package com.pellelin.user.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellelin.user.Activity.LoginPackage.LoginActivity;
import com.pellelin.user.Activity.OntheWayActivity;
import com.pellelin.user.Activity.PcarSelectSiteActivity;
import com.pellelin.user.Adapter.LineChioceAdapter;
import com.pellelin.user.BaseClazz.BaseFragment;
import com.pellelin.user.Dialog.PeoNumDialogHolder;
import com.pellelin.user.Dialog.TimePickDialogHolder;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.LineBean;
import com.pellelin.user.Model.OrderSnBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import java.util.ArrayList;
import java.util.List;

import muan.com.utils.BaseClazz.BaseRecyclerView;
import muan.com.utils.Tools.MessageUtils;
import muan.com.utils.Tools.PreferenceUtils;
import muan.com.utils.Widget.NoScrollLinearlayoutManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 作用：拼车的界面
 */

public class PieceCarFragment extends BaseFragment {
    @BindView(R.id.scrllview)
    ScrollView scrllview;
    @BindView(R.id.tv_starpoint)
    TextView tvStarpoint;
    @BindView(R.id.tv_endpoint)
    TextView tvEndpoint;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_peonum)
    TextView tvPeonum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_getcar)
    TextView tvGetcar;
    @BindView(R.id.rl_pcar_now)
    RelativeLayout rlPcarNow;
    @BindView(R.id.tv_history_trace)
    TextView tvHistoryTrace;
    @BindView(R.id.recy_line)
    RecyclerView recyLine;
    @BindView(R.id.rl_item_line)
    RelativeLayout rlItemLine;
    @BindView(R.id.rl_main_bottom_now)
    RelativeLayout rlMainBottomNow;

    @BindView(R.id.ll_line1)
    LinearLayout llLine1;
    @BindView(R.id.ll_line2)
    LinearLayout llLine2;
    @BindView(R.id.tv_starpoint_city)
    TextView tvStarpointCity;
    @BindView(R.id.tv_starpoint_name)
    TextView tvStarpointName;
    @BindView(R.id.tv_endpoint_city)
    TextView tvEndpointCity;
    @BindView(R.id.tv_endpoint_name)
    TextView tvEndpointName;
    @BindView(R.id.tv_permoney)
    TextView tvPermoney;

    @BindView(R.id.ll_step2)
    LinearLayout llStep2;
    @BindView(R.id.tv_gap)
    TextView tvGap;
    @BindView(R.id.tv_currentsite)
    TextView tv_currentsite;

    //dialog
    PeoNumDialogHolder mPeoNumDialog;
    TimePickDialogHolder timeDialog;

    /**
     * mAdapter wraps mList itself, so the list is refilled in place and never replaced.
     */
    LineChioceAdapter mAdapter;
    List<LineBean> mList = new ArrayList<>();

    /**
     * Stays empty until the time dialog is confirmed; it is sent as start_time.
     */
    private String timestamp = "";
    /**
     * Replaced by the id from the order response before it is passed on.
     */
    private String orderid = "30";
    /**
     * Once true, setStarPointName stops overwriting the start point. A successful route fetch, a
     * start-site result or a tap on the history row sets it.
     */
    private boolean showNewPosition = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.fragment_piececar, container, false);
        ButterKnife.bind(this, mFragmentView);
        isPrepared = true;
        initView();
        return mFragmentView;
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        recyLine.setLayoutManager(new NoScrollLinearlayoutManager(getActivity()));
        mAdapter = new LineChioceAdapter(mList, getActivity());
        recyLine.setAdapter(mAdapter);
        // A route tap fills both address fields and shows the booking panel. It saves the route
        // for the history row, then opens the passenger dialog with the time dialog chained after
        // it.
        mAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<LineBean>() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, LineBean o) {
                tvStarpoint.setText(o.getFrom_address());
                tvEndpoint.setText(o.getTo_address());
                scrllview.setVisibility(View.GONE);
                rlPcarNow.setVisibility(View.VISIBLE);
                llStep2.setVisibility(View.VISIBLE);
                route_id = o.getRoute_id();
                // Key mapping used across this class: PARAM1 is the from city, PARAM2 the to city,
                // PARAM3 the start address, PARAM4 the end address, PARAM5 the fare and PARAM6 the
                // route id. The passenger dialog reads PARAM5 to price the trip.
                PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM1, o.getFrom_city());
                PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM2, o.getTo_city());
                PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM3, tvStarpoint.getText().toString());
                PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM4, tvEndpoint.getText().toString());
                PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM6, route_id);
                PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM5, o.getFare());
                showPeoNumDialog(true);
            }
        });
        //首次加载从本地缓存
        // The row shows only a kept trip: its route id is saved together with its fare.
        if (TextUtils.isEmpty(PreferenceUtils.getInstance().getString(FinalTools.LAST_LINE_PARAM6, ""))) {
            rlItemLine.setVisibility(View.GONE);
        } else {
            // Rebuilds the history row from the kept route.
            tvStarpointCity.setText(PreferenceUtils.getInstance().getString(FinalTools.LAST_LINE_PARAM1, ""));
            tvEndpointCity.setText(PreferenceUtils.getInstance().getString(FinalTools.LAST_LINE_PARAM2, ""));
            tvStarpointName.setText(PreferenceUtils.getInstance().getString(FinalTools.LAST_LINE_PARAM3, ""));
            tvEndpointName.setText(PreferenceUtils.getInstance().getString(FinalTools.LAST_LINE_PARAM4, ""));
            tvPermoney.setText(PreferenceUtils.getInstance().getString(FinalTools.LAST_LINE_PARAM5, ""));
            // Restoring route_id lets a history-row tap place an order without choosing the route
            // again.
            route_id = PreferenceUtils.getInstance().getString(FinalTools.LAST_LINE_PARAM6, "");
        }
    }

    /**
     * Called with a located address. It records CUURENT_CITY as the history start city, shows the
     * name in both start fields and fetches routes for that city. It does nothing once
     * showNewPosition is true.
     */
    public void setStarPointName(String name) {
        if (!showNewPosition) {
            PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM1, FinalTools.CUURENT_CITY);
            tvStarpoint.setText(name);
            tv_currentsite.setText(name);
            //要获取起始地城市 根据起始地城市 所有拼车行程
            getLineInfo();
        }
    }

    @OnClick({R.id.tv_starpoint, R.id.tv_endpoint, R.id.tv_peonum, R.id.tv_time, R.id.tv_getcar, R.id.rl_item_line})
    public void onViewClicked(View view) {
        // buttonCanclick is cleared by starOrder while an order is in flight, so every tap is
        // ignored until the request completes or fails.
        if (buttonCanclick) {
            switch (view.getId()) {
                case R.id.tv_starpoint:
                    scrllview.setVisibility(View.VISIBLE);
                    rlPcarNow.setVisibility(View.GONE);
                    startActivityForResult(new Intent(getActivity(), PcarSelectSiteActivity.class).putExtra(FinalTools.COMMON_INTENT_STR, "star"), FinalTools.COMMON_REQ_CODE);
                    break;
                case R.id.tv_endpoint:
                    scrllview.setVisibility(View.VISIBLE);
                    rlPcarNow.setVisibility(View.GONE);
                    // The end picker needs a start first. It receives fromId, which is null until
                    // a route fetch or a start pick has set it.
                    if (TextUtils.isEmpty(tvStarpoint.getText().toString())) {
                        MessageUtils.alertLongMessageCENTER(getString(R.string.toast_select_star));
                    } else {
                        // The end-point rows show the start address kept here.
                        PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM3, tvStarpoint.getText().toString());
                        startActivityForResult(new Intent(getActivity(), PcarSelectSiteActivity.class).putExtra(FinalTools.COMMON_INTENT_STR, "end").putExtra(FinalTools.COMMON_INTENT_STR2, fromId), FinalTools.COMMON_REQ_CODE + 1);
                    }
                    break;
                case R.id.tv_peonum:
                    showPeoNumDialog(false);
                    break;
                case R.id.tv_time:
                    showTimeDialog();
                    break;
                case R.id.tv_getcar:
                    // Without a stored token the login screen opens instead; no order is queued,
                    // so the user must tap again afterwards.
                    if (TextUtils.isEmpty(PreferenceUtils.getInstance().getString(FinalTools.KEY_TOKEN, ""))) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        //post 行程
                        starOrder();
                    }
                    break;
                case R.id.rl_item_line://显示的历史行程 设置地址
                    // route_id already came from initView, so only the displayed names are copied
                    // here.
                    tvStarpoint.setText(tvStarpointName.getText().toString());
                    tvEndpoint.setText(tvEndpointName.getText().toString());
                    scrllview.setVisibility(View.GONE);
                    rlPcarNow.setVisibility(View.VISIBLE);
                    llStep2.setVisibility(View.VISIBLE);
                    showNewPosition = true;
                    showPeoNumDialog(true);
                    break;
            }
        }
    }

    /**
     * Blocks further clicks, then posts the chosen route, time, passenger count and the start
     * location. ResponseFunc turns the reply into an OrderSnBean, and any failure reaches onError.
     */
    private void starOrder() {
        buttonCanclick = false;
        HttpHelper.getInstance().getRetrofitService(getActivity()).postOrderInfo(new CreatMap.
                Builder(getActivity())
                .addParams("route_id", route_id)
                .addParams("start_time", timestamp)
                .addParams("people", tvPeonum.getText().toString().substring(0, 1))
                .addParams("user_location", FinalTools.STAR_LAT + "," + FinalTools.STAR_LNG)
                .addParams("user_address", FinalTools.PCAR_STAR_POINT_NAME)
                .build().getParam()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).map(new ResponseFunc<OrderSnBean>()).subscribe(new Subscriber<OrderSnBean>() {
            @Override
            public void onCompleted() {
                buttonCanclick = true;
            }

            @Override
            public void onError(Throwable e) {
                buttonCanclick = true;
                // Every failure, whatever its cause, shows the same no-driver message.
                MessageUtils.alertLongMessageCENTER("叫车失败,附近没有司机");
            }

            @Override
            public void onNext(OrderSnBean o) {
                orderid = o.getId();
                MessageUtils.alertLongMessageCENTER(getString(R.string.toast_getorder_success));
                //跳转到OnTheWay界面
                startActivity(new Intent(getActivity(), OntheWayActivity.class).putExtra(FinalTools.COMMON_INTENT_STR,orderid).putExtra(FinalTools.COMMON_INTENT_STR2,"pcar"));
            }
        });
    }

    private String route_id;
    private String fromId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying COMMON_RES_CODE are handled; any other result code leaves the
        // screen as it is.
        if (resultCode == FinalTools.COMMON_RES_CODE) {
            switch (requestCode) {
                case 10000://起点
                    // The start branch stores fromId from the picker and keeps the start address.
                    // Dialogs open only when an end point is already filled in.
                    tvStarpoint.setText(data.getStringExtra(FinalTools.COMMON_INTENT_STR));
                    showNewPosition = true;
                    fromId = data.getStringExtra(FinalTools.COMMON_INTENT_STR2);
                    PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM3, data.getStringExtra(FinalTools.COMMON_INTENT_STR));
                    if (!TextUtils.isEmpty(tvStarpoint.getText().toString()) && !TextUtils.isEmpty(tvEndpoint.getText().toString())) {
                        scrllview.setVisibility(View.GONE);
                        rlPcarNow.setVisibility(View.VISIBLE);
                        showPeoNumDialog(true);
                    }

                    break;
                case 10001://终点
                    tvEndpoint.setText(data.getStringExtra(FinalTools.COMMON_INTENT_STR));
                    // The end branch takes route_id from the picker and keeps the start, end and
                    // route id. The step-two area is shown even when the start field is empty.
                    route_id = data.getStringExtra(FinalTools.COMMON_INTENT_STR2);
                    PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM3, tvStarpoint.getText().toString());
                    PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM4, tvEndpoint.getText().toString());
                    PreferenceUtils.getInstance().saveString(FinalTools.LAST_LINE_PARAM6, route_id);
                    if (!TextUtils.isEmpty(tvStarpoint.getText().toString()) && !TextUtils.isEmpty(tvEndpoint.getText().toString())) {
                        scrllview.setVisibility(View.GONE);
                        rlPcarNow.setVisibility(View.VISIBLE);
                        showPeoNumDialog(true);
                    }
                    llStep2.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }


    /**
     * Builds a new dialog holder on each call. When isShowTimeDialog is true, both buttons lead on
     * to the time dialog; a tap on the passenger field passes false, so only the count changes.
     */
    private void showPeoNumDialog(final boolean isShowTimeDialog) {
        mPeoNumDialog = new PeoNumDialogHolder(getActivity());

        mPeoNumDialog.tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPeoNumDialog.mDialog.dismiss();
                if (isShowTimeDialog) {
                    showTimeDialog();
                }
            }
        });
        mPeoNumDialog.tvDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPeonum.setText(mPeoNumDialog.peonum + getString(R.string.unit_man));
                // Price is the passenger count times the fare kept in PARAM5. Example: 2 and "35"
                // give 70.0, shown as "70.0" between the about and price-unit strings.
                String money = mPeoNumDialog.peonum * Double.parseDouble(PreferenceUtils.getInstance().getString(FinalTools.LAST_LINE_PARAM5, ""))
                        + "";
                tvMoney.setText(getString(R.string.about) + money + getString(R.string.priceunit));
                mPeoNumDialog.mDialog.dismiss();
                if (isShowTimeDialog) {
                    showTimeDialog();
                }
            }
        });
        mPeoNumDialog.mDialog.show();
    }

    public void showTimeDialog() {
        timeDialog = new TimePickDialogHolder(getActivity());
        timeDialog.tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.mDialog.dismiss();
            }
        });
        timeDialog.tvDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.mDialog.dismiss();
                // A "现在" choice shows only that label; any other day shows the day, three spaces,
                // then hour and minute. Both branches store the picker's getTime value as the
                // timestamp.
                if (timeDialog.tpDialogContent.getmDay().equals("现在")) {
                    tvTime.setText(timeDialog.tpDialogContent.getmDay());

                } else {
                    tvTime.setText(timeDialog.tpDialogContent.getmDay() + "   " + timeDialog.tpDialogContent.getmHour() + timeDialog.tpDialogContent.getmMin());
                }
                timestamp = timeDialog.tpDialogContent.getTime();

            }
        });
        timeDialog.mDialog.show();
    }


    private void getLineInfo() {
        // Queries routes leaving the current city with an empty destination keyword. The request
        // runs on the io scheduler and onNext runs on the main thread; failures are not handled.
        HttpHelper.getInstance().getRetrofitService(getActivity()).getLineInfo(new CreatMap.Builder().addParams("from_keyword", FinalTools.CUURENT_CITY).addParams("to_keyword", "").build().getParam())
                .observeOn(AndroidSchedulers.mainThread())//线程调度，这个就是说在什么线程环境下做什么事
                .subscribeOn(Schedulers.io())
                .map(new ResponseFunc<List<LineBean>>())
                .subscribe(new Subscriber<List<LineBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<LineBean> o) {
                        // Refills the adapter's own list, then takes the first route's address and
                        // fromId as the start. When no route comes back, the city name is shown
                        // instead. Either way showNewPosition stops later location calls from
                        // fetching again.
                        mList.clear();
                        mList.addAll(o);
                        if (mList.size() > 0) {
                            tvStarpoint.setText(mList.get(0).getFrom_address());
                            fromId = mList.get(0).getFrom_id();
                        } else {
                            tvStarpoint.setText(FinalTools.CUURENT_CITY);
                        }
                        showNewPosition = true;
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }


}
