/*
 * Shows a passenger's pending ride order while it waits for a driver to accept it. onCreate copies
 * the order fields from the launching Intent into fields and text views, then registers a local
 * broadcast receiver. That receiver reacts to pushed JSON messages: a driver cancel closes the
 * screen, and an acceptance forwards the same fields to DriverGetOrderActivity. The title-bar
 * cancel button and the back key both ask for confirmation, then send a cancel request whose type
 * depends on the "from" extra. The receiver is unregistered in onDestroy.
 */
package tk.dalrivan.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.db.UserCallCarInfo;
import tk.dalrivan.http.HttpRequest;
import tk.dalrivan.http.ServerCallback;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.ToastUtils;

/**
 * 等待车主接单界面
 * **/
public class WaitDriverActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTime;
    private TextView mTvPeople;
    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView mTvPrice;
    /**
     * These raw Intent extras are kept so they can be passed on unchanged to
     * DriverGetOrderActivity; from also selects the cancel type.
     */
    private String from;
    private String time;
    private String people;
    private String start;
    private String end;
    private String price;
    /**
     * Order id, sent with the cancel request and forwarded when the order is accepted.
     */
    private String mId;
    private UserCallCarInfo mUserCallCarInfo;
    @Override
    protected int setLayout() {
        return R.layout.fragment_wait_driver;
    }

    @Override
    protected void initView() {
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvPeople = (TextView) findViewById(R.id.tv_people);
        mTvStart = (TextView) findViewById(R.id.tv_start);
        mTvEnd = (TextView) findViewById(R.id.tv_end);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    protected void initData() {
        mUserCallCarInfo =
                DataSupport.findFirst(UserCallCarInfo.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on creation and removed in onDestroy, so push messages are
        // handled for the whole life of the screen, including while it is paused.
        registerReceiver();
        from = getIntent().getStringExtra("from");
        time = getIntent().getStringExtra("time");
        // The text views must already be bound when super.onCreate returns, or these setText calls
        // fail. The "now" label is shown as is; any other time has 点 turned into a colon and 分
        // removed, so 8点30分 shows as 8:30.
        if(getString(R.string.begin_time_now).equals(time)){
            mTvTime.setText(time);
        }else{
            mTvTime.setText(time.replace("点", ":").replace("分", ""));
        }
        people = getIntent().getStringExtra("people");
        mTvPeople.setText(people);
        start = getIntent().getStringExtra("start");
        mTvStart.setText(start);
        end = getIntent().getStringExtra("end");
        mTvEnd.setText(end);
        price = getIntent().getStringExtra("price");
        mTvPrice.setText(price);
        mId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initTitle() {
        getTvTopMid().setText("等待车主接单");
        // There is no back arrow; leaving goes through the cancel confirmation instead.
        getTvTopLeft().setVisibility(View.GONE);
        getTvTopRight().setText("取消");
        getTvTopRight().setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches registerReceiver; without it the receiver would keep a reference to this
        // destroyed activity and could still call finish or startActivity on it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top_right:
                new AlertDialog.Builder(this)
                .setMessage("确定要取消此订单吗？")
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String type = "1";
                        // Maps the origin to the server's cancel type: PH gives 2, while PC or any
                        // other or missing value gives 1.
                        if("PC".equals(from)){
                            type = "1";
                        }else if("PH".equals(from)){
                            type = "2";
                        }
                        cancelOrder(type);
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
        }
    }

    private void cancelOrder(String type) {
        // The waiting dialog is hidden on both outcomes. Only a successful cancel closes the
        // screen; on failure the user stays here and may try again.
        PopUtils.showWaitingDialog(WaitDriverActivity.this);
        HttpRequest.getInstence().cancel(WaitDriverActivity.this,type, mId,
                new ServerCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        PopUtils.hideWaitingDialog();
                        ToastUtils.show("取消成功");
                        WaitDriverActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        PopUtils.hideWaitingDialog();
                        ToastUtils.show("取消失败");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("确定要取消此订单吗？")
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String type = "1";
                        if("PC".equals(from)){
                            type = "1";
                        }else if("PH".equals(from)){
                            type = "2";
                        }
                        cancelOrder(type);
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String extras = intent.getStringExtra("BUNDLE_EXTRAS");
                try {
                    // The message body is a JSON string whose op field picks the action. A missing
                    // op or malformed JSON throws JSONException, which is only printed, so that
                    // message is ignored.
                    JSONObject object = new JSONObject(extras);
                    String op = object.getString("op");
                    if("cancel_order".equals(op)){
                        // 取消订单
                        ToastUtils.show("司机取消了订单,请重新下单");
                        // The driver cancelled: no server call is made here, and the screen simply
                        // closes.
                        finish();
                    }else if("receive_order".equals(op)){
                        // 接单成功
                        Intent _intent = new Intent(WaitDriverActivity.this, DriverGetOrderActivity.class);
                        _intent.putExtra("from", from);
                        _intent.putExtra("time", time);
                        _intent.putExtra("people", people);
                        _intent.putExtra("start", start);
                        _intent.putExtra("end", end);
                        _intent.putExtra("price", price);
                        _intent.putExtra("id", mId);
                        _intent.putExtra("object", object.toString());
                        startActivity(_intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 注册广播
     * **/
    private void registerReceiver() {
        // This is a local broadcast, so only senders in this app's process using
        // LocalBroadcastManager with this action reach the receiver.
        IntentFilter filter = new IntentFilter("com.zhuimengdache.jpush.message");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
    }
}
