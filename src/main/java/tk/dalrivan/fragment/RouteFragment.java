/*
 * Shows the signed-in user's trips as a paged pull-to-refresh list and opens a different screen
 * for a trip depending on its status. initView binds the views, and it has to run before initData,
 * because initData attaches the adapter and click listener to mXListView and then loads page 1.
 * requestData posts a signed request, turns each returned OrderBean into a RouteItem and appends
 * it to mRouteItemList or replaces that list's contents. The adapter and the click handler share
 * that one list. onRefresh, onLoadMore and a successful re-login result all go through
 * requestData, with mCurrentPage shared between them.
 */
package tk.dalrivan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.CarComeActivity;
import tk.dalrivan.activity.CarRouteActivity;
import tk.dalrivan.activity.NewLogingActivity;
import tk.dalrivan.activity.person.RouteDetailActivity;
import tk.dalrivan.adapter.RouteAdapter;
import tk.dalrivan.bean.OrderBean;
import tk.dalrivan.bean.person.RouteItem;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.http.HttpManager;
import com.pellelin.user.Http.ComparatorUtil;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;
import tk.dalrivan.view.xlistview.XListView;

/**
 *
 * 我的行程
 *
 */
public class RouteFragment extends BasePersonFragment implements XListView.IXListViewListener {

    public static final String TAG = "RouteFragment";
    /**
     * Empty-state view: shown when mRouteItemList has no items after a response, hidden otherwise.
     */
    private View mLlParent;
    private XListView mXListView;
    private RouteAdapter mRouteAdapter;
    /**
     * Created once in initData and handed to the adapter, so requestData only mutates it in place.
     * Reassigning it would detach it from what the list shows and from the item indexing in
     * onItemClick.
     */
    private List<RouteItem> mRouteItemList;
    /**
     * Request code that reLogin passes to startActivityForResult and that onActivityResult checks
     * before reloading.
     */
    public static final int INTENT_RELOGIN = 4097;
    /**
     * One-based page index sent as "page". Set to 1 before every fresh load, advanced by
     * onLoadMore and stepped back when that load fails.
     */
    private int mCurrentPage;
    /**
     * Not changed anywhere in this class, so onLoadMore stops offering more pages once
     * mCurrentPage reaches 100.
     */
    private int mTotalPage = 100;

    @Override
    protected void initTitle() {
        super.initTitle();
        mPersonActivity.setTitleText("我的行程");
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_route;
    }

