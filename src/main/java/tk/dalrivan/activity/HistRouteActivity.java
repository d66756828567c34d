/*
 * Shows a paged list of past orders, of one of two kinds picked by the "from" intent extra ("pc"
 * or anything else), in an XListView with pull-to-refresh and load-more. requestData fetches the
 * current page through HttpRequest, parses the JSON with Gson into HistRouteBean, and either
 * replaces or appends rows before toggling an empty-state layout. onResume, onRefresh and a
 * successful relogin result all restart from page 1, while onLoadMore steps mCurrentPage up until
 * it reaches mTotalPage. Tapping a row routes by order status, and the adapter callback binds each
 * row's pay button to PayActivity. requestData relies on the list, adapter and from being set up
 * in initData.
 */
package tk.dalrivan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.adapter.OnClickListener;
import tk.dalrivan.adapter.PCHistRouteAdapter;
import tk.dalrivan.bean.HistRouteBean;
import tk.dalrivan.http.HttpRequest;
import tk.dalrivan.http.ServerCallback;
import tk.dalrivan.utils.IntentUtils;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.ToastUtils;
import tk.dalrivan.view.xlistview.XListView;

/**
 * 历史行程界面
 */
public class HistRouteActivity extends BaseActivity implements XListView.IXListViewListener {
    public static final int INTENT_RELOGIN = 4097;
    public static final String TAG = "HistRouteActivity";
    /**
     * Starts high so load-more is allowed before any response arrives; each successful response
     * overwrites it with the server's pages_totle.
     */
    private int mTotalPage = 1000;
    /**
     * "pc" selects pcOrderList and a passenger-count display; any other value, including null,
     * selects phOrderList and a weight display, because every check is written as
     * "pc".equals(from).
     */
    private String from;

    @Override
    protected int setLayout() {
        return R.layout.activity_hist_route;
    }

    /**
     * Empty-state layout: visible when the list holds no rows, hidden once it holds at least one.
     */
    private View mLlParent;
    @Override
    protected void initView() {
        // Registers this screen with IntentUtils; onDestroy removes it again.
        IntentUtils.addActivity(this);
        mLlParent = findViewById(R.id.ll_parent);
        mXListView = (XListView) findViewById(R.id.lv_route);
        mXListView.setXListViewListener(this);
    }

