/*
 * Order history with two tabs. The first lists orders from getOrderStatus with status "0",
 * converted from QcarOrderListBean; the second lists orders from getPcarOrderList. Each loader
 * pages from 1 and appends into its own cache list, and mList, the one list the adapter shows, is
 * rebuilt from the cache of whichever tab cureentType marks. Tapping a tab swaps mList's contents
 * and the adapter's car type. Tapping an order maps its order_status to a per-tab action number
 * and opens OntheWayActivity, PayActivity or, for the second tab only, TraceDetailActivity.
 */
package com.pellelin.user.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.Adapter.TraceHistoryAdapter;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.OrderBean;
import com.pellelin.user.Model.QcarOrderListBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import java.util.ArrayList;
import java.util.List;

import muan.com.utils.BaseClazz.BaseRecyclerView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TraceHistoryActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.recv_only)
    RecyclerView recyTrace;
    @BindView(R.id.tv_orderq)
    TextView tvTypeQcar;
    @BindView(R.id.tv_orderp)
    TextView tvTypePcar;
    @BindView(R.id.tv_noresult)
    TextView tvNoresult;


    /**
     * Built in initView over mList. The network callbacks call notifyDataSetChanged on it, so it
     * must exist before any page arrives.
     */
    TraceHistoryAdapter mAdapter;

    /**
     * The list handed to the adapter: its contents are replaced but the object is kept, so the
     * adapter keeps seeing it.
     */
    List<OrderBean> mList = new ArrayList<>();
    /**
     * Cache of every page loaded for one tab. These caches are only appended to, and tab switches
     * copy from them into mList.
     */
    List<OrderBean> mListQcar = new ArrayList<>();
    List<OrderBean> mListPcar = new ArrayList<>();


    int cureentType = 1;//1代表qcar订单，2代表pcar订单


    @Override
    public void initData() {
        // Both loaders start at page 1 and run side by side, and each one asks for its own further
        // pages.
        getAllOrderHistory(1);
        getOrderHistory(1);

    }

    @Override
    public void initView() {
        titleLeft.setImageResource(R.mipmap.ic_arrow_left_black);
        titleMiddle.setText(getString(R.string.trace));

        recyTrace.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TraceHistoryAdapter(mList,this);
        recyTrace.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<OrderBean>() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, OrderBean data) {

                // First tab: order_status "1", "2", "3" and "4" become actions 1, 2, 4 and 3, all
                // of which open the on-the-way screen, while "5" becomes 0, which opens payment.
                // Any other status leaves action at -1, and the tap does nothing.
                if (cureentType == 1) {
                    int action = -1;
                    switch (data.getOrder_status()) {
                        case "1":
                            action = 1;
                            break;
                        case "2":
                            action = 2;
                            break;
                        case "3":
                            action = 4;
                            break;
                        case "4":
                            action = 3;
                            break;
                        case "5":
                            action = 0;
                            break;
                    }

                    switch (action) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            startActivity(new Intent(TraceHistoryActivity.this, OntheWayActivity.class)
                                    .putExtra(FinalTools.COMMON_INTENT_STR,data.getId())
                                    .putExtra(FinalTools.COMMON_INTENT_STR2,"qcar"));
                            break;
                        case 0:
                            startActivity(new Intent(TraceHistoryActivity.this, PayActivity.class)
                                    .putExtra(FinalTools.COMMON_INTENT_STR,data.getId())
                                    .putExtra(FinalTools.COMMON_INTENT_STR2,"qcar"));
                            break;
                    }

                } else {


                    // Second tab: "0", "1", "2", "21", "22" and "3" give actions 1 to 6 and open
                    // the on-the-way screen, "4" gives 0 and opens payment, and "5" gives 7 and
                    // opens the trace detail. For example, status "22" gets action 5 and goes to
                    // OntheWayActivity with "pcar". Statuses not listed do nothing.
                    int action = -1;
                    switch (data.getOrder_status()) {
                        case "1":
                            action = 2;
                            break;
                        case "2":
                            action = 3;
                            break;
                        case "3":
                            action = 6;
                            break;
                        case "4":
                            action = 0;
                            break;
                        case "5":
                            action = 7;
                            break;
                        case "22":
                            action = 5;
                            break;
                        case "21":
                            action = 4;
                            break;
                        case "0":
                            action = 1;
                            break;
                    }

                    switch (action) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            startActivity(new Intent(TraceHistoryActivity.this, OntheWayActivity.class)
                                    .putExtra(FinalTools.COMMON_INTENT_STR,data.getId())
                                    .putExtra(FinalTools.COMMON_INTENT_STR2,"pcar"));
                            break;
                        case 0:
                            startActivity(new Intent(TraceHistoryActivity.this, PayActivity.class)
                                    .putExtra(FinalTools.COMMON_INTENT_STR,data.getId())
                                    .putExtra(FinalTools.COMMON_INTENT_STR2,"pcar"));
                            break;
                        case 7:
                            // Only this branch starts TraceDetailActivity, and it passes the order
                            // id with no car-type extra.
                            startActivity(new Intent(TraceHistoryActivity.this, TraceDetailActivity.class)
                                    .putExtra(FinalTools.COMMON_INTENT_STR,data.getId()));
                            break;
                    }
                }

            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_orderlist;
    }


    @OnClick({R.id.tv_orderq,R.id.title_left,R.id.tv_orderp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_orderq:
                // Switching tabs shows only pages already cached and makes no request. A tab whose
                // pages are still loading fills in when its loader's next page arrives.
                cureentType = 1;
                mList.clear();
                mList.addAll(mListQcar);
                // The adapter is told the type as well, since one adapter instance serves both
                // tabs.
                mAdapter.setCarType(cureentType);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_orderp:
                cureentType = 2;
                mList.clear();
                mList.addAll(mListPcar);
                mAdapter.setCarType(cureentType);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    private void getOrderHistory(final int page) {

        // Each page of second-tab orders is appended to mListPcar. Failures are dropped silently,
        // leaving whatever pages had already arrived.
        HttpHelper.getInstance()
                .getRetrofitService(this)
                .getPcarOrderList(new CreatMap.Builder(this)
                        .addParams("page", "" + page)
                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new ResponseFunc<List<OrderBean>>())
                .subscribe(new Subscriber<List<OrderBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<OrderBean> o) {
                        // mList is refreshed only while the second tab is active, as the first
                        // tab's loader does for its own.
                        mListPcar.addAll(o);
                        if (cureentType == 2) {
                            mList.clear();
                            mList.addAll(mListPcar);
                        }
                        mAdapter.notifyDataSetChanged();
                        // At most pages 1 to 3 are loaded: a non-empty page 1 asks for page 2, a
                        // non-empty page 2 asks for page 3, and page 3 stops because page<=2
                        // fails. An empty page ends the chain early.
                        if (page<=2&&o!=null&&o.size()>0){
                            getOrderHistory(page+1);
                        }
                    }
                });

    }

    private void getAllOrderHistory(final int page){
        // Loads first-tab orders using the page number and status "0". Failures are ignored, as in
        // the other loader.
        HttpHelper.getInstance()
                .getRetrofitService(this)
                .getOrderStatus(new CreatMap.Builder(this)
                        .addParams("page","" + page)
                        .addParams("status","0")
                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new ResponseFunc<List<QcarOrderListBean>>())
                .subscribe(new Subscriber<List<QcarOrderListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<QcarOrderListBean> o) {
                        // Each QcarOrderListBean is copied into an OrderBean so that both tabs
                        // share one adapter item type. order_sn becomes the id that the click
                        // handler passes on.
                        for (QcarOrderListBean temp:o){
                            OrderBean orderBean = new OrderBean();
                            orderBean.setId(temp.getOrder_sn());
                            orderBean.setFrom_address(temp.getFrom_address());
                            orderBean.setTo_address(temp.getTo_address());
                            orderBean.setAdd_time(temp.getAdd_time());
                            orderBean.setOrder_status(temp.getOrder_status());
                            orderBean.setOrder_amount(temp.getOrder_amount());

                            mListQcar.add(orderBean);
                        }

                        // mList is refreshed only while the first tab is showing; otherwise the
                        // new page waits in mListQcar until that tab is picked.
                        if (cureentType == 1) {
                            mList.clear();
                            mList.addAll(mListQcar);
                        }
                        mAdapter.notifyDataSetChanged();

                        // Same three-page limit as getOrderHistory.
                        if (page<=2&&o!=null&&o.size()>0) {
                            getAllOrderHistory(page+1);
                        }
                    }
                });
    }
}
