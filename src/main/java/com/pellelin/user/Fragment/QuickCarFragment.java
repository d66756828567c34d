/*
 * Drives a ride-ordering panel. The user picks start and end points through
 * DestinationSelectActivity, chooses between ordering now or at a picked time, and submits the
 * order to the server. Picked points come back through onActivityResult and are copied into
 * FinalTools static fields. showFeeView then swaps the bottom panel once an end point exists and
 * asks HomeActivity to show the fee. starOrder builds its request from those same static fields,
 * while HomeActivity's activityStep follows the stage: 0 when the order panel is closed, 1 once
 * the fee panel shows, 2 after an order succeeds.
 */
package com.pellelin.user.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellelin.user.Activity.DestinationSelectActivity;
import com.pellelin.user.Activity.HomeActivity;
import com.pellelin.user.Activity.OntheWayActivity;
import com.pellelin.user.BaseClazz.BaseFragment;
import com.pellelin.user.Dialog.TimePickDialogHolder;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.QcarOrderBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import muan.com.utils.Tools.MessageUtils;
import muan.com.utils.Tools.PreferenceUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuickCarFragment extends BaseFragment {

    @BindView(R.id.tv_starpoint)
    TextView tvStarpoint;
    @BindView(R.id.tv_endpoint)
    TextView tvEndpoint;

    @BindView(R.id.rl_main_bottom_now)
    RelativeLayout rlMainBottomNow;
    @BindView(R.id.tv_getcar)
    TextView tvGetcar;

    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * tvOrdercarNow and tvOrdercarLater work as a two-way toggle through their selected state, and
     * starOrder reads tvOrdercarLater's state to decide whether timestamp is sent.
     */
    @BindView(R.id.tv_ordercar_now)
    TextView tvOrdercarNow;
    @BindView(R.id.tv_ordercar_later)
    TextView tvOrdercarLater;
    @BindView(R.id.tv_forself)
    TextView tvForself;
    @BindView(R.id.tv_forother)
    TextView tvForother;
    @BindView(R.id.tv_cartype_choice)
    TextView tvCartypeChoice;
    @BindView(R.id.tv_ordertime)
    TextView tvOrdertime;

    /**
     * llGetcar and llGetorder replace each other: showFeeView shows llGetorder and hides llGetcar,
     * and onBackPressed does the reverse.
     */
    @BindView(R.id.ll_getcar)
    LinearLayout llGetcar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_getorder)
    LinearLayout llGetorder;

    TimePickDialogHolder timeDialog;
    // The picked start time in seconds, sent while the later-order option is selected; "0" is now.
    private String timestamp = "0";
    /**
     * Kept so onDestroy can cancel a pending order request.
     */
    private Subscription orderSubscription;

    /**
     * Order number from the last successful order, also stored in preferences under "order_sn".
     */
    public String order_sn;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.fragment_quick, container, false);
        ButterKnife.bind(this, mFragmentView);
        // Flag inherited from BaseFragment, set once the views are bound and before initView uses
        // them.
        isPrepared = true;
        initView();
        return mFragmentView;
    }

    private void initView() {
       // Immediate ordering starts selected, so starOrder sends start_time "0" until the later
       // option is picked.
       tvOrdercarNow.setSelected(true);
    }

    @Override
    protected void lazyLoad() {

    }



    @OnClick({2131558629, 2131558630, 2131558631, R.id.tv_starpoint, R.id.tv_endpoint,
            2131558635, 2131558634, R.id.tv_getcar})
    public void onViewClicked(View view) {
        // Every click is ignored while buttonCanclick is false, which starOrder sets for the
        // length of an order request.
        if(buttonCanclick) {
            switch (view.getId()) {
                case R.id.tv_starpoint:
                    // Start and end picks use different request codes so onActivityResult can tell
                    // which field the returned address fills.
                    startActivityForResult(new Intent(getActivity(), DestinationSelectActivity.class)
                            .putExtra(FinalTools.COMMON_INTENT_STR, "star"), FinalTools.COMMON_REQ_CODE + 1);
                    break;
                case R.id.tv_endpoint:
                    startActivityForResult(new Intent(getActivity(), DestinationSelectActivity.class)
                            .putExtra(FinalTools.COMMON_INTENT_STR, "end"), FinalTools.COMMON_REQ_CODE);
                    break;
                case R.id.tv_getcar:
                    starOrder();
                    break;
                case R.id.tv_ordercar_now:
                    // Picking this option deselects the other and hides the time field; a
                    // timestamp picked earlier is kept but not sent while this option stays
                    // selected.
                    view.setSelected(true);
                    tvOrdercarLater.setSelected(false);
                    tvOrdertime.setVisibility(View.GONE);
                    break;
                case R.id.tv_ordercar_later:
                    view.setSelected(true);
                    tvOrdercarNow.setSelected(false);
                    tvOrdertime.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_ordertime:
                    // A new dialog is built on each click, so timeDialog always refers to the one
                    // whose buttons fire next.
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
                            // The shown text is the day, three spaces, then the hour and minute
                            // joined as the picker returns them.
                            tvOrdertime.setText(timeDialog.tpDialogContent.getmDay()
                                    + "   " + timeDialog.tpDialogContent.getmHour() + timeDialog.tpDialogContent.getmMin());
                            timestamp = timeDialog.tpDialogContent.getTime();
                        }
                    });

                    timeDialog.mDialog.show();

                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other result code change nothing, so an abandoned pick leaves the
        // fields as they were.
        if (resultCode == FinalTools.COMMON_RES_CODE) {
            switch (requestCode) {
                // End point result: stores the address text and coordinates, and the coordinates
                // fall back to 0.0 if the extras are absent.
                case 10000:
                    tvEndpoint.setText(data.getStringExtra(FinalTools.COMMON_INTENT_STR));
                    FinalTools.END_LAT = data.getDoubleExtra(FinalTools.LAT, 0.0);
                    FinalTools.END_LNG = data.getDoubleExtra(FinalTools.LNG, 0.0);
                    showFeeView(false, data.getDoubleExtra(FinalTools.LAT, 0.0), data.getDoubleExtra(FinalTools.LNG, 0.0));
                    break;
                case 10001:
                    // Start point result, handled the same way but flagged as a start pick to
                    // HomeActivity.
                    tvStarpoint.setText(data.getStringExtra(FinalTools.COMMON_INTENT_STR));
                    FinalTools.STAR_LAT = data.getDoubleExtra(FinalTools.LAT, 0.0);
                    FinalTools.STAR_LNG = data.getDoubleExtra(FinalTools.LNG, 0.0);
                    showFeeView(true, data.getDoubleExtra(FinalTools.LAT, 0.0),data.getDoubleExtra(FinalTools.LNG, 0.0));
                    break;
            }
        }

    }


    public void showFeeView(boolean isSelectStar, double lat, double lng) {
        // The order panel appears only once an end point is filled; picking only a start just
        // updates the shared names and the fee view.
        if (!TextUtils.isEmpty(tvEndpoint.getText().toString())) {
            llGetorder.setVisibility(View.VISIBLE);
            llGetcar.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).activityStep = 1;
        }
        // Names are copied from the text fields on every call so that starOrder sends what the
        // user sees.
        FinalTools.STAR_POINT_NAME = tvStarpoint.getText().toString();
        FinalTools.END_POINT_NAME = tvEndpoint.getText().toString();
        ((HomeActivity) getActivity()).showFeeView(isSelectStar, lat, lng);
    }


    public void setStarPoint(String str) {
        tvStarpoint.setText(str);
        // Unlike setEndPoint, this also updates the shared start name that starOrder sends.
        FinalTools.STAR_POINT_NAME=str;
    }

    public String getStarPoint() {
        return tvStarpoint.getText().toString();
    }

    public void setEndPoint(String str) {
        tvEndpoint.setText(str);
    }

    public String getEndPoint() {
        return tvEndpoint.getText().toString();
    }


    public void setTime(String str) {
        tvTime.setText(str);
    }

    public void setMoney(SpannableString str) {
        tvMoney.setText(str);
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes the order panel and returns true to consume the press; otherwise false
        // leaves the press to the caller.
        if (llGetorder.getVisibility() == View.VISIBLE) {
            llGetorder.setVisibility(View.GONE);
            llGetcar.setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).activityStep = 0;
            return true;
        }
        return false;
    }


    private void starOrder() {
        // Blocks further clicks until the request ends in onCompleted or onError.
        buttonCanclick=false;
        // Locations are sent as "lat,lng", for example STAR_LAT 31.2 and STAR_LNG 121.5 give
        // "31.2,121.5". The call runs on the io scheduler, and its results are delivered on the
        // main thread, where the views are touched.
        orderSubscription = HttpHelper.getInstance().getRetrofitService(getActivity())
                .postSendQcar(new CreatMap.Builder(getActivity())
                        .addParams("from_address", FinalTools.STAR_POINT_NAME)
                        .addParams("to_address", FinalTools.END_POINT_NAME)
                        .addParams("from_location", FinalTools.STAR_LAT + "," + FinalTools.STAR_LNG)
                        .addParams("to_location", FinalTools.END_LAT + "," + FinalTools.END_LNG)
                        .addParams("tip", "0")
                        .addParams("start_time", tvOrdercarLater.isSelected() ? timestamp : "0")
                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new ResponseFunc<QcarOrderBean>())
                .subscribe(new Subscriber<QcarOrderBean>() {
                    @Override
                    public void onCompleted() {
                        buttonCanclick=true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure a toast is shown and clicks are enabled again so the user can
                        // retry.
                        MessageUtils.alertLongMessageCENTER(getString(R.string.toast_getorder_fail));
                        buttonCanclick=true;
                    }

                    @Override
                    public void onNext(QcarOrderBean o) {
                        order_sn=o.getOrder_sn();
                        // The order number is stored in preferences so it can be read after this
                        // fragment is gone.
                        PreferenceUtils.getInstance().saveString("order_sn",order_sn);
                        MessageUtils.alertLongMessageCENTER(getString(R.string.toast_getorder_success));
                        startActivity(new Intent(getActivity(),OntheWayActivity.class)
                                .putExtra(FinalTools.COMMON_INTENT_STR, order_sn)
                                .putExtra(FinalTools.COMMON_INTENT_STR2, "qcar"));
                        // After opening the tracking screen, the order panel is hidden and
                        // HomeActivity is moved to step 2 through shouCancel(true), activityStep
                        // and clickGetCar.
                        llGetorder.setVisibility(View.GONE);
                        ((HomeActivity) getActivity()).shouCancel(true);
                        ((HomeActivity) getActivity()).activityStep = 2;
                        ((HomeActivity) getActivity()).clickGetCar();

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An order answer arriving after the screen is gone no longer reaches it.
        if (orderSubscription != null) {
            orderSubscription.unsubscribe();
        }
    }

}