    @Override
    protected void initView(View mView) {
        mLlParent = mView.findViewById(R.id.ll_parent);
        mXListView = (XListView) mView.findViewById(R.id.lv_route);
        // Routes the list's pull-down and pull-up gestures to onRefresh and onLoadMore below.
        mXListView.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mRouteItemList = new ArrayList<>();
        // The adapter gets the same list instance that requestData later fills, so
        // notifyDataSetChanged is enough to show new rows.
        mRouteAdapter = new RouteAdapter(mRouteItemList);
        mXListView.setAdapter(mRouteAdapter);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Belongs to the listener rather than a row, and is overwritten on every click before
            // it is read.
            public int mOrderType;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so list positions start at 1
                RouteItem item = mRouteItemList.get(position - 1);
                // A start_time of exactly "0" gives type 0, and any other value, including null,
                // gives type 1. For example, "0" gives 0 and "1690000000" gives 1.
                mOrderType = "0".equals(item.getStart_time()) ? 0 : 1;
                // A status string that is not an integer throws NumberFormatException here. A
                // numeric status outside the listed cases matches no case, so the click does
                // nothing.
                int mOrderState = Integer.parseInt(item.getStatus());
                String oid = item.getOid();
                // Both branches route each status to the same screen. Final statuses open the
                // detail page, 1 and 2 open the arriving-car screen, and 3 to 5 open the route screen.
                if (mOrderType == 1) {
                    switch (mOrderState) {
                        case -3:
                        case -2:
                        case -1:
                        case 0:
                        case 6:
                            Intent intentDetail = new Intent(getActivity(), RouteDetailActivity.class);
                            intentDetail.putExtra("key_intent_oid", oid);
                            startActivity(intentDetail);
                            break;
                        case 1:
                        case 2:
                            Intent carComeIntent = new Intent(getActivity(), CarComeActivity.class);
                            // Reads whatever SpUtils holds under "driverInfo", or an empty string
                            // if nothing is stored.
                            carComeIntent.putExtra("driver_info", SpUtils.getString("driverInfo", ""));
                            carComeIntent.putExtra("order_sn", item.getOid());
                            // With CLEAR_TOP, if a CarComeActivity is already in the task, the
                            // activities above it are closed instead of a second copy being
                            // stacked.
                            carComeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(carComeIntent);
                            break;
                        case 3:
                            Intent intentOnCar = new Intent(getActivity(), CarRouteActivity.class);
                            intentOnCar.putExtra("order_sn", item.getOid());
                            startActivity(intentOnCar);
                            break;
                        // For statuses 3, 4 and 5, the extra "state" is absent, 3 and 4
                        // respectively, so status 4 opens CarRouteActivity with state 3.
                        case 4:
                            Intent intent = new Intent(getActivity(), CarRouteActivity.class);
                            intent.putExtra("order_sn", item.getOid());
                            intent.putExtra("state", 3);
                            startActivity(intent);
                            break;
                        case 5:
                            Intent intent1 = new Intent(getActivity(), CarRouteActivity.class);
                            intent1.putExtra("order_sn", item.getOid());
                            intent1.putExtra("state", 4);
                            startActivity(intent1);
                            break;
                    }
                } else {
                    switch (mOrderState) {
                        case -3:
                        case -2:
                        case -1:
                        case 0:
                        case 6:
                            Intent intentDetail = new Intent(getActivity(), RouteDetailActivity.class);
                            intentDetail.putExtra("key_intent_oid", oid);
                            startActivity(intentDetail);
                            break;
                        case 1:
                        case 2:
                            Intent carComeIntent = new Intent(getActivity(), CarComeActivity.class);
                            carComeIntent.putExtra("driver_info", SpUtils.getString("driverInfo", ""));
                            carComeIntent.putExtra("order_sn", item.getOid());
                            carComeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(carComeIntent);
                            break;
                        case 3:
                            Intent intentOnCar = new Intent(getActivity(), CarRouteActivity.class);
                            intentOnCar.putExtra("order_sn", item.getOid());
                            startActivity(intentOnCar);
                            break;
                        case 4:

                            Intent intent = new Intent(getActivity(), CarRouteActivity.class);
                            intent.putExtra("order_sn", item.getOid());
                            intent.putExtra("state", 3);
                            startActivity(intent);
                            break;
                        // The extras are put in a different order than in the type-1 branch, but
                        // the keys and values are the same.
                        case 5:
                            Intent intent1 = new Intent(getActivity(), CarRouteActivity.class);
                            intent1.putExtra("state", 4);
                            intent1.putExtra("order_sn", item.getOid());
                            startActivity(intent1);
                            break;
                    }
                }
            }
        });

        // The first load starts at page 1 in append mode, filling the freshly created empty list.
        mCurrentPage = 1;
        requestData(false);
    }

    /**
     * isRefresh chooses between replacing the list (true) and appending to it (false). It also
     * decides whether a failure steps mCurrentPage back.
     */
    private void requestData(final boolean isRefresh) {
        // The dialog is hidden in both onResult and onFail, so every request path closes it.
        PopUtils.showWaitingDialog(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", ""));
        // Sent as the constant "0" on every call, unlike the page number.
        params.put("status", "0");
        params.put("page", String.valueOf(mCurrentPage));
        // Seconds since the epoch as a string. For example, 12345678 ms becomes "12345".
        params.put("time", "" + System.currentTimeMillis() / 1000L);
        params.put("test", "1");
        // The map hashed here holds every parameter put above it but not sign itself. A new
        // parameter must be put before this line to be part of the hashed input.
        params.put("sign", Md5Util.md5(ComparatorUtil
                .sortKey(ComparatorUtil.HashMap2TreeMap(params))));
        // The anonymous TypeToken subclass keeps the generic List<OrderBean> type so the callback
        // can parse the response into that element type.
        HttpManager.doObjPost5(GrobalParams.orderList, params, new BaseGsonCallBack<List<OrderBean>>
                (new TypeToken<List<OrderBean>>() {
                }.getType()) {

            @Override
            public void onResult(List<OrderBean> orderBeenList) {
                PopUtils.hideWaitingDialog();
                List<RouteItem> routeItems = new ArrayList<>();
                if (orderBeenList != null && orderBeenList.size() > 0) {
                    // Copies fields under different names: order_amount to amount, add_time to
                    // create_time, order_sn to oid, from_address to from_position, to_address to
                    // to_position, and order_status to status.
                    for (OrderBean bean : orderBeenList) {
                        RouteItem item = new RouteItem();
                        item.setAmount(bean.getOrder_amount());
                        item.setCreate_time(bean.getAdd_time());
                        item.setOid(bean.getOrder_sn());
                        item.setStart_time(bean.getStart_time());
                        item.setFrom_position(bean.getFrom_address());
                        item.setTo_position(bean.getTo_address());
                        item.setStatus(bean.getOrder_status());
                        item.setComment_status(bean.getComment_status());
                        routeItems.add(item);
                    }
                    if (routeItems != null) {
                        // A refresh clears the old rows only once new ones have arrived. A
                        // load-more or initial load keeps them and adds the new page after them.
                        if (isRefresh) {
                            mRouteItemList.clear();
                        }
                        mRouteItemList.addAll(routeItems);
                        mRouteAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null or empty response only shows this toast and leaves mRouteItemList as
                    // it is, even during a refresh.
                    ToastUtils.show("还没有行程");
                }

                // Evaluated after every successful response, so the placeholder follows the list's
                // current size rather than the size of this page.
                if (mRouteItemList == null || mRouteItemList.size() < 1) {
                    mLlParent.setVisibility(View.VISIBLE);
                } else {
                    mLlParent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                PopUtils.hideWaitingDialog();
                super.onFail(code, msg);
                // Only an append-mode request past page 1 is rolled back. For example, a load-more
                // that moved page 2 to 3 and failed leaves mCurrentPage at 2. A refresh or initial
                // load is already at 1 and stays there.
                if (!isRefresh && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // The base handling in super.onFail runs first. Code -100 additionally shows the
                // expired-login toast.
                if (code == -100) {
                    ToastUtils.show("登录过期，请重新登录");
                }
            }
        });
    }

    /**
     * Opens the login screen flagged with key_re_login and waits for its result under
     * INTENT_RELOGIN.
     */
    private void reLogin() {
        Intent intent = new Intent(getActivity(), NewLogingActivity.class);
        intent.putExtra("key_re_login", true);
        startActivityForResult(intent, INTENT_RELOGIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to this fragment's re-login request triggers a reload from page
        // 1. Other results and request codes are ignored here.
        if (requestCode == INTENT_RELOGIN && resultCode == Activity.RESULT_OK) {
            mCurrentPage = 1;
            requestData(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and passes true, so a non-empty response replaces the current rows.
        mCurrentPage = 1;
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        // At or beyond mTotalPage, no request is made and pull-to-load is switched off until
        // something enables it again.
        if (mCurrentPage >= mTotalPage) {
            ToastUtils.show("没有更多了");
            mXListView.setPullLoadEnable(false);
        } else {
            // The page counter is advanced before the request and stepped back if the request
            // fails, so the next load-more asks the same page again.
            mCurrentPage++;
            requestData(false);
            // Runs right after the asynchronous request is started, not when its result arrives.
            mXListView.setPullLoadEnable(true);
        }
    }

}