    private XListView mXListView;

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
        mRouteItemList = new ArrayList<>();
        adapter = new PCHistRouteAdapter(mRouteItemList, callback);
        mXListView.setAdapter(adapter);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is offset by one for the header row that XListView places ahead of
                // the data rows.
                HistRouteBean.DataBean.ResultBean bean = mRouteItemList.get(position - 1);
                // Status "1" opens the waiting screen, "8" just closes this one, and every other
                // status only shows a toast.
                if ("1".equals(bean.getOrder_status())) {//待接单 进入等待去接单界面
                    Intent data = new Intent(HistRouteActivity.this, DriverGetOrderActivity.class);
                    data.putExtra("from", HistRouteActivity.this.from);
                    // add_time is in seconds, and appending "000" as text turns it into
                    // milliseconds for Date, e.g. "1500000000" becomes 1500000000000. The pattern
                    // then yields text shaped like "03-05 09点07分". A value that is not all digits
                    // makes Long.parseLong throw NumberFormatException.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH点mm分", Locale.CHINA);
                    if ("pc".equals(from)) {
                        data.putExtra("time", sdf.format(new Date(Long.parseLong(bean.getAdd_time() + "000"))));
                        // Both branches fill the same "people" key, here with a passenger count
                        // plus "人" and below with a weight plus "KG", so the receiving screen
                        // reads a single key.
                        data.putExtra("people", bean.getPeople() + "人");
                        data.putExtra("start", bean.getFrom_address());
                        data.putExtra("end", bean.getTo_address());
                        data.putExtra("price", bean.getOrder_amount());
                        data.putExtra("id", bean.getId());
                    } else {
                        data.putExtra("time", sdf.format(new Date(Long.parseLong(bean.getAdd_time() + ""+"000"))));
                        data.putExtra("people", bean.getWeight() + "KG");
                        data.putExtra("start", bean.getFrom_address());
                        data.putExtra("end", bean.getTo_address());
                        data.putExtra("price", bean.getOrder_amount());
                        data.putExtra("id", bean.getId());
                    }
                    startActivity(data);
                    // Closing this screen takes it off the back stack once the waiting screen
                    // opens.
                    finish();
                } else if ("8".equals(bean.getOrder_status())) {
                    if ("pc".equals(from)) {

                    } else {

                    }
                    // Status 8 closes the screen for both kinds without opening anything else.
                    finish();
                } else {
                    ToastUtils.show("暂不可以查看！");
                }
            }
        });
    }

    private PCHistRouteAdapter adapter;
    private List<HistRouteBean.DataBean.ResultBean> mRouteItemList;
    /**
     * The adapter calls this for each row with that row's bean. For type_1 it attaches a listener
     * to the given view that opens PayActivity with from, the order id as "oid" and the amount.
     * The bean is captured per row, so each button pays for its own order.
     */
    private OnClickListener callback = new OnClickListener() {
        @Override
        public void callback(View view, Object object, Type type, final Object... obj) {
            final HistRouteBean.DataBean.ResultBean bean = (HistRouteBean.DataBean.ResultBean) object;
            if (type == Type.type_1) {//支付点击
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HistRouteActivity.this, PayActivity.class);
                        intent.putExtra("from", from);
                        intent.putExtra("oid", bean.getId());
                        intent.putExtra("price", bean.getOrder_amount());
                        startActivity(intent);
                    }
                });
            }
        }
    };

    @Override
    protected void onResume() {
        // Reloading page 1 on every resume means that coming back from PayActivity or the waiting
        // screen shows fresh statuses.
        mCurrentPage = 1;
        requestData(true);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After a successful relogin, the list is reloaded from page 1.
            case INTENT_RELOGIN:
                if (resultCode == RESULT_OK) {
                    mCurrentPage = 1;
                    requestData(true);
                }
                break;
        }
    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected void initTitle() {
        getTvTopMid().setText("历史行程");
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        requestData(true);
        // Re-enabled here because onLoadMore switches load-more off after the last page.
        mXListView.setPullLoadEnable(true);
    }

    private int mCurrentPage;

    @Override
    public void onLoadMore() {

        // With mTotalPage 3, page 3 shows a toast and disables load-more, while page 2 steps to 3
        // and appends that page.
        if (mCurrentPage >= mTotalPage) {
            ToastUtils.show("没有更多了");
            mXListView.setPullLoadEnable(false);
        } else {
            mCurrentPage += 1;
            requestData(false);
            mXListView.setPullLoadEnable(true);
        }
    }

    /**
     * The waiting dialog is hidden on both success and error. When isRefresh is true, the old rows
     * are cleared only if the response carries a non-empty result, so an empty refresh keeps the
     * rows already shown.
     */
    private void requestData(final boolean isRefresh) {
        PopUtils.showWaitingDialog(this);
        if ("pc".equals(from)) {
            HttpRequest.getInstence().pcOrderList(this, mCurrentPage, new ServerCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    PopUtils.hideWaitingDialog();
                    HistRouteBean bean = new Gson().fromJson(result, HistRouteBean.class);
                    // A code other than 0 leaves the list and mTotalPage unchanged and shows the
                    // server's msg.
                    if (bean.getCode() == 0) {
                        // This overwrites the initial 1000 on every successful response, so
                        // onLoadMore compares against the server's latest page count.
                        mTotalPage = bean.getData().getPage().getPages_totle();
                        if (bean.getData().getResult() != null && bean.getData().getResult().size() > 0) {
                            if (isRefresh) {
                                mRouteItemList.clear();
                            }
                            mRouteItemList.addAll(bean.getData().getResult());
                            adapter.notifyDataSetChanged();

                        }
                        // The check runs even when no rows were added, so a first page with no
                        // results shows the empty-state layout.
                        if (mRouteItemList != null && mRouteItemList.size() >= 1) {//集合不空
                            mLlParent.setVisibility(View.GONE);//隐藏布局
                        } else {
                            mLlParent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.show(bean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    PopUtils.hideWaitingDialog();
                }
            });
        } else {
            // Same flow as the pc branch, but it requests phOrderList.
            HttpRequest.getInstence().phOrderList(this, mCurrentPage, new ServerCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    PopUtils.hideWaitingDialog();
                    HistRouteBean bean = new Gson().fromJson(result, HistRouteBean.class);
                    if (bean.getCode() == 0) {
                        mTotalPage = bean.getData().getPage().getPages_totle();
                        if (bean.getData().getResult() != null && bean.getData().getResult().size() > 0) {
                            if (isRefresh) {
                                mRouteItemList.clear();
                            }
                            mRouteItemList.addAll(bean.getData().getResult());
                            adapter.notifyDataSetChanged();

                        }
                        if (mRouteItemList != null && mRouteItemList.size() >= 1) {//集合不空
                            mLlParent.setVisibility(View.GONE);//隐藏布局
                        } else {
                            mLlParent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.show(bean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    PopUtils.hideWaitingDialog();
                }
            });

        }

    }

    @Override
    protected void onDestroy() {
        // This undoes the registration made in initView.
        IntentUtils.removeActivity(this);
        super.onDestroy();
    }

}
